package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

import java.io.File;

public final class OnClickListenerOpenPhoto implements View.OnClickListener {
    final MainActivity2 activity;

    public OnClickListenerOpenPhoto(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The path comes from g.lastError. Nothing happens when no file exists at that
        // path.
        File f = new File(this.activity.g.lastPhotoPath);
        if (f.exists()) {
            // The scanner object drives itself once constructed, so no reference is kept.
            new MediaScannerOpenImage(this.activity.getApplicationContext(), f);
        }
    }
}
