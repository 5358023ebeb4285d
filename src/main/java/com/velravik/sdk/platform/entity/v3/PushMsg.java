/*
 * Carries one push notification: its ids, the source device and channel, type, title and body,
 * optional attachment and recording details, reporter account names, timestamps, alarm level,
 * doorbell action and a read flag, plus an optional nested share payload. Most accessors only
 * store and return fields. The exceptions are the two device-id setters, which fall back on each
 * other when one is empty, and the doorbell setter, which converts an int code. Identity is the
 * pushId: equals and hashCode both use it, so messages with the same pushId count as one in sets
 * and maps.
 */
package com.velravik.sdk.platform.entity.v3;

import android.text.TextUtils;

import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;

import java.io.Serializable;

public class PushMsg implements Serializable {
    protected int pushStyle;
    /**
     * Share payload, reached through getPushShareMsg and setPushShareMsg rather than through a
     * jsonMsg accessor.
     */
    protected PushMsgShareSub jsonMsg;
    protected String msgId;
    protected String pushId;
    protected String deviceId;
    protected int channel;
    /**
     * Falls back to deviceId whenever it would otherwise be empty; see the two setters below.
     */
    protected String alarmDeviceId;
    protected PushMsgType msgType;
    protected String msgTitle;
    protected String msgBody;
    protected boolean hasAttachment;
    protected String attType;
    protected String attPath;
    protected boolean hasRecord;
    protected long recordStartTime;
    protected long recordTimeLen;
    protected RecordStoreSite recordSite;
    protected String recordPath;

    /**
     * Read flag, accessed through isRead and setRead.
     */
    protected boolean isRead;

    protected String reporterName;
    protected String reporterLikeName;
    protected String reporterRemark;

    protected long createTime;
    protected long alarmTime;

    protected AlarmLevel alarmLevel;

    protected DoorbellAction bellAction;

    public int getPushStyle() {
        return pushStyle;
    }

    public void setPushStyle(int pushStyle) {
        this.pushStyle = pushStyle;
    }

    public PushMsgShareSub getPushShareMsg() {
        return jsonMsg;
    }

    public void setPushShareMsg(PushMsgShareSub msg) {
        this.jsonMsg = msg;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        // Fills alarmDeviceId only while it is null or empty (TextUtils.isEmpty), so the first
        // deviceId sticks. For example, setDeviceId("d1") then setDeviceId("d2") leaves
        // alarmDeviceId as "d1", and an earlier setAlarmDeviceId("a2") is never overwritten.
        if (TextUtils.isEmpty(alarmDeviceId)) {
            alarmDeviceId = deviceId;
        }
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getAlarmDeviceId() {
        return alarmDeviceId;
    }

    public void setAlarmDeviceId(String alarmDeviceId) {
        this.alarmDeviceId = alarmDeviceId;
        // A null or empty value is replaced by the current deviceId; with deviceId "d1",
        // setAlarmDeviceId("") stores "d1". If deviceId is still null the field stays empty, and a
        // later setDeviceId then fills it.
        if (TextUtils.isEmpty(alarmDeviceId)) {
            this.alarmDeviceId = deviceId;
        }
    }

    public PushMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(PushMsgType msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public String getAttType() {
        return attType;
    }

    public void setAttType(String attType) {
        this.attType = attType;

    }

    public String getAttPath() {
        return attPath;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public boolean isHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public long getRecordTimeLen() {
        return recordTimeLen;
    }

    public void setRecordTimeLen(long recordTimeLen) {
        this.recordTimeLen = recordTimeLen;
    }

    public RecordStoreSite getRecordSite() {
        return recordSite;
    }

    public void setRecordSite(RecordStoreSite recordSite) {
        this.recordSite = recordSite;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;

    }

    public AlarmLevel getAlarmLevel() {

        return alarmLevel;
    }

    public void setAlarmLevel(AlarmLevel alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getReporterAccName() {
        return reporterName;
    }

    /**
     * Stores into reporterName, which getReporterAccName returns; the setter and getter names do
     * not match.
     */
    public void setReporterAcc(String accName) {
        this.reporterName = accName;
    }

    public String getReporterAccLikeName() {
        return reporterLikeName;
    }

    public void setReporterAccLikeName(String accLikeName) {
        this.reporterLikeName = accLikeName;
    }

    public String getReporterAccRemark() {
        return reporterRemark;
    }

    public void setReporterAccRemark(String accRemark) {
        this.reporterRemark = accRemark;
    }

    public DoorbellAction getDoorBellAction() {
        return bellAction;
    }

    public void setDoorBellAction(int doorBellAction) {
        // -1 means no value, so the previous bellAction is kept unchanged (null by default). Any
        // other code is mapped by DoorbellAction.getDoorbellAction.
        if(doorBellAction != -1)
            this.bellAction = DoorbellAction.getDoorbellAction(doorBellAction);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (o instanceof PushMsg) {
            PushMsg p = (PushMsg) o;
            // Equality rests only on pushId. Two distinct messages with a null pushId are never
            // equal, while two with pushId "p1" are equal whatever their other fields hold.
            if (p.getPushId() != null && p.getPushId().equals(pushId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal messages share a non-null pushId and so share a hash, and
        // with no pushId the identity hash is used. Because the hash follows pushId, set pushId
        // before storing the message in a hash-based collection.
        return pushId != null ? pushId.hashCode() : super.hashCode();
    }

    /**
     * Non-static inner class, so each instance is created from an enclosing PushMsg and, when
     * serialized, carries that PushMsg with it. Its snake_case fields are package-private and
     * reached through plain accessors; create_time is kept as a String, unlike the outer class's
     * long times.
     */
    public class PushMsgShareSub implements Serializable {
        private static final long serialVersionUID = 1L;

        String msg_id;
        int msg_type;
        String create_time;
        String receiver_id;

        ShareMessage shareMsgEntity;

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getReceiver_id() {
            return receiver_id;
        }

        public void setReceiver_id(String receiver_id) {
            this.receiver_id = receiver_id;
        }

        public ShareMessage getShareMsgEntity() {
            return shareMsgEntity;
        }

        public void setShareMsgEntity(ShareMessage shareMsgEntity) {
            this.shareMsgEntity = shareMsgEntity;
        }
    }
}
