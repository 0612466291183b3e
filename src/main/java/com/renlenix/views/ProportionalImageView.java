/*
 * Image view that fills in a missing dimension from the other one, using width and height factors
 * read from layout attributes.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renlenix.spotbroslib.R;

public class ProportionalImageView extends ImageView {

    /**
     * Both factors default to 0 when their attributes are absent, which makes the derived side 0.
     */
    private float proportionalWidth;
    private float proportionalHeight;

    public ProportionalImageView(Context context) {
        this(context, null);
    }

    public ProportionalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProportionalImageView, defStyle, 0);
        proportionalWidth = a.getFloat(R.styleable.ProportionalImageView_layout_proportionalWidth, 0);
        proportionalHeight = a.getFloat(R.styleable.ProportionalImageView_layout_proportionalHeight, 0);
        a.recycle();
    }

    /**
     * After the normal measure, a zero width becomes height times proportionalWidth and a zero
     * height becomes width times proportionalHeight, truncated to int. For example, a measured
     * height of 200 with proportionalWidth 1.5 gives a width of 300. When both sides are zero
     * nothing changes, and when both are nonzero the measured size is kept.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(MeasureSpec.getSize(this.getMeasuredWidth()) == 0){
            if(MeasureSpec.getSize(this.getMeasuredHeight()) == 0){
                return;
            } else {
                this.setMeasuredDimension((int)(this.getMeasuredHeight() * proportionalWidth), this.getMeasuredHeight());
            }
        }  else {
            if(MeasureSpec.getSize(this.getMeasuredHeight()) == 0){
                if(MeasureSpec.getSize(this.getMeasuredWidth()) == 0){
                    return;
                } else {
                    this.setMeasuredDimension(this.getMeasuredWidth(),(int)(this.getMeasuredWidth() * proportionalHeight));
                }
            }  else {
                this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight());
            }
        }
    }
}
