/*
 * A row view that shows a text label, with an optional left icon, and a check box at its right
 * end; a click anywhere on the row toggles the box. The inner CheckBox holds the state and takes
 * no clicks or focus itself. Its change callback swaps the label between the checked and unchecked
 * texts and forwards the change to an external listener. A row click toggles first and then
 * reports the new state to an OnToggleListener.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class InvertedCheckBox extends LinearLayout implements Checkable, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public  interface OnToggleListener {
        /**
         * Called when the view has been clicked <br>
         * @param newState True if the box is checked, false otherwise.
         */
        public void onToggled(InvertedCheckBox checkbox, boolean newState);
    }
    
    /**
     * When false, a click only reports the current state without changing it.
     */
    private boolean                           autoToggle = true;
    private TextView                          labelView;
    private String                            checkedText;
    private String                            uncheckedText;
    protected CheckBox                        checkBox;
    protected View                            contentView;
    private OnToggleListener                  clickListener;
    private CompoundButton.OnCheckedChangeListener     checkedChangeListener;

    /**
     * Creates a checkbox without attributes
     * 
     * @param context
     */
    public InvertedCheckBox(Context context) {
        this(context, null);
    }

    /**
     * Creates a checkbox
     * 
     * @param context
     * @param attrs
     */
    public InvertedCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a checkbox <br>
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public InvertedCheckBox(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is only used when reading this view's own attributes below.
        super(context, attrs);
        this.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.setBackgroundResource(R.drawable.sb_clickable_background);
        // Resolves to View.setOnClickListener, because this class is a View.OnClickListener but
        // not an OnToggleListener.
        setOnClickListener(this);
        
        // create & add the label and the checkbox
        labelView = new TextView(context);
        // Zero width with weight 1 lets the label take all the space left of the check box.
        addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        
        checkBox = new CheckBox(context);
        checkBox.setOnCheckedChangeListener(this);
        // The box itself takes no clicks or focus, so touches reach the row and its onClick.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setFocusableInTouchMode(false);
        addView(checkBox, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InvertedCheckBox, defStyle, 0);

        checkedText = a.getString(R.styleable.InvertedCheckBox_textChecked);
        uncheckedText = a.getString(R.styleable.InvertedCheckBox_textUnchecked);
        labelView.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(R.styleable.InvertedCheckBox_android_drawableLeft), null, null, null);
        labelView.setCompoundDrawablePadding((int)a.getDimension(R.styleable.InvertedCheckBox_android_drawablePadding, 0));
        // Only horizontal padding comes from the attributes; top and bottom padding are set to 0.
        setPadding((int)a.getDimension(R.styleable.InvertedCheckBox_android_paddingLeft, 0), 0, (int)a.getDimension(R.styleable.InvertedCheckBox_android_paddingRight, 0), 0);

        a.recycle();

        // The initial state does not fire onCheckedChanged, so the label is set here; a missing
        // text attribute leaves the label empty.
        updateLabel();
    }

    private void updateLabel() {
        labelView.setText(isChecked() ? checkedText : uncheckedText);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateLabel();
        if(checkedChangeListener != null)
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
    }
    
    @Override
    public void onClick(View v) {
        if (autoToggle) { // toggle by default
            toggle();
        }
        if (clickListener != null) {
            clickListener.onToggled(this, isChecked());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Should the toggle automatically
     * be called when clicking on this item
     * <p/>
     * Is enabled by default
     * 
     * @param state
     * @see #setOnClickListener(OnToggleListener)
     */
    public void setAutoToggle(boolean state) {
        autoToggle = state;
    }

    @Override
    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // The inner box follows the row's enabled state.
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }
    
    /**
     * Set a OnToggleListener that will be
     * called after a click has been handled
     * 
     * @param l
     */
    public void setOnClickListener(OnToggleListener l) {
        clickListener = l;
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
