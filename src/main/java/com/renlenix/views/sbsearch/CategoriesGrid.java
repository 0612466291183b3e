/*
 * A FrameLayout that inflates a grid of six category views and forwards a click on each one to the
 * matching method of a CategoriesListener. The three-argument constructor inflates the layout,
 * looks up the views and then attaches click handlers, in that order, since the handlers are
 * attached to the fields the lookup fills. In edit mode the constructor returns before any of
 * this, so every view field stays null. The listener is read only when a click happens, so it can
 * be set or replaced after construction, and clicks while it is null do nothing.
 */
package com.renlenix.views.sbsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlenix.spotbroslib.R;

public class CategoriesGrid extends FrameLayout {

    public interface CategoriesListener {
        void onFunCategoryClicked();
        void onOthersCategoryClicked();
        void onCommunityCategoryClicked();
        void onTechCategoryClicked();
        void onSportsCategoryClicked();
        void onNearbyCategoryClicked();
    }

    /**
     * Root returned by inflate; because attachToRoot is true, this is the grid itself, so lookups
     * through it search this view's children.
     */
    private View inflatedView;
    // Categories
    private View communityCategory, funCategory, nearbyCategory, othersCategory
            , sportsCategory, techCategory;
    /**
     * Image inside the nearby cell; it is the only view whose content this class changes after
     * construction.
     */
    private ImageView nearbyImageView;
    private CategoriesListener categoriesListener;

    public CategoriesListener getCategoriesListener() {
        return categoriesListener;
    }

    public void setCategoriesListener(CategoriesListener categoriesListener) {
        this.categoriesListener = categoriesListener;
    }

    /**
     * Only swaps the drawable between the enabled and disabled images. The nearby cell keeps its
     * click handler, so clicks still reach onNearbyCategoryClicked while it shows as disabled.
     * This needs the views found in the constructor.
     */
    public void setNearbyEnabled(boolean e) {
        if (e) {
            nearbyImageView.setImageResource(R.drawable.sb_ic_categorynearby);
        } else {
            nearbyImageView.setImageResource(R.drawable.sb_ic_categorynearby_disabled);
        }
    }

    public CategoriesGrid(Context context) {
        this(context, null);
        if (isInEditMode()) {
            return;
        }
    }

    public CategoriesGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (isInEditMode()) {
            return;
        }
    }

    public CategoriesGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In edit mode nothing is inflated and all view fields stay null.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflatedView = inflater.inflate(
                R.layout.sbsearch_categories_selector, this, true);

        // Must run before setupClickListeners, which dereferences every field set here.
        findCategoryViews();

        setupClickListeners();

    }

    /**
     * Each handler looks up categoriesListener when it fires, not when it is attached, so
     * replacing the listener later takes effect without rewiring.
     */
    private void setupClickListeners() {
        communityCategory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoriesListener != null) {
                    categoriesListener.onCommunityCategoryClicked();
                }
            }
        });

        funCategory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoriesListener != null) {
                    categoriesListener.onFunCategoryClicked();
                }
            }
        });

        nearbyCategory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoriesListener != null) {
                    categoriesListener.onNearbyCategoryClicked();
                }
            }
        });

        sportsCategory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoriesListener != null) {
                    categoriesListener.onSportsCategoryClicked();
                }
            }
        });

        techCategory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoriesListener != null) {
                    categoriesListener.onTechCategoryClicked();
                }
            }
        });

        othersCategory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoriesListener != null) {
                    categoriesListener.onOthersCategoryClicked();
                }
            }
        });

    }

    /**
     * Expects the inflated layout to contain all seven ids; a missing id leaves its field null,
     * and setupClickListeners or setNearbyEnabled would then fail on it.
     */
    private void findCategoryViews() {
        // categories grid
        communityCategory = inflatedView.findViewById(R.id.sbsearchCommunityCategory);
        funCategory = inflatedView.findViewById(R.id.sbsearchFunCategory);
        nearbyCategory = inflatedView.findViewById(R.id.sbsearchNearbyCategory);
        sportsCategory = inflatedView.findViewById(R.id.sbsearchSportsCategory);
        techCategory = inflatedView.findViewById(R.id.sbsearchTechCategory);
        othersCategory = inflatedView.findViewById(R.id.sbsearchOthersCategory);
        nearbyImageView = (ImageView) inflatedView.findViewById(R.id.nearbyCategoryImageView);
    }


}
