/*
 * Opens the settings dialog for the clicked row of a settings list. onItemClick makes one Dialog
 * on the list activity's activity and attaches a cancel listener that is given this listener and
 * the row position. It then switches on the position. Rows 0 to 15 each build their own
 * setting-dialog wrapper around that Dialog, copy the current values from the wrapper's
 * globalVariable into its checkboxes, spinners, radio buttons and text fields, and only then show
 * it. Rows 2, 6 and 7 also record a snapshot value before showing.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraPreviewSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraVisibleAngleSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.DateTimeFormatSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.DebugModeSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.FormatAZimuthSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.FormatPitchAngelSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.GpsCordinatesSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.OrientationSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.PhotoSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.PreviewSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.SensorAngleCorrectionSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.StorageSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.TextSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.UnittypeSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.UserLocalSettingDialog;

final class SettingItemClickListener
  implements AdapterView.OnItemClickListener
{
  /**
   * The settings list activity; onItemClick reads its mContext, activity, surface, overlay and
   * scanner fields to build each wrapper.
   */
  public final ListActivitySettings activity;
  
  SettingItemClickListener(ListActivitySettings activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // A new Dialog is made on every click, before the position is checked, so it exists even for
    // rows that open nothing.
    Dialog dialog = new Dialog(this.activity.activity);
    // Attached before any wrapper is built, so every dialog that is shown already carries a cancel
    // listener that holds the clicked position.
    dialog.setOnCancelListener(new OnCancelRestoreSetting(this, position));
    switch (position)
    {
    // Positions outside 0 to 15 land here and return without showing anything; the Dialog built
    // above then goes unused.
    default: 
      return;
    case 15: 
    {
      // Row 15: the three debug flags map one to one onto the three checkboxes.
      DebugModeSettingDialog settingDialog = new DebugModeSettingDialog(dialog, this.activity.mContext, this.activity.activity);
      settingDialog.bug1CheckBox.setChecked(settingDialog.globalVariable.debugBug1);
      settingDialog.bug2CheckBox.setChecked(settingDialog.globalVariable.debugBug2);
      settingDialog.bug3CheckBox.setChecked(settingDialog.globalVariable.debugBug3);
      settingDialog.dialog.show();
      return;
    }
    case 14: 
    {
      // Row 14: both visible angles are written into edit texts as their String.valueOf text, next
      // to the checkbox for the upload flag.
      CameraVisibleAngleSettingDialog settingDialog = new CameraVisibleAngleSettingDialog(dialog, this.activity.mContext, this.activity.activity);
      settingDialog.horizontalAngleEditText.setText(String.valueOf(settingDialog.globalVariable.visibleAngleHorizontal));
      settingDialog.verticalAngleEditText.setText(String.valueOf(settingDialog.globalVariable.visibleAngleVertical));
      settingDialog.uploadVisibleAngleCheckBox.setChecked(settingDialog.globalVariable.uploadVisibleAngle);
      settingDialog.dialog.show();
      return;
    }
    case 13: 
    {
      // Row 13: the three angle offsets go in as text, and sensorSensitivity is used directly as
      // the spinner position, so a stored value n selects entry n counting from 0.
      SensorAngleCorrectionSettingDialog settingDialog = new SensorAngleCorrectionSettingDialog(dialog, this.activity.mContext, this.activity.activity);
      settingDialog.azimuthEditText.setText(String.valueOf(settingDialog.globalVariable.angleOffsetAzimuth));
      settingDialog.pitchEditText.setText(String.valueOf(settingDialog.globalVariable.angleOffsetPitch));
      settingDialog.offsetAngleEditText.setText(String.valueOf(settingDialog.globalVariable.angleOffsetAngle));
      settingDialog.sensitivitySpinner.setSelection(settingDialog.globalVariable.sensorSensitivity);
      settingDialog.uploadCheckBox.setChecked(settingDialog.globalVariable.uploadAngleOffset);
      settingDialog.dialog.show();
      return;
    }
    case 12: 
    {
      // Row 12: dateTimeFormat values 0 through 19 each check one of twenty radio buttons, in
      // order. Any other value checks none of them here, which leaves the radio state as the
      // wrapper's constructor set it.
      DateTimeFormatSettingDialog settingDialog = new DateTimeFormatSettingDialog(dialog, this.activity.mContext, this.activity.activity);
      if (settingDialog.globalVariable.dateTimeFormat == 0) {
        settingDialog.ymdHms.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 1) {
        settingDialog.mdyHms.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 2) {
        settingDialog.dmyHms.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 3) {
        settingDialog.ymdHm.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 4) {
        settingDialog.mdyHm.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 5) {
        settingDialog.dmyHm.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 6) {
        settingDialog.hms.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 7) {
        settingDialog.hm.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 8) {
        settingDialog.ymdHms2.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 9) {
        settingDialog.mdyHms2.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 10) {
        settingDialog.dmyHms2.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 11) {
        settingDialog.ymdHm2.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 12) {
        settingDialog.mdyHm2.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 13) {
        settingDialog.dmyHm2.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 14) {
        settingDialog.ymd.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 15) {
        settingDialog.mdy.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 16) {
        settingDialog.dmy.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 17) {
        settingDialog.ymd2.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 18) {
        settingDialog.mdy2.setChecked(true);
      } else if (settingDialog.globalVariable.dateTimeFormat == 19) {
        settingDialog.dmy2.setChecked(true);
      }
      // The GPS-time checkbox is set after the radio chain, whichever format matched.
      settingDialog.useGpsTimeCheckBox.setChecked(settingDialog.globalVariable.useGpsTime);
      settingDialog.dialog.show();
      return;
    }
    case 11: 
    {
      // Row 11: pitchAngleFormat 0 checks pitchOffsetButton and 1 checks pitchButton. Every other
      // value, such as 2 or -1, falls to offsetButton, so exactly one of the three gets checked
      // here.
      FormatPitchAngelSettingDialog settingDialog = new FormatPitchAngelSettingDialog(dialog, this.activity.mContext, this.activity.activity);
      if (settingDialog.globalVariable.pitchAngleFormat == 0) {
        settingDialog.pitchOffsetButton.setChecked(true);
      } else if (settingDialog.globalVariable.pitchAngleFormat == 1) {
        settingDialog.pitchButton.setChecked(true);
      } else {
        settingDialog.offsetButton.setChecked(true);
      }
      settingDialog.dialog.show();
      return;
    }
    case 10: 
    {
      // Row 10: the same three-way pattern as row 11; azimuthFormat 0 and 1 pick their own radios,
      // and any other value checks directionRadio.
      FormatAZimuthSettingDialog settingDialog = new FormatAZimuthSettingDialog(dialog, this.activity.mContext, this.activity.activity);
      if (settingDialog.globalVariable.azimuthFormat == 0) {
        settingDialog.degreeDirectionRadio.setChecked(true);
      } else if (settingDialog.globalVariable.azimuthFormat == 1) {
        settingDialog.degreeRadio.setChecked(true);
      } else {
        settingDialog.directionRadio.setChecked(true);
      }
      settingDialog.dialog.show();
      return;
    }
    case 9: 
    {
      // Row 9: gpsFormat 0 to 6 each check one button; a value below 0 or above 6 checks none. The
      // detect-GPS checkbox is set either way.
      GpsCordinatesSettingDialog settingDialog = new GpsCordinatesSettingDialog(dialog, this.activity.mContext, this.activity.activity);
      if (settingDialog.globalVariable.gpsFormat == 0) {
        settingDialog.degreeButton.setChecked(true);
      } else if (settingDialog.globalVariable.gpsFormat == 1) {
        settingDialog.minuteButton.setChecked(true);
      } else if (settingDialog.globalVariable.gpsFormat == 2) {
        settingDialog.secondButton.setChecked(true);
      } else if (settingDialog.globalVariable.gpsFormat == 3) {
        settingDialog.degree2Button.setChecked(true);
      } else if (settingDialog.globalVariable.gpsFormat == 4) {
        settingDialog.minute2Button.setChecked(true);
      } else if (settingDialog.globalVariable.gpsFormat == 5) {
        settingDialog.second2Button.setChecked(true);
      } else if (settingDialog.globalVariable.gpsFormat == 6) {
        settingDialog.utm1Button.setChecked(true);
      }
      settingDialog.detectGpsCheckBox.setChecked(settingDialog.globalVariable.gpsDetect);
      settingDialog.dialog.show();
      return;
    }
    case 8: 
    {
      // Row 8: only unitType 0 counts as metric; any other value checks imperialButton.
      UnittypeSettingDialog settingDialog = new UnittypeSettingDialog(dialog, this.activity.mContext, this.activity.activity);
      if (settingDialog.globalVariable.unitType == 0) {
        settingDialog.metricButton.setChecked(true);
      } else {
        settingDialog.imperialButton.setChecked(true);
      }
      settingDialog.dialog.show();
      return;
    }
    case 7: 
    {
      // Row 7: the stored userLanguage is used directly as the locale spinner position.
      UserLocalSettingDialog settingDialog = new UserLocalSettingDialog(dialog, this.activity.mContext, this.activity.activity);
      settingDialog.localeSpinner.setSelection(settingDialog.globalVariable.userLanguage);
      // The snapshot savedLanguage takes the current userLanguage on every opening; closing
      // the list applies the language when the two differ.
      settingDialog.globalVariable.savedLanguage = settingDialog.globalVariable.userLanguage;
      settingDialog.dialog.show();
      return;
    }
    case 6: 
    {
      // Row 6: this wrapper also gets the surface, and orientationNo is used directly as the
      // spinner position.
      OrientationSettingDialog settingDialog = new OrientationSettingDialog(dialog, this.activity.mContext, this.activity.activity, this.activity.surface);
      settingDialog.orientationSpinner.setSelection(settingDialog.globalVariable.orientationNo);
      // The snapshot savedOrientationNo takes the current orientationNo on every opening; closing the list
      // applies the orientation when the two differ.
      settingDialog.globalVariable.savedOrientationNo = settingDialog.globalVariable.orientationNo;
      // The two rotation-bug flags are set after the snapshot and have no snapshot of their own.
      settingDialog.rotationBugCheckBox.setChecked(settingDialog.globalVariable.orientationRotationBug);
      settingDialog.uploadRotationBugCheckBox.setChecked(settingDialog.globalVariable.uploadOrientationRotationBug);
      settingDialog.dialog.show();
      return;
    }
    case 5: 
    {
      // Row 5: this wrapper also gets the overlay. Each of the twelve stored text and background
      // settings is used directly as a spinner position, so every spinner's entries must stay in
      // the same order as the stored numbers.
      TextSettingDialog settingDialog = new TextSettingDialog(dialog, this.activity.mContext, this.activity.activity, this.activity.overlay);
      settingDialog.colorSpinner.setSelection(settingDialog.globalVariable.textColor);
      settingDialog.transparencySpinner.setSelection(settingDialog.globalVariable.textTransparency);
      settingDialog.styleSpinner.setSelection(settingDialog.globalVariable.textStyle);
      settingDialog.fontFamilySpinner.setSelection(settingDialog.globalVariable.textFontFamily);
      settingDialog.sizeSpinner.setSelection(settingDialog.globalVariable.textSize);
      settingDialog.strokeWidthSpinner.setSelection(settingDialog.globalVariable.textStrokeWidth);
      settingDialog.strokeColorSpinner.setSelection(settingDialog.globalVariable.textStrokeColor);
      settingDialog.backgroundColorSpinner.setSelection(settingDialog.globalVariable.backgroundColor);
      settingDialog.backgroundTransparencySpinner.setSelection(settingDialog.globalVariable.backgroundTransparency);
      settingDialog.backgroundWidthSpinner.setSelection(settingDialog.globalVariable.backgroundWidth);
      settingDialog.backgroundHeightSpinner.setSelection(settingDialog.globalVariable.backgroundHeight);
      settingDialog.cameraPreviewSpinner.setSelection(settingDialog.globalVariable.textCameraPreview);
      settingDialog.dialog.show();
      return;
    }
    case 4: 
    {
      // Row 4: ten save flags map one to one onto checkboxes: the original-file flag, plus txt,
      // csv and csv2, each by photo, day and month.
      StorageSettingDialog settingDialog = new StorageSettingDialog(dialog, this.activity.mContext, this.activity.activity);
      settingDialog.originalFileCheckBox.setChecked(settingDialog.globalVariable.saveOriginal);
      settingDialog.txtPhotoCheckBox.setChecked(settingDialog.globalVariable.saveTxtPhoto);
      settingDialog.txtDayCheckBox.setChecked(settingDialog.globalVariable.saveTxtDay);
      settingDialog.txtMonthCheckBox.setChecked(settingDialog.globalVariable.saveTxtMonth);
      settingDialog.csvPhotoCheckBox.setChecked(settingDialog.globalVariable.saveCsvPhoto);
      settingDialog.csvDayCheckBox.setChecked(settingDialog.globalVariable.saveCsvDay);
      settingDialog.csvMonthCheckBox.setChecked(settingDialog.globalVariable.saveCsvMonth);
      settingDialog.csv2PhotoCheckBox.setChecked(settingDialog.globalVariable.saveCsv2Photo);
      settingDialog.csv2DayCheckBox.setChecked(settingDialog.globalVariable.saveCsv2Day);
      settingDialog.csv2MonthCheckBox.setChecked(settingDialog.globalVariable.saveCsv2Month);
      // Fall back to the default folder when no storage folder has been set
      if (settingDialog.storagePath == null) {
        if (settingDialog.globalVariable.storageDirectory != null) {
          settingDialog.storagePath = settingDialog.globalVariable.storageDirectory;
        } else {
          // With neither a dialog path nor a stored directory, the path becomes the external
          // storage directory's string form followed by /DCIM/AngleCam.
          settingDialog.storagePath = Environment.getExternalStorageDirectory() + "/DCIM/AngleCam";
        }
      }
      // The trailing slash is added only for display and storagePath itself keeps none, so a path
      // P shows as P/.
      settingDialog.storagePathTextView.setText(settingDialog.storagePath + "/");
      settingDialog.dialog.show();
      return;
    }
    case 3: 
    {
      // Row 3: nine preview overlay flags map one to one onto checkboxes.
      CameraPreviewSettingDialog settingDialog = new CameraPreviewSettingDialog(dialog, this.activity.mContext, this.activity.activity);
      settingDialog.gpsCheckBox.setChecked(settingDialog.globalVariable.gpsEnabled);
      settingDialog.galleryCheckBox.setChecked(settingDialog.globalVariable.galleryEnabled);
      settingDialog.shutterCheckBox.setChecked(settingDialog.globalVariable.shutterEnabled);
      settingDialog.centralPointCheckBox.setChecked(settingDialog.globalVariable.centralPointEnabled);
      settingDialog.gridCheckBox.setChecked(settingDialog.globalVariable.gridEnabled);
      settingDialog.horizontalCheckBox.setChecked(settingDialog.globalVariable.horizontalEnabled);
      settingDialog.azimuthCheckBox.setChecked(settingDialog.globalVariable.azimuthEnabled);
      settingDialog.pitchLeftCheckBox.setChecked(settingDialog.globalVariable.pitchLeftEnabled);
      settingDialog.pitchRightCheckBox.setChecked(settingDialog.globalVariable.pitchRightEnabled);
      settingDialog.dialog.show();
      return;
    }
    case 2: 
    {
      // Row 2: this wrapper also gets the surface.
      CameraSettingDialog settingDialog = new CameraSettingDialog(dialog, this.activity.mContext, this.activity.activity, this.activity.surface);
      // Taken from cameraId before the spinner is set, so previousCameraId holds the camera that
      // was in use when the dialog opened.
      settingDialog.globalVariable.previousCameraId = settingDialog.globalVariable.cameraId;
      settingDialog.cameraIdSpinner.setSelection(settingDialog.globalVariable.cameraId);
      // Picture size and flash mode are kept per camera; both arrays are indexed by cameraId, so
      // camera 1 reads pictureSizeIndexes[1] and flashModeIndexes[1].
      settingDialog.supportedSizesSpinner.setSelection(settingDialog.globalVariable.pictureSizeIndexes[settingDialog.globalVariable.cameraId]);
      settingDialog.flashModesSpinner.setSelection(settingDialog.globalVariable.flashModeIndexes[settingDialog.globalVariable.cameraId]);
      settingDialog.pictureSoundCheckBox.setChecked(settingDialog.globalVariable.pictureSound);
      // Map the countdown in seconds to its spinner entry
      int seconds = settingDialog.globalVariable.countDownTime / 1000;
      // countDownTime is in milliseconds and is cut by integer division, so 2500 gives 2 and
      // selects entry 2. From 0 to 3 seconds, the second count is itself the position.
      if (seconds <= 3) {
        settingDialog.countDownTimerSpinner.setSelection(seconds);
      } else if (seconds == 5) {
        settingDialog.countDownTimerSpinner.setSelection(4);
      } else if (seconds == 10) {
        settingDialog.countDownTimerSpinner.setSelection(5);
      } else if (seconds == 15) {
        settingDialog.countDownTimerSpinner.setSelection(6);
      } else if (seconds == 20) {
        settingDialog.countDownTimerSpinner.setSelection(7);
      } else {
        settingDialog.countDownTimerSpinner.setSelection(0);
      }
      settingDialog.keepCountDownStatusCheckBox.setChecked(settingDialog.globalVariable.keepCountDownStatus);
      settingDialog.dialog.show();
      return;
    }
    case 1: 
    {
      // Row 1: the only wrapper given both scanner dialogs and both photo scanners, along with the
      // overlay and the surface. Its comment field starts from comments[0], the same entry the
      // spinner listeners use as default text.
      PreviewSettingDialog settingDialog = new PreviewSettingDialog(dialog, this.activity.mContext, this.activity.activity, this.activity.overlay, this.activity.surface, this.activity.scannerDialog, this.activity.extraScannerDialog, this.activity.photoScanner, this.activity.extraPhotoScanner);
      settingDialog.commentEditText.setText(settingDialog.globalVariable.comments[0]);
      // Mode 0 is standard, mode 1 is full, and any other value shows as quick. The picture
      // callback saves through fullPhotoSaver for every mode except 0 and 2.
      if (settingDialog.globalVariable.previewMode == 0) {
        settingDialog.modeRadioGroup.check(R.id.Dlg_PreviewMode_Standard_RadioButton);
      } else if (settingDialog.globalVariable.previewMode == 1) {
        settingDialog.modeRadioGroup.check(R.id.Dlg_PreviewMode_Full_RadioButton);
      } else {
        settingDialog.modeRadioGroup.check(R.id.Dlg_PreviewMode_Quick_RadioButton);
      }
      settingDialog.dialog.show();
      return;
    }
    case 0: 
    {
      // Row 0: nine show flags map onto checkboxes and centralPoint is a spinner position. The
      // size spinner reads pictureSizeIndexes for the current cameraId, the same entry row 2 uses.
      PhotoSettingDialog settingDialog = new PhotoSettingDialog(dialog, this.activity.mContext, this.activity.activity, this.activity.surface);
      settingDialog.commentCheckBox.setChecked(settingDialog.globalVariable.showComment);
      settingDialog.commentTitleCheckBox.setChecked(settingDialog.globalVariable.showCommentTitle);
      settingDialog.latitudeCheckBox.setChecked(settingDialog.globalVariable.showLatitude);
      settingDialog.longitudeCheckBox.setChecked(settingDialog.globalVariable.showLongitude);
      settingDialog.altitudeCheckBox.setChecked(settingDialog.globalVariable.showAltitude);
      settingDialog.accuracyCheckBox.setChecked(settingDialog.globalVariable.showAccuracy);
      settingDialog.azimuthCheckBox.setChecked(settingDialog.globalVariable.showAzimuth);
      settingDialog.pitchAngleCheckBox.setChecked(settingDialog.globalVariable.showPitchAngle);
      settingDialog.saveTimeCheckBox.setChecked(settingDialog.globalVariable.showSaveTime);
      settingDialog.centralPointSpinner.setSelection(settingDialog.globalVariable.centralPoint);
      settingDialog.supportedSizesSpinner.setSelection(settingDialog.globalVariable.pictureSizeIndexes[settingDialog.globalVariable.cameraId]);
      settingDialog.dialog.show();
      return;
    }
    }
  }
}
