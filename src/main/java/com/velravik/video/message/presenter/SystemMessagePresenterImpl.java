/*
 * Loads, marks read, deletes and answers system messages through the platform's RxJava services,
 * and turns SDK message objects into app SystemMessage models with localized text. Each result is
 * observed on the Android main thread and passed to a view held through a WeakReference, so
 * callbacks that arrive after the view is gone are dropped. loadSystemMessage converts each SDK
 * message with sdkMsg2AppMsg and sorts the results. It then sends the first one's id to
 * setSysMsgRead before handing the list to the view. sdkMsg2AppMsg and messageContent are static
 * and read resources from the application object, so other presenters use them without an
 * instance.
 */
package com.velravik.video.message.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.VelravikApplication;

import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.message.system.DeleteSystemMsgResultV5;
import com.velravik.sdk.platform.message.system.GetSysMsgListResultV5;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.message.system.SetSysMsgReadResultV5;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.result.message.v3.HandleDeviceShareResult;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.message.model.SystemMessage;
import com.velravik.video.message.model.SystemMessageType;
import com.velravik.video.message.view.SystemMessageViewInterface;
import com.momentum.video.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Presenter实现类
 * 结合UI界面显示需求，对Model层的数据进行封装处理，适当简化接口，提升UI层的体验，易用性
 */
public class SystemMessagePresenterImpl
    implements SystemMessagePresenterInterface {

  /**
   * Held weakly so a pending request does not keep the view alive; every callback re-reads it and
   * skips the view when it has been collected.
   */
  private WeakReference<SystemMessageViewInterface> mViewInterface;
  /**
   * Used only to read the generic network error string in failure callbacks, and held strongly for
   * the presenter's lifetime.
   */
  private Context mContext;

  public SystemMessagePresenterImpl(Context context, SystemMessageViewInterface viewInterface){
    this.mContext = context;
    this.mViewInterface = new WeakReference<SystemMessageViewInterface>(viewInterface);
  }

  /**
   * 获取系统消息列表
   *
   * @param start 起始时间
   * @param size 需要获取的条数
   */
  @Override public void loadSystemMessage(long start, int size) {
    // The result is switched to the main thread before map, so the conversion and the sort below
    // also run on the main thread. The leading 20 is passed to the service as given, alongside the
    // caller's start and size.
    SystemMessageService.getService().getSysMsgListV5(20, start, size)
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<GetSysMsgListResultV5, List<SystemMessage>>() {
          @Override public List<SystemMessage> call(GetSysMsgListResultV5 getSysMsgListResultV5) {
            List<SystemMessage> messages = new ArrayList<>();
            // A null result or a null message list yields an empty list rather than an error, so
            // the view still receives onLoadSystemMessage.
            if (getSysMsgListResultV5 != null && getSysMsgListResultV5.messages() != null) {
              for (SdkBaseSysMsg sdkSystemMsg : getSysMsgListResultV5.messages()){
                  // Messages that sdkMsg2AppMsg cannot represent come back null and are skipped,
                  // so the list can be shorter than what the service returned.
                  SystemMessage systemMessage = sdkMsg2AppMsg(sdkSystemMsg);
                  if(systemMessage != null){
                      messages.add(systemMessage);
                  }
              }
            }
            // Ordering comes from SystemMessage's own compareTo; whichever element ends up first
            // is the one acknowledged as read below.
            Collections.sort(messages);
            return messages;
          }
        }).subscribe(new Action1<List<SystemMessage>>() {
      @Override public void call(List<SystemMessage> list) {
        // map always returns a non-null list, so only emptiness matters here, and an empty page
        // sends no read acknowledgement. With three sorted messages, only the id at index 0 is
        // sent.
        if (list != null && list.size() > 0) {
          setSysMsgRead(list.get(0).getId());
        }

        SystemMessageViewInterface view = mViewInterface.get();
        if (view != null) {
          view.onLoadSystemMessage(list);
        }
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        // String.valueOf keeps a null message from reaching the log call; the word null is logged
        // instead.
        Log.e("SysMsg", String.valueOf(throwable.getMessage()));
        SystemMessageViewInterface view = mViewInterface.get();
        if (view != null) {
          // A PlatformApiError supplies its own description; any other failure shows the generic
          // network error string.
          view.onHandleFailed(throwable instanceof PlatformApiError
              ? ((PlatformApiError) throwable).getErrorDescription() : mContext.getString(R.string.network_error0));
        }
      }
    });
  }

  /**
   * 设置系统消息以读
   *
   * @param ackMsgId 现阶段只要最新的系统消息订单Id
   */
  public void setSysMsgRead(String ackMsgId) {
    // Fire-and-forget: both callbacks are empty, so the view never learns whether the
    // acknowledgement succeeded, and failures are dropped. The 23 is passed to the service as
    // given.
    SystemMessageService.getService().setSysMsgReadV5(23, ackMsgId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<SetSysMsgReadResultV5>() {
          @Override public void call(SetSysMsgReadResultV5 setSysMsgReadResultV5) {
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
          }
        });
  }

    /**
     * 处理分享消息
     *
     * @param deviceId 设备Id
     * @param msgId 系统消息Id
     * @param isAgree true=同意分享， false=拒绝分享
     */
    public void handleSharedDevice(String deviceId, String msgId, boolean isAgree) {
        // isAgree picks HandleShareType.AGREE or REFUSE. On success the view gets the same
        // onHandleSuccess for both, so this callback does not tell it which answer was sent.
        MessageService.getService().handleDeviceShare(21, deviceId, msgId, isAgree ? HandleShareType.AGREE : HandleShareType.REFUSE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HandleDeviceShareResult>() {
                    @Override
                    public void call(HandleDeviceShareResult handleDeviceShareResult) {
                        if (mViewInterface.get() != null) {
                            mViewInterface.get().onHandleSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only PlatformApiError failures carry an error description. Any other
                        // throwable reaches the view as a network error.
                        if (mViewInterface.get() != null && throwable instanceof PlatformApiError) {
                            PlatformApiError error = (PlatformApiError) throwable;
                            mViewInterface.get().onHandleFailed(error.getErrorDescription());
                        } else if (mViewInterface.get() != null) {
                            mViewInterface.get().onHandleFailed(mContext.getString(R.string.network_error0));
                        }
                    }
                });
    }

  /**
   * 清空所有消息
   */
  public void deleteAllSysMsg() {
        // An empty id list goes with the delete-all flag set to true; no ids from the loaded list
        // are collected first.
        List<String> msgId = Collections.<String>emptyList();
        SystemMessageService.getService().deleteSysMsgV5(22, true, msgId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeleteSystemMsgResultV5>() {
                    @Override
                    public void call(DeleteSystemMsgResultV5 deleteSystemMsgResultV5) {
                        SystemMessageViewInterface view = mViewInterface.get();
                        if (view != null) {
                            // Success carries an empty message string; only failures fill the
                            // second argument.
                            view.onClearAllMessage(true, "");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures other than PlatformApiError notify the view as a network error.
                        SystemMessageViewInterface view = mViewInterface.get();
                        // With no view there is nothing to notify, so the error is neither logged
                        // nor retried.
                        if (view == null) {
                            return;
                        }
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError error = (PlatformApiError) throwable;
                            view.onClearAllMessage(false, error.getErrorDescription());
                        } else {
                            view.onClearAllMessage(false, mContext.getString(R.string.network_error0));
                        }
                    }
                });
    }

    /**
     * Returns an empty string instead of null for messages that sdkMsg2AppMsg rejects, so callers
     * can use the result as text directly. A null sdkMsg is not guarded and throws inside
     * sdkMsg2AppMsg.
     */
    public static String messageContent(SdkBaseSysMsg sdkMsg){
        SystemMessage systemMessage = sdkMsg2AppMsg(sdkMsg);
        return systemMessage == null ? "" : systemMessage.getContent();
    }

    /**
     * 转换SDK模型的系统消息到APP模型的系统消息
     * @param sdkMsg
     * @return
     */
    public static SystemMessage sdkMsg2AppMsg(SdkBaseSysMsg sdkMsg){
        Resources resources = VelravikApplication.get().getResources();
        SystemMessage systemMessage = new SystemMessage();
        systemMessage.setId(sdkMsg.msgId);
        systemMessage.setUtcTime(sdkMsg.createTime);
        if (sdkMsg instanceof SdkShareSysMsg) {
            SdkShareSysMsg shareSysMsg = (SdkShareSysMsg) sdkMsg;
            systemMessage.setIcon(resources.getDrawable(R.drawable.messages_share));
            systemMessage.setDeviceId(shareSysMsg.deviceId);
            systemMessage.setTitle(resources.getString(R.string.system_message_device_sharing));
            String sender = shareSysMsg.senderName;
            String receiverName = shareSysMsg.receiverName;
            String deviceAlias = shareSysMsg.deviceName;
            String msgContent = "";
            ShareActionType shareActionType = shareSysMsg.shareType;
            // Another user offered a device to me; the text, buttons and state depend on the offer
            // status.
            if (shareActionType == ShareActionType.OWN_SHARE_DEVICE) { //别人分享设备给我
                systemMessage.setMessageType(SystemMessageType.OTHER_SHARE_DEVICE_TO_ME);
                // A null status leaves content as an empty string and sets neither the
                // agree/reject flag nor the state.
                if (shareSysMsg.status != null) {
                    // A status with no case below falls through the switch and leaves content
                    // empty.
                    switch (shareSysMsg.status) {
                        case UNHANDLED:     //未处理
                            // Pieces are joined with single spaces. For sender S and device D the
                            // result is S, the share string, D and the to-me string, in that
                            // order.
                            msgContent = sender
                                    + " "
                                    + resources.getString(R.string.system_message_share)
                                    + " "
                                    + deviceAlias
                                    + " "
                                    + resources.getString(R.string.system_message_to_me);
                            // Only an unhandled offer shows the agree and reject buttons, and it
                            // sets no state text.
                            systemMessage.setShowAgreeReject(true);
                            break;
                        case AGREED:        //已经同意
                            msgContent = resources.getString(R.string.system_message_i_agree)
                                    + " "
                                    + sender
                                    + " "
                                    + resources.getString(R.string.system_message_shared)
                                    + " "
                                    + deviceAlias;
                            systemMessage.setShowAgreeReject(false);
                            systemMessage.setState(resources.getString(R.string.system_message_accepted));
                            break;
                        case REFUSED:       //已经拒绝
                            msgContent = resources.getString(R.string.system_message_i_reject)
                                    + " "
                                    + sender
                                    + " "
                                    + resources.getString(R.string.system_message_shared)
                                    + " "
                                    + deviceAlias;
                            systemMessage.setShowAgreeReject(false);
                            systemMessage.setState(resources.getString(R.string.system_message_rejected));
                            break;
                        // An expired offer repeats the unhandled wording with the expired string
                        // appended, and shows an invalid state instead of buttons.
                        case TIMEOUT:       //超时
                            msgContent = sender
                                    + " "
                                    + resources.getString(R.string.system_message_share)
                                    + " "
                                    + deviceAlias
                                    + " "
                                    + resources.getString(R.string.system_message_to_me)
                                    + " "
                                    + resources.getString(R.string.system_message_expired);
                            systemMessage.setShowAgreeReject(false);
                            systemMessage.setState(resources.getString(R.string.system_message_invalid));
                            break;
                    }

                }
            } else if (shareActionType == ShareActionType.OWNER_CANNEL_SHARE) {    //取消分享
                // Each remaining share type sets a fixed message type, a sentence of sender,
                // action string and device name, and a state text; none shows buttons.
                systemMessage.setMessageType(SystemMessageType.OTHER_CANCEL_SHARE_TO_ME);
                msgContent = sender
                        + " "
                        + resources.getString(R.string.system_message_cancel_share)
                        + " "
                        + deviceAlias
                        + " "
                        + resources.getString(R.string.system_message_to_me);
                systemMessage.setShowAgreeReject(false);
                systemMessage.setState(resources.getString(R.string.system_message_canceled));
            } else if (shareActionType == ShareActionType.RECIEVER_ACCEPT) {       //接收方同意分享
                systemMessage.setMessageType(SystemMessageType.OTHER_ACCEPT_MY_SHARE);
                msgContent = sender
                        + " "
                        + resources.getString(R.string.system_message_agree_share)
                        + " "
                        + deviceAlias;
                systemMessage.setShowAgreeReject(false);
                systemMessage.setState(resources.getString(R.string.system_message_accepted));
            } else if (shareActionType == ShareActionType.RECIEVER_REFUSE) {       //接收方拒绝分享
                systemMessage.setMessageType(SystemMessageType.OTHER_REJECT_MY_SHARE);
                msgContent = sender
                        + " "
                        + resources.getString(R.string.system_message_reject_share)
                        + " "
                        + deviceAlias;
                systemMessage.setShowAgreeReject(false);
                systemMessage.setState(resources.getString(R.string.system_message_rejected));
            } else if (shareActionType == ShareActionType.SHARER_CANNEL_SHARE) {   //分享给别人的设备删除
                systemMessage.setMessageType(SystemMessageType.OTHER_ACCEPT_THEN_CANCEL);
                msgContent = sender
                        + " "
                        + resources.getString(R.string.system_message_delete_share)
                        + " "
                        + deviceAlias;
                systemMessage.setShowAgreeReject(false);
                systemMessage.setState(resources.getString(R.string.system_message_canceled));
            } else {
                // An unrecognized or null share type gives null, so loadSystemMessage drops the
                // message and messageContent returns an empty string.
                return null;
            }
            systemMessage.setContent(msgContent);
        } else if (sdkMsg instanceof SdkPaySysMsg) {       //付费消息
            // Pay messages use the cloud icon, never show buttons and carry no state; title and
            // content are chosen by msgType.
            SdkPaySysMsg paySysMsg = (SdkPaySysMsg) sdkMsg;
            systemMessage.setIcon(resources.getDrawable(R.drawable.messages_cloud));
            systemMessage.setShowAgreeReject(false);
            systemMessage.setState(null);
            String msgContent;
            if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_PAY_SUCCESS) {
                systemMessage.setTitle(resources.getString(R.string.system_message_pay_subscribe_complete_title));
                // A positive trial size picks the template that also takes the trial size and
                // unit; otherwise those arguments are left out. The arguments fill the template's
                // placeholders in the order listed, so the order must match the string resource.
                if(paySysMsg.trailTimeSize>0){
                    msgContent =  resources.getString(R.string.system_message_pay_subscribe_successfully_with_trial,
                            paySysMsg.deviceName,paySysMsg.serviceName,
                            paySysMsg.trailTimeSize,paySysMsg.trailTimeUnit,paySysMsg.payDay);
                }else {
                    msgContent =  resources.getString(R.string.system_message_pay_subscribe_successfully_without_trial,
                            paySysMsg.deviceName,paySysMsg.serviceName,paySysMsg.payDay);
                }
            } else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_CANCEL_SUCCESS) {
                systemMessage.setTitle(resources.getString(R.string.system_message_pay_subscribe_cancel_title));
                msgContent =  resources.getString(R.string.system_message_pay_subscribe_cancel_successfully,
                        paySysMsg.deviceName,paySysMsg.serviceName);
            } else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_ARREARS) {
                systemMessage.setTitle(resources.getString(R.string.system_message_pay_subscribe_arrears_title));
                msgContent =  resources.getString(R.string.system_message_pay_subscribe_arrears,
                        paySysMsg.deviceName,paySysMsg.serviceName);
            } else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_CHARGE_SUCCESS) {
                systemMessage.setTitle(resources.getString(R.string.system_message_pay_subscribe_charge_title));
                // The pay method must match exactly. A credit card charge also passes the card
                // number and a PayPal charge does not. Any other method, null included, gives no
                // message at all.
                if ("credit_card".equals(paySysMsg.payMethod)){
                    msgContent =  resources.getString(R.string.system_message_pay_subscribe_charge_successfully_creditcard,
                            paySysMsg.serviceName,paySysMsg.cardNumber,paySysMsg.money);

                }else if ("paypal_account".equals(paySysMsg.payMethod)){
                    msgContent =  resources.getString(R.string.system_message_pay_subscribe_charge_successfully_paypal,
                            paySysMsg.serviceName,paySysMsg.money);
                }else {
                    return null;
                }
            } else {
                // Pay message types other than the four handled here are dropped.
                return null;
            }
            systemMessage.setContent(msgContent);
        }else{
            // Message classes other than share and pay messages are not shown.
            return null;
        }

        return systemMessage;
    }
}
