package com.velravik.video.cloud.constant;

/**
 * Where CloudHelper takes a device's cloud state from.
 */
public enum AchieveType {
    /**
     * The cached state when there is one, else the platform's.
     */
    CACHE_FIRST,
    /**
     * Always the platform's.
     */
    NET_ONLY
}
