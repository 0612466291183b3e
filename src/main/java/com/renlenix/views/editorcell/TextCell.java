/*
 * Base for editor cells built around one EmojiEditText. Subclasses pass a layout id whose layout
 * must hold a field with the id textView, and the cell forwards edits, focus, filters and cursor
 * calls to that field. One text watcher keeps an optional empty-placeholder layout, the empty flag
 * and the cached text in step with the field, then notifies an optional TextChangeListener. Saved
 * state holds only the plain text.
 */
package com.renlenix.views.editorcell;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renlenix.spotbroslib.SBMailEditorActivity;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public abstract class TextCell extends FrameLayout {

    protected EmojiEditText editText;

    private LinearLayout emptyLayout;
    /**
     * Cached text: the last value given to setText, or the field's live Editable once non-empty
     * text arrives while an empty layout is set.
     */
    private CharSequence text;
    private TextChangeListener textListener;
    /**
     * Starts true and is updated only by the watcher, and only while an empty layout is set.
     */
    private boolean empty = true;
    private SBMailEditorActivity.AttachmentTaskFragment fragment;


    public TextCell(Context context, int layoutId) {

        this(context, null, layoutId);
    }

    // Children's state is kept out of the shared container; the text is restored from this view's own bundle.
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {

        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {

        dispatchFreezeSelfOnly(container);
    }

    public void addTextWatcher(TextWatcher watcher) {

        editText.addTextChangedListener(watcher);
    }

    public void setEditable(boolean editable) {

        editText.setEnabled(editable);
    }

    /**
     * Both this and getSelectionStart return the field's selection start, which is -1 when there
     * is no selection.
     */
    public int getCursorPosition() {

        return editText.getSelectionStart();
    }

    public int getSelectionStart(){
        return editText.getSelectionStart();
    }

    public CharSequence getText() {

        return text;
    }

    public TextChangeListener getTextListener() {

        return textListener;
    }

    public float getTextSize() {

        return editText.getTextSize();
    }

    /**
     * Errors such as a start outside the current text are swallowed, so the call then changes
     * nothing; setCursorPosition treats bad positions the same way.
     */
    public void insertText(int start, CharSequence text) {

        try{
            editText.getText().insert(start, text);
        }catch (Exception e){

        }

    }

    public boolean isEmpty() {

        return empty;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // The cast expects the Bundle built by onSaveInstanceState. The super state is unwrapped
        // first, then setText fires the watcher as a normal edit would.
        Bundle bundle = (Bundle)state;

        super.onRestoreInstanceState((bundle.getParcelable("superState")));

        String text = bundle.getString("text");

        editText.setText(text);
    }

    @Override
    protected Parcelable onSaveInstanceState() {

        Bundle bundle = new Bundle();

        bundle.putParcelable("superState", super.onSaveInstanceState());

        // toString keeps only the characters, so any spans on the text are not saved.
        String text = editText.getText().toString();

        bundle.putString("text", text);

        return bundle;
    }

    public void setCursorPosition(int position) {

        try{
            Selection.setSelection(editText.getText(), position);
        }catch (Exception e){

        }

    }

    public void setEmptyLayout(LinearLayout emptyLayout) {

        this.emptyLayout = emptyLayout;
    }

    public void setFilters(InputFilter[] filters) {

        editText.setFilters(filters);
    }

    public void setFragment(SBMailEditorActivity.AttachmentTaskFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * Focus listeners go to the inner field, so focus events report the field rather than this
     * cell.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {

        editText.setOnFocusChangeListener(l);
    }

    /**
     * The cache is assigned first, then the field's setText fires the watcher, which may replace
     * the cache with the field's Editable.
     */
    public void setText(CharSequence text) {

        this.text = text;
        editText.setText(text);
    }

    public void setTextListener(TextChangeListener textListener) {

        this.textListener = textListener;
    }

    public TextCell(Context context, AttributeSet attrs, int layoutId) {

        this(context, attrs, 0, layoutId);
    }

    public TextCell(Context context,
                    AttributeSet attrs,
                    int defStyle,
                    int layoutId) {

        super(context, attrs, defStyle);

        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated without attaching, then added with match-parent width and
        // wrap-content height, so these params replace any that the layout root declares.
        View view = inflater.inflate(layoutId, this, false);

        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        editText = (EmojiEditText)findViewById(R.id.textView);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                if (emptyLayout != null) {

                    // An empty field hides the placeholder while the fragment's attachmentsManager
                    // holds entries and shows it otherwise. A fragment must therefore be set
                    // before text becomes empty while an empty layout is set.
                    if (editable.toString().isEmpty()) {

                        if (fragment.attachmentsManager.size() > 0) {

                            emptyLayout.setVisibility(GONE);
                        } else {

                            emptyLayout.setVisibility(VISIBLE);
                        }

                        empty = true;
                    } else {

                        emptyLayout.setVisibility(GONE);

                        empty = false;

                        text = editText.getText();
                    }
                }

                if (textListener != null) {

                    textListener.onTextChanged(editText.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    public interface TextChangeListener {

        void onTextChanged(String text);
    }
}
