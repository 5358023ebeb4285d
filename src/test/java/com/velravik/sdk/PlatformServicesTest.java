package com.velravik.sdk;

import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ShareActionType;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static com.velravik.sdk.SdkCoreTest.errorCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's services against the platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {

    private PlatformState state;

    @Before
    public void setUp() {
        state = StandIns.fresh();
    }

    @Test
    public void registerLogInAddShareAndReadTheInvitation() {
        Velravik.get().getAccountService().registGetVerificationCode(1, "ann@example.com", UserType.EMAIL, "core", "1")
                .toBlocking().first();
        String code = state.code("ann@example.com");
        Velravik.get().getAccountService().checkVerificationCode(2, "ann@example.com", "1", VerifyType.USER_REGIST_VERIFY, code)
                .toBlocking().first();
        Velravik.get().getAccountService().checkRegistV2(2, "ann@example.com", "secret1", code, "1").toBlocking().first();
        StandIns.account("bob@example.com", "secret2");
        login("ann@example.com", "secret1");
        assertTrue(UserCache.getCache().getUser().isLogin());

        // The new account starts with no devices. cam-1 must be registered on the platform before
        // addDevice can bind it under the alias "Porch".
        assertTrue(devices().isEmpty());
        state.registerDevice("cam-1", DeviceType.IPC.intVal(), "ipc");
        Velravik.get().getPlatformDeviceService().addDevice(3, "cam-1", "Porch", "core", ",", SubscripType.NORMAL)
                .toBlocking().first();
        assertEquals("Porch", devices().get(0).getAlias());

        UserDeviceShareRequestV4.Share share = new UserDeviceShareRequestV4.Share();
        share.user_name = "bob@example.com";
        share.device_id = "cam-1";
        share.action = 1;
        // The result list has one entry per requested share, and the single entry must report
        // success.
        assertTrue(ShareService.getInstance().shareOrCancelDevices(4, Collections.singletonList(share)).toBlocking().first()
                .getShareDevicesResult().get(0).isSuccessful);

        // Switching to the second account: its first system message must be the invitation, naming
        // cam-1 and the sender. Agreeing to it by msgId puts cam-1 into that account's device
        // list.
        login("bob@example.com", "secret2");
        SdkShareSysMsg invitation = (SdkShareSysMsg) SystemMessageService.getService().getSysMsgListV5(5, 0, 20)
                .toBlocking().first().messages().get(0);
        assertEquals("cam-1", invitation.deviceId);
        assertEquals("ann@example.com", invitation.senderName);
        MessageService.getService().handleDeviceShare(6, "cam-1", invitation.msgId, HandleShareType.AGREE).toBlocking().first();
        assertEquals("cam-1", devices().get(0).getDeviceId());
    }

    @Test
    public void shareOneDeviceAndListTheSubDevicesOfAHub() {
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        StandIns.account("bob@example.com", "secret2");
        StandIns.device(ann, "hub1", DeviceType.Unknown_type, "hub");
        // The door sensor's hubId points at hub1, so the hub has one sub-device to list.
        StandIns.device(ann, "door1", DeviceType.Unknown_type, "door_magnet").hubId = "hub1";
        login("ann@example.com", "secret1");

        Velravik.get().getPlatformDeviceService().shareDevice(1, "hub1", ShareActionType.SHARE, "bob@example.com")
                .toBlocking().first();
        Velravik.get().getPlatformDeviceService().getSubDeviceList(2, "hub1").toBlocking().first();

        assertEquals(state.user("bob@example.com").id, state.shares.get(0).target);
    }

    @Test
    public void wrongPasswordEndsInPlatformApiErrorWithoutSession() {
        StandIns.account("ann@example.com", "secret1");
        assertEquals(PlatformState.ERR_PASSWORD, errorCode(AccountService.getService()
                .login(1, "ann@example.com", "wrong", UserType.EMAIL, "", "", null)));
        assertFalse(UserCache.getCache().getUser().isLogin());
        assertNull(UserCache.getCache().getLastestLoginUser());
    }

    /**
     * Shared with other test classes; it blocks until login completes and throws if login fails.
     */
    static void login(String name, String password) {
        AccountService.getService().login(1, name, password, UserType.EMAIL, "", "", null).toBlocking().first();
    }

    static List<Device> devices() {
        // Integer.MAX_VALUE as the last argument lets one call return every device of the
        // logged-in account.
        return Velravik.get().getPlatformDeviceService().getDeviceList(1, 1, Integer.MAX_VALUE).toBlocking().first().getDeviceList();
    }
}
