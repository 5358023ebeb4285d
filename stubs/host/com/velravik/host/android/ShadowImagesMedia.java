/*
 * Host stand-in for android.provider.MediaStore.Images.Media.getBitmap, which Robolectric answers
 * with a blank bitmap whatever the Uri: as on Android, the Uri is opened through the content resolver
 * and its picture decoded, and FileNotFoundException or IOException is thrown when nothing can be
 * read or decoded.
 */
package com.velravik.host.android;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream input = resolver.openInputStream(uri)) {
            if (input == null) {
                throw new IOException("No picture at " + uri);
            }
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + uri);
            }
            return bitmap;
        }
    }
}
