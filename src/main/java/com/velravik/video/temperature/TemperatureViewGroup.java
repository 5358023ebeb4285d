/*
 * Runs the thermostat dial as a view. The host calls setSwitch and setTemp with the device's
 * state, and taps on the switch, minus or plus become listener calls. Setpoint taps move the local
 * copies mFirst and mSecond within the bounds and step carried by the Temp objects, redraw the
 * text and report both values. The switch tap only reports the proposed new state and leaves
 * mSwitch for the host to set. No setpoint change is reported before setTemp has supplied a first
 * Temp.
 */
package com.velravik.video.temperature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velravik.video.temperature.model.Mode;
import com.velravik.video.temperature.model.Switch;
import com.velravik.video.temperature.model.Temp;
import com.velravik.video.temperature.model.Unit;
import com.momentum.video.R;

/**
 * The thermostat's dial: the power switch and the setpoint(s) of the current mode with minus and
 * plus. HEAT_COOL shows two setpoints (heat, cool) kept at least the dead band apart. The Temp
 * objects are not changed here: a change is only handed to the listener, the device answers it.
 */
public class TemperatureViewGroup extends LinearLayout implements View.OnClickListener {

    private TextView mSwitchTv;
    private TextView mFirstTv;
    private TextView mSecondTv;
    private View mSecondLl;

    /**
     * The last state given by setSwitch; onClick only reads it.
     */
    private Switch mSwitch;
    private Mode mMode;
    /**
     * These carry min, max, step and the initial current value and are never written here;
     * mSecondTemp may be null.
     */
    private Temp mFirstTemp;
    private Temp mSecondTemp;
    /**
     * Working setpoints: setTemp resets them from the Temp objects, and the minus and plus buttons
     * move them.
     */
    private float mFirst;
    private float mSecond;
    /**
     * The smallest gap kept between the heat and cool setpoints in HEAT_COOL.
     */
    private float mDeadTemp;
    private Unit mUnit;

    private OnClickSwitchListener mOnClickSwitchListener;
    private OnTempChangeListener mOnTempChangeListener;

    public interface OnClickSwitchListener {
        void onClickSwitch(Switch oldSwitch, Switch newSwitch);
    }

    public interface OnTempChangeListener {
        /**
         * secondTemp is only meaningful in HEAT_COOL.
         */
        void onTempChange(Mode mode, float firstTemp, float secondTemp);
    }

    public TemperatureViewGroup(Context context) {
        this(context, null);
    }

    public TemperatureViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_temperature, this, true);
        mSwitchTv = (TextView) findViewById(R.id.temp_view_switch);
        mFirstTv = (TextView) findViewById(R.id.temp_view_first);
        mSecondTv = (TextView) findViewById(R.id.temp_view_second);
        mSecondLl = findViewById(R.id.temp_view_second_ll);
        mSwitchTv.setOnClickListener(this);
        findViewById(R.id.temp_view_first_minus).setOnClickListener(this);
        findViewById(R.id.temp_view_first_plus).setOnClickListener(this);
        findViewById(R.id.temp_view_second_minus).setOnClickListener(this);
        findViewById(R.id.temp_view_second_plus).setOnClickListener(this);
        // The second setpoint row stays hidden until setTemp shows it for HEAT_COOL.
        mSecondLl.setVisibility(GONE);
    }

    public void setOnClickSwitchListener(OnClickSwitchListener listener) {
        mOnClickSwitchListener = listener;
    }

    public void setOnTempChangeListener(OnTempChangeListener listener) {
        mOnTempChangeListener = listener;
    }

    public void showSwitch(boolean show) {
        mSwitchTv.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSwitch(Switch s) {
        mSwitch = s;
        mSwitchTv.setText(s == Switch.ON ? R.string.on : R.string.off);
        mSwitchTv.setSelected(s == Switch.ON);
    }

    /**
     * Replaces the whole dial state and discards any local taps not yet confirmed. firstTemp must
     * be non-null because it is read at once. A null secondTemp keeps the previous mSecond and
     * hides the second row.
     */
    public void setTemp(Mode mode, Temp firstTemp, Temp secondTemp, float deadTemp, Unit unit) {
        mMode = mode;
        mFirstTemp = firstTemp;
        mSecondTemp = secondTemp;
        mDeadTemp = deadTemp;
        mUnit = unit;
        mFirst = firstTemp.current;
        if (secondTemp != null) {
            mSecond = secondTemp.current;
        }
        mSecondLl.setVisibility(mode == Mode.HEAT_COOL && secondTemp != null ? VISIBLE : GONE);
        showTemps();
    }

    private void showTemps() {
        mFirstTv.setText(MathUtil.formatTemp(mUnit, mFirst));
        // The second text is written only when a second Temp exists; otherwise it keeps its old
        // text while hidden.
        if (mSecondTemp != null) {
            mSecondTv.setText(MathUtil.formatTemp(mUnit, mSecond));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.temp_view_switch) {
            // A null state counts as not ON, so the proposed state is ON.
            Switch newSwitch = mSwitch == Switch.ON ? Switch.OFF : Switch.ON;
            if (mOnClickSwitchListener != null) {
                mOnClickSwitchListener.onClickSwitch(mSwitch, newSwitch);
            }
            // The switch keeps showing its old state until the host calls setSwitch with the
            // device's answer.
            return;
        }
        // setpoints change only while on, and not in AERATION, which only shows its temperature
        if (mFirstTemp == null || mSwitch != Switch.ON || mMode == Mode.AERATION) {
            return;
        }
        if (id == R.id.temp_view_first_minus || id == R.id.temp_view_first_plus) {
            // Moves one step up or down from the working value, and the result is rejected, not
            // clamped, when it leaves the range. In HEAT_COOL the heat setpoint must also stay at
            // least the dead band below cool: with cool at 26, a dead band of 2 and a step of 0.5,
            // heat 24 cannot go to 24.5.
            float first = mFirst + (id == R.id.temp_view_first_plus ? mFirstTemp.step : -mFirstTemp.step);
            if (first < mFirstTemp.min || first > mFirstTemp.max
                    || (mMode == Mode.HEAT_COOL && mSecondTemp != null && first > mSecond - mDeadTemp)) {
                return;
            }
            mFirst = first;
        } else if (mMode == Mode.HEAT_COOL && mSecondTemp != null) {
            float second = mSecond + (id == R.id.temp_view_second_plus ? mSecondTemp.step : -mSecondTemp.step);
            // The mirror rule for the cool setpoint: with heat at 20 and a dead band of 2, cool 22
            // cannot go down to 21.5.
            if (second < mSecondTemp.min || second > mSecondTemp.max || second < mFirst + mDeadTemp) {
                return;
            }
            mSecond = second;
        } else {
            // Second-row buttons are ignored outside HEAT_COOL or when there is no second Temp.
            return;
        }
        showTemps();
        if (mOnTempChangeListener != null) {
            // Both values are always passed; outside HEAT_COOL, mSecond is whatever the last
            // setTemp left, which may be 0.
            mOnTempChangeListener.onTempChange(mMode, mFirst, mSecond);
        }
    }
}
