/*
 * Host stand-in for android.provider.MediaStore.scanFile, which Robolectric cannot answer: as
 * Android's media provider does, the file is recorded in the media store (Robolectric's fake media
 * provider) and its content Uri answered. Intent calls it to convert the file Uri of an image
 * capture's output for an app that targets below SDK 30. As on Android, the content Uri leads to the
 * scanned file itself for reads and writes through the content resolver (the camera app writes its
 * picture there). Robolectric's MediaStore shadow does the rest.
 */
package com.velravik.host.android;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.net.URLConnection;

@Implements(MediaStore.class)
public class ShadowMediaScanner extends ShadowMediaStore {

    @Implementation
    protected static Uri scanFile(ContentResolver resolver, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        String type = URLConnection.guessContentTypeFromName(file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, type != null ? type : "application/octet-stream");
        Uri uri = resolver.insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), values);
        ShadowContentResolver media = Shadow.extract(resolver);
        media.registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        media.registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }
}
