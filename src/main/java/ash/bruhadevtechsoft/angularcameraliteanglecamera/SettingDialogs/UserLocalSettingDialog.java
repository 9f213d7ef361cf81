/*
 * Builds the language-selection dialog: installs its layout, fills a single spinner with language
 * names, and attaches OK and Cancel listeners that receive this instance. The chosen language
 * exists only as the spinner's selected position, exposed through the public localeSpinner field.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.UserLocalOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.UserLocalOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public final class UserLocalSettingDialog {
	public Dialog dialog;
	Context context;
	public Activity activity;

	Resources resources;
	public GlobalVariable globalVariable;
	
	public Spinner localeSpinner;
	
	ImageView okButton,cancelButton;


	/**
	 * Created before the constructor body runs, so each listener receives this while localeSpinner
	 * and the buttons are still null.
	 */
	View.OnClickListener okListener = new UserLocalOnclickOk(this);
	View.OnClickListener cancelListener = new UserLocalOnclickCancel(this);
	
	/**
	 * setContentView must come before findViewById, because the lookups search the content
	 * installed here.
	 */
	public UserLocalSettingDialog(Dialog dialog,Context context,Activity activity) {
		this.dialog = dialog;
		this.context = context;
		this.activity = activity;
		
		resources = context.getResources();
		// Throws ClassCastException if the app's Application class is not GlobalVariable.
		globalVariable = (GlobalVariable)context.getApplicationContext();
		this.dialog.setCancelable(true);
		this.dialog.setContentView(R.layout.dialog_userlocale);
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		
		//ダイアログ表示前にSpinner内のcontext要素を作成しておく
		okButton = (ImageView) this.dialog.findViewById(R.id.Dlg_ButtonOK);
		cancelButton = (ImageView) this.dialog.findViewById(R.id.Dlg_ButtonCancel);
		localeSpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_UserLocale_Spinner1);
		
		// Position 0 is the localized system-language entry; positions 1 to 24 are fixed names
		// written in their own language and shown unchanged in every locale. Any code that turns a
		// position into a locale must follow this exact order, so inserting an entry shifts every
		// later position.
		String [] localeNames = {
				resources.getString(R.string.Setting_UserLocale_SystemLanguage),//"システム言語"
				"Bahasa Indonesia",
				"Deutsch",
				"English",
				"Español",
				"Français",
				"Italiano",
				"Nederlands [*]",
				"Português",
				"Svenska [*]",
				"Tiếng Việt [*]",
				"Türkçe [*]",
				"Ελληνικά [*]",
				"Русский",
				"Українська",
				"العربية [*]",
				"मराठी [*]",
				"हिंदी [*]",
				"বাংলা [*]",
				"ไทย",
				"한국어 [*]",
				"中文(繁體)",
				"中文(香港)",
				"中文(简体)",
				"日本語"
		};
		ArrayAdapter<String> localeAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, localeNames);
		localeAdapter.setDropDownViewResource(R.layout.spinner_item);
		// The same layout serves both the closed spinner and its drop-down rows, so both show
		// identical text.
		localeSpinner.setAdapter(localeAdapter);

		
		//ダイアログ内の各ボタンが押された際のメソッドを設定
		okButton.setOnClickListener(okListener);
		cancelButton.setOnClickListener(cancelListener);
		
	}
}
