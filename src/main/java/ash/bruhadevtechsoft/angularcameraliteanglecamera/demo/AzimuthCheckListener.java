/*
 * Mirrors the azimuth checkbox of the capture dialog onto the azimuth edit box. FullPhotoSaver
 * registers it on azimuthCheck, and preparePhoto sets the starting state itself.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

/**
 * Keeps azimuthEdit enabled exactly while azimuthCheck is ticked, reading the box at
 * click time.
 */
final class AzimuthCheckListener implements View.OnClickListener {
   final FullPhotoSaver scanner;

   AzimuthCheckListener(FullPhotoSaver scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void onClick(View view) {
      if (this.scanner.azimuthCheck.isChecked()) {
         this.scanner.azimuthEdit.setEnabled(true);
      } else {
         this.scanner.azimuthEdit.setEnabled(false);
      }
   }
}
