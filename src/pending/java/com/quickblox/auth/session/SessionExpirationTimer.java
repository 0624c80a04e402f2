/*
 * Runs a single process-wide countdown that calls QBSessionManager.isValidActiveSession when it
 * runs out. The synchronized static start and stop lazily create or reuse the one instance. Both
 * post their work to the main-looper HANDLER, so countDownTimer is read or replaced only on the
 * main thread, and calls take effect in posting order. Calling stop before any start does nothing.
 */
package com.quickblox.auth.session;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.helper.Lo;

public class SessionExpirationTimer {

    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static SessionExpirationTimer instance;
    private CountDownTimer countDownTimer;

    private SessionExpirationTimer() {
    }

    public static synchronized void start(long milliseconds) {
        if (instance == null) {
            instance = new SessionExpirationTimer();
        }
        instance.startTimer(milliseconds);
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.stopTimer();
        }
    }

    private void startTimer(final long milliseconds) {
        HANDLER.post(() -> {
            // Cancelling the running timer first keeps just one countdown alive. For example,
            // start(60000) followed by start(30000) leaves only the 30-second timer, whose
            // onFinish fires about 30 s after the second post runs.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = new Timer(milliseconds);
            countDownTimer.start();
            Lo.g("Start session expiration timer with milliseconds: " + milliseconds);
        });
    }

    private void stopTimer() {
        HANDLER.post(() -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                Lo.g("Stop session expiration timer");
            }
        });
    }

    private static class Timer extends CountDownTimer {

        public static final int MILLISECONDS_INTERVAL = 1000;

        public Timer(long millisInFuture) {
            super(millisInFuture, MILLISECONDS_INTERVAL);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            QBSessionManager.getInstance().isValidActiveSession();
        }
    }
}
