/*
 * A table row showing a name label, a value label and an arrow. Both texts and an optional text
 * appearance for the value are read from XML attributes at construction, and setRArrowVisible
 * toggles the arrow together with the clickable background.
 */
package com.renlenix.views;

import com.renlenix.spotbroslib.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;


/**
 * Displays a horizontal list item with a title and a value.
 */
public class ProfileDetailItem extends TableRow {

	private TextView detailNameView;
	private TextView detailValueView;

	public ProfileDetailItem(Context context) {
		this(context, null);
	}

	public ProfileDetailItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(getContext(), R.layout.profile_detail_item, this);

		detailNameView = (TextView) findViewById(R.id.detailName);
		detailValueView = (TextView) findViewById(R.id.detailValue);
        // arrowView is declared further down but is assigned here, with the other children, right
        // after inflation.
        arrowView = findViewById(R.id.rArrow);

		final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.ProfileDetailItem, 0, 0);

		setDetailName(styledAttributes.getString(R.styleable.ProfileDetailItem_detailName));
		setDetailValue(styledAttributes.getString(R.styleable.ProfileDetailItem_detailValue));

		int detailValueTextAppearance = styledAttributes.getResourceId(
                R.styleable.ProfileDetailItem_detailValueTextAppearance, 0);
		// A zero id means no appearance was given, so the layout's styling of the value stays.
		if (detailValueTextAppearance != 0)
		{
			detailValueView.setTextAppearance(context, detailValueTextAppearance);
		}

		styledAttributes.recycle();
	}

	public void setDetailName(CharSequence detailName) {
		detailNameView.setText(detailName);
	}

	public void setDetailValue(CharSequence detailValue) {
		detailValueView.setText(detailValue);
	}

	public void setDetailValueTextColor(int color)
	{
		// Here color is a resource id, resolved through the resources before it is applied.
		detailValueView.setTextColor(getContext().getResources().getColor(color));
	}

    private View arrowView;

    public void setRArrowVisible(boolean b) {
        // INVISIBLE rather than GONE keeps the arrow's space, so the value column does not shift.
        arrowView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);

        Drawable drawable = b ? getResources().getDrawable(R.drawable.sb_clickable_background) : null;
        // setBackground exists only from API 16, so older versions use the deprecated call; a null
        // drawable removes the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(drawable);
        else
            setBackgroundDrawable(drawable);
    }
}
