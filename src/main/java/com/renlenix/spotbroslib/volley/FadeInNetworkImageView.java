/*
 * Shows a Volley network image that fades in over 100 ms and sizes itself from ratios given as
 * layout attributes. The fade starts from the default image when one is set, and from transparency
 * otherwise. The three-argument constructor reads the ratios once. onMeasure applies them after
 * the superclass has measured: one pair while a fade drawable is showing, and the "WhenEmpty" pair
 * otherwise.
 */
package com.renlenix.spotbroslib.volley;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

import com.renlenix.spotbroslib.R;

public class FadeInNetworkImageView extends NetworkImageView
{

	/**
	 * Zero means no default image was recorded, which makes setImageBitmap fade from transparency.
	 */
	protected int defaultImageResId;
	protected static final int fadeDuration = 100;

	private float proportionalWidth;
	private float proportionalHeight;
	private float proportionalWidthWhenEmpty;
	private float proportionalHeightWhenEmpty;
	private boolean adjustViewBounds;

	public FadeInNetworkImageView(Context context)
	{
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// setImageBitmap installs a TransitionDrawable for each non-null bitmap; any other
		// drawable, or none, takes the WhenEmpty branch.
		if (getDrawable() instanceof TransitionDrawable)
		{
			// Keeps the measured width and sets the height from the image's aspect ratio: a
			// 200x100 image measured 600 wide gives d = 0.5 and a height of 300.
			if (adjustViewBounds && (getDrawable().getIntrinsicWidth() > 0) && (getDrawable().getIntrinsicHeight() > 0)
					&& (MeasureSpec.getSize(getMeasuredWidth()) > 0))
			{
				float d = (float) getDrawable().getIntrinsicHeight() / (float) getDrawable().getIntrinsicWidth();
				int measuredHeight = MeasureSpec
						.makeMeasureSpec((int) (MeasureSpec.getSize(getMeasuredWidth()) * d), MeasureSpec.EXACTLY);
				setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * d));
			}
			else
			{
				// Fills in a zero dimension from the other one; when both are non-zero the
				// superclass result stands.
				if (MeasureSpec.getSize(getMeasuredWidth()) == 0)
				{
					if (MeasureSpec.getSize(getMeasuredHeight()) == 0) return;

					// A height of 300 with proportionalWidth 1.5 gives a width of 450; with the
					// attribute left at 0 the width stays 0.
					setMeasuredDimension((int) (getMeasuredHeight() * proportionalWidth), getMeasuredHeight());
				}
				else if (MeasureSpec.getSize(getMeasuredHeight()) == 0)
				{
					if (MeasureSpec.getSize(getMeasuredWidth()) == 0) return;

					setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * proportionalHeight));
				}
			}
		}
		else
		{
			// The width ratio is checked first, so when both WhenEmpty ratios are set only the
			// width is derived: height 200 and ratio 0.75 give width 150.
			if (proportionalWidthWhenEmpty > 0)
			{
				int measuredWidth = MeasureSpec
						.makeMeasureSpec((int) (MeasureSpec.getSize(getMeasuredHeight()) * proportionalWidthWhenEmpty),
								MeasureSpec.EXACTLY);
				setMeasuredDimension((int) (getMeasuredHeight() * proportionalWidthWhenEmpty), getMeasuredHeight());
			}
			else if (proportionalHeightWhenEmpty > 0)
			{
				int measuredHeight = MeasureSpec
						.makeMeasureSpec((int) (MeasureSpec.getSize(getMeasuredWidth()) * proportionalHeightWhenEmpty),
								MeasureSpec.EXACTLY);
				setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * proportionalHeightWhenEmpty));
			}
		}
	}

	@Override
	public void setDefaultImageResId(int resId)
	{
		super.setDefaultImageResId(resId);
		// Kept so setImageBitmap can choose this resource as the first layer of the crossfade.
		defaultImageResId = resId;
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{

		// A null bitmap clears the image with no transition.
		if (bm == null)
		{
			super.setImageBitmap(null);
		}
		else if (defaultImageResId != 0)
		{

			// crossfade from the default image to the new image
			final TransitionDrawable drawable =
					new TransitionDrawable(new Drawable[] {
							getResources().getDrawable(defaultImageResId), new BitmapDrawable(getContext().getResources(), bm)
					});

			setImageDrawable(drawable);
			// Started after the drawable is installed, so the view shows the first layer and then
			// fades to the bitmap.
			drawable.startTransition(fadeDuration);
		}
		else
		{

			// crossfade from transparent to the new image
			final TransitionDrawable drawable =
					new TransitionDrawable(new Drawable[] {
							new ColorDrawable(android.graphics.Color.TRANSPARENT), new BitmapDrawable(getContext().getResources(), bm)
					});

			setImageDrawable(drawable);
			drawable.startTransition(fadeDuration);
		}
	}

	public FadeInNetworkImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public FadeInNetworkImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// Every attribute defaults to 0 or false, which switches the matching sizing rule off.
		final TypedArray array = context.getTheme()
				.obtainStyledAttributes(attrs, R.styleable.FadeInNetworkImageView, defStyle, 0);
		proportionalWidth =
				array.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalWidth, 0);
		proportionalHeight =
				array.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalHeight, 0);
		proportionalWidthWhenEmpty =
				array.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalWidthWhenEmpty, 0);
		proportionalHeightWhenEmpty =
				array.getFloat(R.styleable.FadeInNetworkImageView_layout_proportionalHeightWhenEmpty, 0);
		adjustViewBounds =
				array.getBoolean(R.styleable.FadeInNetworkImageView_sb_adjustViewBounds, false);
		// Returns the TypedArray for reuse; all needed values are already copied into fields.
		array.recycle();
	}

}
