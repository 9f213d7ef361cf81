/*
 * Save button handler for a FullPhotoSaver dialog. It first copies each checkbox state into the
 * shared globals object and records the typed comment. It then resets all EXIF fields, optionally
 * saves the original, gathers EXIF from location if needed, and writes every log file whose
 * globals flag is on. It ends by rendering the overlay, scanning the files, showing the thumbnail,
 * clearing the capturing flag and dismissing the dialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;
import android.widget.Toast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

import java.io.IOException;

final class OnClickSave implements View.OnClickListener {
    final FullPhotoSaver owner;

    OnClickSave(FullPhotoSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // These assignments keep the dialog's checkbox choices in the shared globals object, and
        // they are made before any save step runs.
        this.owner.globals.showComment = this.owner.commentCheck1.isChecked();
        this.owner.globals.keepLastComment = this.owner.commentCheck2.isChecked();
        FullPhotoSaver owner = this.owner;
        // The comment text is passed on as read, so an untouched field yields an empty string.
        owner.addRecentComment(owner.commentEdit.getText().toString());
        this.owner.globals.showLatitude = this.owner.latitudeCheck.isChecked();
        this.owner.globals.showLongitude = this.owner.longitudeCheck.isChecked();
        this.owner.globals.showAltitude = this.owner.altitudeCheck.isChecked();
        this.owner.globals.showAccuracy = this.owner.accuracyCheck.isChecked();
        this.owner.globals.showAzimuth = this.owner.azimuthCheck.isChecked();
        this.owner.globals.showPitchAngle = this.owner.pitchCheck.isChecked();
        this.owner.globals.showSaveTime = this.owner.timeCheck.isChecked();
        // Clear the previously collected EXIF values
        owner.exifWritten = false;
        // infoText and userComment go back to empty strings, while the EXIF fields after them go
        // back to null.
        owner.infoText = "";
        owner.userComment = "";
        owner.exifSubSecTimeOriginal = null;
        owner.exifSubSecTimeDigitized = null;
        owner.exifSubSecTime = null;
        owner.exifDateTimeDigitized = null;
        owner.exifIsoSpeed = null;
        owner.exifExposureTime = null;
        owner.exifFNumber = null;
        owner.exifGpsAltitudeRef = null;
        owner.exifGpsAltitude = null;
        owner.exifWhiteBalance = null;
        owner.exifOrientation = null;
        owner.exifModel = null;
        owner.exifMake = null;
        owner.exifImageWidth = null;
        owner.exifImageLength = null;
        owner.exifGpsTimeStamp = null;
        owner.exifGpsProcessingMethod = null;
        owner.exifGpsLongitudeRef = null;
        owner.exifGpsLongitude = null;
        owner.exifGpsLatitudeRef = null;
        owner.exifGpsLatitude = null;
        owner.exifGpsDateStamp = null;
        owner.exifFocalLength = null;
        owner.exifFlash = null;
        owner.exifDateTime = null;
        // Only a failure of saveOriginal is reported to the user, with a long toast; the sequence
        // continues either way.
        if (owner.globals.saveOriginal) {
            try {
                this.owner.saveOriginal();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(owner.context, owner.resources.getString(R.string.ErrorMsg_StorageFile), Toast.LENGTH_LONG).show();
            }
        }
        // fillExifFromLocation runs only if saveOriginal did not already set exifWritten to true,
        // and its boolean result becomes the new flag value.
        if (!this.owner.exifWritten) {
            owner.exifWritten = owner.fillExifFromLocation();
        }
        // The arguments 0, 1 and 2 pair with the Photo, Day and Month flags for each of
        // writeTextLog, writeCsv and writeValCsv; their IOExceptions are caught and dropped
        // without any message.
        if (this.owner.globals.saveTxtPhoto) {
            try {
                this.owner.writeTextLog(0);
            } catch (IOException e) {
            }
        }
        if (this.owner.globals.saveTxtDay) {
            try {
                this.owner.writeTextLog(1);
            } catch (IOException e) {
            }
        }
        if (this.owner.globals.saveTxtMonth) {
            try {
                this.owner.writeTextLog(2);
            } catch (IOException e) {
            }
        }
        if (this.owner.globals.saveCsvPhoto) {
            try {
                this.owner.writeCsv(0);
            } catch (IOException e) {
            }
        }
        if (this.owner.globals.saveCsvDay) {
            try {
                this.owner.writeCsv(1);
            } catch (IOException e) {
            }
        }
        if (this.owner.globals.saveCsvMonth) {
            try {
                this.owner.writeCsv(2);
            } catch (IOException e) {
            }
        }
        if (this.owner.globals.saveCsv2Photo) {
            try {
                this.owner.writeValCsv(0);
            } catch (IOException e) {
            }
        }
        if (this.owner.globals.saveCsv2Day) {
            try {
                this.owner.writeValCsv(1);
            } catch (IOException e) {
            }
        }
        if (this.owner.globals.saveCsv2Month) {
            try {
                this.owner.writeValCsv(2);
            } catch (IOException e) {
            }
        }
        // These last calls run regardless of earlier failures; the dialog is dismissed, not
        // cancelled, after capturing is cleared.
        this.owner.renderOverlay();
        this.owner.scanFiles();
        this.owner.showThumbnail();
        this.owner.cameraView.capturing = false;
        this.owner.dialog.dismiss();
    }
}
