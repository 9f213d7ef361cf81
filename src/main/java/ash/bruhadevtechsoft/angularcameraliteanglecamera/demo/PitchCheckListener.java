package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

/**
 * Keeps pitchEdit enabled exactly while pitchCheck is ticked, reading the box at
 * click time.
 */
final class PitchCheckListener implements View.OnClickListener {
   final FullPhotoSaver scanner;

   PitchCheckListener(FullPhotoSaver scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void onClick(View view) {
      if (this.scanner.pitchCheck.isChecked()) {
         this.scanner.pitchEdit.setEnabled(true);
      } else {
         this.scanner.pitchEdit.setEnabled(false);
      }
   }
}
