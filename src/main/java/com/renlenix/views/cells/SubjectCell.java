/*
 * A header cell for a message that shows the subject with emoji support, the sender name, the
 * date, a profile picture and a signed like count. The constructor wires a tap on the profile
 * picture to the SubjectCellListener, sets a 10 dp top padding on the content view and applies the
 * regular font to the subject. incrementLikes and decrementLikes compute a new count from the
 * value passed in. They hand it to setNumLikes only when it stays within their bound.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.facade.ApiFacade;
import app.net.http.TextFormat;

import com.renlenix.base.UrlHelper;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.ViewUtils;
import com.vanniktech.emoji.EmojiTextView;

import java.util.Date;

public class SubjectCell extends FrameLayout {

    public interface SubjectCellListener {
        void onProfilePictureClick();
        void onMoreOptionsClick();
        void onLikesChanged(boolean negative);
        void onDeleteClick();
        void onShareClick();
    }

    private EmojiTextView subjectView;
    private TextView nameView;
    private TextView dateView;
    private View likesLayout;
    private TextView numLikesView;
    private ImageView thumbIconView;
    private View subjectContentView;
    private ImageView profileImageView;
    private com.renlenix.views.cells.SubjectCell.SubjectCellListener subjectCellListener;

    public SubjectCell(Context context) {
        this(context, null);
    }

    public SubjectCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubjectCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.sbmail_viewer_cell_subject, this, true);
        subjectContentView = findViewById(R.id.subject_content_view);
        subjectView = (EmojiTextView) findViewById(R.id.subjectTextView);
        nameView = (TextView) findViewById(R.id.nameTextView);
        dateView = (TextView) findViewById(R.id.dateTextView);
        likesLayout = findViewById(R.id.likesLayout);
        numLikesView	 = (TextView) findViewById(R.id.numLikesTextView);
        thumbIconView = (ImageView) findViewById(R.id.thumbIconView);
        profileImageView = (ImageView) findViewById(R.id.profilePictureImageView);
        profileImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subjectCellListener != null){
                    subjectCellListener.onProfilePictureClick();
                }
            }
        });
        // The picture is kept out of focus in both keyboard and touch mode, but its click listener
        // still fires.
        profileImageView.setFocusable(false);
        profileImageView.setFocusableInTouchMode(false);

        // Only the top padding is replaced, with 10 dp converted to pixels for the screen density.
        // The other three sides keep their inflated values.
        subjectContentView.setPadding(subjectContentView.getPaddingLeft(),
                (int) ViewUtils.dpToPixels(10.0F, getContext()),
                subjectContentView.getPaddingRight(),
                subjectContentView.getPaddingBottom());
        ViewUtils.resetViewState(this);
        FontUtils.applyFont(subjectView, FontStyles());
    }

    private static FontUtils.FontStyles.FontFamily FontStyles() {
        return FontUtils.FontStyles.FontFamily.Regular;
    }

    // Shows the decremented count unless it would drop below -1
    public void decrementLikes(int numLikes) {
        // The argument is a local copy, so the caller's count is not updated. For example, 0
        // becomes -1 and is shown, while -1 becomes -2 and the display stays as it was.
        numLikes -= 1;
        if (numLikes > -2) {
            setNumLikes(numLikes);
        }
    }

    // Shows the incremented count unless it would rise above 1
    public void incrementLikes(int numLikes) {
        // For example, 0 becomes 1 and is shown, while 1 becomes 2 and the display keeps showing
        // 1.
        numLikes += 1;
        if (numLikes < 2) {
            setNumLikes(numLikes);
        }
    }

    public void loadProfilePicture(String profileCode, String pictureHash, String text, String seed, int emptyResId) {
        // In test mode the picture is looked up by sbcode, otherwise by hash. The URL comes from
        // the shared ProfilePictureCache instance.
        UrlHelper.LocatorType type = ApiFacade.isTestMode() ? UrlHelper.LocatorType.sbcode : UrlHelper.LocatorType.hash;
        String pictureUrl = ProfilePictureCache.getInstance(getContext()).getPictureUrl(profileCode, pictureHash, text, seed, false, type);
        // A null or empty URL skips loading. Otherwise emptyResId is passed to ImageLoader
        // together with the profile view.
        if (!TextFormat.isNullOrEmpty(pictureUrl)) {
            ImageLoader.loadImage(pictureUrl, emptyResId, true, getContext(), profileImageView, null, null);
        }
    }

    public float getNameTextSize() {
        return nameView.getTextSize();
    }

    public float getSubjectTextSize() {
        return subjectView.getTextSize();
    }

    public void setDate(Date date) {
        // Cleared first so a null date leaves the field empty instead of showing an earlier date.
        dateView.setText(null);
        if (date != null) {
            dateView.setText(ViewUtils.MESSAGE_DATE_FORMAT.format(date.getTime()));
        }
    }

    public void setName(CharSequence name) {
        nameView.setText(name);
    }

    /**
     * Zero hides the likes layout and leaves its text and icon untouched. A positive count shows
     * the number in the positive colour with a thumb-up icon. A negative count shows its absolute
     * value in the negative colour with a thumb-down icon, so -3 appears as 3.
     */
    public void setNumLikes(int numLikes) {
        likesLayout.setVisibility(numLikes != 0 ? View.VISIBLE : View.GONE);
        if (numLikes > 0) {
            numLikesView.setText(numLikes + "");
            numLikesView.setTextColor(getResources().getColor(R.color.text_positive));
            thumbIconView.setImageResource(R.drawable.ic_action_thumb_up_trim_green);
        } else if (numLikes < 0) {
            numLikesView.setText(-numLikes + "");
            numLikesView.setTextColor(getResources().getColor(R.color.text_negative));
            thumbIconView.setImageResource(R.drawable.ic_action_thumb_down_trim_red);
        }
    }

    public void setSubject(CharSequence subject) {
        // The emoji size is set before the text so emoji in this subject are drawn at the default
        // size.
        int emojiSize = R.dimen.emoji_size_default;
        subjectView.setEmojiSizeRes(emojiSize, false);
        subjectView.setText(subject, TextView.BufferType.SPANNABLE);
    }

    public void setSubjectCellListener(com.renlenix.views.cells.SubjectCell.SubjectCellListener subjectCellListener) {
        this.subjectCellListener = subjectCellListener;
    }
}
