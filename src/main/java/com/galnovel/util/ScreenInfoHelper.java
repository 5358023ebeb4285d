/*
 * Lazily created singleton holding a fixed table that maps a simple class name to a module and a
 * screen name for analytics. The constructor fills the table once, and the two getters look up a
 * name by exact, case-sensitive match. A name not in the table gives null from both getters.
 * Because the table is only written during construction, later lookups only read it.
 */
package com.galnovel.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Module and screen names reported to analytics, looked up by the simple class name of an activity
 * or fragment. Screens not listed are not reported.
 */
public class ScreenInfoHelper {

    private static final String ACCOUNT = "Account";
    private static final String HOME = "Home";
    private static final String ADD_DEVICE = "Add Device";
    private static final String VIDEO = "Video";
    private static final String SETTINGS = "Settings";
    private static final String SHARE = "Share";
    private static final String MESSAGE = "Message";
    private static final String SMART_HOME = "Smart Home";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * helper whose constructor has not finished.
     */
    private static volatile ScreenInfoHelper sInstance;

    /**
     * Class name to {module, screen}.
     */
    private final Map<String, String[]> mScreens = new HashMap<>();

    /**
     * Each call adds one row. A class name repeated here would keep only its last row.
     * "SettingActivity" and "SettingsActivity" are different keys.
     */
    private ScreenInfoHelper() {
        put(ACCOUNT, "SplashActivity", "Splash");
        put(ACCOUNT, "LoginActivity", "Login");
        put(ACCOUNT, "RegistActivity", "Sign Up");
        put(ACCOUNT, "ForgotPasswordActivity", "Forgot Password");
        put(ACCOUNT, "InputVerifycodeActivity", "Verification Code");
        put(ACCOUNT, "SetPasswordActivity", "Set Password");
        put(HOME, "MainActivity", "Device List");
        put(ADD_DEVICE, "AddDeviceTipsActivity", "Add Device Tips");
        put(ADD_DEVICE, "WifiSettingActivity", "Wi-Fi Setting");
        put(ADD_DEVICE, "SearchDevActivity", "Search Device");
        put(ADD_DEVICE, "ConnectDevActivity", "Connect Device");
        put(ADD_DEVICE, "QrScanActivity", "Scan QR Code");
        put(ADD_DEVICE, "AddDeviceActivity", "Name Device");
        put(ADD_DEVICE, "OtherWaysToAddActivity", "Other Ways");
        put(VIDEO, "VideoActivity", "Live Video");
        put(VIDEO, "DoorBellActivity", "Doorbell");
        put(VIDEO, "IpcHubActivity", "IPC Hub");
        put(VIDEO, "CloudAndSdActivity", "Playback");
        put(VIDEO, "LocalAlarmRecordActivity", "Alarm Record");
        put(SETTINGS, "SettingActivity", "Device Settings");
        put(SETTINGS, "SettingsActivity", "App Settings");
        put(SHARE, "SharedFriendListActivity", "Shared Friends");
        put(SHARE, "SharedDeviceListActivity", "Shared Devices");
        put(MESSAGE, "WarningMessageActivity", "Alarm Messages");
        put(SMART_HOME, "CurtainActivity", "Curtain");
        put(SMART_HOME, "LightActivity", "Light");
        put(SMART_HOME, "TemperatureMainActivity", "Thermostat");
        put(SMART_HOME, "HubActivity", "Hub");
    }

    private void put(String module, String className, String screen) {
        // Index 0 of the array is the module and index 1 is the screen name; both getters depend
        // on this order.
        mScreens.put(className, new String[]{module, screen});
    }

    /**
     * The first check avoids locking once the instance exists. The second check, under the lock,
     * stops two threads from both building it.
     */
    public static ScreenInfoHelper getInstance() {
        if (sInstance == null) {
            synchronized (ScreenInfoHelper.class) {
                if (sInstance == null) {
                    sInstance = new ScreenInfoHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * For example, "LoginActivity" gives "Account", while a class name not in the table gives
     * null.
     */
    public String getModule(String className) {
        String[] info = mScreens.get(className);
        return info == null ? null : info[0];
    }

    /**
     * For example, "QrScanActivity" gives "Scan QR Code". A name not in the table gives null, so
     * callers can skip reporting it.
     */
    public String getScreenName(String className) {
        String[] info = mScreens.get(className);
        return info == null ? null : info[1];
    }
}
