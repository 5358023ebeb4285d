/*
 * Supplies a retry policy shaped for RxJava's retryWhen: each error from the source either becomes
 * a timer that makes the source resubscribe after a delay, or is passed on as the final error. One
 * counter caps the number of retries at maxRetryTimes for the life of the instance. Delays are
 * either fixed at delayBaseTime or doubled on each attempt.
 */
package com.velravik.sdk.rxhelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private static final String TAG = RetryFunc.class.getSimpleName();

    private int maxRetryTimes = 3;
    private boolean backoff = false;
    private long delayBaseTime = 100;
    /**
     * Counts the errors this instance has seen and is never reset, so a reused instance keeps its
     * earlier count.
     */
    private int currentRetryTime = 0;

    public RetryFunc(int retryTimes, long delayBaseTime, boolean backoff) {
        this.maxRetryTimes = retryTimes;
        this.backoff = backoff;
        this.delayBaseTime = delayBaseTime;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errorObservable) {
        return errorObservable.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                if (!needRetry()) {
                    return Observable.error(throwable);
                } else {
                    // needRetry has already incremented the counter, so with backoff and a base of
                    // 100 the waits are 2^1*100=200, then 400, then 800 ms.
                    long delayTime = backoff ? getWaitTimeExp(currentRetryTime) : delayBaseTime;
                    return Observable.timer(delayTime, TimeUnit.MILLISECONDS);
                }
            }
        });
    }

    public boolean needRetry() {
        // Incrementing before the compare means that with a maximum of 3, calls one to three
        // return true and the fourth returns false.
        currentRetryTime++;
        if (currentRetryTime > maxRetryTimes) {  // 重试次数大于最大次数 则不重试
            return false;
        }
        return true;
    }

    public long getWaitTimeExp(int retryCount) {
        long waitTime = (long) Math.pow(2, retryCount) * delayBaseTime;
        return waitTime;
    }


}
