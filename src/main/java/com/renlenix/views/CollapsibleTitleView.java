package com.renlenix.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FontUtils;

/** A title view with two states. [COLLAPSED/EXPAND]. This is simply a wrapper
 * around the ToggleViewLayout designed specifically for two titles. The title
 * provides its own controlling logic. */
public class CollapsibleTitleView extends FrameLayout
{
  /** An enum that represents the possible states of this Collapsible Title View.*/
  public enum  TitleState{
    COLLAPSED,
    EXPANDED
  }

  /**
   * The content and state are kept in step only because every change goes through toggleState.
   */
  private ToggleViewLayout content;

  private TextView collapsedText, expandedText;

  private TitleState state;

  public CollapsibleTitleView(Context context)
  {
    // Both layouts are inflated with a null parent, so the layout params on their root elements
    // are not applied.
    this(  context,
           ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
             .inflate(R.layout.collapsed_title_view, null),
           R.id.collapsedTitleTextView,
           ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
             .inflate(R.layout.expanded_title_view, null),
           R.id.expandedTitleTextView);
  }

  public CollapsibleTitleView(  Context context,
                                View collapsedView,
                                int collapsedTextViewResID,
                                View expandedView,
                                int expandedTextViewResID)
  {
    // The text view ids must exist inside the given views, or the lookups return null and the font
    // calls below receive null.
    super(context);

    //Init
    content = new ToggleViewLayout(context, collapsedView, expandedView);

    //Find the text views
    collapsedText = (TextView)content.findViewById(collapsedTextViewResID);
    // The collapsed view is passed to ToggleViewLayout first, and state starts as COLLAPSED to
    // match that order.
    expandedText = (TextView)content.findViewById(expandedTextViewResID);

    //Add the content
    addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    //Set initial state
    state = TitleState.COLLAPSED;

    //Assign fonts accordingly
    FontUtils.FontStyles.FontFamily family = FontUtils.FontStyles.FontFamily.Regular;

    //Set fonts of title texts
    FontUtils.applyFont(collapsedText, family);
    FontUtils.applyFont(expandedText, family);
  }

  /** Toggles the state of this title view. If the state is [COLLAPSED], then this
   * method changes the state to [EXPANDED] and vice-versa. */
  public void toggleState(){
    //Toggle the content
    content.toggleState();

    //Update the state variable
    state = state == TitleState.COLLAPSED ? TitleState.EXPANDED :
                                            TitleState.COLLAPSED;
  }

  /** Returns the current state. This method will return one of the states of the
   * [TitleState] enum.
   * @return The current state of this title view
  */
  public TitleState getCurrentState(){
    // This value comes from the local field, not from ToggleViewLayout.
    return state;
  }

  /** Sets the icon for the collapsed state. This method can be used to set the
   * icon or image when in the collapsed state. The icon state will not change
   * if this title view changes to its expanded state.
   * @param iconDrawable The drawable to set.
  */
  public void setIconCollapsed(Drawable iconDrawable){
    // setCompoundDrawables uses the drawable's current bounds, so bounds must be set first or the
    // icon will not show. The icon goes on the right side.
    collapsedText.setCompoundDrawables(null, null, iconDrawable, null);
  }

  /** Sets the icon for the expanded state. This method can be used to set the
   * icon or image when in the expanded state. The icon state will not change if
   * this title view changes to its collapsed state.
   * @param iconDrawable The drawable to set.
   */
  public void setIconExpanded(Drawable iconDrawable){
    expandedText.setCompoundDrawables(null, null, iconDrawable, null);
  }

  /** Sets the current state of this title view. If the state and the current state
   * are different then the state of this title view changes accordingly else nothing will happen
   * effectively. This is simply a shortcut for the {@link CollapsibleTitleView#toggleState()}
   *  to avoid the hassle of checking for state and toggling.
   */
  public void setState(TitleState state){
    // Comparing with the current state keeps an equal value from toggling the content twice out of
    // step.
    if(state != this.state)
      toggleState();
  }

  /** Sets the text when in collapsed state.
   * @param textToSet The text to be set.
  */
  public void setTextCollapsed(String textToSet){
    collapsedText.setText(textToSet);
  }

  /** Sets the text when in expanded state.
   * @param textToSet The text to be set
  */
  public void setTextExpanded(String textToSet){
    expandedText.setText(textToSet);
  }

  /** Sets the icon for the collapsed state. This method can be used to set the
   * icon or image when in the collapsed state. The icon state will not change
   * if this title view changes to its expanded state.
   * @param iconResID The resource ID of the icon to be set.
   */
  public void setIconCollapsed(int iconResID){
    // The resource variant sizes the icon from its intrinsic bounds, so no setBounds call is
    // needed.
    collapsedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResID, 0);
  }

  /** Sets the icon for the expanded state. This method can be used to set the
   * icon or image when in the expanded state. The icon state will not change if
   * this title view changes to its collapsed state.
   * @param iconResID The resource ID of the icon to be set.
  */
  public void setIconExpanded(int iconResID){
    expandedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResID, 0);
  }
}
