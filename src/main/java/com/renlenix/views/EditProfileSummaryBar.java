package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.TextUtils2;

/** Displays a small summary of a user's information. Shows the profile picture,
 * a name and the user description. */
public class EditProfileSummaryBar extends RelativeLayout implements View.OnClickListener
{
  /** A listener that is notified when the profile picture is clicked. */
  public interface ProfilePicClickListener{
    /** Callback that is fired on a click of the profile picture. */
    public void onProfilePicClicked();
  }

  private AspectRatioImageView profilePic;

  private TextView nameText;

  private TextView descriptionText;

  private ProfilePicClickListener listener;

  public EditProfileSummaryBar(Context context)
  {
    this(context, null);
  }

  /** Convenience method for setting the description/about me via text views.
   * @param text The text to set as the about me.
   */
  public EditProfileSummaryBar setAboutMe(String text){
    // Same as setDescription, which always linkifies.
    return setDescription(text);
  }

  /** Convenience method for setting the description/about me via text views.
   * @param text The text to set as the about me
   * @param linkify Flag indicating if links should be created
  */
  public EditProfileSummaryBar setAboutMeText(String text, boolean linkify){
    return setDescriptionText(text, linkify);
  }

  /** Sets the description text.
   * @param desc The description text
   */
  public EditProfileSummaryBar setDescription(String desc){
    return setDescriptionText(desc, true);
  }

  /** Sets the description text.
   * @param desc The description text
   * @param linkify Flag indicating if links should be made
   * @return This EditProfileSummaryBar object
   */
  public EditProfileSummaryBar setDescriptionText(String desc, boolean linkify){
    if (linkify)
    {
      // Links are built at the text view's current text size.
      CharSequence text = TextUtils2.linkifyText(desc, descriptionText.getTextSize());
      descriptionText.setText(text);
    }
    else
    {
      // The visibility check below tests the raw desc, so null or an empty string hides the view
      // whichever branch set the text.
      descriptionText.setText(desc);
    }

    //#.## Set visibility accordingly
    descriptionText.setVisibility(TextUtils.isEmpty(desc) ?
                                  View.GONE : View.VISIBLE
                                 );

    return this;
  }

  /** Sets the profile picture that needs to be shown in the summary bar.
   * @param bm The profile picture's bitmap
   * @return This EditProfileSummaryBar object
   */
  public EditProfileSummaryBar setProfilePic(Bitmap bm){
    // Returns this so calls can be chained.
    this.profilePic.setImageBitmap(bm);

    return this;
  }

  /** Sets the profile picture that needs to be shown in the summary bar.
   * @param drawable The profile picture's drawable
   * @return This EditProfileSummaryBar object
   */
  public EditProfileSummaryBar setProfilePicDrawable(Drawable drawable){
    profilePic.setImageDrawable(drawable);

    return this;
  }

  /** Convenience with linkify fixed to true. */
  public EditProfileSummaryBar setName(String name){
    // Same as setNameText(name, true).
    return setNameText(name, true);
  }

  /** Returns the name that is currently displayed. This method returns the
   * result of calling {@link TextView#getText()} on the name text view, so the
   * returned {@link CharSequence} may be a Spannable depending on the nature
   * of the input.
   * @return The CharSequence being displayed as the name.
  */
  public CharSequence getName(){
    // The result may be a Spannable if the name was set with links.
    return nameText.getText();
  }

  /** Return the profile pics view. Adjust the visibility accordingly outside the summary
   * View.
   */
  public AspectRatioImageView getProfilePicView(){
    return profilePic;
  }

  /** Sets the name.
   * @param text The name to set.
   * Note: This method will create the spannable text using the text size of this
   * view's name text view.
   * @param makeLinks Flag indicating if links should be created.
   * @return This EditProfileSummaryBar object
  */
  public EditProfileSummaryBar setNameText(String text, boolean makeLinks){
    if (makeLinks)
    {
      // Built at the name view's text size, so a text size changed later does not resize existing
      // spans.
      final CharSequence spannable =
              TextUtils2.linkifyText(text, nameText.getTextSize());
      nameText.setText(spannable);
    }
    else
    {
      // A null or empty name hides the name view below.
      nameText.setText(text);
    }

    //#.## Set visibility accordingly
    nameText.setVisibility(TextUtils.isEmpty(text) ?
                           View.GONE : View.VISIBLE
                          );

    return this;
  }

  @Override
  public void onClick(View view) {
    // Clicks with no listener set are ignored.
    if(view.getId() == R.id.img_profile_pic){
      if(listener != null)
        listener.onProfilePicClicked();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Only this bar and its children are released, not the rest of the hierarchy.
    RenlenixUtils.releaseViewResources(this);
    super.onDetachedFromWindow();
  }

  /** Sets the listener for this widget.
   * @param listener The listener to be set.
  */
  public void setEditProfileSummaryBarListener(ProfilePicClickListener listener){
    this.listener = listener;
  }

  public EditProfileSummaryBar(Context context, AttributeSet attrs)
  {
    this(context,attrs, 0);
  }

  public EditProfileSummaryBar(Context context, AttributeSet attrs, int defStyle)
  {
    // defStyle is not passed up; it is used only when reading the styled attributes.
    super(context, attrs);

    //Inflate
    inflate(context, R.layout.edit_profile_summary_bar, this);

    //Initialize
    profilePic = (AspectRatioImageView)findViewById(R.id.img_profile_pic);
    // This bar handles the picture click itself and forwards it to listener in onClick.
    profilePic.setOnClickListener(this);

    nameText = (TextView)findViewById(R.id.name);
    descriptionText = (TextView)findViewById(R.id.description);

    //Get the shadow view
    final View shadow = findViewById(R.id.shadow);

    //Read the styled attributes
    TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                                   R.styleable.EditProfileSummaryBar,
                                   defStyle, 0);
    //shadow
    final boolean shw = attributes.getBoolean(R.styleable.EditProfileSummaryBar_shadow_visible, true);
    // The shadow is shown unless the attribute sets it to false.
    shadow.setVisibility(shw ? View.VISIBLE : View.GONE);

    //recycle
    attributes.recycle();

    //Set fonts
    FontUtils.applyFonts(getRootView());
  }
}
