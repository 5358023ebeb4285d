/*
 * Abstract base that gives its subclass dialogs the common dialog style theme and adds nothing
 * else.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;

import com.momentum.video.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.common_dialog_style);
    }

}
