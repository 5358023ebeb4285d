package com.velravik.sdk.throwable;

import java.io.IOException;

/**
 * A request was made while no network is connected.
 */
public class NetworkDisconnectedError extends IOException {

    public NetworkDisconnectedError() {
        super("Network disconnected");
    }
}
