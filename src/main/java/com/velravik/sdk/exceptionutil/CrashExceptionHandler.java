/*
 * Installs itself as the process-wide uncaught exception handler. For each uncaught throwable it
 * logs the stack trace, can write it to a file under the app's files directory, and can send a
 * Crash event to the analytics Tracker. setSingleInstance must run before a crash so that the
 * earlier default handler is remembered. uncaughtException then either passes the throwable to
 * that earlier handler or starts the restart activity and kills the process.
 */
package com.velravik.sdk.exceptionutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.velravik.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches the exceptions nothing else catches: saves each to a file, reports it to the analytics
 * tracker and, outside debug mode, restarts the app at the given activity. In debug mode the
 * exception goes on to the handler that was there before.
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashExceptionHandler";
    private static final String CRASH_DIR = "crash";

    /**
     * The handler keeps the Builder itself, not a copy, and reads its fields only when a crash
     * happens, so later setter calls on the builder still take effect.
     */
    private final Builder mBuilder;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashExceptionHandler(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Makes the handler the default one of every thread.
     */
    public static synchronized void setSingleInstance(CrashExceptionHandler handler) {
        // The handler is read before it is replaced, so the earlier one (possibly null) can still
        // receive the throwable in the debug branch.
        handler.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String trace = getStackTrace(throwable);
        LogUtil.e(TAG, trace);
        if (mBuilder.saveToFile) {
            saveToFile(trace);
        }
        // The flag and a non-null tracker are both needed; the action is the throwable's toString
        // and the label is the crashing thread's name.
        if (mBuilder.openGoogleAnalytics && mBuilder.tracker != null) {
            mBuilder.tracker.send(new HitBuilders.EventBuilder().setCategory("Crash")
                    .setAction(throwable.toString()).setLabel(thread.getName()).build());
        }
        // With no restart activity there is nowhere to jump to, so the earlier handler is used
        // even outside debug mode; if there is none, the method just returns.
        if (mBuilder.debug || mBuilder.jumpActivityCls == null) {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, throwable);
            }
            return;
        }
        Intent intent = new Intent(mBuilder.context, mBuilder.jumpActivityCls);
        // NEW_TASK is needed to start an activity from a non-activity Context, and CLEAR_TASK
        // drops the existing back stack so the app reopens only at the restart activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mBuilder.context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    private void saveToFile(String trace) {
        File dir = new File(mBuilder.context.getFilesDir(), CRASH_DIR);
        // If the directory can't be created, the trace exists only in the log.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Names have one-second resolution, and FileWriter truncates, so two crashes within the
        // same second leave only the later trace.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".txt";
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, name));
            writer.write(trace);
        } catch (IOException e) {
            LogUtil.e(TAG, "save crash failed: " + e);
        } finally {
            // Closing in finally releases the file even when write fails; an error on close is
            // ignored.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Printing into an in-memory writer yields the whole trace, including its causes, as one
     * string.
     */
    private static String getStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Every flag defaults to false and the activity and tracker to null, so a bare build() only
     * logs and hands the throwable to the earlier handler.
     */
    public static class Builder {
        private final Context context;
        private boolean debug;
        private boolean saveToFile;
        private Class<? extends Activity> jumpActivityCls;
        private boolean openGoogleAnalytics;
        private Tracker tracker;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setSaveToFile(boolean saveToFile) {
            this.saveToFile = saveToFile;
            return this;
        }

        /**
         * The activity the app restarts at after a crash (outside debug mode).
         */
        public Builder setJumpActivityCls(Class<? extends Activity> jumpActivityCls) {
            this.jumpActivityCls = jumpActivityCls;
            return this;
        }

        public Builder setOpenGoogleAnalytics(boolean openGoogleAnalytics) {
            this.openGoogleAnalytics = openGoogleAnalytics;
            return this;
        }

        public Builder setGoogleAnalyticsTracker(Tracker tracker) {
            this.tracker = tracker;
            return this;
        }

        public CrashExceptionHandler build() {
            return new CrashExceptionHandler(this);
        }
    }
}
