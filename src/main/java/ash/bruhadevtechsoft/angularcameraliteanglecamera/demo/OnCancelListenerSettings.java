package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.content.DialogInterface;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

/**
 * Applies changed settings when the settings dialog is cancelled, then restarts the preview that
 * show() stopped.
 */
public final class OnCancelListenerSettings implements DialogInterface.OnCancelListener {
    final MainActivity2 activity;

    public OnCancelListenerSettings(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Orientation work happens only when these two settings differ.
        if (this.activity.settings.rotation != this.activity.settings.aspectIndex) {
            this.activity.cameraPreview.getWindowOrientation();
            this.activity.targetRotation = this.activity.computeTargetRotation();
            if (this.activity.orientationListener.canDetectOrientation()) {
                // The orientation listener runs only when aspectIndex is 0, and only on devices
                // that can detect orientation.
                if (this.activity.settings.aspectIndex == 0) {
                    this.activity.orientationListener.enable();
                } else {
                    this.activity.orientationListener.disable();
                }
            }
        }
        if (this.activity.settings.frameCount != this.activity.settings.selectedFilter) {
            if (this.activity.settings.selectedFilter == 0) {
                this.activity.applyLanguage();
            }
            // recreate() rebuilds the activity. When the selected filter is 0, the language is
            // applied first.
            this.activity.recreate();
        }
        if (this.activity.settings.showLevel) {
            this.activity.thumbnailButton.setVisibility(0);
        } else {
            this.activity.thumbnailButton.setVisibility(4);
        }
        this.activity.cameraPreview.camera.startPreview();
        this.activity.updateFlashButton();
        // Cleared last, after the preview has restarted.
        this.activity.listHandler.dialog_flag = false;
    }
}
