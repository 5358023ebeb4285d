/*
 * Turns an Observable of platform responses into an Observable of result objects after checking
 * the request. A subclass fixes the response type T and the result type K, which the constructor
 * reads back by reflection so that get() can build each K from its T. The chainable setters only
 * change shared flags, and checkLoginCanExecute() is a separate check that get() does not call.
 */
package com.velravik.sdk.platform.observable;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.SDKInnerError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p>
 * <p>
 * 几点约定
 * 1. T 是Response 类
 * 2. K 是Result 类 ， K 必须继承至 PlatformApiResult
 * 3. K 必须具有        public K (T t) 的构造方法
 */
public class PlatformObservableWrapper<T extends BaseResponse, K extends PlatformApiResult<T>> {

    private boolean ignoreLogin = false;
    private boolean runOnBackground;
    private BaseRequest mRequest;
    private Class<K> kClass;
    private Class<T> tClass;
    /**
     * get() replaces this with its subscribeOn(io) version when runOnBackground is set.
     */
    private
    Observable<T> tObservable;
    /**
     * Read as each response arrives, not when get() runs.
     */
    private PlatformApiFunc0<T> mFunc0;

    protected PlatformObservableWrapper(Observable<T> tObservable, BaseRequest request, boolean runOnBackGround) {
        this.tObservable = tObservable;
        this.runOnBackground = runOnBackGround;
        mRequest = request;
        getActualClasses();
    }

    /**
     * The direct superclass of the runtime class must be this class with concrete classes for T
     * and K, as an anonymous subclass gives; a raw subclass fails the ParameterizedType cast.
     */
    @SuppressWarnings("unchecked")
    public void getActualClasses() {
        Type[] actualTypeArguments = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        tClass = (Class<T>) actualTypeArguments[0];
        kClass = (Class<K>) actualTypeArguments[1];
    }


    public PlatformObservableWrapper<T, K> ignoreCheckLogin() {
        this.ignoreLogin = true;
        return this;
    }

    /**
     * Returns true once ignoreCheckLogin() was called, otherwise the cached user's login flag.
     */
    public boolean checkLoginCanExecute() {
        if (!ignoreLogin) {
            UserCache userCache = UserCache.getCache();
            User user = userCache.getUser();
            return user.isLogin();
        }

        return true;
    }

    public PlatformObservableWrapper<T, K> doOnResponseBackFunc0(PlatformApiFunc0<T> func0) {
        this.mFunc0 = func0;
        return this;
    }


    public Observable<K> get() {
        if (runOnBackground) {
            tObservable = tObservable.subscribeOn(Schedulers.io());//如果为true，则在IO线程执行该方法，否则在当前线程
        }
        // A null request or a failed verifyParameters() yields an error Observable, so tObservable
        // is never subscribed.
        if (mRequest == null) {
            return Observable.error(new SDKInnerError("Request is null!"));
        }
        if (!mRequest.verifyParameters()) {
            return Observable.error(new ParameterError());
        }
        return tObservable.flatMap(new Func1<T, Observable<K>>() {
            @Override
            public Observable<K> call(final T t) {
                if (null != mFunc0) {
                    mFunc0.doWithResponse(t);
                }
                K k = null;
                try {
                    // Only a public constructor whose single parameter is exactly tClass is found.
                    Constructor<K> constructor = kClass.getConstructor(tClass);
                    constructor.setAccessible(true);
                    k = constructor.newInstance(t);
                    // Runs after the constructor, so a result whose constructor also calls
                    // createBy builds its data twice.
                    k.createBy(t);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(e.getMessage()));
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(e.getMessage()));
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(e.getMessage()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(e.getMessage()));
                }
                return Observable.just(k);
            }
        });
    }
}
