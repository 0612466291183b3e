/*
 * Frames a child view with remove, drag and edit controls for one editor cell. The constructor
 * inflates the frame, wires the remove and edit buttons to a listener that may be set later, and
 * adds top padding. Callers then place content with setWrappedView and switch the controls' look
 * with setEditMode. They can also let the content span the full width with setContentExpanded.
 */
package com.renlenix.views.editorcell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

public class CellWrapper extends FrameLayout {

    /**
     * The view last passed to setWrappedView, possibly null, kept so callers can get back the
     * content placed in contentFrame.
     */
    private View wrappedView;

    private ImageButton removeButton;

    private ImageView dragHandle;

    private ImageView editHandle;

    private FrameLayout contentFrame;

    /**
     * Read at click time, so it can be set or replaced after construction; while it is null, both
     * buttons do nothing.
     */
    private CellAttachmentListener cellAttachmentListener;

    private boolean editMode;

    public void setEditMode(boolean editMode) {
        // Work happens only on a real change, so repeated calls with the same value do not reload
        // images or colours.
        if(editMode!=this.editMode){
            this.editMode = editMode;

            // Edit mode uses the white icon set over a translucent dark background. Normal mode
            // uses the regular icons over a transparent one, and both are applied to all three
            // controls.
            if(editMode) {
                removeButton.setImageResource(R.drawable.ic_navigation_close_white);
                dragHandle.setImageResource(R.drawable.ic_drag_white);
                editHandle.setImageResource(R.drawable.ic_filter_white);
            } else {
                removeButton.setImageResource(R.drawable.sb_ic_sbmail_editor_trash_can);
                dragHandle.setImageResource(R.drawable.sb_ic_sbmail_editor_drag);
                editHandle.setImageResource(R.drawable.ic_filter_blue);
            }

            int color = Color.parseColor(editMode ? "#77000000":"#00000000");

            removeButton.setBackgroundColor(color);
            dragHandle.setBackgroundColor(color);
            editHandle.setBackgroundColor(color);
        }
    }

    public ImageView getM_editHandle() {
        return editHandle;
    }

    public View getWrappedView() {
        return wrappedView;
    }

    public void setCellAttachmentListener(CellAttachmentListener cellAttachmentListener) {
        this.cellAttachmentListener = cellAttachmentListener;
    }

    public interface CellAttachmentListener {

        void onEditClicked();

        void onRemoveClicked();
    }

    public CellWrapper(Context context) {

        this(context, null);
    }

    public void setContentExpanded(boolean expanded) {

        // New params are built on every call, so rules from an earlier call are dropped. Collapsed
        // mode adds only the rule that keeps the content left of the remove button, and expanded
        // mode also clears the container's padding.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (expanded) {

            RelativeLayout container = (RelativeLayout)findViewById(R.id.container);

            container.setPadding(0, 0, 0, 0);

            params.addRule(RelativeLayout.LEFT_OF, 0);
            params.addRule(RelativeLayout.RIGHT_OF, 0);

        } else {

            params.addRule(RelativeLayout.LEFT_OF, R.id.removeButton);
        }

        contentFrame.setLayoutParams(params);
    }

    public void setWrappedView(View wrappedView) {

        // Earlier content is always removed first, so passing null just empties the frame.
        contentFrame.removeAllViews();

        if (wrappedView != null) {

            contentFrame.addView(wrappedView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.wrappedView = wrappedView;
    }

    public CellWrapper(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CellWrapper(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.sbmail_editor_cell_wrapper, this, true);

        removeButton = (ImageButton)findViewById(R.id.removeButton);
        dragHandle = (ImageView)findViewById(R.id.dragHandler);
        editHandle = (ImageView)findViewById(R.id.imgEdit);

        contentFrame = (FrameLayout)findViewById(R.id.content);

        editHandle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (cellAttachmentListener != null) {

                    cellAttachmentListener.onEditClicked();
                }
            }
        });

        removeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (cellAttachmentListener != null) {

                    cellAttachmentListener.onRemoveClicked();
                }
            }
        });

        // Top padding of 8 dp, converted to pixels for this context's screen density.
        setPadding(0, (int) ViewUtils.dpToPixels(8, context), 0, 0);

        setEditMode(false);
    }
}
