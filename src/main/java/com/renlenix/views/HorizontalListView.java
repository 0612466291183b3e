/*
 * Shows adapter items side by side in one horizontal row, creating child views only for the
 * visible stretch; after the last item the row continues from index 0. Touch events go through a
 * GestureDetector whose callbacks either change scrollOffset or start a Scroller fling, and then
 * request a layout. onLayout does the view work: it clamps the offset, recycles children that have
 * left the screen, fills gaps at both edges from the adapter and shifts the children by the
 * difference from displayedScrollX. While a fling runs, onLayout posts another requestLayout, so
 * each frame repeats this pass. Scroll state changes, item taps, long presses and selections go to
 * registered listeners. The gesture callbacks, the data observer and layout synchronize on the
 * view itself.
 */
package com.renlenix.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.renlenix.utils.DebugLogger;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A horizontally scrolling, wrapping list view backed by a {@link ListAdapter}.
 * 
 * Scroll state changes can be observed with {@link #setOnScrollListener(OnScrollListener)}.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public boolean                             scrollEnabled         = true;
    /**
     * Animates flings; while it is running, onLayout copies its current X into scrollOffset.
     * resetState replaces it with a new instance.
     */
    protected Scroller                         scroller;
    /**
     * Scroll X the children are currently laid out for; onLayout moves the children by the
     * difference between this value and scrollOffset, then copies scrollOffset here.
     */
    protected int                              displayedScrollX;
    /**
     * Requested scroll X, raised by drag distance or set from the fling position; onLayout clamps
     * it to minScrollX..maxScrollX before it takes effect.
     */
    protected int                              scrollOffset;
    protected ListAdapter                      adapter;
    /**
     * Adapter index of the next item to add on the left, one before the first child; it starts at
     * -1, so the first child's position is firstPosition + 1 modulo the count.
     */
    private int                                firstPosition         = -1;
    /**
     * Adapter index of the next item to append on the right; it wraps to 0 when it reaches the
     * count.
     */
    private int                                lastPosition          = 0;
    /**
     * Largest allowed scroll X; it stays unbounded until fillRight appends the last adapter index
     * and computes it from that child's right edge.
     */
    private int                                maxScrollX            = Integer.MAX_VALUE;
    private int                                minScrollX            = 0;
    /**
     * X coordinate of the first child, from which positionChildren lays children out. Adding or
     * removing a child at the left shifts it by that child's width, so the other children keep
     * their place.
     */
    private int                                leftEdgeOffset        = 0;
    /**
     * Removed children waiting to be reused; poll returns null when the queue is empty, so getView
     * then has no view to convert.
     */
    private Queue<View>                        recycledViews         = new LinkedList<View>();
    private GestureDetector                    gestureDetector;
    /**
     * Set by the data observer and handled at the next onLayout, which rebuilds all children while
     * keeping the scroll position.
     */
    private boolean                            dataChanged           = false;
    /**
     * Cleared by move events and flings and restored on up or cancel, so a drag is not also
     * reported as a tap.
     */
    private boolean                            clickEnabled          = true;
    private OnScrollListener                   scrollListener;
    private OnScrollListener.ScrollState       scrollState           = OnScrollListener.ScrollState.SCROLL_STATE_IDLE;
    /**
     * Posted from onLayout while the Scroller is still running, so the next frame lays out again
     * and the fling keeps moving.
     */
    private Runnable                           layoutRunnable        = new Runnable() {
                                                                         public void run() {
                                                                             requestLayout();
                                                                         }
                                                                     };
    /**
     * onChanged defers the rebuild to onLayout through dataChanged. onInvalidated drops all
     * children and scroll state at once and starts again from the first item.
     */
    private DataSetObserver                    dataSetObserver       = new DataSetObserver() {
                                                                         public void onChanged() {
                                                                             synchronized (HorizontalListView.this) {
                                                                                 dataChanged = true;
                                                                             }
                                                                             invalidate();
                                                                             requestLayout();
                                                                         }

                                                                         public void onInvalidated() {
                                                                             resetList();
                                                                             invalidate();
                                                                             requestLayout();
                                                                         }
                                                                     };
    /**
     * Turns gestures into scroll and item events; a tapped item is found by hit-testing each child
     * in screen coordinates.
     */
    private GestureDetector.OnGestureListener  gestureListener       = new GestureDetector.SimpleOnGestureListener() {
                                                                         private boolean isPointInChild(MotionEvent e, View child) {
                                                                             // Compares the raw screen coordinates of the event
                                                                             // with the child's on-screen bounds, so the test
                                                                             // does not depend on this view's own position.
                                                                             Rect childRect = new Rect();
                                                                             int[] loc = new int[2];
                                                                             child.getLocationOnScreen(loc);
                                                                             childRect.set(loc[0], loc[1], loc[0] + child.getWidth(), loc[1] + child.getHeight());
                                                                             return childRect.contains((int) e.getRawX(), (int) e.getRawY());
                                                                         }

                                                                         // Writes the action, each batched historical sample
                                                                         // and the current position of every pointer to the
                                                                         // debug log.
                                                                         void logMotionEvent(MotionEvent ev) {
                                                                             DebugLogger.d("Action: " + ev.getAction());
                                                                             int historySize = ev.getHistorySize();
                                                                             final int pointerCount = ev.getPointerCount();
                                                                             for (int h = 0; h < historySize; h++) {
                                                                                 DebugLogger.d("At time " + ev.getHistoricalEventTime(h) + ":");
                                                                                 for (int p = 0; p < pointerCount; p++) {
                                                                                     DebugLogger.d("  pointer " + ev.getPointerId(p) + ": " + ev.getHistoricalX(p, h) + ", " + ev.getHistoricalY(p, h));
                                                                                 }
                                                                             }
                                                                             DebugLogger.d("At time " + ev.getEventTime() + ":");
                                                                             for (int p = 0; p < pointerCount; p++) {
                                                                                 DebugLogger.d("  pointer " + ev.getPointerId(p) + ": " + ev.getX(p) + ", " + ev.getY(p));
                                                                             }
                                                                         }

                                                                         @Override
                                                                         public boolean onDown(MotionEvent e) {
                                                                             return handleDown(e);
                                                                         }

                                                                         @Override
                                                                         public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                                                                             // Reported before handleFling starts the Scroller;
                                                                             // onLayout switches back to idle once the Scroller
                                                                             // has finished.
                                                                             setCurrentScrollState(OnScrollListener.ScrollState.SCROLL_STATE_FLING);
                                                                             return handleFling(e1, e2, velocityX, velocityY);
                                                                         }
                                                                         
                                                                         @Override
                                                                         public void onLongPress(MotionEvent e) {
                                                                             for (int i = 0; i < getChildCount(); i++) {
                                                                                 View child = getChildAt(i);
                                                                                 if (isPointInChild(e, child)) {
                                                                                     // Children run left to right from adapter index
                                                                                     // firstPosition + 1, and the modulo maps repeated
                                                                                     // items back into range: with 5 items, firstPosition
                                                                                     // 3 and i 2, the position is 6 % 5 = 1.
                                                                                     int position = (firstPosition + 1 + i) % adapter.getCount();
                                                                                     if (onItemLongClickListener != null) {
                                                                                         onItemLongClickListener.onItemLongClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                                                                                     }
                                                                                     break;
                                                                                 }
                                                                             }
                                                                         }
                                                                         
                                                                         @Override
                                                                         public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                                                                             synchronized (HorizontalListView.this) {
                                                                                 // distanceX is the old finger X minus the new one,
                                                                                 // so dragging left by 30 pixels adds 30 and moves
                                                                                 // the content left; the change only takes effect in
                                                                                 // onLayout.
                                                                                 scrollOffset += (int) distanceX;
                                                                             }
                                                                             requestLayout();
                                                                             setCurrentScrollState(OnScrollListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
                                                                             return true;
                                                                         }
                                                                              
                                                                         @Override
                                                                         public boolean onSingleTapConfirmed(MotionEvent e) {
                                                                             // A move or fling since the last touch down means
                                                                             // this tap is not reported.
                                                                             if (!clickEnabled) {
                                                                                 return false;
                                                                             }
                                                                             for (int i = 0; i < getChildCount(); i++) {
                                                                                 View child = getChildAt(i);
                                                                                 if (isPointInChild(e, child)) {
                                                                                     // Same index mapping as for long presses; with
                                                                                     // firstPosition -1 the leftmost child is position 0.
                                                                                     int position = (firstPosition + 1 + i) % adapter.getCount();
                                                                                     // A tap on an item reports both a click and a
                                                                                     // selection, in that order.
                                                                                     if (onItemClickListener != null) {
                                                                                         onItemClickListener.onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                                                                                     }
                                                                                     if (onItemSelectedListener != null) {
                                                                                         onItemSelectedListener.onItemSelected(HorizontalListView.this, child, position, adapter.getItemId(position));
                                                                                     }
                                                                                     break;
                                                                                 }
                                                                             }
                                                                             return true;
                                                                         }

                                                                         @Override
                                                                         public boolean onSingleTapUp(MotionEvent e) {
                                                                             return super.onSingleTapUp(e);
                                                                         }
                                                                     };
    private OnItemClickListener                onItemClickListener;
    private View.OnTouchListener               touchListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In a layout editor preview, the scroller and gesture detector are not created.
        if (isInEditMode()) {
            return;
        }
        resetState();
    }

    /**
     * Adds the child without requesting another layout and measures it unbounded. The list then
     * sets its own layout height to the child's measured height, so the row takes the height of
     * the most recently added item, and a new layout pass runs if that height changed.
     */
    private void addAndMeasureChild(final View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Children without their own parameters fill the parent.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        }

        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.UNSPECIFIED));
        // getting layout parameter
        ViewGroup.LayoutParams parentParams = getLayoutParams();
        // height of the child (item) we want to put in list
        int height = child.getMeasuredHeight();
        // is resizing needed ?
        if (height != parentParams.height) {
            parentParams.height = height;
            this.setLayoutParams(parentParams);
            invalidate();
        }
    }

    /**
     * Fills from the right edge of the last child and from the left edge of the first; with no
     * children, both edges start at 0.
     */
    private void fillAroundEdges(final int dx) {
        View child;

        // Fill right
        child = getChildAt(getChildCount() - 1);
        fillRight(child != null ? child.getRight() : 0, dx);

        // Fill left
        child = getChildAt(0);
        fillLeft(child != null ? child.getLeft() : 0, dx);
    }

    /**
     * Prepends items while the first child's left edge, moved by dx, still lies right of 0. Each
     * new child uses the current firstPosition, which wraps to the last index when it drops below
     * 0. leftEdgeOffset falls by the child's width, so positionChildren places the new child
     * before the old first child.
     */
    private void fillLeft(int leftEdge, final int dx) {
        if (adapter.getCount() == 0)
            return;
        while (leftEdge + dx > 0) {
            if (firstPosition < 0) {
                firstPosition = adapter.getCount() - 1;
            }
            View child = adapter.getView(firstPosition, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            firstPosition -= 1;
            leftEdgeOffset -= child.getMeasuredWidth();
        }
    }

    /**
     * Appends items until the right edge, moved by dx, reaches the view's width; after the last
     * index it continues from index 0, so a short list repeats to fill the row.
     */
    private void fillRight(int rightEdge, final int dx) {
        if (adapter.getCount() == 0)
            return;

        while (rightEdge + dx < getWidth()) {
            if (lastPosition == adapter.getCount()) {
                lastPosition = 0;
            }
            View child = adapter.getView(lastPosition, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();

            if (lastPosition == adapter.getCount() - 1) {
                // Once the last adapter item is appended, its right edge fixes the scroll limit:
                // with displayed X 0, width 300 and five 100-pixel items, the edge is at 500 and
                // maxScrollX becomes 200. A negative result means all items fit and is raised to
                // 0.
                maxScrollX = displayedScrollX + rightEdge - getWidth();
            }
            if (maxScrollX < 0) {
                maxScrollX = 0;
            }
            lastPosition += 1;
        }
    }

    /**
     * Returns the scroll bookkeeping to the start and creates a fresh Scroller and
     * GestureDetector. It leaves the children in place, so callers remove them separately.
     */
    private synchronized void resetState() {
        firstPosition = -1;
        lastPosition = 0;
        leftEdgeOffset = 0;
        displayedScrollX = 0;
        scrollOffset = 0;
        maxScrollX = Integer.MAX_VALUE;

        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        setCurrentScrollState(OnScrollListener.ScrollState.SCROLL_STATE_IDLE);
    }

    /**
     * Moves leftEdgeOffset by dx and lays the children out edge to edge from there, each at its
     * measured size with top 0; for example, offset -40, dx -10 and widths of 100 give lefts of
     * -50, 50 and 150.
     */
    private void positionChildren(final int dx) {
        final int childCount = getChildCount();
        if (childCount > 0) {
            int left = leftEdgeOffset + dx;
            leftEdgeOffset = left;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    /**
     * Recycles children that, once shifted by dx, end at or left of 0 or start at or right of the
     * view width. It runs before filling, so their views can be reused at the other edge.
     */
    private void removeOffscreenViews(final int dx) {
        // Remove off screen views to left
        for (View child = getChildAt(0); child != null && child.getRight() + dx <= 0; child = getChildAt(0)) {
            // The next child becomes the first, so the first child's x grows by the removed width
            // and firstPosition moves one item right, wrapping at the count.
            leftEdgeOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            firstPosition += 1;
            if (firstPosition >= adapter.getCount()) {
                firstPosition = 0;
            }
        }

        // Remove off screen views to right
        for (View child = getChildAt(getChildCount() - 1); child != null && child.getLeft() + dx >= getWidth(); child = getChildAt(getChildCount() - 1)) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            // The removed item becomes the next one to append again; lastPosition wraps to the
            // last index when it drops below 0.
            lastPosition -= 1;
            if (lastPosition < 0) {
                lastPosition = adapter.getCount() - 1;
            }
        }
    }

    /**
     * Used when the adapter is replaced or its data is invalidated; scrolling restarts from the
     * first item.
     */
    private synchronized void resetList() {
        resetState();
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * Notifies the listener only on an actual change, but always records the new state.
     */
    private void setCurrentScrollState(OnScrollListener.ScrollState newScrollState) {
        if (scrollState != newScrollState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(newScrollState);
            }
        }
        scrollState = newScrollState;
    }

    /**
     * Register a callback to be invoked when a item in this AdapterView has been clicked.
     * 
     * @param listener
     *            The callback that will be invoked.
     */
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
    
    /**
     * Register a callback to be invoked when a item in this AdapterView has been long clicked.
     * 
     * @param listener
     *            The callback that will be invoked.
     */
    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }
    
    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Move and scroll events disable tap handling until the gesture ends. The event goes to the
     * children first, then to the gesture detector, then to the external touch listener, which
     * receives the root view rather than this list. Up or cancel re-enables taps after all three
     * have run, and the result is true if any of them handled the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_SCROLL) {
            clickEnabled = false;
        }
        handled |= super.dispatchTouchEvent(ev);

        handled |= gestureDetector.onTouchEvent(ev);

        //Now call our external onTouch listener...
        if (touchListener != null) {
            handled |= touchListener.onTouch(this.getRootView(), ev);
        }
        final int newAction = ev.getAction();
        if (newAction == MotionEvent.ACTION_UP || newAction == MotionEvent.ACTION_CANCEL) {
            clickEnabled = true;
        }
        return handled;
    }

    /**
     * sets a listener to process touch events
     * 
     * @param onTouchListener
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    protected boolean handleDown(MotionEvent e) {
        // Stops a running fling so that a touch holds the list in place, and reports idle.
        scroller.forceFinished(true);
        setCurrentScrollState(OnScrollListener.ScrollState.SCROLL_STATE_IDLE);
        return true;
    }

    protected boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        clickEnabled = false;
        synchronized (HorizontalListView.this) {
            // Starts a fling from the current offset, bounded by minScrollX..maxScrollX. The
            // velocity is negated because a rightward finger fling moves toward a smaller scroll
            // X. Until the end of the data has been laid out, the upper bound is
            // Integer.MAX_VALUE.
            scroller.fling(scrollOffset, 0, (int) -velocityX, 0, minScrollX, maxScrollX, 0, 0);
        }
        requestLayout();
        return true;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null) {
            return;
        }

        // After a data change, every child is rebuilt from the first item and scrollOffset is set
        // to the old displayed X, so this pass scrolls the fresh children back to where the list
        // was.
        if (dataChanged) {
            int oldCurrentX = displayedScrollX;
            resetState();
            removeAllViewsInLayout();
            scrollOffset = oldCurrentX;
            dataChanged = false;
        }
        // While a fling runs, its current X replaces any pending offset.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
        }

        // Reaching a bound, including resting exactly at 0, stops the fling and reports idle.
        if (scrollOffset <= minScrollX) {
            scrollOffset = minScrollX;
            scroller.forceFinished(true);
            setCurrentScrollState(OnScrollListener.ScrollState.SCROLL_STATE_IDLE);
        } else if (scrollOffset >= maxScrollX) {
            scrollOffset = maxScrollX;
            scroller.forceFinished(true);
            setCurrentScrollState(OnScrollListener.ScrollState.SCROLL_STATE_IDLE);
        }

        // A positive dx moves the children right: displayed 100 and offset 60 give a dx of 40.
        final int dx = displayedScrollX - scrollOffset;
        // Order matters: removal frees views for reuse, filling uses the edges from before the
        // move plus dx, and positioning then applies dx once to all children.
        removeOffscreenViews(dx);
        fillAroundEdges(dx);
        positionChildren(dx);
        displayedScrollX = scrollOffset;
        // A finished fling returns the state to idle; an unfinished one schedules another layout
        // for the next frame.
        if (scroller.isFinished()) {
            if (scrollState == OnScrollListener.ScrollState.SCROLL_STATE_FLING) {
                setCurrentScrollState(OnScrollListener.ScrollState.SCROLL_STATE_IDLE);
            }
        } else {
            post(layoutRunnable);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An up event with no running fling ends a touch scroll.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (scroller == null || scroller.isFinished()) {
                setCurrentScrollState(OnScrollListener.ScrollState.SCROLL_STATE_IDLE);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Moves the data observer from the old adapter to the new one, then starts over from the
        // first item.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        resetList();
    }

    @Override
    public void setSelection(int position) {

    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Listener for changes of the scroll state of the list.
     *
     */
    public interface OnScrollListener {

        enum ScrollState {
            /**
             * The view is not scrolling.
             */
            SCROLL_STATE_IDLE,

            /**
             * The user is scrolling using touch, and their finger is still on the screen
             */
            SCROLL_STATE_TOUCH_SCROLL,

            /**
             * The user had previously been scrolling using touch and had performed a fling. The animation is now coasting to a stop
             */
            SCROLL_STATE_FLING
        }

        /**
         * 
         * @param newState
         */
        public void onScrollStateChanged(ScrollState newState);
    }

}
