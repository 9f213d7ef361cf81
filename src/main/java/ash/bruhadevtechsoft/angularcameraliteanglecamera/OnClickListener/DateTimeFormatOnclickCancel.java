/*
 * Handles a click on the date/time format dialog's Cancel button by calling cancel() on the Dialog
 * wrapped by DateTimeFormatSettingDialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.DateTimeFormatSettingDialog;

public final class DateTimeFormatOnclickCancel implements View.OnClickListener {
	/**
	 * Dialog whose inner Dialog is closed on click.
	 */
	final DateTimeFormatSettingDialog dialog;
	
	public DateTimeFormatOnclickCancel(DateTimeFormatSettingDialog dialog){
        this.dialog = dialog;
    }

	
	@Override
	public final void onClick(View v){
		// Cancel leaves dateTimeFormat and useGpsTime unchanged and writes no preferences.
		dialog.dialog.cancel(); //cancel
	}
}
