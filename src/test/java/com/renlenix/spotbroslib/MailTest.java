package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.ChatMessageStore;

import com.google.android.gms.maps.model.LatLng;

import com.yanzhenjie.album.app.album.NullActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Mail: alice writes a mail (subject and a paragraph) from her chat with bob and sends it; she
 * opens it from its chat row in the mail viewer, likes it and comments on it; the stand-in holds
 * the mail with its part, the like and the comment, and the viewer shows the comment. The viewer's
 * camera button opens the camera, whose picture goes on the mail for bob; the attach button's
 * photo and video library opens Album's picker, and its camera shortcut sends a picture as the camera button does. A second mail's picture menu gives the camera a file and opens
 * the gallery, and its subject, longer than a message's, goes on as a paragraph. The first mail,
 * opened again with the server gone, shows its paragraph from what the viewer kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {MailTest.WindowFocus.class, MailTest.Lens.class})
public class MailTest {

    /** Activity.getCurrentFocus as on a device, the window's focused view (Robolectric's gives only one a test set). */
    @Implements(Activity.class)
    public static class WindowFocus extends ShadowActivity {
        @Implementation
        protected View getCurrentFocus() {
            return realActivity.getWindow().getCurrentFocus();
        }
    }

    @Test
    public void composeLikeAndComment() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            ChatActivity chat = ChatTest.openChat(host, "Bob");
            host.click(R.id.imageViewMinipost);
            SBMailEditorActivity editor = host.waitFor(SBMailEditorActivity.class, 5000);
            ViewGroup editorCells = editor.findViewById(R.id.dragAndDropLinearLayout);
            Host.touchable((TextView) editorCells.getChildAt(0).findViewById(R.id.textView), R.id.textView).setText("Trip plans");
            host.click(R.id.insertTextButton);
            tapItem(host, "Insert Paragraph Menu");
            Host.touchable((TextView) editorCells.getChildAt(1).findViewById(R.id.textView), R.id.textView).setText("We leave at nine.");
            // and the meeting place, picked on the map
            shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            host.click(R.id.insertLocationButton);
            host.waitFor(LocationGoogleMapActivity.class, 5000).setResult(Activity.RESULT_OK, new Intent().putExtra("location", new LatLng(40.4, -3.7)));
            back(host, SBMailEditorActivity.class);
            host.click(R.id.send);
            waitUntil(host, () -> host.backend.partsOf("Trip plans").size() == 2);
            assertEquals(Arrays.asList("4:40.4,-3.7", "5:We leave at nine."), host.backend.partsOf("Trip plans"));

            // the mail's row in the chat opens the viewer
            RecyclerView rows = chat.findViewById(R.id.messagesListView);
            ChatMessageStore store = (ChatMessageStore) rows.getAdapter();
            waitUntil(host, () -> store.getItemAt(store.getItemCount() - 1).getMessageId() != null);
            String mailId = store.getItemAt(store.getItemCount() - 1).getMessageId();
            host.tap(host.row(rows, "Trip plans"));
            SBMailViewerActivity viewer = host.waitFor(SBMailViewerActivity.class, 5000);
            ListView cells = viewer.findViewById(R.id.messagesListView);
            waitUntil(host, () -> listShows(cells, "We leave at nine."));
            // its map cell, its map looked up (no network here: the lookup's error text)
            waitUntil(host, () -> listShows(cells, viewer.getString(R.string.error_retrieving_google_map)));
            host.click(R.id.sendVote);
            tapItem(host, "Send Like");
            host.click(R.id.notificationsEnabled); // watch
            host.type(R.id.txtMessage, "Count me in");
            host.click(R.id.imageViewSend);
            waitUntil(host, () -> host.backend.reactionsTo("Trip plans").size() == 3);
            assertEquals(Arrays.asList("alice@example.com=LIKE", "alice@example.com: Count me in", "alice@example.com watches"),
                    host.backend.reactionsTo("Trip plans"));
            waitUntil(host, () -> listShows(cells, "Count me in"));

            // the viewer's camera button opens the app's camera, whose shutter takes a picture that
            // its editor sends back: the viewer sends it on the mail once confirmed, and the stand-in
            // holds it for bob
            int parts = host.backend.attachmentsFor("bob@example.com").size();
            takePicture(host, viewer.findViewById(R.id.imageViewCamera));
            waitUntil(host, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)); // send the picture
            waitUntil(host, () -> host.backend.attachmentsFor("bob@example.com").size() == parts + 1);
            assertEquals("image/jpeg", host.backend.attachmentsFor("bob@example.com").get(parts).getKey());
            // the attach button's photo and video library shortcut opens Album's picker (here its no-media screen)
            host.waitFor(SBMailViewerActivity.class, 5000);
            waitUntil(host, () -> viewer.findViewById(R.id.imageViewAttachment).isShown()); // the mail shown again
            host.click(R.id.imageViewAttachment);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.photoAndVideoLibraryShortcutView));
            host.waitFor(NullActivity.class, 5000);
            back(host, SBMailViewerActivity.class);
            // its camera shortcut opens the camera as the camera button does, and the picture goes on the mail the same way
            host.click(R.id.imageViewAttachment);
            takePicture(host, ShadowDialog.getLatestDialog().findViewById(R.id.cameraShortcutView));
            waitUntil(host, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            waitUntil(host, () -> host.backend.attachmentsFor("bob@example.com").size() == parts + 2);
            assertEquals("image/jpeg", host.backend.attachmentsFor("bob@example.com").get(parts + 1).getKey());
            back(host, ChatActivity.class);

            // a second mail: a subject longer than a message's subject goes on as a paragraph; the
            // picture menu's camera gets a file it may write, and its gallery opens
            host.click(R.id.imageViewMinipost);
            SBMailEditorActivity second = host.waitFor(SBMailEditorActivity.class, 5000);
            String subject = "Packing list: " + "socks, ".repeat(ChatActivity.MAX_SUBJECT_LENGTH / 7) + "and a hat";
            Host.touchable((TextView) ((ViewGroup) second.findViewById(R.id.dragAndDropLinearLayout)).getChildAt(0)
                    .findViewById(R.id.textView), R.id.textView).setText(subject);
            pickPicture(host, "Capture Picture");
            Intent capture = shadowOf(second).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
            pickPicture(host, "Pick Picture From Gallery");
            // Album's picker (AlbumActivity) finds no picture on this device and shows its no-media screen
            host.waitFor(NullActivity.class, 5000);
            back(host, SBMailEditorActivity.class);
            host.pump(1000); // the screens started meanwhile may have had the app connect again
            waitUntil(host, () -> host.backend.hasChannel("alice@example.com"));
            host.click(R.id.send);
            String head = subject.substring(0, ChatActivity.MAX_SUBJECT_LENGTH);
            waitUntil(host, () -> host.backend.partsOf(head).size() == 1);
            assertEquals(Arrays.asList("5:" + subject.substring(head.length())), host.backend.partsOf(head));

            // a mail kept as a draft (back, then OK): opened again, the editor shows its subject and sends it
            host.click(R.id.imageViewMinipost);
            SBMailEditorActivity draft = host.waitFor(SBMailEditorActivity.class, 5000);
            ViewGroup draftCells = draft.findViewById(R.id.dragAndDropLinearLayout);
            Host.touchable((TextView) draftCells.getChildAt(0).findViewById(R.id.textView), R.id.textView).setText("Dinner list");
            host.click(R.id.insertTextButton);
            tapItem(host, "Insert Paragraph Menu");
            Host.touchable((TextView) draftCells.getChildAt(1).findViewById(R.id.textView), R.id.textView).setText("Bring bread.");
            for (int i = 0; i < 3 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
                draft.onBackPressed(); // the first back may only close the emoji popup
                host.pump(300);
            }
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            host.waitFor(ChatActivity.class, 5000);
            host.click(R.id.imageViewMinipost);
            SBMailEditorActivity reopened = host.waitFor(SBMailEditorActivity.class, 5000);
            TextView draftSubject = ((ViewGroup) reopened.findViewById(R.id.dragAndDropLinearLayout)).getChildAt(0).findViewById(R.id.textView);
            assertEquals("Dinner list", draftSubject.getText().toString());
            host.click(R.id.send);
            waitUntil(host, () -> host.backend.partsOf("Dinner list").size() == 1);
            assertEquals(Arrays.asList("5:Bring bread."), host.backend.partsOf("Dinner list"));

            // the first mail opened again without a server shows its paragraph from what the viewer kept
            host.backend.close();
            host.backend.companyMessage("alice@example.com", "offline"); // drops alice's connection
            // (as its chat row opens it: the long mail's row above it is taller than the screen)
            host.open(new Intent(host.app, SBMailViewerActivity.class).putExtra(SBMailViewerActivity.MESSAGE_ID, mailId));
            ListView kept = host.waitFor(SBMailViewerActivity.class, 5000).findViewById(R.id.messagesListView);
            waitUntil(host, () -> listShows(kept, "We leave at nine."));
        }
    }

    /**
     * The device's back camera. Robolectric's Camera has none and answers takePicture(shutter, raw,
     * postview, jpeg), which CameraView calls, with nothing: this one gives a VGA JPEG frame.
     */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLUE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            shutter.onShutter();
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * Taps the camera button (the test class runs with the Lens shadow) and, on the camera screen
     * once its preview shows, the shutter, then the send of the picture's editor.
     */
    static void takePicture(Host host, View cameraButton) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // CameraView reads the camera's video profile too
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(30, 0, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        host.tap(cameraButton);
        CameraActivity camera = host.waitFor(CameraActivity.class, 5000);
        // the preview's surface comes up as the window shows it on a device
        SurfaceView preview = surface(camera.findViewById(R.id.cvCamera));
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, preview.getWidth(), preview.getHeight());
        }
        host.pump(500);
        host.click(R.id.boxTakePhotoVideo);
        ViewGroup editor = camera.findViewById(R.id.containerFragment);
        for (int i = 0; i < 25 && editor.findViewById(R.id.btnSend) == null; i++) host.pump(200);
        Host.screenshot(camera);
        host.tap(editor.findViewById(R.id.btnSend));
    }

    private static SurfaceView surface(View view) {
        if (view instanceof SurfaceView) return (SurfaceView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SurfaceView found = surface(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The editor's picture menu (Insert Picture) and its item that shows the text, tapped as a user can. */
    private static void pickPicture(Host host, String text) throws Exception {
        host.click(R.id.insertAttachment);
        tapItem(host, "Insert Picture");
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Host.shows(items.getChildAt(i), text)) {
                items.performItemClick(Host.touchable(items.getChildAt(i), View.NO_ID), items.getFirstVisiblePosition() + i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no picture menu item shows \"" + text + "\"");
    }

    /** Goes back (each screen on top finishes) to the screen of this class. */
    private static void back(Host host, Class<? extends Activity> to) throws Exception {
        for (int i = 0; i < 5 && !to.isInstance(host.top()); i++) {
            host.top().finish();
            host.pump(300);
        }
        host.waitFor(to, 1000);
    }

    /** Taps the item of the newest popup list (a menu) that shows the text, as a user can. */
    private static void tapItem(Host host, String text) throws Exception {
        ListView items = (ListView) shadowOf(host.app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Host.shows(items.getChildAt(i), text)) {
                items.performItemClick(Host.touchable(items.getChildAt(i), View.NO_ID), items.getFirstVisiblePosition() + i, 0);
                host.pump(300);
                return;
            }
        }
        throw new AssertionError("no menu item shows \"" + text + "\"");
    }

    /** Whether a row of the list, as its adapter draws it, shows the text. */
    private static boolean listShows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) return true;
        }
        return false;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void waitUntil(Host host, Supplier<Boolean> done) throws Exception {
        for (int i = 0; i < 60 && !done.get(); i++) {
            host.pump(200);
        }
        assertTrue("timed out", done.get());
    }
}
