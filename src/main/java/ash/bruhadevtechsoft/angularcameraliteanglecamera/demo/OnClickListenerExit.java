/*
 * Forwards clicks to MainActivity2.exitApp.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

public final class OnClickListenerExit implements View.OnClickListener {
    final MainActivity2 activity;

    public OnClickListenerExit(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.exitApp();
    }
}
