/*
 * A loading dialog with one text line, plus a static registry that keeps one dialog per int key.
 * create returns the stored dialog for a key when it belongs to the caller's context, either
 * directly or as the base of a ContextThemeWrapper. Otherwise it builds a new dialog and replaces
 * the entry. getDialog only reads the registry and never creates anything.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.momentum.video.R;

import java.util.Map;

public class LoadingDialog extends Dialog {

	private final TextView messageTv;

	public LoadingDialog(Context context) {
		// Defaults the text to the R.string.loading resource.
		this(context, R.string.loading);
	}

	public LoadingDialog(Context context, int textRes) {
		this(context, context.getResources().getString(textRes));
	}

	public LoadingDialog(Context context, String message) {
		super(context, R.style.common_dialog_style_2);
		View view = getLayoutInflater().inflate(R.layout.velravik_loading, null);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(view, layoutParams);
		messageTv = (TextView) view.findViewById(R.id.velravik_loading_tv);
		messageTv.setText(message);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	public LoadingDialog setMessage(String message) {
		messageTv.setText(message);
		return this;
	}

	public LoadingDialog setMessage(int message) {
		messageTv.setText(message);
		return this;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Key used by createDefault() and getDialog(); a caller passing Integer.MIN_VALUE shares that
	 * same dialog.
	 */
	private static final Integer DEFAULT_KEY = Integer.MIN_VALUE;

	private static Map<Integer, LoadingDialog> map = new ArrayMap<>();

	public static LoadingDialog createDefault(Context context) {
		return createDefault(context, DEFAULT_KEY);
	}

	public static LoadingDialog createDefault(Context context, int key) {
		return create(context, key, (String) null);
	}

	public static LoadingDialog create(Context context, int key, int message) {
		return create(context, key, context.getResources().getString(message));
	}

	public static LoadingDialog create(Context context, int key, String messageStr) {
		// A null context returns null and leaves the registry unchanged.
		if (context == null) return null;
		LoadingDialog dialog = null;
		if (map.containsKey(key)) {
			dialog = map.get(key);
			if (dialog != null) {
				// A dialog's context may wrap the caller's context. For a dialog built from
				// activity A whose context is a wrapper with base A, create(A, key) still returns
				// that dialog.
				if (dialog.getContext().equals(context)) {
					return dialog;
				} else if (dialog.getContext() instanceof ContextThemeWrapper) {
					ContextThemeWrapper wrapper = (ContextThemeWrapper) dialog.getContext();
					Context base = wrapper.getBaseContext();
					if (context.equals(base)) {
						return dialog;
					}
				}
			}
		}
		// A null or empty message falls back to the default loading text, which is how
		// createDefault gets it.
		if (TextUtils.isEmpty(messageStr)) {
			dialog = new LoadingDialog(context);
		} else {
			dialog = new LoadingDialog(context, messageStr);
		}
		// Overwrites the previous entry for the key; the old dialog is not dismissed here.
		map.put(key, dialog);
		return dialog;
	}

	/**
	 * Returns null when no dialog has been created for the key.
	 */
	public static LoadingDialog getDialog(int key) {
		return map.get(key);
	}

	public static LoadingDialog getDialog() {
		return map.get(DEFAULT_KEY);
	}

}
