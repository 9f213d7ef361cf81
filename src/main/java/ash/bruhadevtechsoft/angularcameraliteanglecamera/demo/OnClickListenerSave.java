/*
 * Save button handler for a PhotoSaver dialog, run as one sequence per click. It records the typed
 * comment, resets every EXIF field on the owner, optionally writes the original JPEG, gathers EXIF
 * data if that step did not, then writes each text, CSV and value-CSV log whose settings flag is
 * on. It ends by rendering the overlay and thumbnail, connecting the media scanner, showing the
 * thumbnail and closing the dialog. Each write catches its own IOException, so one failure does
 * not stop the later steps.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;
import android.widget.Toast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

import java.io.IOException;

final class OnClickListenerSave implements View.OnClickListener {
    final PhotoSaver owner;

    OnClickListenerSave(PhotoSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PhotoSaver owner = this.owner;
        // The edit text is read as it stands, so an untouched field passes an empty string.
        owner.pushRecentComment(owner.commentEdit.getText().toString());
        // Clear the previously collected EXIF values
        owner.exifWritten = false;
        // These two are reset to empty strings rather than null, unlike the fields that follow.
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
        // A failed original save shows a long toast but does not stop the rest of the save
        // sequence.
        if (owner.settings.saveOriginal) {
            try {
                this.owner.saveOriginalJpeg();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(owner.context, owner.resources.getString(R.string.ErrorMsg_StorageFile), Toast.LENGTH_LONG).show();
            }
        }
        // exifWritten was just set to false, so collectExifData is skipped only if
        // saveOriginalJpeg set it to true; its boolean result is stored back in the same flag.
        if (!this.owner.exifWritten) {
            owner.exifWritten = owner.collectExifData();
        }
        // The arguments 0, 1 and 2 pair with the Photo, Day and Month flags of each log kind; any
        // failure is only printed.
        if (this.owner.settings.saveTxtPhoto) {
            try {
                this.owner.writeTextLog(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.owner.settings.saveTxtDay) {
            try {
                this.owner.writeTextLog(1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.owner.settings.saveTxtMonth) {
            try {
                this.owner.writeTextLog(2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.owner.settings.saveCsvPhoto) {
            try {
                this.owner.writeCsvLog(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.owner.settings.saveCsvDay) {
            try {
                this.owner.writeCsvLog(1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.owner.settings.saveCsvMonth) {
            try {
                this.owner.writeCsvLog(2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.owner.settings.saveCsv2Photo) {
            try {
                this.owner.writeCsvValues(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.owner.settings.saveCsv2Day) {
            try {
                this.owner.writeCsvValues(1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.owner.settings.saveCsv2Month) {
            try {
                this.owner.writeCsvValues(2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // These final steps run even when some writes failed; capturing is cleared only after the
        // scanner and thumbnail calls, and the dialog is dismissed rather than cancelled.
        this.owner.renderOverlayAndThumbnail();
        this.owner.connectMediaScanner();
        this.owner.showThumbnail();
        this.owner.cameraView.capturing = false;
        this.owner.dialog.dismiss();
    }
}
