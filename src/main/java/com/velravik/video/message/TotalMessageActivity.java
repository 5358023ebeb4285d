/*
 * Builds the message centre list from two separate presenter loads started on each resume: one
 * returns the system message summary, the other the per-device summaries. Each callback stores its
 * half and calls showMessages, which rebuilds the whole list from both halves. The screen is
 * therefore correct whichever result arrives first, and it shows the rest once the second result
 * lands. Row taps go through the adapter listener to either the system message screen or the
 * warning message screen.
 */
package com.velravik.video.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.message.model.TotalMessage;
import com.velravik.video.message.presenter.TotalMessagePresenterImpl;
import com.velravik.video.message.view.TotalMessageViewInterface;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: the newest system message, then the newest alarm of each device. A row opens
 * the system messages or that device's alarm list.
 */
public class TotalMessageActivity extends BaseActivity implements TotalMessageViewInterface {

    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private TotalMessageRecyclerViewAdapter mAdapter;
    private TotalMessagePresenterImpl mPresenter;
    private TotalMessage mSystemMsgAbstract;
    /**
     * Starts empty so that showMessages can run before onLoad has delivered any device rows.
     */
    private List<TotalMessage> mDeviceMsgAbstracts = new ArrayList<>();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TotalMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_message);
        ((TextView) findViewById(R.id.tv_middle)).setText(R.string.message);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_total_msg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new HorizontalDecoration(this, R.drawable.shared_friend_item_divider));
        mAdapter = new TotalMessageRecyclerViewAdapter(this);
        mAdapter.setOnItemClickListener(new TotalMessageRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TotalMessage message) {
                // A row with no device id is the system summary; any other row opens the alarms of
                // its device.
                if (message.getDeviceId() == null) {
                    SystemMessageActivity.startActivity(TotalMessageActivity.this);
                } else {
                    WarningMessageActivity.startActivity(TotalMessageActivity.this, message.getDeviceId());
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The view is the first argument here, unlike in the SystemMessagePresenterImpl
        // constructor.
        mPresenter = new TotalMessagePresenterImpl(this, getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each answer redraws the list on its own, so neither load waits on the other.
        mPresenter.loadSystemMsgAbstract();
        mPresenter.loadAllMyDeviceMsgAbstract();
    }

    @Override
    public void onLoadSystemMsgAbstract(TotalMessage systemMsgAbstract) {
        mSystemMsgAbstract = systemMsgAbstract;
        showMessages();
    }

    @Override
    public void onLoad(List<TotalMessage> deviceMsgAbstracts) {
        mDeviceMsgAbstracts = deviceMsgAbstracts;
        showMessages();
    }

    /**
     * The system summary comes first when there is one, then the device rows in the order onLoad
     * gave them; for example, a summary plus three device rows makes four rows, while no summary
     * and no device rows shows the empty text.
     */
    private void showMessages() {
        List<TotalMessage> messages = new ArrayList<>();
        if (mSystemMsgAbstract != null) {
            messages.add(mSystemMsgAbstract);
        }
        messages.addAll(mDeviceMsgAbstracts);
        mAdapter.setDataSet(messages);
        mEmptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
