package com.velravik.video.personalcenter.view.setportrait;

public interface ISetPortraitView {

    /**
     * @param State "SUCCESS" once the new portrait is uploaded, "FAILED" otherwise
     */
    void notifySetPortraitState(String State);
}
