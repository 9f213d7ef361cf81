/*
 * Runs a one-shot ten-minute countdown for MainActivity2 and, when it ends, clears the
 * keep-screen-on flag on that activity's window.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.os.CountDownTimer;
import android.view.WindowManager;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

public final class CountDownTimerKeepScreenOn extends CountDownTimer {
    final MainActivity2 activity;

    public CountDownTimerKeepScreenOn(MainActivity2 activity) {
        // 600000 ms total, ticking every 10000 ms. Ticks are ignored, so only the total length has
        // any effect.
        super(600000, 10000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    // Lets the screen turn off again once the ten minutes are over
    @Override
    public final void onFinish() {
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
