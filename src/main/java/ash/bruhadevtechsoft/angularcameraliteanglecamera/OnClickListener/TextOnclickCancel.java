/*
 * Closes the text dialog with cancel() and saves nothing, so spinner changes made while it was
 * open are not copied to globalVariable or stored.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.TextSettingDialog;

public final class TextOnclickCancel implements View.OnClickListener {

    final TextSettingDialog dialog;
    public TextOnclickCancel(TextSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {

        dialog.dialog.cancel();
    }
}
