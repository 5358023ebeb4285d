package com.velravik.video.settings.rename;

/**
 * Callbacks a rename presenter uses to report the current alias and each rename outcome to its
 * screen.
 */
public interface RenameView {
  void onGetAlias(String alias);

  void onRenameLoading();

  void onRenameSucc();

  void onRenameFail();
}
