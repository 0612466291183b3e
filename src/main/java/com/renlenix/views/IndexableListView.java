package com.renlenix.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.renlenix.base.ThemeHelper;
import com.renlenix.spotbroslib.config.AppConfig;

/**
 * A ListView that draws its own section index bar along the right edge. Enabling fast scroll
 * creates an IndexScroller here; the built-in fast scroller is never turned on.
 */
public class IndexableListView extends ListView {

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Members.
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /** Whether this ListView has fast scrolling enabled. */
    private boolean fastScrollEnabled = false;

    /** Whether this ListView has the index always visible. */
    private boolean indexAlwaysVisible = false;

    /** Scrolling indexer. */
    private IndexScroller indexScroller = null;

    /** Gesture detector. */
    private GestureDetector gestureDetector = null;


    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Constructors.
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor used when instantiating views from code.
     */
    public IndexableListView(Context context) {
        super(context);
    }

    /**
     * Constructor used by LayoutInflater.
     */
    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor with a default style.
     */
    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Getters/setters.
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean isIndexAlwaysVisible() {
        return indexAlwaysVisible;
    }

    public float getIndexScrollerWidth() {
        float width = 0;

        if (indexScroller != null) {
            width = indexScroller.getScrollerWidth();
        }

        return width;
    }


    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Overrides.
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Show index scroller.
        if (indexScroller != null) {
            // Drawn after super so the index and the preview sit on top of the list items.
            indexScroller.draw(canvas);
        }

    }

    @Override
    public boolean isFastScrollEnabled() {
        // Reports this class's own flag, because super.setFastScrollEnabled is never called.
        return fastScrollEnabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (indexScroller != null) {
            indexScroller.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The index gets the first chance at each touch. Touches it does not consume show the
        // index through the gesture detector and then go to the list.
        if (indexScroller == null || indexScroller.onTouchEvent(ev) == false) {
            if (gestureDetector == null) {
                // The detector is created on the first touch the index does not consume.
                gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        if (indexScroller != null) {
                            indexScroller.show();
                        }
                        return super.onDown(e);
                    }
                });
            }
            gestureDetector.onTouchEvent(ev);

            return super.onTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                requestLayout();
            }

            return true;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        if (indexScroller != null) {
            // An adapter set before fast scroll is enabled is picked up by the IndexScroller
            // constructor instead.
            indexScroller.setAdapter(adapter);
        }
    }


    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;

        if (enabled) {
            if (indexScroller == null) {
                // Disabling drops the scroller. Enabling again builds a new one with the default
                // margins and width, losing any values set earlier.
                indexScroller = new IndexScroller(getContext(), this);
                indexScroller.onSizeChanged(getWidth(), getHeight(), 0, 0);
            }
        } else {
            if (indexScroller != null) {
                indexScroller.stop();
                indexScroller.unregisterSectionObserver();
                indexScroller = null;
            }
        }
    }

    /**
     * Set whether the index is always visible (true) or should be faded out (false). 
     */
    public void setIndexAlwaysVisible(boolean alwaysVisible) {
        // Read by setState on later changes; setting it does not show the index by itself.
        indexAlwaysVisible = alwaysVisible;
    }

    /**
     * These setters do nothing until fast scroll is enabled. Their argument is stored as given,
     * unlike the defaults, which are multiplied by density.
     */
    public void setIndexScrollerHorizontalMargin(int dp) {
        if (indexScroller != null) {
            indexScroller.setHorizontalMargin(dp);
        }
    }

    public void setIndexScrollerVerticalMargin(int dp) {
        if (indexScroller != null) {
            indexScroller.setVerticalMargin(dp);
        }
    }

    public void setIndexScrollerWidth(int dp) {
        if (indexScroller != null) {
            indexScroller.setScrollerWidth(dp);
        }
    }


    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Helper classes.
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Helper class for drawing and scrolling listview with an index bar.
     */
    public class IndexScroller {
        /**
         * State values 0 to 3. setState ignores anything outside this range.
         */
        private static final int STATE_HIDDEN = 0;
        private static final int STATE_FADING_IN = 1;
        private static final int STATE_SHOWN = 2;
        private static final int STATE_FADING_OUT = 3;

        /** Density of the display. */
        private float density;

        /** Scaled density of the display. */
        private float scaledDensity;

        /** Paint used for drawing index background. */
        private Paint indexBackgroundPaint;

        /** Paint used for drawing index text. */
        private Paint indexTextPaint;

        /** Paint used for drawing the preview background. */
        private Paint previewBackgroundPaint;

        /** Paint used for drawing the preview text. */
        private Paint previewTextPaint;

        /** Current views width. */
        private int viewWidth;

        /** Current views height. */
        private int viewHeight;

        /** Scroller width. */
        private float scrollerWidth;

        /** Vertical margin. */
        private float verticalMargin;

        /** Horizontal margin. */
        private float horizontalMargin;

        /** Preview padding. */
        private float previewPadding;

        /**
         * Alpha value for fading effect
         * NOTE: Must be [0..1]
         */
        private float fadeAlpha;

        /** Current state of the index scroller. */
        private int state = STATE_HIDDEN;

        /** Rectangle for the index. */
        private RectF indexRect;

        /** Current selected section. */
        private int selectedSection = -1;

        /** Is the user dragging the scroller. */
        private boolean dragging = false;

        /** Current list view for which this index scroller is used. */
        private ListView listView = null;

        /** Current section indexer. */
        private SectionIndexer sectionIndexer = null;

        /** Sections as strings. */
        private String[] sections = null;

        /** Adapter the section observer is registered with. */
        private Adapter observedAdapter = null;

        /** Observer that refreshes the sections. */
        private DataSetObserver sectionObserver = null;

        /** Handler for fading state. */
        private Handler fadeHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The switch uses the current state, not the message. In STATE_HIDDEN nothing
                // matches, so the fade loop stops.
                switch (state) {
                    case STATE_FADING_IN:
                        // Each 10 ms tick closes 20% of the gap to 1: 0, 0.2, 0.36, 0.488 and so
                        // on. After 11 ticks alpha passes 0.9 and snaps to 1.
                        fadeAlpha += (1 - fadeAlpha) * 0.2;

                        if (fadeAlpha > 0.9) {
                            fadeAlpha = 1;

                            setState(STATE_SHOWN);
                        }

                        listView.invalidate();
                        // A tick is scheduled even after reaching STATE_SHOWN. That tick switches
                        // to fading out, which holds full alpha for 3 s before fading, unless the
                        // index is always visible.
                        scheduleFade(10);
                        break;
                    case STATE_SHOWN:
                        setState(STATE_FADING_OUT);
                        break;
                    case STATE_FADING_OUT:
                        // Alpha shrinks by 20% per tick and snaps to 0 after 11 ticks, when it
                        // drops below 0.1.
                        fadeAlpha -= fadeAlpha * 0.2;

                        if (fadeAlpha < 0.1) {
                            fadeAlpha = 0;

                            setState(STATE_HIDDEN);
                        }

                        listView.invalidate();
                        scheduleFade(10);
                        break;
                }
            }
        };


        // //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Constructors.
        // //////////////////////////////////////////////////////////////////////////////////////////////////////////

        /**
         * Constructor.
         */
        public IndexScroller(Context context, ListView listView) {
            // Store density.
            density = context.getResources().getDisplayMetrics().density;

            // Text sizes use scaledDensity so they follow the user's font scale; other sizes use
            // density.
            scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

            // Store list view.
            this.listView = listView;

            // Set adapter.
            setAdapter(listView.getAdapter());

            // Set default metrics. HINT: Those can also be set from outside.
            scrollerWidth = 20 * density;
            verticalMargin = 10 * density;
            horizontalMargin = 10 * density;
            previewPadding = 5 * density;

            // Define a primary color.
            int primaryColor = ThemeHelper.getPrimaryColor(context);

            // Setup preview background paint.
            previewBackgroundPaint = new Paint();
            previewBackgroundPaint.setColor(primaryColor);
            // The alpha is set after setColor, because setColor replaces the paint's alpha.
            previewBackgroundPaint.setAlpha(96);
            previewBackgroundPaint.setAntiAlias(true);
            previewBackgroundPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

            // Setup preview text paint.
            previewTextPaint = new Paint();
            previewTextPaint.setColor(Color.WHITE);
            previewTextPaint.setAntiAlias(true);
            previewTextPaint.setTextSize(50 * scaledDensity);

            // Setup index text paint.
            indexTextPaint = new Paint();
            indexTextPaint.setColor(Color.WHITE);
            indexTextPaint.setAntiAlias(true);
            indexTextPaint.setTextSize(12 * scaledDensity);

            // Setup index background paint.
            indexBackgroundPaint = new Paint();
            if (AppConfig.useWhiteIndexPreview()) {
                previewBackgroundPaint.setColor(Color.WHITE);
            } else {
                previewBackgroundPaint.setColor(primaryColor);
            }
            previewBackgroundPaint.setAlpha(96);
            // indexBackgroundPaint keeps Paint's default black colour; draw changes only its
            // alpha.
            indexBackgroundPaint.setAntiAlias(true);
        }

        // //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Public methods.
        // //////////////////////////////////////////////////////////////////////////////////////////////////////////

        /**
         * Draws the index scroller.
         */
        public void draw(Canvas canvas) {
            // Check state.
            if (state == STATE_HIDDEN) {
                // In every other state indexRect must already exist. onSizeChanged or one of the
                // margin or width setters creates it.
                return;
            }

            // Define local variables.
            int alpha;

            // Set index bar transparency.
            alpha = (int) (fadeAlpha * 255);
            // Text fades to full opacity, while the bar background tops out at half opacity (128).
            indexTextPaint.setAlpha(alpha);

            alpha = (int) (fadeAlpha * 128);
            indexBackgroundPaint.setAlpha(alpha);

            // Draw the index bar background.
            canvas.drawRoundRect(indexRect, 5 * density, 5 * density, indexBackgroundPaint);

            // Draw sections.
            if (sections != null && sections.length > 0) {
                // Draw preview background.
                if (selectedSection >= 0) {
                    // Measure text.
                    float text = previewTextPaint.measureText(sections[selectedSection]);

                    // Draw rectangle.
                    float previewSize = previewTextPaint.descent() - previewTextPaint.ascent() + 2 * previewPadding;
                    // A square preview centred in the view, sized to one line of text plus
                    // padding. With a 400x800 view and previewSize 80 it is (160, 360, 240, 440).
                    RectF previewRect = new RectF((viewWidth - previewSize) / 2, (viewHeight - previewSize) / 2, (viewWidth - previewSize) / 2 + previewSize, (viewHeight - previewSize)
                            / 2 + previewSize);
                    // The preview letter is centred in the square, with 1 px nudges left and down.
                    canvas.drawRoundRect(previewRect, 5 * density, 5 * density, previewBackgroundPaint);

                    // Draw text.
                    canvas.drawText(sections[selectedSection], previewRect.left + ((previewSize - text) / 2) - 1, previewRect.top + previewPadding - previewTextPaint.ascent() + 1,
                            previewTextPaint);
                }

                // Define local variables.
                float sectionSize;
                float top;
                float left;
                float lastBottom;

                // Calculate section size.
                sectionSize = (indexRect.height() - (2 * verticalMargin)) / sections.length;

                // Offset that centres each letter vertically in its slot. With a bar height of
                // 500, margins of 10 and 26 sections, each slot is 480 / 26 ≈ 18.5.
                top = (sectionSize - (indexTextPaint.descent() - indexTextPaint.ascent())) / 2;

                // Starting at -1 lets the first letter draw whenever its top is at or below y 0.
                lastBottom = -1;

                // Draw letters, skipping those that would overlap the previous one.
                for (int i = 0; i < sections.length; i++) {
                    left = ((scrollerWidth - indexTextPaint.measureText(sections[i])) / 2);

                    float y = indexRect.top + verticalMargin + i * sectionSize + top - indexTextPaint.ascent();

                    // A letter whose top would reach into the previous drawn letter is skipped, so
                    // a short bar shows only some sections.
                    if (y + indexTextPaint.ascent() > lastBottom) {
                        canvas.drawText(sections[i], indexRect.left + left, y, indexTextPaint);
                        lastBottom = y + indexTextPaint.descent();
                    }
                }
            }
        }

        /**
         * Returns the scroller width.
         */
        public float getScrollerWidth() {
            return scrollerWidth;
        }

        /**
         * Starts fading out the scroller if it is shown.
         */
        public void stop() {
            if (state == STATE_SHOWN) {
                setState(STATE_FADING_OUT);
            }
        }

        /**
         * Default handler for size changes.
         */
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            viewWidth = w;
            viewHeight = h;

            updateIndexRect(w, h);
        }

        /**
         * Handles touch events. Returns true if the event was consumed.
         */
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A hidden index ignores touches. The first touch only shows it, through the
                    // list's gesture detector.
                    if (state != STATE_HIDDEN && isInIndexArea(ev.getX(), ev.getY())) {
                        setState(STATE_SHOWN);

                        dragging = true;

                        selectedSection = getSectionForY(ev.getY());

                        // The adapter must implement SectionIndexer here. A position of -1 leaves
                        // the event to the list.
                        int position = sectionIndexer.getPositionForSection(selectedSection);
                        if (position == -1) {
                            return false;
                        }

                        listView.setSelection(position);

                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        dragging = false;

                        // Releasing after a drag removes the preview and starts the 3 s hold
                        // before fading.
                        selectedSection = -1;

                        setState(STATE_FADING_OUT);

                        return true;
                    } else if (state == STATE_SHOWN) {
                        setState(STATE_FADING_OUT);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        if (isInIndexArea(ev.getX(), ev.getY())) {
                            selectedSection = getSectionForY(ev.getY());

                            // Moving outside the index area is still consumed but keeps the last
                            // selection.
                            listView.setSelection(sectionIndexer.getPositionForSection(selectedSection));
                        }

                        return true;
                    }
                    break;
            }

            return false;
        }

        /**
         * Sets the section indexer for this scroller.
         */
        public void setAdapter(Adapter adapter) {
            // Any other adapter keeps the previous indexer and sections. getSections must return
            // an actual String[], or the casts throw ClassCastException.
            if (adapter instanceof SectionIndexer) {
                // Store section indexer.
                sectionIndexer = (SectionIndexer) adapter;

                // Register update handler.
                unregisterSectionObserver();
                sectionObserver = new DataSetObserver() {

                    @Override
                    public void onChanged() {
                        sections = (String[]) sectionIndexer.getSections();
                    }

                    @Override
                    public void onInvalidated() {
                        sections = (String[]) sectionIndexer.getSections();
                    }
                };
                adapter.registerDataSetObserver(sectionObserver);
                observedAdapter = adapter;

                // Get sections.
                sections = (String[]) sectionIndexer.getSections();
            }

            // An always-visible index fades in each time an adapter is set.
            if (indexAlwaysVisible) {
                setState(STATE_FADING_IN);
            }
        }

        /**
         * Sets horizontal margin for this list view index scroller.
         */
        public void setHorizontalMargin(int dp) {
            horizontalMargin = dp;

            // Uses the current size, which is 0 before the first layout.
            updateIndexRect(IndexableListView.this.getWidth(), IndexableListView.this.getHeight());
        }

        /**
         * Sets vertical margin for this list view index scroller.
         */
        public void setVerticalMargin(int dp) {
            verticalMargin = dp;

            updateIndexRect(IndexableListView.this.getWidth(), IndexableListView.this.getHeight());
        }

        /** Sets scroller width for this list view index scroller. */
        public void setScrollerWidth(int dp) {
            scrollerWidth = dp;

            updateIndexRect(IndexableListView.this.getWidth(), IndexableListView.this.getHeight());
        }

        /**
         * Shows the scroller.
         */
        public void show() {
            if (state == STATE_HIDDEN) {
                setState(STATE_FADING_IN);
            } else if (state == STATE_FADING_OUT) {
                // Touching during a fade-out resets alpha to 1 and restarts the 3 s hold.
                setState(STATE_FADING_OUT);
            }
        }

        // //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Helpers.
        // //////////////////////////////////////////////////////////////////////////////////////////////////////////

        /**
         * Unregisters the section observer from its adapter, if any.
         */
        private void unregisterSectionObserver() {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(sectionObserver);
                observedAdapter = null;
                sectionObserver = null;
            }
        }

        /**
         * Determines whether the given coordinates are within index area.
         */
        private boolean isInIndexArea(float x, float y) {
            // There is no right-edge check, so the horizontal margin to the right of the bar also
            // counts as index area.
            return x >= indexRect.left && y >= indexRect.top && y <= indexRect.top + indexRect.height();
        }

        /**
         * Schedules the fade effect with a given delay.
         */
        private void scheduleFade(long delay) {
            // Only one fade message (what = 0) is pending at a time; a new schedule replaces the
            // old one.
            fadeHandler.removeMessages(0);

            fadeHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
        }

        /**
         * Returns the section index for the Y coordinate.
         */
        private int getSectionForY(float y) {
            if (sections == null || sections.length == 0) {
                return 0;
            }

            if (y < indexRect.top + verticalMargin) {
                return 0;
            } else if (y >= indexRect.top + indexRect.height() - verticalMargin) {
                return sections.length - 1;
            } else {
                // With top 10, height 500, vertical margin 10 and 26 sections, y = 250 gives 230 /
                // 18.46 ≈ 12.46, which is section 12. y below 20 gives 0, and y from 500 up gives
                // 25.
                return (int) ((y - (indexRect.top + verticalMargin)) / ((indexRect.height() - (2 * verticalMargin)) / sections.length));
            }
        }

        /**
         * Switches to the given state; hiding states are ignored while the index is always visible.
         */
        private void setState(int newState) {
            if (newState < 0 || newState > 3) {
                return;
            }

            // While always visible, the index never hides or fades out, so it stays in its current
            // state.
            if (indexAlwaysVisible && (newState == STATE_HIDDEN || newState == STATE_FADING_OUT)) {
                return;
            }

            state = newState;

            switch (newState) {
                case STATE_HIDDEN: {
                    fadeHandler.removeMessages(0);
                    break;
                }
                case STATE_FADING_IN: {
                    // A fade-in always restarts from transparent, even when the index is partly
                    // visible.
                    fadeAlpha = 0;

                    scheduleFade(0);
                    break;
                }
                case STATE_SHOWN: {
                    fadeHandler.removeMessages(0);
                    break;
                }
                case STATE_FADING_OUT: {
                    fadeAlpha = 1;

                    // The first fade-out step runs only after 3 s at full alpha.
                    scheduleFade(3000);
                    break;
                }
            }
        }

        private void updateIndexRect(int width, int height) {
            // The bar hugs the right edge. At width 400, height 800, margins 20 and scroller width
            // 40, it is (340, 20, 380, 780).
            indexRect = new RectF(width - horizontalMargin - scrollerWidth, verticalMargin, width - horizontalMargin, height - verticalMargin);
        }
    }
}
