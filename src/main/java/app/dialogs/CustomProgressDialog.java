/*
 * Shows a horizontal progress dialog whose AlertDialog custom frame carries an extra view with an
 * icon and a title, and whose progress label text comes from getProgressText. Both constructors
 * call initView, which inflates that view before the dialog exists. onCreate attaches the view
 * once the base class has built its layout. setProgress passes each value to the base bar, then
 * hands getProgressText's result to setCustomProgressText.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class CustomProgressDialog extends ProgressDialog2 {

	private LayoutInflater inflater;
    private Context context;
	private ViewGroup customContainer;
	private TextView titleView;
	private View customView;
	private ImageView iconView;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	public CustomProgressDialog(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		customView = inflater.inflate(R.layout.custom_progress_dialog, null);
		iconView = customView.findViewById(R.id.icon);
		iconView.setImageResource(R.drawable.icon);
		titleView = customView.findViewById(R.id.text);
		setProgressStyle(STYLE_HORIZONTAL);
		setCancelable(true);
		setModifyFont(false);
        // With both formats null, the base handler writes empty strings to the number and percent
        // labels.
        super.setProgressNumberFormat(null);
        super.setPercentFormat(null);
	}
	
	/**
	 * Adds the icon and title view to the dialog's custom frame.
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// super.onCreate runs first because the custom frame can be found only after the base
    	// class has set up the dialog's layout.
    	customContainer = (FrameLayout)findViewById(android.R.id.custom);
    	customContainer.addView(customView);
    }

	@Override
	public void setProgress(int value) {
		super.setProgress(value);
    	setCustomProgressText(getProgressText(value));
	}
	
	public String getProgressText(int value) {
		return null;
	}
	
	@Override
	public void setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
	}

	@Override
	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	@Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the view so it takes no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE
                : View.VISIBLE);
	}

	@Override
    public void setTitle(int titleId) {
        final Context context = this.context;
        setTitle(context.getString(titleId));
    }

}
