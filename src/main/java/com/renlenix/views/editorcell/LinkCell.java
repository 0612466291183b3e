/*
 * A TextCell built on the sbmail_editor_cell_link layout. The shorter constructors pass null
 * attributes and style 0 down to the three-argument one, which hands that layout id to TextCell.
 */
package com.renlenix.views.editorcell;

import android.content.Context;
import android.util.AttributeSet;

import com.renlenix.spotbroslib.R;

public class LinkCell extends TextCell {

    public LinkCell(Context context) {

        this(context, null);
    }

    public LinkCell(Context context,
                    AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public LinkCell(Context context,
                    AttributeSet attrs,
                    int defStyle) {

        super(context, attrs, defStyle, R.layout.sbmail_editor_cell_link);
    }
}
