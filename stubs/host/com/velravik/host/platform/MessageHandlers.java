/*
 * Sharing and message commands of the cloud platform stand-in: share invitations and their
 * answers (each a system message with its push), the people a user shares with, system messages
 * with read state, alarm messages with read time, and the push switch.
 */
package com.velravik.host.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velravik.host.platform.PlatformState.body;
import static com.velravik.host.platform.PlatformState.num;
import static com.velravik.host.platform.PlatformState.str;
import static com.velravik.host.platform.PlatformState.strings;

class MessageHandlers implements PlatformServer.Handler {

    /**
     * ShareActionType codes carried by share messages.
     */
    private static final int OWN_SHARE_DEVICE = 1;
    private static final int OWNER_CANCEL_SHARE = 2;
    private static final int RECEIVER_ACCEPT = 3;
    private static final int RECEIVER_REFUSE = 4;
    private static final int SHARER_CANCEL_SHARE = 5;
    private static final int MSG_TYPE_SHARE = 1;

    private static final String[] CMDS = {"UserDeviceShare", "ListDeviceSharer", "DelDeviceSharer", "HandleUserDeviceShare",
            "UserDeviceShareDel", "GetSysMsgList", "GetSysMsgAbstract", "SetSysMsgRead", "DeleteSystemMsg", "GetDevMsgAbstract",
            "GetDevMsgList", "SetDevMsgReadTime", "GetMsgPushStatus", "SetMsgPushStatus"};

    static void register() {
        MessageHandlers handlers = new MessageHandlers();
        for (String cmd : CMDS) {
            PlatformServer.on(cmd, handlers);
        }
    }

    @Override
    public JsonObject handle(JsonObject request, PlatformState state) {
        JsonObject body = body(request);
        PlatformState.User user = state.caller(request);
        JsonArray list = new JsonArray();
        PlatformState.Share share;
        switch (str(request, "cmd")) {
            case "UserDeviceShare": // body: [{user_name, device_id, action 1 share / 2 cancel}], or one such object
                if (request.get("body").isJsonObject()) {
                    shareOrCancel(state, user, state.owned(user, str(body, "device_id")), state.existing(str(body, "user_name")),
                            num(body, "action") == 1);
                    return PlatformServer.ok();
                }
                for (JsonElement item : request.getAsJsonArray("body")) {
                    JsonObject entry = item.getAsJsonObject();
                    int code = 0;
                    try {
                        shareOrCancel(state, user, state.owned(user, str(entry, "device_id")), state.existing(str(entry, "user_name")),
                                num(entry, "action") == 1);
                    } catch (PlatformState.Fail fail) {
                        code = fail.code;
                    }
                    JsonObject result = new JsonObject();
                    result.addProperty("user_name", str(entry, "user_name"));
                    result.addProperty("device_id", str(entry, "device_id"));
                    result.addProperty("code", code);
                    list.add(result);
                }
                return PlatformServer.ok(list);
            case "ListDeviceSharer":
                Map<String, JsonObject> sharers = new LinkedHashMap<>();
                for (PlatformState.Share each : state.shares) {
                    if (each.owner.equals(user.id) && each.state != 2) {
                        PlatformState.User target = state.userById(each.target);
                        if (!sharers.containsKey(target.id)) {
                            JsonObject sharer = new JsonObject();
                            sharer.addProperty("user_name", target.name);
                            sharer.addProperty("like_name", target.likeName);
                            sharer.addProperty("photo_url", target.photoUrl);
                            sharer.add("device_ids", new JsonArray());
                            sharers.put(target.id, sharer);
                        }
                        sharers.get(target.id).getAsJsonArray("device_ids").add(each.deviceId);
                    }
                }
                for (JsonObject sharer : sharers.values()) {
                    list.add(sharer);
                }
                return PlatformServer.ok(list);
            case "DelDeviceSharer":
                PlatformState.User target = state.existing(str(body, "user_name"));
                for (int i = state.shares.size() - 1; i >= 0; i--) {
                    share = state.shares.get(i);
                    if (share.owner.equals(user.id) && share.target.equals(target.id)) {
                        shareOrCancel(state, user, state.device(share.deviceId), target, false);
                    }
                }
                return PlatformServer.ok();
            case "HandleUserDeviceShare": // {device_id, msg_id, handle_type 1 agree / 2 refuse}
                JsonObject invitation = null;
                for (PlatformState.SysMsg msg : state.sysMsgsOf(user)) {
                    if (msg.json.get("msg_id").getAsString().equals(str(body, "msg_id"))) {
                        invitation = msg.json;
                    }
                }
                JsonObject invited = invitation == null ? null : invitation.getAsJsonObject("msg_body");
                share = invited == null ? null : state.share(str(invited, "sender_id"), str(body, "device_id"), user.id);
                if (share == null || share.state != 0) {
                    throw new PlatformState.Fail(PlatformState.ERR_NO_MESSAGE);
                }
                boolean agree = num(body, "handle_type") == 1;
                share.state = agree ? 1 : 2;
                invitation.addProperty("status", agree ? 1 : 2);
                notify(state, user, state.device(share.deviceId), state.userById(share.owner), agree ? RECEIVER_ACCEPT : RECEIVER_REFUSE);
                return PlatformServer.ok();
            case "UserDeviceShareDel": // the receiver leaves a shared device
                PlatformState.Device device = state.device(str(body, "device_id"));
                share = state.share(String.valueOf(device.owner), device.id, user.id);
                if (share == null) {
                    throw new PlatformState.Fail(PlatformState.ERR_NOT_OWNER);
                }
                state.shares.remove(share);
                notify(state, user, device, state.userById(share.owner), SHARER_CANCEL_SHARE);
                return PlatformServer.ok();
            case "GetSysMsgList": // {end_time ms (0: now), num}, newest first
                long end = body.has("end_time") && body.get("end_time").getAsLong() > 0 ? body.get("end_time").getAsLong() : Long.MAX_VALUE;
                for (PlatformState.SysMsg msg : state.sysMsgsOf(user)) {
                    if (msg.json.get("create_time").getAsLong() < end && list.size() < num(body, "num")) {
                        list.add(msg.json);
                    }
                }
                return PlatformServer.ok(list);
            case "GetSysMsgAbstract":
                List<PlatformState.SysMsg> msgs = state.sysMsgsOf(user);
                return PlatformServer.ok(msgs.isEmpty() ? null : msgs.get(0).json);
            case "SetSysMsgRead": // the message and all older ones
                boolean older = false;
                for (PlatformState.SysMsg msg : state.sysMsgsOf(user)) {
                    older |= msg.json.get("msg_id").getAsString().equals(str(body, "msg_id"));
                    if (older) {
                        msg.json.addProperty("read", true);
                    }
                }
                return PlatformServer.ok();
            case "DeleteSystemMsg": // {all, ids}
                boolean all = body.has("all") && body.get("all").getAsBoolean();
                List<String> ids = strings(body, "ids");
                for (Iterator<PlatformState.SysMsg> it = state.sysMsgs.iterator(); it.hasNext(); ) {
                    PlatformState.SysMsg msg = it.next();
                    if (msg.userId.equals(user.id) && (all || ids.contains(msg.json.get("msg_id").getAsString()))) {
                        it.remove();
                    }
                }
                return PlatformServer.ok();
            case "GetDevMsgAbstract": // {device_ids, msg_type 0 = all}: the newest alarm of each device
                for (String id : strings(body, "device_ids")) {
                    JsonObject newest = null;
                    for (JsonObject alarm : alarmsOf(state, user, id)) {
                        if (num(body, "msg_type") == 0 || num(alarm, "msg_type") == num(body, "msg_type")) {
                            newest = alarm;
                        }
                    }
                    if (newest != null) {
                        list.add(state.alarmFor(user, newest));
                    }
                }
                return PlatformServer.ok(list);
            case "GetDevMsgList": // {device_id, end_time ms (0: now), num}, newest first
                long before = body.has("end_time") && body.get("end_time").getAsLong() > 0 ? body.get("end_time").getAsLong() : Long.MAX_VALUE;
                List<JsonObject> alarms = alarmsOf(state, user, str(body, "device_id"));
                for (int i = alarms.size() - 1; i >= 0 && list.size() < num(body, "num"); i--) {
                    if (alarms.get(i).get("create_time").getAsLong() < before) {
                        list.add(state.alarmFor(user, alarms.get(i)));
                    }
                }
                return PlatformServer.ok(list);
            case "SetDevMsgReadTime": // {device_id, read_time ms}
                state.alarmReadTimes.put(user.id + "/" + str(body, "device_id"), body.get("read_time").getAsLong());
                return PlatformServer.ok();
            case "GetMsgPushStatus":
                JsonObject status = new JsonObject();
                status.addProperty("status", user.pushStatus);
                return PlatformServer.ok(status);
            default: // SetMsgPushStatus
                user.pushStatus = num(body, "status");
                return PlatformServer.ok();
        }
    }

    private static List<JsonObject> alarmsOf(PlatformState state, PlatformState.User user, String deviceId) {
        List<JsonObject> list = new ArrayList<>();
        PlatformState.Device device = state.devices.get(deviceId);
        if (device != null && state.viewers(device).contains(user)) {
            for (JsonObject alarm : state.alarms) {
                if (deviceId.equals(str(alarm, "device_id"))) {
                    list.add(alarm);
                }
            }
        }
        return list;
    }

    /**
     * Invites the target to the owner's device, or ends the share; the target gets the message.
     */
    private static void shareOrCancel(PlatformState state, PlatformState.User owner, PlatformState.Device device,
                                      PlatformState.User target, boolean share) {
        PlatformState.Share existing = state.share(owner.id, device.id, target.id);
        if (share) {
            if (target == owner) {
                throw new PlatformState.Fail(PlatformState.ERR_NOT_OWNER);
            }
            if (existing != null && existing.state != 2) {
                return;
            }
            state.shares.remove(existing);
            state.shares.add(new PlatformState.Share(owner.id, device.id, target.id));
            notify(state, owner, device, target, OWN_SHARE_DEVICE);
        } else if (existing != null) {
            state.shares.remove(existing);
            notify(state, owner, device, target, OWNER_CANCEL_SHARE);
        }
    }

    /**
     * A share message from sender to receiver about the device.
     */
    private static void notify(PlatformState state, PlatformState.User sender, PlatformState.Device device,
                               PlatformState.User receiver, int action) {
        JsonObject body = new JsonObject();
        body.addProperty("device_id", device.id);
        body.addProperty("device_name", device.alias);
        body.addProperty("sender_id", sender.id);
        body.addProperty("sender_name", sender.name);
        body.addProperty("receiver_name", receiver.name);
        body.addProperty("action", action);
        state.addSysMsg(receiver, MSG_TYPE_SHARE, body);
    }
}
