/*
 * Commits the text dialog. The twelve spinner positions are copied into globalVariable and written
 * under matching keys in "UserDefault". The overlay is then refreshed before the dialog is
 * dismissed. globalVariable must be set first, because both the storage writes and the refresh
 * read from it. Every spinner is taken as it stands, so no input is rejected here.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.TextSettingDialog;

import static android.content.Context.MODE_PRIVATE;

/**
 * Confirm button of the text dialog. It saves each spinner's selected position to globalVariable
 * and "UserDefault", refreshes the camera view, then dismisses.
 */
public final class TextOnclickOk implements View.OnClickListener {

    /**
     * Holds every spinner, the overlay and globalVariable; this handler has no state of its own.
     */
    final TextSettingDialog dialog;
    public TextOnclickOk(TextSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {

        // Positions are stored, not colours or sizes. The spinners' item order must stay fixed, or
        // saved settings will map to different entries.
        dialog.globalVariable.textColor = dialog.colorSpinner.getSelectedItemPosition();
        dialog.globalVariable.textTransparency =dialog.transparencySpinner.getSelectedItemPosition();
        dialog.globalVariable.textStyle =dialog.styleSpinner.getSelectedItemPosition();
        dialog.globalVariable.textFontFamily =dialog.fontFamilySpinner.getSelectedItemPosition();
        // Size is an index too: choosing the third entry stores 2, not a point size.
        dialog.globalVariable.textSize =dialog.sizeSpinner.getSelectedItemPosition();
        dialog.globalVariable.textStrokeWidth =dialog.strokeWidthSpinner.getSelectedItemPosition();
        dialog.globalVariable.textStrokeColor =dialog.strokeColorSpinner.getSelectedItemPosition();
        dialog.globalVariable.backgroundColor =dialog.backgroundColorSpinner.getSelectedItemPosition();
        dialog.globalVariable.backgroundTransparency =dialog.backgroundTransparencySpinner.getSelectedItemPosition();
        dialog.globalVariable.backgroundWidth =dialog.backgroundWidthSpinner.getSelectedItemPosition();
        dialog.globalVariable.backgroundHeight =dialog.backgroundHeightSpinner.getSelectedItemPosition();
        dialog.globalVariable.textCameraPreview =dialog.cameraPreviewSpinner.getSelectedItemPosition();

        SharedPreferences userDefault = dialog.activity.getSharedPreferences("UserDefault", MODE_PRIVATE);
        SharedPreferences.Editor userDefaultEditor = userDefault.edit();
        // Each key mirrors one globalVariable field; renaming a key would stop earlier saved
        // values from being found under it.
        userDefaultEditor.putInt("Text_Color", dialog.globalVariable.textColor);
        userDefaultEditor.putInt("Text_Transparency", dialog.globalVariable.textTransparency);
        userDefaultEditor.putInt("Text_Style", dialog.globalVariable.textStyle);
        userDefaultEditor.putInt("Text_FontFamily", dialog.globalVariable.textFontFamily);
        userDefaultEditor.putInt("Text_Size", dialog.globalVariable.textSize);
        userDefaultEditor.putInt("Text_Stroke_Width", dialog.globalVariable.textStrokeWidth);
        userDefaultEditor.putInt("Text_Stroke_Color", dialog.globalVariable.textStrokeColor);
        userDefaultEditor.putInt("Background_Color", dialog.globalVariable.backgroundColor);
        userDefaultEditor.putInt("Background_Transparency", dialog.globalVariable.backgroundTransparency);
        userDefaultEditor.putInt("Background_Width", dialog.globalVariable.backgroundWidth);
        userDefaultEditor.putInt("Background_Height", dialog.globalVariable.backgroundHeight);
        userDefaultEditor.putInt("Text_CameraPreview", dialog.globalVariable.textCameraPreview);
        // commit() is synchronous, so the settings persist before the view refreshes.
        userDefaultEditor.commit();

        // This runs after globalVariable is updated, so the redraw uses the new values.
        dialog.overlay.refresh();

        // Dismiss rather than cancel, so any cancel listener on the dialog is skipped on confirm.
        dialog.dialog.dismiss();
    }
}
