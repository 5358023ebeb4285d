/*
 * View contract with one callback that shows the fisheye mounting scene currently selected.
 */
package com.velravik.video.player.view;

import com.velravik.video.base.mvp.IBaseView;
import com.galvotra.fisheye.render.FishEyeRender;

public interface IFisherLocationView extends IBaseView {

  /**
   * 选择安装方式
   *
   * @param scene 当前选中的安装方式
   */
  void showFisherLocation(FishEyeRender.DisplayScene scene);
}
