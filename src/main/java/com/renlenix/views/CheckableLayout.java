package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.renlenix.spotbroslib.R;

/** A view group that holds a child (first child / child at position [0]) and
 * a check box or radio button. Use this class when a view needs to be
 * turned into a view that can be checked. */
public class CheckableLayout extends LinearLayout implements Checkable
{
  /** An enum representing the mode of the check input.  */
  public static enum CheckMode{
    RADIO_BUTTON,
    CHECK_BOX
  }

  private CheckBox checkBox;

  private RadioButton radioButton;

  private int checkBoxStyle, radioButtonStyle;

  private boolean checked;

  private LinearLayout checkContainer;

  private CheckMode checkMode;

  private CompoundButton.OnCheckedChangeListener checkedChangeListener;


  public CheckableLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public CheckableLayout(Context context)
  {
    this(context, null);
  }

  /**
   * Builds a new check input for the current mode and puts it at index 1 of checkContainer,
   * replacing whatever sits there when the container already holds two children. The new input is
   * set to the stored checked flag, so state survives a mode or style change.
   */
  private void updateCheckable(){
    if(checkMode == CheckMode.CHECK_BOX){
      //create check box
      CheckBox chkBox;
      // A style of 0 means no style was given, which is also the value read when the attribute is
      // absent.
      if(checkBoxStyle == 0){
        chkBox = new CheckBox(getContext());
      }else{
        chkBox = new CheckBox(getContext(), null, checkBoxStyle);
      }

      // The input does not take clicks or focus, so taps go to this layout and the input only
      // mirrors the checked flag.
      chkBox.setClickable(false);
      chkBox.setFocusable(false);

      LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                                        LayoutParams.WRAP_CONTENT,
                                                        LayoutParams.WRAP_CONTENT);
      lParams.gravity = Gravity.CENTER_VERTICAL;

      // Index 0 is the checkable view and index 1 the input; the count is 2 only when both are
      // present.
      if(checkContainer.getChildCount() == 2)
        checkContainer.removeViewAt(1);
      checkContainer.addView(chkBox, lParams);

      this.checkBox = chkBox;
      checkBox.setChecked(checked);
      checkBox.setOnCheckedChangeListener(checkedChangeListener);
    }else{
      RadioButton radioBtn;
      if(radioButtonStyle == 0){
        radioBtn = new RadioButton(getContext());
      }else{
        radioBtn = new RadioButton(getContext(), null, radioButtonStyle);
      }
      radioBtn.setClickable(false);
      radioBtn.setFocusable(false);

      LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                                         LayoutParams.WRAP_CONTENT,
                                                         LayoutParams.WRAP_CONTENT);
      lParams.gravity = Gravity.CENTER_VERTICAL;

      if(checkContainer.getChildCount() == 2)
        checkContainer.removeViewAt(1);
      checkContainer.addView(radioBtn, lParams);

      this.radioButton = radioBtn;
      radioButton.setChecked(checked);
    }
  }

  /**
   * Width 0 with weight 1 makes the view take the space left over along checkContainer's
   * orientation after the wrap_content input.
   */
  private LinearLayout.LayoutParams getDefaultLayoutParams(){
    LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);

    return params;
  }

  /** Adds a checkable {@link View} to the layout.
   * <p><b>Note:</b> This is useful if a view needs to be added after the
   * object of CheckableLayout is constructed or if this view needs to be
   * replaced with a previously displayed checkable view at runtime. A {@link View}
   * to be add can be obtained by calling method
   * {@link CheckableLayout#getCheckableView() getCheckableView()} of the
   * previously displayed view.</p>
   * @param checkableView A view that needs to be added
   * @param params The {@link LayoutParams} for the given {@link View}.
   * A null value would default to CheckableLayout's default params.
  */
  public void addCheckableView(View checkableView,
                               LinearLayout.LayoutParams params){
    // Removes the old view only when both children exist. A null view therefore just removes the
    // current one and leaves the input alone.
    if(checkContainer.getChildCount() == 2)
      checkContainer.removeViewAt(0);

    if(checkableView != null){
      checkContainer.addView(checkableView, 0, params == null ?
                                  getDefaultLayoutParams() : params);
    }
  }

  /** Shows or hides the bottom separator view.
   * @param visible flag depicting the separator should be shown
   */
  public void setBottomSeparatorVisible(boolean visible){
    View sepView = findViewById(R.id.bottomSeparatorView);
    sepView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public View getCheckableView(){
    // Returns null unless both the view and the input are in the container.
    return checkContainer.getChildCount() == 2 ? checkContainer.getChildAt(0) : null;
  }

  public boolean isChecked()
  {
    return checked;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state)
  {
    // The state must be the Bundle written by onSaveInstanceState, or the cast fails.
    final Bundle ss = (Bundle) state;
    super.onRestoreInstanceState(ss.getParcelable("superState"));
    // Restores the flag and shows it on the input.
    setChecked(ss.getBoolean("checkedState"));
  }

  @Override
  protected Parcelable onSaveInstanceState()
  {
    Parcelable superState = super.onSaveInstanceState();
    Bundle ss = new Bundle();
    ss.putParcelable("superState", superState);
    ss.putBoolean("checkedState", checked);
    return ss;
  }

  /** Sets the check box style.
   * @param style The style to set
   */
  public void setCheckBoxStyle(int style){
    this.checkBoxStyle = style;
    updateCheckable();
  }

  /** Sets the {@link CheckMode} of this CheckableLayout and recreates the
   * check input accordingly.
   * @param mode  The input mode to be set.
  */
  public void setCheckItemMode(CheckMode mode){
    checkMode = mode;

    updateCheckable();
  }

  /** Sets the checkable view. Replaces any existing view.
   * @param checkableView A view that needs to be added with default layout
   * [LayoutParam.width = 0, LayoutParam.height = WRAP_CONTENT,
   * LayoutParam.weight = 1f]
  */
  public void setCheckableView(View checkableView){
    addCheckableView(checkableView, getDefaultLayoutParams());
  }

  public void setChecked(boolean flag)
  {
    // Relies on updateCheckable having already created the input for the current mode.
    CompoundButton input = (checkMode == CheckMode.CHECK_BOX) ? checkBox : radioButton;
    input.setChecked(flag);
    checked = flag;
  }

  /** Sets the on check changed listener of the check box. This is to delegate
   * interactions with the check box to the parent view (the view which is
   * hosting this view)
   * @param listener The listener to be set
   */
  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
    // Only the check box gets the listener; in radio mode it is not attached.
    this.checkedChangeListener = listener;
    if(checkBox != null)
      checkBox.setOnCheckedChangeListener(listener);
  }

  /** Sets the radio button style.
   * @param style The style to set
   */
  public void setRadioButtonStyle(int style){
    this.radioButtonStyle = style;
    updateCheckable();
  }

  /** Sets the visibility of the check input.
   * @param visibility The visibility to be set (true=visible, false=gone)
  */
  public void setVisibility(boolean visibility){
    CompoundButton input = (checkMode == CheckMode.CHECK_BOX) ? checkBox : radioButton;
    if(visibility){
      input.setVisibility(VISIBLE);
    }else{
      input.setVisibility(GONE);
    }
  }

  public void toggle()
  {
    if(checkMode == CheckMode.CHECK_BOX){
      checkBox.toggle();
    }else{
      radioButton.toggle();
    }
    // The flag is flipped separately from the input, so the two agree only while every change goes
    // through toggle or setChecked.
    checked = !checked;
  }

  public CheckableLayout(Context context, AttributeSet attrs, int defStyle)
  {
    // defStyle is not passed up; it is used only when reading this view's own styled attributes.
    super(context, attrs);

    //Inflate
    LinearLayout.inflate(context, R.layout.checkable_layout, this);

    this.checkContainer = (LinearLayout)findViewById(R.id.checkBoxLinearLayout);

    final TypedArray  attributes = context.obtainStyledAttributes(attrs,
                                    R.styleable.CheckableLayout, defStyle, 0);

    //Get style attributes
    this.checkBoxStyle = attributes.getResourceId(R.styleable.CheckableLayout_checkBoxStyle, 0);

    this.radioButtonStyle = attributes.getResourceId(R.styleable.CheckableLayout_sb_radioButtonStyle, 0);

    //obtain mode
    final int chkMde = attributes.getInt(R.styleable.CheckableLayout_checkMode, 0);
    // 0 maps to CHECK_BOX and any other value to RADIO_BUTTON. This does not follow the enum
    // ordinals, where RADIO_BUTTON is 0.
    if(chkMde == 0)
      this.checkMode = CheckMode.CHECK_BOX;
    else
      this.checkMode = CheckMode.RADIO_BUTTON;

    //Set the orientation
    setOrientation(LinearLayout.VERTICAL);
    setGravity(Gravity.CENTER_VERTICAL);

    //Recycle
    attributes.recycle();

    //create the check input
    updateCheckable();
  }
}
