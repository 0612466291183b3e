package com.renlenix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.renlenix.database.AppPreferences;
import com.renlenix.spotbroslib.R;

import java.util.List;

import kotlin.Pair;

/**
 * Window colours, badges, network state and the small view helpers the screens share. A colour
 * argument may be a colour value or a R.color id.
 */
public class WindowUtils {

    public static final BadgeUtils badgeUtils = new BadgeUtils();

    public static void setSystemBarsColor(Window window, Context context, int statusBar, int navigationBar) {
        window.setStatusBarColor(resolveColor(context, statusBar));
        window.setNavigationBarColor(resolveColor(context, navigationBar));
    }

    public static void setSystemBarsColors(Window window, Context context, int statusBar, int navigationBar) {
        setSystemBarsColor(window, context, statusBar, navigationBar);
    }

    public static void setStatusAndNavigationBarColors(Window window, Context context, int statusBar, int navigationBar) {
        setSystemBarsColor(window, context, statusBar, navigationBar);
    }

    public static void setStatusAndNavigationBar(Window window, Context context, int statusBar, int navigationBar) {
        setSystemBarsColor(window, context, statusBar, navigationBar);
    }

    public static void setNavigationBarColor(Window window, Context context, int navigationBar) {
        window.setNavigationBarColor(resolveColor(context, navigationBar));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Tint of the bottom navigation icons: the theme's primary colour when checked. */
    public static ColorStateList getNavIconColor(Context context) {
        return checkedTint(context);
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2);
    }

    /** The app icon's badge (unread chats) is kept in the preferences the launcher screen reads. */
    public static void setAppBadge(Context context, boolean show) {
        AppPreferences.setChatsBadge(show);
    }

    public static void setCallsBadge(Context context, boolean show) {
        AppPreferences.setCallsBadge(show);
    }

    /** An incoming event that changes the chats marks the chats badge. */
    public static void updateBadge(Activity activity, Object params) {
        AppPreferences.setChatsBadge(true);
    }

    static int resolveColor(Context context, int color) {
        try {
            return context.getColor(color);
        } catch (Resources.NotFoundException e) {
            return color;
        }
    }

    static ColorStateList checkedTint(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        int primary = value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        return new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{primary, Color.GRAY});
    }

    public static class DialogBuilder {
        public static AlertDialog.Builder with(Context context) {
            return createDialogBuilder(context);
        }
    }

    public static class BadgeUtils {

        public void configure(Window window, Context context, int statusBar, int navigationBar) {
            setSystemBarsColor(window, context, statusBar, navigationBar);
        }

        public static void setStatusBarColor(Window window, Context context, int statusBar, int navigationBar) {
            setSystemBarsColor(window, context, statusBar, navigationBar);
        }

        public static void setSystemBarsColors(Window window, Context context, int statusBar, int navigationBar) {
            setSystemBarsColor(window, context, statusBar, navigationBar);
        }

        public static void setSystemBarColors(Window window, Context context, int statusBar, int navigationBar) {
            setSystemBarsColor(window, context, statusBar, navigationBar);
        }

        public static void setStatusAndNavigationBar(Window window, Context context, int statusBar, int navigationBar) {
            setSystemBarsColor(window, context, statusBar, navigationBar);
        }

        public static void applyWindowColors(Window window, Context context, int statusBar, int navigationBar) {
            setSystemBarsColor(window, context, statusBar, navigationBar);
        }

        public static boolean isNetworkAvailable(Context context) {
            return WindowUtils.isNetworkAvailable(context);
        }

        public static ColorStateList getTintList(Context context) {
            return checkedTint(context);
        }

        public static ColorStateList getButtonTint(Context context) {
            return checkedTint(context);
        }

        public static ColorStateList getCheckBoxTintList(Context context) {
            return checkedTint(context);
        }

        public static AlertDialog.Builder createDialogBuilder(Context context) {
            return WindowUtils.createDialogBuilder(context);
        }

        /** Terms are asked for until the user has accepted them. */
        public static boolean isTermsRequired(Context context) {
            return !AppPreferences.isTermsOfConditionsAccepted();
        }

        /** Clears the stored badges (after an upgrade that changed how they are counted). */
        public static void reset() {
            AppPreferences.setChatsBadge(false);
            AppPreferences.setCallsBadge(false);
            AppPreferences.setNewsfeedBadge(false);
            AppPreferences.setNotificationsRequestBadge(false);
        }

        public static void clearCache(Context context) {
            Glide.get(context).clearMemory();
        }

        /** A geo: URI searching for the (already URL-encoded) address or coordinates. */
        public static String getMapUri(String encodedQuery) {
            return "geo:0,0?q=" + encodedQuery;
        }

        /** time: milliseconds since the epoch, as text. */
        public static String formatTime(String time, Context context, boolean showTime, boolean showYear) {
            long millis;
            try {
                millis = Long.parseLong(time.trim());
            } catch (NumberFormatException e) {
                return time;
            }
            int flags = DateUtils.FORMAT_SHOW_DATE;
            if (showTime) flags |= DateUtils.FORMAT_SHOW_TIME;
            if (showYear) flags |= DateUtils.FORMAT_SHOW_YEAR;
            if (DateUtils.isToday(millis)) flags = DateUtils.FORMAT_SHOW_TIME;
            return DateUtils.formatDateTime(context, millis, flags);
        }

        /** Colours each [start, end) range (given as numbers in text) of text; ranges outside it are skipped. */
        public static Spannable highlightMentions(String text, List<Pair<String, String>> ranges, int color) {
            SpannableString spannable = new SpannableString(text);
            for (Pair<String, String> range : ranges) {
                int start = Integer.parseInt(range.getFirst());
                int end = Integer.parseInt(range.getSecond());
                if (start >= 0 && end <= text.length() && start < end) {
                    spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannable;
        }

        public static Spannable applyMentionSpans(String text, List<Pair<String, String>> ranges, int color) {
            return highlightMentions(text, ranges, color);
        }
    }
}
