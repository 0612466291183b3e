/*
 * Emoji text view that handles touches on clickable spans itself: a quick press on a link runs
 * that span's click, and holding past the long-press timeout plus SHORT_PRESS_MS copies the link
 * text to the clipboard and shows a centred toast. onTouchEvent maps each event to a text offset
 * and finds the spans there. On press it selects the link and schedules longPressRunnable;
 * releasing, leaving the link or moving far down cancels the schedule. Text that is not Spannable,
 * and touches away from links, go to the normal TextView handling.
 */
package com.renlenix.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.DebugLogger;
import com.vanniktech.emoji.EmojiTextView;

public class LinkifyTextView extends EmojiTextView {
    public LinkifyTextView(Context context) {
        super(context);
    }

    public LinkifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These three are refreshed on every touch event, and longPressRunnable reads them when it
     * fires, so the copy uses the spans found at the latest event.
     */
    private CharSequence lastText;
    private Spannable spannableText;
    private ClickableSpan[] clickableSpans;
    /**
     * Set on a press over a link and compared on release to tell a tap from a hold.
     */
    private long pressStartTime = 0;
    private int pressY = 0;

    /**
     * Runs longPressRunnable on the thread that created the view.
     */
    final Handler handler = new Handler();

    final public static int SHORT_PRESS_MS = 250;

    // Copies the pressed link's text to the clipboard
    final Runnable longPressRunnable = new Runnable() {
        // This is posted for the long-press timeout plus SHORT_PRESS_MS. A copy fires about
        // 250 ms after the timeout.
        public void run() {
            if (lastText != null && spannableText != null && clickableSpans != null && clickableSpans.length > 0) {
                // Copies only the first span at the touch point, taking its start to end range
                // from the current text.
                ClipData clip = ClipData.newPlainText("text", lastText.subSequence(spannableText.getSpanStart(clickableSpans[0]), spannableText.getSpanEnd(clickableSpans[0])));
                ClipboardManager clipboard = (ClipboardManager) RenlenixApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // With no clipboard service there is neither a copy nor a toast.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(RenlenixApplication.getAppContext(), RenlenixApplication.getAppContext().getString(R.string.copied_done), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    DebugLogger.d("Long press!");
                }
            } else {
                DebugLogger.d("text: " + lastText + " buffer: " + spannableText + " link: " + clickableSpans);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastText = getText();
        if (lastText instanceof Spannable) {
            spannableText = (Spannable) lastText;
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Moves from view to layout coordinates: a touch at x 100 with 16 px left padding and
            // no scroll becomes 84.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            // pressY keeps the link press of the current gesture. If a press was made at y=40, any
            // later event with y above 80 cancels the pending copy and falls through.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A new gesture clears the previous press, so the distance check below is skipped
                // for this down event.
                pressY = 0;
            }
            // A press at layout y 0 leaves pressY at 0, which turns this check off for that
            // gesture.
            if (pressY != 0 && y > pressY*2) {
                handler.removeCallbacks(longPressRunnable);
                return super.onTouchEvent(event);
            }
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            clickableSpans = spannableText.getSpans(offset, offset, ClickableSpan.class);
            // Any event off a link, or a cancelled gesture, drops the pending copy.
            if (clickableSpans.length == 0 || event.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(longPressRunnable);
            }
            if (clickableSpans.length != 0) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressStartTime = System.currentTimeMillis();
                    pressY = y;
                    // Marks the link's range as the text selection while it is held.
                    Selection.setSelection(spannableText, spannableText.getSpanStart(clickableSpans[0]),
                            spannableText.getSpanEnd(clickableSpans[0]));
                    // With a 500 ms long-press timeout, the copy fires 750 ms after the press.
                    handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout() + SHORT_PRESS_MS);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release before the pending copy fires counts as a tap. Every release
                    // removes the pending copy.
                    handler.removeCallbacks(longPressRunnable);
                    // With a 500 ms timeout, a release at 600 ms is below 750 and runs the click;
                    // at 800 ms the copy has already fired and no click follows.
                    if (System.currentTimeMillis() - pressStartTime < ViewConfiguration.getLongPressTimeout() + SHORT_PRESS_MS) {
                        clickableSpans[0].onClick(this);
                        DebugLogger.d("Short press!");
                    }
                }
                // Events over a link are consumed here without calling super, so TextView never
                // sees them.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
