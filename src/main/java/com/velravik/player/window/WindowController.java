/*
 * Lays out one or more video screens in a wrapping row FlexboxLayout sized to a share of the
 * display, and switches them between a grid (split) and a single enlarged screen (integrate).
 * bindScreenType picks the column count and creates the ScreenBit children, each holding a
 * TextureView. The other methods address a screen by reducing a stream index with getScreenIndex.
 * Sizes come from mMeasureScreenWidth and mMeasureScreenHeight, which updateScreenMatrix must
 * refresh before the window and screen layout params are rebuilt, as update does on configuration
 * changes. Channel and MultiChannel types send state and split/integrate changes to a
 * MultiDividerCover, drawn over the window once multiDraw has created it.
 */
package com.velravik.player.window;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.entity.MultiChannel;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WindowController extends FrameLayout implements Splitable {

    //Type定义
    private ScreenType mScreenType;
    //分屏处理
    private int mColumnNum;
    /**
     * Fractions of the display size that updateScreenMatrix multiplies into the measured width and
     * height; the defaults of 1.0 use the full display.
     */
    private float mHeightProportion;
    //设置宽高比
    private float mAspectRatio;
    /**
     * True while one screen fills the window; setIntegrate keeps it true for ScreenType.One
     * whatever the caller passes.
     */
    private boolean isIntegrate;
    /**
     * Null until multiDraw first creates it; the methods that forward to it skip the call while it
     * is null.
     */
    private MultiDividerCover mMultiDividerCover;
    private float mWidthProportion;
    /**
     * Used as the margin on each side of every TextureView, so it sets the border around the video
     * inside its ScreenBit.
     */
    private int mBorderWidth;
    private OnWindowUpdateListener mOnWindowUpdateListener;
    private SPlayer.OnChangeSourceListener mOnChangeSourceListener;
    private OnConnectListener mOnConnectListener;
    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    @NonNull
    private OnScreenTouchListener mOnScreenTouchListener;

    /**
     * Stores the listener for screens that generateScreenBit creates later and pushes it to every
     * screen that already exists, so it may be called before or after bindScreenType.
     */
    public void setOnScreenTouchListener(OnScreenTouchListener onScreenTouchListener) {
        mOnScreenTouchListener = onScreenTouchListener;
        for (int i = 0; i < mScreensContainer.size(); i++) {
            final ScreenBit screenBit = (ScreenBit) mScreensContainer.get(i);
            screenBit.setOnScreenTouchListener(mOnScreenTouchListener);
        }
    }

    //1,4分屏的窗口索引
    private int mIntegrateIndex;

    /**
     * Indexes in these three lists line up: generateScreen adds one entry to each per screen, so
     * index i in each belongs to screen i.
     */
    private List<View> mScreensContainer;
    private List<TextureView> mSurfaceViewContainer;
    private List<GLSurfaceView> mGlSurfaceViewsContainer;
    /**
     * Holds four slots addressed by screen index, all null at first, which addFishView fills with
     * set.
     */
    private List<SurfaceView> mFishGlSurfaceViewsContainer;

    //布局
    private int mScreenDivider;
    /**
     * Flex container for the ScreenBits; it wraps rows, so screens each one column wide form a
     * grid.
     */
    private FlexboxLayout sWindow;
    private FrameLayout.LayoutParams sWindowLp;

    /**
     * Replaced by each generateSurface call, so after bindScreenType it is the params object of
     * the last screen's TextureView, which addFishView also hands to fish views.
     */
    private FrameLayout.LayoutParams mSurfaceLp;

    //基础尺寸
    private int mMeasureScreenWidth;
    private int mMeasureScreenHeight;


    public WindowController(Context context) {
        super(context);
        init();
    }

    /**
     * The instance initializer has already set defaults, so the ratio and proportions given here
     * replace them before init measures the display with them.
     */
    public WindowController(@NonNull Context context, float aspectRatio, float widthProportion, float heightProportion) {
        super(context);
        this.mAspectRatio = aspectRatio;
        setProportion(widthProportion, heightProportion);
        init();
    }

    public WindowController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WindowController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    {
        // Defaults run before every constructor body; the 720 by 1080 size is replaced by
        // updateScreenMatrix during init, and the 1.5 ratio gives a portrait height of width /
        // 1.5.
        mAspectRatio = 1.5f;
        mBorderWidth = 2;
        mMeasureScreenWidth = 720;
        mMeasureScreenHeight = 1080;
        mColumnNum = 1;
        mWidthProportion = 1.0f;
        mHeightProportion = 1.0f;
    }

    /**
     * Same pattern as setOnScreenTouchListener: stored for screens created later and pushed to
     * existing ones.
     */
    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        mOnDoubleClickListener = onDoubleClickListener;

        for (int i = 0; i < mScreensContainer.size(); i++) {
            final ScreenBit screenBit = (ScreenBit) mScreensContainer.get(i);
            screenBit.setOnDoubleClickListener(mOnDoubleClickListener);
        }
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        mOnSingleClickListener = onSingleClickListener;

        for (int i = 0; i < mScreensContainer.size(); i++) {
            final ScreenBit screenBit = (ScreenBit) mScreensContainer.get(i);
            screenBit.setOnSingleClickListener(mOnSingleClickListener);
        }
    }

    /**
     * Only stored; heights use it the next time update, split or integrate rebuilds the layout
     * params.
     */
    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    /**
     * The cover gets the new width at once, but existing TextureView margins keep the old value
     * until splitScreen runs again.
     */
    public void setSelectedBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        if (mMultiDividerCover != null) {
            mMultiDividerCover.setSelectedBorderWidth(borderWidth);
        }
    }

    public void setSelectedBorderColor(int colorRes) {
        for (View item : mScreensContainer) {
            ((ScreenBit) item).setSelectedBorderColor(colorRes);
        }
        if (mMultiDividerCover != null) {
            mMultiDividerCover.setSelectedBorderColor(colorRes);
        }
    }

    /**
     * Returns the width in sWindowLp as set by updateWindowLayoutParams, not the measured width of
     * the view.
     */
    public float getWindowWidth() {
        return sWindowLp.width;
    }

    public float getWindowHeight() {
        return sWindowLp.height;
    }

    /**
     * Leaves integrate mode, except for ScreenType.One, which setIntegrate keeps integrated. Four
     * resizes every screen into the grid at once. Channel types resize only once the cover exists,
     * then tell the cover and the change-source listener the new mode. One and LocalRecord change
     * no layout here.
     */
    @Override
    public void split() {
        setIntegrate(false);
        if (mScreenType == ScreenType.Four) {
            splitScreen();
        } else if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            if (mMultiDividerCover != null) {
                splitScreen();
                mMultiDividerCover.setIntegrate(isIntegrate);
            }
            if (mOnChangeSourceListener != null) {
                mOnChangeSourceListener.onChange(isIntegrate);
            }
        }
    }

    /**
     * Restores grid sizes and visibility for every screen and reapplies mBorderWidth as margins;
     * it reads mSurfaceViewContainer at the same index, relying on the lists lining up.
     */
    private void splitScreen() {
        for (int i = 0; i < mScreensContainer.size(); i++) {
            final ScreenBit screenBit = (ScreenBit) mScreensContainer.get(i);
            updateSplitParams(screenBit);
            final FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) mSurfaceViewContainer.get(i).getLayoutParams();
            //控制surface间距(边框宽度)
            surfaceLp.setMargins(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);
        }
    }

    /**
     * Records screenIndex as the enlarged screen. One, Four and LocalRecord hide every other
     * screen, size this one to the whole window and mark it checked; screenIndex must then be a
     * valid index into mScreensContainer. Channel types keep the layout and only tell the cover
     * and the change-source listener.
     */
    @Override
    public void integrate(int screenIndex) {
        setIntegrate(true);
        mIntegrateIndex = screenIndex;
        LogUtil.d("Index", "selectedIndex: " + screenIndex);
        if (mScreenType == ScreenType.One || mScreenType == ScreenType.Four || mScreenType == ScreenType.LocalRecord) {
            LogUtil.d("Index", "screenIndex: " + screenIndex);
            integrateScreen();
            setScreenSelected(mScreensContainer.get(screenIndex), false);
        } else if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            if (mMultiDividerCover != null) {
                mMultiDividerCover.setIntegrate(isIntegrate);
            }
            if (mOnChangeSourceListener != null) {
                mOnChangeSourceListener.onChange(isIntegrate);
            }
        }
    }

    /**
     * Only the screen whose index equals mIntegrateIndex stays visible; updateIntegrateParams
     * reads each screen's flex params, which generateScreenBit set when it was created.
     */
    private void integrateScreen() {
        for (int i = 0; i < mScreensContainer.size(); i++) {
            final ScreenBit screenBit = (ScreenBit) mScreensContainer.get(i);
            updateIntegrateParams(screenBit);
        }
    }

    /**
     * Reapplies whichever mode is current with the latest sizes; in split mode it goes through
     * split, which also notifies the change-source listener for Channel types.
     */
    public void updateScreenLayoutParams() {
        if (isIntegrate) {
            integrateScreen();
            if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
                if (mMultiDividerCover != null) {
                    mMultiDividerCover.setIntegrate(isIntegrate);
                }
            }
        } else {
            split();
        }
    }

    public boolean isIntegrate() {
        return isIntegrate;
    }

    /**
     * Maps a stream index onto a screen slot: with a type reporting four screens, index 6 gives 6
     * % 4 = 2. bindScreenType must have run first, since mScreenType is read here.
     */
    public int getScreenIndex(int index) {
        return index % mScreenType.getScreenNum();
    }

    /**
     * Forcing One to true means split never moves a single-screen window into grid mode.
     */
    private void setIntegrate(boolean isIntegrate) {
        this.isIntegrate = mScreenType == ScreenType.One ? true : isIntegrate;
    }

    public int getIntegrateIndex() {
        return mIntegrateIndex;
    }

    /**
     * prepareContainers runs first so the lists exist before any screens are added; setupWindow
     * then measures the display and adds the empty flex window.
     */
    private void init() {
        prepareContainers();
        setupWindow();
    }

    /**
     * The display is measured before updateWindowLayoutParams reads the size. A divider of 0 makes
     * updateSplitParams give each column an equal share of the full width.
     */
    private void setupWindow() {
        updateScreenMatrix();
        mScreenDivider = 0;
        sWindow = new FlexboxLayout(getContext());
        sWindow.setFlexDirection(FlexDirection.ROW);
        sWindow.setAlignContent(AlignContent.CENTER);
        sWindow.setFlexWrap(FlexWrap.WRAP);
        updateWindowLayoutParams();
        addView(sWindow);
    }

    /**
     * Landscape uses the measured width and height; portrait derives the height from the ratio,
     * e.g. width 720 with ratio 1.5 gives 480. Each call replaces sWindowLp with a new object, and
     * the update listener is told only once a cover exists.
     */
    private void updateWindowLayoutParams() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sWindowLp = new FrameLayout.LayoutParams(mMeasureScreenWidth, mMeasureScreenHeight);
        } else {
            sWindowLp = new FrameLayout.LayoutParams(mMeasureScreenWidth, (int) (mMeasureScreenWidth / mAspectRatio));
        }
        sWindow.setLayoutParams(sWindowLp);
        if (mMultiDividerCover != null && mOnWindowUpdateListener != null) {
            mOnWindowUpdateListener.onWindowUpdate();
        }

    }

    /**
     * Screens and surfaces grow as bindScreenType adds them, while the fish list gets its four
     * null slots up front because addFishView uses set, not add, at a screen index.
     */
    private void prepareContainers() {
        mScreensContainer = new ArrayList<>();
        mSurfaceViewContainer = new ArrayList<>();
        mGlSurfaceViewsContainer = new ArrayList<>();
        mFishGlSurfaceViewsContainer = new ArrayList<>();
        mFishGlSurfaceViewsContainer.add(null);
        mFishGlSurfaceViewsContainer.add(null);
        mFishGlSurfaceViewsContainer.add(null);
        mFishGlSurfaceViewsContainer.add(null);

    }

    /**
     * Sets the columns and integrate state first, since generateScreenBit sizes each new screen
     * from mColumnNum. Four and One create as many screens as their type reports; every other type
     * gets a single screen, which the cover overlays.
     */
    public void bindScreenType(ScreenType screenType) {
        mScreenType = screenType;
        setColumnNum();
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            int screenNum = mScreenType.getScreenNum();
            generateScreen(screenNum);
        } else {
            generateScreen(1);
        }

    }


    /**
     * Four lays screens out two per row; One and LocalRecord use one column and start integrated;
     * Channel types use one column but leave the integrate flag as it was.
     */
    private void setColumnNum() {
        if (mScreenType == ScreenType.Four) {
            mColumnNum = 2;
        } else if (mScreenType == ScreenType.One || mScreenType == ScreenType.LocalRecord) {
            mColumnNum = 1;
            setIntegrate(true);
        } else if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            mColumnNum = 1;
        }
    }

    /**
     * Index i is both the ScreenBit index and its slot in each list.
     */
    private void generateScreen(int totalNum) {
        for (int i = 0; i < totalNum; i++) {
            final ViewGroup screenBit = generateScreenBit(i);
            generateSurface(i, screenBit);
        }

    }

    /**
     * Gives the new screen its grid size and the listeners stored so far; listeners set later
     * reach it through the setters' loops.
     */
    @NonNull
    private FrameLayout generateScreenBit(int i) {
        final ScreenBit screenBit = new ScreenBit(getContext());
        updateSplitParams(screenBit);
        screenBit.setScreenBitIndex(i);
        screenBit.setOnSingleClickListener(mOnSingleClickListener);
        screenBit.setOnDoubleClickListener(mOnDoubleClickListener);
        screenBit.setOnScreenTouchListener(mOnScreenTouchListener);

        sWindow.addView(screenBit);
        mScreensContainer.add(screenBit);
        return screenBit;
    }


    /**
     * Width is the measured width less mScreenDivider gaps (one more than the column count), split
     * evenly. With Four, width 720 and divider 0: width 360; portrait height 360 / 1.5 = 240;
     * landscape height (1080 - 0) / 2 = 540. It also makes a screen hidden by integrate visible
     * again, and creates params only when the screen has none yet.
     */
    @NonNull
    private void updateSplitParams(ScreenBit screenBit) {
        int divider = mScreenDivider * (mColumnNum + 1);
        FlexboxLayout.LayoutParams flexParams = (FlexboxLayout.LayoutParams) screenBit.getLayoutParams();

        int width = (mMeasureScreenWidth - divider) / mColumnNum;
        int height;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = (mMeasureScreenHeight - divider) / mColumnNum;
        } else {
            height = (int) (width / mAspectRatio);
        }

        screenBit.setVisibility(View.VISIBLE);

        if (flexParams == null) {
            flexParams = new FlexboxLayout.LayoutParams(width, height);
            screenBit.setLayoutParams(flexParams);
        } else {
            flexParams.width = width;
            flexParams.height = height;
        }
    }

    /**
     * Non-selected screens are hidden only while integrated; if the flag is false nothing changes.
     * The selected screen takes the whole window size, matching updateWindowLayoutParams.
     */
    private void updateIntegrateParams(ScreenBit screenBit) {
        FlexboxLayout.LayoutParams flexParams = (FlexboxLayout.LayoutParams) screenBit.getLayoutParams();
        if (isIntegrate() && screenBit.getScreenBitIndex() == mIntegrateIndex) {
            screenBit.setVisibility(View.VISIBLE);
            flexParams.width = mMeasureScreenWidth;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                flexParams.height = mMeasureScreenHeight;
            } else {
                flexParams.height = (int) (mMeasureScreenWidth / mAspectRatio);
            }
        } else if (isIntegrate()) {
            screenBit.setVisibility(View.GONE);
        }
    }


    /**
     * Both views share the same fresh params with mBorderWidth margins. Only the TextureView is
     * added to the screen; the VelravikGlSurfaceView is kept in mGlSurfaceViewsContainer without a
     * parent.
     */
    private void generateSurface(int i, ViewGroup screenBit) {
        final TextureView surfaceView = new TextureView(getContext());
        mSurfaceLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mSurfaceLp.setMargins(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);
        surfaceView.setLayoutParams(mSurfaceLp);

        VelravikGlSurfaceView velravikGlSurfaceView = new VelravikGlSurfaceView(getContext());
        velravikGlSurfaceView.setLayoutParams(mSurfaceLp);
        velravikGlSurfaceView.init(ShowMode.NORMAL);
        screenBit.addView(surfaceView);
        mSurfaceViewContainer.add(surfaceView);
        mGlSurfaceViewsContainer.add(velravikGlSurfaceView);
    }

    /**
     * Reuses a VelravikGlSurfaceView child of the screen whose mode is FISHEYE_MODE1. Otherwise it
     * creates one in that mode, adds it above the screen's existing children, and records it in
     * the fish slot for that screen index.
     */
    public VelravikGlSurfaceView addFishView(int index) {
        int screenIndex = getScreenIndex(index);
        final ViewGroup screenBit = (ViewGroup) mScreensContainer.get(screenIndex);
        VelravikGlSurfaceView fishView;
        //遍历找OpenGl
        for (int i = 0; i < screenBit.getChildCount(); i++) {
            if (screenBit.getChildAt(i) instanceof VelravikGlSurfaceView) {
                final ShowMode showMode = ((VelravikGlSurfaceView) screenBit.getChildAt(i)).getShowMode();
                if (showMode == ShowMode.FISHEYE_MODE1 || showMode == ShowMode.FISHEYE_MODE1) {
                    fishView = ((VelravikGlSurfaceView) screenBit.getChildAt(i));
                    return fishView;
                }
            }
        }
        fishView = new VelravikGlSurfaceView(getContext());
        fishView.init(ShowMode.FISHEYE_MODE1);
        fishView.setLayoutParams(mSurfaceLp);
        screenBit.addView(fishView);
        mFishGlSurfaceViewsContainer.set(screenIndex, fishView);
        return fishView;
    }

    /**
     * Attaches a view the caller supplies instead of searching for or creating one; addView throws
     * if that view already has a parent.
     */
    public VelravikGlSurfaceView addFishView(int index, VelravikGlSurfaceView fishView) {
        int screenIndex = getScreenIndex(index);
        final ViewGroup screenBit = (ViewGroup) mScreensContainer.get(screenIndex);
        fishView.setLayoutParams(mSurfaceLp);
        screenBit.addView(fishView);
        mFishGlSurfaceViewsContainer.set(screenIndex, fishView);
        return fishView;
    }

    /**
     * Removes the VelravikGlSurfaceView children of the screen. The TextureView stays, and the fish
     * slot keeps its reference.
     */
    public void removeFishView(int index) {
        int screenIndex = getScreenIndex(index);
        final ViewGroup screenBit = (ViewGroup) mScreensContainer.get(screenIndex);
        // Stepping i back after a removal revisits the same position, because the later children
        // shift down by one.
        for (int i = 0; i < screenBit.getChildCount(); i++) {
            if (screenBit.getChildAt(i) instanceof VelravikGlSurfaceView) {
                screenBit.removeViewAt(i);
                i--;
            }
        }

    }


    /**
     * Read-only views over the live lists, so later additions show through but callers cannot
     * change the lists.
     */
    public List<TextureView> getSurfaceViewContainer() {
        return Collections.unmodifiableList(mSurfaceViewContainer);
    }

    public List<GLSurfaceView> getGlSurfaceViewsContainer() {
        return Collections.unmodifiableList(mGlSurfaceViewsContainer);
    }

    public List<SurfaceView> getFishGlSurfaceViewsContainer() {
        return Collections.unmodifiableList(mFishGlSurfaceViewsContainer);
    }

    public List<View> getScreensContainer() {
        return Collections.unmodifiableList(mScreensContainer);
    }

    /**
     * The screen identical to screenBit is checked and all others unchecked; a view not in the
     * list leaves every screen unchecked.
     */
    public void setScreenSelected(View screenBit, boolean isShowDivider) {
        for (View item : mScreensContainer) {
            if (item == screenBit) {
                ((ScreenBit) item).setChecked(true, isShowDivider);
            } else {
                ((ScreenBit) item).setChecked(false, isShowDivider);
            }
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        update();
    }

    /**
     * Order matters: the measured size is refreshed first, then the window params, then the screen
     * params that read both.
     */
    public void update() {
        updateScreenMatrix();
        updateWindowLayoutParams();
        updateScreenLayoutParams();
    }

    public void setProportion(float widthProportion, float heightProportion) {
        mWidthProportion = widthProportion;
        mHeightProportion = heightProportion;
    }

    /**
     * For example a display width of 1080 from Utils.screenWidth with a width proportion of 0.5
     * gives 540; the cast drops any fraction.
     */
    public void updateScreenMatrix() {
        mMeasureScreenWidth = (int) (Utils.screenWidth(getContext()) * mWidthProportion);
        mMeasureScreenHeight = (int) (Utils.screenHeight(getContext()) * mHeightProportion);
    }

    public float getScreenWidth() {
        return mMeasureScreenWidth;
    }

    public float getScreenHeight() {
        return mMeasureScreenHeight;
    }


    public MultiDividerCover getMultiDividerCover() {
        return mMultiDividerCover;
    }

    /**
     * Creates the cover once and adds it after sWindow so it draws on top. Each call then gives it
     * the current sWindowLp object, binds it to the first screen and reapplies the click listeners
     * stored so far. bindScreenType must have created a screen first.
     */
    public void multiDraw(List<MultiChannel> multiChannels) {
        if (mMultiDividerCover == null) {
            mMultiDividerCover = new MultiDividerCover(getContext());
            addView(mMultiDividerCover);
        }
        mMultiDividerCover.setLayoutParams(sWindowLp);
        mMultiDividerCover.bindScreenBit((ScreenBit) mScreensContainer.get(0));
        mMultiDividerCover.multiDraw(multiChannels);
        mMultiDividerCover.setOnSingleClickListener(mOnSingleClickListener);
        mMultiDividerCover.setOnDoubleClickListener(mOnDoubleClickListener);
    }

    public interface OnWindowUpdateListener {
        void onWindowUpdate();
    }

    public void addOnWindowLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        sWindow.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public View getWindow_2() {
        return sWindow;
    }


    public void release() {

    }

    public void setOnWindowUpdateListener(OnWindowUpdateListener listener) {
        mOnWindowUpdateListener = listener;
    }

    public void setOnChangeSourceListener(SPlayer.OnChangeSourceListener listener) {
        mOnChangeSourceListener = listener;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        mOnConnectListener = onConnectListener;
    }

    /**
     * Four and One mark the screen for this index as playing; Channel types forward to the cover;
     * LocalRecord matches no branch and does nothing.
     */
    public void notifyScreenBitOnPlaying(int index) {
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            int screenBitIndex = getScreenIndex(index);
            final ScreenBit screenBit = (ScreenBit) mScreensContainer.get(screenBitIndex);
            screenBit.onPlaying();
        } else if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            if (mMultiDividerCover != null) {
                mMultiDividerCover.onPlaying();
            }

        }

    }

    public void notifyScreenBitOnLoading(int index, String thumbPath) {
        setOnLoading(index, thumbPath, true);
    }

    /**
     * Routes the same way as notifyScreenBitOnPlaying: a ScreenBit for Four and One, the cover for
     * Channel types, nothing otherwise.
     */
    public void setOnLoading(int index, String thumbPath, boolean isLoading) {
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            int screenBitIndex = getScreenIndex(index);
            LogUtil.d("onLoad", "screenBitIndex: " + screenBitIndex);
            final ScreenBit screenBit = (ScreenBit) mScreensContainer.get(screenBitIndex);
            screenBit.onLoad(thumbPath, isLoading);
        } else if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            if (mMultiDividerCover != null) {
                mMultiDividerCover.onLoad(thumbPath, isLoading);
            }
        }
    }

    /**
     * Unlike the loading and playing calls, this and the two methods below always address a
     * ScreenBit, whatever the screen type. The timeout passes the original index, not the reduced
     * one, together with the connect listener.
     */
    public void onTimeout(int index) {

        int screenIndex = getScreenIndex(index);
        ScreenBit screenBit = (ScreenBit) mScreensContainer.get(screenIndex);
        screenBit.onTimeout(index, mOnConnectListener);
    }

    public void notifyScreenNoData(int index) {
        int screenIndex = getScreenIndex(index);
        ScreenBit screenBit = (ScreenBit) mScreensContainer.get(screenIndex);
        screenBit.onNoDataView();
    }

    public void onStop(int index) {
        int screenIndex = getScreenIndex(index);
        ScreenBit screenBit = (ScreenBit) mScreensContainer.get(screenIndex);
        screenBit.clear();
    }
}
