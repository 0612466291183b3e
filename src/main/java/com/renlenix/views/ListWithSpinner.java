/*
 * Stacks a list and a loading spinner taken from a layout resource, along with a text view that
 * the ListView shows instead of its rows when the adapter is empty. setLoading switches which of
 * the list container and the spinner is visible.
 */
package com.renlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class ListWithSpinner extends FrameLayout {
    private TextView          emptyView;
    private SpinnerWithText   spinner;
    private ViewGroup         listContainer;
    private ListView          listView;

    public ListWithSpinner(Context context) {
        this(context, null);
    }

    public ListWithSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListWithSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.list_with_spinner, this);
        listContainer = (ViewGroup)findViewById(R.id.listContainer);
        emptyView = (TextView)findViewById(android.R.id.empty);
        listView = (ListView)findViewById(android.R.id.list);
        listView.setEmptyView(emptyView);
        spinner = (SpinnerWithText) findViewById(R.id.spinner);
    }
    
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }
    
    public void setEmptyText(CharSequence text) {
        emptyView.setText(text);
    }
    
    public void setLoading(boolean loading) {
        // INVISIBLE keeps the layout space of both views, so switching does not resize the frame.
        listContainer.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        spinner.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }
}
