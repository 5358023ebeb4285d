package com.velravik.video.player.category.doorbell.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An entry of a TitlePopup: its title and icon.
 */
public class ActionItem {

    public final CharSequence mTitle;
    public final Drawable mDrawable;

    public ActionItem(Context context, CharSequence title, int drawableId) {
        mTitle = title;
        mDrawable = context.getResources().getDrawable(drawableId);
    }
}
