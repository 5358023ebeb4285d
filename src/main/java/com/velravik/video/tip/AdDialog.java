/*
 * Shows a promotion image in a dialog and, when the image is tapped, opens an order page for the
 * current device's cloud service. show(url, promotion) stores the promotion, loads the image with
 * Glide and only displays the dialog once the image is ready, then records the promotion as read
 * through the host activity. A tap on the image dismisses the dialog and looks up cloud info for
 * the activity's device, cache first. The result picks the page: add service when there is no
 * info, no state, NOT_OPEN or an error; update service otherwise.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.cloud.v5.promotions.Promotion;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.util.ClassCodeUtil;
import com.velravik.video.util.ServiceTypeUtil;
import com.momentum.video.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AdDialog extends Dialog implements View.OnClickListener {
	private ImageView close;
	private ImageView content;
	private VideoBaseActivity activity;
	/**
	 * Stored by show(); read when the image is tapped to pass its activityId to the order page.
	 */
	private Promotion promotion;


	public AdDialog(VideoBaseActivity activity) {
		super(activity, R.style.common_dialog_style);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.activity_service_dialog, null);
		setContentView(v);
		// Transparent window background so only the drawing of the inflated layout is visible
		// around the image.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.activity = activity;
		close = (ImageView) v.findViewById(R.id.close);
		content = (ImageView) v.findViewById(R.id.content);
		close.setOnClickListener(this);
		content.setOnClickListener(this);
		// Touches outside the dialog do not cancel it, so the close button and the image are the
		// dialog's own ways out.
		setCanceledOnTouchOutside(false);
	}


	@Override
	public void onClick(View v) {
		// Views are matched by id; any other view that has this listener does nothing.
		if (v.getId() == close.getId()) {
			dismiss();
		} else if (v.getId() == content.getId()) {
			// The dialog is dismissed before the asynchronous lookup, so it is already gone when
			// the order page opens.
			dismiss();
			final Device device = DeviceCache.getInstance().getDevice(activity.device_id);
			// CACHE_FIRST lets a cached result answer without waiting; results are delivered on
			// the main thread because the callbacks start an activity.
			CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<DeviceCloudInfo>() {
						@Override
						public void call(DeviceCloudInfo deviceCloudInfo) {
							// Add-service path: a null result, a null state or NOT_OPEN all mean
							// the device has no cloud service to update.
							if (deviceCloudInfo == null || deviceCloudInfo.getCloudState() == null || deviceCloudInfo.getCloudState() == CloudDetailState.NOT_OPEN) {
								OrderDetailWebViewActivity.startActivityForAddService(activity,
										device.getDeviceId(),
										ServiceTypeUtil.getServiceType(device),
										device.getAlias(),
										ClassCodeUtil.convertClassCode(device.getDeviceType()),
										true,
										promotion.activityId);
							} else {
								// Update path takes the alias and device type from the device
								// carried in the result rather than from the cached device.
								OrderDetailWebViewActivity.startActivityForUpdateService(
										activity,
										deviceCloudInfo.getCloudInfo(),
										deviceCloudInfo.getDevice().getAlias(),
										ClassCodeUtil.convertClassCode(deviceCloudInfo.getDevice()
												.getDeviceType()),
										true,
										promotion.activityId);
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							// A failed lookup falls back to the add-service page with the same
							// arguments as the no-service case.
							OrderDetailWebViewActivity.startActivityForAddService(activity,
									device.getDeviceId(),
									ServiceTypeUtil.getServiceType(device),
									device.getAlias(),
									ClassCodeUtil.convertClassCode(device.getDeviceType()),
									true,
									promotion.activityId);
						}
					});


		}
	}

	public void show(String url, final Promotion promotion) {
		this.promotion = promotion;
		// The dialog is shown only from onResourceReady, so an image that never loads never shows
		// the dialog.
		Glide.with(activity).load(url).crossFade().into(new GlideDrawableImageViewTarget(content) {
			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
				super.onResourceReady(resource, animation);
				// The close button becomes visible only together with the loaded image.
				close.setVisibility(View.VISIBLE);
				show();
				// The promotion is recorded as read only after it has actually been shown.
				activity.saveAdReadStaus(AdDialog.this.promotion);
			}
		});
	}
}
