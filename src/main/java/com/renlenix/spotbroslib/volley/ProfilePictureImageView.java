/*
 * Shows a profile picture on top of the fading network image view, round by default. Without a
 * border, each bitmap is wrapped in a CircleBitmapDrawable. When round is off, the bitmap is
 * either faded in through the superclass or shown plainly. With drawBorder set, onMeasure derives
 * the content size from the spec and borderWidth, and onDraw uses that size to paint a shadowed
 * circle with the current bitmap clipped into a smaller circle inside it. setRound, setFading and
 * setDrawBorder do not invalidate, so they take effect on the next bitmap or layout pass.
 */
package com.renlenix.spotbroslib.volley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.renlenix.views.CircleBitmapDrawable;

public class ProfilePictureImageView extends FadeInNetworkImageView
{
	private boolean round = true;
	private boolean fading = false;
	private boolean drawBorder = false;

	private int borderWidth = 4;
	private Bitmap bitmap;
	private int contentWidth;
	private int contentHeight;

	private Paint imagePaint;
	private Paint borderPaint;

	private BitmapShader bitmapShader;

	public ProfilePictureImageView(Context context)
	{
		this(context, null);
	}

	public ProfilePictureImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ProfilePictureImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_CROP);
		initPaints();
	}

	private void updateBitmap()
	{
		try
		{
			// A CircleBitmapDrawable also passes this cast; a TransitionDrawable from a fade
			// throws and leaves the previously captured bitmap in place.
			BitmapDrawable bd = (BitmapDrawable) getDrawable();
			if (bd != null) bitmap = bd.getBitmap();
		}
		catch (ClassCastException e)
		{
			// Bitmap is unchanged
		}

		// A 1x1 placeholder gives the shader in onDraw something to draw when no bitmap has been
		// captured yet.
		if (bitmap == null) bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

	}

	private int measureHeight(int measureSpecHeight, int measureSpecWidth)
	{

		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpecHeight);
		int specSize = MeasureSpec.getSize(measureSpecHeight);

		// Two extra pixels are added to the height
		final int newTwo = 2;
		// Two pixels are added in both modes: an exact 100 becomes 102, otherwise the content
		// height from the previous pass is used.
		if (specMode == MeasureSpec.EXACTLY)
		{
			// We were told how big to be
			result = specSize + newTwo;
		}
		else
		{
			// Use the content height
			result = contentHeight + newTwo;
		}
		return result;
	}

	private int measureWidth(int measureSpec)
	{
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// Only an unspecified spec falls back to content size, which comes from the previous
		// onMeasure; on the first pass contentWidth is 0, so with the default border the result is
		// 8.
		if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST)
		{
			// We were told how big to be
			result = specSize;
		}
		else
		{
			// Use the content width and its border
			result = contentWidth + (borderWidth * 2);
		}

		return result;
	}

	private void initPaints()
	{
		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);
		imagePaint.setDither(true);

		borderPaint = new Paint();
		setBorderColor(Color.WHITE);
		borderPaint.setAntiAlias(true);
		// setLayerType exists only from Honeycomb on; the software layer goes with the shadow
		// layer set on the border paint below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
		}
		borderPaint.setShadowLayer(4.0f, 0f, 2.0f, Color.BLACK);
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas)
	{
		if (drawBorder)
		{
			updateBitmap();
			if (bitmap != null)
			{
				// The bitmap is stretched to the view's size without filtering and clamped at its
				// edges, so the shader lines up with the view's origin.
				bitmapShader =
						new BitmapShader(Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				this.imagePaint.setShader(bitmapShader);

				// Both circles share a centre offset by the border: contentWidth 92 and
				// borderWidth 4 give centre 50, a border circle of radius 46 and an image circle
				// of radius 42.
				int badgeWidth = contentWidth / 2;

				// Draw the background
				canvas.drawCircle(badgeWidth + borderWidth,
						badgeWidth + borderWidth,
						badgeWidth + borderWidth - 4.0f,
						this.borderPaint);

				// Draw the image smaller
				canvas.drawCircle(badgeWidth + borderWidth,
						badgeWidth + borderWidth,
						badgeWidth - 4.0f,
						this.imagePaint);
			}
		}
		else
		{
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (drawBorder)
		{
			int w = measureWidth(widthMeasureSpec);
			int h = measureHeight(heightMeasureSpec, widthMeasureSpec);
			// The border is removed from both sides: an exact 100 x 100 spec with borderWidth 4
			// gives w 100, h 102, contentWidth 92 and contentHeight 94.
			contentWidth = w - borderWidth * 2;
			contentHeight = h - borderWidth * 2;

			setMeasuredDimension(w, h);
		}
		else
		{
			if (MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec)
					&& MeasureSpec.EXACTLY == MeasureSpec.getMode(heightMeasureSpec))
			{
				final int width = MeasureSpec.getSize(widthMeasureSpec);
				final int height = MeasureSpec.getSize(heightMeasureSpec);
				// A zero size on one axis of an exact spec is replaced by the other to make a
				// square, so width 120 with height 0 yields 120 x 120.
				if (width > 0 && height <= 0)
				{
					setMeasuredDimension(width, width);
				}
				else if (width <= 0 && height > 0)
				{
					setMeasuredDimension(height, height);
				}
				else
				{
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}
			else
			{
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	public void setBorderColor(int color)
	{
		if (borderPaint != null)
		{
			borderPaint.setColor(color);
		}
		invalidate();
	}

	public void setBorderWidth(int borderWidth)
	{
		this.borderWidth = borderWidth;
		invalidate();
	}

	public void setDrawBorder(boolean drawBorder)
	{
		this.drawBorder = drawBorder;
	}

	public void setFading(boolean fading)
	{
		this.fading = fading;
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		if (bm != null)
		{
			// Round images skip the fade entirely; the fading flag only matters when round is off.
			if (round)
			{
				BitmapDrawable bitmapDrawable =
						new CircleBitmapDrawable(getResources(), bm);
				setImageDrawable(bitmapDrawable);
			}
			else
			{
				if (fading)
				{
					super.setImageBitmap(bm);
				}
				else
				{
					BitmapDrawable bitmapDrawable =
							new BitmapDrawable(getResources(), bm);
					setImageDrawable(bitmapDrawable);
				}
			}
		}
		else
		{
			// A null bitmap goes to the superclass, which clears the image.
			super.setImageBitmap(bm);
		}
	}

	public void setRound(boolean round)
	{
		this.round = round;
	}

}
