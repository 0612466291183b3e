package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

import java.text.NumberFormat;

/**
 * An AlertDialog showing either a spinner or a horizontal bar. Until onCreate there is no
 * ProgressBar, so setters buffer their values in fields and onCreate applies them. After that,
 * setters write to the bar and getters read back from it.
 */
public class ProgressDialog2 extends AlertDialog {

    /**
     * Creates a ProgressDialog2 with a circular, spinning progress
     * bar. This is the default.
     */
    public static final int STYLE_SPINNER = 0;

    /**
     * Creates a ProgressDialog2 with a horizontal progress bar.
     */
    public static final int STYLE_HORIZONTAL = 1;

    private ProgressBar progressBar;
    private TextView progressNumberView;
    private TextView progressPercentView;
    private TextView customProgressView;
    
    /**
     * onCreate reads this to choose the layout, so it must be set before the dialog is first
     * shown.
     */
    private int progressStyle = STYLE_SPINNER;
	private TextView messageView;
    /**
     * Also read only in onCreate. When true, the number, percent or message views have their state
     * reset and the font scale applied.
     */
    protected boolean modifyFont = true;

    /**
     * Whether the progress bar is indeterminate (true) or not (false)
     */
    private boolean indeterminate;

    private Drawable progressDrawable;
    private Drawable indeterminateDrawable;
    private CharSequence pendingMessage;
    /**
     * Increments requested before the bar exists are added up here and applied once in onCreate.
     * For example, three calls of 5 become a single increment of 15.
     */
    private int pendingSecondaryIncrement;
    private int pendingIncrement;
    /**
     * True between onStart and onStop. The setters do not read it; they write to the bar once it exists.
     */
    private boolean started;
    private int secondaryProgress;
    private int progress;
    private int max;

    /**
     * Created only in onCreate for the horizontal style. It stays null for the spinner, which
     * makes scheduleUpdate a no-op.
     */
    private Handler progressHandler;
    private NumberFormat percentFormat;
    private String progressNumberFormat;

    /**
     * Creates a ProgressDialog2 with a spinner.
     */
	public static ProgressDialog2 createDialogCancelable(Context context,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable) {
		return createDialogFull(context, title, message, indeterminate, cancelable, null);
	}

	/**
	 * Shows the dialog before returning. Every setter here runs before show(), so each value is
	 * buffered and applied by onCreate.
	 */
	public static ProgressDialog2 createDialogFull(Context context,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog2 dialog = new ProgressDialog2(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

    /**
     * Creates a ProgressDialog2 with a spinner.
     */
    public static ProgressDialog2 createDialog(Context context,
            CharSequence title, CharSequence message) {
        // Leaves the style at STYLE_SPINNER. The false flag only turns off indeterminate mode.
        return createDialogIndeterminate(context, title, message, false);
    }

    /**
     * Creates a ProgressDialog2 with a spinner.
     */
    public static ProgressDialog2 createDialogIndeterminate(Context context,
            CharSequence title, CharSequence message, boolean indeterminate) {
        return createDialogFull(context, title, message, indeterminate, false, null);
    }

    /**
     * Creates a ProgressDialog2.
     *
     * @param context the parent context
     */
    public ProgressDialog2(Context context) {
        super(context);
        initDefaults();
    }

    /**
     * Creates a ProgressDialog2 with the specified theme.
     *
     * @param context the parent context
     * @param theme the resource ID of the theme for this dialog
     */
    public ProgressDialog2(Context context, int theme) {
        super(context, theme);
        initDefaults();
    }

    /**
     * Set up defaults for various attributes.
     */
    private void initDefaults() {
        // Here 1 and 2 are field widths, not argument positions. For example, progress 5 of max 40
        // renders as "5/40".
        progressNumberFormat = "%1d/%2d";
        percentFormat = NumberFormat.getPercentInstance();
        // Shows whole percents only, so a ratio of 0.456 prints as "46%".
        percentFormat.setMaximumFractionDigits(0);
    }

    /**
     * Posts a refresh of the progress labels when in horizontal style.
     */
    private void scheduleUpdate() {
        // At most one refresh is pending at a time. Several updates made before it runs collapse
        // into one, and that refresh reads the bar's latest values.
        if (progressStyle != STYLE_HORIZONTAL || progressHandler == null ||
                progressHandler.hasMessages(0)) {
            return;
        }
        progressHandler.sendEmptyMessage(0);
    }

    /**
     * Sets the maximum allowed progress value.
     *
     * @param max The new maximum for the progress bar.
     *
     * @see #getMax()
     * @see #setProgress(int)
     */
    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            scheduleUpdate();
        } else {
            this.max = max;
        }
    }

    /**
     * Gets the maximum allowed progress value.
     *
     * @return the maximum progress value
     * @see #setMax(int)
     * @see #setProgress(int)
     */
    public int getMax() {
        if (progressBar != null) {
            return progressBar.getMax();
        }
        return max;
    }

    /**
     * Sets the current progress.
     *
     * @param value the current progress, a value between 0 and
     *            {@link #getMax()}
     * @see #setMax(int)
     * @see #getProgress()
     * @see #incrementProgressBy(int)
     */
    public void setProgress(int value) {
    	
    	// Like the other setters, this tests whether the bar exists. Before onCreate the value
    	// stays in the field for onCreate to apply.
    	if(progressBar != null) {
            progressBar.setProgress(value);
            scheduleUpdate();
    	} else {
    		this.progress = value;
    	}
    }

    /**
     * Increments the current progress value.
     *
     * @param diff the amount by which the current progress will be increased,
     *            a value between 0 and {@link #getMax()}
     *
     * @see #setMax(int)
     * @see #getProgress()
     * @see #setProgress(int)
     */
    public void incrementProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(diff);
            scheduleUpdate();
        } else {
            pendingIncrement += diff;
        }
    }

    /**
     * Gets the current progress.
     *
     * @return the current progress, a value between 0 and {@link #getMax()}
     *
     * @see #setProgress(int)
     * @see #setMax(int)
     */
    public int getProgress() {
        if (progressBar != null) {
            return progressBar.getProgress();
        }
        return progress;
    }

    /**
     * Sets the secondary progress.
     *
     * @param secondaryProgress the current secondary progress, a value between
     *            0 and {@link #getMax()}
     * @see #setMax(int)
     * @see #getSecondaryProgress()
     * @see #incrementSecondaryProgressBy(int)
     */
    public void setSecondaryProgress(int secondaryProgress) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(secondaryProgress);
            scheduleUpdate();
        } else {
            this.secondaryProgress = secondaryProgress;
        }
    }

    /**
     * Gets the current secondary progress.
     *
     * @return the current secondary progress, a value between 0 and
     *          {@link #getMax()}
     *
     * @see #setSecondaryProgress(int)
     * @see #setMax(int)
     */
    public int getSecondaryProgress() {
        if (progressBar != null) {
            return progressBar.getSecondaryProgress();
        }
        return secondaryProgress;
    }

    /**
     * Increments the current secondary progress value.
     *
     * @param diff the amount by which the current secondary progress will be
     *            increased, a value between 0 and {@link #getMax()}
     *
     * @see #setMax(int)
     * @see #getSecondaryProgress()
     * @see #setSecondaryProgress(int)
     */
    public void incrementSecondaryProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementSecondaryProgressBy(diff);
            scheduleUpdate();
        } else {
            pendingSecondaryIncrement += diff;
        }
    }

    /**
     * Sets the drawable to be used to display the progress value.
     *
     * @param d the drawable to set
     * @see #setProgressStyle(int)
     */
    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            progressDrawable = d;
        }
    }

    /**
     * Sets the drawable to be used to display the indeterminate progress
     * value.
     *
     * @param d the drawable to set
     * @see #setProgressStyle(int)
     * @see #setIndeterminate(boolean)
     */
    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            indeterminateDrawable = d;
        }
    }

    /**
     * Change the indeterminate mode for this ProgressDialog2. In indeterminate
     * mode, the progress is ignored and the dialog shows an infinite
     * animation instead.
     *
     * @param indeterminate true to enable indeterminate mode, false to disable it
     *
     * @see #setProgressStyle(int)
     */
    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

    /**
     * Whether the progress bar is in indeterminate mode.
     *
     * @return true if the progress dialog is in indeterminate mode, false
     *         otherwise
     */
    public boolean isIndeterminate() {
        if (progressBar != null) {
            return progressBar.isIndeterminate();
        }
        return indeterminate;
    }

    /**
     * Only the horizontal layout supplies this view. Before onCreate, or in spinner style, the
     * text is dropped.
     */
    public void setCustomProgressText(CharSequence message) {
    	if(customProgressView != null) {
    		customProgressView.setText(message);
    	}
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        
        TypedArray attributes = getContext().obtainStyledAttributes(null,
				R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        

        if (progressStyle == STYLE_HORIZONTAL) {

        	// Handler() binds to the looper of the thread running onCreate, so refreshes run on
        	// that thread.
        	progressHandler = new Handler() {

        		/**
        		 * Refreshes the number and percent labels.
        		 */
        		@Override
        		public void handleMessage(Message msg) {
        			super.handleMessage(msg);
        			int progress = progressBar.getProgress();
        			int max = progressBar.getMax();
        			// A null format leaves the label empty rather than hiding it.
        			if (progressNumberFormat != null) {
        				String format = progressNumberFormat;
        				progressNumberView.setText(String.format(format, progress, max));
					} else {
						progressNumberView.setText("");
					}
        			if (percentFormat != null) {
        				// For example, progress 1 of max 3 gives 0.333..., formatted as "33%".
        				double percent = (double) progress / (double) max;
        				SpannableString tmp = new SpannableString(percentFormat.format(percent));
        				// The span covers the whole formatted text, so the percent is drawn bold.
        				tmp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
        						0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        				progressPercentView.setText(tmp);
					} else {
						progressPercentView.setText("");
					}
        		}
        	};

        	// The layout comes from the theme's alertDialogStyle. When the theme names none, the
        	// built-in holo layout is used.
        	final View progressView = inflater.inflate(
        			attributes.getResourceId(
        					R.styleable.AlertDialog_horizontalProgressLayout, 
        					R.layout.alert_dialog_progress_holo), 
        					null);

        	progressBar = progressView.findViewById(R.id.progress);

        	progressNumberView = progressView.findViewById(R.id.progress_number);
        	progressPercentView = progressView.findViewById(R.id.progress_percent);
        	customProgressView = progressView.findViewById(R.id.custom_progress_text);
        	if(modifyFont) {
        		ViewUtils.resetViewState(progressNumberView);
        		ViewUtils.applyFontScale(progressNumberView);
        		ViewUtils.resetViewState(progressPercentView);
        		ViewUtils.applyFontScale(progressPercentView);
        	}
        	
        	setView(progressView);
        } else {
        	
        	final View progressView = inflater.inflate(
        			attributes.getResourceId(
        					R.styleable.AlertDialog_progressLayout, 
        					R.layout.progress_dialog_holo), 
        					null);

        	progressBar = progressView.findViewById(R.id.progress);

        	messageView = progressView.findViewById(R.id.message);
        	if(modifyFont) {
        		ViewUtils.resetViewState(messageView);
        		ViewUtils.applyFontScale(messageView);
        	}
        	
        	setView(progressView);
        }
        
        super.onCreate(savedInstanceState);
        
        // Recycled only after both getResourceId reads, because the array cannot be used once
        // recycled.
        attributes.recycle();
        
        // Max is applied before progress because ProgressBar clamps progress to its max. Applying
        // progress 150 while the max is still the default 100 would keep 100. Only positive
        // buffered values are replayed.
        if (max > 0) {
            setMax(max);
        }
        if (progress > 0) {
            setProgress(progress);
        }
        if (secondaryProgress > 0) {
            setSecondaryProgress(secondaryProgress);
        }
        if (pendingIncrement > 0) {
            incrementProgressBy(pendingIncrement);
        }
        if (pendingSecondaryIncrement > 0) {
            incrementSecondaryProgressBy(pendingSecondaryIncrement);
        }
        if (progressDrawable != null) {
            setProgressDrawable(progressDrawable);
        }
        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }
        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }
        
        // Applied unconditionally because false is a meaningful value here, unlike the zero checks
        // above.
        setIndeterminate(indeterminate);
        
        // Draws the number and percent labels once, even if no progress setter ran.
        scheduleUpdate();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
    	super.onStop();
    	started = false;
    }
    
    /**
     * Sets the message text of the dialog. If the views are not created yet,
     * the message is kept until they are.
     * 
     * @param message the text to display as the message
     */
    @Override
    public void setMessage(CharSequence message) {
    	
        if (progressBar != null) {
        	// In horizontal style the message goes to the AlertDialog's own message area. The
        	// spinner layout has its own message view.
        	if (progressStyle == STYLE_HORIZONTAL) {
        		super.setMessage(message);
        	} else {
    			messageView.setText(message);
        	}
        } else {
    		// Kept until onCreate, which replays it when it is not null.
    		pendingMessage = message;        	
        }
    }
    
    /**
     * Sets the format pattern that is used for formatting
     * the numerical component of the progress indicator when 
     * the the progress style is STYLE_HORIZONTAL.
     * 
     * @param format A string passed to {@link String#format String.format()}
     * Use {@code null} for no numerical progress display.
     * 
     * @see #STYLE_HORIZONTAL
     */
    public void setProgressNumberFormat(String format) {
        progressNumberFormat = format;
        scheduleUpdate();
    }
    
    /**
     * Sets the format for the percentage component of the progress indicator
     * when the progress style is STYLE_HORIZONTAL.
     * 
     * @param format An instance of a {@link java.text.NumberFormat} to generate the
     * percentage text.  Use {@code null} for no percentage display.
     * 
     * @see #STYLE_HORIZONTAL
     */
    public void setPercentFormat(NumberFormat format) {
        percentFormat = format;
        scheduleUpdate();
    }
    
    /**
     * Sets the style of this ProgressDialog2, either STYLE_SPINNER or
     * STYLE_HORIZONTAL.
     *
     * @param style the style of this ProgressDialog2, either STYLE_SPINNER or
     *              STYLE_HORIZONTAL
     */
    public void setProgressStyle(int style) {
        // Has no effect on views that have already been created.
        progressStyle = style;
    }

    /**
     * Sets whether the font of the dialog's text views is adjusted when created.
     *
     * @param modifyFont true to adjust the fonts
     */
    public void setModifyFont(boolean modifyFont) {
        this.modifyFont = modifyFont;
    }
}
