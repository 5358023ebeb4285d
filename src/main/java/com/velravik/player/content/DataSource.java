package com.velravik.player.content;

import com.velravik.player.entity.Channel;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannel;
import com.velravik.player.entity.SdRecord;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.Collections;
import java.util.List;

/**
 * Items an SPlayer plays, with the selected item and the group of items on screen. A group is
 * groupSize consecutive items; a partial last group is shifted back to end at the last item.
 */
public class DataSource<T> {

    private List<T> mSource;
    private DataType mDataType;
    private int mCurrentSelectedIndex;
    private int mCurrentGroupIndex;

    public DataSource(List<T> source) {
        mSource = source;
    }

    public List<T> getSource() {
        return mSource;
    }

    public void updateSource(List<T> source) {
        mSource = source;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public void setDataType(DataType dataType) {
        mDataType = dataType;
    }

    public int getCount() {
        return mSource.size();
    }

    /**
     * Null for an index past the items, such as an empty screen of a group.
     */
    public T get(int index) {
        return index >= 0 && index < mSource.size() ? mSource.get(index) : null;
    }

    public int getCurrentSelectedIndex() {
        return mCurrentSelectedIndex;
    }

    public void onIndexChanged(int index) {
        mCurrentSelectedIndex = index;
    }

    public int getCurrentGroupIndex() {
        return mCurrentGroupIndex;
    }

    public void onGroupIndexChanged(int groupIndex) {
        mCurrentGroupIndex = groupIndex;
    }

    /**
     * Index of the item the id names, or -1. A channel id names the item of its first channel.
     */
    public int findIndexById(UniqueId uniqueId) {
        Object id = uniqueId.getUniqueId();
        if (uniqueId instanceof UniqueId.ChannelNumber) {
            id = ((int[]) id)[0];
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            id = ((int[][]) id)[0][0];
        }
        for (int i = 0; i < mSource.size(); i++) {
            Object item = mSource.get(i);
            Object itemId = null;
            if (uniqueId instanceof UniqueId.DeviceId && item instanceof Device) {
                itemId = ((Device) item).getDeviceId();
            } else if (uniqueId instanceof UniqueId.ChannelNumber && item instanceof Channel) {
                itemId = ((Channel) item).getChannel();
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber && item instanceof MultiChannel) {
                itemId = ((MultiChannel) item).getChannel();
            } else if (uniqueId instanceof UniqueId.SdId && item instanceof SdRecord) {
                itemId = ((SdRecord) item).getId();
            } else if (uniqueId instanceof UniqueId.CloudId && item instanceof CloudRecordPlayInfo) {
                itemId = ((CloudRecordPlayInfo) item).getId();
            } else if (uniqueId instanceof UniqueId.LocalRecordId && item instanceof LocalRecord) {
                itemId = ((LocalRecord) item).getId();
            }
            if (itemId != null && itemId.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public List<T> getGroupByIndex(int groupIndex, int groupSize) {
        int size = mSource.size();
        int start = groupIndex * groupSize;
        int end = start + groupSize;
        if (end > size) {
            end = size;
            start = Math.max(0, size - groupSize);
        }
        return mSource.subList(start, end);
    }

    /**
     * Moves to the group after groupIndex, back to the first after the last.
     */
    public List<T> nextGroup(int groupIndex, int groupSize) {
        int groupCount = (mSource.size() + groupSize - 1) / groupSize;
        onGroupIndexChanged(groupCount == 0 ? 0 : (groupIndex + 1) % groupCount);
        return getGroupByIndex(mCurrentGroupIndex, groupSize);
    }

    /**
     * Selects the item after index, the first after the last.
     */
    public T next(int index) {
        onIndexChanged((index + 1) % mSource.size());
        return mSource.get(mCurrentSelectedIndex);
    }

    public void exchange(int left, int right) {
        Collections.swap(mSource, left, right);
    }
}
