/*
 * Forwards capture-button clicks to MainActivity2.takePicture.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

public final class OnClickListenerCapture implements View.OnClickListener {
    final MainActivity2 activity;

    public OnClickListenerCapture(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.takePicture();
    }
}
