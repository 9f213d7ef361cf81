/*
 * Handles a click on the preview settings dialog's Cancel button by calling cancel() on the Dialog
 * held by the CameraPreviewSettingDialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraPreviewSettingDialog;

public final class CameraPreviewOnclickCancel implements View.OnClickListener {
	/**
	 * Dialog whose inner Dialog is closed on click.
	 */
	final CameraPreviewSettingDialog dialog;
	
	public CameraPreviewOnclickCancel(CameraPreviewSettingDialog dialog){
        this.dialog = dialog;
    }

	
	@Override
	public final void onClick(View v){
		// Cancel closes the dialog without copying any checkbox state into the globals.
		dialog.dialog.cancel(); //cancel
	}
}
