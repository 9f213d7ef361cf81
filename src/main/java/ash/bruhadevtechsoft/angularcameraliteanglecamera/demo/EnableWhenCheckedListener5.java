package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

/**
 * Keeps thirdOptionField enabled exactly while thirdOptionCheckBox is ticked, reading the box at
 * click time.
 */
final class EnableWhenCheckedListener5 implements View.OnClickListener {
   final MediaScannerOptionsForm scanner;

   EnableWhenCheckedListener5(MediaScannerOptionsForm scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void onClick(View view) {
      if (this.scanner.thirdOptionCheckBox.isChecked()) {
         this.scanner.thirdOptionField.setEnabled(true);
      } else {
         this.scanner.thirdOptionField.setEnabled(false);
      }
   }
}
