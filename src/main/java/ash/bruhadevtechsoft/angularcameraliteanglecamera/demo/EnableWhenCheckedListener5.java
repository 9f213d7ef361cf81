package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

/**
 * Keeps azimuthEdit enabled exactly while azimuthCheck is ticked, reading the box at
 * click time.
 */
final class EnableWhenCheckedListener5 implements View.OnClickListener {
   final MediaScannerdi scanner;

   EnableWhenCheckedListener5(MediaScannerdi scanner) {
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
