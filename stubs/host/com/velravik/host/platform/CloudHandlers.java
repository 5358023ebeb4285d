/*
 * Cloud-service, country-code and app-version commands of the cloud platform stand-in. Billing
 * answers unpaid: auto-pay unsupported and no paid cloud service, unless test code sets
 * User.autoPay or PlatformState.cloudServices.
 */
package com.velravik.host.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.velravik.host.platform.PlatformState.body;
import static com.velravik.host.platform.PlatformState.str;
import static com.velravik.host.platform.PlatformState.strings;

class CloudHandlers implements PlatformServer.Handler {

    private static final String[] CMDS = {"AutoPaySupport", "GetActivityServiceList", "GetFreeServiceState", "GetClientToken",
            "UserCloudInfo", "UserCloudInfo_v2", "GetCountryCodes", "GetCurrentCountryCode", "AppUpdateCheck"};

    static void register() {
        CloudHandlers handlers = new CloudHandlers();
        for (String cmd : CMDS) {
            PlatformServer.on(cmd, handlers);
        }
    }

    @Override
    public JsonObject handle(JsonObject request, PlatformState state) {
        JsonObject body = body(request);
        JsonObject answer = new JsonObject();
        switch (str(request, "cmd")) {
            case "GetCountryCodes":
                return PlatformServer.ok(state.countryCodes);
            case "GetCurrentCountryCode":
                for (JsonElement code : state.countryCodes) {
                    if (code.getAsJsonObject().get("is_default").getAsBoolean()) {
                        return PlatformServer.ok(code);
                    }
                }
                return PlatformServer.ok();
            case "AppUpdateCheck":
                return PlatformServer.ok(state.appVersion);
            default:
                break;
        }
        PlatformState.User user = state.caller(request);
        switch (str(request, "cmd")) {
            case "AutoPaySupport":
                answer.addProperty("state", user.autoPay ? 1 : 0);
                return PlatformServer.ok(answer);
            case "GetActivityServiceList":
                return PlatformServer.ok(user.autoPay ? state.activities : new JsonArray());
            case "GetFreeServiceState":
                answer.addProperty("state", 0);
                return PlatformServer.ok(answer);
            case "GetClientToken":
                answer.addProperty("client_token", "client-" + user.id);
                return PlatformServer.ok(answer);
            default: // UserCloudInfo(_v2): {device_ids} -> the paid services of those devices
                JsonArray services = new JsonArray();
                for (String id : strings(body, "device_ids")) {
                    JsonArray paid = state.cloudServices.get(id);
                    if (paid != null) {
                        services.addAll(paid);
                    }
                }
                return PlatformServer.ok(services);
        }
    }
}
