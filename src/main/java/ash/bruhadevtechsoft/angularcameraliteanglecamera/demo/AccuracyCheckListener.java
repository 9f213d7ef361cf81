/*
 * Mirrors the accuracy checkbox of the capture dialog onto the accuracy edit box. FullPhotoSaver
 * creates one for each saver and registers it on accuracyCheck, and preparePhoto sets the starting
 * state itself.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

/**
 * Keeps accuracyEdit enabled exactly while accuracyCheck is ticked, reading the box at
 * click time.
 */
final class AccuracyCheckListener implements View.OnClickListener {
   final FullPhotoSaver scanner;

   AccuracyCheckListener(FullPhotoSaver scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void onClick(View view) {
      if (this.scanner.accuracyCheck.isChecked()) {
         this.scanner.accuracyEdit.setEnabled(true);
      } else {
         this.scanner.accuracyEdit.setEnabled(false);
      }
   }
}
