package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

final class OnClickAltitudeToggle implements View.OnClickListener {
    final MediaScannerOptionsSaver owner;

    OnClickAltitudeToggle(MediaScannerOptionsSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The altitude field is editable exactly while its checkbox is ticked. Its text is not
        // cleared when it is disabled.
        if (this.owner.altitudeCheck.isChecked()) {
            this.owner.altitudeField.setEnabled(true);
        } else {
            this.owner.altitudeField.setEnabled(false);
        }
    }
}
