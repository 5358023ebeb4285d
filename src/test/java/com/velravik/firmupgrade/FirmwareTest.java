package com.velravik.firmupgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.host.device.DeviceState;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.curtain.view.CurtainCard;
import com.velravik.video.mainpage.devicelist.FirmwareListView;
import com.velravik.video.mainpage.devicelist.presenter.FirmwareListPresenterImpl;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Firmware check and firmware upgrade (IoT, cloud to device, phone to device), from the firmware page and
 * the device card, against the platform's firmware records and the camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    /**
     * The account every device is registered under; its name is passed to the firmware check in
     * the card tests.
     */
    private PlatformState.User ann;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");
    }

    /** A camera on 1.0.0 while the platform offers 1.0.1; cloudToDevice: it fetches its firmware itself. */
    private PlatformState.Device camera(boolean cloudToDevice) {
        PlatformState.Device camera = StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        // Without this feature the page takes the phone-to-device path, downloading the file and
        // sending it to the camera.
        if (cloudToDevice) {
            camera.features.add("upgrade_video_pt2dev");
        }
        // Loads ann's devices through the main page's model and blocks until they arrive, so pages
        // opened afterwards know the device.
        new MainModelImpl().getDevices(true).toBlocking().first();
        return camera;
    }

    private static FirmwareActivity open() {
        // The page reads the device id from an extra keyed by its class name plus
        // ".KEY_DEVICE_ID".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmwareActivity.class)
                .putExtra(FirmwareActivity.class.getName() + ".KEY_DEVICE_ID", "cam1");
        return Robolectric.buildActivity(FirmwareActivity.class, intent).setup().get();
    }

    private static void awaitText(final Activity page, final int id, final String text) {
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                // The id must name a TextView; the wait fails after StandIns.await's 10 s if the
                // text never matches.
                return text.equals(((TextView) page.findViewById(id)).getText().toString());
            }
        });
    }

    /** The page checks again 5 s after an upgrade began. */
    private static void fiveSecondsLater() {
        // 5100 ms is the 5 s recheck plus 100 ms, so the recheck has run before the next wait
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
    }

    @Test
    public void cloudToDeviceFirmwareIsFetchedByTheCameraThenOffered() {
        final PlatformState.Device camera = camera(true);
        FirmwareActivity first = open();
        // The camera has not fetched 1.0.1 yet, so this first page reports the firmware as up to
        // date while the fetch goes on.
        awaitText(first, R.id.firmware_status_tv, first.getString(R.string.rom_ver_is_lastest));
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return "1.0.1".equals(camera.downloadedRom);
            }
        });

        // A second page, opened after the fetch, finds 1.0.1 ready and offers it while the camera
        // still runs 1.0.0.
        FirmwareActivity again = open();
        awaitText(again, R.id.firmware_newest_tv, again.getString(R.string.firmware_new, "1.0.1"));

        assertEquals(View.VISIBLE, again.findViewById(R.id.firmware_upgrade_btn).getVisibility());
        assertEquals(again.getString(R.string.cur_rom_ver, "1.0.0"), ((TextView) again.findViewById(R.id.firmware_current_tv)).getText().toString());
    }

    @Test
    public void cloudToDeviceUpgradeInstallsWhatTheCameraFetched() {
        final PlatformState.Device camera = camera(true);
        // Marks 1.0.1 as already fetched by the camera, so the page offers it without waiting for
        // a download.
        camera.downloadedRom = "1.0.1";
        FirmwareActivity page = open();
        awaitText(page, R.id.firmware_newest_tv, page.getString(R.string.firmware_new, "1.0.1"));

        page.findViewById(R.id.firmware_upgrade_btn).performClick();
        // The status switches to upgrading as soon as the click is handled, before any answer
        // arrives.
        assertEquals(page.getString(R.string.firmware_upgrading), ((TextView) page.findViewById(R.id.firmware_status_tv)).getText().toString());
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return "1.0.1".equals(camera.romVersion);
            }
        });
        // The page learns of the installed version only at its recheck 5 s after the upgrade
        // began.
        fiveSecondsLater();

        awaitText(page, R.id.firmware_status_tv, page.getString(R.string.rom_ver_is_lastest));
    }

    @Test
    public void phoneToDeviceUpgradeDownloadsTheFileAndSendsItToTheCamera() {
        camera(false);
        final FirmwareActivity page = open();
        awaitText(page, R.id.firmware_newest_tv, page.getString(R.string.firmware_new, "1.0.1"));

        page.findViewById(R.id.firmware_upgrade_btn).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return "1.0.1".equals(DeviceState.of("cam1").romVersion);
            }
        });
        fiveSecondsLater();

        awaitText(page, R.id.firmware_status_tv, page.getString(R.string.rom_ver_is_lastest));
        assertEquals(View.GONE, page.findViewById(R.id.firmware_upgrade_btn).getVisibility());
    }

    @Test
    public void transferBrokenOffHalfWayIsShownFailedAndRetrySendsTheFileAgain() {
        camera(false);
        DeviceState.of("cam1").failUpgrade = true;
        FirmwareActivity page = open();
        awaitText(page, R.id.firmware_newest_tv, page.getString(R.string.firmware_new, "1.0.1"));

        page.findViewById(R.id.firmware_upgrade_btn).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the stored status for cam1 becomes 4, the value this flow ends on
                // after the broken transfer.
                return FirmUpgradeDao.getDevUpgradeStatus(RuntimeEnvironment.getApplication(), "cam1") == 4;
            }
        });
        fiveSecondsLater();
        awaitText(page, R.id.firmware_status_tv, page.getString(R.string.firmware_failed));

        assertEquals("1.0.0", DeviceState.of("cam1").romVersion);
        // After a failure the button is relabelled as a retry instead of being hidden.
        assertEquals(page.getString(R.string.firmware_retry), ((TextView) page.findViewById(R.id.firmware_upgrade_btn)).getText().toString());

        page.findViewById(R.id.firmware_upgrade_btn).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return "1.0.1".equals(DeviceState.of("cam1").romVersion);
            }
        });
    }

    @Test
    public void cloudToDeviceUpgradeStillOfferedAfterItBeganCountsAsFailed() {
        camera(true);
        // Status 2 stamped with the current time, as if an upgrade had just begun; because 1.0.1
        // is still offered, the page shows failure at once instead of waiting.
        FirmUpgradeDao.updateDevUpgradeStatus(context, "cam1", 2, System.currentTimeMillis());

        FirmwareActivity page = open();

        awaitText(page, R.id.firmware_status_tv, page.getString(R.string.firmware_failed));
    }

    @Test
    public void deviceListShowsAnUpgradeUnderWayUntilThePlatformReportsItDone() {
        // The platform already reports 1.0.1 while the stored status still says 2: the upgrade is
        // done but not yet noticed locally.
        camera(true).romVersion = "1.0.1";
        FirmUpgradeDao.updateDevUpgradeStatus(context, "cam1", 2, System.currentTimeMillis());
        // Copy-on-write, since the presenter may report from another thread while the main thread
        // polls the size.
        final List<Integer> shown = new CopyOnWriteArrayList<>();
        FirmwareListPresenterImpl list = new FirmwareListPresenterImpl(new FirmwareListView() {
            @Override
            public void onGetFirmwareUpdateState(Map<String, Integer> devUpdateState) {
                shown.add(devUpdateState.get("cam1"));
            }
        });

        list.checkRomUpdateState(context, Collections.singletonList("cam1"));
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return shown.size() == 2;
            }
        });

        // Worked through: the first report carries the stored 2, the second 0 once the platform's
        // 1.0.1 is seen.
        assertEquals(Arrays.asList(2, 0), shown);
        // Ends the presenter's timed checking so it does not run on after the test.
        list.cancelTimeCheck();
    }

    @Test
    public void phoneToDeviceUpgradeSilentForMoreThan12sCountsAsFailed() {
        camera(false);
        // Stamped 13000 ms before now, one second past 12 s without word from the camera, so the
        // page shows failure rather than an upgrade under way.
        FirmUpgradeDao.updateDevUpgradeStatus(context, "cam1", 2, System.currentTimeMillis() - 13000);

        FirmwareActivity page = open();

        awaitText(page, R.id.firmware_status_tv, page.getString(R.string.firmware_failed));
    }

    /** A curtain on 1.0.0 while the platform offers 1.0.1. */
    private void curtain() {
        // The unknown device type with product type smart_curtain; this device's firmware is
        // reached through the IoT row of settings.
        StandIns.device(ann, "cur1", DeviceType.Unknown_type, "smart_curtain");
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    @Test
    public void iotDeviceSettingsOfferNewFirmwareWhoseUpgradeLeavesItUpToDate() {
        curtain();
        // A bare activity to start from: toSettingActivity starts an intent, which Robolectric
        // records, and the test builds SettingActivity from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.toSettingActivity(host, "cur1");
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        awaitText(settings, R.id.velravik_setting_iot_firmware_tv, "New");

        settings.findViewById(R.id.velravik_setting_iot_firmware_rl).performClick();
        // The row's click starts FirmwareActivity the same way, and its recorded intent carries
        // the device id.
        FirmwareActivity page = Robolectric.buildActivity(FirmwareActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        awaitText(page, R.id.firmware_newest_tv, page.getString(R.string.firmware_new, "1.0.1"));
        page.findViewById(R.id.firmware_upgrade_btn).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the stored status for cur1 is 3, where this IoT flow ends after the
                // upgrade is ordered.
                return FirmUpgradeDao.getDevUpgradeStatus(RuntimeEnvironment.getApplication(), "cur1") == 3;
            }
        });
        fiveSecondsLater();

        awaitText(page, R.id.firmware_status_tv, page.getString(R.string.rom_ver_is_lastest));
    }

    /** The main page's card of a curtain whose upgrade began 13 s ago and is still offered. */
    private CurtainCard failedCurtainCard() {
        curtain();
        FirmUpgradeDao.updateDevUpgradeStatus(context, "cur1", 2, System.currentTimeMillis() - 13000);
        // The blocking check records that 1.0.1 is still offered; with the 13 s old stamp the card
        // then shows the failure.
        FirmwaveChecker.checkFirmwave(context, ann.name, Collections.singletonList("cur1"), 1).toBlocking().first();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CurtainCard card = new CurtainCard(host);
        // Statuses are set before bind, since bind picks from them which panel the card shows.
        card.setdeviceUpgratestatus(FirmUpgradeDao.queryDevUpgradeStatus(context, Collections.singletonList("cur1")));
        card.bind(host, DeviceCache.getInstance().getDevice("cur1"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.fail_firmware_rl).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.controller).getVisibility());
        return card;
    }

    @Test
    public void cancelOnTheCardOfAFailedUpgradeMakesItWaitAgain() {
        CurtainCard card = failedCurtainCard();

        card.findViewById(R.id.bt_firmware_cancel).performClick();

        assertEquals(View.GONE, card.findViewById(R.id.fail_firmware_rl).getVisibility());
        // Cancel stores status 1 and hides the failure panel, so the card waits for a new upgrade.
        assertEquals(1, FirmUpgradeDao.getDevUpgradeStatus(context, "cur1"));
    }

    @Test
    public void retryOnTheCardOfAFailedIotDeviceOrdersItsUpgrade() {
        CurtainCard card = failedCurtainCard();

        card.findViewById(R.id.bt_firmware_retry).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return FirmUpgradeDao.getDevUpgradeStatus(RuntimeEnvironment.getApplication(), "cur1") == 3;
            }
        });

        assertEquals(View.VISIBLE, card.findViewById(R.id.updating_firmware_rl).getVisibility());
        // The platform's record of the curtain shows the ordered version installed.
        assertEquals("1.0.1", StandIns.state().device("cur1").romVersion);
    }

    @Test
    public void retryOnTheCardOfAFailedCameraUpgradeSendsTheFirmwareAgain() {
        camera(false);
        FirmUpgradeDao.updateDevUpgradeStatus(context, "cam1", 2, System.currentTimeMillis() - 13000);
        // The same seeding as failedCurtainCard, but the camera's card comes from the main page's
        // list instead of being built by hand.
        FirmwaveChecker.checkFirmwave(context, ann.name, Collections.singletonList("cam1"), 3).toBlocking().first();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.velravik_main_list_lv);
        // The list fills asynchronously; waiting for the first row's failure panel also ensures
        // the check result reached that row.
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0
                        && list.getChildAt(0).findViewById(R.id.fail_firmware_rl).getVisibility() == View.VISIBLE;
            }
        });

        list.getChildAt(0).findViewById(R.id.bt_firmware_retry).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return "1.0.1".equals(DeviceState.of("cam1").romVersion);
            }
        });

        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.updating_firmware_rl).getVisibility());
    }
}
