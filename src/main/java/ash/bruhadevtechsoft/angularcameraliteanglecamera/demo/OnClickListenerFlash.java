/*
 * Forwards clicks to the static MainActivity2.cycleFlashMode for the given activity.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

public final class OnClickListenerFlash implements View.OnClickListener {
    final MainActivity2 activity;

    public OnClickListenerFlash(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity2.cycleFlashMode(this.activity);
    }
}
