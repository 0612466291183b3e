/*
 * A String preference that opens a dialog with a single-choice list of entries. The chosen entry's
 * string in values becomes the preference value; if values is null, the row index written as a
 * string is used instead. selectedIndex records the checked row and is used to check it again each
 * time the dialog opens. In the default mode a tap commits the choice and closes the dialog. With
 * setShowOkButtons(true), a tap only moves the check mark and OK commits it.
 */
package com.renlenix.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.ViewUtils;

public class ListPreference extends BasePreference<String> {
    /**
     * Entries and values are matched by position, so values must be at least as long as entries
     * when it is set. With null values, choosing the third row gives the value "2".
     */
    private String[] values; // defaults to null meaning return indexes
    private String[] entries;

    /**
     * -1 means no row is selected; it is also the index the dialog checks when it opens.
     */
    private int selectedIndex = -1;

    /**
     * This view and showDialogListener are assigned in createView during the superclass
     * constructor and have no initializers, so they keep those values.
     */
    private View listPreferenceView;

    private String listTitle;
    private String listMessage;

    private boolean showOkButtons;

    private View.OnClickListener showDialogListener;

    public ListPreference(Context context) {
        this(context, null);
    }

    public ListPreference(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public ListPreference(Context context, AttributeSet set, int style) {
        super(context, set, style);

        TypedArray array = context.obtainStyledAttributes(set, R.styleable.ListPreference, style, 0);
        this.entries = TextUtils2.toStringArray(array.getTextArray(R.styleable.ListPreference_listEntries));
        this.values = TextUtils2.toStringArray(array.getTextArray(R.styleable.ListPreference_listValues));

        // The XML default only sets the row that is checked. setValue is not called, so getValue()
        // stays null until the user chooses.
        selectedIndex = array.getInt(R.styleable.ListPreference_defaultValue, -1);
        this.listTitle = array.getString(R.styleable.ListPreference_listTitle);
        this.listMessage = array.getString(R.styleable.ListPreference_listMessage);

        array.recycle();
    }

    @Override
    protected View createView(ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listPreferenceView = inflater.inflate(R.layout.list_preference_layout, viewGroup, false);
        // Each click builds a new dialog view, adapter and dialog, so changes to entries, title,
        // message or OK mode take effect at the next open.
        showDialogListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                final View dialogView = inflater.inflate(R.layout.list_preference_dialog, null);

                // init list
                final ListView listView = (ListView) dialogView.findViewById(R.id.listView);
                // Single-choice mode is what lets getCheckedItemPosition and setItemChecked below
                // track one checked row.
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                // init message
                TextView messageView = (TextView) dialogView.findViewById(R.id.listMessageTextView);

                // A null message hides both the message text and its separator.
                if(listMessage == null) {
                    dialogView.findViewById(R.id.listMessageSeparator).setVisibility(View.GONE);
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setText(listMessage);
                }

                listView.setAdapter(new ArrayAdapter<String>(getContext(),
                        R.layout.select_dialog_singlechoice_holo,
                        R.id.text1,
                        entries) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);

                        // Only newly inflated rows are reset and font-scaled; recycled rows were
                        // already adjusted when they were first created.
                        if(convertView == null) {
                            ViewUtils.resetViewState(view);
                            ViewUtils.applyFontScale(view);
                        }

                        return view;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);

                        if(convertView == null) {
                            ViewUtils.resetViewState(view);
                            ViewUtils.applyFontScale(view);
                        }

                        return view;
                    }
                });

                AlertDialog.Builder alert = new AlertDialog.Builder(getContext())
                    .setView(dialogView)
                    .setTitle(listTitle);

                // OK mode is read at each open. Without it the dialog has no buttons and the
                // item-click handler below commits the choice.
                if(showOkButtons) {
                    alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // selectedIndex is taken from the list even if nothing is checked. A
                            // result of -1 commits nothing; Cancel leaves selectedIndex unchanged.
                            selectedIndex = listView.getCheckedItemPosition();

                            if(selectedIndex != -1) {
                                String newValue = values == null ? Integer.toString(selectedIndex) : values[selectedIndex];
                                // An unchanged choice skips setValue, so the listener is not asked
                                // about a value that is already set.
                                if(!newValue.equals(getValue())) {
                                    setValue(newValue);
                                }
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }

                final AlertDialog alertDialog = alert.create();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // In OK mode a tap does nothing here; the list's single-choice mode moves
                        // the check mark by itself.
                        if(!showOkButtons) {
                            selectedIndex = position;

                            // For values {"a", "b"}, tapping position 1 gives "b"; with null
                            // values it gives "1".
                            String newValue = values == null ? Integer.toString(position) : values[position];
                            if(!newValue.equals(getValue())) {
                                setValue(newValue);
                            }

                            // The dialog closes even when the listener rejects the value or the
                            // value is unchanged.
                            alertDialog.dismiss();
                        }
                    }
                });
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Checks the row from selectedIndex each time the dialog appears.
                        listView.setItemChecked(selectedIndex, true);
                    }
                });
                alertDialog.show();
            }
        };
        listPreferenceView.setOnClickListener(showDialogListener);
        return listPreferenceView;
    }

    public View.OnClickListener getClickListener() {
        return showDialogListener;
    }

    public String[] getEntries() {
        return this.entries;
    }

    public View getListPreference() {
        return listPreferenceView;
    }

    public String[] getValues() {
        return this.values;
    }

    @Override
    protected void onValueChanged(String newValue) {
        // With null values the value is an index string, and the click handlers have already set
        // selectedIndex directly.
        if(newValue == null || values == null) {
            return;
        }

        // The first matching value wins. A value that matches none leaves selectedIndex as it was.
        for(int i = 0; i < values.length; i++) {
            if(newValue.equals(values[i])) {
                selectedIndex = i;
                break;
            }
        }
    }

    public void setEntries(String[] entries) {
        // This does not reset the selection, so a stored index may now point at a different entry.
        this.entries = entries;
    }

    public void setListMessage(String listMessage) {
        this.listMessage = listMessage;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    /**
     * This takes effect on the next time the dialog opens, because the flag is read on each click.
     */
    public void setShowOkButtons(boolean show) {
        this.showOkButtons = show;
    }

    /**
     * setValue(null) still goes through any listener, so a listener that rejects null keeps the
     * old value. selectedIndex is cleared in either case.
     */
    public void setValues(String[] values) {
        this.values = values;

        // clear previous selection
        setValue(null);
        selectedIndex = -1;
    }
}
