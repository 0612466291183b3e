package com.renlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.MainThread;

import com.renlenix.spotbroslib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View for verification code animation
 */
public final class VerificationCodeView extends FrameLayout {

    /**
     * Code listener
     */
    public interface OnCodeEnteredListener {
        /**
         * index is the zero-based position, 0 to 5, of the box just filled; digit is its decimal
         * text.
         */
        void onDigitEntered(int index,@NonNull String digit);
        /**
         * Called once the sixth box is filled, with all digits joined in order, e.g. "482915".
         */
        void onCodeComplete(@NonNull String code);
    }

    /**
     * Digits
     */
    private final List<TextView> digitViews = new ArrayList<>(6);
    /**
     * Borders...
     */
    private final List<View> digitContainers = new ArrayList<>(6);
    /**
     * Code listener
     */
    private OnCodeEnteredListener codeListener;
    /**
     * Current code index
     */
    private int codeIndex;

    /**
     * Hook for the inactive style of containers; currently does nothing
     * @param containers - containers to reset
     */
    private static void setInactive(@NonNull final List<View> containers) {
        for(final View container : containers) {
        }
    }

    /**
     * Hook for the active style of a view; currently does nothing
     * @param container - view to activate
     */
    private static void setActive(@NonNull final View container) {
    }

    /**
     * @param context App context
     */
    private void initViews(@NonNull final Context context) {
        inflate(context, R.layout.verification_code_view, this);

        // Order matters: code_zero receives the first digit and code_five the last.
        digitViews.add((TextView) findViewById(R.id.code_zero));
        digitViews.add((TextView) findViewById(R.id.code_one));
        digitViews.add((TextView) findViewById(R.id.code_two));
        digitViews.add((TextView) findViewById(R.id.code_three));
        digitViews.add((TextView) findViewById(R.id.code_four));
        digitViews.add((TextView) findViewById(R.id.code_five));

        // Containers are listed in the same order as digitViews, so one index addresses one box in
        // both lists; addDigit and deleteDigit rely on this pairing.
        digitContainers.add(findViewById(R.id.container_zero));
        digitContainers.add(findViewById(R.id.container_one));
        digitContainers.add(findViewById(R.id.container_two));
        digitContainers.add(findViewById(R.id.container_three));
        digitContainers.add(findViewById(R.id.container_four));
        digitContainers.add(findViewById(R.id.container_five));
    }

    /**
     * Constructor, used by android system
     * @param context App context
     */
    public VerificationCodeView(final Context context) {
        super(context);

        initViews(context);
    }

    /**
     * Constructor, used by android system
     * @param context App context
     */
    public VerificationCodeView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    /**
     * Constructor, used by android system
     * @param context App context
     * @param attrs Attributes
     * @param defStyleAttr Default style
     */
    public VerificationCodeView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Constructor, used by android system
     * @param context App context
     * @param attrs Attributes
     * @param defStyleAttr Default style
     * @param defStyleRes Default style resource
     */
    @RequiresApi(api = 21)
    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }

    /**
     * Add digit to code sequence
     * @param digit - digit to add, can be from 0 to 9
     */
    @MainThread
    public void addDigit(final int digit) {

        // Once all six boxes are filled, further digits are ignored and no listener fires again.
        if(codeIndex >= digitViews.size()) {
            return;
        }

        setInactive(digitContainers);
        setActive(digitContainers.get(codeIndex));

        // Post-increment: the digit goes into the box at the old index, and codeIndex then points
        // to the next empty box.
        final TextView digitView = digitViews.get(codeIndex++);

        // Slides the digit up from one view height below with a slight overshoot; before layout
        // the height is 0, so only the fade shows.
        final Animation translate = new TranslateAnimation(0, 0, digitView.getHeight(), 0);
        translate.setInterpolator(new OvershootInterpolator());
        translate.setDuration(500);

        final AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(200);

        // false keeps each child's own interpolator and duration, so the fade ends after 200 ms
        // while the slide runs for 500 ms.
        final AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(alpha);
        animSet.addAnimation(translate);
        animSet.reset();
        animSet.setStartTime(0);

        digitView.setText(String.valueOf(digit));
        digitView.clearAnimation();
        digitView.startAnimation(animSet);

        if(codeListener != null) {
            // codeIndex has already been advanced, so this digit's position is codeIndex - 1.
            codeListener.onDigitEntered(codeIndex - 1, String.valueOf(digit));
        }

        // Fires only for the digit that fills the last box, and after onDigitEntered for that
        // digit.
        if(codeIndex == digitViews.size() && codeListener != null) {
            codeListener.onCodeComplete(getCode());
        }
    }

    /**
     * Clear set of digits
     */
    @MainThread
    public void clearCode() {
        // Texts are cleared only if something was entered; containers are reset either way.
        if(codeIndex != 0) {
            for (final TextView digitView : digitViews) {
                digitView.setText("");
            }

            codeIndex = 0;
        }

        setInactive(digitContainers);
    }

    /**
     * Delete digit from sequence
     */
    @MainThread
    public void deleteDigit() {
        // No digits yet
        if(codeIndex <= 0) {
            return;
        }

        // Pre-decrement: codeIndex moves back to the last filled box, which is emptied and becomes
        // the next box to fill.
        digitViews.get(--codeIndex).setText("");

        setInactive(digitContainers);
        setActive(digitContainers.get(codeIndex));
    }

    /**
     * Get current entered code
     * @return Current code
     */
    @MainThread
    public String getCode() {
        // Empty boxes add nothing, so a partial code is shorter than six characters, e.g. "48"
        // after two digits.
        String result = "";
        for(final View digitView : digitViews) {
            result += ((TextView)digitView).getText();
        }

        return result;
    }

    /**
     * For UI actions
     * @return Main containers
     */
    public List<View> getContainers() {
        // Returns the list itself, so changes to it alter which containers this view addresses.
        return digitContainers;
    }

    /**
     * Set {@link OnCodeEnteredListener}
     * @param listener - listener instance one set
     */
    @MainThread
    public void setOnCodeEnteredListener(final OnCodeEnteredListener listener) {
        this.codeListener = listener;
    }
}
