/*
 * Fills the comment field of a FullPhotoSaver from its comment spinner each time the selection
 * changes.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;
import android.widget.AdapterView;

final class ScannerSpinnerSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final FullPhotoSaver scanner;
  
  ScannerSpinnerSelectListener(FullPhotoSaver scanner)
  {
    this.scanner = scanner;
  }
  
  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    // The first entry and the entry right after the saved comments use the default text
    if ((position == 0) || ((this.scanner.addressLineCount > 0) && (position == this.scanner.addressLineCount + 1)))
    {
      // Default entries get comments[0] when commentCheck2 is ticked and an empty field otherwise;
      // for example, with 2 saved comments these are positions 0 and 3.
      if (this.scanner.commentCheck2.isChecked())
      {
        this.scanner.commentEdit.setText(this.scanner.globals.comments[0]);
        return;
      }
      this.scanner.commentEdit.setText("");
      return;
    }
    this.scanner.commentEdit.setText(this.scanner.commentSpinner.getSelectedItem().toString());
  }
  
  @Override
  public final void onNothingSelected(AdapterView parent) {}
}
