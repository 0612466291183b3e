package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.renlenix.spotbroslib.R;

/** A layout that places its children in horizontal rows based on their measured
 * width, starting a new row when a child no longer fits.
 */
public class FlowLayout extends ViewGroup
{
  /**
   * left and top are written by FlowLayout.onMeasure and then read by onLayout. The margins here
   * are changed during measuring.
   */
  public static class FlowLayoutParams extends MarginLayoutParams{
    private int left, top;

    /** The android:layout_gravity value of the child.
     * Defaults to {@link Gravity#TOP} when the attribute is absent.
     */
    public int gravity;

    /**
     * Margins are read in pixels, truncated to int, and are 0 when the attribute is absent.
     */
    public FlowLayoutParams(Context context, AttributeSet attrs)
    {
      super(context, attrs);

      // do the xml style attributes.
      TypedArray typedArray = context.obtainStyledAttributes(  attrs,
                                                                R.styleable.FlowLayout_LayoutParams);

      try
      {
        gravity = typedArray.getInt(
          R.styleable.FlowLayout_LayoutParams_android_layout_gravity,
          Gravity.TOP);

        // margins for this child.
        leftMargin = (int) typedArray.getDimension(
          R.styleable.FlowLayout_LayoutParams_android_layout_marginLeft,
          0);
        rightMargin = (int) typedArray.getDimension(
          R.styleable.FlowLayout_LayoutParams_android_layout_marginRight,
          0);
        topMargin = (int) typedArray.getDimension(
          R.styleable.FlowLayout_LayoutParams_android_layout_marginTop,
          0);
        bottomMargin = (int) typedArray.getDimension(
          R.styleable.FlowLayout_LayoutParams_android_layout_marginBottom,
          0);

      }
      finally
      {
        typedArray.recycle();
      }
    }

    /**
     * Margins start at 0.
     */
    public FlowLayoutParams(int width, int height)
    {
      super(width, height);
    }

  }

  /** Whether lines are centered horizontally, and whether the lines after the
   * first one start where the first line starts. */
  private boolean centerHorizontally, matchLineStarts;

  public FlowLayout(Context context)
  {
    this(context, null);
  }

  public FlowLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    //Initialize
    final TypedArray attributes = context.obtainStyledAttributes(attrs,
                                    R.styleable.FlowLayout,
                                    0, 0);
    try
    {
      //Set things accordingly
      this.centerHorizontally = attributes.getBoolean(R.styleable.FlowLayout_centerHorizontally, false);

      this.matchLineStarts = attributes.getBoolean(R.styleable.FlowLayout_matchLineStarts, false);
    }
    finally{
      //recycle
      attributes.recycle();
    }
  }

  @Override
  protected FlowLayoutParams generateDefaultLayoutParams()
  {
    return new FlowLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  public FlowLayoutParams generateLayoutParams(AttributeSet attrs)
  {
    return new FlowLayoutParams(getContext(), attrs);
  }

  @Override
  protected FlowLayoutParams generateLayoutParams(LayoutParams lp)
  {
    // Only width and height are carried over. Margins and gravity of the given params are not
    // copied.
    return new FlowLayoutParams(lp.width, lp.height);
  }

  @Override
  protected boolean checkLayoutParams(LayoutParams p)
  {
    return p instanceof FlowLayoutParams;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    int count = getChildCount();
    for (int i = 0; i < count; i++)
    {
      final View child = getChildAt(i);
      final FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
      // Positions come from onMeasure and already include padding and margins.
      child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top
        + child.getMeasuredHeight());
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    final int width = MeasureSpec.getSize(widthMeasureSpec);

    int height = getPaddingTop();
    int currentWidth = getPaddingLeft();
    //True while no line break has been reached yet (still on the first line)
    boolean firstLineSet = true;

    boolean newLine = false;
    final int count = getChildCount();
    int lineHeight = 0;

    int startOfLine = 0;

    //Start of the first line, used to align the following lines to it
    int firstLineStart = 0;

    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

      final FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();

      // The first child of each row is placed without its left margin, and a child moved to a
      // new row also without its right margin; the params keep both.
      int leftMargin = lp.leftMargin, rightMargin = lp.rightMargin;
      if (i == startOfLine) {
        leftMargin = 0;
        if (i > 0) rightMargin = 0;
      }

      final int childHeight = child.getMeasuredHeight() + lp.bottomMargin
          + lp.topMargin;
      int childWidth = child.getMeasuredWidth() + leftMargin
          + rightMargin;

      // Using >= means a child that ends exactly at the right padding still wraps. i !=
      // startOfLine keeps one child per row even if it is wider than the row, so the loop always
      // moves on.
      newLine = childWidth + currentWidth + getPaddingRight() >= width
                && i != startOfLine;

      //Move the children that are on the previous line (start from position 0 to the new count
      if(newLine){
        //hack
        if(centerHorizontally && !(matchLineStarts && !firstLineSet))
        {
          //Calculate new end margin of last view
          FlowLayoutParams lp2 = (FlowLayoutParams) (getChildAt(i - 1)).getLayoutParams();
          // Half of the row's free space, for example (300 - (20 + 0 + 100 + 0)) / 2 = 90, so
          // every child on the finished row moves 90 px right.
          int endMargin = (width - (lp2.left + lp2.rightMargin + getChildAt(i - 1).getMeasuredWidth() + getPaddingRight()))/2;

          //Move all items from the start line to the new line minus 1 to the new end margin
          for(int pixel = startOfLine; pixel < i; pixel++){
            ((FlowLayoutParams)getChildAt(pixel).getLayoutParams()).left += endMargin;
          }
        }
      }

      if (newLine && firstLineSet)
      {
        FlowLayoutParams lp2 = ((FlowLayoutParams) getChildAt(0).getLayoutParams());
        //#..#Set the 1st line start
        firstLineStart = lp2.left;
        firstLineSet = false;
      }

      if (newLine)
      {
        height += lineHeight;

        currentWidth = getPaddingLeft();

        //#..#Start at the 1st line start
        if(matchLineStarts)
          currentWidth = firstLineStart;

        //#..#Reset line height
        lineHeight = 0;

        startOfLine = i;
        //Measure this child again as the first one of the new line
        i--;
        continue;
      }
      else
      {
        lp.left = currentWidth + leftMargin;
        lp.top = height + lp.topMargin; //<===== This is where the height is
                                        //        set.
      }

      currentWidth += childWidth;

      if (childHeight > lineHeight) {
        lineHeight = childHeight;
      }
    }

    //Center the last line
    if(count > 0 && centerHorizontally && !(matchLineStarts && !firstLineSet))
    {
      //Calculate new end margin of last view
      FlowLayoutParams lp2 = (FlowLayoutParams) (getChildAt(getChildCount() - 1)).getLayoutParams();
      int endMargin = (width - (lp2.left + lp2.rightMargin + getChildAt(getChildCount() - 1).getMeasuredWidth() + getPaddingRight()))/2;

      //Move all items from the start line to the new line minus 1 to the new end margin
      for(int pixel = startOfLine; pixel < getChildCount(); pixel++){
        ((FlowLayoutParams)getChildAt(pixel).getLayoutParams()).left += endMargin;
      }
    }

    height += lineHeight;
    height += getPaddingBottom();

    // The requested width is used as is, so rows wrap against the full given size, even under
    // AT_MOST.
    setMeasuredDimension(resolveSize(width, widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }
}
