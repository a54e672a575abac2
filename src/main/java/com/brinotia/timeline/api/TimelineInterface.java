package com.brinotia.timeline.api;

import com.brinotia.base.model.BaseResponse;
import com.brinotia.notification.model.NotificationEvent;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Notification events of the timeline server for one device.
 */
public interface TimelineInterface {

    /**
     * The device's events stored after searchTime (ms), oldest first.
     */
    @GET("api/timeline/event/latest")
    Call<BaseResponse<List<NotificationEvent>>> fetchLatestEvent(@Query("deviceId") String deviceId, @Query("searchTime") long searchTime);
}
