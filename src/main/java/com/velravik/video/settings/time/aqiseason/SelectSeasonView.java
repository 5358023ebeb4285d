/*
 * Callbacks for the season screen: loading shown and hidden, the season read, and the outcome of
 * choosing one.
 */
package com.velravik.video.settings.time.aqiseason;

import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;

public interface SelectSeasonView {
    void showloading();

    void cancleLoading();

    void onGetSeason(TimeSeason timeSeason);

    /**
     * "success" or "fail".
     */
    void onSelectSeason(String result);
}
