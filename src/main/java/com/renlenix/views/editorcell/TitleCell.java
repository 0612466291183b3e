/*
 * A TextCell on the sbmail_editor_cell_title layout. The shorter constructors pass null attributes
 * and style 0 along to the three-argument one, which supplies that layout id.
 */
package com.renlenix.views.editorcell;

import android.content.Context;
import android.util.AttributeSet;

import com.renlenix.spotbroslib.R;

public class TitleCell extends TextCell {

    public TitleCell(Context context) {

        this(context, null);
    }

    public TitleCell(Context context,
                     AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public TitleCell(Context context,
                     AttributeSet attrs,
                     int defStyle) {

        super(context, attrs, defStyle, R.layout.sbmail_editor_cell_title);
    }
}
