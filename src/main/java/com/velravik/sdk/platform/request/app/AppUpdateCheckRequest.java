/*
 * Builds an AppUpdateCheck request for the V3 base class, copying every constructor argument
 * except request_id into a nested body object.
 */
package com.velravik.sdk.platform.request.app;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class AppUpdateCheckRequest extends V3BaseRequest {

    public Body body = new Body();

    /**
     * request_id goes only to the V3BaseRequest constructor along with the command name; the array
     * and strings are stored as given, so a caller that changes patch_versions afterwards changes
     * the request.
     */
    public AppUpdateCheckRequest(int request_id, String version_name, int version_code,
                                 String client_id, int client_type, int[] patch_versions, int channel_code,
                                 String current_apk_md5, long update_time, String terminal_did,
                                 String terminal_vender, String terminal_model, String terminal_os_byte,
                                 String terminal_os_ver) {
        super("AppUpdateCheck", request_id);
        body.version_name = version_name;
        body.version_code = version_code;
        body.client_id = client_id;
        body.client_type = client_type;
        body.patch_versions = patch_versions;
        body.channel_code = channel_code;
        body.current_apk_md5 = current_apk_md5;
        body.update_time = update_time;
        body.terminal_did = terminal_did;
        body.terminal_vender = terminal_vender;
        body.terminal_model = terminal_model;
        body.terminal_os_byte = terminal_os_byte;
        body.terminal_os_ver = terminal_os_ver;
    }

    /**
     * Always true, so the wrapper's get() never returns ParameterError for this request, and null
     * strings or a null patch_versions pass through.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    /**
     * Private type held in a public field, so outside code can reach the field but cannot name its
     * type.
     */
    private class Body {
        public String version_name;
        public int version_code;
        public String client_id;
        public int client_type;
        public int[] patch_versions;
        public int channel_code;
        public String current_apk_md5;
        public long update_time;
        public String terminal_did;
        public String terminal_vender;
        public String terminal_model;
        public String terminal_os_byte;
        public String terminal_os_ver;
    }
}
