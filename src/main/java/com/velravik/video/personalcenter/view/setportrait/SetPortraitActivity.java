/*
 * Shows the signed-in user's portrait and lets them replace it with a camera shot or a gallery
 * image cropped to a 200x200 square, or save the current portrait to storage. onCreate builds the
 * presenter and views, then setDefault loads the portrait URL from the launching intent into both
 * the ImageView and the shared bmp field. The title bar's right icon opens a bottom popup, and
 * each choice starts an activity for result. onActivityResult routes camera and gallery results
 * into the crop activity; the crop result is decoded from the user's portrait file, shown, and
 * passed to the presenter as Base64. bmp is the one bitmap that saving, the crop result and
 * notifySetPortraitState all share.
 */
package com.velravik.video.personalcenter.view.setportrait;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.personalcenter.presenter.setportrait.SetPortraitPresenterImpl;
import com.velravik.video.util.BitmapUtil;
import com.velravik.video.util.FileUtil;
import com.momentum.video.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SetPortraitActivity extends BaseActivity implements ISetPortraitView {

    private RelativeLayout titleBar;
    private PopupWindow popupWindow;
    private TextView tvTakephoto;
    private TextView tvChooseAlbum;
    private TextView tvSave;
    private TextView tvCanle;
    private ImageView imgPortrait;
    /**
     * The bitmap currently treated as the portrait: filled by the Glide load in setDefault or by
     * the crop result, and read by the save option and notifySetPortraitState; it stays null until
     * one of those succeeds.
     */
    private Bitmap bmp;
    /**
     * Set only when a user is cached; every temp and output file path is derived from it, so the
     * camera and crop steps depend on it.
     */
    private String username;

    /**
     * The four request codes are distinct so onActivityResult can tell which launched activity is
     * returning; gallery picks use 321 or 322 depending on platform level.
     */
    protected static final int RESULT_CODE_CAMERA = 323;
    public static final int RESULT_CODE_KITKAT_PHOTO = 321;// Android 4.4 以上版本
    protected static final int RESULT_CODE_PHOTO = 322;//4.4以下版本
    protected static final int RESULT_CODE_CLIP = 324;
    /**
     * 相机权限
     */
    private static final String PERMISSION_TAKEPHOTO = "android.permission.CAMERA";
    /**
     * 相机授权
     */
    public static final int PERMISSION_GRANTED = 0;

    private SetPortraitPresenterImpl setPortraitPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_portrait);
        setPortraitPresenter = new SetPortraitPresenterImpl(this);
        initViews();
        // Must run after initViews because it loads into imgPortrait.
        setDefault();
    }

    private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        TextView tvTitleBar = (TextView) titleBar.findViewById(R.id.tv_titlebar_title);
        tvTitleBar.setText(R.string.photo);
        tvTitleBar.setTextColor(getResources().getColor(R.color.white));
        RelativeLayout layoutBg = (RelativeLayout) titleBar.findViewById(R.id.title_bg_layout);
        // 设置标题栏背景
        layoutBg.setBackgroundResource(R.color.black_11);
        ImageView imgTitleLeft = (ImageView) titleBar.findViewById(R.id.img_titlebar_left);
        imgTitleLeft.setImageResource(R.drawable.return_white);

        // 设置左上角相关事件
        imgTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView imgTitleRight = (ImageView) titleBar.findViewById(R.id.img_titlebar_right);
        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageResource(R.drawable.more_white);
        // 设置右上角相关事件
        imgTitleRight.setOnClickListener(setPortraitMethodListener());

        imgPortrait = (ImageView) findViewById(R.id.img_photo);
    }

    private void setDefault() {
        if (UserCache.getCache().getUser() != null) {
            username = UserCache.getCache().getUser().getAccountName();
            // The same URL is loaded twice: once for display with the default header on error, and
            // once as a raw Bitmap into bmp so the save option has something to write; if that
            // load fails, bmp stays null and saving only logs.
            Glide.with(this).load(getIntent().getStringExtra("portraitUrl"))
                    .error(R.drawable.default_header).into(imgPortrait);
            Glide.with(this).load(getIntent().getStringExtra("portraitUrl")).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            bmp = resource;
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void notifySetPortraitState(String State) {
        // Any state other than "SUCCESS" leaves the displayed image unchanged.
        if (State.equals("SUCCESS")) {
            imgPortrait.setImageBitmap(bmp);
        }
    }

    private View.OnClickListener setPortraitMethodListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPortraitPopwindow();
            }
        };
    }

    // 设置提供头像的方式
    private void setPortraitPopwindow() {
        // The window is dimmed before the popup shows; the dismiss listener restores full alpha,
        // so every way of closing the popup undims it.
        changeBackgroundAlpha(0.6f);
        View view = getLayoutInflater().inflate(R.layout.portrait_dialog_layout, null);
        // The PopupWindow and its dismiss listener are created only on the first call; later calls
        // reuse the same window.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    changeBackgroundAlpha(1.0f);
                }
            });
        }

        // 拍照:
        tvTakephoto = (TextView) view.findViewById(R.id.tv_take_photo);
        tvTakephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                popupWindow.dismiss();
            }
        });
        // 从相册选取:
        tvChooseAlbum = (TextView) view.findViewById(R.id.tv_album);
        tvChooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePicture();
                popupWindow.dismiss();
            }
        });
        // 保存图片:
        tvSave = (TextView) view.findViewById(R.id.tv_savephoto);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving uses whatever bmp holds, either the loaded URL image or the last cropped
                // result, and writes it under a fixed folder at the external storage root through
                // the presenter.
                if (bmp != null) {
                    Log.e("savebmp", "bmp != null");
                    //保存图片到本地文件
                    setPortraitPresenter.saveImage(bmp, Environment.getExternalStorageDirectory().getPath() + "/VelravikPortrait");
                } else {
                    Log.e("savebmp", "bmp == null");
                }
                popupWindow.dismiss();
            }
        });
        // 取消:
        tvCanle = (TextView) view.findViewById(R.id.tv_cancle);
        tvCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // A non-null background together with outside-touchable and focusable lets touches outside
        // the popup, and the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND; callers pass 0.6 to
     * dim and 1.0 to restore.
     */
    public void changeBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * 选择图片
     */
    private void choosePicture() {

        Intent i = new Intent();
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        //Android 4.4 前后使用不同的请求码区分
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            startActivityForResult(i, RESULT_CODE_KITKAT_PHOTO);
        } else {

            startActivityForResult(i, RESULT_CODE_PHOTO);
        }

    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // When the presenter reports the camera cannot be used, the intent is sent only if the
        // CAMERA permission check returns 0; otherwise the tap does nothing. When the camera is
        // usable, the intent is sent directly.
        if (!setPortraitPresenter.checkCameraCanUse()) {
            if (checkSelfPermission(this, PERMISSION_TAKEPHOTO) == PERMISSION_GRANTED){
                sendTakePhotoIntent();
            }
        } else {
            sendTakePhotoIntent();
        }
    }

    private void sendTakePhotoIntent() {
        Intent tmpIntent = new Intent();
        tmpIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its full image to "<portrait path>.tmp" instead of returning it in the
        // result; onActivityResult rebuilds the same URI to find it.
        tmpIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getLocalHeaderTmpPath())));
        startActivityForResult(tmpIntent, RESULT_CODE_CAMERA);
    }

    private String getLocalHeaderTmpPath() {
        return FileUtil.getUserPortrait(username) + ".tmp";
    }

    /**
     * Passes this process's pid, uid and package name to the presenter; the result is compared
     * with PERMISSION_GRANTED (0).
     */
    public int checkSelfPermission(Context context, String
            permission) {
        return setPortraitPresenter.checkSelfPermission(context, permission, android.os.Process.myPid(),
                android.os.Process.myUid(), context.getPackageName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both URIs are rebuilt from username on every result, so they match the ones sent to the
        // camera and crop activities as long as username has not changed.
        Uri tmpUri = Uri.fromFile(new File(getLocalHeaderTmpPath()));
        Uri outUri = Uri.fromFile(new File(FileUtil.getUserPortrait(username)));
        // Cancelled or failed results, including a cancelled crop, are ignored, and the portrait
        // stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_CAMERA:
                    // The camera result is read from the temp file given as EXTRA_OUTPUT, not from
                    // data.
                    clipPictrue(tmpUri, outUri);
                    break;
                case RESULT_CODE_PHOTO:
                    if (data.getData() != null) {
                        clipPictrue(data.getData(), outUri);
                    }
                    break;
                case RESULT_CODE_KITKAT_PHOTO:
                    if (data.getData() != null) {
                        // The content URI is resolved to a filesystem path and wrapped as a file
                        // URI before being handed to the crop activity.
                        String path = BitmapUtil.getPath(this, data.getData());
                        Uri uri = Uri.parse("file:///" + path);
                        clipPictrue(uri, outUri);
                    }
                    break;
                case RESULT_CODE_CLIP:
                    try {
                        // The crop activity wrote its output to outUri, so the image is read back
                        // from there, displayed, Base64-encoded and sent through the presenter; on
                        // an exception, bmp keeps its old value and nothing is sent.
                        bmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), outUri);
                        imgPortrait.setImageBitmap(bmp);
                        setPortraitPresenter.setPortrait(FileUtil.bitmapToBase64(bmp));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }


    }

    /**
     * 应用系统方法，修剪图片
     *
     * @param inuri 输入Uri原图
     * @param outuri 修剪后输出的图片
     */
    private void clipPictrue(Uri inuri, Uri outuri) {
        // Reads from inuri and writes a 1:1, 200x200 image to outuri, then returns with
        // RESULT_CODE_CLIP so onActivityResult can pick up the file.
        final String ACTION = "com.android.camera.action.CROP";
        final String IMGTYPE = "image/*";

        Intent tmpIntent = new Intent();
        tmpIntent.setAction(ACTION);
        tmpIntent.setDataAndType(inuri, IMGTYPE);
        // 设置裁剪
        tmpIntent.putExtra("crop", true);
        // 设置裁剪宽高比例
        tmpIntent.putExtra("aspectX", 1);
        tmpIntent.putExtra("aspectY", 1);
        // 设置输出图片尺寸
        tmpIntent.putExtra("outputX", 200);
        tmpIntent.putExtra("outputY", 200);
        // 不通过返回数据携带图片，写入输出Uri
        tmpIntent.putExtra("return-data", false);
        tmpIntent.putExtra(MediaStore.EXTRA_OUTPUT, outuri);
        tmpIntent.putExtra("dragAndScale", true);
        tmpIntent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(tmpIntent, RESULT_CODE_CLIP);

    }


}
