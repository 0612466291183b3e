package com.renlenix.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives text views the app's font families (the system sans-serif faces). A ViewGroup passes the
 * family on to every TextView under it.
 */
public class FontUtils {

    public static class FontStyles {
        public enum FontFamily {
            Regular("sans-serif", Typeface.NORMAL),
            Medium("sans-serif-medium", Typeface.NORMAL),
            Light("sans-serif-light", Typeface.NORMAL),
            Condensed("sans-serif-condensed", Typeface.NORMAL),
            Italic("sans-serif", Typeface.ITALIC);

            private final String name;
            private final int style;

            FontFamily(String name, int style) {
                this.name = name;
                this.style = style;
            }

            public Typeface typeface() {
                return Typeface.create(name, style);
            }
        }
    }

    public static void applyFont(View view, FontStyles.FontFamily family) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // a bold text keeps its weight
            Typeface current = text.getTypeface();
            int bold = current != null ? current.getStyle() & Typeface.BOLD : 0;
            text.setTypeface(Typeface.create(family.typeface(), family.typeface().getStyle() | bold));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i), family);
            }
        }
    }

    public static void applyFont(View view) {
        applyFont(view, FontStyles.FontFamily.Regular);
    }

    public static void applyFonts(View view) {
        applyFont(view, FontStyles.FontFamily.Regular);
    }

    public static void updateView(View view) {
        applyFont(view, FontStyles.FontFamily.Regular);
    }

    public static void applyFontFamily(View view, FontStyles.FontFamily family) {
        applyFont(view, family);
    }

    public static void applyTypeface(View view, FontStyles.FontFamily family) {
        applyFont(view, family);
    }

    public static void setFont(View view, FontStyles.FontFamily family) {
        applyFont(view, family);
    }
}
