/*
 * Shows the media in VelravikApplication.cachedMedias as swipeable full-screen pictures, with a
 * position label. The list is copied once in onCreate. The pager builds one ImageView per page and
 * loads it with Glide, and the label follows the selected page.
 */
package com.velravik.video.localfile;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.momentum.video.R;
import com.velravik.ui.Media;
import com.velravik.video.base.context.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.VelravikApplication;

/**
 * Full-screen pictures of VelravikApplication.cachedMedias, opened at the "currentPlayingIndex"
 * extra; swipe for the others.
 */
public class GalleryExplore extends BaseActivity {

    /**
     * Holds a copy taken in onCreate, so later changes to the shared list cannot shift pages out
     * from under the pager's count.
     */
    private final List<Media> mMedias = new ArrayList<>();
    private TextView mIndexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_explore);
        if (VelravikApplication.cachedMedias != null) {
            mMedias.addAll(VelravikApplication.cachedMedias);
        }
        mIndexTv = (TextView) findViewById(R.id.gallery_index);
        findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mMedias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GalleryExplore.this);
                Glide.with(GalleryExplore.this).load(mMedias.get(position).getUri()).into(image);
                // Pages are added to the container here and removed in destroyItem, so the
                // container holds only the pages the pager keeps.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the requested index to the list. A request of 7 with five items gives 4, and an
        // empty list gives 0, since max(0, -1) is 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("currentPlayingIndex", 0), mMedias.size() - 1));
        pager.setCurrentItem(index);
        // Called directly so the label is set when the screen opens, including at index 0.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Position 0 of five shows "1/5", and an empty list shows nothing.
        mIndexTv.setText(mMedias.isEmpty() ? "" : (position + 1) + "/" + mMedias.size());
    }
}
