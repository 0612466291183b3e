/*
 * A TextCell whose text wraps over any number of lines and whose Enter or Send key can submit it,
 * depending on the enter-to-send setting read from AppSessionManager. The IME options are set once
 * at construction, while the action handler re-reads the setting on each action.
 */
package com.renlenix.views.editorcell;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renlenix.base.AppSessionManager;
import com.renlenix.spotbroslib.R;

public class SubjectCell extends TextCell {

    public interface SubjectCellListener {

        void onSubjectSubmitted();
    }

    private SubjectCellListener subjectCellListener;

    public SubjectCell(Context context) {

        this(context, null);
    }

    /**
     * With enter-to-send on, the field asks for a Send action, and its raw input type lacks the
     * multi-line flag, so Enter acts as that action. Otherwise Done is requested with the
     * no-enter-action flag, so Enter is not turned into the action.
     */
    private void updateImeOptions() {

        if (AppSessionManager.getInstance().getUserStore().isEnterToSendEnabled()) {

            editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        } else {

            editText.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        }
    }

    public void setSubjectCellListener(SubjectCellListener listener) {

        subjectCellListener = listener;
    }

    public SubjectCell(Context context,
                       AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public SubjectCell(Context context,
                       AttributeSet attrs,
                       int defStyle) {

        super(context, attrs, defStyle, R.layout.sbmail_editor_cell_subject);

        // Unlimited lines without horizontal scrolling make long text wrap instead of scrolling
        // sideways.
        editText.setMaxLines(Integer.MAX_VALUE);
        editText.setHorizontallyScrolling(false);

        updateImeOptions();

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v,
                                          int actionId,
                                          KeyEvent event) {

                boolean consumed = false;

                // Matches either the soft keyboard's Send action or a hardware Enter key-down,
                // which arrives as IME_NULL with an event.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (actionId == EditorInfo.IME_NULL &&
                                event != null &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                                event.getAction() == KeyEvent.ACTION_DOWN)) {

                    // With the setting off, consumed stays false and the field handles the key
                    // itself. When it is on, the keyboard is hidden and then the listener, which
                    // must already be set, is told.
                    if (AppSessionManager.getInstance().getUserStore().isEnterToSendEnabled()) {

                        InputMethodManager imm =
                                (InputMethodManager)v.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        subjectCellListener.onSubjectSubmitted();

                        consumed = true;
                    }
                }

                return consumed;
            }
        });
    }
}
