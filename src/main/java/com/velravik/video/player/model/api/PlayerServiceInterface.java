package com.velravik.video.player.model.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The platform commands of the player pages that the SDK has no service for: working a garage
 * door (the platform passes it on to the device) and listing a device's cloud records.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface PlayerServiceInterface {

    @POST("/v5/device?token=")
    Observable<BaseResponse> controlGarageDoor(@Body GarageDoorControlRequest request);

    @POST("/v5/device?token=")
    Observable<RecordListResponse> getRecordList(@Body RecordListRequest request);

    /**
     * Opens the closed door of a channel, closes the open one.
     */
    class GarageDoorControlRequest extends V5BaseRequest {

        public GarageDoorControlRequest(int requestId, String deviceId, int channel) {
            super(PlatformCmd.GARAGE_DOOR_CONTROL, requestId);
            body.device_id = deviceId;
            body.chan_no = channel;
        }

        public class Body {
            public String device_id;
            public int chan_no;
        }

        public Body body = new Body();
    }

    /**
     * The cloud records of a channel that start from start_time to end_time (milliseconds).
     */
    class RecordListRequest extends V5BaseRequest {

        public RecordListRequest(int requestId, String deviceId, int channel, long startTime, long endTime) {
            super(PlatformCmd.USER_DEVICE_RECORD_LIST, requestId);
            body.device_id = deviceId;
            body.chan_no = channel;
            body.start_time = startTime;
            body.end_time = endTime;
        }

        public class Body {
            public String device_id;
            public int chan_no;
            public long start_time;
            public long end_time;
        }

        public Body body = new Body();
    }

    class RecordListResponse extends BaseResponse {

        public List<Record> body;

        /**
         * Times in milliseconds.
         */
        public static class Record {
            public String record_id;
            public long start_time;
            public long time_len;
        }
    }
}
