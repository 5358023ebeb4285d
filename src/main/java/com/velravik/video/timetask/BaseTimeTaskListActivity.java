/*
 * Base screen for timed task lists. It inflates the shared layout, wires back, add, tap and long
 * press, and hands each of them to a subclass hook. A subclass must call super.onCreate first,
 * since mRefreshSwl and the list view exist only afterwards, and then set its adapter through
 * getListView. The subclass answers refresh, add, tap and delete, and a delete reaches it only
 * after the user confirms with OK.
 */
package com.velravik.video.timetask;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.momentum.video.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.tip.InfoDialog;

/**
 * List of a device's timed tasks: pull to refresh, "+" to add, tap to change, long press to
 * delete after a confirmation.
 */
public abstract class BaseTimeTaskListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Protected so subclasses can start and stop the spinner around their own requests.
     */
    protected SwipeRefreshLayout mRefreshSwl;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_task_list);
        mRefreshSwl = (SwipeRefreshLayout) findViewById(R.id.time_task_list_swl);
        // The activity itself answers pull-to-refresh, so each subclass implements onRefresh.
        mRefreshSwl.setOnRefreshListener(this);
        mListView = (ListView) findViewById(R.id.time_task_list_lv);
        findViewById(R.id.time_task_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.time_task_list_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAdd();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Requires the list's adapter to be a BaseTimeTaskListAdapter, because of this
                // cast.
                BaseTimeTaskListActivity.this.onItemClick((BaseTimeTaskListAdapter) parent.getAdapter(), position);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                new InfoDialog(BaseTimeTaskListActivity.this).setInfoMessage(R.string.timetask_delete_confirm)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                                dialog.dismiss();
                                // Any button other than OK only closes the dialog.
                                if (button == InfoDialog.BUTTON.OK) {
                                    onLongClickToDelete((BaseTimeTaskListAdapter) parent.getAdapter(), position);
                                }
                            }
                        }).show();
                // Returning true marks the long press as handled, so no tap follows it.
                return true;
            }
        });
    }

    public ListView getListView() {
        return mListView;
    }

    public abstract void onClickAdd();

    protected abstract void onItemClick(BaseTimeTaskListAdapter adapter, int position);

    protected abstract void onLongClickToDelete(BaseTimeTaskListAdapter adapter, int position);
}
