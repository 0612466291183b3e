/*
 * Static helpers shared across the app: px, dp and sp conversions from the context's display
 * metrics, list-to-array and JSON conversions, recursive view teardown, sampled bitmap decoding,
 * and creating or checking short codes, tokens and hashes. The class keeps no state of its own
 * that its methods change. Several methods read app-wide singletons: the user store, the cache
 * manager and the application context.
 */
package com.renlenix.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.CacheManager;
import com.renlenix.database.UserSession;
import com.renlenix.views.RoundedImageView2;
import com.renlenix.views.CircleBitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class RenlenixUtils {

    public static final int TOKEN_LENGTH = 7;
    /**
     * Length of a token's main part, which is also the index where its single checksum character
     * begins.
     */
    public static final int TOKEN_CHECKSUM_LENGTH = 6;
    /**
     * A sample size of 1 decodes a bitmap at full resolution.
     */
    public static final int SAMPLE_SIZE_MIN = 1;
    public static final String SHARE_CODE_KEY = "share_sbcode";

    /**
     * These names are compared for equality with a view's runtime class, so subclasses never match
     * them.
     */
    public static final String LIST_VIEW_CLASS_NAME = ListView.class.getName();
    public static final String EXPANDABLE_LIST_VIEW_CLASS_NAME
            = ExpandableListView.class.getName();
    public static final String IMAGE_VIEW_CLASS_NAME = ImageView.class.getName();

    /**
     * Matches exactly seven ASCII letters or digits, the same length that generateReferralCode
     * produces.
     */
    public static Pattern CODE_PATTERN = Pattern.compile("[a-zA-Z0-9]{7}");

    public enum RelationshipAction {
        Invite,
        Ban
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for malformed text, so
     * both return the default.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignore) {
            return defaultValue;
        }
    }

    /**
     * Dividing by scaledDensity undoes the user's font scale as well as the screen density.
     */
    public static float pxToSp(Context context, Float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    public static float spToPx(Context context, int sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static String[] toStringArray(List<String> _ar) {  // the list of strings to convert

        //create a new array of strings
        String[] strArray = new String[_ar.size()];
        int i = 0;

        for (String s : _ar) {
            strArray[i] = s;
            i++;
        }

        return strArray;
    }

    /**
     * A null collection gives an empty array rather than null.
     */
    public static JSONArray toJsonArray(Collection<?> arrayList) {
        if (arrayList != null) {
            return new JSONArray(arrayList);
        } else {
            return new JSONArray();
        }
    }

    /**
     * Walks the view tree depth first and detaches drawable callbacks so that drawables no longer
     * hold references to their views. Each group's children are released before the group is
     * emptied.
     */
    public static void releaseViewResources(View viewToReleaseRecources) {
        if (viewToReleaseRecources == null) {
            return;
        }
        if (viewToReleaseRecources.getBackground() != null) {
            viewToReleaseRecources.getBackground().setCallback(null);
        }
        String viewToReleaseRecourcesClassName
                = viewToReleaseRecources.getClass().getName();
        if (viewToReleaseRecources instanceof ViewGroup) {
            // Children are only removed after this loop, so the indices stay valid while it
            // recurses.
            for (int z = 0; z < ((ViewGroup) viewToReleaseRecources).getChildCount(); z++) {
                try {
                    // An exception from one child is swallowed so that its remaining siblings are
                    // still released.
                    releaseViewResources(((ViewGroup) viewToReleaseRecources).getChildAt(z));
                } catch (Exception e) {
                }
            }
            try {
                // AdapterView subclasses such as ListView throw UnsupportedOperationException from
                // removeAllViews; that case is caught and logged below.
                if (viewToReleaseRecourcesClassName.equals(LIST_VIEW_CLASS_NAME)) {
                    ((ListView) viewToReleaseRecources).removeAllViews();
                } else if (viewToReleaseRecourcesClassName.equals(EXPANDABLE_LIST_VIEW_CLASS_NAME)) {
                    ((ExpandableListView) viewToReleaseRecources).removeAllViews();
                } else {
                    ((ViewGroup) viewToReleaseRecources).removeAllViews();
                }
            } catch (UnsupportedOperationException e) {
                DebugLogger.w("Can`t remove views from " +
                        viewToReleaseRecources.toString());
            }
        } else {
            // Only views of exactly this class are handled here; any other subclass of ImageView
            // is left as it is.
            if (viewToReleaseRecources.getClass().getName().equals(IMAGE_VIEW_CLASS_NAME)) {
                if (((ImageView) viewToReleaseRecources).getDrawable() != null) {
                    ((ImageView) viewToReleaseRecources).getDrawable().setCallback(null);
                }
            } else if (RoundedImageView2.class.getName().equals(viewToReleaseRecources.getClass()
                    .getName())) {
                // Assumes the drawable is a CircleBitmapDrawable; any other drawable would fail
                // the cast.
                RoundedImageView2 rounded = ((RoundedImageView2) viewToReleaseRecources);
                ((CircleBitmapDrawable) rounded.getDrawable()).setCallback(null);
                rounded.setImageDrawable(null);
            }
        }
    }

    /**
     * Note that the height comes before the width. The file is read twice: first for its bounds
     * only, then for a decode at a power-of-two sample size. Returns null if reading fails or
     * memory runs out.
     */
    public static Bitmap decodeSampledBitmap(String path,
                                             int reqH, int reqW) {
        File file = new File(path);
        Bitmap b = null;
        FileInputStream fis = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight and allocates no pixels.
            o.inJustDecodeBounds = true;
            fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            // The bounds pass has consumed the stream, so a fresh one is opened for the real
            // decode.
            fis.close();
            int sc = SAMPLE_SIZE_MIN;
            // The width is checked only when the height fits. Example: outHeight 3000, outWidth
            // 4000, reqH 1000 gives a ratio of 1000/4000 = 0.25; log(0.25)/log(0.5) = 2, so sc = 4
            // and the result is about 750x1000.
            if (o.outHeight > reqH) {
                sc = (int) Math.pow(2, (int) Math.round(Math.log(reqH
                        / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            } else if (o.outWidth > reqW) {
                sc = (int) Math.pow(2, (int) Math.round(Math.log(reqW
                        / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sc;
            fis = new FileInputStream(file);
            b = BitmapFactory.decodeStream(fis, null, opts);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Frees the memory cache so that later decodes have more room; this call then returns
            // null.
            CacheManager.getInstance().clearMemory();
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignore) {
                }
            }
        }
        return b;
    }

    /**
     * 160 dpi is the baseline. At 480 dpi, 300 px gives 300 / 3 = 100 dp, and any fraction is
     * truncated.
     */
    public static int pxToDp(Context context, float px) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        float dp = px / (dpi / 160f);
        return (int) dp;
    }

    public static String toUnicodeEscape(char c) {
        return "\\u" + Integer.toHexString(c | 0x10000).substring(1);
    }

    public static String generateUniqueId() {
        String sbCode;
        try {
            // Appending nanoTime makes repeated calls for the same session give different inputs
            // to the hash.
            sbCode = new UserSession(null).getSbCode() + String.valueOf(System.nanoTime());
            sbCode = HashUtils.hashStringToHex(sbCode);
        } catch (Exception ex) {
            // If anything in the session lookup or the hashing throws, the result is just the raw
            // nanoTime digits.
            sbCode = String.valueOf(System.nanoTime());
        }
        return sbCode;
    }

    public static float dpToPx(Context context, float dp) {

        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        return dp * (dpi / 160f);
    }

    /**
     * Only spaces and newlines are stripped, so null, "" and " \n" give false, while a string
     * holding a tab gives true.
     */
    public static boolean hasText(String text) {
        boolean result = false;
        if (!TextUtils.isEmpty(text)) {
            String tmp = text;
            tmp = tmp.replaceAll(" ", "");
            tmp = tmp.replaceAll("\n", "");
            if (tmp.length() != 0) {
                return true;
            }
        }
        return result;
    }

    /**
     * The list must not contain null, since each element is unboxed.
     */
    public static double[] toDoubleArray(List<Double> aDouble) {

        double[] doubleArray = new double[aDouble.size()];
        int i = 0;

        for (double s : aDouble) {
            doubleArray[i] = s;
            i++;
        }

        return doubleArray;
    }

    public static float[] toFloatArray(List<Float> floats) {
        float[] floatArray = new float[floats.size()];
        int i = 0;

        for (float s : floats) {
            floatArray[i] = s;
            i++;
        }

        return floatArray;
    }

    /**
     * For example, 125 gives minutes 2 and sec 5, so "02:05". Minutes are padded only below 10, so
     * 6000 gives "100:00".
     */
    public static String formatDuration(long seconds) {
        long minutes = seconds / 60;
        long sec = seconds - (minutes * 60);
        String minStr = minutes < 10 ? "0" + minutes : "" + minutes;
        String secStr = sec < 10 ? "0" + sec : "" + sec;
        return minStr + ":" + secStr;
    }

    /**
     * Produces seven uppercase characters: a five-character slice of a hash of the current time,
     * followed by two check characters taken from a hash of that slice.
     */
    public static String generateReferralCode() {
        String sCode = HashUtils.hashStringToHex("" + System.currentTimeMillis());
        // A random start between 0 and 25, so the hash string must be at least 30 characters long.
        int pos = (int) (Math.random() * 26);
        String code = sCode.substring(pos, pos + 5);
        code = code.toUpperCase(Locale.ENGLISH);
        String checkSum = HashUtils.hashStringToHex(code);
        // The check characters come from the already uppercased slice; the second toUpperCase then
        // covers them.
        checkSum = checkSum.substring(0, 2);
        code += checkSum;
        code = code.toUpperCase(Locale.ENGLISH);
        return code;
    }

    /**
     * Returns the first device account whose name is an email address containing "gmail.com".
     * Gives an empty string when there is none or when anything throws.
     */
    public static String getGmailAccount() {
        String gmailAccount = "";
        try {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            AccountManager accountManager = AccountManager.get(RenlenixApplication.getAppContext());
            for (Account account : accountManager.getAccounts()) {
                if (emailPattern.matcher(account.name).matches()) {
                    String possibleEmail = account.name;
                    if (possibleEmail != null) {
                        if (possibleEmail.contains("gmail.com")) {
                            gmailAccount = possibleEmail;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
        return gmailAccount;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes
     * 26.
     */
    public static int dpToPixels(Context ctx, int dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * @return the system config_navBarInteractionMode value, or 0 if it is not available
     */
    public static int getNavigationBarMode(Context context) {
        Resources resources = context.getResources();
        // getIdentifier looks the resource up by name in the framework package and returns 0 when
        // it does not exist.
        int resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
        if (resourceId > 0) {
            return resources.getInteger(resourceId);
        }
        return 0;
    }

    /**
     * Hashes the text and the decimal type separately, then hashes the two hex digests joined
     * together.
     */
    public static String hashTextWithType(String text, int typeField) {
        String hashText = HashUtils.md5Hex(text);
        String hashTextType = HashUtils.md5Hex(String.valueOf(typeField));
        return HashUtils.md5Hex(hashText + hashTextType);
    }

    public static float getTextSizePx(Context context) {

        // "small", "medium" and "large" map to 12, 14 and 16 sp; any other value falls back to 14
        // sp.
        String textSize = AppSessionManager.getInstance().getUserStore().getTextSize();
        if (textSize.equals("medium")) return RenlenixUtils.spToPx(context, 14);
        if (textSize.equals("large")) return RenlenixUtils.spToPx(context, 16);
        if (textSize.equals("medium")) return RenlenixUtils.spToPx(context, 14);
        if (textSize.equals("small")) return RenlenixUtils.spToPx(context, 12);
        return RenlenixUtils.spToPx(context, 14);
    }

    public static int[] toIntArray(List<Integer> integers) {
        int[] intArray = new int[integers.size()];
        int i = 0;

        for (int s : integers) {
            intArray[i] = s;
            i++;
        }
        return intArray;
    }

    /**
     * Needs at least three elements; index 0 and index 2 must both be "1", and index 1 is never
     * read.
     */
    public static boolean isMutualRelationship(ArrayList<String> relationShipArray) {
        boolean following = relationShipArray.get(0).equals("1");
        boolean isFollower = relationShipArray.get(2).equals("1");
        return following && isFollower;
    }

    /**
     * Each of these checks compares the running SDK level with a named version code.
     */
    public static boolean isApiLevelAtLeast10() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
    }

    public static boolean isApiLevelAtLeast9() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isApiLevelAtLeast11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isApiLevelAtLeast21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The token must not be null. It is valid when it has seven characters and the base-36 value
     * of the first six, modulo 26, equals the base-36 value of the last character.
     */
    public static boolean isValidToken(String token) {
        if (token.length() != TOKEN_LENGTH) {
            return false;
        }
        CharSequence mainPart;
        CharSequence checksum;
        try {
            mainPart = token.subSequence(0, TOKEN_CHECKSUM_LENGTH);
            checksum = token.subSequence(TOKEN_CHECKSUM_LENGTH, TOKEN_LENGTH);
            // For example, "000001" is 1 and 1 % 26 = 1, so "0000011" is valid; "00000Z" is 35,
            // which gives 9. Characters outside base 36 throw and are reported as invalid.
            long calculated = Long.parseLong(mainPart.toString(), Character.MAX_RADIX) % 26;
            long extracted = Long.parseLong(checksum.toString(), Character.MAX_RADIX);
            return calculated == extracted;
        } catch (Exception ex) {
            DebugLogger.d("Exception: " + ex.getLocalizedMessage());
        }
        return false;
    }

    public static boolean isValidImei(String imei) {
        // Checks format only: exactly fifteen ASCII digits, with no checksum test.
        return Pattern.matches("^[0-9]{15}$", imei);
    }

    public static List<String> parseJsonStringList(String jsonArrayAsString) throws JSONException {
        // Null input gives null, not an empty list; malformed JSON throws JSONException.
        if (jsonArrayAsString == null) {
            return null;
        }
        List<String> strings = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonArrayAsString);
        for (int i = 0; i < jsonArray.length(); i++) {
            strings.add(jsonArray.getString(i));
        }
        return strings;
    }

    public static Object[] toObjectArray(List<Object> objects) {
        Object[] intArray = new Object[objects.size()];
        int i = 0;

        for (Object s : objects) {
            intArray[i] = s;
            i++;
        }
        return intArray;
    }

    public static long[] toLongArray(List<Long> longs) {
        long[] intArray = new long[longs.size()];
        int i = 0;

        for (long s : longs) {
            intArray[i] = s;
            i++;
        }
        return intArray;
    }
}
