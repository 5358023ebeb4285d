/*
 * Shows a small draggable video window over the app through WindowManager and plays a device's
 * stream in it. The constructor inflates the layout and wraps the SPlayer in a VideoPresenter.
 * show() adds the view as a toast-type overlay, startVideo() starts playback, and closeView()
 * stops playback and removes the view. Touch handling reuses the LayoutParams that show() creates,
 * so show() must run before any drag: MOVE and UP write into param, and MOVE calls
 * updateViewLayout. A DOWN within 300 ms of the previous DOWN reports a double click, and a quick
 * UP reports either a tap on the delete button or a single click.
 */
package com.velravik.video.player.category.cloud_sd.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velravik.player.SPlayer;
import com.velravik.player.window.ScreenType;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.util.DensityConverter;
import com.momentum.video.R;

public class FloatView extends LinearLayout {

    /**
     * create() overwrites this on every call; show() and closeView() add and remove `this`
     * rather than this shared instance.
     */
    private static FloatView mFloatView ;

    private WindowManager mWindowManager;

    private WindowManager.LayoutParams param;

    private SPlayer sPlayer ;

    private boolean isShowing ;

    private IVideoPresenter iVideoPresenter;

    /**
     * Subtracted from the raw Y in onTouchEvent before the window is positioned.
     */
    int top ;

    float x ;
    float y ;

    FloatView.OnClickListener onClickListener ;

    ImageView deleteBtn ;

    /**
     * Time of the last DOWN in milliseconds; both the double-click check and the tap check measure
     * from it.
     */
    private long startTime ;

    Activity activity ;
    public FloatView(Activity activity){
        super(activity);
        this.activity = activity ;
        // Inflated with no root, so the layout can be wrapped by this LinearLayout through addView
        // below.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_float_window,null);

        deleteBtn = (ImageView)view.findViewById(R.id.delete_window);

        sPlayer = (SPlayer)view.findViewById(R.id.float_player);

        addView(view);

        iVideoPresenter = new VideoPresenter(null, VideoDataType.ONLINE_IPC ,sPlayer);


    }

    public static FloatView create(Activity activity){
        mFloatView = new FloatView(activity);

        return mFloatView ;
    }

    public synchronized void show(){


        isShowing = true ;

        mWindowManager = (WindowManager)activity.getApplicationContext().getSystemService(activity.WINDOW_SERVICE);

        param = new WindowManager.LayoutParams();

        param.type = WindowManager.LayoutParams.TYPE_TOAST;
        param.format =  1;
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.alpha = 1.0f;

        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left, so the window first
        // appears 650 px right and 1000 px down.
        param.gravity = Gravity.LEFT | Gravity.TOP   ;
        param.x = 650 ;
        param.y = 1000 ;

        // The window is 160 by 90 dp, the same 16:9 ratio that startVideo sets on the player.
        param.width = DensityConverter.dp2px(getContext(),160);
        param.height = DensityConverter.dp2px(getContext(),90) ;

        mWindowManager.addView(this,param);


    }

    public boolean isShowing(){
        return isShowing ;
    }

    public void closeView(){
        // The guard keeps a second call from stopping playback again and from removing a view that
        // is no longer attached.
        if (!isShowing) {
            return;
        }
        isShowing = false ;

        stopVideo();

        mWindowManager.removeView(this);

    }

    public FloatView setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener ;
        return this ;
    }

    public interface OnClickListener {

        void onSingleClick();

        void onDoubleClick();

        void onDelete();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        // DOWN is passed to onTouchEvent here to record the start offset and click timing, but it
        // is not intercepted, so the player still receives it. The first MOVE is intercepted, and
        // after that the drag goes to onTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                result = true;
                break;
            case MotionEvent.ACTION_DOWN:
                onTouchEvent(ev);
                result = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        return result;
    }

    float mTouchStartX ;
    float mTouchStartY ;

    public void startVideo(String device_id) {
        // The player is configured before the presenter gets the device id, and the presenter is
        // then prepared and started in that order.
        sPlayer.setAspectRatio(16f/9);
        sPlayer.setProportion(0.5f,0.5f);
        sPlayer.bindScreen(ScreenType.One);
        iVideoPresenter.setData(device_id);
        iVideoPresenter.prepare();
        iVideoPresenter.startVideo();
    }

    public void stopVideo() {
        iVideoPresenter.stopVideo();
    }

    public boolean onTouchEvent(MotionEvent event) {

        x = event.getRawX();
        y = event.getRawY() - top;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Records the finger's offset inside the view, with Y shifted by 20 dp. Example:
                // with getX 40 and raw X 700, the next MOVE sets param.x to 660.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY() + DensityConverter.dp2px(getContext(), 20);

                if (System.currentTimeMillis() - startTime < 300) {
                    if (onClickListener != null) {
                        onClickListener.onDoubleClick();
                    }
                }

                startTime = System.currentTimeMillis();

                return false;

            case MotionEvent.ACTION_MOVE:
                param.x = (int) (x - mTouchStartX);
                param.y = (int) (y - mTouchStartY);
                mWindowManager.updateViewLayout(this, param);

                break;

            case MotionEvent.ACTION_UP:

                param.x = (int) (x - mTouchStartX);
                param.y = (int) (y - mTouchStartY);
                mTouchStartY = mTouchStartX = 0;

                // UP counts as a tap only within half the double-tap timeout after DOWN; with a
                // 300 ms timeout the limit is 150 ms.
                if (System.currentTimeMillis() - startTime < ViewConfiguration.getDoubleTapTimeout() / 2) {
                    if (onClickListener != null) {
                        if (isClickDeleteBtn(event)) {
                            onClickListener.onDelete();
                        } else {
                            onClickListener.onSingleClick();
                        }
                    }
                }

                break;
        }

        return true;
    }

    boolean isClickDeleteBtn(MotionEvent event){

        // Compares the touch point, in this view's coordinates, with the button's bounds in its
        // parent; points on the edges count as hits.
        if (event.getX() >= deleteBtn.getLeft() && event.getX() <= deleteBtn.getRight() &&
                event.getY() >= deleteBtn.getTop() && event.getY() <= deleteBtn.getBottom()){

            return true ;
        }

        return false ;
    }
}
