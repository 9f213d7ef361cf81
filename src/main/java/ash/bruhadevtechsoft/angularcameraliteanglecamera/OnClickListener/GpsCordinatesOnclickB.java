package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.GpsCordinatesSettingDialog;

/**
 * Cancel handler for the GPS coordinates dialog. gpsFormat and gpsDetect are left as they were.
 */
public final class GpsCordinatesOnclickB
implements View.OnClickListener {
    final GpsCordinatesSettingDialog dialog;

    public GpsCordinatesOnclickB(GpsCordinatesSettingDialog gpsCordinatesSettingDialog) {
        this.dialog = gpsCordinatesSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dialog.cancel();
    }
}
