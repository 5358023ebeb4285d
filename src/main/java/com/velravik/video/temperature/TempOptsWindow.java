/*
 * Builds a bottom options popup whose rows resetData rebuilds from a list of TempOpt. A tapped row
 * closes the popup and reports the option's function string to the listener. The listener may be
 * set before or after resetData, because each row reads it at click time.
 */
package com.velravik.video.temperature;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velravik.video.temperature.model.TempOpt;
import com.momentum.video.R;

import java.util.List;

/**
 * Bottom popup of the thermostat screen: a title and one row per choice. Picking a row hands its
 * function name to the listener and closes the popup.
 */
public class TempOptsWindow extends PopupWindow {

    private Context mContext;
    private TextView mTitleTv;
    private LinearLayout mOptsLl;
    private OnSelectFunctionListener mListener;

    public interface OnSelectFunctionListener {
        void onSelectFunction(String function);
    }

    /**
     * The popup spans the full width at content height and is focusable. The solid background is
     * set together with outside touch so that a tap outside the popup closes it.
     */
    public TempOptsWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_temp_opts, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mTitleTv = (TextView) getContentView().findViewById(R.id.temp_opts_title);
        mOptsLl = (LinearLayout) getContentView().findViewById(R.id.temp_opts_ll);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
    }

    public void setOnSelectFunctionListener(OnSelectFunctionListener listener) {
        mListener = listener;
    }

    /**
     * Clears the previous rows first, so calling it again replaces the options instead of adding
     * to them; opts must not be null. A selected option gets the selected state and the highlight
     * color, and the others get the dark text color.
     */
    public void resetData(String title, List<TempOpt> opts) {
        mTitleTv.setText(title);
        mOptsLl.removeAllViews();
        for (final TempOpt opt : opts) {
            TextView optTv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_temp_opt, mOptsLl, false);
            optTv.setText(opt.text);
            optTv.setSelected(opt.selected);
            optTv.setTextColor(mContext.getResources().getColor(opt.selected ? R.color.base_selected : R.color.color222222));
            optTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes first, then reports; with no listener set, the tap only closes the
                    // popup.
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelectFunction(opt.function);
                    }
                }
            });
            mOptsLl.addView(optTv);
        }
    }
}
