/*
 * Shows a screen with a banner of three images that scroll by themselves, four buttons, and a
 * title bar whose right text opens FreeServiceActivity. onCreateView inflates the layout, and
 * initView then finds and wires every view through the inflated root. The banner's auto-scroll is
 * started in initView, started again in onResume and stopped in onStop. Button clicks all go to
 * onClick, which tells the buttons apart by comparing the clicked view with the stored button
 * fields.
 */
package com.velravik.cloud.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velravik.cloud.R;
import com.velravik.cloud.activity.FreeServiceActivity;
import com.velravik.cloud.adapter.ClounDesAdapter;
import com.velravik.cloud.fragment.base.BaseFragment;
import com.velravik.cloud.ui.widget.AutoScrollViewPager;
import com.velravik.cloud.ui.widget.VelravikCloudTitleBar;

import java.util.ArrayList;
import java.util.List;

public class UnDredgeFragment extends BaseFragment implements View.OnClickListener,VelravikCloudTitleBar.OnTitleViewClickListener {

	/**
	 * Root of the inflated layout, which initView searches for every child view, so it must be
	 * assigned before initView runs.
	 */
	private View mView;
	private Button mBtnPush, mBtnDoorBell, mBtnIpcam, mBtnPresonal;
	private AutoScrollViewPager mAutoViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.velravik_cloud_fragment_undredge, null);
		// Must follow the inflate, because initView reads mView.
		initView();
		return this.mView;
	}

	private void initView() {
		VelravikCloudTitleBar mTitleBar= (VelravikCloudTitleBar) mView.findViewById(R.id.velravik_cloud_titlebar);
		mTitleBar.setOnTitleViewClickListener(this);
		mAutoViewPager = (AutoScrollViewPager) mView.findViewById(R.id.velravik_cloud_auto_viewpager);
		List<ImageView> imaglist = new ArrayList<ImageView>();
		ImageView mBanner_1 = new ImageView(ct);
		mBanner_1.setImageResource(R.drawable.velravik_cloud_ad);
		imaglist.add(mBanner_1);
		ImageView mBanner_2 = new ImageView(ct);
		mBanner_2.setImageResource(R.drawable.velravik_cloud_ad);
		imaglist.add(mBanner_2);
		ImageView mBanner_3 = new ImageView(ct);
		mBanner_3.setImageResource(R.drawable.velravik_cloud_ad);
		imaglist.add(mBanner_3);
		// The three indicator views pair up by position with the three banner images added above,
		// so both lists must keep the same length and order.
		List<View> indicator = new ArrayList<View>();
		indicator.add(mView.findViewById(R.id.velravik_cloud_rl_vp_indicator1));
		indicator.add(mView.findViewById(R.id.velravik_cloud_rl_vp_indicator2));
		indicator.add(mView.findViewById(R.id.velravik_cloud_rl_vp_indicator3));
		mAutoViewPager.setIndicator(indicator);
		mAutoViewPager.setAdapter(new ClounDesAdapter(ct,imaglist));
		mAutoViewPager.setInterval(3000);
		// Auto-scroll starts once the adapter, indicators and interval are set. onResume starts it
		// again each time the fragment comes back.
		mAutoViewPager.startAutoScroll();
		mBtnPush = (Button) mView.findViewById(R.id.velravik_cloud_btn_push);
		mBtnPush.setOnClickListener(this);
		mBtnDoorBell = (Button) mView.findViewById(R.id.velravik_cloud_btn_doorbell);
		mBtnDoorBell.setOnClickListener(this);
		mBtnIpcam = (Button) mView.findViewById(R.id.velravik_cloud_btn_ipcam);
		mBtnIpcam.setOnClickListener(this);
		mBtnPresonal = (Button) mView.findViewById(R.id.velravik_cloud_btn_presonal);
		mBtnPresonal.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// mAutoViewPager is only assigned in initView, so this guard covers a resume that happens
		// before the view has been created.
		if (mAutoViewPager != null) {
			mAutoViewPager.startAutoScroll();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping here halts the banner while the fragment is not visible, and onResume restarts
		// it.
		if (mAutoViewPager != null) {
			mAutoViewPager.stopAutoScroll();
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the buttons found in initView.
		if (v == mBtnPush) {
		} else if (v == mBtnDoorBell) {
		} else if (v == mBtnIpcam) {
		} else if (v == mBtnPresonal) {
		}

	}

	@Override
	public void onTitleBarClick(VelravikCloudTitleBar.TitleBarView view) {
		// Only a click on the right text view acts. Clicks on any other title bar view are ignored
		// here.
		if(VelravikCloudTitleBar.TitleBarView.RIGHT_TEXT_VIEW.equals(view)){
			startActivity(new Intent(ct,FreeServiceActivity.class));
		}
	}
}
