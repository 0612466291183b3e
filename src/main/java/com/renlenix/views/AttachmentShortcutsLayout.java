/*
 * Inflates the shortcut layout into this vertical, centre-aligned LinearLayout and keeps its inner
 * shortcut view so that setBackground and setWeight can restyle it. A listener given to
 * setAttachmentShortcutsListener receives the location menu choices. showAttachmentMenu opens the
 * location menu only when that listener exists, and handleMenuItem maps the two location item ids
 * to onInsertLocationFromMap or onInsertMyLocation.
 */
package com.renlenix.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.menu.ContextMenuHelper;

import com.renlenix.spotbroslib.R;

/**
 * Layout holding the attachment shortcuts; location menu choices are reported to a listener.
 */
public class AttachmentShortcutsLayout extends LinearLayout {

    /**
     * Null until setAttachmentShortcutsListener is called; every use checks for null first.
     */
    private AttachmentShortcutListener shortcutListener;
    /**
     * Inner view from the inflated layout; background and weight changes apply to it, not to this
     * layout.
     */
    private final View shortcutView;

    /**
     * Within this class only onInsertLocationFromMap and onInsertMyLocation are invoked, both from
     * handleMenuItem.
     */
    public interface AttachmentShortcutListener {
        void onTakePhoto();
        void onPickImage();
        void onPickVideo();
        void onDrawSketch();
        void onRecordAudio();
        void onShareContact();
        void onPickContact();
        void onSendGif();
        void onSendSticker();
        void onPickFile();
        void onPollCreate();
        void onInsertLocationFromMap();
        void onInsertMyLocation();
        void onPickDocument();
        void onScanQrCode();
    }

    public AttachmentShortcutsLayout(Context context) {
        this(context, null);
    }

    public AttachmentShortcutsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentShortcutsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        // Passing true attaches the inflated views to this layout, so the findViewById call below
        // can find the shortcut view.
        LayoutInflater.from(context)
                .inflate(R.layout.attachment_shortcuts_layout_v2, this, true);

        shortcutView = findViewById(R.id.linearShortcutView);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * True applies the chat shortcuts background drawable and false applies the white colour
     * resource, both to the inner shortcut view.
     */
    public void setBackground(final boolean isBackground) {
        Drawable drawable = isBackground
                ? ContextCompat.getDrawable(getContext(), R.drawable.chat_shortcuts_background)
                : ContextCompat.getDrawable(getContext(), R.color.white);
        shortcutView.setBackground(drawable);
    }

    /**
     * Replaces the inner view's layout params; for example, setWeight(1) gives full width,
     * wrap-content height and weight 1.
     */
    public void setWeight(final int weight) {
        shortcutView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                weight));
    }

    private void showAttachmentMenu() {
        if (shortcutListener != null) {
            ContextMenuHelper.showWithResource(getContext(), R.menu.attachment_shortcut_location,
                    (menuItem, context, menuInfo) -> handleMenuItem(menuItem, context, menuInfo));
        }
    }

    /**
     * Returns true for either location id even when no listener is set, and false for any other
     * id.
     */
    private boolean handleMenuItem(MenuItem item, View view, ContextMenu.ContextMenuInfo menuInfo) {
        final int id = item.getItemId();

        if (id == R.id.insertLocationFromMapMenu) {
            if (shortcutListener != null) {
                shortcutListener.onInsertLocationFromMap();
            }

            return true;
        }

        if (id == R.id.insertMyLocationMenu) {
            if (shortcutListener != null) {
                shortcutListener.onInsertMyLocation();
            }

            return true;
        }

        return false;
    }

    public void setAttachmentShortcutsListener(final AttachmentShortcutListener listener) {
        shortcutListener = listener;
    }
}
