package com.velravik.video.base.mvp;

/**
 * Common type of every MVP model.
 */
public interface IBaseModel {
}
