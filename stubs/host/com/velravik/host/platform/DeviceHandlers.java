/*
 * Device commands of the cloud platform stand-in: the account's device list, add, delete, rename,
 * added/online state, base info, suspend, a hub's sub-devices, and firmware check with download
 * and update orders.
 */
package com.velravik.host.platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.velravik.host.platform.PlatformState.body;
import static com.velravik.host.platform.PlatformState.num;
import static com.velravik.host.platform.PlatformState.str;
import static com.velravik.host.platform.PlatformState.strings;

class DeviceHandlers implements PlatformServer.Handler {

    private static final String[] CMDS = {"UserDeviceList", "UserDeviceAdd", "UserDeviceDel", "UserDeviceEdit", "DeviceCheckIsAdded",
            "DeviceInfo", "SetSuspend", "SetLocation", "DeviceRomCheck", "IpcRomDownload", "IpcRomUpdate", "HubSubDeviceList"};

    static void register() {
        DeviceHandlers handlers = new DeviceHandlers();
        for (String cmd : CMDS) {
            PlatformServer.on(cmd, handlers);
        }
    }

    @Override
    public JsonObject handle(JsonObject request, PlatformState state) {
        JsonObject body = body(request);
        PlatformState.User user = state.caller(request);
        String cmd = str(request, "cmd");
        PlatformState.Device device;
        JsonArray list = new JsonArray();
        switch (cmd) {
            case "UserDeviceList":
                int pageSize = Math.max(num(body, "page_size"), 1);
                int skip = (Math.max(num(body, "page"), 1) - 1) * pageSize;
                for (PlatformState.Device each : state.devices.values()) {
                    if (state.viewers(each).contains(user) && skip-- <= 0 && list.size() < pageSize) {
                        list.add(json(state, each));
                    }
                }
                return PlatformServer.ok(list);
            case "UserDeviceAdd":
                device = state.device(str(body, "device_id"));
                if (device.owner != null) {
                    throw new PlatformState.Fail(PlatformState.ERR_DEVICE_ADDED);
                }
                device.owner = user.id;
                if (str(body, "like_name") != null && !str(body, "like_name").isEmpty()) {
                    device.alias = str(body, "like_name");
                }
                return PlatformServer.ok();
            case "UserDeviceDel":
                device = state.owned(user, str(body, "device_id"));
                device.owner = null;
                for (int i = state.shares.size() - 1; i >= 0; i--) {
                    if (state.shares.get(i).deviceId.equals(device.id)) {
                        state.shares.remove(i);
                    }
                }
                return PlatformServer.ok();
            case "UserDeviceEdit":
                state.owned(user, str(body, "device_id")).alias = str(body, "like_name");
                return PlatformServer.ok();
            case "DeviceCheckIsAdded":
                for (String id : strings(body, "device_ids")) {
                    device = state.devices.get(id);
                    JsonObject added = new JsonObject();
                    added.addProperty("device_id", id);
                    added.addProperty("existed", device == null ? 0 : 1);
                    added.addProperty("added", device == null || device.owner == null ? 0 : device.owner.equals(user.id) ? 1 : 2);
                    added.addProperty("online", device == null ? 0 : device.onlineType);
                    added.addProperty("owner_name", device == null || device.owner == null ? "" : state.userById(device.owner).name);
                    list.add(added);
                }
                return PlatformServer.ok(list);
            case "DeviceInfo":
                for (String id : strings(body, "device_ids")) {
                    device = state.devices.get(id);
                    if (device != null) {
                        JsonObject info = new JsonObject();
                        info.addProperty("device_id", id);
                        info.addProperty("photo_path", "");
                        info.addProperty("product_mode", device.productMode);
                        info.addProperty("factory_name", device.factoryName);
                        info.addProperty("factory_website", "");
                        info.addProperty("factory_mall_site", "");
                        info.addProperty("factory_logo_path", "");
                        info.add("product_types", new Gson().toJsonTree(device.productTypes));
                        JsonArray nets = new JsonArray();
                        nets.add(1);
                        nets.add(3);
                        info.add("supported_nets", nets);
                        info.addProperty("is_media", device.channels > 0);
                        list.add(info);
                    }
                }
                return PlatformServer.ok(list);
            case "SetSuspend":
                visible(state, user, str(body, "device_id")).suspendLevel = num(body, "level");
                return PlatformServer.ok();
            case "SetLocation":
                for (String id : strings(body, "device_ids")) {
                    visible(state, user, id).location = str(body, "location");
                }
                return PlatformServer.ok();
            case "DeviceRomCheck":
                String[] rom = state.rom(state.latestRom);
                for (String id : strings(body, "device_ids")) {
                    device = visible(state, user, id);
                    JsonObject check = new JsonObject();
                    check.addProperty("device_id", id);
                    check.addProperty("device_rom_cur_ver", device.romVersion);
                    check.addProperty("device_rom_new_ver", state.latestRom);
                    check.addProperty("device_rom_change_log", "Firmware " + state.latestRom);
                    check.addProperty("device_rom_status", device.romVersion.equals(state.latestRom) ? 0
                            : state.latestRom.equals(device.downloadedRom) ? 4 : 1);
                    check.addProperty("rom_md5", rom[1]);
                    check.addProperty("down_url", rom[0]);
                    list.add(check);
                }
                return PlatformServer.ok(list);
            case "IpcRomDownload":
                state.owned(user, str(body, "device_id")).downloadedRom = str(body, "rom_version");
                return PlatformServer.ok();
            case "HubSubDeviceList":
                visible(state, user, str(body, "hub_device_id"));
                for (PlatformState.Device each : state.devices.values()) {
                    if (str(body, "hub_device_id").equals(each.hubId) && each.owner != null) {
                        list.add(json(state, each));
                    }
                }
                return PlatformServer.ok(list);
            default: // IpcRomUpdate: a camera that fetches its own firmware installs it, others the one offered
                device = state.owned(user, str(body, "device_id"));
                if (device.downloadedRom != null) {
                    device.romVersion = device.downloadedRom;
                    device.downloadedRom = null;
                } else if (!device.features.contains("upgrade_video_pt2dev")) {
                    device.romVersion = state.latestRom;
                }
                return PlatformServer.ok();
        }
    }

    private static PlatformState.Device visible(PlatformState state, PlatformState.User user, String deviceId) {
        PlatformState.Device device = state.device(deviceId);
        if (!state.viewers(device).contains(user)) {
            throw new PlatformState.Fail(PlatformState.ERR_NOT_OWNER);
        }
        return device;
    }

    /**
     * A device as the account's device list sends it (the SDK's Device entity).
     */
    private static JsonObject json(PlatformState state, PlatformState.Device device) {
        PlatformState.User owner = state.userById(device.owner);
        JsonObject json = new JsonObject();
        json.addProperty("device_id", device.id);
        json.addProperty("device_type", device.deviceType);
        json.addProperty("like_name", device.alias);
        json.add("product_types", new Gson().toJsonTree(device.productTypes));
        json.addProperty("online_type", device.suspendLevel > 0 ? 2 : device.onlineType);
        JsonArray features = new JsonArray();
        for (String feature : device.features) {
            features.add(feature);
        }
        json.add("features", features);
        json.addProperty("channel_num", device.channels);
        json.addProperty("owner_account", owner.name);
        json.addProperty("owner_alias", owner.likeName);
        json.addProperty("hub_device_id", device.hubId == null ? device.id : device.hubId);
        json.add("thumb_urls", new JsonArray());
        json.addProperty("product_config", device.productConfig.toString());
        return json;
    }
}
