/*
 * Passed to the camera as the shutter callback when pictureSound is set; onShutter itself does
 * nothing.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

final class ShutterCall
    implements android.hardware.Camera.ShutterCallback
{
    ShutterCall(CameraSurfaceView surfaceView)
    {
        preview = surfaceView;
    }

    public final void onShutter()
    {
    }

    final CameraSurfaceView preview;
}
