package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

/**
 * Keeps firstOptionField enabled exactly while firstOptionCheckBox is ticked, reading the box at
 * click time.
 */
final class EnableWhenCheckedListener3 implements View.OnClickListener {
   final MediaScannerOptionsForm scanner;

   EnableWhenCheckedListener3(MediaScannerOptionsForm scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void onClick(View view) {
      if (this.scanner.firstOptionCheckBox.isChecked()) {
         this.scanner.firstOptionField.setEnabled(true);
      } else {
         this.scanner.firstOptionField.setEnabled(false);
      }
   }
}
