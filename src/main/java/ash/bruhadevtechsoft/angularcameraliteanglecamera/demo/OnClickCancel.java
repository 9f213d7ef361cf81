package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

final class OnClickCancel implements View.OnClickListener {
    final MediaScannerOptionsSaver owner;

    OnClickCancel(MediaScannerOptionsSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Hides the overlay and cancels the dialog without copying settings or writing anything.
        this.owner.overlayView.overlayVisible = false;
        this.owner.dialog.cancel();
    }
}
