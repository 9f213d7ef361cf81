/*
 * Forwards item selections to the text dialog's renderPreview and ignores the selected position,
 * so the dialog must read the spinner states itself.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;
import android.widget.AdapterView;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.TextSettingDialog;

/**
 * Redraws the text dialog's preview on each spinner change. Nothing is stored until confirm is
 * pressed.
 */
public final class TextBackgroundTransparencyOnItemSelected implements AdapterView.OnItemSelectedListener {
    final TextSettingDialog dialog;
    public TextBackgroundTransparencyOnItemSelected(TextSettingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Position, view and id are unused; renderPreview takes no arguments and gets what it draws
     * from the dialog.
     */
    public final void onItemSelected(AdapterView<?> adapterView, View v, int n, long id) {
        dialog.renderPreview();
    }

    /**
     * A cleared selection needs no redraw.
     */
    public final void onNothingSelected(AdapterView<?> data) {
    }

}
