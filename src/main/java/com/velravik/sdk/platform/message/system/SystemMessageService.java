/*
 * Exposes the four system-message operations as Observables through one lazily created instance.
 * Each method runs the same steps: it builds the SystemMessageInterface proxy through
 * PlatformApiRetrofit, builds the request object from its arguments, and calls the matching
 * interface method. It then wraps the response Observable and the request in a
 * PlatformObservableWrapper and returns its get() result, typed with the matching Result class.
 * Nothing is kept between calls except the instance itself.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import java.util.List;

import rx.Observable;

public class SystemMessageService extends ModuleService {
    private static SystemMessageService messageService;

    /**
     * Private, so getService is the only way to obtain an instance.
     */
    private SystemMessageService() {

    }

    public static SystemMessageService getService() {
        // Created on the first call; every later call returns that same object.
        if (messageService == null) {
            messageService = new SystemMessageService();
        }
        return messageService;
    }

    /**
     * @param requestId 请求id
     * @param endTime   结束时间
     * @param totalNum  请求的数量
     */
    public Observable<GetSysMsgListResultV5> getSysMsgListV5(int requestId, long endTime, int totalNum) {
        // A fresh PlatformApiRetrofit and proxy are built on each call rather than held in a
        // field.
        SystemMessageInterface service = new PlatformApiRetrofit<>(SystemMessageInterface.class).getRxCallService();
        GetSysMsgListRequestV5 request = new GetSysMsgListRequestV5(requestId, endTime, totalNum);
        Observable<GetSysMsgListResponseV5> response = service.getSysMsgListV5(request);
        // The empty braces make an anonymous subclass, so the Response and Result type arguments
        // are recorded in its generic superclass; a plain instantiation would leave them erased at
        // runtime.
        PlatformObservableWrapper<GetSysMsgListResponseV5, GetSysMsgListResultV5> observableWrapper = new PlatformObservableWrapper<GetSysMsgListResponseV5, GetSysMsgListResultV5>(response, request, true) {
        };
        return observableWrapper.get();
    }


    /**
     * @param requestId 请求id
     */
    public Observable<GetSysMsgAbstractResultV5> getSysMsgAbstractV5(int requestId) {
        // Same pipeline as getSysMsgListV5, with only the request id placed in the request.
        SystemMessageInterface service = new PlatformApiRetrofit<>(SystemMessageInterface.class).getRxCallService();
        GetSysMsgAbstractRequestV5 request = new GetSysMsgAbstractRequestV5(requestId);
        Observable<GetSysMsgAbstractResponseV5> response = service.getSysMsgAbstractV5(request);
        PlatformObservableWrapper<GetSysMsgAbstractResponseV5, GetSysMsgAbstractResultV5> observableWrapper = new PlatformObservableWrapper<GetSysMsgAbstractResponseV5, GetSysMsgAbstractResultV5>(response, request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * @param requestId 请求id
     * @param msgId     已读消息的Id
     */
    public Observable<SetSysMsgReadResultV5> setSysMsgReadV5(int requestId, String msgId) {
        SystemMessageInterface service = new PlatformApiRetrofit<>(SystemMessageInterface.class).getRxCallService();
        SetSysMsgReadRequestV5 request = new SetSysMsgReadRequestV5(requestId, msgId);
        Observable<SetSysMsgReadResponseV5> response = service.setSysMsgReadV5(request);
        PlatformObservableWrapper<SetSysMsgReadResponseV5, SetSysMsgReadResultV5> observableWrapper = new PlatformObservableWrapper<SetSysMsgReadResponseV5, SetSysMsgReadResultV5>(response, request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * @param requestId           请求id
     * @param deleteAll           是否清空系统消息
     * @param willDeleteSysMsgIds 想要删除的系统消息Id
     */
    public Observable<DeleteSystemMsgResultV5> deleteSysMsgV5(int requestId, boolean deleteAll, List<String> willDeleteSysMsgIds) {
        // deleteAll and the id list both go into the request as given; this method does not check
        // one against the other.
        SystemMessageInterface service = new PlatformApiRetrofit<>(SystemMessageInterface.class).getRxCallService();
        DeleteSystemMsgRequestV5 request = new DeleteSystemMsgRequestV5(requestId, deleteAll, willDeleteSysMsgIds);
        Observable<DeleteSystemMsgResponseV5> response = service.deleteSysMsgV5(request);
        PlatformObservableWrapper<DeleteSystemMsgResponseV5, DeleteSystemMsgResultV5> observableWrapper = new PlatformObservableWrapper<DeleteSystemMsgResponseV5, DeleteSystemMsgResultV5>(response, request, true) {
        };
        return observableWrapper.get();
    }
}
