/*
 * Lets the user choose how a fisheye camera is mounted, and remembers the choice per account and
 * device in preferences. A popup holds two check boxes and is anchored beside a location icon.
 * Call setDevice_id and prepareData first, then initFisherLocation to build the popup, and only
 * then showLocation. Picking a box updates the icon, passes the horizontal or vertical dome scene
 * to the presenter, stores 0 or 1, and closes the popup; the popup's dismiss listener then shows
 * the icon again. showFisherLocation reads the stored value back to restore both the icon and the
 * scene.
 */
package com.velravik.video.player.category.ipc.tool;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.preference.GlobalPrefs;
import com.momentum.video.R;
import com.galvotra.fisheye.render.FishEyeRender;

public class FisherInstallTool {

    IVideoPresenter videoPresenter;
    Context context;
    ImageView fisherLocation;
    View playerZoneLayout;
    /**
     * Part of every preference key; if it is still null when a key is built, string concatenation
     * puts "null" into the key.
     */
    String device_id;
    int bottom;

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public FisherInstallTool(Context context, IVideoPresenter videoPresenter) {
        this.context = context;
        this.videoPresenter = videoPresenter;
    }

    /**
     * Must run before initFisherLocation and showLocation, which use fisherLocation and
     * playerZoneLayout without null checks.
     */
    public void prepareData(ImageView fisherLocation, View playerZoneLayout, int bottom) {
        this.fisherLocation = fisherLocation;
        this.playerZoneLayout = playerZoneLayout;
        this.bottom = bottom;
    }

    PopupWindow fisherPopupWindow;
    CheckBox fisherFirst, fisherSecond;

    /**
     * Builds the popup only on the first call; later calls return at once, so the check boxes and
     * their listener are created once and reused.
     */
    public void initFisherLocation() {
        //实现点击显示安装位置对话框的逻辑
        if (fisherPopupWindow == null) {
            fisherPopupWindow = new PopupWindow(context);

            View view = View.inflate(context, R.layout.layout_fisher_location, null);
            fisherPopupWindow.setContentView(view);
            fisherPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // With clipping off, large offsets can place the window partly beyond the screen
            // edges.
            fisherPopupWindow.setClippingEnabled(false);

            // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
            // which also runs the dismiss listener.
            fisherPopupWindow.setFocusable(true);
            fisherPopupWindow.setOutsideTouchable(true);
            fisherPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            fisherPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            fisherFirst = (CheckBox) view.findViewById(R.id.fisher_first);
            fisherSecond = (CheckBox) view.findViewById(R.id.fisher_second);

            // Both boxes share one listener that branches on the view id.
            fisherFirst.setOnCheckedChangeListener(onCheckedChangeListener);
            fisherSecond.setOnCheckedChangeListener(onCheckedChangeListener);

            // Brings back the icon that showLocation hid, whether the popup closed through a
            // selection or a tap outside it.
            fisherPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fisherLocation.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Offsets count from the right and bottom edges because of the gravity; width=20 and
     * bottom=100 place the popup 20px from the right and 100px above the bottom. fisherPopupWindow
     * is null until initFisherLocation has run.
     */
    public void showLocation(int width, int bottom){
        fisherLocation.setVisibility(View.GONE);
        fisherPopupWindow.showAtLocation(playerZoneLayout, Gravity.RIGHT | Gravity.BOTTOM, width, bottom);
    }

    /**
     * Does nothing if the popup was never built.
     */
    public void dismissPopup() {
        if (fisherPopupWindow != null) {
            fisherPopupWindow.dismiss();
        }
    }

    /**
     * 根据安装方式显示对应的图片，并设置播放方式
     */
    public void showFisherLocation(FishEyeRender.DisplayScene displayScene) {
        // The key joins account name, device id and a suffix; account "ann" with device "d1" gives
        // "annd1InstallOrientation". With no stored value the default 1 applies, so an
        // unconfigured device gets the vertical scene and the flank image.
        int installOrientation = GlobalPrefs.getPreferences(context)
                .getInt(UserCache.getCache().getUser().getAccountName() + device_id + "InstallOrientation", 1);

        // Values other than 0 and 1 match no case, leaving the presenter and the icon unchanged.
        switch (installOrientation) {
            case 0:
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_HORIZONTAL);
                fisherLocation.setImageResource(R.drawable.ipc_front);
                break;
            case 1:
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_VERTICAL);
                fisherLocation.setImageResource(R.drawable.ipc_flank);
                break;
        }
    }

    /**
     * isChecked is never read, so unchecking a box runs the same branch as checking it.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The icon takes the chosen box's own background, so both pictures match.
            Drawable backgroundFirst = fisherFirst.getBackground();
            Drawable backgroundSecond = fisherSecond.getBackground();

            switch (buttonView.getId()) {
                case R.id.fisher_first:
                    fisherLocation.setImageDrawable(backgroundFirst);

                    videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_HORIZONTAL);
                    // Stores 0, the value that showFisherLocation maps back to the horizontal
                    // scene.
                    GlobalPrefs.getPreferences(context)
                            .putInt(UserCache.getCache().getUser().getAccountName() + device_id + "InstallOrientation", 0);
                    break;
                case R.id.fisher_second:
                    fisherLocation.setImageDrawable(backgroundSecond);

                    videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_VERTICAL);

                    GlobalPrefs.getPreferences(context)
                            .putInt(UserCache.getCache().getUser().getAccountName() + device_id + "InstallOrientation", 1);
                    break;
                default:
                    break;
            }

            // Closing fires the dismiss listener, which makes the updated icon visible again.
            dismissPopup();
        }
    };
}
