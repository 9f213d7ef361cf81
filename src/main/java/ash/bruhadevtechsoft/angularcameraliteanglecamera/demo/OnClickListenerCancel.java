/*
 * Cancel handler for a PhotoSaver dialog: it resets the camera view's capturing flag, then cancels
 * the dialog, so nothing is saved or logged.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

public final class OnClickListenerCancel implements View.OnClickListener {

    final PhotoSaver owner;

    public OnClickListenerCancel(PhotoSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.cameraView.capturing = false;
        this.owner.dialog.cancel();
    }
}
