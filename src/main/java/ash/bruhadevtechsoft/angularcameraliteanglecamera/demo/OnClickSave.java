package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

import java.io.IOException;

/**
 * Save button handler for the options dialog. It stores the checkbox choices, then runs the same
 * save sequence as the comment dialog.
 */
final class OnClickSave implements View.OnClickListener {
    final MediaScannerOptionsSaver owner;

    OnClickSave(MediaScannerOptionsSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Settings are copied before any writer runs, so this save already uses the new choices.
        this.owner.settings.commentEnabled = this.owner.commentCheck.isChecked();
        this.owner.settings.spinnerEnabled = this.owner.spinnerCheck.isChecked();
        MediaScannerOptionsSaver owner = this.owner;
        // Records the typed comment before the capture fields are reset.
        owner.pushRecentComment(owner.commentText.getText().toString());
        this.owner.settings.locationEnabled = this.owner.locationCheck.isChecked();
        this.owner.settings.altitudeEnabled = this.owner.altitudeCheck.isChecked();
        this.owner.settings.dateEnabled = this.owner.dateCheck.isChecked();
        this.owner.settings.exifEnabled = this.owner.exifCheck.isChecked();
        this.owner.settings.cameraEnabled = this.owner.cameraCheck.isChecked();
        this.owner.settings.sensorEnabled = this.owner.sensorCheck.isChecked();
        this.owner.settings.orientationEnabled = this.owner.orientationCheck.isChecked();
        // Clear the previously collected EXIF values
        owner.exifWritten = false;
        owner.sensorSummary = "";
        owner.userComment = "";
        owner.subSecTimeOriginal = null;
        owner.subSecTimeDigitized = null;
        owner.subSecTime = null;
        owner.dateTimeDigitized = null;
        owner.isoSpeed = null;
        owner.exposureTime = null;
        owner.exifFNumber = null;
        owner.gpsAltitudeRef = null;
        owner.gpsAltitude = null;
        owner.exifWhiteBalance = null;
        owner.exifOrientation = null;
        owner.exifModel = null;
        owner.exifMake = null;
        owner.exifImageWidth = null;
        owner.exifImageLength = null;
        owner.gpsTimeStamp = null;
        owner.gpsProcessingMethod = null;
        owner.gpsLongitudeRef = null;
        owner.gpsLongitude = null;
        owner.gpsLatitudeRef = null;
        owner.gpsLatitude = null;
        owner.gpsDateStamp = null;
        owner.exifFocalLength = null;
        owner.exifFlash = null;
        owner.exifDateTime = null;
        // The original JPEG is saved before the exifWritten check. EXIF is collected only if that
        // flag is still false afterwards.
        if (owner.settings.saveOriginal) {
            try {
                this.owner.saveOriginalJpeg();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!this.owner.exifWritten) {
            owner.exifWritten = owner.collectExifData();
        }
        // Each writer has its own try block, so an IOException is dropped without any trace and
        // the next writer still runs.
        if (this.owner.settings.textLog0) {
            try {
                this.owner.writeTextLog(0);
            } catch (IOException e) {
            }
        }
        if (this.owner.settings.textLog1) {
            try {
                this.owner.writeTextLog(1);
            } catch (IOException e) {
            }
        }
        if (this.owner.settings.textLog2) {
            try {
                this.owner.writeTextLog(2);
            } catch (IOException e) {
            }
        }
        if (this.owner.settings.csvLog0) {
            try {
                this.owner.writeCsvLog(0);
            } catch (IOException e) {
            }
        }
        if (this.owner.settings.csvLog1) {
            try {
                this.owner.writeCsvLog(1);
            } catch (IOException e) {
            }
        }
        if (this.owner.settings.csvLog2) {
            try {
                this.owner.writeCsvLog(2);
            } catch (IOException e) {
            }
        }
        if (this.owner.settings.csvValues0) {
            try {
                this.owner.writeCsvValues(0);
            } catch (IOException e) {
            }
        }
        if (this.owner.settings.csvValues1) {
            try {
                this.owner.writeCsvValues(1);
            } catch (IOException e) {
            }
        }
        if (this.owner.settings.csvValues2) {
            try {
                this.owner.writeCsvValues(2);
            } catch (IOException e) {
            }
        }
        // These steps run after all writes. The overlay flag is cleared before the dialog is
        // dismissed.
        this.owner.renderOverlayAndThumbnail();
        this.owner.connectMediaScanner();
        this.owner.showThumbnail();
        this.owner.overlayView.overlayVisible = false;
        this.owner.dialog.dismiss();
    }
}
