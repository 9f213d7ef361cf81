package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.TextSettingDialog;

import static android.content.Context.MODE_PRIVATE;

/**
 * Confirm button of the text dialog. It saves each spinner's selected position to globalVariable
 * and "UserDefault", refreshes the camera view, then dismisses.
 */
public final class TextOnclickA implements View.OnClickListener {

    final TextSettingDialog dialog;
    public TextOnclickA(TextSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {

        // Positions are stored, not colours or sizes. The spinners' item order must stay fixed, or
        // saved settings will map to different entries.
        dialog.globalVariable.fontSize = dialog.colorSpinner.getSelectedItemPosition();
        dialog.globalVariable.textColorIndex =dialog.transparencySpinner.getSelectedItemPosition();
        dialog.globalVariable.bannerIndex =dialog.styleSpinner.getSelectedItemPosition();
        dialog.globalVariable.lastSelectedIndex =dialog.fontFamilySpinner.getSelectedItemPosition();
        dialog.globalVariable.countdownSeconds =dialog.sizeSpinner.getSelectedItemPosition();
        dialog.globalVariable.delayIndex =dialog.strokeWidthSpinner.getSelectedItemPosition();
        dialog.globalVariable.columns =dialog.strokeColorSpinner.getSelectedItemPosition();
        dialog.globalVariable.rows =dialog.backgroundColorSpinner.getSelectedItemPosition();
        dialog.globalVariable.thumbnailSize =dialog.backgroundTransparencySpinner.getSelectedItemPosition();
        dialog.globalVariable.scrollSpeed =dialog.backgroundWidthSpinner.getSelectedItemPosition();
        dialog.globalVariable.themeIndex =dialog.backgroundHeightSpinner.getSelectedItemPosition();
        dialog.globalVariable.languageIndex =dialog.cameraPreviewSpinner.getSelectedItemPosition();

        SharedPreferences userDefault = dialog.activity.getSharedPreferences("UserDefault", MODE_PRIVATE);
        SharedPreferences.Editor userDefaultEditor = userDefault.edit();
        userDefaultEditor.putInt("Text_Color", dialog.globalVariable.fontSize);
        userDefaultEditor.putInt("Text_Transparency", dialog.globalVariable.textColorIndex);
        userDefaultEditor.putInt("Text_Style", dialog.globalVariable.bannerIndex);
        userDefaultEditor.putInt("Text_FontFamily", dialog.globalVariable.lastSelectedIndex);
        userDefaultEditor.putInt("Text_Size", dialog.globalVariable.countdownSeconds);
        userDefaultEditor.putInt("Text_Stroke_Width", dialog.globalVariable.delayIndex);
        userDefaultEditor.putInt("Text_Stroke_Color", dialog.globalVariable.columns);
        userDefaultEditor.putInt("Background_Color", dialog.globalVariable.rows);
        userDefaultEditor.putInt("Background_Transparency", dialog.globalVariable.thumbnailSize);
        userDefaultEditor.putInt("Background_Width", dialog.globalVariable.scrollSpeed);
        userDefaultEditor.putInt("Background_Height", dialog.globalVariable.themeIndex);
        userDefaultEditor.putInt("Text_CameraPreview", dialog.globalVariable.languageIndex);
        // commit() is synchronous, so the settings persist before the view refreshes.
        userDefaultEditor.commit();

        // This runs after globalVariable is updated, so the redraw uses the new values.
        dialog.cameraSurfaceView.refresh();

        dialog.dialog.dismiss();
    }
}
