/*
 * Single-choice dialog for an alarm level, built through a static factory and chained setters. The
 * radio group listener turns the checked button into an index stored in which and reports it. The
 * OK button either passes that index and its level on, or dismisses when nothing is picked or no
 * callback is set.
 */
package com.velravik.video.settings.security;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.momentum.video.R;

/**
 * Picks an alarm level. Row "which" is the level's int value (0 off to 3 high); OK hands the
 * picked level to the callback, or only closes when none is picked.
 */
public class AlarmDialog extends Dialog {

    public interface OnDialogCallback {
        void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel);

        void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel);
    }

    /**
     * Array order is the index: position i holds the button for level int i.
     */
    private static final int[] RADIO_IDS = {R.id.alarm_dialog_off, R.id.alarm_dialog_low,
            R.id.alarm_dialog_medium, R.id.alarm_dialog_high};

    private final RadioGroup radioGroup;
    private OnDialogCallback callback;
    /**
     * -1 means no row is picked.
     */
    private int which = -1;

    private AlarmDialog(Context context, String title) {
        super(context);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alarm);
        ((TextView) findViewById(R.id.alarm_dialog_title)).setText(title);
        radioGroup = (RadioGroup) findViewById(R.id.alarm_dialog_rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checkedId that matches no entry, as clearCheck's -1 does, leaves which
                // unchanged.
                for (int i = 0; i < RADIO_IDS.length; i++) {
                    if (RADIO_IDS[i] == checkedId) {
                        which = i;
                        if (callback != null) {
                            // Also fires for programmatic checks made by selectWhich.
                            callback.onRadioChosen(AlarmDialog.this, which, AlarmLevel.getAlarmLevel(which));
                        }
                    }
                }
            }
        });
        findViewById(R.id.alarm_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a row is picked, the dialog stays open and closing it is left to onEnsure.
                if (which < 0 || callback == null) {
                    dismiss();
                } else {
                    callback.onEnsure(AlarmDialog.this, which, AlarmLevel.getAlarmLevel(which));
                }
            }
        });
    }

    public static AlarmDialog create(Context context, String title) {
        return new AlarmDialog(context, title);
    }

    /**
     * Returns this so calls can be chained.
     */
    public AlarmDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Checks row which; a value outside 0..3 checks none.
     */
    public AlarmDialog selectWhich(int which) {
        if (which >= 0 && which < RADIO_IDS.length) {
            radioGroup.check(RADIO_IDS[which]);
        } else {
            radioGroup.clearCheck();
            // clearCheck's callback does not reset which, so it is cleared here.
            this.which = -1;
        }
        return this;
    }
}
