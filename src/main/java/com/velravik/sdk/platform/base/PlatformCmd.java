/*
 * Defines public static final String constants, each holding one command name such as "UserAuth"
 * or "GetDeviceConfig". The class has no state and no methods, so its members can be read in any
 * order. Many names with a V4_, V5_ or NEW_VER_ prefix hold the same text as an unprefixed name:
 * USER_REG and V4_USER_REG are both "UserRegRequest". Those prefixes separate references in code,
 * not the string itself. Because each field is a constant variable, its value is copied into every
 * class that reads it, so changing a value means rebuilding those classes.
 */
package com.velravik.sdk.platform.base;

/**
 * Equal string literals are interned, so aliases such as GET_PUSH_LIST and V4_GET_PUSH_LIST are
 * the same String object and match under both == and equals. A switch cannot list two aliases as
 * separate case labels, because they would be duplicate labels.
 */
public class PlatformCmd {

    /**
     * Three distinct registration strings exist: this "UserRegV2", USER_REG's "UserRegRequest" and
     * V5_USER_REG's "UserReg", so choosing among them changes the text that is produced.
     */
    public static final String USER_REG_V2 = "UserRegV2";
    public static final String USER_REG = "UserRegRequest";
    public static final String V4_USER_REG = "UserRegRequest";
    public static final String USER_REG_CHECK = "UserRegCheck";
    /**
     * VERIFY_USER_NAME, V4_VERIFY_USER_NAME and V5_VERIFY_USER_NAME all hold "VerifyUserName".
     */
    public static final String VERIFY_USER_NAME = "VerifyUserName";
    public static final String V4_VERIFY_USER_NAME = "VerifyUserName";
    public static final String USER_EDIT = "UserEdit";
    public static final String V5_USER_EDIT = "UserEdit";
    /**
     * The field name says FORGOT but the value says "Forget". The value is the same as
     * V5_USER_FORGET_PWD_CHECK, and any text comparison uses the value, not the field name.
     */
    public static final String USER_FORGOT_PASSWORD_CHECK = "UserForgetPwdCheck";
    public static final String USER_FORGOT_PASSWORD = "UserForgetPwd";
    /**
     * "UserAuth" is a different string from V5_USER_LOGIN's "UserLogin", so the two cannot be
     * swapped for each other.
     */
    public static final String USER_AUTH = "UserAuth";
    public static final String USER_HB = "UserHb";
    public static final String USER_INFO = "UserInfo";
    public static final String USER_INFOS = "UserInfos";
    public static final String USER_RECORD_LIST = "UserRecordList";
    public static final String USER_LOGOUT = "UserLogout";
    public static final String USER_SET_LIKE_NAME = "UserSetLikeName";
    public static final String USER_SET_PHOTO = "UserSetPhoto";
    public static final String USER_SET_SIGN = "UserSetSign";
    public static final String GET_CLOUD_SERVICES = "GetCloudServices";
    public static final String MY_DEVICE_LIST = "MyDeviceList";
    public static final String USER_DEVICE_LIST = "UserDeviceList";
    /**
     * V4_GET_PUSH_LIST and GET_PUSH_LIST are the same string, while GET_PUSH_LIST_V2 differs by
     * its "V2" suffix.
     */
    public static final String V4_GET_PUSH_LIST = "GetPushList";
    public static final String GET_PUSH_LIST = "GetPushList";
    public static final String GET_PUSH_LIST_V2 = "GetPushListV2";
    public static final String GET_SYS_PUSH_LIST = "GetSysPushList";
    public static final String V4_GET_SYS_PUSH_LIST = "GetSysPushList";
    /**
     * This field and the two after it exist only with the V4_ prefix, with no unprefixed twin
     * holding the same text.
     */
    public static final String V4_GET_DEVICE_PUSH_LIST = "GetDevicePushList";
    public static final String V4_GET_DEVICE_REPORT_DATA = "GetDeviceReportData";
    public static final String V4_IOT_RUN_CMD = "IotRunCmd";
    public static final String GET_DEVICE_FEATURE = "GetDeviceFeature";
    public static final String V4_GET_DEVICE_FEATURE = "GetDeviceFeature";
    public static final String GET_DEVICE_CMD = "GetDeviceCmd";
    public static final String GET_DEVICE_CONFIG = "GetDeviceConfig";
    public static final String SET_DEVICE_CONFIG = "SetDeviceConfig";
    /**
     * The private config pair differs from GET_DEVICE_CONFIG and SET_DEVICE_CONFIG only by the
     * "Private" word in the value.
     */
    public static final String GET_PRIVATE_DEVICE_CONFIG = "GetPrivateDeviceConfig";
    public static final String SET_PRIVATE_DEVICE_CONFIG = "SetPrivateDeviceConfig";
    public static final String GET_DEVICE_ONLINE_INFO = "GetDeviceOnlineInfo";
    public static final String GET_DEVICE_SERVERS = "GetDeviceServers";
    public static final String CHECK_DEVICE_STREAM_TYPE = "CheckDeviceStreamType";
    public static final String VELRAVIK_DNS_ANALYSIS = "VelravikDnsAnalysis";
    public static final String GET_POS_INFO = "GetPosInfo";
    public static final String DEL_DEVICE_SHARER = "DelDeviceSharer";
    public static final String LIST_DEVICE_SHARER = "ListDeviceSharer";
    public static final String DEVICE_INFO = "DeviceInfo";
    public static final String V4_DEVICE_INFO = "DeviceInfo";
    public static final String QUERY_DEVICES_STATE = "QueryDeviceState";
    public static final String QUERY_A = "QueryA";
    public static final String PUT_LOGS = "PutLogs";
    /**
     * DEVICE_ROM_CHECK and V4_DEVICE_ROM_CHECK share "DeviceRomCheck", and DEVICE_ROM_CHECK_V2 is
     * a separate string.
     */
    public static final String DEVICE_ROM_CHECK = "DeviceRomCheck";
    public static final String V4_DEVICE_ROM_CHECK = "DeviceRomCheck";
    /**
     * Four separate read-marking strings appear in this class: "PushSetRead" here and in
     * V4_PUSH_SET_READ, "SysPushSetRead", "SetSysMsgReadV2" and V5_SET_SYS_MSG_READ's
     * "SetSysMsgRead".
     */
    public static final String PUSH_SET_READ = "PushSetRead";
    public static final String V4_PUSH_SET_READ = "PushSetRead";
    public static final String V4_SYS_PUSH_SET_READ = "SysPushSetRead";
    /**
     * This field is named in mixed case rather than upper case, so references must use exactly
     * DeleteSystemMsg. Its value equals V5_DELETE_SYS_MSG.
     */
    public static final String DeleteSystemMsg = "DeleteSystemMsg";
    public static final String SET_SYS_MSG_READ = "SetSysMsgReadV2";
    public static final String PUSH_MSG_ADV_LIST = "PushMsgAdvList";
    /**
     * "RomUpdate" differs from ROM_UPDATE's "RomUpdateService" and from IPC_ROM_UPDATE's
     * "IpcRomUpdate", giving three distinct update strings.
     */
    public static final String IOT_ROM_UPDATE = "RomUpdate";
    /**
     * The value ends in "_v2", lower case with an underscore, unlike the "V2" endings elsewhere. A
     * case-sensitive comparison such as String.equals would not match "UserCloudInfoV2".
     */
    public static final String USER_CLOUD_INFO_V2 = "UserCloudInfo_v2";
    public static final String USER_DEVICES_SHARE_LIST = "UserDevicesShareList";
    public static final String DEVICE_ORDER_CLOUD_ADD = "DeviceOrderCloudAdd";
    public static final String GET_REGION_CODES = "GetRegionCodes";
    public static final String DEVICE_GET_CLOUD_STATE = "DeviceGetCloudState";
    public static final String DEVICE_GET_UPDATE_CLOUD_INFO = "DeviceGetUpdateCloudInfo";
    public static final String GET_SERVICES_PRICE_INFO = "GetServicesPriceInfo";
    public static final String GET_USER_SERVICES_PRICE_INFO = "GetUserServicesPriceInfo";
    /**
     * This holds the same "SwapUserServicesPrice" text as NEW_VER_SWAP_USER_SERVICES_PRICE.
     */
    public static final String SWAP_USER_SERVICE_SPRICE = "SwapUserServicesPrice";
    public static final String DEVICE_RENEW_CLOUD_SERVICES = "DeviceRenewCloudServices";
    public static final String USER_CLOUD_TOKEN = "UserCloudToken";
    public static final String USER_DEVICE_CLOUD_TOKEN = "UserDeviceCloudToken";
    public static final String USER_DEVICE_DETAIL_INFO = "UserDeviceDetailInfo";
    public static final String V4_USER_DEVICE_DETAIL_INFO = "UserDeviceDetailInfo";
    public static final String USER_DEVICE_EDIT = "UserDeviceEdit";
    public static final String V4_USER_DEVICE_EDIT = "UserDeviceEdit";
    public static final String USER_DEVICE_DEL = "UserDeviceDel";
    public static final String V4_USER_DEVICE_DEL = "UserDeviceDel";
    public static final String USER_DEVICE_ADD = "UserDeviceAdd";
    public static final String V4_USER_DEVICE_ADD = "UserDeviceAdd";
    public static final String USER_DEVICE_RECORD_INFO = "UserDeviceRecordInfo";
    /**
     * "UserDeviceRecordInfo_v2" is distinct from USER_DEVICE_RECORD_INFO and from
     * USER_DEVICE_GET_RECORD_INFO's "UserDeviceGetRecordInfo".
     */
    public static final String USER_DEVICE_RECORD_INFO_V2 = "UserDeviceRecordInfo_v2";
    public static final String USER_DEVICE_RECORD_LIST = "UserDeviceRecordList";
    public static final String USER_DEVICE_SERVICES_APPLY = "UserDeviceServicesApply";
    public static final String USER_DEVICE_SERVICES_GET = "UserDeviceServicesGet";
    /**
     * GET_USER_CLOUD_INFO and NEW_VER_USER_CLOUD_INFO share "UserCloudInfo", which is not equal to
     * USER_CLOUD_INFO_V2.
     */
    public static final String GET_USER_CLOUD_INFO = "UserCloudInfo";
    public static final String NEW_VER_USER_CLOUD_INFO = "UserCloudInfo";
    /**
     * Most NEW_VER_ values repeat an unprefixed field. For example, this one equals
     * USER_GET_UPDATE_CLOUD_INFO and NEW_VER_USER_ORDER_CLOUD_ADD equals USER_ORDER_CLOUD_ADD.
     */
    public static final String NEW_VER_USER_GET_UPDATE_CLOUD_INFO = "UserGetUpdateCloudInfo";
    /**
     * "GetUserServicePriceInfo" is not an alias of GET_USER_SERVICES_PRICE_INFO. The two values
     * differ by one letter, "Service" against "Services", so they compare unequal.
     */
    public static final String NEW_VER_GET_USER_SERVICE_PRICE_INFO = "GetUserServicePriceInfo";
    public static final String NEW_VER_USER_ORDER_CLOUD_LIST = "UserOrderCloudList";
    public static final String NEW_VER_USER_ORDER_CLOUD_ADD = "UserOrderCloudAdd";
    public static final String NEW_VER_SWAP_USER_SERVICES_PRICE = "SwapUserServicesPrice";
    public static final String NEW_VER_BIND_SERVICE_TO_DEVICE = "BindServiceToDevice";
    public static final String NEW_VER_GET_DOWNLOAD_OBJECT_INFO = "GetDownLoadObjectInfo";
    public static final String GET_SYS_MSG_LIST_V2 = "GetSysMsgListV2";
    public static final String USER_GET_UPDATE_CLOUD_INFO = "UserGetUpdateCloudInfo";
    public static final String USER_ORDER_CLOUD_ADD = "UserOrderCloudAdd";
    public static final String GET_FREE_SERVICE = "GetFreeService";
    public static final String SET_FREE_SERVICE = "SetFreeService";
    /**
     * The value has a lower-case t in "type", and String.equals is case-sensitive, so
     * "ServiceTypeList" would not match it.
     */
    public static final String SERVICE_TYPE_LIST = "ServicetypeList";
    public static final String MY_ALL_DEVICE_LIST = "MyAllDeviceList";
    public static final String BIND_SERVICE_TO_DEVICE = "BindServiceToDevice";
    public static final String GET_DOWN_LOAD_OBJECT_INFO = "GetDownLoadObjectInfo";
    public static final String GET_UPLOAD_OBJECT_INFO = "GetUploadObjectInfo";
    public static final String GET_OBJECTS_LIST = "GetObjectsList";
    public static final String OBJECT_DEL = "ObjectDel";
    public static final String QUITE_FAMILY = "QuiteFamily";
    public static final String OBJECT_MODIFY = "ObjectModify";
    /**
     * The two "_v2" object-info strings are distinct from GET_DOWN_LOAD_OBJECT_INFO and
     * GET_UPLOAD_OBJECT_INFO just above.
     */
    public static final String GET_DOWN_LOAD_OBJECT_INFO_V2 = "GetDownLoadObjectInfo_v2";
    public static final String GET_UPLOAD_OBJECT_INFO_V2 = "GetUploadObjectInfo_v2";
    public static final String OBJECT_ADD = "ObjectAdd";
    /**
     * These field names begin FAMLIY_, and FAMILT_DEL below is spelled that way too, while every
     * value begins "Family". References must use the field spelling as written.
     */
    public static final String FAMLIY_ADD_MEMBER = "FamilyAddMember";
    public static final String FAMLIY_CONFIRM_MEMBER = "FamilyConfirmMember";
    public static final String FAMLIY_EDIT_MEMBER = "FamilyEditMember";
    public static final String FAMLIY_DEL_MEMBER = "FamilyDelMember";
    public static final String FAMILY_ADD = "FamilyAdd";
    public static final String FAMILY_LIST_MEMBER = "FamilyListMember";
    public static final String FAMILT_DEL = "FamilyDel";
    public static final String FAMILY_EDIT = "FamilyEdit";
    public static final String FAMILY_LIST = "FamilyList";
    public static final String FAMILY_DEVICE_LIST = "FamilyDeviceList";
    public static final String SEARCH_FAMILY = "SearchFamily";
    public static final String REPORT_DOORBELL_STATE = "ReportDoorBellState";
    /**
     * REPORT_DOORBELL_STATE, V4_REPORT_DOORBELL_STATE and V5_REPORT_DOORBELL_STATE all hold
     * "ReportDoorBellState".
     */
    public static final String V4_REPORT_DOORBELL_STATE = "ReportDoorBellState";

    public static final String V5_REPORT_DOORBELL_STATE = "ReportDoorBellState";
    public static final String DOOR_BELL_STATE_LIST = "DoorBellStateList";
    public static final String GARAGE_DOOR_CONTROL = "GarageDoorControl";
    /**
     * The value carries a "Get" prefix that the field name lacks.
     */
    public static final String GARAGE_DOOR_STATE = "GetGarageDoorState";
    public static final String DEVICE_ORDER_CLOUD_LIST = "DeviceOrderCloudList";
    public static final String GET_USER_ORDER_CLOUD_LIST = "UserOrderCloudList";
    public static final String DEVICE_ROM_CHECK_V2 = "DeviceRomCheckV2";
    public static final String USER_ORDER_CLOUD_CHECK = "UserOrderCloudCheck";
    public static final String REMOVE_HOME_DEVICE = "RemoveHomeDevice";
    public static final String ADD_HOME_DEVICE = "AddHomeDevice";
    public static final String MY_HOME_DEVICE_LIST = "MyHomeDeviceList";
    public static final String SET_HOME_DEVICE = "SetHomeDevice";
    public static final String REMOVE_HOME = "RemoveHome";
    public static final String SET_HOME = "SetHome";
    public static final String GET_PAY_WEB_SERVERS = "GetPayWebServers";
    public static final String LIST_HOME = "ListHome";
    public static final String CREATE_HOME = "CreateHome";
    /**
     * The field name says SERVICES but the value says "Service".
     */
    public static final String GET_DANA_SERVICES_LIST = "GetDanaServiceList";
    public static final String HANDLE_HOME_INVITATION = "HandleHomeInvitation";
    public static final String INVITE_HOME_MEMBER = "InviteHomeMember";
    public static final String QUITE_HOME = "QuiteHome";
    public static final String REMOVE_HOME_AREA = "RemoveHomeArea";
    public static final String DEL_HOME_MEMBER = "DelHomeMember";
    public static final String SET_HOME_AREA = "SetHomeArea";
    public static final String LIST_HOME_AREA = "ListHomeArea";
    public static final String CREATE_HOME_AREA = "CreateHomeArea";
    public static final String SET_SUSPEND = "SetSuspend";
    public static final String LIST_HOME_MEMBER = "ListHomeMember";
    /**
     * SET_MEMRE_MARKS and SET_MEM_REMARKS both hold "SetMemRemarks", so they are the same interned
     * string and either one can be used.
     */
    public static final String SET_MEMRE_MARKS = "SetMemRemarks";
    public static final String SET_MEM_REMARKS = "SetMemRemarks";
    public static final String SET_MEM_STATUS = "SetMemStatus";
    public static final String SEARCH_HOME = "SearchHome";
    public static final String APPLY_HOME_MEMBER = "ApplyHomeMember";
    /**
     * The value is spelled "Applycation", matching the field name, and exact comparisons need that
     * spelling.
     */
    public static final String HANDLE_HOME_APPLYCATION = "HandleHomeApplycation";
    public static final String DEVICE_CHECK_IS_ADDED = "DeviceCheckIsAdded";
    public static final String V4_DEVICE_CHECK_IS_ADDED = "DeviceCheckIsAdded";
    /**
     * The field name ends in ADD while the value ends "Added", following the same pattern as
     * DEVICE_CHECK_IS_ADDED.
     */
    public static final String SENSOR_CHECK_IS_ADD = "SensorCheckIsAdded";
    public static final String APP_UPDATE_CHECK = "AppUpdateCheck";
    public static final String APP_VER_CHECK = "AppVerCheck";
    public static final String USER_GET_LIKE = "UserGetLike";
    public static final String V4_USER_GET_LIKE = "UserGetLike";
    public static final String USER_SET_LIKE = "UserSetLike";
    public static final String V4_USER_SET_LIKE = "UserSetLike";
    public static final String GET_COUNTRY_CODES = "GetCountryCodes";
    public static final String GET_CURRENT_COUNTRY_CODE = "GetCurrentCountryCode";
    /**
     * "UserRegCheckV2" is distinct from USER_REG_CHECK and V5_USER_REG_CHECK, which both hold
     * "UserRegCheck".
     */
    public static final String USER_REG_CHECK_V2 = "UserRegCheckV2";
    public static final String V4_USER_REG_CHECK_V2 = "UserRegCheckV2";
    public static final String GET_DATA_ARCHIVE_DAY = "GetDataArchiveDay";
    public static final String CHECK_MSG_IS_LINK_RECORD = "CheckMsgIsLinkRecord";
    public static final String GET_DATA_ARCHIVE_HOUR = "GetDataArchiveHour";
    public static final String GET_WEB_PLAY_URL = "GetWebPlayUrl";
    public static final String GET_STATISTICAL_CLOUD_INFO = "GetStatisticalCloudInfo";
    public static final String USER_DEVICE_SHARE = "UserDeviceShare";
    /**
     * Here the version is a suffix, not a prefix, but the value is identical to USER_DEVICE_SHARE.
     */
    public static final String USER_DEVICE_SHARE_V4 = "UserDeviceShare";
    public static final String HANDLE_USER_DEVICE_SHARE = "HandleUserDeviceShare";
    /**
     * "DeviceGetCloudState2" adds a bare 2 and is distinct from DEVICE_GET_CLOUD_STATE.
     */
    public static final String DEVICE_GET_CLOUD_STATE2 = "DeviceGetCloudState2";
    public static final String USER_DEVICE_SHARE_DEL = "UserDeviceShareDel";
    public static final String ROM_UPDATE = "RomUpdateService";
    public static final String GET_STATISTICAL_INFO = "GetStatisticalInfo";
    public static final String GET_SWAP_PRICE = "GetSwapPrice";
    public static final String USER_DEL_CLOUD_SERVICE = "UserDelCloudService";
    public static final String GET_SCENE_LIST = "GetSceneList";
    public static final String GET_SCENE_DEVICE_STATE = "GetSceneDeviceState";
    public static final String SET_SCENE = "SetScene";
    public static final String SET_SCENE_DEVICE_STATE = "SetSceneDeviceState";
    public static final String HUB_SUB_DEVICE_LIST = "HubSubDeviceList";
    public static final String HOMELIFE_DEVICE_STATE = "HomelifeDeviceState";
    public static final String SENSOR_DEVICE_LIST = "SensorDeviceList";
    public static final String SECURITY_GET = "SecurityGet";
    public static final String SECURITY_SET = "SecuritySet";
    public static final String USER_DEVICE_GET_RECORD_INFO = "UserDeviceGetRecordInfo";
    public static final String IPC_ROM_CHECK = "IpcRomCheck";
    public static final String IPC_ROM_DOWNLOAD = "IpcRomDownload";
    public static final String IPC_ROM_UPDATE = "IpcRomUpdate";
    public static final String RECORD_GET = "RecordGet";
    public static final String RECORD_SET = "RecordSet";
    public static final String RECORD_LIST = "RecordList";
    public static final String MY_UNION_HOME_DEVICE_LIST = "MyUnionHomeDeviceList";
    /**
     * This string and GET_SYS_MSG_LIST_V2 are distinct from V5_GET_SYS_MSG_ABSTRACT and
     * V5_GET_SYS_MSG_LIST, which have no "V2" ending.
     */
    public static final String GET_SYS_MSG_ABSTRACT_V2 = "GetSysMsgAbstractV2";
    public static final String ISSUE_ADD = "IssueAdd";
    public static final String ISSUE_ADD_ATT = "IssueAddAtt";
    public static final String ISSUE_LIST = "IssueList";


    /**
     * Most V5_ values repeat earlier fields: V5_USER_INFO equals USER_INFO and V5_USER_LOGOUT
     * equals USER_LOGOUT. "UserLogin" has no other field holding it.
     */
    public static final String V5_USER_LOGIN = "UserLogin";
    public static final String V5_USER_INFO = "UserInfo";
    public static final String V5_USER_LOGOUT = "UserLogout";
    public static final String V5_USER_FORGET_PWD = "UserForgetPwd";
    public static final String V5_USER_FORGET_PWD_CHECK = "UserForgetPwdCheck";
    public static final String V5_USER_INFOS = "UserInfos";
    public static final String V5_USER_SET_PHOTO = "UserSetPhoto";
    public static final String V5_USER_SET_SIGN = "UserSetSign";
    public static final String V5_AUTO_PAY_SUPPORT = "AutoPaySupport";
    public static final String V5_GET_DEVICE_WIFI_PASS = "GetDeviceWifiPass";

    /**
     * The field name spells LICKNAME, but the value "UserSetLikeName" is the same as
     * USER_SET_LIKE_NAME.
     */
    public static final String V5_USER_SET_LICKNAME = "UserSetLikeName";

    /**
     * "UserReg" is a third registration string, equal to neither USER_REG nor USER_REG_V2.
     */
    public static final String V5_USER_REG = "UserReg";
    public static final String V5_USER_REG_CHECK = "UserRegCheck";
    public static final String V5_VERIFY_USER_NAME = "VerifyUserName";
    public static final String V5_GET_DEV_MSG_LIST = "GetDevMsgList";
    public static final String V5_GET_DEV_MSG_ABSTRACT = "GetDevMsgAbstract";

    /**
     * Each unprefixed device-message field in this group equals its V5_ partner. For example,
     * SET_DEV_MSG_READ_TIME and V5_SET_DEV_MSG_READTIME both hold "SetDevMsgReadTime".
     */
    public static final String GET_DEV_MSG_ABSTRACT = "GetDevMsgAbstract";
    public static final String SET_DEV_MSG_READ_TIME = "SetDevMsgReadTime";
    public static final String GET_DEV_MSG_LIST = "GetDevMsgList";
    public static final String V5_SET_DEV_MSG_READTIME = "SetDevMsgReadTime";
    public static final String V5_GET_SYS_MSG_LIST = "GetSysMsgList";
    public static final String V5_GET_SYS_MSG_ABSTRACT = "GetSysMsgAbstract";
    public static final String V5_SET_SYS_MSG_READ = "SetSysMsgRead";
    public static final String V5_DELETE_SYS_MSG = "DeleteSystemMsg";
    /**
     * "GetFreeServiceState" is distinct from GET_FREE_SERVICE's "GetFreeService".
     */
    public static final String V5_GET_FREE_SERVICE_STATE = "GetFreeServiceState";
    public static final String V5_GET_MSG_PUSH_STATUS = "GetMsgPushStatus";
    public static final String V5_SET_MSG_PUSH_STATUS = "SetMsgPushStatus";
    public static final String V5_COMMON_DEVICE_RECORD = "CommonDeviceRecord";
    public static final String V5_COMMON_DEVICE_RECORD_CHECK = "CommonDeviceRecordCheck";
    public static final String V5_SET_LOCATION = "SetLocation";
    public static final String V5_GET_ACTIVITY_SERVICE_LIST = "GetActivityServiceList";
    /**
     * Both token strings differ from USER_CLOUD_TOKEN and USER_DEVICE_CLOUD_TOKEN.
     */
    public static final String V5_REFRESH_ACCESS_TOKEN = "RefreshAccessToken";
    public static final String V5_GET_CLIENT_TOKEN = "GetClientToken";

}
