/*
 * Callbacks a curtain view gives its presenter: report a set result, draw a curtain track,
 * remember the current track.
 */
package com.velravik.video.curtain.view;

import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.video.base.mvp.IBaseView;

public interface ICurtainView extends IBaseView {
    void onSetCallback(int result, int msg);
    void updateCurtain(CurtainTrack curtainTrack);
    void setCurrentCurtain(CurtainTrack curtainTrack);

}
