/*
 * Shows the system message list and routes its actions to a presenter. onCreate wires the title
 * bar, the list with its divider and adapter, and then creates the presenter. Each onResume asks
 * the presenter for the newest messages, and the presenter answers through the view interface
 * methods, which fill the adapter and toggle the empty text. Agree and refuse taps from a row go
 * to the presenter, and a share that is handled successfully triggers a fresh load.
 */
package com.velravik.video.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.VelravikApplication;

import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.message.model.SystemMessage;
import com.velravik.video.message.presenter.SystemMessagePresenterImpl;
import com.velravik.video.message.view.SystemMessageViewInterface;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages: share invitations (agree / refuse), share changes and payment notices.
 * Loading them marks them read; the title's right button clears them all.
 */
public class SystemMessageActivity extends BaseActivity implements SystemMessageViewInterface {

    /**
     * Most messages fetched per load.
     */
    private static final int MESSAGE_COUNT = 50;
    /**
     * Also takes messages stamped up to ten minutes ahead of the local clock.
     */
    private static final long CLOCK_MARGIN = 10 * 60 * 1000L;

    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private SystemMessageRecyclerViewAdapter mAdapter;
    private SystemMessagePresenterImpl mPresenter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SystemMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ((TextView) findViewById(R.id.tv_middle)).setText(R.string.system_message);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back through onClearAllMessage.
                mPresenter.deleteAllSysMsg();
            }
        });
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_system_msg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new HorizontalDecoration(this, R.drawable.shared_friend_item_divider));
        mAdapter = new SystemMessageRecyclerViewAdapter(this);
        mAdapter.setOnHandleShareListener(new SystemMessageRecyclerViewAdapter.OnHandleShareListener() {
            @Override
            public void onHandleShare(SystemMessage message, boolean agree) {
                // Sends the tapped row's device id and message id along with the choice; the
                // outcome arrives in onHandleSuccess or onHandleFailed.
                mPresenter.handleSharedDevice(message.getDeviceId(), message.getId(), agree);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Created last; the click listeners above read mPresenter only when tapped, which is after
        // onCreate has finished.
        mPresenter = new SystemMessagePresenterImpl(getApplicationContext(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up changes made while another screen was on top.
        loadMessages();
    }

    private void loadMessages() {
        // The upper time bound is now plus CLOCK_MARGIN: with the clock at T ms, the request
        // covers messages up to T + 600000.
        mPresenter.loadSystemMessage(System.currentTimeMillis() + CLOCK_MARGIN, MESSAGE_COUNT);
    }

    @Override
    public void onLoadSystemMessage(List<SystemMessage> messages) {
        mAdapter.setDataSet(messages);
        // messages must not be null, since isEmpty is called on it; an empty list shows the empty
        // text.
        mEmptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHandleSuccess() {
        // An accepted device joins the list: the main page reloads it on return.
        VelravikApplication.get().setNeedRefreshDevice(true);
        loadMessages();
    }

    @Override
    public void onHandleFailed(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClearAllMessage(boolean success, String desc) {
        if (success) {
            // Shows the cleared state locally with an empty list instead of asking the presenter
            // again.
            onLoadSystemMessage(new ArrayList<SystemMessage>());
        } else {
            Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
        }
    }
}
