/*
 * Shows the main page's empty state: either a page inviting the user to add a device or an error
 * page, chosen by the SHOW_ERROR argument set in newInstance. The chosen page's views are hidden
 * when the view is created and on each pause. On each resume they fade and slide or scale back in,
 * so the entrance animation plays again every time the fragment returns. Pull-to-refresh asks the
 * device service for the device list, and when that list is non-empty, onFragmentCallback tells
 * the host to reload devices. Every refresh also asks the host to check again for new messages.
 * onDestroyView cancels a pending refresh request.
 */
package com.velravik.video.mainpage.empty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import com.galnovel.OtherTimingAnalysisCenter;
import com.baoyz.widget.PullRefreshLayout;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.mainpage.main.MainBaseFragment;
import com.velravik.video.util.DensityConverter;
import com.momentum.video.R;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MainEmptyFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener
        ,PullRefreshLayout.OnRefreshListener{
    private static final String SHOW_ERROR = "SHOW_ERROR";

    /**
     * Passed to the host through onFragmentCallback.communicate when the device list should be
     * loaded again.
     */
    public static final String KEY_REFRESH_DEVICES = "MainEmptyFragment.KEY_REFRESH_DEVICES";
    public static final String KEY_TEST = "KEY_TEST";


    SwipeRefreshLayout refreshLayout;
    private Subscription deviceListSubscription;
    /**
     * Read from the arguments in onCreateView. It decides which group of views is looked up, so
     * only that group's fields are non-null.
     */
    private boolean showErrPage;
    public static MainEmptyFragment  newInstance(boolean showErrorPage){
        MainEmptyFragment mainEmptyFragment = new MainEmptyFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(SHOW_ERROR,showErrorPage);
        mainEmptyFragment.setArguments(arg);
        return mainEmptyFragment;
    }
    public static MainEmptyFragment  newInstance(){
        MainEmptyFragment mainEmptyFragment = new MainEmptyFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(SHOW_ERROR,false);
        mainEmptyFragment.setArguments(arg);
        return mainEmptyFragment;
    }

    /**
     * In error mode only errPageTv is set. Otherwise the three tip views and addBtn are set.
     * layoutAnimatePrepare and layoutAnimateStart pick their views by showErrPage, so the flag
     * must match what was looked up here.
     */
    View errPageTv,
            tipTv1,
            tipTv2,
            tipTv3;
    Button addBtn;
    /**
     * Reports that the add-device flow has started, then opens the Wi-Fi setting screen in Wi-Fi
     * connection mode.
     */
    void onClickAdd() {
        OtherTimingAnalysisCenter.reportAddDeviceStarted(getActivity());
        WifiSettingActivity.startActivity(getActivity(), ConnectionMode.WIFI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the layout's root element are
        // not applied from a container.
        View view = inflater.inflate(R.layout.velravik_main_empty_fragment, null);

        // Must run before the showErrPage branch below, or the default false would always show the
        // normal empty page.
        loadArg();
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.velravik_main_empty_refresh_swl);

        refreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        refreshLayout.setOnRefreshListener(this);


        View  normalEmptyPage =  view.findViewById(R.id.main_empty_content1);

        View  errorPage = view.findViewById(R.id.main_empty_content2);


        if(showErrPage){
            normalEmptyPage.setVisibility(View.GONE);
            errorPage.setVisibility(View.VISIBLE);
            errPageTv = view.findViewById(R.id.main_error_page_tv);
        }
        else{
            errorPage.setVisibility(View.GONE);
            normalEmptyPage.setVisibility(View.VISIBLE);

            addBtn = (Button) view.findViewById(R.id.velravik_main_empty_add_btn);
            tipTv1 = view.findViewById(R.id.velravik_main_empty_text1);
            tipTv2 = view.findViewById(R.id.velravik_main_empty_text2);
            tipTv3 = view.findViewById(R.id.velravik_main_empty_add_tv);

            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickAdd();
                }
            });

        }
        // The views start invisible so the animation started in onResume can reveal them.
        layoutAnimatePrepare();
        return  view;
    }



    private void loadArg() {
        Bundle arguments = getArguments();
        // With no arguments, showErrPage stays false and the normal empty page is shown.
        if(arguments!=null)
        {
            showErrPage =  arguments.getBoolean(SHOW_ERROR);
        }
    }


    private void layoutAnimatePrepare() {
        //布局动画 初始化
        if(showErrPage){
            errPageTv.setVisibility(View.INVISIBLE);
        }
        else{
            tipTv1.setVisibility(View.INVISIBLE);
            tipTv2.setVisibility(View.INVISIBLE);
            tipTv3.setVisibility(View.INVISIBLE);
            addBtn.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if(onFragmentCallback!=null){
            // On every resume, tells the host the title has no add button and sets the title to
            // the app name.
            onFragmentCallback.communicate("COM_KEY_TITLE_HAS_ADD_BUTTON",false);
            //设置title名字
            onFragmentCallback.communicate("AbsMainListFragment.COM_KEY_TITLE",getResources().getString(com.bd.update.R.string.app_name));
        }


        layoutAnimateStart();
    }

    private void layoutAnimateStart() {
        // Timing worked through with 200 ms: tipTv1 starts at 200 ms, tipTv2 at 400 ms, and the
        // button and tipTv3 both at 600 ms. Each runs for 200 ms, so everything is fully shown by
        // 800 ms.
        long alphaAnimate_duration= 200;
        if(showErrPage){
            // Alpha is set to 0 before the view is made visible, so it does not appear at full
            // opacity first. It then rises 100 dp into its laid-out position.
            errPageTv.setAlpha(0);
            errPageTv.setVisibility(View.VISIBLE);
            errPageTv.setTranslationY(DensityConverter.dp2px(getContext(),100));
            errPageTv.animate().alpha(1).translationY(0).setStartDelay(alphaAnimate_duration).
                    setDuration(alphaAnimate_duration).setInterpolator(new DecelerateInterpolator(1.0f)).start();
        }
        else{
            tipTv1.setAlpha(0);
            tipTv1.setTranslationY(DensityConverter.dp2px(getContext(),100));
            tipTv1.setVisibility(View.VISIBLE);
            tipTv1.animate().setStartDelay(alphaAnimate_duration).alpha(1).translationY(0).setDuration(alphaAnimate_duration).setInterpolator(new DecelerateInterpolator(1.0f)).start();

            tipTv2.setAlpha(0);
            tipTv2.setTranslationY(DensityConverter.dp2px(getContext(),100));
            tipTv2.setVisibility(View.VISIBLE);
            tipTv2.animate().setStartDelay(2*alphaAnimate_duration).alpha(1).translationY(0).setDuration(alphaAnimate_duration).setInterpolator(new DecelerateInterpolator(1.0f)).start();

            addBtn.setAlpha(0);
            // The button grows from 10% scale to full size instead of sliding up like the text
            // views.
            addBtn.setScaleX(0.1f);
            addBtn.setScaleY(0.1f);
            addBtn.setVisibility(View.VISIBLE);
            addBtn.animate().alpha(1).scaleX(1).scaleY(1).setStartDelay(3*alphaAnimate_duration).
                    setDuration(alphaAnimate_duration).setInterpolator(new DecelerateInterpolator(1.0f)).start();

            tipTv3.setAlpha(0);
            tipTv3.setTranslationY(DensityConverter.dp2px(getContext(),100));
            tipTv3.setVisibility(View.VISIBLE);
            tipTv3.animate().setStartDelay(3*alphaAnimate_duration).alpha(1).translationY(0).setDuration(alphaAnimate_duration).setInterpolator(new DecelerateInterpolator(1.0f)).start();

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Hiding the views again on pause means the next onResume plays the entrance animation
        // from the beginning.
        layoutAnimatePrepare();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing keeps onNext and onError from touching refreshLayout after the view has
        // been destroyed.
        if(deviceListSubscription!=null){
            deviceListSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is stopped in both onNext and onError; onCompleted does nothing.
        deviceListSubscription = Velravik.get().getPlatformDeviceService().getDeviceList(1289,1,Integer.MAX_VALUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetDeviceListResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onNext(GetDeviceListResult result) {
                refreshLayout.setRefreshing(false);

                // Only a non-empty list asks the host to reload. For example, a result with zero
                // devices just stops the spinner and leaves this page in place.
                if(result.getDeviceList()!=null&&!result.getDeviceList().isEmpty()){
                    notifyActivityGetDeviceList();
                }
            }
        });

        // Runs right after subscribing and does not wait for the device list to arrive.
        notifyRegetNewMsg();
    }

    private void notifyRegetNewMsg() {
        if(onFragmentCallback!=null){
            onFragmentCallback.communicate("COM_KEY_RECHECK_HAS_NEW_MSG",null);
        }
    }

    private void notifyActivityGetDeviceList() {
        if(onFragmentCallback!=null){
            onFragmentCallback.communicate(MainEmptyFragment.KEY_REFRESH_DEVICES,null);
        }

    }

    /**
     * Skips the device query and asks the host to reload devices directly.
     */
    @Override
    public void reloadData() {
        notifyActivityGetDeviceList();
    }
}
