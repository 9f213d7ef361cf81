/*
 * Handles a click on the visible angle dialog's Cancel button by calling cancel() on the Dialog it
 * wraps, leaving the stored angles and upload flag as they were.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraVisibleAngleSettingDialog;

public final class CameraVisibleAngleOnclickCancel implements View.OnClickListener {
	/**
	 * Dialog whose inner Dialog is closed on click.
	 */
	final CameraVisibleAngleSettingDialog dialog;
	
	public CameraVisibleAngleOnclickCancel(CameraVisibleAngleSettingDialog dialog){
        this.dialog = dialog;
    }
	
	@Override
	public final void onClick(View v){
		// Cancel closes the dialog, and the typed angles are neither checked nor stored.
		dialog.dialog.cancel(); //cancel
	}
}
