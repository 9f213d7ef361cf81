/*
 * Mirrors the altitude checkbox of the capture dialog onto the altitude edit box. FullPhotoSaver
 * registers it on altitudeCheck, and preparePhoto sets the starting state itself.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

/**
 * Keeps altitudeEdit enabled exactly while altitudeCheck is ticked, reading the box at
 * click time.
 */
final class AltitudeCheckListener implements View.OnClickListener {
   final FullPhotoSaver scanner;

   AltitudeCheckListener(FullPhotoSaver scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void onClick(View view) {
      if (this.scanner.altitudeCheck.isChecked()) {
         this.scanner.altitudeEdit.setEnabled(true);
      } else {
         this.scanner.altitudeEdit.setEnabled(false);
      }
   }
}
