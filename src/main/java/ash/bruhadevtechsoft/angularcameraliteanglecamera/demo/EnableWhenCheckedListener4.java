package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

/**
 * Keeps secondOptionField enabled exactly while secondOptionCheckBox is ticked, reading the box at
 * click time.
 */
final class EnableWhenCheckedListener4 implements View.OnClickListener {
   final MediaScannerOptionsForm scanner;

   EnableWhenCheckedListener4(MediaScannerOptionsForm scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void onClick(View view) {
      if (this.scanner.secondOptionCheckBox.isChecked()) {
         this.scanner.secondOptionField.setEnabled(true);
      } else {
         this.scanner.secondOptionField.setEnabled(false);
      }
   }
}
