/*
 * Shows how many contacts, groups and spots are selected, each with an icon and a count label,
 * plus a send button that appears only while the total is above zero, with a hint view shown in
 * its place otherwise. Each count setter stores its value, shows or hides its own icon and label,
 * and then recomputes the send button and hint from all three counts. The counts are saved in a
 * Bundle and restored through the same setters, so the views stay in step with the stored values.
 * The setters depend on the views the constructor looks up.
 */
package com.renlenix.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

/**
 * This view is a helper view for the forward activity.
*/
public class ForwardInfoBar extends LinearLayout implements View.OnClickListener
{
  /**
   * Fired from onClick only when the send button is tapped, and only if a listener has been set.
   */
  public interface SendClickListener
  {
    void onSendClicked();
  }

  private static final String KEY_SUPER_STATE = "superState";

  private static final String KEY_CONTACT_COUNT = "contactCount";

  private static final String KEY_GROUP_COUNT = "groupCount";

  private static final String KEY_SPOT_COUNT = "spotCount";

  private int contactCount, groupCount, spotCount;

  private View hintView, contactIcon, groupIcon, spotIcon;

  private TextView contactCountView, groupCountView, spotCountView;

  private View sendButton;

  private SendClickListener listener;

  public ForwardInfoBar(Context context)
  {
    this(context, null);
  }

  /**
   * True when the three counts add up to a positive number, e.g. 0 contacts, 1 group and 0 spots
   * gives 1, so true.
   */
  public boolean hasItems()
  {
    return getTotalCount() > 0;
  }

  public int getTotalCount()
  {
    return getContactCount() + getGroupCount() + getSpotCount();
  }

  public int getContactCount()
  {
    return contactCount;
  }

  public int getGroupCount()
  {
    return groupCount;
  }

  public int getSpotCount()
  {
    return spotCount;
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == R.id.sendBtn)
    {
      if (listener != null)
      {
        listener.onSendClicked();
      }
    }
  }

  @Override
  protected void onRestoreInstanceState(final Parcelable state)
  {
    // The cast expects the Bundle built by onSaveInstanceState below; a missing count key reads as
    // 0, which hides that icon and label.
    final Bundle ss = (Bundle) state;
    super.onRestoreInstanceState(ss.getParcelable(KEY_SUPER_STATE));
    setContactCount(ss.getInt(KEY_CONTACT_COUNT, 0));
    setGroupCount(ss.getInt(KEY_GROUP_COUNT, 0));
    setSpotCount(ss.getInt(KEY_SPOT_COUNT, 0));
  }

  @Override
  protected Parcelable onSaveInstanceState()
  {
    Parcelable superState = super.onSaveInstanceState();
    Bundle ss = new Bundle();
    ss.putParcelable(KEY_SUPER_STATE, superState);
    ss.putInt(KEY_CONTACT_COUNT, getContactCount());
    ss.putInt(KEY_GROUP_COUNT, getGroupCount());
    ss.putInt(KEY_SPOT_COUNT, getSpotCount());
    return ss;
  }

  public void setContactCount(int count)
  {
    this.contactCount = count;
    // The label copies the icon's visibility, so a count of 0 or less hides both, while a count of
    // 3 shows the icon and "3".
    contactIcon.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    contactCountView.setText("" + this.contactCount);
    contactCountView.setVisibility(contactIcon.getVisibility());
    // The send button and the hint are always opposite, and both are recomputed from all three
    // counts, so clearing contacts keeps send visible while groups or spots remain.
    sendButton.setVisibility(hasItems() ? View.VISIBLE : View.GONE);
    hintView.setVisibility(hasItems() ? View.GONE : View.VISIBLE);
  }

  public void setGroupCount(int count)
  {
    this.groupCount = count;
    groupIcon.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    groupCountView.setText("" + this.groupCount);
    groupCountView.setVisibility(groupIcon.getVisibility());
    sendButton.setVisibility(hasItems() ? View.VISIBLE : View.GONE);
    hintView.setVisibility(hasItems() ? View.GONE : View.VISIBLE);
  }

  /**
   * Takes a SendClickListener, so it sits beside View's own setOnClickListener as an overload
   * rather than replacing it.
   */
  public void setOnClickListener(SendClickListener listener)
  {
    this.listener = listener;
  }

  public void setSpotCount(int count)
  {
    this.spotCount = count;
    spotIcon.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    spotCountView.setText("" + this.spotCount);
    spotCountView.setVisibility(spotIcon.getVisibility());
    sendButton.setVisibility(hasItems() ? View.VISIBLE : View.GONE);
    hintView.setVisibility(hasItems() ? View.GONE : View.VISIBLE);
  }

  public ForwardInfoBar(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public ForwardInfoBar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs);

    setOrientation(LinearLayout.VERTICAL);

    //Inflate
    LayoutInflater.from(context).inflate(R.layout.forward_info_bar, this, true);
    ViewUtils.resetViewState(this);
    ViewUtils.applyFontScale(this);

    hintView = findViewById(R.id.hint);
    contactIcon = findViewById(R.id.contactIcon);
    groupIcon = findViewById(R.id.groupIcon);
    spotIcon = findViewById(R.id.spotIcon);

    contactCountView = (TextView) findViewById(R.id.contactCount);
    groupCountView = (TextView) findViewById(R.id.groupCount);
    spotCountView = (TextView) findViewById(R.id.spotCount);

    sendButton = findViewById(R.id.sendBtn);
    // Clicks come back to onClick, which checks the id against the send button.
    sendButton.setOnClickListener(this);
  }
}
