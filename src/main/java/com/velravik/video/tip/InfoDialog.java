/*
 * A title, message and OK/Cancel dialog configured by chained setters that each return this.
 * Clicks on either button reach onClick, which matches the view id and forwards the dialog, the
 * button view and a BUTTON value to a single listener. The dialog never dismisses itself on a
 * click; that is left to the listener. The window is stretched to full width after the content
 * view is set.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.momentum.video.R;

public class InfoDialog extends Dialog implements View.OnClickListener {

    /**
     * Tells the listener which of the two buttons was pressed.
     */
    public enum BUTTON {
        OK, CANCEL
    }

    public interface OnDialogClickListener {
        void onDialogClick(InfoDialog dialog , View view ,BUTTON button);
    }

    Button cancel;
    Button ok;
    TextView title;
    TextView message;

    private OnDialogClickListener onDialogClickListener;

    /**
     * With no listener set, a click on either button does nothing at all.
     */
    void onClickOk() {
    		if(onDialogClickListener != null)
    			onDialogClickListener.onDialogClick(this,ok,BUTTON.OK);
    }

    void onClickCancel() {
        if(onDialogClickListener != null)
    			onDialogClickListener.onDialogClick(this,cancel,BUTTON.CANCEL);
    }

    public static InfoDialog create(Context context) {
    		return new InfoDialog(context);
    }

    public InfoDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.velravik_info_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width is set after setContentView so the window spans the full screen width, not
        // just its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    private void initView(View view) {

        title = (TextView)view.findViewById(R.id.velravik_info_dialog_title);
        message = (TextView)view.findViewById(R.id.velravik_info_dialog_message);
        // The buttons are found through the dialog's own findViewById, which only works because
        // setContentView ran before initView.
        cancel = (Button)findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (Button)findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * 是否显示按钮
     * @param hasCancel
     */
    public InfoDialog hasButtonCancel(boolean hasCancel) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        cancel.setVisibility(hasCancel?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * 是否显示标题
     * @param hasTitle
     */
    public InfoDialog hasTitleView(boolean hasTitle) {
        title.setVisibility(hasTitle?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * 设置标题文字
     * @param resId
     */
    public InfoDialog setInfoTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public InfoDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public InfoDialog setInfoMessage(String message) {
        this.message.setText(message);
        return this;
    }

    public InfoDialog setInfoMessage(int resId) {
        this.message.setText(resId);
        return this;
    }

    /**
     * Accepts only string resource ids; there is no String overload for button text.
     */
    public InfoDialog setokButtonText(int resId) {
        ok.setText(resId);
        return this;
    }

    public InfoDialog setcancelButtonText(int resId) {
        cancel.setText(resId);
        return this;
    }

    /**
     * Replaces any previous listener; passing null stops click reporting.
     */
    public InfoDialog onDialogClick(OnDialogClickListener onDialogClick) {
        this.onDialogClickListener = onDialogClick;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by resource id, so clicks on any other view are ignored.
        if (view.getId() == R.id.velravik_info_dialog_ok_btn){
            onClickOk();
        } else if (view.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }
}
