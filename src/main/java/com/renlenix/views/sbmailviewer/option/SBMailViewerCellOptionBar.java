/*
 * A LinearLayout holding two SBMailViewerCellOption children, play and add-to-cloud, that turns
 * clicks on them into BarOption callbacks. It chooses which parts of each child are shown from one
 * bit mask. The constructor inflates the layout, registers this bar as click listener of both
 * children, and then applies XML attributes in order: display mask, optional drawables, and one
 * label color for all four labels. Setters return this for chaining. The listener is read at click
 * time, so it may be set at any point, and clicks arriving while it is null are dropped.
 */
package com.renlenix.views.sbmailviewer.option;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renlenix.spotbroslib.R;

public class SBMailViewerCellOptionBar extends LinearLayout implements View.OnClickListener {

    public interface OptionClickListener {
        public void onOptionClick(BarOption barOption);
    }

    public enum BarOption {
        OPTION_PLAY,
        OPTION_ADD_TO_CLOUD,
    }

    /**
     * Bit flags for setDisplayOptions. Bits 1, 2 and 4 drive the play option, and 8, 16 and 32
     * drive the add-to-cloud option, so flags for both can be ORed into one value. For example,
     * PLAY_IMAGE_TEXT | ADD_TO_CLOUD_IMAGE = 5 | 32 = 37.
     */
    public final static int PLAY_TEXT				= 1;
    public final static int PLAY_TEXT_LEFT			= 2;
    public final static int PLAY_IMAGE 				= 4;
    public final static int PLAY_IMAGE_TEXT 		= PLAY_IMAGE | PLAY_TEXT;
    public final static int PLAY_IMAGE_TEXT_LEFT	= PLAY_IMAGE | PLAY_TEXT_LEFT;
    public final static int ADD_TO_CLOUD_TEXT 	    = 8;
    public final static int ADD_TO_CLOUD_TEXT_LEFT	= 16;
    public final static int ADD_TO_CLOUD_IMAGE 		= 32;
    public final static int ADD_TO_CLOUD_TEXT_AND_IMAGE       = ADD_TO_CLOUD_IMAGE | ADD_TO_CLOUD_TEXT;
    public final static int ADD_TO_CLOUD_IMAGE_TEXT_LEFT      = ADD_TO_CLOUD_IMAGE | ADD_TO_CLOUD_TEXT_LEFT;

    private SBMailViewerCellOption playOption;
    private SBMailViewerCellOption addToCloudOption;
    /**
     * Null until setOptionListener is called; onClick checks for null before every dispatch.
     */
    private OptionClickListener optionListener;

    public SBMailViewerCellOptionBar(Context context) {
        this(context, null);
    }

    public SBMailViewerCellOptionBar setAddToCloudImage(Drawable image) {
        addToCloudOption.setImage(image);

        return this;
    }

    public SBMailViewerCellOptionBar setOptionListener(OptionClickListener optionListener) {
        this.optionListener = optionListener;
        return this;
    }

    /**
     * Sets all six visibilities at once, so every part whose bit is missing is hidden. With 37,
     * the play image and play text and the cloud image are shown, while the play left text and
     * both cloud texts are hidden. A later setImage with a non-null drawable shows that image
     * again whatever the mask says.
     */
    public SBMailViewerCellOptionBar setDisplayOptions(int displayOptions) {
        playOption.setTextVisible((displayOptions & PLAY_TEXT) != 0);
        playOption.setImageVisible((displayOptions & PLAY_IMAGE) != 0);
        playOption.setTextLeftVisible((displayOptions & PLAY_TEXT_LEFT) != 0);

        addToCloudOption.setTextVisible((displayOptions & ADD_TO_CLOUD_TEXT) != 0);
        addToCloudOption.setImageVisible((displayOptions & ADD_TO_CLOUD_IMAGE) != 0);
        addToCloudOption.setTextLeftVisible((displayOptions & ADD_TO_CLOUD_TEXT_LEFT) != 0);

        return this;
    }

    public SBMailViewerCellOptionBar setPlayImage(Drawable image) {
        playOption.setImage(image);

        return this;
    }

    /**
     * Dispatches by the clicked view's id. Any other id is ignored, as is any click while no
     * listener is set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.playOption) {
            if (optionListener != null) {
                optionListener.onOptionClick(BarOption.OPTION_PLAY);
            }

        } else if (id == R.id.addToCloudOption) {
            if (optionListener != null) {
                optionListener.onOptionClick(BarOption.OPTION_ADD_TO_CLOUD);
            }

        }
    }

    public SBMailViewerCellOptionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The display attribute defaults to 0, which hides the image and both texts of both options
     * until a mask is applied or an image is set.
     */
    public SBMailViewerCellOptionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        inflate(context, R.layout.sbmail_viewer_cell_option_bar, this);

        playOption = (SBMailViewerCellOption) findViewById(R.id.playOption);
        playOption.setOnClickListener(this);

        addToCloudOption = (SBMailViewerCellOption) findViewById(R.id.addToCloudOption);
        addToCloudOption.setOnClickListener(this);

        TypedArray style = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SBMailViewerCellOptionBar, defStyle, 0);

        // XML LAYOUT ATTRIBUTES
        setDisplayOptions(style.getInt(R.styleable.SBMailViewerCellOptionBar_display, 0));

        // Applied after the display mask, so a drawable given in XML shows the play image even if
        // the mask left PLAY_IMAGE clear, because setImage shows any non-null drawable.
        Drawable playImage = style.getDrawable(R.styleable.SBMailViewerCellOptionBar_drawable_play);
        if (playImage != null) {
            setPlayImage(playImage);
        }

        // Same ordering effect as the play drawable: a drawable from XML makes the add-to-cloud
        // image visible regardless of the mask.
        Drawable messageImage = style.getDrawable(R.styleable.SBMailViewerCellOptionBar_drawable_addToCloud);
        if (messageImage != null) {
            setAddToCloudImage(messageImage);
        }

        // One color, black unless the attribute is set, goes to all four labels, including any
        // hidden by the mask.
        int labelTextColor = style.getColor(R.styleable.SBMailViewerCellOptionBar_label_textColor, Color.BLACK);
        playOption.getTextView().setTextColor(labelTextColor);
        playOption.getTextViewLeft().setTextColor(labelTextColor);
        addToCloudOption.getTextView().setTextColor(labelTextColor);
        addToCloudOption.getTextViewLeft().setTextColor(labelTextColor);

        style.recycle();
    }

}
