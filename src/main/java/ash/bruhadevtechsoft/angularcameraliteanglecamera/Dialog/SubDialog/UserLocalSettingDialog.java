/*
 * Shows a dialog for picking a display language from a spinner: onCreate inflates its layout,
 * finds the OK and Cancel image buttons and the spinner, fills the spinner with a fixed list of
 * language names and attaches click handlers, with Cancel closing the dialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public class UserLocalSettingDialog extends Dialog{
/**
 * General
 */
// Context
public Context context;

// Widgets (Dialog)
ImageView Dlg_ButtonOK, Dlg_ButtonCancel;
Spinner localeSpinner;



public UserLocalSettingDialog(Context context){
	super(context);
	this.context = context;
}

@Override
protected void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);

	setContentView(R.layout.dialog_userlocale);

	//Widgets
	Dlg_ButtonOK = (ImageView)findViewById(R.id.Dlg_ButtonOK);
	Dlg_ButtonCancel = (ImageView)findViewById(R.id.Dlg_ButtonCancel);
	localeSpinner = (Spinner)findViewById(R.id.Dlg_UserLocale_Spinner1);

	// Position 0 is a localized system-language entry read from resources, and every later entry
	// is a literal name written in its own language, some tagged [*], so positions map to
	// languages only through this array order.
	ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<>(context, R.layout.spinner_item, new String[] {
			context.getResources().getString(R.string.Setting_UserLocale_SystemLanguage),
			"Bahasa Indonesia",
			"Deutsch",
			"English", "Español", "Français", "Italiano", "Nederlands [*]",
			"Português", "Svenska [*]", "Tiếng Việt [*]", "Türkçe [*]",
			"Ελληνικά [*]", "Русский", "Українська", "العربية [*]",
			"मराठी [*]", "हिंदी [*]",
			"বাংলা [*]",
			"ไทย", "한국어 [*]", "中文(繁體)", "中文(香港)", "中文(简体)", "日本語" });
	// The same item layout is used for the open drop-down rows as for the closed spinner.
	spinnerAdapter1.setDropDownViewResource(R.layout.spinner_item);
	localeSpinner.setAdapter(spinnerAdapter1);

	//Listener
	Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v){
		}
	});

	//Listener
	Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v){
			dismiss();
		}
	});
}
}
