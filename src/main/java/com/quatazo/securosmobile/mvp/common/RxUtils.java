/*
 * Glues Retrofit calls to RxJava 1 observables and picks the threads they run on. wrapRetrofitCall
 * runs a Call synchronously on whatever thread subscribes, emits its body, and turns network
 * failures, 401 replies and other error codes into SecurOsClientError. wrapAsync and the
 * Transformers move that work onto the io scheduler and, where needed, deliver results on the main
 * thread. applyOpBeforeAndAfter hooks actions onto subscription and termination.
 * stopCameraAfterSuccess chains a zero position and zoom request after a camera move.
 */
package com.quatazo.securosmobile.mvp.common;

import android.os.Handler;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecurOsClientError;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.models.json.CameraMoveResponce;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Реализация функции для работы с Rx и Retrofit.
 */
public class RxUtils {

    private static Handler handler = new Handler();


    /**
     * Оборачивает вызов retrofit в малом observable, что бы можно было юзать с with Rx.
     *
     * @param call вызов retrofit
     * @param <T>  тип ответа
     * @return Обертка
     */
    public static <T> Observable<T> wrapRetrofitCall(final Call<T> call) {
        // The work starts only when subscribed. A Retrofit Call can be executed once, so each
        // wrapped observable should be subscribed only once.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber subscriber) {
                Response<T> tResponse;
                try {
                    // execute blocks the subscribing thread, so the observable needs subscribeOn a
                    // background scheduler, for example through wrapAsync or
                    // applyBackgroundShedulers.
                    tResponse = call.execute();
                } catch (IOException e) {
                    // IOException covers connection and timeout failures, which are all reported
                    // with the same network error text.
                    subscriber.onError(new SecurOsClientError(SecureOsClientApp.get().getResources().getString(R.string.error_network)));
                    return;
                }

                // isSuccessful is true for status codes 200 to 299. Only then is the body emitted,
                // followed by completion.
                if (tResponse.isSuccessful()) {
                    subscriber.onNext(tResponse.body());
                    subscriber.onCompleted();
                } else if (tResponse.code() == 401) {
                    subscriber.onError(new SecurOsClientError(SecureOsClientApp.get().getResources().getString(R.string.error_authorization)));
                } else {
                    subscriber.onError(new SecurOsClientError(tResponse.errorBody()));
                }
            }

        });
    }


    /**
     * Tolerates null and subscriptions that are already unsubscribed, so it can be called
     * repeatedly from teardown code.
     */
    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static void unsubscribe(CompositeSubscription compositeSubscription) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it later. Skipping
        // an empty one keeps it usable for new subscriptions.
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions() && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
    }


    /**
     * оборачивает в асинхронный вызов
     *
     * @param observable вызов
     * @return тот же вызов, подписанный на io и наблюдаемый в главном потоке
     */
    public static <T> Observable<T> wrapAsync(Observable<T> observable) {
        return wrapAsync(observable, Schedulers.io());
    }

    /**
     * оборачивает в асинхронный вызов
     *
     * @param scheduler шедлур для вычислений
     * @return тот же вызов, наблюдаемый в главном потоке
     */
    public static <T> Observable<T> wrapAsync(Observable<T> observable, Scheduler scheduler) {
        // subscribeOn picks the thread that runs the source, such as the blocking execute.
        // observeOn delivers the emissions on the Android main thread.
        return observable.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Keeps both subscription and delivery on io, for chains whose results do not touch the UI.
     */
    public static <T> Observable.Transformer<T, T> applyOnlyBackgroundShedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> applyBackgroundShedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * before runs when a subscriber subscribes. after runs on onCompleted or onError, before the
     * subscriber receives that event. Neither runs on a plain unsubscribe, so after is skipped if
     * the chain is cancelled.
     */
    public static <T> Observable.Transformer<T, T> applyOpBeforeAndAfter(final Runnable before, final Runnable after) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                before.run();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                after.run();
                            }
                        });
            }
        };
    }

    // через 500 мс после успешного движения отправляет нулевые позицию и зум, останавливая камеру
    public static <T> Observable.Transformer<CameraMoveResponce, CameraMoveResponce> stopCameraAfterSuccess(final int cameraId) {
        return new Observable.Transformer<CameraMoveResponce, CameraMoveResponce>() {
            @Override
            public Observable<CameraMoveResponce> call(Observable<CameraMoveResponce> tObservable) {
                // delay moves each move response 500 ms later onto its scheduler. flatMap then
                // replaces that response with the reply to the stop request, so subscribers
                // receive the stop response, not the move response.
                return tObservable
                        .delay(500, TimeUnit.MILLISECONDS)
                        .flatMap(new Func1<CameraMoveResponce, Observable<CameraMoveResponce>>() {
                            @Override
                            public Observable<CameraMoveResponce> call(CameraMoveResponce cameraMoveResponce) {
                                // The stop request executes on the thread that delay emits on,
                                // because the inner observable is subscribed there by flatMap.
                                return RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().setCameraPositionAndZoom(cameraId, 0, 0, 0));
                            }
                        });
            }
        };
    }


}
