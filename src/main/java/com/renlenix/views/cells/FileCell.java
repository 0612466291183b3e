/*
 * Shows one attachment in a list cell: its name, a size text, a type label and an icon, and
 * reports taps back to the owner. The constructor inflates the layout into the cell and sets two
 * click handlers that both forward to one FileCellListener. One handler covers the whole cell and
 * the other covers the more-options button. Setters return the cell so calls can be chained. An
 * attached popup menu is anchored to the more-options button, so the owner can close it later
 * through dismissPopupMenu.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuPopupHelper;

import app.model.AttachmentFile;

import com.renlenix.spotbroslib.R;

public class FileCell extends FrameLayout {

    /**
     * Callbacks for the owning screen. Both click handlers check for null, so taps made before
     * setFileCellListener is called are ignored.
     */
    public interface FileCellListener {
        void onCellClick();
        void onMoreOptionsClick();
    }

    private View moreOptionsButton;
    private ImageView fileTypeIcon;
    private TextView fileNameView;
    private TextView infoView;
    private TextView fileTypeView;
    /**
     * Holds the last name passed to setFileName. getFileName returns this value, not the text in
     * the TextView.
     */
    private String fileName;
    private com.renlenix.views.cells.FileCell.FileCellListener cellListener;

    private MenuPopupHelper popupMenu;

    public FileCell(Context context) {
        this(context, null);
    }

    public FileCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.sbmail_viewer_cell_file, this);

        moreOptionsButton = findViewById(R.id.moreOptionsButton);
        fileTypeIcon = findViewById(R.id.fileTypeImageView);
        fileNameView = findViewById(R.id.fileNameView);
        infoView = findViewById(R.id.infoView);
        fileTypeView = findViewById(R.id.fileTypeView);

        moreOptionsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cellListener != null) {
                    cellListener.onMoreOptionsClick();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cellListener != null) {
                    cellListener.onCellClick();
                }
            }
        });
    }

    public com.renlenix.views.cells.FileCell attachPopupMenu(MenuPopupHelper popupMenu) {
        // Kept so dismissPopupMenu can close it. A null argument would throw on the next line.
        this.popupMenu = popupMenu;
        // Anchors the popup to the more options button
        popupMenu.setAnchorView(moreOptionsButton);
        return this;
    }

    /**
     * A null file leaves every view as it was. Otherwise the name goes through setFileName, and
     * getSize is shown through String.valueOf with no unit, so a size of 2048 appears as the text
     * 2048.
     */
    public com.renlenix.views.cells.FileCell setFileData(AttachmentFile attachmentFile) {
        if (attachmentFile != null) {
            setFileName(attachmentFile.getOrigName());
            setInformation(String.valueOf(attachmentFile.getSize()));
        }
        return this;
    }

    public com.renlenix.views.cells.FileCell setFileName(String fileName) {
        this.fileName = fileName;
        fileNameView.setText(fileName);
        return this;
    }

    public com.renlenix.views.cells.FileCell setFileIcon(int iconId) {
        fileTypeIcon.setImageResource(iconId);
        return this;
    }

    /**
     * Does nothing until attachPopupMenu has been called.
     */
    public void dismissPopupMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileCellListener(com.renlenix.views.cells.FileCell.FileCellListener cellListener) {
        this.cellListener = cellListener;
    }

    public void setFileType(String fileType) {
        fileTypeView.setText(fileType);
    }

    public void setInformation(String information) {
        infoView.setText(information);
    }
}
