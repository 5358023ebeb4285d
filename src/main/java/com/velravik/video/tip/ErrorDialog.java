/*
 * Shows an error message that closes itself one second after each show(). create(context, String)
 * turns an all-digit message into an error-code description, trying the device table first and
 * then the platform table. Other text is shown as given. The timer holds the dialog only weakly.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velravik.sdk.errorcode.ErrorCodeUtil;
import com.momentum.video.R;

import java.lang.ref.WeakReference;

public class ErrorDialog extends Dialog {

    private DismissCountdown countdown;
    private final TextView messageTv;
    private final String message;

    public ErrorDialog(Context context, int msgId) {
        this(context, context.getResources().getString(msgId));
    }

    public ErrorDialog(Context context, String message) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.velravik_error_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        messageTv = (TextView) view.findViewById(R.id.velravik_error_tv);
        // A null message leaves whatever text the layout defines.
        if (message != null) {
        		messageTv.setText(message);
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.message = message;
    }

    @Override
    public void show() {
        super.show();
        startCountDown();
    }

    private void startCountDown() {
        if (countdown == null) {
            countdown = new DismissCountdown(this);
        }
        // Cancelling before starting means a repeated show() restarts the one-second window
        // instead of running two timers.
        countdown.cancel();
        countdown.start();
    }

    private static class DismissCountdown extends CountDownTimer {

        /**
         * Weak reference, so a pending timer does not keep the dialog reachable.
         */
        private WeakReference<ErrorDialog> mErrorDialog;

        /**
         * Dismisses the given dialog one second after {@link #start()}.
         *
         * @param errorDialog the dialog to dismiss, held weakly
         */
        public DismissCountdown(ErrorDialog errorDialog) {
            // Total and interval are both 1000 ms, and onTick is empty, so only onFinish matters.
            super(1000, 1000);
            mErrorDialog = new WeakReference<>(errorDialog);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Dismisses only if the dialog is still referenced and still showing; one already
            // closed by other means is left alone.
            if (mErrorDialog.get() != null && mErrorDialog.get().isShowing()) {
                mErrorDialog.get().dismiss();
            }
        }
    }

    public static ErrorDialog create(Context context, String message) {
        // For "1003" the code 1003 is looked up in the device table, then in the platform table if
        // that description is empty. "12a" or "" stays as text. A digit string beyond int range
        // makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(message) && TextUtils.isDigitsOnly(message)) {
            int errorCode = Integer.parseInt(message);
            message = ErrorCodeUtil.getDeviceErrorCodeDescription(context,errorCode);
            if(TextUtils.isEmpty(message))
                message = ErrorCodeUtil.getPlatformErrorCodeDescription(context,errorCode);
        }
        return new ErrorDialog(context, message);
    }

    public static ErrorDialog create(Context context, int msgId) {
        return new ErrorDialog(context, msgId);
    }
}
