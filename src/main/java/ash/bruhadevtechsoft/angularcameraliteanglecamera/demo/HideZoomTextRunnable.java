package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

public final class HideZoomTextRunnable implements Runnable {
   final MainActivity2 activity;

   public HideZoomTextRunnable(MainActivity2 activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // The zoom text is hidden and takes no layout space.
      this.activity.zoomText.setVisibility(View.GONE);
   }
}
