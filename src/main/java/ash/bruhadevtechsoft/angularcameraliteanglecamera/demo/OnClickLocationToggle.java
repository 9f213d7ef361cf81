/*
 * Makes the latitude text field editable exactly while the latitude checkbox is ticked; its text
 * stays in place when the field is disabled.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

final class OnClickLocationToggle implements View.OnClickListener {
    final FullPhotoSaver owner;

    OnClickLocationToggle(FullPhotoSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.latitudeCheck.isChecked()) {
            this.owner.latitudeEdit.setEnabled(true);
        } else {
            this.owner.latitudeEdit.setEnabled(false);
        }
    }
}
