/*
 * Posts an UpdateCamerasStatusEvent to the application bus every five minutes while the service
 * exists. The constructor creates a Handler and schedules checkStatus, and checkStatus reschedules
 * itself after each post, so the first event comes one TIMEOUT after creation rather than at once.
 * start and stop only build an explicit intent for startService and stopService. onDestroy removes
 * the pending callback, which ends the loop.
 */
package com.quatazo.securosmobile.mvp.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.events.UpdateCamerasStatusEvent;

/**
 * Posts an UpdateCamerasStatusEvent on the app bus every TIMEOUT while the service runs.
 */
public class CheckCameraStatusService extends Service {

    /**
     * 1000 * 60 * 5 = 300000 ms, which is five minutes between posts.
     */
    public static final int TIMEOUT = 1000 * 60 * 5;

    private Handler handler;

    /**
     * Вспомогательный метод запуска сервиса
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CheckCameraStatusService.class);
        context.startService(intent);
    }

    /**
     * Останавливает сервис.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, CheckCameraStatusService.class);
        context.stopService(intent);
    }

    public CheckCameraStatusService() {
        if (handler == null) {
            // Handler() binds to the looper of the thread running the constructor, so checkStatus
            // runs on that thread.
            handler = new Handler();
        }
        // Clears any queued checkStatus before posting, so only one delayed run is pending at a
        // time.
        handler.removeCallbacks(checkStatus);
        handler.postDelayed(checkStatus, TIMEOUT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this removal, the self-rescheduling runnable would keep posting events after the
        // service is destroyed.
        handler.removeCallbacks(checkStatus);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started and
        // stopped.
        return null;
    }

    Runnable checkStatus = new Runnable() {
        @Override
        public void run() {
            SecureOsClientApp.get().getBus().post(new UpdateCamerasStatusEvent());
            // Each run queues the next one, which keeps the five-minute cycle going until
            // onDestroy removes it.
            handler.postDelayed(checkStatus, TIMEOUT);
        }
    };

}
