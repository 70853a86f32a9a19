// Stand-in for countdowntimer (in.xiandan.countdowntimer), not served here: a countdown over
// android.os.CountDownTimer that ticks every interval, then finishes; stop() cancels it.
package in.xiandan.countdowntimer;

import android.os.CountDownTimer;

/**
 * Runs one android.os.CountDownTimer per start(), relaying ticks and finish to the listener;
 * stop() cancels and reports onCancel only while running.
 */
public class CountDownTimerSupport {
    private final long millisInFuture;
    private final long countDownInterval;
    private OnCountDownTimerListener listener;
    private CountDownTimer timer;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    public void stop() {
        if (timer == null) return;
        timer.cancel();
        timer = null;
        if (listener != null) listener.onCancel();
    }
}
