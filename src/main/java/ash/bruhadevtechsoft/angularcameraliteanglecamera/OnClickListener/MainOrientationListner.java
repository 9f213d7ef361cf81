/*
 * Watches device tilt and, once a new quarter turn has held steady, switches MainActivity2 to it
 * by setting rotation and calling updateScreenOrientation. Debounce state (oldRotation,
 * orientationState) and the needsOrientationUpdate flag live on the activity. Nothing happens
 * while mPreview, listHandler or g is null, a capture is running, a dialog is open or the capture
 * button is not clickable.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

public final class MainOrientationListner
extends OrientationEventListener {
    final MainActivity2 activity;

    public MainOrientationListner(MainActivity2 mainActivity2, Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.activity = mainActivity2;
    }

    @Override
    public final void onOrientationChanged(int n) {
        if (this.activity.mPreview == null || this.activity.listHandler == null || this.activity.g == null || this.activity.mPreview.capturing || this.activity.listHandler.dialogOpen || !this.activity.captureButton.isClickable()) {
            return;
        }
        // A reading of -1 means the device lies flat, so it is ignored.
        if (n != -1) {
            // Only readings inside 40-degree bands snap to a quarter turn, and readings between
            // bands return early, e.g. 130. Note that 70–110 maps to 270 and 250–290 maps to 90.
            if (n > 340 || n < 20) {
                n = 0;
            } else {
                if (n > 70 && n < 110) {
                    n = 270;
                } else if (n > 160 && n < 200) {
                    n = 180;
                } else {
                    if (n <= 250 || n >= 290) {
                        return;
                    }
                    n = 90;
                }
            }
            if (this.activity.rotation == n) {
                return;
            }
            // A new candidate resets the counter to 0, and each repeat raises it by one. So the
            // seventh consecutive matching reading is the first to reach the checks below.
            if (this.activity.oldRotation != n) {
                this.activity.orientationState = 0;
                this.activity.oldRotation = n;
                return;
            }
            if (this.activity.orientationState < 5) {
                ++this.activity.orientationState;
                return;
            }
            if (this.activity.needsOrientationUpdate) return;
            if (this.activity.oldRotation == this.activity.rotation) return;
            if (this.activity.g.orientationNo != 0) return;
            // Direct half-turn flips are never applied.
            if (this.activity.oldRotation == 90 && this.activity.rotation == 270) return;
            if (this.activity.oldRotation == 270 && this.activity.rotation == 90) return;
            if (this.activity.oldRotation == 0 && this.activity.rotation == 180) return;
            if (this.activity.oldRotation == 180 && this.activity.rotation == 0) return;
            // The flag is set first, so later readings return early until something clears it.
            this.activity.needsOrientationUpdate = true;
            this.activity.rotation = this.activity.oldRotation;
            this.activity.updateScreenOrientation();
        }
    }
}
