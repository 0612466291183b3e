package com.renlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Allows to receive key events from system before they are consumed by IME editor
 */
public class PreImeEditText extends EditText {

    /**
     * Called before the input method sees the key, e.g. KEYCODE_BACK while the soft keyboard is
     * shown; returning true consumes it.
     */
    public interface PreImeKeyListener {
        boolean onPreImeKey(final int keyCode, final KeyEvent event);
    }

    private PreImeKeyListener preImeKeyListener;

    /**
     * This constructor could be just inflated from xml layout straight
     *
     * @param context Application context
     * @param attrs   View attributes
     */
    public PreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This constructor could be just inflated from xml layout straight
     *
     * @param context  Application context
     * @param set      View attributes
     * @param defStyle Default style
     */
    public PreImeEditText(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    /**
     * @param context Application context
     */
    public PreImeEditText(Context context) {
        super(context);
    }

    /**
     * Extended key event listener part
     *
     * @param keyCode System key code
     * @param event   System event information
     * @return true if event was handled, otherwise false
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With no listener set, returns false, so the key goes on to the input method and normal
        // handling.
        return preImeKeyListener != null
                ? preImeKeyListener.onPreImeKey(keyCode, event)
                : false;
    }

    /**
     * Set external listener for system key event that will not be consumed on IME editor
     * @param keyListener Key listener to set
     */
    public void setPreImeKeyListener(final PreImeKeyListener keyListener) {
        // Passing null removes the listener.
        preImeKeyListener = keyListener;
    }
}
