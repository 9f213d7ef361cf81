/*
 * Cancel button handler for a FullPhotoSaver dialog: it clears the camera view's capturing flag,
 * then cancels the dialog without saving anything.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

final class OnClickCancel implements View.OnClickListener {
    final FullPhotoSaver owner;

    OnClickCancel(FullPhotoSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.cameraView.capturing = false;
        this.owner.dialog.cancel();
    }
}
