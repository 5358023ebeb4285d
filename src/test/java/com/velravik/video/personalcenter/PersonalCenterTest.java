/*
 * Exercises the personal centre under Robolectric: the avatar flow through SetPortraitActivity,
 * the QR card dialog and logging out. setUp gives every test a fresh platform with ann logged in
 * and a PersonalCenterActivity already through setup(). The avatar tests answer the album, camera
 * and crop intents themselves, supplying PNG files made by the image helper. Results are then
 * checked on the platform (ann's photoUrl), in UserCache and on screen.
 */
package com.velravik.video.personalcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.account.view.login.LoginActivity;
import com.velravik.video.personalcenter.view.PersonalCenterActivity;
import com.velravik.video.personalcenter.view.setportrait.SetPortraitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal centre: the avatar from the album, cropped and uploaded; the personal QR card; log out.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * ann's platform record. After the upload, its photoUrl is used to download what was stored.
     */
    private PlatformState.User ann;
    private PersonalCenterActivity centre;

    @Before
    public void setUp() {
        StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");
        centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
    }

    @Test
    public void avatarPickedFromTheAlbumIsCroppedAndUploaded() throws Exception {
        // The avatar tap only records an intent, because Robolectric does not launch started
        // activities. The test replays that intent to build SetPortraitActivity itself.
        centre.findViewById(R.id.iv_personal_head).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        SetPortraitActivity portrait = Robolectric.buildActivity(SetPortraitActivity.class, next).setup().get();
        portrait.findViewById(R.id.img_titlebar_right).performClick();
        // The title-bar action opens a popup of choices, which is found as the application's
        // latest popup window.
        PopupWindow choices = shadowOf(portrait.getApplication()).getLatestPopupWindow();
        choices.getContentView().findViewById(R.id.tv_album).performClick();

        ShadowActivity screen = shadowOf(portrait);
        ShadowActivity.IntentForResult album = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The album answers with a file Uri of a 640-pixel square PNG in the temp directory.
        File picked = image(File.createTempFile("picked", ".png"), 640);
        screen.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request names its output Uri in EXTRA_OUTPUT. The test writes a 200-pixel image
        // there and returns RESULT_OK with no data, so the app has to read the file it named
        // itself.
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(cropped.getPath()), 200);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Waits until ann's platform photoUrl is non-empty and equal to the cached user's photo
        // URL, which shows that both the upload and the cache update have finished.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ann.photoUrl.isEmpty() && ann.photoUrl.equals(UserCache.getCache().getUser().getPhotoUrl());
            }
        });

        // The uploaded image must be the 200-pixel crop, not the 640-pixel pick. Its centre pixel
        // must be within 8 on each channel of rgb(40, 120, 200), the fill colour that image()
        // uses.
        InputStream uploaded = new URL(ann.photoUrl).openStream();
        Bitmap avatar = BitmapFactory.decodeStream(uploaded);
        uploaded.close();
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());
        int centre = avatar.getPixel(100, 100);
        assertTrue(Math.abs(Color.red(centre) - 40) < 8 && Math.abs(Color.green(centre) - 120) < 8 && Math.abs(Color.blue(centre) - 200) < 8);
        assertTrue(((ImageView) portrait.findViewById(R.id.img_photo)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void takePhotoHandsTheCameraPictureToTheCrop() throws Exception {
        // as Android does for an app whose target refuses file Uris in intents
        if (centre.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            StrictMode.enableDeathOnFileUriExposure();
        }
        try {
            centre.findViewById(R.id.iv_personal_head).performClick();
            SetPortraitActivity portrait = Robolectric.buildActivity(SetPortraitActivity.class,
                    shadowOf(centre).getNextStartedActivity()).setup().get();
            portrait.findViewById(R.id.img_titlebar_right).performClick();
            shadowOf(portrait.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take_photo).performClick();

            ShadowActivity screen = shadowOf(portrait);
            ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // The camera output has to be a content Uri, because passing a file Uri in the intent
            // would trip the StrictMode check enabled above.
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());
            // The picture is written through the content resolver to the camera's output Uri. The
            // result is then returned as RESULT_OK without data, as a camera does when
            // EXTRA_OUTPUT was given.
            byte[] picture = Files.readAllBytes(image(File.createTempFile("shot", ".png"), 320).toPath());
            OutputStream written = portrait.getContentResolver().openOutputStream(output);
            written.write(picture);
            written.close();
            screen.receiveResult(camera.intent, Activity.RESULT_OK, null);

            Intent crop = screen.getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            // The crop input must be a file path holding exactly the bytes that were written, so
            // the app copies the captured content to a file before cropping.
            assertArrayEquals(picture, Files.readAllBytes(new File(crop.getData().getPath()).toPath()));
        } finally {
            // The check is switched off again even when an assertion fails, so that it does not
            // carry over into later tests.
            StrictMode.disableDeathOnFileUriExposure();
        }
    }

    @Test
    public void qrCardCarriesTheAccountForTheShareScanner() throws Exception {
        centre.findViewById(R.id.tv_personal_qr).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // Idles the main looper so that work posted while the dialog was shown has run before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ID: ann@example.com", ((TextView) card.findViewById(R.id.qr_account)).getText().toString());
        // The QR bitmap's pixels are decoded with ZXing, so the test checks the encoded text
        // itself rather than comparing images.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qr_display_mar)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The payload is JSON carrying qr_type 1 and the account name as qr_content.
        assertEquals("{\"qr_type\":1,\"qr_content\":\"ann@example.com\"}", read);
    }

    @Test
    public void logOutEndsTheSessionAndShowsLogin() {
        centre.findViewById(R.id.tv_personal_logout).performClick();
        // Logout completes asynchronously. The test waits for the centre to finish, then expects
        // LoginActivity as the next start and the cached user to be logged out.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return centre.isFinishing();
            }
        });

        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserCache.getCache().getUser().isLogin());
    }

    /** A square picture of the size, written as a PNG file (a gallery's or the crop tool's output). */
    private static File image(File file, int size) throws Exception {
        // Fills the image with rgb(40, 120, 200), the colour the upload test samples. For PNG, the
        // quality argument 100 has no effect, since the format is lossless.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        // Creates any missing parent folders, because the crop output Uri may point into a folder
        // that does not exist yet.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
