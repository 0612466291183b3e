/*
 * Shows a single profile picture full screen, chosen by intent extras, under a custom action bar
 * with a title and a back button. initContent inflates the layout, builds the action bar, restores
 * the loading flag and defers loadPicture until the image view's first layout pass. loadPicture
 * asks ProfilePictureCache for a picture locator, then hands it to ImageLoader with a
 * center-inside transform, or finishes the activity when neither an sbcode nor a hash extra is
 * present. setLoading is the only writer of isLoading and swaps the image and spinner visibility
 * with it.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import app.call.EventConstants;
import app.api.facade.ApiFacade;
import app.net.http.TextFormat;

import com.bumptech.glide.request.RequestOptions;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.ThemeHelper;
import com.renlenix.base.UrlHelper;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.WindowUtils;
import com.vanniktech.emoji.EmojiTextView;

import java.util.List;

public class ProfilePictureViewerActivity extends BaseActivity2 {
    private ImageView imageView;
    private EmojiTextView titleView;
    private ProgressBar spinner;
    /**
     * Guards loadPicture against re-entry and is saved under LOADING_KEY when the activity is
     * recreated.
     */
    private boolean isLoading;

    private static final String LOADING_KEY = "loading";
    public static final String TITLE_EXTRA = "title";
    public static final String SBCODE_EXTRA = "sbcode";
    public static final String PIC_HASH_EXTRA = "picHash";
    /**
     * Drawable resource id used as the placeholder; ImageLoader receives 0 when the extra is
     * missing.
     */
    public static final String PLACEHOLDER_RES_ID_EXTRA = "placeholderResId";

    private View createActionBarView() {
        LayoutInflater inflater = getLayoutInflater();

        // Inflated with no parent because the action bar attaches the view itself, so the root's
        // XML layout params are not applied.
        @SuppressLint("InflateParams")
        View customView = inflater.inflate(R.layout.view_action_bar, null);
        // titleView is assigned only here, so it stays null when there is no support action bar.
        titleView = customView.findViewById(R.id.title);
        final ImageButton backPressedButton = customView.findViewById(R.id.ib_backpressed);
        backPressedButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.arrow_back_24));
        backPressedButton.setVisibility(View.VISIBLE);
        backPressedButton.setOnClickListener(this::onBackClicked);

        return customView;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void loadPicture() {
        if (isLoading)
            return;
        // At least one of the sbcode or hash extras is needed to find a picture; with neither, the
        // screen closes instead of showing an empty viewer.
        if (getIntent().hasExtra(SBCODE_EXTRA) || getIntent().hasExtra(PIC_HASH_EXTRA)) {
            setLoading(true);
            // The locator type is sbcode in test mode and hash otherwise.
            String pictureHashOrSBCode = ProfilePictureCache.getInstance(this)
                    .getPictureUrl(
                            getIntent().getStringExtra(SBCODE_EXTRA),
                            getIntent().getStringExtra(PIC_HASH_EXTRA),
                            getIntent().getStringExtra(TITLE_EXTRA),
                            getIntent().getStringExtra(SBCODE_EXTRA),
                            true,
                            ApiFacade.isTestMode() ? UrlHelper.LocatorType.sbcode : UrlHelper.LocatorType.hash);
            // A null or empty result skips the image request, but the loading state is still
            // cleared below.
            if (!TextFormat.isNullOrEmpty(pictureHashOrSBCode)) {
                ImageLoader.load(pictureHashOrSBCode,
                        getIntent().getIntExtra(PLACEHOLDER_RES_ID_EXTRA, 0),
                        false,
                        this,
                        imageView,
                        RequestOptions.centerInsideTransform(), null);
            }
            // Cleared once the load call returns, so a later loadPicture call is not blocked by
            // the guard.
            setLoading(false);
        } else
            finish();
    }

    private void setLoading(boolean newValue) {
        // A repeated value is ignored. For example, true makes the image INVISIBLE (it keeps its
        // layout space) and shows the spinner, while false shows the image and removes the spinner
        // with GONE.
        if (newValue == isLoading)
            return;
        isLoading = newValue;
        imageView.setVisibility(newValue ? View.INVISIBLE : View.VISIBLE);
        spinner.setVisibility(newValue ? View.VISIBLE : View.GONE);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            View customView = createActionBarView();
            actionBar.setCustomView(customView);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.show();
        }
    }

    private void applyStatusBarColor() {
        WindowUtils.BadgeUtils.setStatusBarColor(getWindow(), this, ThemeHelper.getPrimaryColor(this), R.color.black);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home item closes the activity directly.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(LOADING_KEY, isLoading);
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.zoomable_image_with_spinner);
        imageView = findViewById(R.id.image_view);
        spinner = findViewById(R.id.spinner);
        setupActionBar();
        applyStatusBarColor();
        if (getIntent().hasExtra(TITLE_EXTRA)) {
            getResources().getDimension(R.dimen.sb_action_bar_title_text_size);
            titleView.setText(getIntent().getStringExtra(TITLE_EXTRA));
        }
        // If the saved state says a load was running, the spinner is shown and the layout listener
        // below is not registered.
        if (savedInstanceState != null)
            setLoading(savedInstanceState.getBoolean(LOADING_KEY));
        // The picture is requested only after the first global layout, so the image view has been
        // measured when ImageLoader runs.
        if (!isLoading && imageView.getViewTreeObserver().isAlive()) {
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so that later layout passes do not load the
                    // picture again.
                    if (imageView.getViewTreeObserver().isAlive())
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    loadPicture();
                }
            });
        }
    }

    /**
     * Results events are ignored by this screen.
     */
    @Override
    public void onResultsLoaded(final EventConstants.EventType notificationType, final int event, List<String> data) {
    }
}
