package com.velravik.player.entity;

import android.content.Context;
import android.net.Uri;

/**
 * A recorded file on the phone, played by a MediaPlayer from its path.
 */
public class LocalRecord {

    private Context context;
    private String filePath;
    private String id;
    private Uri uri;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null: the record is opened by its file path.
     */
    public Uri getUri() {
        return uri;
    }
}
