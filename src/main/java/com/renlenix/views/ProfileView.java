/*
 * Shows a profile header with a picture, a name, a description and a join button, and forwards
 * taps on the picture, the button and a description link to one ProfileViewListener. Texts are set
 * through chained setters. The description either goes through a linkifying helper or becomes a
 * formatted string whose tail is a clickable span. The picture is fetched through a shared cache,
 * keyed by code and hash.
 */
package com.renlenix.views;

import com.renlenix.spotbroslib.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlenix.base.UrlHelper;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.spotbroslib.volley.ProfilePictureImageView;
import com.renlenix.utils.TextUtils2;
import com.vanniktech.emoji.EmojiTextView;

import app.api.facade.ApiFacade;

public class ProfileView extends FrameLayout implements View.OnClickListener {

	private EmojiTextView nameView;
	private EmojiTextView descriptionView;
	private ProfilePictureImageView thumbnailView;
	private Button joinButton;

	private ProfileViewListener listener;

	public ProfileView(Context context) {
		this(context, null);
	}

	public ProfileView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProfileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		inflate(context, R.layout.profile_view, this);

        thumbnailView = (ProfilePictureImageView) findViewById(R.id.thumbnail);
        thumbnailView.setDrawBorder(true);
        thumbnailView.setOnClickListener(this);

		nameView = (EmojiTextView) findViewById(R.id.name);
        nameView.setLinkTextColor(getResources().getColor(R.color.white_translucent_strong));

		descriptionView = (EmojiTextView) findViewById(R.id.description);
		descriptionView.setLinkTextColor(getResources().getColor(R.color.white_translucent_strong));

		joinButton = (Button) findViewById(R.id.joinButton);
		joinButton.setOnClickListener(this);

		final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.ProfileView, defStyle, 0);

		// Without the attribute, the layout's own button text is passed back in, so it is
		// upper-cased as well.
		String joinText = styledAttributes.getString(R.styleable.ProfileView_joinButtonText);
		if (joinText != null) {
			setJoinButtonText(joinText);
		} else {
			setJoinButtonText(joinButton.getText());
		}

        // The button is visible unless the attribute says otherwise.
        setJoinButtonVisible(styledAttributes.getBoolean(R.styleable.ProfileView_joinButtonVisible, true));

		styledAttributes.recycle();

		// Runs on every construction. It only requests the soft keyboard for this view and never
		// flips the current keyboard state.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
	}

	public ProfileView setDescriptionWithLink(CharSequence prefix, boolean activateLink) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		CharSequence description = getContext().getString(R.string.by, prefix);
		ssb.append(description);

		// make everything after the first word clickable
		if (activateLink) {

			ClickableSpan linkSpan = new ClickableSpan() {
				@Override
				public void onClick(View textView) {
					// Link taps before a listener is set do nothing.
					if (listener != null) {
						listener.onLinkClick();
					}
				}
			};

			// The span runs from just past the first space-separated word to the end. For a
			// formatted text such as "by Alice Smith", the first word "by" has length 2, so the
			// span covers 3 to 14, which is "Alice Smith".
			ssb.setSpan(linkSpan, description.toString().split(" ")[0].length() + 1,
					description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		descriptionView.setText(ssb, TextView.BufferType.SPANNABLE);

		return this;
	}

	public ProfileView setJoinButtonText(CharSequence text) {
		CharSequence joinButtonText = text;
		// Null or empty text is set unchanged; any other text is upper-cased with the default
		// locale.
		if (!TextUtils.isEmpty(joinButtonText)) {
			joinButtonText = text.toString().toUpperCase();
		}
		joinButton.setText(joinButtonText);
		return this;
	}

	public ProfileView setJoinButtonVisible(boolean visible) {
		joinButton.setVisibility(visible ? VISIBLE : GONE);
		return this;
	}

	public ProfileView setDescriptionText(CharSequence text) {
		// The cast requires text to be a String at runtime; the description view's text size is
		// passed along to the helper.
		CharSequence description = TextUtils2.linkifyText((String) text, descriptionView.getTextSize());
		descriptionView.setText(description, TextView.BufferType.SPANNABLE);
		return this;
	}

	public ProfileView setNameText(CharSequence text) {
		nameView.setText(text);
		return this;
	}

	public void loadPicture(String sbcode, String text, String name, String picMd5Hash, int defaultPictureResId)
	{
		// A null code clears the picture and returns before the default image is set.
		if (sbcode == null)
		{
			thumbnailView.setImageUrl(null, null);
			return;
		}

		thumbnailView.setDefaultImageResId(defaultPictureResId);
        // The locator type sent to the cache is the code in test mode and the picture hash
        // otherwise.
        ProfilePictureCache.getInstance(getContext()).loadIntoNetworkView(sbcode, picMd5Hash, text, name, true, thumbnailView,
				ApiFacade.isTestMode() ? UrlHelper.LocatorType.sbcode : UrlHelper.LocatorType.hash);
	}

	public ProfileView setListener(ProfileViewListener listener) {
		this.listener = listener;
		return this;
	}

	public interface ProfileViewListener {
		void onJoinClick();

		void onLinkClick();

		void onThumbnailClick();
	}

	@Override
	public void onClick(View v) {

		// Without a listener every tap is ignored; otherwise the view id picks the callback, and
		// other ids fall through silently.
		if (listener == null) return;

		if (v.getId() == R.id.thumbnail) {
			listener.onThumbnailClick();
		} else if (v.getId() == R.id.joinButton) {
			listener.onJoinClick();
		}
	}
}
