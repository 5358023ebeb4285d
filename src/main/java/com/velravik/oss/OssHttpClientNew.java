/*
 * Sends a local file to a cloud storage object's upload URL in 256 KB pieces over
 * HttpURLConnection. upload starts a thread that reports start, runs uploadPieces, then reports
 * success or failure. uploadPieces first asks held how many bytes the storage already has and
 * resumes there, sending each piece as a Content-Range PUT and reporting progress. The Handler's
 * volatile flag is read before each piece, so a cancel takes effect after the current piece.
 * Callbacks run on the upload thread, and onSuccess receives the body of the last PUT.
 */
package com.velravik.oss;

import com.velravik.sdk.platform.entity.cloud.FileObjectInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a file to its cloud storage object in pieces (HTTP PUT with Content-Range), on its own
 * thread, reporting progress, starting after the bytes the storage already holds; the returned
 * Handler stops it between pieces.
 */
public class OssHttpClientNew {

    /**
     * 262,144 bytes per PUT, and the size of the buffer reused for every piece.
     */
    private static final int PIECE_SIZE = 256 * 1024;

    public enum TokenType {
        CLOUD_TOKEN
    }

    public interface RequestCallBack {
        void onSuccess(String response);

        void onStart(String object);

        void onProgress(String object, long totalSize, long currentSize);

        void onFailure(String object, Exception error, String msg);
    }

    /**
     * Stops an upload before its next piece.
     */
    public static class Handler {
        /**
         * volatile so the upload thread sees a cancel made from another thread.
         */
        private volatile boolean mCancelled;

        public void cancel() {
            mCancelled = true;
        }

        public boolean isCancelled() {
            return mCancelled;
        }
    }

    public Handler upload(TokenType tokenType, final String filePath, final FileObjectInfo fileObject,
                          final RequestCallBack callBack, boolean usePublicNetwork) {
        // Returned at once while the thread runs, so cancel can be called at any time.
        final Handler handler = new Handler();
        new Thread("OssUpload") {
            @Override
            public void run() {
                // Callbacks name the object by the local file name.
                String object = new File(filePath).getName();
                callBack.onStart(object);
                try {
                    String response = uploadPieces(fileObject.getUploadUrl(), filePath, object, handler, callBack);
                    // A cancel is reported through onFailure with the message "cancelled" instead
                    // of onSuccess.
                    if (handler.isCancelled()) {
                        callBack.onFailure(object, new IOException("cancelled"), "cancelled");
                    } else {
                        callBack.onSuccess(response);
                    }
                } catch (IOException e) {
                    callBack.onFailure(object, e, e.getMessage());
                }
            }
        }.start();
        return handler;
    }

    private String uploadPieces(String url, String filePath, String object, Handler handler, RequestCallBack callBack)
            throws IOException {
        // Random access lets reading start at the resume offset.
        RandomAccessFile file = new RandomAccessFile(filePath, "r");
        String response = "";
        try {
            long total = file.length();
            // Resume point, for example total 600,000 and held 262,144 send pieces of 262,144 and
            // 75,712 bytes.
            long sent = held(url);
            byte[] piece = new byte[PIECE_SIZE];
            // When the storage already holds every byte, or the file is empty, no PUT runs and the
            // response stays "".
            while (sent < total && !handler.isCancelled()) {
                // The cast cannot overflow because the value is at most PIECE_SIZE.
                int length = (int) Math.min(PIECE_SIZE, total - sent);
                file.seek(sent);
                file.readFully(piece, 0, length);
                response = put(url, piece, length, sent, total);
                sent += length;
                // Progress is reported only after the server accepts the piece.
                callBack.onProgress(object, total, sent);
            }
        } finally {
            file.close();
        }
        return response;
    }

    /**
     * How many bytes of the object the storage holds (HEAD answers them as its length), 0 if none.
     */
    private long held(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("HEAD");
            // An unknown length of -1 is clamped to 0, and any answer other than 200, such as 404
            // for a missing object, restarts from byte 0.
            return conn.getResponseCode() == 200 ? Math.max(conn.getContentLength(), 0) : 0;
        } finally {
            conn.disconnect();
        }
    }

    private String put(String url, byte[] data, int length, long offset, long total) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            // Sends exactly length bytes without buffering the body in memory.
            conn.setFixedLengthStreamingMode(length);
            // The range is inclusive, for example offset 262,144 and length 262,144 of 600,000
            // give "bytes 262144-524287/600000".
            conn.setRequestProperty("Content-Range", "bytes " + offset + "-" + (offset + length - 1) + "/" + total);
            OutputStream out = conn.getOutputStream();
            out.write(data, 0, length);
            out.close();
            int code = conn.getResponseCode();
            // Any non-2xx code aborts the whole upload; checking the code first avoids reading an
            // error body through getInputStream.
            if (code / 100 != 2) {
                throw new IOException("upload answered " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
