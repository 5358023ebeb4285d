/*
 * Account commands of the cloud platform stand-in: registration with a verification code it
 * issues, login with the registered password, password reset and change, user info and portrait,
 * trusted-terminal codes.
 */
package com.velravik.host.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static com.velravik.host.platform.PlatformState.body;
import static com.velravik.host.platform.PlatformState.num;
import static com.velravik.host.platform.PlatformState.str;
import static com.velravik.host.platform.PlatformState.strings;

class AccountHandlers implements PlatformServer.Handler {

    private static final String[] CMDS = {"UserReg", "VerifyUserName", "UserRegCheck", "UserForgetPwd", "UserForgetPwdCheck",
            "UserLogin", "UserLogout", "RefreshAccessToken", "UserInfo", "UserInfos", "UserEdit", "UserSetPhoto",
            "CommonDeviceRecord", "CommonDeviceRecordCheck"};

    /**
     * The user type each pending registration asked for.
     */
    private final Map<String, Integer> mRegTypes = new HashMap<>();

    static void register() {
        AccountHandlers handlers = new AccountHandlers();
        for (String cmd : CMDS) {
            PlatformServer.on(cmd, handlers);
        }
    }

    @Override
    public JsonObject handle(JsonObject request, PlatformState state) {
        JsonObject body = body(request);
        String name = str(body, "user_name");
        PlatformState.User user;
        switch (str(request, "cmd")) {
            case "UserReg":
                if (state.users.containsKey(name)) {
                    throw new PlatformState.Fail(PlatformState.ERR_ACCOUNT_EXISTS);
                }
                mRegTypes.put(name, num(body, "user_type"));
                state.issueCode(name);
                return PlatformServer.ok();
            case "VerifyUserName":
                state.checkCode(name, str(body, "verify_code"));
                return PlatformServer.ok();
            case "UserRegCheck":
                if (state.users.containsKey(name)) {
                    throw new PlatformState.Fail(PlatformState.ERR_ACCOUNT_EXISTS);
                }
                state.checkCode(name, str(body, "verify_code"));
                state.codes.remove(name);
                Integer type = mRegTypes.remove(name);
                state.addUser(name, str(body, "user_pass"), type == null ? 0 : type);
                return PlatformServer.ok();
            case "UserForgetPwd":
            case "CommonDeviceRecord":
                state.issueCode(state.existing(name).name);
                return PlatformServer.ok();
            case "UserForgetPwdCheck":
                user = state.existing(name);
                state.checkCode(name, str(body, "verify_code"));
                state.codes.remove(name);
                user.pass = str(body, "new_pass");
                return PlatformServer.ok();
            case "CommonDeviceRecordCheck":
                user = state.caller(request);
                state.checkCode(user.name, str(body, "check_code"));
                state.codes.remove(user.name);
                return PlatformServer.ok();
            case "UserLogin":
                user = state.existing(name);
                if (!user.pass.equals(str(body, "user_pass"))) {
                    throw new PlatformState.Fail(PlatformState.ERR_PASSWORD);
                }
                JsonObject login = new JsonObject();
                login.addProperty("user_id", user.id);
                login.addProperty("access_token", state.newToken(user));
                return PlatformServer.ok(login);
            case "UserLogout":
                state.caller(request);
                state.tokens.remove(str(request, "token"));
                return PlatformServer.ok();
            case "RefreshAccessToken":
                user = state.caller(request);
                state.tokens.remove(str(request, "token"));
                JsonObject token = new JsonObject();
                token.addProperty("access_token", state.newToken(user));
                return PlatformServer.ok(token);
            case "UserInfo":
                JsonArray one = new JsonArray();
                one.add(info(name == null ? state.caller(request) : state.existing(name)));
                return PlatformServer.ok(one);
            case "UserInfos":
                JsonArray infos = new JsonArray();
                for (String each : strings(body, "user_names")) {
                    if (state.users.containsKey(each)) {
                        infos.add(info(state.users.get(each)));
                    }
                }
                for (String id : strings(body, "user_ids")) {
                    if (state.userById(id) != null) {
                        infos.add(info(state.userById(id)));
                    }
                }
                return PlatformServer.ok(infos);
            case "UserEdit":
                state.caller(request).pass = str(body, "user_pass");
                return PlatformServer.ok();
            default: // UserSetPhoto: {photo: base64 image} -> {photo_url}
                user = state.caller(request);
                user.photoUrl = state.putFile("portrait-" + user.id + ".jpg", Base64.getMimeDecoder().decode(str(body, "photo")));
                JsonObject photo = new JsonObject();
                photo.addProperty("photo_url", user.photoUrl);
                return PlatformServer.ok(photo);
        }
    }

    static JsonObject info(PlatformState.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("user_type", user.type);
        info.addProperty("user_name", user.name);
        info.addProperty("like_name", user.likeName);
        info.addProperty("photo_url", user.photoUrl);
        info.addProperty("sign_text", user.signText);
        return info;
    }
}
