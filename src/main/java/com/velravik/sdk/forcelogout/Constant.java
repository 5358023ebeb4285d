/*
 * Action strings for local broadcasts about forced logout, network loss and network recovery,
 * shared between the senders and their receivers.
 */
package com.velravik.sdk.forcelogout;

public class Constant {
    public static final String ACTION_FORCE_LOGOUT = "com.velravik.video.force_logout";
    public static final String ACTION_NETWORK_DISCONNECTED = "com.velravik.video.network_disconnected";
    public static final String ACTION_NETWORK_RECOVER = "com.velravik.video.network_recover";
}
