/*
 * Opens the settings sub-dialog that matches a tapped row of the settings list. The row position
 * chosen in SettingDialog's list selects one of sixteen dialog types. Each dialog is built on the
 * context that SettingDialog keeps in a static field, so a SettingDialog must have been
 * constructed before any tap arrives. Every branch runs the same steps: make the dialog
 * cancelable, give its window a white background, then show it. Case numbers depend on the row
 * order of the arrays in SettingDialog.populateSettingList.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.OnItemClickListener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.CameraPreviewSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.CameraSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.CameraVisibleAngleSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.DateTimeFormatSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.DebugModeSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.FormatAZimuthSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.FormatPitchAngelSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.GpsCordinatesSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.OrientationSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.PhotoSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.PreviewSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.SensorAngleCorrectionSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.StorageSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.TextSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.UnittypeSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.UserLocalSettingDialog;

/**
 * Holds no state of its own. Each SettingDialog creates one instance and attaches it to its
 * ListView.
 */
public class SettingOnItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each case must stay in step with the icons, titles and comments arrays. For example, if
        // a new row were inserted at index 2, the camera row would move to 3, and tapping it would
        // open CameraPreviewSettingDialog instead.
        switch(position) {
            case 0:
                // SettingDialog.context is static and holds the context passed to the most recent
                // SettingDialog constructor, rather than parent's own context.
                PhotoSettingDialog photoSettingDialog = new PhotoSettingDialog(SettingDialog.context);
                // A cancelable dialog can be closed with the back key, without a close button of
                // its own.
                photoSettingDialog.setCancelable(true);
                // Replaces the theme's default window background with solid white before the
                // dialog becomes visible.
                photoSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                // The sub-dialog opens above the settings list, which stays open underneath.
                // Closing the sub-dialog returns the user to the list.
                photoSettingDialog.show();
                break;

            case 1:
                // A new dialog object is created on every tap, so tapping the same row again
                // builds a fresh instance rather than reusing an earlier one.
                PreviewSettingDialog previewSettingDialog = new PreviewSettingDialog(SettingDialog.context);
                previewSettingDialog.setCancelable(true);
                previewSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                previewSettingDialog.show();
                break;

            case 2:
                // Row 2 of the list, titled from R.string.Setting_Camera.
                CameraSettingDialog cameraSettingDialog = new CameraSettingDialog(SettingDialog.context);
                cameraSettingDialog.setCancelable(true);
                cameraSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                cameraSettingDialog.show();
                break;

            case 3:
                // Row 3 of the list, titled from R.string.Setting_CameraPreview.
                CameraPreviewSettingDialog cameraPreviewSettingDialog = new CameraPreviewSettingDialog(SettingDialog.context);
                cameraPreviewSettingDialog.setCancelable(true);
                cameraPreviewSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                cameraPreviewSettingDialog.show();
                break;

            case 4:
                // Row 4 of the list, titled from R.string.Setting_Storage.
                StorageSettingDialog storageSettingDialog = new StorageSettingDialog(SettingDialog.context);
                storageSettingDialog.setCancelable(true);
                storageSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                storageSettingDialog.show();
                break;

            case 5:
                TextSettingDialog textSettingDialog = new TextSettingDialog(SettingDialog.context);
                textSettingDialog.setCancelable(true);
                textSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                textSettingDialog.show();
                break;

            case 6:
                // Row 6 of the list, titled from R.string.Setting_Orientation.
                OrientationSettingDialog orientationSettingDialog = new OrientationSettingDialog(SettingDialog.context);
                orientationSettingDialog.setCancelable(true);
                orientationSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                orientationSettingDialog.show();
                break;

            case 7:
                // Row 7 of the list, titled from R.string.Setting_UserLocale, which is shown with
                // the language_setting icon.
                UserLocalSettingDialog userLocalSettingDialog = new UserLocalSettingDialog(SettingDialog.context);
                userLocalSettingDialog.setCancelable(true);
                userLocalSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                userLocalSettingDialog.show();
                break;

            case 8:
                // Rows 8 to 12 all use the same format icon in the list, so only their titles and
                // descriptions tell them apart. This case is row 8, the unit-type entry.
                UnittypeSettingDialog unittypeSettingDialog = new UnittypeSettingDialog(SettingDialog.context);
                unittypeSettingDialog.setCancelable(true);
                unittypeSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                unittypeSettingDialog.show();
                break;

            case 9:
                // Row 9 of the list, titled from R.string.Setting_Format_GPSCoordinates.
                GpsCordinatesSettingDialog gpsCordinatesSettingDialog = new GpsCordinatesSettingDialog(SettingDialog.context);
                gpsCordinatesSettingDialog.setCancelable(true);
                gpsCordinatesSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                gpsCordinatesSettingDialog.show();
                break;

            case 10:
                // Row 10 of the list, titled from R.string.Setting_Format_AzimuthAngle.
                FormatAZimuthSettingDialog formatAZimuthSettingDialog = new FormatAZimuthSettingDialog(SettingDialog.context);
                formatAZimuthSettingDialog.setCancelable(true);
                formatAZimuthSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                formatAZimuthSettingDialog.show();
                break;

            case 11:
                // Row 11 of the list, titled from R.string.Setting_Format_PitchAngle.
                FormatPitchAngelSettingDialog formatPitchAngelSettingDialog = new FormatPitchAngelSettingDialog(SettingDialog.context);
                formatPitchAngelSettingDialog.setCancelable(true);
                formatPitchAngelSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                formatPitchAngelSettingDialog.show();
                break;

            case 12:
                // Row 12, the last of the five rows that share the format icon.
                DateTimeFormatSettingDialog dateTimeFormatSettingDialog = new DateTimeFormatSettingDialog(SettingDialog.context);
                dateTimeFormatSettingDialog.setCancelable(true);
                dateTimeFormatSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                dateTimeFormatSettingDialog.show();
                break;

            case 13:
                // Rows 13 and 14 share the camera_angle icon. This case is row 13, the sensor
                // angle correction entry.
                SensorAngleCorrectionSettingDialog sensorAngleCorrectionSettingDialog = new SensorAngleCorrectionSettingDialog(SettingDialog.context);
                sensorAngleCorrectionSettingDialog.setCancelable(true);
                sensorAngleCorrectionSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                sensorAngleCorrectionSettingDialog.show();
                break;

            case 14:
                // Row 14, the camera visible-angle correction entry.
                CameraVisibleAngleSettingDialog cameraVisibleAngleSettingDialog = new CameraVisibleAngleSettingDialog(SettingDialog.context);
                cameraVisibleAngleSettingDialog.setCancelable(true);
                cameraVisibleAngleSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                cameraVisibleAngleSettingDialog.show();
                break;

            case 15:
                // Index 15 is the last row, equal to titles.length minus one.
                DebugModeSettingDialog debugModeSettingDialog = new DebugModeSettingDialog(SettingDialog.context);
                debugModeSettingDialog.setCancelable(true);
                debugModeSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                debugModeSettingDialog.show();
                break;

            // Any position above 15 opens nothing. This cannot happen while populateSettingList
            // builds exactly sixteen rows.
            default:
                break;

        }
    }
}
