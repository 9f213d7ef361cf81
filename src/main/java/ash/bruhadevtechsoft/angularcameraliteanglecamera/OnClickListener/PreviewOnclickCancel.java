/*
 * Closes the preview settings dialog through cancel(), which, unlike the dismiss() used on
 * confirm, also runs any cancel listener set on that dialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.PreviewSettingDialog;

/**
 * Cancel handler for the preview dialog. The mode, scanners and comments are left as they were.
 */
public final class PreviewOnclickCancel
implements View.OnClickListener {
    /**
     * The settings dialog whose own dialog field is closed; it is fixed at construction.
     */
    final PreviewSettingDialog dialog;

    public PreviewOnclickCancel(PreviewSettingDialog previewSettingDialog) {
        this.dialog = previewSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dialog.cancel();
    }
}
