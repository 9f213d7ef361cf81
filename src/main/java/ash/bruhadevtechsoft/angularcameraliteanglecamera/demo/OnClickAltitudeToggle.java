package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

final class OnClickAltitudeToggle implements View.OnClickListener {
    final FullPhotoSaver owner;

    OnClickAltitudeToggle(FullPhotoSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The longitude field is editable exactly while its checkbox is ticked. Its text is not
        // cleared when it is disabled.
        if (this.owner.longitudeCheck.isChecked()) {
            this.owner.longitudeEdit.setEnabled(true);
        } else {
            this.owner.longitudeEdit.setEnabled(false);
        }
    }
}
