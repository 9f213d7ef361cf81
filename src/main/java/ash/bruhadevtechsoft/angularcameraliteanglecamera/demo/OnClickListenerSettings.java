/*
 * Opens the settings dialog through activity.listHandler, rate-limited by activity.lastClickTime.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.os.SystemClock;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

public final class OnClickListenerSettings implements View.OnClickListener {
    final MainActivity2 activity;

    public OnClickListenerSettings(MainActivity2 activity) {
        this.activity = activity;
    }

    // Ignores clicks within a second of the last one and while the self-timer runs
    @Override
    public final void onClick(View v) {
        // Uses elapsedRealtime, which wall-clock changes do not affect. Example: last click at
        // 5000 ms, new click at 5800 ms gives 800, not above 1000, so it is ignored; exactly 1000
        // is ignored too.
        if (SystemClock.elapsedRealtime() - this.activity.lastClickTime > 1000 && !this.activity.captureButton.isCountingDown()) {
            this.activity.lastClickTime = SystemClock.elapsedRealtime();
            this.activity.listHandler.show();
        }
    }
}
