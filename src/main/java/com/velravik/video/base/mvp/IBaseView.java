package com.velravik.video.base.mvp;

/**
 * Common type of every MVP view.
 */
public interface IBaseView {
}
