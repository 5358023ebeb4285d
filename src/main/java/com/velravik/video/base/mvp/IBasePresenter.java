package com.velravik.video.base.mvp;

/**
 * Common type of every MVP presenter.
 */
public interface IBasePresenter {
}
