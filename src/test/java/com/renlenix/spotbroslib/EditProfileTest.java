package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.renlenix.viewmodel.EditMyProfileViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Own profile: alice opens her profile editor from the settings tab, taps her name, types a new one and
 * accepts, then her "about me" likewise; the stand-in's profile holds both, the editor shows both, and
 * the settings tab's header the new name. A picture taken with the photo button's camera goes through the crop step (UCrop)
 * and is uploaded; the editor shows it, and back on the settings tab, its header and its compact header show the new name and the picture the stand-in holds,
 * as does the editor opened again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {MailTest.Lens.class, EditProfileTest.Pictures.class})
public class EditProfileTest {

    @Test
    public void nameEditedAndSaved() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            // the settings tab's edit profile row
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 100);
            host.click(R.id.navigation_settings);
            host.pump(500);
            host.tap(main.findViewById(R.id.sectionEditAccount));
            EditMyProfileActivity edit = host.waitFor(EditMyProfileActivity.class, 5000);
            save(host, R.id.sectionName, "Alicia", "name");
            assertEquals("the editor shows the new name", "Alicia", summary(edit, R.id.sectionName));
            save(host, R.id.sectionAboutMe, "on holiday", "about");
            assertEquals("the editor shows the new about me", "on holiday", summary(edit, R.id.sectionAboutMe));

            // the photo button's camera takes a picture (shutter, the picture editor's send), which goes through the crop step and is uploaded
            ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            MailTest.takePicture(host, edit.findViewById(R.id.addPhoto));
            EditMyProfileViewModel editor = new ViewModelProvider(edit).get(EditMyProfileViewModel.class);
            for (int i = 0; i < 50 && editor.isUpdateProfilePic().getValue() == null; i++) {
                host.pump(200);
            }
            assertEquals("the editor got the upload's answer", Boolean.TRUE, editor.isUpdateProfilePic().getValue());
            String picId = host.backend.profileField("alice@example.com", "profile_pic_id");
            assertNotEquals("the cropped photo reached the stand-in", "", picId);
            Bitmap uploaded;
            try (InputStream in = new URL("http://127.0.0.1:" + host.backend.httpPort() + "/standin/file/" + picId).openStream()) {
                uploaded = BitmapFactory.decodeStream(in);
            }
            int photoColour = uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2);
            assertTrue("the stand-in holds the camera's (blue) picture", Color.blue(photoColour) > 200 && Color.red(photoColour) < 40);
            ImageView thumbnail = edit.findViewById(R.id.thumbnail);
            for (int i = 0; i < 50 && !showsPhoto(thumbnail, photoColour); i++) {
                host.pump(200);
            }
            Host.screenshot(edit);
            assertTrue("the editor shows the new picture", showsPhoto(thumbnail, photoColour));

            // back on the settings tab, which the main screen shows again
            host.click(R.id.ib_backpressed);
            ImageView picture = main.findViewById(R.id.backgroundImageProfileSetting);
            ImageView compactPicture = main.findViewById(R.id.toolbarImage);
            for (int i = 0; i < 50 && !(showsPhoto(picture, photoColour) && showsPhoto(compactPicture, photoColour)); i++) {
                host.pump(200);
            }
            Host.screenshot(main);
            assertEquals("the settings header shows the new name", "Alicia Archer",
                    ((TextView) main.findViewById(R.id.nameUserSetting)).getText().toString());
            assertEquals("the compact header shows the new name", "Alicia Archer",
                    ((TextView) main.findViewById(R.id.toolbarText)).getText().toString());
            assertTrue("the settings header shows the new picture", showsPhoto(picture, photoColour));
            assertTrue("the compact header shows the new picture", showsPhoto(compactPicture, photoColour));
            // the compact header's tap expands the big one, whose foreground (a shade over the photo's bottom) lets the photo through above it
            host.tap(main.findViewById(R.id.toolbar));
            host.pump(500);
            Host.screenshot(main);
            Bitmap drawn = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(drawn));
            assertTrue("the settings header's foreground does not hide the picture",
                    sameColour(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 4), photoColour));
            // the editor opened again finds the picture by its id, as the header does
            host.tap(main.findViewById(R.id.sectionEditAccount));
            ImageView again = host.waitFor(EditMyProfileActivity.class, 5000).findViewById(R.id.thumbnail);
            for (int i = 0; i < 50 && !showsPhoto(again, photoColour); i++) {
                host.pump(200);
            }
            assertTrue("the editor opened again shows the new picture", showsPhoto(again, photoColour));
        }
    }

    /** MediaStore's picture as the device decodes it: Robolectric's answers any uri with a blank 100x100 bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class Pictures {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Taps a row of the editor, types the text and accepts; waits until the stand-in holds it and the editor is back. */
    private static void save(Host host, int row, String text, String field) throws Exception {
        host.click(row);
        host.waitFor(EditProfileValuesGenericActivity.class, 5000);
        host.type(R.id.textEditGeneric, text);
        host.menuItem(host.top(), Menu.FIRST);
        for (int i = 0; i < 50 && !text.equals(host.backend.profileField("alice@example.com", field)); i++) {
            host.pump(200);
        }
        assertEquals(text, host.backend.profileField("alice@example.com", field));
        host.waitFor(EditMyProfileActivity.class, 5000);
    }

    /** Whether the view draws the uploaded photo (its colour in the middle), not a placeholder. */
    private static boolean showsPhoto(ImageView view, int photo) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return sameColour(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2), photo);
    }

    private static boolean sameColour(int c, int photo) {
        return Math.abs(Color.red(c) - Color.red(photo)) < 24 && Math.abs(Color.green(c) - Color.green(photo)) < 24
                && Math.abs(Color.blue(c) - Color.blue(photo)) < 24;
    }

    private static String summary(Activity edit, int row) {
        return ((TextView) edit.findViewById(row).findViewById(R.id.preferenceSummary)).getText().toString();
    }
}
