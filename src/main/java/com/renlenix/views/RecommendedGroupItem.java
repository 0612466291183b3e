/*
 * Row view for a recommended group, inflated from a layout. It shows a fading, unrounded thumbnail
 * loaded by code, a name in the condensed font, an uppercased category and an icon that marks
 * distribution lists. Callers fill it through the setters; nothing is loaded at construction.
 */
package com.renlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.spotbroslib.volley.ProfilePictureImageView;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.TextUtils2;

public class RecommendedGroupItem extends RelativeLayout {

    private ImageView distributionListIcon;
    private ProfilePictureImageView thumbnailView;
    private TextView nameView;
    private TextView categoryView;

    public RecommendedGroupItem(Context context) {
        this(context, null);
    }

    public RecommendedGroupItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendedGroupItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.recommended_group_item, this);

        thumbnailView = (ProfilePictureImageView) findViewById(R.id.thumbnail);
        // The thumbnail is drawn without rounding and with fading turned on.
        thumbnailView.setRound(false);
        thumbnailView.setFading(true);

        distributionListIcon = (ImageView) findViewById(R.id.distributionListIcon);

        nameView = (TextView) findViewById(R.id.name);
        categoryView = (TextView) findViewById(R.id.category);

        FontUtils.applyFont(nameView, FontUtils.FontStyles.FontFamily.Condensed);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden icon takes no room in the row.
     */
    public void setDistributionList(boolean isDistributionList) {
        distributionListIcon.setVisibility(isDistributionList ? VISIBLE : GONE);
    }

    /**
     * Uppercases the category before it is linkified; name must not be null, since toString is
     * called on it.
     */
    public void setGroupCategoryName(CharSequence name) {
        categoryView.setText(TextUtils2.linkifyText(name.toString().toUpperCase(), categoryView.getTextSize(), 1.0f, 1));
    }

    public void setGroupName(CharSequence name) {
        nameView.setText(TextUtils2.linkifyText(name.toString(), nameView.getTextSize(), 1.0f, 1));
    }

    /**
     * Hands the code to the shared picture cache, which loads the picture into the thumbnail view.
     */
    public void setThumbnailBySBCode(String sbCode) {
        ProfilePictureCache.getInstance(getContext()).loadIntoNetworkView(sbCode, true, thumbnailView);
    }
}
