/*
 * Handles a click on the camera settings dialog's Cancel button by calling cancel() on the wrapped
 * Dialog, so the spinner and checkbox choices are dropped.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraSettingDialog;

public final class CameraOnclickCancel implements View.OnClickListener {
	/**
	 * Settings dialog whose inner dialog field is closed on click.
	 */
	final CameraSettingDialog dialog;
	
	public CameraOnclickCancel(CameraSettingDialog dialog){
        this.dialog = dialog;
    }
	
	@Override
	public final void onClick(View v){
		// Cancel writes nothing to the globals or preferences.
		dialog.dialog.cancel(); //cancel
	}
}
