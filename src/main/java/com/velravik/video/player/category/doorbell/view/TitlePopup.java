/*
 * The constructor builds a ListView over the actions list and makes it the popup's content.
 * addAction appends to that list and refreshes the adapter, so the adapter and the list always
 * agree. show measures the list and drops it under the anchor. A tap on a row dismisses the popup,
 * then hands the tapped ActionItem and its position to the listener, if one is set.
 */
package com.velravik.video.player.category.doorbell.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that drops down from a title-bar button, right-aligned with it.
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context context;
    private final List<ActionItem> actions = new ArrayList<>();
    private final BaseAdapter adapter;
    private int heightDiff;
    private OnItemOnClickListener itemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        this.context = context;
        setWidth(width);
        setHeight(height);
        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.rgb(0x33, 0x33, 0x33)));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return actions.size();
            }

            @Override
            public Object getItem(int position) {
                return actions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast of a recycled row holds because every row this adapter hands out comes
                // from newItemView.
                TextView textView = convertView == null ? newItemView() : (TextView) convertView;
                ActionItem item = actions.get(position);
                textView.setText(item.mTitle);
                // The icon sits left of the title at its intrinsic size; a null mDrawable leaves
                // the row without an icon.
                textView.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
                return textView;
            }
        };
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means the popup is already closing when the listener runs.
                dismiss();
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(actions.get(position), position);
                }
            }
        });
        setContentView(listView);
    }

    private TextView newItemView() {
        TextView textView = new TextView(context);
        int padding = dp(12);
        // Example: at density 2, dp(12) is 24 px. That gives 24 px on the top, bottom and left and
        // 48 px on the right, which leaves room after the title.
        textView.setPadding(padding, padding, padding * 2, padding);
        textView.setCompoundDrawablePadding(padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it: 12 dp at density 1.5 gives
        // exactly 18, while 13 dp gives 19.5, cut to 19.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * @param heightDiff how far below the button the menu starts, in pixels
     */
    public void setHeightDiff(int heightDiff) {
        this.heightDiff = heightDiff;
    }

    public void setItemOnClickListener(OnItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public void addAction(ActionItem action) {
        actions.add(action);
        adapter.notifyDataSetChanged();
    }

    public void show(View anchor) {
        View content = getContentView();
        // Measuring with UNSPECIFIED gives the list's natural width before it is shown; the next
        // line needs that width to right-align the menu.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The x offset is the anchor width minus the menu width, so the right edges line up: a 100
        // px button and a 300 px menu give -200, shifting the menu left. heightDiff moves it down
        // by that many pixels.
        showAsDropDown(anchor, anchor.getWidth() - content.getMeasuredWidth(), heightDiff);
    }
}
