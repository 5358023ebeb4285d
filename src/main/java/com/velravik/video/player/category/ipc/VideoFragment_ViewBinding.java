/*
 * Connects a VideoFragment to its inflated layout. The constructor finds each required view by id
 * under source, casts it to the field's type and stores it on the fragment. For nineteen of these
 * views it also installs a debouncing click listener that forwards to the fragment's
 * onClick(View). unbind clears the fragment's view fields, detaches each listener and finally
 * drops the fragment reference, so it may run only once per construction. Portrait controls and
 * their landscape counterparts (the LS-prefixed fields) are bound side by side and share one click
 * handler, which must tell them apart by view id.
 */
package com.velravik.video.player.category.ipc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.DirectionalViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.player.SPlayer;
import com.velravik.video.player.half_talk.VoiceTab;
import com.momentum.video.R;

/**
 * The type parameter lets the same binding serve VideoFragment or a subclass, whose inherited
 * fields get filled in.
 */
public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind treats null as the sign that the bindings
	 * were already cleared.
	 */
	protected T target;

	/**
	 * Each of these keeps a clickable view only so unbind can remove its listener later; the
	 * fragment never sees them.
	 */
	private View videoSwitchView;
	private View videoAudioView;
	private View videoMessageView;
	private View videoHistoryView;
	private View videoScaleView;
	private View videoCaptureView;
	private View videoRecordView;
	private View videoPresetView;
	private View landBackView;
	private View landMoreView;
	private View landShareView;
	private View landDeviceListView;
	private View landSwitchView;
	private View landAudioView;
	private View landRecordView;
	private View landCaptureView;
	private View landVideoPresetView;
	private View screenView;
	private View fisherLocationView;

	/**
	 * Any id missing from source, or any view of the wrong class, makes the lookup throw
	 * IllegalStateException with the quoted field description. So the layout must contain every
	 * one of these ids, for both orientations at once.
	 */
	@UiThread
	public VideoFragment_ViewBinding(final T target, View source) {
		this.target = target;

		// Plain bindings: lookup and cast in one call, with no listener attached.
		target.playerLayout = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'playerLayout'", RelativeLayout.class);
		target.controlTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_top_layout, "field 'controlTopLayout'", LinearLayout.class);
		target.videoTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_player_title_layout, "field 'videoTitleLayout'", RelativeLayout.class);
		target.controlBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_bottom_layout, "field 'controlBottomLayout'", LinearLayout.class);
		target.recordTimerLayoutInclude = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_layout, "field 'recordTimerLayoutInclude'", LinearLayout.class);
		target.LSRecordTimerLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_land, "field 'LSRecordTimerLayout'", LinearLayout.class);
		// The player is bound as SPlayer, so the element behind video_player must be that class or
		// a subclass.
		target.sPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'sPlayer'", SPlayer.class);
		target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
		target.videoWeek = Utils.findRequiredViewAsType(source, R.id.video_week, "field 'videoWeek'", TextView.class);
		// Reused scratch variable: each clickable view is fetched once, cast into the fragment
		// field, kept in its private field and given a listener.
		View view;
		view = Utils.findRequiredView(source, R.id.video_switch, "field 'videoSwitch' and method 'onClick'");
		// castView only changes the static type; the same object ends up as both
		// target.videoSwitch and videoSwitchView.
		target.videoSwitch = Utils.castView(view, R.id.video_switch, "field 'videoSwitch'", ImageView.class);
		videoSwitchView = view;
		// DebouncingOnClickListener ignores further clicks, on this or any other debouncing view,
		// until the main thread has run once after the accepted click, so a fast double tap
		// reaches onClick once.
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				// The anonymous listener captures target, so the view holds a reference to the
				// fragment until unbind removes the listener.
				target.onClick( p0 );
			}
		});
		// Same pattern as the switch button; each clickable control below differs only in its id
		// and fields.
		view = Utils.findRequiredView(source, R.id.video_audio, "field 'videoAudio' and method 'onClick'");
		target.videoAudio = Utils.castView(view, R.id.video_audio, "field 'videoAudio'", ImageView.class);
		videoAudioView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		view = Utils.findRequiredView(source, R.id.video_message, "field 'videoMessage' and method 'onClick'");
		target.videoMessage = Utils.castView(view, R.id.video_message, "field 'videoMessage'", ImageView.class);
		videoMessageView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		view = Utils.findRequiredView(source, R.id.video_history, "field 'videoHistory' and method 'onClick'");
		target.videoHistory = Utils.castView(view, R.id.video_history, "field 'videoHistory'", ImageView.class);
		videoHistoryView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		view = Utils.findRequiredView(source, R.id.video_scale, "field 'videoScale' and method 'onClick'");
		target.videoScale = Utils.castView(view, R.id.video_scale, "field 'videoScale'", ImageView.class);
		videoScaleView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		view = Utils.findRequiredView(source, R.id.video_capture, "field 'videoCapture' and method 'onClick'");
		target.videoCapture = Utils.castView(view, R.id.video_capture, "field 'videoCapture'", ImageView.class);
		videoCaptureView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		// The talk control is a VoiceTab and is bound without a click listener, unlike the buttons
		// around it.
		target.videoTalk = Utils.findRequiredViewAsType(source, R.id.video_talk, "field 'videoTalk'", VoiceTab.class);
		view = Utils.findRequiredView(source, R.id.video_record, "field 'videoRecord' and method 'onClick'");
		target.videoRecord = Utils.castView(view, R.id.video_record, "field 'videoRecord'", ImageView.class);
		videoRecordView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		// Record time has a portrait and a landscape text view, and both are bound at once, so the
		// layout must carry both.
		target.record_time = Utils.findRequiredViewAsType(source, R.id.video_record_time, "field 'record_time'", TextView.class);
		target.record_time_land = Utils.findRequiredViewAsType(source, R.id.video_record_time_land, "field 'record_time_land'", TextView.class);
		target.video_type = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'video_type'", ImageView.class);
		// The id video_preset_point and the field videoPreset have different names; the
		// description string names the field for error messages.
		view = Utils.findRequiredView(source, R.id.video_preset_point, "field 'videoPreset' and method 'onClick'");
		target.videoPreset = Utils.castView(view, R.id.video_preset_point, "field 'videoPreset'", ImageView.class);
		videoPresetView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		// Landscape controls start here; they go to the same onClick as the portrait ones, so the
		// handler must branch on view id.
		view = Utils.findRequiredView(source, R.id.video_land_back, "field 'LSBack' and method 'onClick'");
		target.LSBack = Utils.castView(view, R.id.video_land_back, "field 'LSBack'", ImageView.class);
		landBackView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		view = Utils.findRequiredView(source, R.id.video_land_more, "field 'LSMore' and method 'onClick'");
		target.LSMore = Utils.castView(view, R.id.video_land_more, "field 'LSMore'", ImageView.class);
		landMoreView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		view = Utils.findRequiredView(source, R.id.video_land_share, "field 'LSShare' and method 'onClick'");
		target.LSShare = Utils.castView(view, R.id.video_land_share, "field 'LSShare'", ImageView.class);
		landShareView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		view = Utils.findRequiredView(source, R.id.video_land_list, "field 'LSDeviceList' and method 'onClick'");
		target.LSDeviceList = Utils.castView(view, R.id.video_land_list, "field 'LSDeviceList'", ImageView.class);
		landDeviceListView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		view = Utils.findRequiredView(source, R.id.video_land_switch, "field 'LSSwitch' and method 'onClick'");
		target.LSSwitch = Utils.castView(view, R.id.video_land_switch, "field 'LSSwitch'", ImageView.class);
		landSwitchView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		view = Utils.findRequiredView(source, R.id.video_land_audio, "field 'LSAudio' and method 'onClick'");
		target.LSAudio = Utils.castView(view, R.id.video_land_audio, "field 'LSAudio'", ImageView.class);
		landAudioView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		view = Utils.findRequiredView(source, R.id.video_land_record, "field 'LSRecord' and method 'onClick'");
		target.LSRecord = Utils.castView(view, R.id.video_land_record, "field 'LSRecord'", ImageView.class);
		landRecordView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		// LSTalk mirrors videoTalk: a VoiceTab bound without a listener.
		target.LSTalk = Utils.findRequiredViewAsType(source, R.id.video_land_talk, "field 'LSTalk'", VoiceTab.class);
		view = Utils.findRequiredView(source, R.id.video_land_capture, "field 'LSCapture' and method 'onClick'");
		target.LSCapture = Utils.castView(view, R.id.video_land_capture, "field 'LSCapture'", ImageView.class);
		landCaptureView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		target.LSFlag = Utils.findRequiredViewAsType(source, R.id.video_land_flag, "field 'LSFlag'", TextView.class);
		target.LSName = Utils.findRequiredViewAsType(source, R.id.video_land_name, "field 'LSName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.video_land_preset_point, "field 'LSVideoPreset' and method 'onClick'");
		target.LSVideoPreset = Utils.castView(view, R.id.video_land_preset_point, "field 'LSVideoPreset'", ImageView.class);
		landVideoPresetView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		target.LSTitle = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_title, "field 'LSTitle'", RelativeLayout.class);
		target.LSBottom = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_bottom, "field 'LSBottom'", RelativeLayout.class);
		target.LSController = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_controller, "field 'LSController'", LinearLayout.class);
		// Bound as a plain View with no cast, as are mScreenVideoV, fillOfScreenBottom,
		// fillOfScreenRight and fisherRight, so any view class satisfies them.
		target.divideView = Utils.findRequiredView(source, R.id.video_divider_1, "field 'divideView'");
		target.videoLandList = Utils.findRequiredViewAsType(source, R.id.video_land_listview, "field 'videoLandList'", ListView.class);
		target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
		target.messageDot = Utils.findRequiredViewAsType(source, R.id.video_message_dot, "field 'messageDot'", ImageView.class);
		target.cloudDot = Utils.findRequiredViewAsType(source, R.id.video_cloud_dot, "field 'cloudDot'", ImageView.class);
		target.mScreenShotMask = Utils.findRequiredViewAsType(source, R.id.screen_shot_mask, "field 'mScreenShotMask'", ImageView.class);
		// mScreenV is a plain View field that is also a click target, so no castView step is
		// needed before storing it.
		view = Utils.findRequiredView(source, R.id.screen_fl, "field 'mScreenV' and method 'onClick'");
		target.mScreenV = view;
		screenView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
		target.mScreenVideoV = Utils.findRequiredView(source, R.id.screen_video_iv, "field 'mScreenVideoV'");
		target.mScreenShotIv = Utils.findRequiredViewAsType(source, R.id.screen_shot_iv, "field 'mScreenShotIv'", ImageView.class);
		// channelPage and channelPageLand are the portrait and landscape pagers, and channelTip is
		// the text bound next to them.
		target.channelPage = Utils.findRequiredViewAsType(source, R.id.video_channel_page, "field 'channelPage'", ViewPager.class);
		// The landscape pager is a DirectionalViewPager while the portrait one is a plain
		// ViewPager; the layout must use matching classes or the cast fails.
		target.channelPageLand = Utils.findRequiredViewAsType(source, R.id.video_channel_page_land, "field 'channelPageLand'", DirectionalViewPager.class);
		target.channelTip = Utils.findRequiredViewAsType(source, R.id.video_channel_tip, "field 'channelTip'", TextView.class);
		target.fillOfScreenBottom = Utils.findRequiredView(source, R.id.fill_of_screen_below, "field 'fillOfScreenBottom'");
		target.fillOfScreenRight = Utils.findRequiredView(source, R.id.fill_of_screen_right, "field 'fillOfScreenRight'");
		target.playerZoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_play_layout, "field 'playerZoneLayout'", RelativeLayout.class);
		target.videoBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'videoBottom'", RelativeLayout.class);
		// Visualizer layouts exist for each orientation, and both are bound as LinearLayout.
		target.mPortraitVisualizerLayout = Utils.findRequiredViewAsType(source, R.id.visualizer_layout, "field 'mPortraitVisualizerLayout'", LinearLayout.class);
		target.mLandscapeVisualizerLayout = Utils.findRequiredViewAsType(source, R.id.landscape_visualizer_layout, "field 'mLandscapeVisualizerLayout'", LinearLayout.class);
		target.fisherRight = Utils.findRequiredView(source, R.id.fisher_right, "field 'fisherRight'");
		// Last clickable binding; with it the constructor has attached nineteen listeners,
		// matching the nineteen private view fields released in unbind.
		view = Utils.findRequiredView(source, R.id.fisher_location, "field 'fisherLocation' and method 'onClick'");
		target.fisherLocation = Utils.castView(view, R.id.fisher_location, "field 'fisherLocation'", ImageView.class);
		fisherLocationView = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View p0 ) {
				target.onClick( p0 );
			}
		});
	}

	/**
	 * CallSuper obliges any subclass of this binding that overrides unbind to call this version.
	 */
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call fails fast here instead of reaching the null view fields below.
		if (target == null) throw new IllegalStateException( "Bindings already cleared." );

		// Nulling the fragment's fields drops its references to the old view tree, even if the
		// fragment object outlives its view.
		target.playerLayout = null;
		target.controlTopLayout = null;
		target.videoTitleLayout = null;
		target.controlBottomLayout = null;
		target.recordTimerLayoutInclude = null;
		target.LSRecordTimerLayout = null;
		target.sPlayer = null;
		target.videoTime = null;
		target.videoWeek = null;
		target.videoSwitch = null;
		target.videoAudio = null;
		target.videoMessage = null;
		target.videoHistory = null;
		target.videoScale = null;
		target.videoCapture = null;
		// videoTalk and LSTalk are cleared like the other fields but never got listeners, so no
		// listener removal below matches them.
		target.videoTalk = null;
		target.videoRecord = null;
		target.record_time = null;
		target.record_time_land = null;
		target.video_type = null;
		target.videoPreset = null;
		target.LSBack = null;
		target.LSMore = null;
		target.LSShare = null;
		target.LSDeviceList = null;
		target.LSSwitch = null;
		target.LSAudio = null;
		target.LSRecord = null;
		target.LSTalk = null;
		target.LSCapture = null;
		target.LSFlag = null;
		target.LSName = null;
		target.LSVideoPreset = null;
		target.LSTitle = null;
		target.LSBottom = null;
		target.LSController = null;
		target.divideView = null;
		target.videoLandList = null;
		target.videoThumbnail = null;
		target.messageDot = null;
		target.cloudDot = null;
		target.mScreenShotMask = null;
		target.mScreenV = null;
		target.mScreenVideoV = null;
		target.mScreenShotIv = null;
		target.channelPage = null;
		target.channelPageLand = null;
		target.channelTip = null;
		target.fillOfScreenBottom = null;
		target.fillOfScreenRight = null;
		target.playerZoneLayout = null;
		target.videoBottom = null;
		target.mPortraitVisualizerLayout = null;
		target.mLandscapeVisualizerLayout = null;
		target.fisherRight = null;
		target.fisherLocation = null;

		// Removing each listener breaks the view-to-fragment reference held by the anonymous
		// listener, and the private field is then nulled. The constructor set all of these fields,
		// and the check above rules out a second run, so none is null here.
		videoSwitchView.setOnClickListener(null);
		videoSwitchView = null;
		videoAudioView.setOnClickListener(null);
		videoAudioView = null;
		videoMessageView.setOnClickListener(null);
		videoMessageView = null;
		videoHistoryView.setOnClickListener(null);
		videoHistoryView = null;
		videoScaleView.setOnClickListener(null);
		videoScaleView = null;
		videoCaptureView.setOnClickListener(null);
		videoCaptureView = null;
		videoRecordView.setOnClickListener(null);
		videoRecordView = null;
		videoPresetView.setOnClickListener(null);
		videoPresetView = null;
		landBackView.setOnClickListener(null);
		landBackView = null;
		landMoreView.setOnClickListener(null);
		landMoreView = null;
		landShareView.setOnClickListener(null);
		landShareView = null;
		landDeviceListView.setOnClickListener(null);
		landDeviceListView = null;
		landSwitchView.setOnClickListener(null);
		landSwitchView = null;
		landAudioView.setOnClickListener(null);
		landAudioView = null;
		landRecordView.setOnClickListener(null);
		landRecordView = null;
		landCaptureView.setOnClickListener(null);
		landCaptureView = null;
		landVideoPresetView.setOnClickListener(null);
		landVideoPresetView = null;
		// screenView was stored straight from findRequiredView without a cast, but it is released
		// the same way.
		screenView.setOnClickListener(null);
		screenView = null;
		fisherLocationView.setOnClickListener(null);
		fisherLocationView = null;

		// Cleared last so the check at the top rejects any later call.
		this.target = null;
	}
}
