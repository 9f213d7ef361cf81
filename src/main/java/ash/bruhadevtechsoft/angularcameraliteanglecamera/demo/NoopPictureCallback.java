/*
 * Camera picture callback whose onPictureTaken ignores the captured bytes, and which does nothing
 * with the surface view it stores.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.hardware.Camera;

final class NoopPictureCallback
  implements Camera.PictureCallback
{
  final CameraSurfaceView surfaceView;
  
  NoopPictureCallback(CameraSurfaceView surfaceView)
  {
    this.surfaceView = surfaceView;
  }
  
  @Override
  public final void onPictureTaken(byte[] data, Camera camera) {}
}
