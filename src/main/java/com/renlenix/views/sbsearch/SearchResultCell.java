/*
 * A RelativeLayout row for search results that inflates one shared layout and fills a thumbnail, a
 * name, a description, a label, and member and likes counters. CategoryCell, CompanyCell and
 * RatingResultCell extend it, differing in rating bar visibility and how they set the label. Name
 * and description pass through TextUtils2.linkifyText before display. The counters are formatted
 * with grouping separators and hidden together with their icons when given -1. The thumbnail loads
 * through the shared ProfilePictureCache. The constructor caches every child view, so all setters
 * assume construction has finished.
 */
package com.renlenix.views.sbsearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.facade.ApiFacade;

import com.renlenix.base.UrlHelper;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.spotbroslib.volley.ProfilePictureImageView;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.TextUtils2;

import java.text.DecimalFormat;

public class SearchResultCell extends RelativeLayout {

    private ProfilePictureImageView thumbnail;
    private TextView nameView;
    private TextView descriptionView;
    private TextView labelView;
    private TextView membersCountView;
    private ImageView membersIcon;
    private ImageView likesIcon;
    private TextView likesCountView;

    /**
     * Sets the fallback image before starting the load, then hands the thumbnail to
     * ProfilePictureCache. ApiFacade.isTestMode picks whether the picture is located by sbcode or
     * by hash.
     */
    public void loadThumbnail(
            String sbcode,
            String picHash,
            String name,
            String address,
            int defaultPictureResId)
    {
        thumbnail.setDefaultImageResId(defaultPictureResId);
        UrlHelper.LocatorType type = ApiFacade.isTestMode() ? UrlHelper.LocatorType.sbcode
                : UrlHelper.LocatorType.hash;
        ProfilePictureCache.getInstance(getContext())
                .loadIntoNetworkView(sbcode, picHash, name, address, true, thumbnail, type);
    }

    /**
     * Null or empty text clears the view without calling linkifyText. Otherwise the text is
     * linkified with the view's current text size passed in, so the text size should be set before
     * calling this.
     */
    public void setDescription(CharSequence description) {
		if (TextUtils.isEmpty(description)) {
			descriptionView.setText(null);
			return;
		}
        CharSequence s = TextUtils2.linkifyText(
                description.toString(),
                descriptionView.getTextSize(),
                1.0F,
                1);
		descriptionView.setText(s);
	}

	public void setLabel(CharSequence label) {
		labelView.setText(label);
	}

	/**
	 * -1 means no count: the counter and its icon are hidden with GONE, and the "n/a" text is set
	 * but not seen. Any other value, including other negatives, is shown with grouping, e.g. 12345
	 * becomes 12,345 where the default locale groups with commas.
	 */
	public void setMemberCount(int memberCount) {
		DecimalFormat formatter = new DecimalFormat("#,###");
        if (memberCount != -1) {
            membersCountView.setText(formatter.format(memberCount));
            membersCountView.setVisibility(View.VISIBLE);
            membersIcon.setVisibility(View.VISIBLE);
        } else {
            membersCountView.setText("n/a");
            membersCountView.setVisibility(View.GONE);
            membersIcon.setVisibility(View.GONE);
        }
	}

	/**
	 * Same empty handling and linkifying as setDescription, using the name view's text size.
	 */
	public void setName(CharSequence name) {
		if (TextUtils.isEmpty(name)) {
			nameView.setText(null);
			return;
		}
        CharSequence s = TextUtils2.linkifyText(
            name.toString(),
            nameView.getTextSize(),
            1.0F,
            1);
		nameView.setText(s);
	}

	/**
	 * Looks up the rating bar on each call rather than caching it. Subclasses call this from their
	 * constructors, which works because super has already inflated the layout.
	 */
	public void setShowRatingBar(boolean show) {
		int visibility = show ? View.VISIBLE : View.GONE;
		findViewById(R.id.ratingBar).setVisibility(visibility);
	}

    /**
     * Same -1 rule and #,### formatting as setMemberCount, applied to the likes counter and its
     * icon.
     */
    public void setVotes(int votes) {
        DecimalFormat formatter = new DecimalFormat("#,###");
        if (votes != -1) {
            likesCountView.setText(formatter.format(votes));
            likesCountView.setVisibility(View.VISIBLE);
            likesIcon.setVisibility(View.VISIBLE);
        } else {
            likesCountView.setText("n/a");
            likesCountView.setVisibility(View.GONE);
            likesIcon.setVisibility(View.GONE);
        }

    }

    /**
     * The other two constructors end here. The layout must be inflated before any findViewById,
     * and subclasses rely on that when they call setShowRatingBar right after super.
     */
    public SearchResultCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.sbsearch_result_cell, this);

        thumbnail = (ProfilePictureImageView) findViewById(R.id.thumbnail);
        // Thumbnail behavior is fixed once here; loadThumbnail only sets the default image and
        // starts a load.
        thumbnail.setRound(false);
        thumbnail.setFading(true);

        nameView = (TextView) findViewById(R.id.name);
        descriptionView = (TextView) findViewById(R.id.description);
        labelView = (TextView) findViewById(R.id.label);

        membersIcon = (ImageView) findViewById(R.id.numMembersIcon);
        membersCountView = (TextView) findViewById(R.id.numMembers);

        likesIcon = (ImageView) findViewById(R.id.likesIcon);
        likesCountView = (TextView) findViewById(R.id.likes);

        // Fonts are applied once at construction; setName and setDescription change only the text,
        // not the font family.
        FontUtils.applyFontFamily(nameView, FontUtils.FontStyles.FontFamily.Light);
        FontUtils.applyFontFamily(descriptionView, FontUtils.FontStyles.FontFamily.Regular);
    }

    public SearchResultCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultCell(Context context) {
        this(context, null);
    }

}
