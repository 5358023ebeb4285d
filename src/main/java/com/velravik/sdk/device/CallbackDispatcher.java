/*
 * Creates the video, audio, connection and local-search dispatchers once, all on the same
 * DeviceManager, and returns those same instances from its accessors for the life of the object.
 * The constructor is package-private, so only code in the device package makes one.
 */
package com.velravik.sdk.device;

/**
 * Holds the dispatchers of the device library's callbacks.
 */
public class CallbackDispatcher {
    private final VideoDispatcher mVideoDispatcher;
    private final AudioDispatcher mAudioDispatcher;
    private final ConnectionDispatcher mConnectionDispatcher;
    private final LocalSearchDispatcher mSearchDispatcher;

    CallbackDispatcher(DeviceManager deviceManager) {
        mVideoDispatcher = new VideoDispatcher(deviceManager);
        mAudioDispatcher = new AudioDispatcher(deviceManager);
        // The connection dispatcher registers its callback with the library while it is being
        // built.
        mConnectionDispatcher = new ConnectionDispatcher(deviceManager);
        mSearchDispatcher = new LocalSearchDispatcher(deviceManager);
    }

    public VideoDispatcher videoDispatcher() {
        return mVideoDispatcher;
    }

    public AudioDispatcher audioDispatcher() {
        return mAudioDispatcher;
    }

    public ConnectionDispatcher connectionDispatcher() {
        return mConnectionDispatcher;
    }

    public LocalSearchDispatcher searchDispatcher() {
        return mSearchDispatcher;
    }
}
