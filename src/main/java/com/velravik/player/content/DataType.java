package com.velravik.player.content;

/**
 * Kind of items an SPlayer data source holds.
 */
public enum DataType {
    Device,
    Channel,
    MultiChannel,
    Cloud,
    Sd,
    Local
}
