package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.DateTimeFormatSettingDialog;

public final class DateTimeFormatOnclickB implements View.OnClickListener {
	final DateTimeFormatSettingDialog dialog;
	
	public DateTimeFormatOnclickB(DateTimeFormatSettingDialog dialog){
        this.dialog = dialog;
    }

	
	@Override
	public final void onClick(View v){
		// Cancel leaves dateTimeFormat and useGpsTime unchanged and writes no preferences.
		dialog.dialog.cancel(); //cancel
	}
}
