package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

/**
 * Keeps fourthOptionField enabled exactly while fourthOptionCheckBox is ticked, reading the box at
 * click time.
 */
final class EnableWhenCheckedListener implements View.OnClickListener {
   final MediaScannerOptionsForm scanner;

   EnableWhenCheckedListener(MediaScannerOptionsForm scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void onClick(View view) {
      if (this.scanner.fourthOptionCheckBox.isChecked()) {
         this.scanner.fourthOptionField.setEnabled(true);
      } else {
         this.scanner.fourthOptionField.setEnabled(false);
      }
   }
}
