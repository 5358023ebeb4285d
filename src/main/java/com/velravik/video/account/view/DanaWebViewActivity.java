/*
 * Shows one of two bundled HTML pages, the privacy page or the service terms, in a WebView below a
 * title bar. The "TITLE" intent extra is both the page's file name and the key that picks the
 * title text. Its left icon closes the activity.
 */
package com.velravik.video.account.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.StringUtils;
import com.momentum.video.R;

public class DanaWebViewActivity extends BaseActivity {


    private WebView mWebView;
    private RelativeLayout titleBar;
    private TextView tvTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mWebView=(WebView)findViewById(R.id.webview);
        titleBar=(RelativeLayout)findViewById(R.id.titlebar);

        // The title and back icon are looked up inside the title bar layout, not in the whole
        // content view.
        tvTitleBar=(TextView)titleBar.findViewById(R.id.tv_titlebar_title);
        ImageView imgTitleLeft=(ImageView)titleBar.findViewById(R.id.img_titlebar_left);
        imgTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This extra is expected to be "private.html" or "service.html". Any other value,
        // including null, leaves the default title text.
        String args=getCurrentIntent().getStringExtra("TITLE");


        if (StringUtils.isEquals(args,"private.html")){
            tvTitleBar.setText(R.string.sign_up_private);
        }else if (StringUtils.isEquals(args,"service.html")){
            tvTitleBar.setText(R.string.sign_up_service);
        }


        readHtmlFormAssets(args);
    }

    private void readHtmlFormAssets(String args) {
        // JavaScript, zoom, wide viewport and overview mode are enabled so the local page is
        // fitted to the screen width in a single column.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Colour 0 is fully transparent, so the activity background shows behind the page.
        mWebView.setBackgroundColor(0);


        // Only the two known names load a file from the app's assets; any other value leaves the
        // WebView blank.
        if (StringUtils.isEquals(args,"private.html")){
            mWebView.loadUrl("file:///android_asset/html/private.html");
        }else if (StringUtils.isEquals(args,"service.html")){
            mWebView.loadUrl("file:///android_asset/html/service.html");
        }
    }
}
