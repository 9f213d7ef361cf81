package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;
import android.widget.AdapterView;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.TextSettingDialog;

/**
 * Redraws the text preview on every selection in the spinners it is attached to, so each style
 * change shows at once.
 */
public final class TextStyleSelectListener implements AdapterView.OnItemSelectedListener {
   final TextSettingDialog dialog;

   public TextStyleSelectListener(TextSettingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      this.dialog.renderPreview();
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
