/*
 * Rename screen actions: load a device by id, or rename it.
 */
package com.velravik.video.settings.rename.presenter;

public interface RenamePresenter {
    void loadData(String deviceId);

    void reName(String deviceId, String newName);
}
