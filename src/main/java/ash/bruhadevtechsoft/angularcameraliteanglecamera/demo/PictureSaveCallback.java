/*
 * Takes each captured picture, hands it to one of two savers chosen by previewMode, then restarts
 * the camera preview on the surface holder. Modes 0 and 2 use photoSaver.processCapturedPhoto, and
 * every other mode uses fullPhotoSaver.preparePhoto. In the second case the preview is restarted
 * inside the same try block.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.hardware.Camera;
import android.widget.Toast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

import java.io.IOException;

final class PictureSaveCallback
  implements Camera.PictureCallback
{
  final CameraSurfaceView surfaceView;
  
  PictureSaveCallback(CameraSurfaceView surfaceView)
  {
    this.surfaceView = surfaceView;
  }
  
  @Override
  public final void onPictureTaken(byte[] data, Camera camera)
  {
    try
    {
      if ((surfaceView.globals.previewMode != 0) && (surfaceView.globals.previewMode != 2))
      {
        surfaceView.fullPhotoSaver.preparePhoto(data, surfaceView.shutterButton);
        // An IOException thrown here also reaches the storage error toast, even though
        // preparePhoto has already run.
        surfaceView.camera.setPreviewDisplay(surfaceView.surfaceHolder);
        surfaceView.camera.startPreview();
        return;
      }
      surfaceView.photoSaver.processCapturedPhoto(data, surfaceView.shutterButton);
    }
    catch (IOException e)
    {
      // Returning here skips the preview restart.
      Toast.makeText(surfaceView.getContext(), surfaceView.resources.getString(R.string.ErrorMsg_StorageFile), Toast.LENGTH_LONG).show();
      return;
    }
    try
    {
      // Reached only after a successful mode 0 or 2 save; if setPreviewDisplay fails, startPreview
      // is skipped without any message.
      surfaceView.camera.setPreviewDisplay(surfaceView.surfaceHolder);
      surfaceView.camera.startPreview();
    }
    catch (IOException e) {}
  }
}
