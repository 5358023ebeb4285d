/*
 * Builds each task row from item_time_task, reusing a recycled view when one is given. It leaves
 * the row's content to fillIn and the response to the switch to onToggleChecked.
 */
package com.velravik.video.timetask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvotra.toggle.SmoothToggleButton;
import com.momentum.video.R;

/**
 * Rows of timed tasks: time, what happens, and an on/off switch. Subclasses fill the rows and
 * act on the switch.
 */
public abstract class BaseTimeTaskListAdapter extends BaseAdapter {

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent but not attached, because the ListView attaches the returned
            // view itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_time_task, parent, false);
        }
        TextView timeTv = (TextView) convertView.findViewById(R.id.time_task_item_time);
        TextView eventTv = (TextView) convertView.findViewById(R.id.time_task_item_event);
        SmoothToggleButton toggle = (SmoothToggleButton) convertView.findViewById(R.id.time_task_item_toggle);
        fillIn(timeTv, eventTv, toggle, position);
        // The listener is replaced on every bind so a recycled view reports the position it now
        // shows, not the one it was first built for.
        toggle.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                onToggleChecked(position, view, on);
            }
        });
        return convertView;
    }

    protected abstract Context getContext();

    protected abstract void fillIn(TextView timeTv, TextView eventTv, SmoothToggleButton toggle, int position);

    protected abstract void onToggleChecked(int position, View v, boolean isChecked);
}
