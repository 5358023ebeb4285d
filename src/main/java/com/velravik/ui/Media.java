/*
 * A gallery item: a fixed Uri plus a media type that can be set later.
 */
package com.velravik.ui;

import android.net.Uri;

/**
 * A captured file shown in the gallery (VelravikApplication.cachedMedias).
 */
public class Media {

    private final Uri uri;
    /**
     * Null until setMediaType is called.
     */
    private MediaType mediaType;

    public Media(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
