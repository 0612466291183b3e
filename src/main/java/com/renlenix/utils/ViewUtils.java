/*
 * Static helpers for Android views: recursive walks that set focusability or scale text sizes,
 * clock-style duration formatting, clickable text spans, unit conversion, tiling bitmap loading,
 * unique id generation, screen size and theme lookups, and turning the stored font-size setting
 * into a scale factor. Shared state is limited to an atomic id counter and a cached class-lookup
 * result. Class initialisation builds the date-format fields from string resources through
 * RenlenixApplication.getAppContext(), so that context must be available before any member is
 * first used.
 */
package com.renlenix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.CacheManager;
import com.renlenix.spotbroslib.R;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils
{
    private ViewUtils()
    {
        // don't allow creating new object of this class
    }

    /**
     * Iterates over the view hierarchy and sets the focusable flag on text views.
     */
    public static void setFocusableRecursively(boolean focusable, View v)
    {
        if (v == null)
        {
            return;
        }

        // TextView subclasses such as EditText and Button are matched too. A ViewGroup never gets
        // the flag itself; only its descendants are visited.
        if (v instanceof TextView)
        {
            v.setFocusable(focusable);
        }

        if (v instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) v;

            for (int i = 0; i < vg.getChildCount(); i++)
            {
                setFocusableRecursively(focusable, vg.getChildAt(i));
            }
        }
    }

    public static long[] splitSeconds(long seconds)
    {
        // Splits into hours, minutes and seconds: 3725 gives {1, 2, 5}. Division truncates toward
        // zero, so negative input gives negative parts, e.g. -65 gives {0, -1, -5}.
        long[] ret = new long[3];

        ret[0] = seconds / 3600;
        seconds %= 3600;

        ret[1] = seconds / 60;
        seconds %= 60;

        ret[2] = seconds;

        return ret;
    }

    public static String formatDuration(long seconds)
    {
        return formatDurationOptionalHours(seconds, true);
    }

    public static String formatDurationOptionalHours(long seconds, boolean show0HourIfEmpty)
    {
        long[] r = splitSeconds(seconds);

        StringBuilder stringBuilder = new StringBuilder();

        // Example: 125 s gives "02:05" when show0HourIfEmpty is false and "00:02:05" when true.
        // Hours above 99 print in full, e.g. 360000 s gives "100:00:00".
        if ((r[0] != 0) || show0HourIfEmpty)
        {
            stringBuilder.append(String.format("%02d", r[0]));
            stringBuilder.append(':');
        }

        stringBuilder.append(String.format("%02d", r[1]));
        stringBuilder.append(':');
        stringBuilder.append(String.format("%02d", r[2]));

        return stringBuilder.toString();
    }

    /**
     * Multipliers returned by fontScaleForSetting for the stored setting values small, medium and
     * large.
     */
    private static final float SMALL_FONT_SCALE = 0.8f;
    private static final float MEDIUM_FONT_SCALE = 1.075f;
    private static final float LARGE_FONT_SCALE = 1.2f;


    public static class ClickableLinkSpan extends ClickableSpan
    {
        public interface SpanClickListener
        {
            void onLinkClicked();
        }

        /**
         * A null listener makes clicks do nothing.
         */
        private SpanClickListener listener;

        public ClickableLinkSpan(SpanClickListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget)
        {
            if (listener != null)
            {
                listener.onLinkClicked();
            }
        }
    }

    public static void linkifyText(TextView textView, final String linkText,
                                   final ClickableLinkSpan.SpanClickListener listener)
    {
        CharSequence text = textView.getText();
        String string = text.toString();
        // The search runs on a snapshot string. Spans don't change characters, so its indexes stay
        // valid after the text is replaced. linkText must be non-empty, because the next search
        // starts at end, which only moves past a match that has some length.
        int start = string.indexOf(linkText);

        while (start != -1)
        {
            ClickableLinkSpan span = new ClickableLinkSpan(listener);
            int end = start + linkText.length();

            if (text instanceof Spannable)
            {
                ((Spannable) text).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
                // Plain text can't hold spans, so it is copied to a SpannableString and set back.
                // text is then re-read so later matches go on the view's current, spannable text.
                SpannableString s = SpannableString.valueOf(text);
                s.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(s);
                text = textView.getText();
            }

            MovementMethod mm = textView.getMovementMethod();

            // A ClickableSpan only gets taps when the view uses LinkMovementMethod, so it is
            // installed whenever some other method or none is set.
            if ((mm == null) || !(mm instanceof LinkMovementMethod))
            {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // Matches don't overlap: in "aaa" with "aa", only index 0 is linked.
            start = string.indexOf(linkText, end);
        }
    }

    /**
     * Creates clickable links in a text view.
     * A match is skipped when the character right before it is a word character.
     */
    public static void linkifyWholeWords(TextView textView, final String linkText,
                                         final ClickableLinkSpan.SpanClickListener listener)
    {
        CharSequence text = textView.getText();
        String string = text.toString();
        int start = string.indexOf(linkText);

        while (start != -1)
        {
            int end = start + linkText.length();

            // Check that the element before the matched text is a whitespace or non-word character.
            int before = start - 1;
            // \W matches one character outside letters, digits and underscore: "foo" is linked in
            // "(foo" and at index 0 but skipped in "xfoo". The character after the match is not
            // checked, so "foobar" still links.
            if (before >= 0 && !string.substring(before, start).matches("\\W"))
            {
                start = string.indexOf(linkText, end);
                continue;
            }

            ClickableLinkSpan span = new ClickableLinkSpan(listener);

            if (text instanceof Spannable)
            {
                ((Spannable) text).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
                SpannableString s = SpannableString.valueOf(text);
                s.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(s);
                text = textView.getText();
            }

            MovementMethod mm = textView.getMovementMethod();

            if ((mm == null) || !(mm instanceof LinkMovementMethod))
            {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            start = string.indexOf(linkText, end);
        }
    }

    public static float dpToPixels(float dp, Context context)
    {
        // Example: 16 dp on a display with density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float pxToPixels(float px, Context context)
    {
        // COMPLEX_UNIT_PX returns the value unchanged, whatever the display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, context.getResources().getDisplayMetrics());
    }

    public static void shareText(Context context, String text)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);

        try
        {
            // The chooser title is a string resource formatted with the shared text. When no
            // activity can take the intent, the exception is swallowed and nothing is shown.
            context.startActivity(Intent.createChooser(intent,
                    context.getString(R.string.select_program_to_share_x, text)));
        } catch (ActivityNotFoundException ex) {

        }
    }

    public static BitmapDrawable loadRepeatingDrawableXY(Context context, int resourceId)
    {
        try
        {
            // On OutOfMemoryError the CacheManager memory is cleared and null is returned, so
            // callers must handle null. The X and Y variants below do the same but tile on one
            // axis only.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            BitmapDrawable result = new BitmapDrawable(context.getResources(), bitmap);

            result.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            return result;
        }
        catch (OutOfMemoryError e)
        {
            CacheManager.getInstance().clearMemory();
            e.printStackTrace();
        }

        return null;
    }

    public static BitmapDrawable loadRepeatingDrawableX(Context context, int resourceId)
    {
        try
        {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            BitmapDrawable result = new BitmapDrawable(context.getResources(), bitmap);

            result.setTileModeX(Shader.TileMode.REPEAT);

            return result;
        }
        catch (OutOfMemoryError e)
        {
            CacheManager.getInstance().clearMemory();
            e.printStackTrace();
        }

        return null;
    }

    public static BitmapDrawable loadRepeatingDrawableY(Context context, int resourceId)
    {
        try
        {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            BitmapDrawable result = new BitmapDrawable(context.getResources(), bitmap);

            result.setTileModeY(Shader.TileMode.REPEAT);

            return result;
        }
        catch (OutOfMemoryError e)
        {
            CacheManager.getInstance().clearMemory();
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Holds the next id to hand out. It starts at 1, so 0 is never returned.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int nextId()
    {
        for (;;)
        {
            // Compare-and-set loop: if another thread moved the counter between get and
            // compareAndSet, the attempt is retried, so each call returns a distinct value until
            // the wrap. After 16777215 the counter restarts at 1, e.g. a counter at 16777215
            // returns that value and stores 1.
            int current = idCounter.get();
            int next = current + 1;
            if (next > 16777215)
            {
                next = 1;
            }

            if (idCounter.compareAndSet(current, next))
            {
                return current;
            }
        }
    }

    public static String getThemeAttributeName(Context context, int attributeId)
    {
        TypedArray a = context.obtainStyledAttributes(new int[] {attributeId});

        try {
            // If the attribute is not a resource reference this is 0, and getResourceEntryName
            // throws Resources.NotFoundException; the finally block still recycles the TypedArray.
            int id = a.getResourceId(0, 0);

            return context.getResources().getResourceEntryName(id);
        } finally {
            a.recycle();
        }
    }


    public static int getScreenHeight() {
        // Sizes come from the default display in its current orientation; the longest-side and
        // shortest-side methods below don't change with rotation.
        return ((WindowManager) RenlenixApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static int getScreenLongestSide() {
        Display display = ((WindowManager) RenlenixApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return Math.max(display.getHeight(), display.getWidth());
    }

    public static int getScreenShortestSide() {
        Display display = ((WindowManager) RenlenixApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return Math.min(display.getHeight(), display.getWidth());
    }

    public static int getScreenWidth() {
        return ((WindowManager) RenlenixApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static float getFontScale(){
        // The stored setting must be non-null, since fontScaleForSetting calls equals on it. -1
        // comes back for values it doesn't know.
        String fontSizeSettings = AppSessionManager.getInstance().getUserStore().getFontSize();

        return fontScaleForSetting(fontSizeSettings);
    }

    /**
     * Gets the resource entry name of the current theme of a Context,
     * or "Theme.DeviceDefault" if it cannot be read.
     */
    public static String getThemeName(Context context)
    {
        String result = "Theme.DeviceDefault";
        Resources.Theme theme = context.getTheme();

        try
        {
            // Reads the Theme's private mThemeResId by reflection. Any failure, such as the field
            // not existing or the id not resolving, keeps the default name.
            Field field = theme.getClass().getDeclaredField("mThemeResId");

            if (!field.isAccessible())
            {
                field.setAccessible(true);
            }

            int resId = field.getInt(theme);

            result = context.getResources().getResourceEntryName(resId);
        }
        catch (Exception e1)
        {
        }

        return result;
    }

    public static class NewlineStrippingWatcher implements TextWatcher
    {
        @Override
        public void afterTextChanged(Editable s)
        {
            // Walks from the end toward the start, so removing a newline never shifts the
            // positions still to be checked. Every newline in the text is removed, not only a
            // trailing one. Editing here triggers the watcher again, and that nested pass finds no
            // newlines left.
            int end = s.length();

            while (end > 0)
            {
                // Exceptions from the edit are swallowed, and the scan moves on.
                try
                {
                    if (s.subSequence(end - 1, end).toString().equals("\n"))
                    {
                        s.replace(end - 1, end, "");
                    }
                } catch (Exception e)
                {

                }

                end--;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

    }

    public static void hideKeyboard(Activity activity)
    {
        if (activity == null)
        {
            return;
        }


        try
        {
            View view = activity.getCurrentFocus();

            // Nothing is done when no view in the activity has focus, since the window token comes
            // from that view. Exceptions are printed, not thrown.
            if (view != null)
            {
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


    }

    /**
     * A single cached answer for the whole process, set by the first isClassMissing call.
     */
    private static AtomicBoolean classMissing = null;

    /**
     * Returns true when the class could not be found. The result of the first call is cached.
     */
    public static synchronized boolean isClassMissing(final String namePackageClass)
    {
        // The name passed on later calls is ignored: after isClassMissing("a.B"), the same answer
        // is returned for isClassMissing("c.D"). synchronized keeps that first lookup to a single
        // thread.
        if (classMissing == null)
        {
            boolean notExists = true;

            try
            {
                Class.forName(namePackageClass);
                notExists = false;
            }
            catch (ClassNotFoundException e)
            {
                // don't care
            }

            classMissing = new AtomicBoolean(notExists);
        }

        return classMissing.get();
    }

    public static void resetViewState(View view)
    {
        FontUtils.updateView(view);
    }

    /**
     * Iterates over the view hierarchy and scales font sizes for text views.
     */
    public static void scaleFontSizes(View v, float scaleFactor)
    {
        // A null view returns before the factor is checked, so it never throws.
        if (v == null)
        {
            return;
        }

        if (scaleFactor <= 0)
        {
            throw new IllegalArgumentException("Factor must be positive: " + scaleFactor);
        }

        // Scaling is relative to the current size, so applying 1.2 twice gives 1.44 times the
        // original.
        if (v instanceof TextView)
        {
            scaleTextSize((TextView) v, scaleFactor);
        }
        else if (v instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) v;

            for (int i = 0; i < vg.getChildCount(); i++)
            {
                scaleFontSizes(vg.getChildAt(i), scaleFactor);
            }
        }
    }

    /**
     * Patterns come from string resources at class load. These instances are shared statics, and
     * SimpleDateFormat is not thread-safe, so each should be used from one thread at a time.
     */
    public static final DateFormat MESSAGE_DATE_FORMAT =
            new SimpleDateFormat(RenlenixApplication.getAppContext().getString(R.string.message_date_format));

    public static final DateFormat MESSAGE_DATE_FORMAT_SHORTEN =
            new SimpleDateFormat(RenlenixApplication.getAppContext().getString(R.string.message_date_format_shorten));


    public static final DateFormat MESSAGE_DATE_FORMAT_FULL =
            new SimpleDateFormat(RenlenixApplication.getAppContext().getString(R.string.message_date_format_full));

    public static final DateFormat MESSAGE_DATE_NO_HOUR_FORMAT =
            new SimpleDateFormat(RenlenixApplication.getAppContext().getString(R.string.message_date_no_hour_format));

    public static final DateFormat MESSAGE_DATE_NO_HOUR_WITH_YEAR_FORMAT =
            new SimpleDateFormat(RenlenixApplication.getAppContext().getString(R.string.message_date_no_hour_with_year_format));

    public static final DateFormat MESSAGE_TIME_FORMAT =
            new SimpleDateFormat(RenlenixApplication.getAppContext().getString(R.string.message_time_format));



    /*
     Sets the text size to sizeText multiplied by the scale factor
     */
    public static void setTextSizeScaled(TextView view, float scaleFactor, float sizeText ){

        if (view == null)
        {
            return;
        }

        if (scaleFactor <= 0)
        {
            throw new IllegalArgumentException("Factor must be positive: " + scaleFactor);
        }

        // setTextSize(float) takes scaled sp units, and the size is computed from sizeText, so
        // repeated calls don't compound, unlike scaleTextSize.
        view.setTextSize(sizeText  * scaleFactor);
    }


    /**
     * Iterates over the view hierarchy and sets the focusable flag, skipping the excepted view and its children.
     */
    public static void setFocusableExcept(boolean focusable, View v, View except)
    {
        if (v == null)
        {
            return;
        }

        // The excepted view is matched by identity, and its whole subtree is skipped. Unlike
        // setFocusableRecursively, every other view, including groups, gets the flag.
        if (v == except)
        {
            return;
        }


        v.setFocusable(focusable);

        if (v instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) v;

            for (int i = 0; i < vg.getChildCount(); i++)
            {
                setFocusableExcept(focusable, vg.getChildAt(i), except);
            }
        }
    }

    /**
     * Scales a text size for a text view.
     */
    public static void scaleTextSize(TextView view, float scaleFactor)
    {
        if (view == null)
        {
            return;
        }

        if (scaleFactor <= 0)
        {
            throw new IllegalArgumentException("Factor must be positive: " + scaleFactor);
        }

        // getTextSize is in pixels, so the result is set in COMPLEX_UNIT_PX to avoid a second
        // density scaling, e.g. 32 px × 1.2 gives 38.4 px.
        float newSize = view.getTextSize() * scaleFactor;

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
    }


    public static void applyFontScale(View view){
        if (view == null)
        {
            return;
        }

        float fontScale = getFontScale();

        // -1 marks an unknown setting and leaves sizes as they are. Since scaling is relative,
        // calling this twice on the same views compounds the scale.
        if(fontScale != -1) {
            // just call same logic as scaling font sizes
            scaleFontSizes(view, fontScale);
        }

    }


    public static int resolveThemeAttribute(Context ctx, int attr){
        TypedValue tv = new TypedValue();
        // resourceId is 0 when the attribute isn't found or resolves to a plain value instead of a
        // resource.
        ctx.getTheme().resolveAttribute(attr, tv, true);
        return tv.resourceId;
    }

    private static float fontScaleForSetting(String fontSizeSettings ){
        // Matches are exact and case-sensitive; anything other than small, medium or large gives
        // -1.
        if (fontSizeSettings.equals("small")){
            return SMALL_FONT_SCALE;
        } else if (fontSizeSettings.equals("medium")){
            return MEDIUM_FONT_SCALE;
        }
        else if (fontSizeSettings.equals("large")){
            return LARGE_FONT_SCALE;
        }
        return -1;
    }



	/**
	 * Whether a class of the given name can be loaded in this process.
	 */
	public static boolean isClassAvailable(String className)
	{
		try
		{
			// Looks the class up on every call, unlike isClassMissing. The single-argument
			// Class.forName also initialises the class, and errors other than
			// ClassNotFoundException propagate.
			Class.forName(className);
			return true;
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
	}
}
