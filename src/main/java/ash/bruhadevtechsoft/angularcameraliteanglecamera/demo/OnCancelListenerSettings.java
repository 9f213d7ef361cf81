/*
 * Applies the changed settings when the settings dialog is cancelled by comparing saved values
 * with current ones in g. It handles orientation first and language next, recreating the activity
 * if the language changed. It then sets gallery-button visibility, restarts the preview that
 * show() stopped, refreshes the flash button and clears dialogOpen.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.content.DialogInterface;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

public final class OnCancelListenerSettings implements DialogInterface.OnCancelListener {
    final MainActivity2 activity;

    public OnCancelListenerSettings(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Orientation work runs only if orientationNo differs from savedOrientationNo.
        if (this.activity.g.savedOrientationNo != this.activity.g.orientationNo) {
            this.activity.mPreview.applyWindowOrientation();
            // Recomputed after applyWindowOrientation so the rotation reflects the new window
            // orientation.
            this.activity.rotation = this.activity.computeTargetRotation();
            if (this.activity.orientationListener.canDetectOrientation()) {
                // The orientation listener runs only when orientationNo is 0, and only on devices
                // that can detect orientation.
                if (this.activity.g.orientationNo == 0) {
                    this.activity.orientationListener.enable();
                } else {
                    this.activity.orientationListener.disable();
                }
            }
        }
        // Any language change recreates the activity; applyLanguage is called first only when
        // userLanguage is 0.
        if (this.activity.g.savedLanguage != this.activity.g.userLanguage) {
            if (this.activity.g.userLanguage == 0) {
                this.activity.applyLanguage();
            }
            // recreate() does not stop this method, so the preview, flash and dialogOpen steps
            // below still run on the current instance.
            this.activity.recreate();
        }
        if (this.activity.g.galleryEnabled) {
            this.activity.previewImageButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.previewImageButton.setVisibility(View.INVISIBLE);
        }
        // Restarts the preview that ListActivitySettings.show() stopped before opening the dialog.
        this.activity.mPreview.camera.startPreview();
        this.activity.updateFlashButton();
        this.activity.listHandler.dialogOpen = false;
    }
}
