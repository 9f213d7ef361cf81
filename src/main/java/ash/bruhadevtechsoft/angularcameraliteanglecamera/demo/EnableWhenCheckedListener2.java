package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

/**
 * Keeps fifthOptionField enabled exactly while fifthOptionCheckBox is ticked, reading the box at
 * click time.
 */
final class EnableWhenCheckedListener2 implements View.OnClickListener {
   final MediaScannerOptionsForm scanner;

   EnableWhenCheckedListener2(MediaScannerOptionsForm scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void onClick(View view) {
      if (this.scanner.fifthOptionCheckBox.isChecked()) {
         this.scanner.fifthOptionField.setEnabled(true);
      } else {
         this.scanner.fifthOptionField.setEnabled(false);
      }
   }
}
