/*
 * Lists the files in the signed-in account's snapshot and record folders, newest first, and opens
 * the one tapped. onResume rebuilds the list every time the screen returns, so files saved in the
 * meantime appear. Tapping an ".mp4" file starts playback in LocalAlarmRecordActivity. Any other
 * file is looked up in the application-wide VelravikApplication.cachedMedias and shown in
 * GalleryExplore at its position there.
 */
package com.velravik.video.localfile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.momentum.video.R;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.ui.Media;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.util.DateTimeUtil;
import com.velravik.video.util.ServiceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.VelravikApplication;

/**
 * "My files": the user's snapshots and recordings, newest first. A snapshot opens in the gallery,
 * a recording plays.
 */
public class FileExplore extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Created in onCreate and refilled in onResume.
     */
    private ArrayAdapter<File> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explore);
        findViewById(R.id.file_explore_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reuses the stock two-line row: text1 is overwritten with the file name and text2 with
        // the last-modified time.
        mAdapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                File file = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(file.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(
                        DateTimeUtil.getTimeStringDefaultPattern(file.lastModified()));
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.file_explore_lv);
        listView.setEmptyView(findViewById(R.id.file_explore_empty));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Assumes a signed-in user is cached. The account name picks the folders, and FileUtils
        // creates them if they do not exist yet.
        String account = UserCache.getCache().getUser().getAccountName();
        List<File> files = new ArrayList<>();
        addFiles(files, FileUtils.getSnapshotDir(account));
        addFiles(files, FileUtils.getRecordDir(account));
        // Sorts by last-modified time, newest first. compare(a at 100, b at 200) returns a
        // positive value, so the file changed at 200 comes first.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        // Clearing first stops entries from the previous visit from appearing twice.
        mAdapter.clear();
        mAdapter.addAll(files);
    }

    private void addFiles(List<File> files, File dir) {
        // listFiles returns null when the path is not a readable directory, and that folder then
        // adds nothing.
        File[] list = dir.listFiles();
        if (list != null) {
            files.addAll(Arrays.asList(list));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = mAdapter.getItem(position);
        // Only the ".mp4" ending is checked, and the check is case-sensitive, so every other name
        // goes to the gallery.
        if (file.getName().endsWith(".mp4")) {
            LocalAlarmRecordActivity.startActivity(this, file.getAbsolutePath(), VideoDataType.RECORD, file.getAbsolutePath());
            return;
        }
        // scanLocalFile is called before cachedMedias is searched.
        ServiceUtils.scanLocalFile(this);
        // If no media's Uri equals the file's, the gallery opens at its first picture.
        int index = 0;
        Uri uri = Uri.fromFile(file);
        for (int i = 0; i < VelravikApplication.cachedMedias.size(); i++) {
            Media media = VelravikApplication.cachedMedias.get(i);
            if (uri.equals(media.getUri())) {
                index = i;
                break;
            }
        }
        Intent intent = new Intent(this, GalleryExplore.class);
        // GalleryExplore reads this extra and clamps it to the size of its media list.
        intent.putExtra("currentPlayingIndex", index);
        startActivity(intent);
    }
}
