package com.renlenix.views;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.renlenix.spotbroslib.R;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A view group that lays its children vertically like a {@link android.widget.LinearLayout}, but supports user
 * drag and drop of views. Each child in the view may specify a drag handle view.
 * Only these handles are responsive to dragging, but the whole view is scrolled during the drag.
 * The drag is initiated when the user touches the handle and then moves his finger on the
 * screen - no long tap!
 *
 * For scroll changes use the scroll listener, for newly visible children the visibility listener.
 *
 * @see #setHandleId(int)
 * @see #setScrollListener(ScrollListener)
 */
@SuppressLint("WrongCall")
public final class DragAndDropLinearLayout extends ViewGroup
{
    /**
     * Identifiers to use in messages
     */
    private static final int MSG_AUTO_SCROLL = 0;
    
    /**
     * Static default values
     */
    private static final int DEFAULT_MIN_DRAG_SCROLL_SPEED = 5;
    private static final int DEFAULT_MAX_DRAG_SCROLL_SPEED = 30;
    /**
     * Fraction of the view height, at both the top and the bottom, where auto scrolling runs.
     */
    private static final float DEFAULT_DRAG_SCROLL_START_PERCENTAGE = 0.1f;
    /**
     * Fractions of a sibling's height that bound its shift during a drag. Start must be below end.
     */
    private static final float DEFAULT_DRAG_SHIFT_START_PERCENTAGE = 0.5f;
    private static final float DEFAULT_DRAG_SHIFT_END_PERCENTAGE = 0.85f;
    
    /**
     * See {@link #setScrollListener(ScrollListener)}
     */
    public interface ScrollListener
    {
        public void onScrollChanged(int scrollY);
    }
    
    /**
     * See {@link #setVisibilityListener(VisibilityListener)}
     */
    public interface VisibilityListener
    {
        public void onViewVisible(int position);
    }
    
    /**
     * See {@link #setDropListener(DropListener)}
     */
    public interface DropListener
    {
        /**
         * fromPosition may equal toPosition. The view is already moved when this is called.
         */
        public void onItemMoved(int fromPosition, int toPosition);
    }

    /**
     * An implementation of {@link ViewGroup.LayoutParams} that contains additional pieces
     * of information about a view in the {@link DragAndDropLinearLayout}.
     */
    public static class DragLayoutParams extends MarginLayoutParams
    {
        /**
         * Id of the handle view inside the child. If set, it is used instead of the layout's
         * handle id. The view which has this id in the layout of the current view will be
         * used as the handle to touch and drag.
         */
        public int handleId;
        
        /**
         * Horizontal gravity of the child.
         */
        public int gravity;

        /***********************************************************************/
        /* Initialized during layout and used for drawing and drag processing. */
        /***********************************************************************/

        /**
         * Left top position of the child in content coordinates - initialized during measuring.
         */
        private int left;
        private int top;
        
        /**
         * Top position when the user is in the middle of a drag operation and we momentarily
         * shift the child elements on the screen in order to show where the view would be
         * dropped.
         */
        private int shiftedTop;

        /**
         * Handle bounds in this layout's coordinates. Computed during layout.
         */
        private Rect handleBounds;

        /**
         * Handle view used for hit-testing. Computed during layout.
         */
        private View handleView;

        /**
         * Parse the list layout parameters from xml or as an inline style
         */
        public DragLayoutParams(final Context context, final AttributeSet attrs)
        {
            super(context, attrs);
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragAndDropLinearLayout_LayoutParams);
            try
            {
                // A handleId of 0 means this child falls back to the layout's handle id.
                handleId = a.getResourceId(R.styleable.DragAndDropLinearLayout_LayoutParams_layout_handleId, 0);
                final TypedArray g = context.obtainStyledAttributes(attrs, R.styleable.DragAndDropLinearLayout);
                gravity = g.getInt(R.styleable.DragAndDropLinearLayout_android_gravity, Gravity.LEFT);
                g.recycle();
            }
            finally
            {
                a.recycle();
            }
        }
        
        public DragLayoutParams(final int width, final int height)
        {
            super(width, height);
        }
    }
    
    /**
     * Tracks the touch velocity for flinging.
     */
    private VelocityTracker velocityTracker;
    
    /**
     * Listener for changed scroll position.
     */
    private ScrollListener scrollListener;
    
    /**
     * Listener for changed visibility.
     */
    private VisibilityListener visibilityListener;
    
    /**
     * Listener to notify when an item moves its place, allowing the user to update
     * the underlying data collection.
     */
    private DropListener dropListener;

    /**
     * State and position information about the drag
     */
    private DragState dragState;
    private int handleId;
    private int minDragScrollSpeed;
    private int maxDragScrollSpeed;
    private float dragScrollStartPercentage;
    private float dragShiftStartPercentage;
    private float dragShiftEndPercentage;
    private int dragTopLimit;
    private int dragBottomLimit;

    /**
     * Various scrolling parameters
     */
    private OverScroller scroller;
    private int touchSlop;
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;

    /**
     * Boolean flag to globally enable or disable drag and drop while still keeping the scrolling.
     */
    private boolean enableDragAndDrop;

    /**
     * Temporary rect to keep from allocating during scrolling and dragging
     */
    private Rect tempRect;
    
    /**
     * Calculated in onMeasure
     */
    private int contentHeight;
    
    /**
     * Indices of the first and last visible children, -1 if there is none.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    
    /**
     * Set of all the views which were visible to the user to fire onViewVisible Events
     */
    private Set<View> visibleViews = new HashSet<View>();
    
    /**
     * Last touch event y coordinate. Used for scrolling the view.
     */
    private int lastTouchY = -1;
    
    /*************/
    /** Classes **/
    /*************/
    
    private class DragState
    {
        public DragMode state;
        public View draggedView;
        public int draggedTop;
        public int touchY;
        public int touchOffset;
        /**
         * Signed pixels per auto scroll message: negative scrolls up, positive scrolls down.
         */
        public int autoScrollDelta;
        
        public DragState()
        {
            this.state = DragMode.NO_DRAG;
        }
        
        /**
         * Compute the auto scroll speed from the touch position - negative values scroll up
         */
        public void updateAutoScrollSpeed(final int eventY)
        {
            // Outside both zones autoScrollDelta keeps its previous value. updateAutoScroll only
            // calls this inside a zone.
            if (eventY < getHeight() * dragScrollStartPercentage)
            {
                // The top zone maps eventY linearly from maxDragScrollSpeed at eventY 0 down to
                // minDragScrollSpeed at the zone's lower edge. With height 1000, start 0.1, min 5
                // and max 30: eventY 50 gives -50*25/100+30 = 17.5, truncated to 17 and negated to
                // -17.
                autoScrollDelta = (int) (- eventY * (maxDragScrollSpeed-minDragScrollSpeed)
                        / (getHeight() * dragScrollStartPercentage)
                        + maxDragScrollSpeed);
                // The clamp keeps the speed within [min, max] before the sign is flipped. The
                // result is negative, so the scroll moves up.
                autoScrollDelta = -Math.max(Math.min(autoScrollDelta, maxDragScrollSpeed), minDragScrollSpeed);
            }
            else if (eventY > getHeight() * (1 - dragScrollStartPercentage))
            {
                // The bottom zone is the mirror image: it gives min at eventY = height*(1-start)
                // and max at eventY = height. With the same numbers, eventY 950 gives (23750 -
                // 22000)/100 = 17.5, truncated to 17.
                autoScrollDelta = (int) ((eventY * (maxDragScrollSpeed-minDragScrollSpeed)
                + getHeight() * (minDragScrollSpeed - maxDragScrollSpeed*(1-dragScrollStartPercentage)))
                / (getHeight() * dragScrollStartPercentage));
                autoScrollDelta = Math.max(Math.min(autoScrollDelta, maxDragScrollSpeed), minDragScrollSpeed);
            }
        }
        
        /**
         * Compute touch drag position - may be a negative value
         */
        public void updateDragPosition(final int eventY)
        {
            touchY = eventY;
            // draggedTop is in content coordinates and may be negative. touchY stays in view
            // coordinates for the auto scroll loop.
            draggedTop = toContentY(eventY) - touchOffset;
            
            if (dragTopLimit != -1)
            {
                // Both limits are in content pixels, computed from the limit children's laid-out
                // positions.
                final int topLimitY = getDragTopLimitY();
                if (draggedTop < topLimitY)
                {
                    draggedTop = topLimitY;
                }
            }
            
            if (dragBottomLimit != -1)
            {
                final int bottomLimitY = getDragBottomLimitY();
                if (dragState.draggedTop + dragState.draggedView.getHeight() > bottomLimitY)
                {
                    draggedTop = bottomLimitY - dragState.draggedView.getHeight();
                }
            }
        }
    }
    
    /**
     * The auto scroller gets started when the user drags near the top or bottom edge.
     */
    private class AutoScrollHandler extends Handler
    {
        @Override
        public void handleMessage(final Message msg)
        {
            // The loop keeps going only while the dragged view is strictly inside the limit
            // children. updateDragPosition clamps to exactly the limit, so reaching a limit ends
            // it. With no limits the getters return Integer.MIN_VALUE and MAX_VALUE, so only
            // removeMessages stops it.
            if ( (msg.what == MSG_AUTO_SCROLL) && dragState.draggedTop > getDragTopLimitY()
               && (dragState.draggedTop + dragState.draggedView.getHeight()) < getDragBottomLimitY() )
            {
                // Perform the actual scroll
                onLayout(false, getLeft(), getTop(), getRight(), getBottom());
                // Content moves by the last computed autoScrollDelta. clampedScrollBy stops it at
                // either end of the content.
                clampedScrollBy(0, dragState.autoScrollDelta);
                // The finger has not moved but the content has. draggedTop is recomputed from the
                // stored view y so the view stays under the finger.
                dragState.updateDragPosition(dragState.touchY);

                // Recursively call the handler again and again
                autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, ValueAnimator.getFrameDelay());
            }
        }
    }

    /**
     * The handler is bound to the looper of the thread that creates the layout, so the auto scroll
     * loop runs on that thread.
     */
    private Handler autoScrollHandler = new AutoScrollHandler();
    
    private enum DragMode
    {
        NO_DRAG,
        DRAGGING
    }
    
    /*************************/
    /** Overridden methods. **/
    /*************************/

    public DragAndDropLinearLayout(final Context context)
    {
        this(context, null);
    }

    public DragAndDropLinearLayout(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, R.attr.dragAndDropLinearLayoutStyle);
    }

    public DragAndDropLinearLayout(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        // Parse xml attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragAndDropLinearLayout, defStyle, 0);
        this.handleId = a.getResourceId(R.styleable.DragAndDropLinearLayout_handleId, 0);
        
        // The defaults are in raw pixels, since getDimensionPixelSize returns a default
        // unconverted.
        this.minDragScrollSpeed = a.getDimensionPixelSize(R.styleable.DragAndDropLinearLayout_minDragScrollSpeed,
                DEFAULT_MIN_DRAG_SCROLL_SPEED);
        this.maxDragScrollSpeed = a.getDimensionPixelSize(R.styleable.DragAndDropLinearLayout_maxDragScrollSpeed,
                DEFAULT_MAX_DRAG_SCROLL_SPEED);
        
        this.dragScrollStartPercentage = a.getFloat(R.styleable.DragAndDropLinearLayout_dragScrollStartPercentage,
                DEFAULT_DRAG_SCROLL_START_PERCENTAGE);
        this.dragShiftStartPercentage = a.getFloat(R.styleable.DragAndDropLinearLayout_dragShiftStartPercentage,
                DEFAULT_DRAG_SHIFT_START_PERCENTAGE);
        this.dragShiftEndPercentage = a.getFloat(R.styleable.DragAndDropLinearLayout_dragShiftEndPercentage,
                DEFAULT_DRAG_SHIFT_END_PERCENTAGE);
        
        // -1 means no limit on either side.
        this.dragTopLimit = a.getInteger(R.styleable.DragAndDropLinearLayout_dragTopLimit, -1);
        this.dragBottomLimit = a.getInteger(R.styleable.DragAndDropLinearLayout_dragBottomLimit, -1);
        
        // Recycle the typed array
        a.recycle();

        // Get the configuration for the constants
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        // Create the scroller object
        this.scroller = new OverScroller(context, null);
        this.scroller.setFriction(0.015f);
        
        // Create the rect and drag state
        this.tempRect = new Rect();
        this.dragState = new DragState();
        this.enableDragAndDrop = true;
        
        // Drawing needs to be explicitly enabled due to us being a view group
        this.setWillNotDraw(false);

        // Make everything focusable
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // The layout takes focus before its children, which makes it available as the fallback
        // after a drop.
        this.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }
    
    /**
     * Unclamped linear map: inMin gives outMin and inMax gives outMax. inMin must differ from
     * inMax.
     */
    private float remapValue(final float value, final float inMin, final float outMin, final float inMax, final float outMax)
    {
        // Linear mapping of [inMin, inMax] onto [outMin, outMax]
        return ((value*(outMax-outMin) + outMin*inMax - outMax*inMin)/(inMax-inMin));
    }
    
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        this.handleSizeChange(w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private float clampUnit(final float value)
    {
        return Math.min(1, Math.max(0, value));
    }

    public void scrollToPosition(final int position)
    {
        // An out-of-range position gives a null child, which ensureChildVisible ignores.
        ensureChildVisible(getChildAt(position));
    }
    
    private float computeShiftDownFraction(final int top, final int height, final int draggedTop)
    {
        // A sibling above the dragged view is fully shifted down (1) once draggedTop is less than
        // dragShiftStartPercentage of its height below the sibling's top. It is not shifted at all
        // (0) at dragShiftEndPercentage or more. With height 100 and start/end 0.5/0.85: an offset
        // of 50 gives 1, 85 gives 0, and 67.5 gives 0.5. dragShiftEndPercentage must differ from
        // dragShiftStartPercentage, or this divides by zero.
        final float fraction = 1f - ((draggedTop - top) - height*dragShiftStartPercentage)
                / (height * (dragShiftEndPercentage-dragShiftStartPercentage));
        return clampUnit(fraction);
    }

    private float computeShiftUpFraction(final int top, final int height, final int draggedTop)
    {
        // This uses the dragged view's bottom edge relative to the top of the sibling below. With
        // sibling height 100 and 0.5/0.85, a distance of 50 gives 0 and 85 or more gives 1,
        // meaning fully shifted up.
        final float distance = draggedTop + dragState.draggedView.getHeight() - top;
        final float fraction = (distance - height*dragShiftStartPercentage)
                / (height * (dragShiftEndPercentage-dragShiftStartPercentage));
        return clampUnit(fraction);
    }

    @Override
    protected boolean checkLayoutParams(final ViewGroup.LayoutParams p)
    {
        return p instanceof DragLayoutParams;
    }

    @Override
    public void computeScroll() {
        // This steps the fling one frame at a time. invalidate schedules the next frame until the
        // scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollToClamped(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected int computeVerticalScrollRange()
    {
        return contentHeight;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas)
    {
        // Hide the dragged view from super.dispatchDraw
        int visibility = 0;

        // Hide the dragged view
        if (dragState.state == DragMode.DRAGGING)
        {
            // super.dispatchDraw must not draw the dragged view in its layout slot. Its own
            // visibility is saved here and restored after the manual draw.
            visibility = dragState.draggedView.getVisibility();
            dragState.draggedView.setVisibility(INVISIBLE);
        }

        // First draw the elements, then the dragged view
        super.dispatchDraw(canvas);

        if (dragState.state == DragMode.DRAGGING)
        {
            canvas.save();
            // draggedTop is in content coordinates, the same space children are laid out in, so
            // the view is drawn where the finger is rather than at its slot.
            canvas.translate(dragState.draggedView.getLeft(), dragState.draggedTop);

            // Clip restrictive since we don't check if something needs to be invalidated
            canvas.clipRect(0, 0, dragState.draggedView.getWidth(), dragState.draggedView.getHeight());
            
            // Draw the dragged view
            canvas.saveLayerAlpha(0, 0, dragState.draggedView.getWidth(), dragState.draggedView.getHeight(), 128, Canvas.ALL_SAVE_FLAG);
            // The view is drawn at alpha 128 of 255, about half opacity, inside its own bounds.
            dragState.draggedView.draw(canvas);
            dragState.draggedView.setVisibility(visibility);

            // Restore canvas save state
            canvas.restore();
            // Two restores match the save and the saveLayerAlpha above.
            canvas.restore();
        }
    }

    public int getDragBottomLimit()
    {
        return this.dragBottomLimit;
    }
    
    public float getDragScrollStartPercentage()
    {
        return this.dragScrollStartPercentage;
    }
    
    public float getDragShiftEndPercentage()
    {
        return this.dragShiftEndPercentage;
    }
    
    public float getDragShiftStartPercentage()
    {
        return this.dragShiftStartPercentage;
    }
    
    public int getDragTopLimit()
    {
        return this.dragTopLimit;
    }

    public boolean getEnableDragAndDrop()
    {
        return enableDragAndDrop;
    }
    
    public int getFirstVisiblePosition()
    {
        return this.firstVisiblePosition;
    }
    
    public int getHandleId()
    {
        return this.handleId;
    }
    
    public int getLastVisiblePosition()
    {
        return this.lastVisiblePosition;
    }
    
    public int getMaxDragScrollSpeed()
    {
        return this.maxDragScrollSpeed;
    }
    
    public int getMinDragScrollSpeed()
    {
        return this.minDragScrollSpeed;
    }
    
    /**
     * Computes the scrolling delta needed to bring the given rectangle on screen.
     */
    protected int computeScrollDelta(final Rect rect)
    {
        final int count = getChildCount();
        if (count == 0)
        {
            return 0;
        }

        final int height = getHeight();
        int screenTop = getScrollY();
        int screenBottom = screenTop + height;

        final int fadingEdge = getVerticalFadingEdgeLength();

        int scrollYDelta = 0;
        // A fading edge is reserved at the top unless the rect starts at content top.
        if (rect.top > 0)
        {
            screenTop += fadingEdge;
        }
        if (rect.bottom < getChildAt(0).getHeight())
        {
            screenBottom -= fadingEdge;
        }

        // The rect is in content coordinates. A rect taller than the screen is aligned by its top
        // when scrolling down and by its bottom when scrolling up.
        if (rect.bottom > screenBottom && rect.top > screenTop)
        {
            // need to move down to get it in view: move down just enough so
            // that the entire rectangle is in view (or at least the first
            // screen size chunk).

            if (rect.height() > height)
            {
                // just enough to get screen size chunk on
                scrollYDelta += rect.top - screenTop;
            }
            else
            {
                // get entire rect at bottom of screen
                scrollYDelta += rect.bottom - screenBottom;
            }
        }
        else if (rect.top < screenTop && rect.bottom < screenBottom)
        {
            // need to move up to get it in view: move up just enough so that
            // entire rectangle is in view (or at least the first screen
            // size chunk of it).

            if (rect.height() > height)
            {
                // screen size chunk
                scrollYDelta -= screenBottom - rect.bottom;
            }
            else
            {
                // entire rect at top
                scrollYDelta -= screenTop - rect.top;
            }
        }

        return scrollYDelta;
    }

    public void setEnableDragAndDrop(final boolean enableDragAndDrop)
    {
        this.enableDragAndDrop = enableDragAndDrop;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent e)
    {
        final int action = e.getAction();
        switch (action)
        {
            // If no handle is hit, the touch is taken only while a fling is still running, so the
            // tap stops the fling instead of reaching a child.
            case MotionEvent.ACTION_DOWN:

                // Save touch position for moving - do this just in case scrolling is active somewhere else
                lastTouchY = (int) e.getY();

                // Find the handle that was touched
                final int eventX = (int) e.getX();
                final int eventY = (int) e.getY();
                final int index = findChildIndexAt(eventX, eventY);

                // If we have clicked on a view but not on a handle, this will be -1
                if (index != -1 && enableDragAndDrop)
                {
                    // Check if we are in the allowed top bounds
                    if (dragTopLimit != -1 && index <= dragTopLimit)
                    {
                        // Children at or above dragTopLimit, or at or below dragBottomLimit, are
                        // fixed and never start a drag. The limits are child indices, and -1 means
                        // no limit.
                        return false;
                    }
  
                    // Check if we are in the allowed bottom bounds
                    if (dragBottomLimit != -1 && index >= dragBottomLimit)
                    {
                        return false;
                    }
                    
                    // Save State of dragging
                    dragState.state = DragMode.DRAGGING;
                    
                    // DragItem and y offset of touch inside this view
                    dragState.draggedView = getChildAt(index);
                    // touchOffset is the grab point inside the child in content coordinates.
                    // Subtracting it later keeps that same point under the finger.
                    dragState.touchOffset = toContentY((int) e.getY()) - ((DragLayoutParams) getChildAt(index).getLayoutParams()).top;
                    dragState.updateDragPosition((int) e.getY());
                    updateAutoScroll((int) e.getY());
                    
                    // Intercepting on down sends the whole gesture to onTouchEvent, so the child
                    // under the handle never sees this touch.
                    return true;
                }

                // Return whether we stopped scrolling or not; that determines whether to intercept
                return !scroller.isFinished();
                
            case MotionEvent.ACTION_MOVE:

                // Scrolling is taken over only after movement beyond touch slop. lastTouchY is
                // reset here so the scroll starts without a jump the size of the slop.
                if (Math.abs(e.getY() - lastTouchY) > touchSlop)
                {
                    // If the user started a move event, consume the event
                    lastTouchY = (int) e.getY();
                    return true;
                }
            
                // Return false, maybe the user just used his finger on something or only one movement register
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // reset the last touch event location to prevent accidental scrolls
                lastTouchY = -1;
                return false;
                
            default:
                return false;
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
    {
        // Iterate through all children
        final int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            final View view = getChildAt(i);
            final DragLayoutParams lp = (DragLayoutParams) view.getLayoutParams();

            // While dragging, the dragged view keeps its own slot (it is hidden and drawn by
            // dispatchDraw). Every other child moves toward the gap.
            if (dragState.state != DragMode.DRAGGING || dragState.draggedView == view)
            {
                view.layout(lp.left + lp.leftMargin, lp.top, lp.left + view.getMeasuredWidth() + lp.leftMargin,
                        lp.top + view.getMeasuredHeight());
            }
            else if (dragState.state == DragMode.DRAGGING)
            {
                final DragLayoutParams dragLp = (DragLayoutParams) dragState.draggedView.getLayoutParams();
                
                // Case split: Move in top or bottom direction (or here nothing at all)
                if (lp.top < dragLp.top)
                {
                    // Only children above the dragged view shift down, by up to the dragged view's
                    // height plus its vertical margins.
                    final float fraction = computeShiftDownFraction(lp.top, view.getMeasuredHeight(), dragState.draggedTop);
                    
                    final float distanceToMoveDown = fraction *
                            (dragState.draggedView.getMeasuredHeight() + dragLp.topMargin + dragLp.bottomMargin);
                    
                    final int newTop = (int) (lp.top + distanceToMoveDown);
                    // The child is laid out again only when its shifted top actually changes.
                    if (newTop != lp.shiftedTop)
                    {
                        lp.shiftedTop = newTop;
                        view.layout(lp.left + lp.leftMargin, lp.shiftedTop,
                                lp.left + view.getMeasuredWidth() + lp.leftMargin,
                                lp.shiftedTop + view.getMeasuredHeight());
                    }
                }
                else
                {
                    final float fraction = computeShiftUpFraction(lp.top, view.getMeasuredHeight(), dragState.draggedTop);

                    final float distanceToMoveUp = fraction *
                            (dragState.draggedView.getMeasuredHeight() + dragLp.topMargin + dragLp.bottomMargin);
                    
                    final int newTop = (int) (lp.top - distanceToMoveUp);
                    if (newTop != lp.shiftedTop)
                    {
                        lp.shiftedTop = newTop;
                        view.layout(lp.left + lp.leftMargin, lp.shiftedTop,
                                lp.left + view.getMeasuredWidth() + lp.leftMargin,
                                lp.shiftedTop + view.getMeasuredHeight());
                    }
                }
                
            }
            
            // Update handle bounds
            int ownHandleId = this.handleId;
            // A positive per-child handleId overrides the layout's handle id. 0 means no handle,
            // so the child cannot be dragged.
            if (lp.handleId > 0)
            {
                ownHandleId = lp.handleId;
            }
            if (ownHandleId != 0)
            {
                final View handleView = view.findViewById(ownHandleId);
                if (handleView != null)
                {
                    lp.handleView = handleView;
                    lp.handleBounds = new Rect();
                    lp.handleView.getDrawingRect(lp.handleBounds);
                    // The handle bounds end up in content coordinates, which is why
                    // findChildIndexAt converts touch points with the scroll offset. If the handle
                    // view is not found, the previous bounds are kept.
                    offsetDescendantRectToMyCoords(lp.handleView, lp.handleBounds);
                }
            }
        }
        
        // Compute first visible position
        updateVisibleChildren();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // Measure children and add vertical layout
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int initialTop = getPaddingTop();
        int top = initialTop;
        
        final int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            final View child = getChildAt(i);

            // Measure all the views - the whole view should not be wider than the parent view anyway
            measureChildWithMargins(child, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED), 0);

            // Layout the views, implementing gravity
            final DragLayoutParams lp = (DragLayoutParams) child.getLayoutParams();
            int topMargin = lp.topMargin;
            if (i > 0)
            {
                // Margins add rather than collapse: the gap between two children is the previous
                // bottomMargin plus this topMargin.
                topMargin += ((DragLayoutParams) getChildAt(i-1).getLayoutParams()).bottomMargin;
            }
            // Gravity must match exactly. Combined flags such as RIGHT|CENTER_VERTICAL, and START,
            // fall to the default left placement.
            switch (lp.gravity)
            {
                case Gravity.LEFT:
                    lp.left = this.getPaddingLeft();
                    break;

                case Gravity.RIGHT:
                    // The left margin is subtracted here because layout adds it back. The right
                    // edge therefore ends rightMargin + paddingRight from the edge, and never
                    // starts left of paddingLeft.
                    lp.left = Math.max(getPaddingLeft(),
                            width - child.getMeasuredWidth() - lp.rightMargin - lp.leftMargin - getPaddingRight());
                    break;

                case Gravity.CENTER_HORIZONTAL:
                    lp.left = Math.max(getPaddingLeft(), width/2 - child.getMeasuredWidth()/2);
                    break;

                case Gravity.CENTER:
                    lp.left = Math.max(getPaddingLeft(), width/2 - child.getMeasuredWidth()/2);
                    break;

                default:
                    lp.left = this.getPaddingLeft();
                    break;
            }
            
            // lp.top is the child's top edge after its margin. With paddingTop 0, heights 100 and
            // 50, and margins 10 top / 5 bottom: child 0 gets top 10; child 1 gets top 110+15 =
            // 125; the final total is 175+5 = 180.
            lp.top = top + topMargin;
            top += child.getMeasuredHeight() + topMargin;
            if (i == count-1)
            {
                top += lp.bottomMargin;
            }
            
        }

        // Calculate our own size, with 16dp of extra space at the bottom
        int oldContentHeight = contentHeight;
        // contentHeight adds paddingBottom and 16dp of slack below the last child. It bounds every
        // scroll clamp and the scroll range.
        contentHeight = top + getPaddingBottom()
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(contentHeight, heightMeasureSpec));

        // If the contentHeight changed, re-position the view
        if (oldContentHeight != contentHeight)
        {
            // Zeros are passed as sizes, so the focus check in handleSizeChange tests a
            // zero-height window at the current scroll offset.
            handleSizeChange(0, 0, 0, 0);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state)
    {
        // Pass on to super and scroll
        final Bundle bundle = (Bundle) state;
        // The state must be the Bundle written by onSaveInstanceState.
        super.onRestoreInstanceState(bundle.getBundle("superState"));

        final int firstVisibleItem = bundle.getInt("firstVisibleItem");
        if (firstVisibleItem != -1 && firstVisibleItem < this.getChildCount())
        {
            // The view is laid out in post, therefore we need to defer scrolling too
            final float viewScrollPercentage = bundle.getFloat("viewScrollPercentage");
            // Children are not laid out yet at restore time, so the scroll waits for a posted
            // runnable.
            post(new Runnable() {
                @Override
                public void run()
                {
                    // Goal: Move child number firstVisibleItem X percent away from top,
                    // immediately scroll to its top and then scroll by the delta
                    scrollToClamped(0, DragAndDropLinearLayout.this.getChildAt(firstVisibleItem).getTop());
                    // Scrolling the saved fraction of the child's height restores the offset
                    // within it.
                    clampedScrollBy(getScrollX(), (int) (viewScrollPercentage*getChildAt(firstVisibleItem).getHeight()));
                }
            });
        }
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        // Save the first visible item and how far it is scrolled
        final Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("firstVisibleItem", firstVisiblePosition);
        
        if (firstVisiblePosition != -1)
        {
            // This stores the fraction of the first visible child lying above the scroll offset.
            // With top 200, height 101 and scrollY 250, that is 50/100 = 0.5. It is negative when
            // the child starts below the offset.
            final View firstVisibleChild = getChildAt(firstVisiblePosition);
            // Save the scroll position relative to the first visible child

            bundle.putFloat("viewScrollPercentage", remapValue(getScrollY(),
                    firstVisibleChild.getTop(), 0,
                    firstVisibleChild.getTop() + firstVisibleChild.getHeight() - 1, 1));
        }
        return bundle;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev)
    {
        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        int deltaY = 0;
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished())
                {
                    scroller.forceFinished(true);
                }
                break;
                
            case MotionEvent.ACTION_MOVE:

                if (dragState.state == DragMode.DRAGGING)
                {
                    // Compute the new position and update the auto scroll handler
                    dragState.updateDragPosition((int) ev.getY());

                    // The siblings are laid out again so their shifted positions follow the new
                    // draggedTop.
                    onLayout(false, getLeft(), getTop(), getRight(), getBottom());
                    
                    // Update the auto scroll if the item gets dragged over to the top or bottom
                    updateAutoScroll((int) ev.getY());
                    invalidate();
                    
                }
                else
                {
                    // Calculate and update the new touch
                    deltaY = (int) (lastTouchY - ev.getY());
                    lastTouchY = (int) ev.getY();
                    // deltaY is positive when the finger moves up, which scrolls the content down.
                    clampedScrollBy(0, deltaY);
                    
                }
                break;

            case MotionEvent.ACTION_UP:

                if (dragState.state == DragMode.DRAGGING)
                {
                    // Finish the dragging and also the autoscroll - in that order
                    dropDraggedChild((int) ev.getY());
                }
                else
                {
                    // Finish the touching with a fling

                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity is measured in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    final int initialVelocityY = (int) velocityTracker.getYVelocity();

                    if (Math.abs(initialVelocityY) > minimumFlingVelocity)
                    {
                        // The velocity is negated because a downward finger motion must lower
                        // scrollY. The fling range is [0, contentHeight - height], or 0 when the
                        // content fits.
                        scroller.fling(getScrollX(), getScrollY(), 0, -initialVelocityY, 0, 0, 0, Math.max(0, contentHeight - getHeight()));
                        invalidate();
                    }
                }
                // fall through

            case MotionEvent.ACTION_CANCEL:

                // Cleanup the drag or recycle the velocity tracker
                if (dragState.state == DragMode.DRAGGING)
                {
                    dropDraggedChild((int) ev.getY());
                }
                else
                {
                    // UP falls through to here. A drag was already dropped in UP and the state is
                    // NO_DRAG, so the drop is not repeated and the tracker is recycled. A CANCEL
                    // during a drag commits the drop at the cancel position.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
                
        }

        return true;
    }

    @Override
    public void requestChildFocus(final View child, final View focused)
    {
        // Scroll view into view to the user
        if (dragState.state != DragMode.DRAGGING)
        {
            // Focus changes do not scroll during a drag, so the content stays put under the
            // finger.
            scrollViewIntoView(child);
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestChildRectangleOnScreen(final View child, final Rect rectangle,
            final boolean immediate)
    {
        // The rectangle might be off screen - we only scroll it into view
        offsetDescendantRectToMyCoords(child, rectangle);
        // The caller's rect is converted into this layout's coordinates in place. immediate is not
        // used; the scroll always happens at once.
        return scrollRectOnScreen(rectangle, immediate);
    }

    /*************************/
    /** Inherited methods. **/
    /*************************/

    @Override
    protected DragLayoutParams generateDefaultLayoutParams()
    {
        return new DragLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public DragLayoutParams generateLayoutParams(final AttributeSet attrs)
    {
        return new DragLayoutParams(getContext(), attrs);
    }

    @Override
    protected DragLayoutParams generateLayoutParams(final ViewGroup.LayoutParams p)
    {
        // Only width and height carry over. Margins, gravity and handleId start at their defaults.
        return new DragLayoutParams(p.width, p.height);
    }

    /***********************/
    /** Setter functions. **/
    /***********************/

    public void setDragBottomLimit(final int dragBottomLimit)
    {
        this.dragBottomLimit = dragBottomLimit;
    }
    
    public void setDragScrollStartPercentage(final float dragScrollStartPercentage)
    {
        this.dragScrollStartPercentage = dragScrollStartPercentage;
    }
    
    public void setDragShiftEndPercentage(final float dragShiftEndPercentage)
    {
        this.dragShiftEndPercentage = dragShiftEndPercentage;
    }
    
    public void setDragShiftStartPercentage(final float dragShiftStartPercentage)
    {
        this.dragShiftStartPercentage = dragShiftStartPercentage;
    }
    
    public void setDragTopLimit(final int dragTopLimit)
    {
        this.dragTopLimit = dragTopLimit;
    }
    
    public void setDropListener(final DropListener dropListener)
    {
        this.dropListener = dropListener;
    }
    
    public void setHandleId(final int handleId)
    {
        this.handleId = handleId;
    }
    
    public void setMaxDragScrollSpeed(final int maxDragScrollSpeed)
    {
        this.maxDragScrollSpeed = maxDragScrollSpeed;
    }
    
    public void setMinDragScrollSpeed(final int minDragScrollSpeed)
    {
        this.minDragScrollSpeed = minDragScrollSpeed;
    }

    public void setScrollListener(final ScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    public void setVisibilityListener(final VisibilityListener visibilityListener)
    {
        this.visibilityListener = visibilityListener;
    }

    /**************************************/
    /** Everything else (custom methods). **/
    /**************************************/

    private void clampedScrollBy(final int scrollX, final int scrollY)
    {
        int myScrollY = scrollY;
        int childScrollY = myScrollY;
        
        // Before scrolling: If we are at the top, do not scroll lower
        if (childScrollY + getScrollY() < 0)
        {
            myScrollY = -(getScrollY());
        }
        
        // Or if we are at the bottom, do not scroll any further down
        else if (childScrollY + getScrollY() + getHeight() > contentHeight)
        {
            // When the content is shorter than the view, downward scrolling is blocked entirely.
            if (getHeight() < contentHeight)
            {
                // The scroll is clamped to end exactly at the content bottom. With content 1200,
                // height 1000, scrollY 150 and a request of +100, it scrolls by 50.
                myScrollY = contentHeight - getHeight() - getScrollY();
            }
            else
            {
                myScrollY = 0;
            }
        }

        scrollBy(scrollX, myScrollY); // we scroll ourselves
        // The listener is notified even when the clamped delta is 0.
        notifyScrollChanged(scrollX, getScrollY());
    }

    /**
     * Update the visible children and notify the listener about the new scroll position.
     */
    private void notifyScrollChanged(final int scrollX, final int scrollY)
    {
        // Compute first visible position
        updateVisibleChildren();

        if (this.scrollListener != null)
        {
            this.scrollListener.onScrollChanged(scrollY);
        }
    }

    private void scrollToBottom()
    {
        scrollToClamped(0, contentHeight - getHeight());
        notifyScrollChanged(0, getScrollY());
    }

    private void scrollViewIntoView(final View child)
    {
        child.getDrawingRect(tempRect);
        offsetDescendantRectToMyCoords(child, tempRect);
        final int scrollDelta = computeScrollDelta(tempRect);
        clampedScrollBy(0, scrollDelta);
    }

    private boolean scrollRectOnScreen(final Rect rect, final boolean immediate)
    {
        // Just compute delta based on rectangle and scroll
        final int delta = computeScrollDelta(rect);
        final boolean scroll = (delta != 0);
        if (scroll)
        {
            // Use our clamped scroll for properly returning to the end
            clampedScrollBy(0, delta);
        }
        return scroll;
    }

    private void ensureChildVisible(final View child)
    {
        if (child == null)
        {
            return;
        }
        child.getDrawingRect(tempRect);
        offsetDescendantRectToMyCoords(child, tempRect);

        // Bring the views to the top of the element
        if (tempRect.top >= getScrollY() + getHeight() - tempRect.height() || tempRect.top < getScrollY())
        {
            // The child's top is moved to the top edge only when it is not fully on screen. The
            // clamp may stop short near the end of the content.
            scrollToClamped(0, tempRect.top);
        }
    }
    
    private void scrollToClamped(final int scrollX, final int scrollY)
    {
        // Clamp boundaries - the current layout may have found out views have a smaller size
        // and in that case the scroll position has to move further up.
        int myScrollY = scrollY;
        // The target is clamped to [0, max(0, contentHeight - height)], so a shorter layout pulls
        // the position back up.
        if (myScrollY < 0)
        {
            myScrollY = 0;
        }
        else if (myScrollY > Math.max(0, contentHeight - getHeight()))
        {
            myScrollY = Math.max(0, contentHeight - getHeight());
        }

        scrollTo(scrollX, myScrollY);
        notifyScrollChanged(scrollX, getScrollY());
    }
    
    /**
     * Change from view coordinates to list coordinates.
     */
    private int toContentY(final int eventY)
    {
        return eventY + getScrollY();
    }
    
    /**
     * Change from view's coordinates to list coordinates.
     */
    private int toContentX(final int eventX)
    {
        return eventX + getScrollX();
    }
    
    /**
     * Checks which handle has been touched for the start of the drag operation.
     * 
     * @param eventX  X coordinate relative to the view group.
     * @param eventY  Y coordinate relative to the view group.
     */
    private int findChildIndexAt(final int eventX, final int eventY)
    {
        // Return first view whose visible handle contains the given coordinates. Might return -1
        final int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            // Convert to content coordinates
            final int interactionX = toContentX(eventX);
            final int interactionY = toContentY(eventY);
            final DragLayoutParams lp = (DragLayoutParams) getChildAt(i).getLayoutParams();
            // Handles that are not VISIBLE are ignored. The first child whose handle contains the
            // point wins.
            if (lp.handleBounds != null && lp.handleView.getVisibility() == VISIBLE
                    && lp.handleBounds.contains(interactionX, interactionY))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Calls the auto scroll message handler with the current available data or suspends it
     */
    private void updateAutoScroll(final int eventY)
    {
        // Update the auto scroll speed
        if (eventY < getHeight() * dragScrollStartPercentage
                || eventY > getHeight() * (1 - dragScrollStartPercentage))
        {
            // The zone bounds match updateAutoScrollSpeed, so the speed is only computed where it
            // is defined.
            dragState.updateAutoScrollSpeed(eventY);

            // Send a message to the auto scroll handler to start the auto scrolling
            if (!autoScrollHandler.hasMessages(MSG_AUTO_SCROLL))
            {
                // At most one auto scroll message is queued, so repeated move events do not start
                // parallel loops.
                autoScrollHandler.sendEmptyMessage(MSG_AUTO_SCROLL);
            }
        }
        else
        {
            // Stop scrolling
            if (autoScrollHandler.hasMessages(MSG_AUTO_SCROLL))
            {
                autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
            }
        }
    }
    
    private void updateVisibleChildren()
    {
        int newFirstVisiblePosition = findFirstVisibleChild(getScrollY());
        int newLastVisiblePosition = -1;
        if (newFirstVisiblePosition != -1)
        {
            for (int i = newFirstVisiblePosition; i < getChildCount(); i++)
            {
                // The last visible child is the first visible one whose successor is not visible,
                // or the final child.
                if (isChildVisible(i, getScrollY())
                        && ((i == getChildCount() - 1) || !isChildVisible(i + 1, getScrollY())))
                {
                    newLastVisiblePosition = i;
                    break;
                }
            }
        }
        
        // Changed visible children? -- Get invisible views first, then add the newly visible views
        final Set<View> newVisibleViews = new HashSet<View>();
        if (newFirstVisiblePosition >= 0)
        {
            for (int i = newFirstVisiblePosition; i <= newLastVisiblePosition; i++)
            {
                newVisibleViews.add(getChildAt(i));
            }
        }
        
        // Remove the ones that are visible no longer
        final Collection<View> invisibleViews = new ArrayList<View>();
        for (final View view : visibleViews)
        {
            if (!newVisibleViews.contains(view))
            {
                invisibleViews.add(view);
            }
        }
        visibleViews.removeAll(invisibleViews);
        
        // Now add the new visible ones and their listener
        for (final View view : newVisibleViews)
        {
            // onViewVisible fires only when a view enters the visible set. A view that scrolls out
            // and back fires again.
            if (!visibleViews.contains(view))
            {
                visibleViews.add(view);
                
                // Fire event
                if (this.visibilityListener != null)
                {
                    // The position is the child's index at the moment of firing. It changes after
                    // a drop reorders children.
                    this.visibilityListener.onViewVisible(indexOfChild(view));
                }
            }
        }
        
        firstVisiblePosition = newFirstVisiblePosition;
        lastVisiblePosition = newLastVisiblePosition;
    }

    private int getDragBottomLimitY()
    {
        if (dragBottomLimit != -1)
        {
            final DragLayoutParams lp = (DragLayoutParams) getChildAt(dragBottomLimit).getLayoutParams();
            // The dragged view's bottom may not pass the top edge, margin included, of the child
            // at dragBottomLimit. The index must be a valid child.
            return lp.top - lp.topMargin;
        }
        else
        {
            return Integer.MAX_VALUE;
        }
    }
    
    private int getDragTopLimitY()
    {
        if (dragTopLimit != -1)
        {
            final View topView = getChildAt(dragTopLimit);
            final DragLayoutParams lp = (DragLayoutParams) topView.getLayoutParams();
            // The dragged view's top may not rise above the bottom edge, margin included, of the
            // child at dragTopLimit.
            return lp.top + topView.getHeight() + lp.bottomMargin;
        }
        else
        {
            return Integer.MIN_VALUE;
        }
    }
    
    /**
     * Determines first visible view depending on scroll position passed in as a parameter
     */
    private int findFirstVisibleChild(final int newScrollY)
    {
        final int count = getChildCount();
        int firstDisplayedItem = -1;
        boolean skipDraggedView;
        for (int i = 0; i < count; i++)
        {
            // The dragged view always counts as visible, so it is skipped when looking for the
            // first one.
            skipDraggedView = (dragState.state == DragMode.DRAGGING) && (getChildAt(i) == dragState.draggedView);
            
            if (isChildVisible(i, newScrollY) && !skipDraggedView)
            {
                firstDisplayedItem = i;
                break;
            }
        }
        return firstDisplayedItem;

    }

    private void dropDraggedChild(final int eventY)
    {
        try
        {
            // Layout params are defined
            final DragLayoutParams draggedViewLp = (DragLayoutParams) dragState.draggedView.getLayoutParams();
            final int draggedViewPosition = indexOfChild(dragState.draggedView);
            int draggingToPosition = -1;
            int viewCount = getChildCount();

            // The finally block still runs on this early return, so the drag state is cleared even
            // when nothing is moved.
            if (draggedViewPosition == -1)
            {
                // This view is not even part of this view container anymore
                return;
            }
            
            // In top or bottom direction, remove dragged view and find new index
            if (dragState.draggedTop < draggedViewLp.top)
            {
                // Loop up and check if previous element is too high
                for (int i = draggedViewPosition-1; i >= 0; i--)
                {
                    final View element = getChildAt(i);
                    final DragLayoutParams lp = (DragLayoutParams) element.getLayoutParams();
                    
                    // Case split, check fraction
                    final float fraction = computeShiftDownFraction(lp.top,
                            element.getHeight(), dragState.draggedTop);
                    
                    // The first sibling above that is not fully shifted down is the one the
                    // dragged view lands after. If every sibling above is fully shifted,
                    // draggingToPosition stays -1 and the view goes to index 0.
                    if (fraction < 1)
                    {
                        draggingToPosition = i;
                        break;
                    }
                }
                
                // Remove the current view and add it at the position after the found view
                this.removeViewAt(draggedViewPosition);
                // Indices above the removed view do not change on removal, so the insert index is
                // i+1. Dragging index 3 up past index 1, with index 0 not fully shifted, inserts
                // at 1 and reports (3, 1).
                this.addView(dragState.draggedView, draggingToPosition+1);
                if (this.dropListener != null)
                {
                    this.dropListener.onItemMoved(draggedViewPosition, draggingToPosition+1);
                }
            }
            else
            {
                // Loop down and check if next element is too low
                for (int i = draggedViewPosition+1; i < viewCount; i++)
                {
                    final View element = getChildAt(i);
                    final DragLayoutParams lp = (DragLayoutParams) element.getLayoutParams();

                    final float fraction = computeShiftUpFraction(lp.top,
                            element.getHeight(), dragState.draggedTop);

                    if (fraction < 1)
                    {
                        draggingToPosition = i;
                        break;
                    }
                }
                
                // No unshifted sibling below means the view goes to the end. viewCount-1 is the
                // last index once the view has been removed.
                if (draggingToPosition == -1)
                {
                    draggingToPosition = viewCount;
                }
                
                this.removeViewAt(draggedViewPosition);
                // Removal moves every later index down by one, hence the -1. With 5 children,
                // dragging index 1 down with index 4 found gives removal at 1, insertion at 3, and
                // a report of (1, 3). Dropping without moving reports equal from and to, because
                // the next sibling's fraction is then 0.
                this.addView(dragState.draggedView, draggingToPosition-1);
                
                if (this.dropListener != null)
                {
                    this.dropListener.onItemMoved(draggedViewPosition, draggingToPosition-1);
                }
            }

        }
        finally
        {
            // Finish the gesture and try to set focus back to view
            // Then set drag mode and delete the old view
            dragState.draggedView.requestFocus();

            // The layout takes focus itself (FOCUS_BEFORE_DESCENDANTS) when the dropped view
            // cannot hold focus.
            if (!dragState.draggedView.hasFocus())
            {
                // Fall back to focusing this layout
                requestFocus();
            }

            // Set dragging to false and requestLayout again
            dragState.state = DragMode.NO_DRAG;
            // NO_DRAG must be set before the requestLayout below, so the next layout places every
            // child at lp.top instead of its shifted top.
            dragState.draggedView = null;

            // Stop the autoscrolling
            autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);

            requestLayout();
            invalidate();
        }
    }

    /**
     * Called when the size of the current view is changed. Correct the view if we are scrolled
     * too far down and keep the focused view visible.
     */
    private void handleSizeChange(final int w, final int h, final int oldw, final int oldh)
    {
        // Compute first visible position after our size changed
        updateVisibleChildren();
        
        // Our scroll position changed - maybe we are somewhere below than we normally are now
        if (getScrollY() + getHeight() > contentHeight)
        {
            // Scroll to bottom - no fixing needed, but keep views in sync
            scrollToBottom();
        }

        // If the focused view was visible, keep it in view.
        final View currentFocused = findFocus();
        if (null != currentFocused && this != currentFocused)
        {
            // If the currently-focused view was visible, so scroll so that
            // the view continues to be visible in the new sized view
            if (isViewInBounds(currentFocused, 0, oldh))
            {
                // A focused view that overlapped the old window is scrolled back into the new one.
                scrollViewIntoView(currentFocused);
            }
        }
    }

    /**
     * Returns true if the view at position 'position' is currently displayed on screen.
     * 
     * @param position  Position of block to check if it is visible
     * @param scroll    Scroll offset to check the visibility against.
     */
    private boolean isChildVisible(final int position, final int scroll)
    {
        final int height = this.getHeight();
        
        // The dragged view counts as visible; other views use their shifted top while dragging
        if (dragState.state == DragMode.DRAGGING && getChildAt(position) == dragState.draggedView)
        {
            return true;
        }
        else
        {
            final DragLayoutParams lp = (DragLayoutParams) getChildAt(position).getLayoutParams();
            // During a drag, visibility follows the shifted positions the user sees.
            final int top = dragState.state == DragMode.DRAGGING ? lp.shiftedTop : lp.top;
            final int bottom = getChildAt(position).getHeight()+top-1;
            // A child is visible if its top lies in [scroll, scroll+height), or if it starts above
            // and reaches past scroll.
            return (top >= scroll && top < (height + scroll))
                    || (top < scroll && bottom >= scroll);
        }

    }

    /**
     * Used in onSizeChanged to determine if a view is still visible.
     */
    private boolean isViewInBounds(final View currentFocused, final int top, final int height)
    {
        final Rect viewRect = new Rect();
        currentFocused.getDrawingRect(viewRect);

        // Get view rect relative to parent view group
        offsetDescendantRectToMyCoords(currentFocused, viewRect);

        // top widens the window at both ends. The view only needs to overlap [scrollY,
        // scrollY+height].
        return viewRect.bottom + top >= this.getScrollY() && viewRect.top - top <= this.getScrollY() + height;
    }
}
