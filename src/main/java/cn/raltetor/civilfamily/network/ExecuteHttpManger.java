/*
 * Runs an RxJava Observable so that the request is made on the io scheduler and every result is
 * delivered on the Android main thread, through a scheduler backed by a main-looper Handler. When
 * no callback is given, the request still runs, and its results and errors are dropped.
 */
package cn.raltetor.civilfamily.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 发起请求：在 io 线程执行，结果回到主线程交给 callback（callback 可以为 null，只发请求不关心结果）。
 */
public class ExecuteHttpManger {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Wraps the main-looper Handler as an Executor so that observeOn can move work back to the UI
     * thread. Each emission is posted, so it runs after whatever the main thread is doing now.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN_HANDLER.post(command);
        }
    });

    public static <T> void executeHttp(Context context, Observable<T> observable, NetworkCallback<T> callback) {
        Observable<T> request = observable.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD);
        if (callback != null) {
            request.subscribe(callback);
        } else {
            // With no callback, an empty subscriber still starts the request and absorbs onError,
            // so a failure is not raised as an OnErrorNotImplementedException.
            request.subscribe(new Subscriber<T>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(T t) {
                }
            });
        }
    }
}
