/*
 * Shows the overlay's magnetic sensor error message as a long toast. Toast.makeText needs a thread
 * with a Looper, such as the main thread, so run must execute on one.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.widget.Toast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

final class RunnableMagneticError implements Runnable
{
    RunnableMagneticError(OverlayView view)
    {
        overlay = view;
    }

    public final void run()
    {
        Toast.makeText(overlay.context, overlay.getResources().getString(R.string.Msg_MagneticSensor_Error3), Toast.LENGTH_LONG).show();
    }

    final OverlayView overlay;
}
