/*
 * A TextCell whose field comes from the sbmail_editor_cell_youtube_link layout. The one- and
 * two-argument constructors chain with null attributes and style 0 to the constructor that hands
 * that id to TextCell.
 */
package com.renlenix.views.editorcell;

import android.content.Context;
import android.util.AttributeSet;

import com.renlenix.spotbroslib.R;

public class YoutubeLinkCell extends TextCell {

    public YoutubeLinkCell(Context context) {

        this(context, null);
    }

    public YoutubeLinkCell(Context context,
                           AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public YoutubeLinkCell(Context context,
                           AttributeSet attrs,
                           int defStyle) {

        super(context, attrs, defStyle, R.layout.sbmail_editor_cell_youtube_link);
    }
}
