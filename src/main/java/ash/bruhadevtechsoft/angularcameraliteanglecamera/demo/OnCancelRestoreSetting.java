package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.content.DialogInterface;

/**
 * One cancel handler is created per request code, and only code 2 has anything to undo.
 */
final class OnCancelRestoreSetting implements DialogInterface.OnCancelListener {
    final SettingItemClickListener itemClick;
    private final int requestCode;

    OnCancelRestoreSetting(SettingItemClickListener itemClick, int requestCode) {
        this.itemClick = itemClick;
        this.requestCode = requestCode;
    }

    // Puts the previous value back and restarts the camera when the dialog is cancelled
    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.requestCode == 2 && this.itemClick.activity.globals.cameraId != this.itemClick.activity.globals.previousCameraId) {
            // previousCameraId holds the value to restore. The camera restarts only if the value
            // actually differed.
            this.itemClick.activity.globals.cameraId = this.itemClick.activity.globals.previousCameraId;
            this.itemClick.activity.surface.restartCamera();
        }
    }
}
