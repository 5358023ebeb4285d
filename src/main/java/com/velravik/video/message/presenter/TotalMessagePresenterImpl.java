/*
 * Builds the summary rows of a message overview: one row for the latest system message and one row
 * per pushed device alert. Both loaders call a platform service and observe on the main thread.
 * They convert SDK results into TotalMessage models and hand them to a view held through a
 * WeakReference. Device rows take their title from the alias in DeviceCache and their text from
 * WarningMessage's alert description. The system row borrows its text from
 * SystemMessagePresenterImpl.messageContent.
 */
package com.velravik.video.message.presenter;

import android.content.Context;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.video.message.model.TotalMessage;
import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.view.TotalMessageViewInterface;
import com.velravik.video.sharedevice.util.ShareUtil;
import com.momentum.video.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class TotalMessagePresenterImpl {

  /**
   * Held weakly so pending requests do not keep the view alive; callbacks skip it once it has been
   * collected.
   */
  private WeakReference<TotalMessageViewInterface> totalMessageViewInterface;

  private Context context;

  public TotalMessagePresenterImpl(TotalMessageViewInterface viewInterface, Context context) {
    this.totalMessageViewInterface =
        new WeakReference<TotalMessageViewInterface>(viewInterface);
    this.context = context;
  }

  /**
   * The view receives null both when the service returns no abstract and when the request fails,
   * so it cannot tell the two cases apart. The 10 is passed to the service as given.
   */
  public void loadSystemMsgAbstract() {
    SystemMessageService.getService().getSysMsgAbstractV5(10)
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<GetSysMsgAbstractResultV5, TotalMessage>() {
          @Override public TotalMessage call(GetSysMsgAbstractResultV5 getSysMsgAbstractResultV5) {
            if(getSysMsgAbstractResultV5!=null && getSysMsgAbstractResultV5.sysMsgAbstract()!=null){
              SdkBaseSysMsg baseSysMsg=getSysMsgAbstractResultV5.sysMsgAbstract();
              return sdkSysAbstractMsg2AppTotalMsg(baseSysMsg);
            }
            // A null result or a missing abstract maps to null rather than an error, so the
            // success callback still runs.
            return null;
          }
        })
        .subscribe(new Action1<TotalMessage>() {
          @Override public void call(TotalMessage totalMessage) {
            TotalMessageViewInterface view = totalMessageViewInterface.get();
            if (view != null) {
              view.onLoadSystemMsgAbstract(totalMessage);
            }

          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            TotalMessageViewInterface view = totalMessageViewInterface.get();
            if (view != null) {
              view.onLoadSystemMsgAbstract(null);
            }
          }
        });

  }

  /**
   * Requests abstracts for every alarm device id that ShareUtil lists, for all push types; the 11
   * is passed as given.
   */
  public void loadAllMyDeviceMsgAbstract() {
    MessageService.getService().getDevMsgAbstract(11, ShareUtil.getAllAlarmDeviceIdList(), PushMsgType.ALL)
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<GetDevMsgAbstractResult, List<TotalMessage>>() {
          @Override public List<TotalMessage> call(GetDevMsgAbstractResult msgAbstractResult) {
            List<TotalMessage> totalMsgList = new ArrayList<>();

            if (msgAbstractResult!=null && msgAbstractResult.getPushMsgAbstractList() != null ) {
              List<PushMsg> pushAbstractList = msgAbstractResult.getPushMsgAbstractList();
              for(PushMsg pushMsg : pushAbstractList){
                // Pushes from devices that are missing from DeviceCache convert to null and are
                // left out, so there can be fewer rows than pushes.
                TotalMessage msg=pushMsg2TotalMsg(pushMsg);
                if(msg!=null){
                  totalMsgList.add(msg);
                }
              }
            }

            return totalMsgList;
          }
        }).subscribe(new Action1<List<TotalMessage>>() {
      @Override public void call(List<TotalMessage> messages) {
        if(totalMessageViewInterface.get()!=null){
          totalMessageViewInterface.get().onLoad(messages);
        }
      }
    }, new Action1<Throwable>() {
      // Failures are swallowed: the view gets no onLoad call and keeps whatever it showed before.
      @Override public void call(Throwable throwable) {
      }
    });
  }

  /**
   * Returns null when the device is not cached, and the fields already set are then discarded.
   */
  private TotalMessage pushMsg2TotalMsg(PushMsg msg){
    TotalMessage totalMessage =new TotalMessage();
    totalMessage.setId(msg.getPushId());
    totalMessage.setUtcTime(msg.getCreateTime());
    totalMessage.setDeviceId(msg.getDeviceId());
    totalMessage.setHasNewMsg(false);
    Device device = DeviceCache.getInstance().getDevice(msg.getDeviceId());
    if (device == null){
      return null;
    }
    totalMessage.setTitle(device.getAlias());
    // Only the first product type picks the icon; a null or empty list passes null to
    // getProductIconByType.
    if (device.getProductTypes() == null || device.getProductTypes().size() == 0){
      totalMessage.setIcon(ShareUtil.getProductIconByType(null, context));
    } else {
      ProductType productType = device.getProductTypes().get(0);
      totalMessage.setIcon(ShareUtil.getProductIconByType(productType, context));
    }
    // The row text is the alert description for this push, while the title is the device alias.
    totalMessage.setContent(WarningMessage.getWarnMsgDesc(msg));
    return totalMessage;
  }

  /**
   * SDK系统消息转成APP系统消息
   * @param sysAbstract
   * @return
   */
  private TotalMessage sdkSysAbstractMsg2AppTotalMsg(SdkBaseSysMsg sysAbstract){
    // Always builds a row with the generic system icon and title. When sdkMsg2AppMsg cannot
    // convert the message, the row's content is an empty string.
    TotalMessage totalMessage = new TotalMessage();
    totalMessage.setId(sysAbstract.msgId);
    totalMessage.setUtcTime(sysAbstract.createTime);
    totalMessage.setIcon(context.getResources().getDrawable(R.drawable.message_system));
    totalMessage.setTitle(context.getResources().getString(R.string.system_message));
    totalMessage.setContent(SystemMessagePresenterImpl.messageContent(sysAbstract));
    return totalMessage;
  }
}
