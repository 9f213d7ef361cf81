package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Fills the comment form's field from its spinner. Positions 0 and addressCount+1 always get
 * comments[0]; with 2 saved comments, those are positions 0 and 3.
 */
public final class CommentSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
   final PhotoSaver scanner;

   public CommentSpinnerSelectListener(PhotoSaver scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      // The first entry and the entry right after the saved comments use the default text
      if (position != 0 && (this.scanner.addressCount <= 0 || position != this.scanner.addressCount + 1)) {
         this.scanner.commentEdit.setText(this.scanner.commentSpinner.getSelectedItem().toString());
      } else {
         this.scanner.commentEdit.setText(this.scanner.settings.comments[0]);
      }
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
