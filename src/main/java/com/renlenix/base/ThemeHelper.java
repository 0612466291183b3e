package com.renlenix.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.database.AppPreferences;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.config.AppConfig;

/**
 * UI Themes helper, including themes list and utilities
 */
public class ThemeHelper {

    /* Application custom themes */
    public final static int themeNone = -1;
    /**
     * These IDs are stored as plain ints in preferences, so renumbering one changes which theme a
     * saved value selects.
     */
    public final static int themeDefault = 0;
    public final static int themeDarkGreen = 1;
    public final static int themeDarkBlue = 2;
    public final static int themeYellow = 3;
    public final static int themeOrange = 4;
    public final static int themeRed = 5;
    public final static int themePurple = 6;
    public final static int themeLightGreen = 7;
    public final static int themeMz = 8;

    private static final String customThemeKey = "custom_app_theme";

    /**
     * The boolean returned by resolveAttribute is ignored. Only typedValue.data is returned, with
     * references resolved.
     */
    private static int resolveThemeAttribute(Context context, int attribute) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attribute, typedValue, true);
        return typedValue.data;
    }

    /**
     * Alpha 0 makes the drawable fully transparent whatever the color, so every get*Drawable
     * method returns an invisible drawable that carries the theme color.
     */
    private static Drawable createTransparentDrawable(int color) {
        Drawable drawable = new ColorDrawable(color);
        drawable.setAlpha(0);
        return drawable;
    }

    /**
     * Returns current UI Theme ID
     *
     * @return int - Theme ID
     */
    public static int getThemeId() {
        // Falls back to themeDefault when nothing has been stored.
        return AppPreferences.getInt(customThemeKey, themeDefault);
    }

    /**
     * Returns current UI Theme Style ID
     *
     * @return int - Style ID
     */
    public static int getThemeStyle() {
        return themeStyleFromId(getThemeId());
    }

    /**
     * Returns Theme's primary color from current theme id.
     *
     * @param context - Current Context
     * @return int - Color value
     */
    public static int getPrimaryColor(Context context) {
        return resolveThemeAttribute(context, R.attr.colorPrimary);
    }

    /**
     * Returns Theme's primary drawable from current theme id.
     *
     * @param context - Current Context
     * @return Drawable - Drawable object
     */
    public static Drawable getPrimaryDrawable(Context context) {
        return createTransparentDrawable(getPrimaryColor(context));
    }

    /**
     * Returns Theme's primary dark color from current theme id.
     *
     * @param context - Current Context
     * @return int - Color value
     */
    public static int getPrimaryDarkColor(Context context) {
        return resolveThemeAttribute(context, R.attr.colorPrimaryDark);
    }

    /**
     * Returns Theme's primary dark drawable from current theme id.
     *
     * @param context - Current Context
     * @return Drawable - Drawable object
     */
    public static Drawable getPrimaryDarkDrawable(Context context) {
        return createTransparentDrawable(getPrimaryDarkColor(context));
    }

    /**
     * Returns Theme's primary light color from current theme id.
     *
     * @param context - Current Context
     * @return int - Color value
     */
    public static int getPrimaryLightColor(Context context) {
        return resolveThemeAttribute(context, R.attr.colorPrimaryLight);
    }

    /**
     * Returns Theme's primary light drawable from current theme id.
     *
     * @param context - Current Context
     * @return Drawable - Drawable object
     */
    public static Drawable getPrimaryLightDrawable(Context context) {
        return createTransparentDrawable(getPrimaryLightColor(context));
    }

    /**
     * Returns Theme's primary translucent color from current theme id.
     *
     * @param context - Current Context
     * @return int - Color value
     */
    public static int getPrimaryTranslucentColor(Context context) {
        return resolveThemeAttribute(context, R.attr.colorPrimaryTranslucent);
    }

    /**
     * Returns Theme's primary translucent drawable from current theme id.
     *
     * @param context - Current Context
     * @return Drawable - Drawable object
     */
    public static Drawable getPrimaryTranslucentDrawable(Context context) {
        return createTransparentDrawable(getPrimaryTranslucentColor(context));
    }

    /**
     * Returns Theme ID from name
     *
     * @param theme_name - Theme name
     * @return int - Theme ID
     */
    public static int themeIdFromName(String theme_name) {
        // Matching ignores case. Null or unrecognised names give themeNone.
        int theme = themeNone;
        if (theme_name != null) {
            if (theme_name.equalsIgnoreCase("theme_default")) {
                theme = themeDefault;
            } else if (theme_name.equalsIgnoreCase("theme_dark_green")) {
                theme = themeDarkGreen;
            } else if (theme_name.equalsIgnoreCase("theme_dark_blue")) {
                theme = themeDarkBlue;
            } else if (theme_name.equalsIgnoreCase("theme_yellow")) {
                theme = themeYellow;
            } else if (theme_name.equalsIgnoreCase("theme_orange")) {
                theme = themeOrange;
            } else if (theme_name.equalsIgnoreCase("theme_red")) {
                theme = themeRed;
            } else if (theme_name.equalsIgnoreCase("theme_purple")) {
                theme = themePurple;
            } else if (theme_name.equalsIgnoreCase("theme_light_green")) {
                theme = themeLightGreen;
            } else if (theme_name.equalsIgnoreCase("theme_mz")) {
                theme = themeMz;
            }
        }
        return theme;
    }

    /**
     * Returns Theme style ID from theme id.
     *
     * @param theme_id - Theme ID
     * @return int - Theme style ID
     */
    public static int themeStyleFromId(int theme_id) {
        // themeNone and any unknown ID fall through to the default style, which depends on
        // AppConfig.isEnterpriseProduct().
        switch (theme_id) {
            case themeDefault:
            default:
                if (AppConfig.isEnterpriseProduct()) {
                    return R.style.ImboxTheme;
                }
                return R.style.AppTheme;

            case themeDarkGreen:
                return R.style.ImboxThemeDarkGreen;

            case themeDarkBlue:
                return R.style.ImboxThemeDarkBlue;

            case themeYellow:
                return R.style.ImboxThemeYellow;

            case themeOrange:
                return R.style.ImboxThemeOrange;

            case themeRed:
                return R.style.ImboxThemeRed;

            case themePurple:
                return R.style.ImboxThemePurple;

            case themeLightGreen:
                return R.style.ImboxThemeLightGreen;

            case themeMz:
                return R.style.ImboxThemeMZ;
        }
    }

    /**
     * Returns if selected theme is the default one.
     *
     * @return Boolean - Result is default
     */
    public static boolean isDefaultTheme() {
        // True also when no theme was ever stored. An unknown stored ID returns false even though
        // it renders the default style.
        return getThemeId() == themeDefault;
    }

    /**
     * Sets a new UI Theme ID into preferences and updates the UI to show the new theme
     */
    public static boolean setThemeId(int themeId, boolean restartApp) {
        // The new ID is stored even when unchanged. The app restarts only when the ID changed and
        // restartApp is set. The return value tells whether it changed.
        boolean themeIdDiffers = false;

        // Get current theme id
        int lastTheme = getThemeId();

        // Check current theme with new one
        if (lastTheme != themeId) {
            themeIdDiffers = true;
        }

        // Set new theme id
        AppPreferences.putInt(customThemeKey, themeId);

        if (restartApp && themeIdDiffers) {
            // Restart app in 1 second
            RenlenixApplication.restartAppDelayed(1000);
        }

        return themeIdDiffers;
    }
}
