// Stand-in for countdowntimer (in.xiandan.countdowntimer), not served here: what a countdown reports.
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {
    /** millisUntilFinished left. */
    void onTick(long millisUntilFinished);

    void onFinish();

    /** After stop(). */
    void onCancel();
}
