package com.renlenix.views.cells;

import android.content.Context;
import android.util.AttributeSet;

/** The signature row of a mail message: a title-style cell (the viewer binds it as a TitleCell). */
public class SignatureCell extends TitleCell {

    public SignatureCell(Context context) {
        super(context);
    }

    public SignatureCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
