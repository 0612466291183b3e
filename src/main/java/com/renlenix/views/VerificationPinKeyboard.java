package com.renlenix.views;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.renlenix.spotbroslib.R;

/**
 * PIN keyboard that reports pressed keys to a listener.
 */
public class VerificationPinKeyboard extends FrameLayout {

    /**
     * Event listener to notify when key has been pressed
     */
    public interface OnKeyPressListener {

        /**
         * {@link VerificationPinKeyboard} instance can notify client on different action
         *
         * @param keyCode - code of pressed key
         */
        void onKeyPress(int keyCode);
    }

    // Keyboard view showing the PIN keys
    private KeyboardView keyboardView;
    // Key listener (client)
    private OnKeyPressListener keyListener;

    /**
     * Every constructor ends in initKeyboard, so the keyboard view and its action listener exist
     * however the view is created.
     */
    public VerificationPinKeyboard(@NonNull final Context context) {
        super(context);
        initKeyboard();
    }

    public VerificationPinKeyboard(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initKeyboard();
    }

    public VerificationPinKeyboard(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeyboard();
    }

    @RequiresApi(api = 21)
    public VerificationPinKeyboard(@NonNull final Context context, @Nullable final AttributeSet attrs,
                                   final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initKeyboard();
    }

    private void initKeyboard() {
        // Inflate the layout and set up the keyboard view with the PIN key layout
        inflate(getContext(), R.layout.verification_pin_keyboard_view, this);

        keyboardView = findViewById(R.id.keyboard_view);
        // Key preview popups are turned off.
        keyboardView.setPreviewEnabled(false);
        // The keys are defined by the keyboard layout resource passed here.
        keyboardView.setKeyboard(new Keyboard(getContext(), R.xml.pin_keyboard));
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
                // Keys are reported on press, not on release or through onKey. The field is read
                // at press time, so a listener set after construction still receives presses; with
                // none set, they are dropped.
                if (keyListener != null) {
                    keyListener.onKeyPress(primaryCode);
                }
            }

            // Only onPress forwards keys; this callback and the ones below do nothing.
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });

        // The keyboard is visible as soon as the view is built.
        showKeyboard();
    }

    /**
     * Makes the keyboard view visible
     */
    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    /**
     * Set listener to receive client notifications about different events
     *
     * @param listener - listener instance (or null to remove it)
     */
    public void setOnKeyPressListener(@Nullable final OnKeyPressListener listener) {
        // After null is set, presses are ignored.
        keyListener = listener;
    }
}
