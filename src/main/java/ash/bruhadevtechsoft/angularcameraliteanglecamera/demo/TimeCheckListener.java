package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

/**
 * Keeps timeEdit enabled exactly while timeCheck is ticked, reading the box at
 * click time.
 */
final class TimeCheckListener implements View.OnClickListener {
   final FullPhotoSaver scanner;

   TimeCheckListener(FullPhotoSaver scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void onClick(View view) {
      if (this.scanner.timeCheck.isChecked()) {
         this.scanner.timeEdit.setEnabled(true);
      } else {
         this.scanner.timeEdit.setEnabled(false);
      }
   }
}
