package com.velravik.player.content;

/**
 * Names what an SPlayer plays: a device, a channel set, a channel grid, an SD or cloud record or
 * a local file. DataSource finds the item it names.
 */
public abstract class UniqueId {

    protected final Object mUniqueId;

    protected UniqueId(Object uniqueId) {
        mUniqueId = uniqueId;
    }

    public Object getUniqueId() {
        return mUniqueId;
    }

    public static class DeviceId extends UniqueId {
        public DeviceId(String deviceId) {
            super(deviceId);
        }
    }

    /**
     * Channel numbers shown together, for example {1, 2, 3, 4}.
     */
    public static class ChannelNumber extends UniqueId {
        public ChannelNumber(int[] channels) {
            super(channels);
        }
    }

    /**
     * Channel numbers by row and column of the split layout.
     */
    public static class MultiChannelNumber extends UniqueId {
        public MultiChannelNumber(int[][] channels) {
            super(channels);
        }
    }

    public static class SdId extends UniqueId {
        public SdId(String sdId) {
            super(sdId);
        }
    }

    public static class CloudId extends UniqueId {
        public CloudId(String cloudId) {
            super(cloudId);
        }
    }

    public static class LocalRecordId extends UniqueId {
        public LocalRecordId(String localId) {
            super(localId);
        }
    }
}
