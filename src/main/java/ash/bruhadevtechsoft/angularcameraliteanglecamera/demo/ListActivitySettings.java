/*
 * Builds and shows the settings dialog. ListActivity is only the base type: the instance is
 * created with a plain constructor and works on the Dialog it is given. The constructor inflates
 * dialog_setting into that dialog and fills its list with sixteen rows, each with an icon, title
 * and description. It then wires the close button to OnClickDialogCancel and row clicks to
 * SettingItemClickListener; both get this instance. Its public fields are the state those
 * listeners reach through it. show() sets dialogOpen, stops the camera preview and displays the
 * dialog. On the cancel path, OnCancelListenerSettings sets activity.listHandler.dialogOpen back
 * to false and restarts the preview.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ListActivitySettings extends ListActivity {
    List<Map<String, Object>> data;
    /**
     * True from show() until the settings dialog is cancelled.
     */
    public boolean dialogOpen = false;
    /**
     * Field initializers run before the constructor body, so this listener and the next receive
     * this while every other field is still null. They only see those fields set once a click
     * arrives after construction.
     */
    View.OnClickListener onClickListener_CloseAction = new OnClickDialogCancel(this);
    AdapterView.OnItemClickListener onItemClickListener_CloseAction = new SettingItemClickListener(this);
    public Dialog dialog;
    public Context mContext;
    public OverlayView overlay;
    public CameraSurfaceView surface;
    public Activity activity;
    public Dialog scannerDialog;
    public Dialog extraScannerDialog;
    public PhotoSaver photoScanner;
    public FullPhotoSaver extraPhotoScanner;
    Resources RES;
    GlobalVariable globals;
    ImageView dialog_ButtonClose;
    ListView listView;

    /**
     * The order of steps matters: RES must be set and the content view inflated before
     * findViewById and populateList. Otherwise populateList would read a null RES or listView.
     */
    public ListActivitySettings(Dialog dialog, Context context, OverlayView overlay, CameraSurfaceView surface,
            Activity activity, Dialog scannerDialog, Dialog extraScannerDialog, PhotoSaver photoScanner,
            FullPhotoSaver extraPhotoScanner) {
        this.dialog = dialog;
        this.mContext = context;
        this.overlay = overlay;
        this.surface = surface;
        this.activity = activity;
        this.scannerDialog = scannerDialog;
        this.extraScannerDialog = extraScannerDialog;
        this.photoScanner = photoScanner;
        this.extraPhotoScanner = extraPhotoScanner;
        this.RES = context.getResources();
        // Throws ClassCastException unless the application object is a GlobalVariable.
        this.globals = (GlobalVariable) context.getApplicationContext();
        this.dialog.setContentView(R.layout.dialog_setting);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog_ButtonClose = (ImageView) this.dialog.findViewById(R.id.ButtonClose);
        this.listView = (ListView) this.dialog.findViewById(R.id.dialoglist);
        populateList();
        this.dialog_ButtonClose.setOnClickListener(this.onClickListener_CloseAction);
    }

    /**
     * Rebuilds data from scratch on each call and attaches a new adapter.
     */
    private void populateList() {
        this.data = new ArrayList<>();
        // icons, titles and descriptions are parallel arrays: row i uses index i of each, and that
        // index is the position SettingItemClickListener receives. The loop runs over
        // titles.length, so adding a title without an icon and a description throws
        // ArrayIndexOutOfBoundsException.
        int[] icons = {R.drawable.photo_setting, R.drawable.preview_setting, R.drawable.camera_setting,
                R.drawable.camera_preview, R.drawable.storage_setting, R.drawable.text_editing,
                R.drawable.orientation_setting, R.drawable.language_setting, R.drawable.format, R.drawable.format,
                R.drawable.format, R.drawable.format, R.drawable.format, R.drawable.camera_angle,
                R.drawable.camera_angle, R.drawable.debug_mode};
        String[] titles = {RES.getString(R.string.Setting_Photo), RES.getString(R.string.Setting_Preview),
                RES.getString(R.string.Setting_Camera), RES.getString(R.string.Setting_CameraPreview),
                RES.getString(R.string.Setting_Storage), RES.getString(R.string.Setting_Text),
                RES.getString(R.string.Setting_Orientation), RES.getString(R.string.Setting_UserLocale),
                RES.getString(R.string.Setting_Format_UnitType), RES.getString(R.string.Setting_Format_GPSCoordinates),
                RES.getString(R.string.Setting_Format_AzimuthAngle), RES.getString(R.string.Setting_Format_PitchAngle),
                RES.getString(R.string.Setting_Format_DateTime),
                RES.getString(R.string.Setting_Format_AngleCorrection_Sensor),
                RES.getString(R.string.Setting_Format_AngleCorrection_CameraVisibleAngle),
                RES.getString(R.string.Setting_DebugMode)};
        String[] descriptions = {RES.getString(R.string.Setting_Photo_Description),
                RES.getString(R.string.Setting_Preview_Description), RES.getString(R.string.Setting_Camera_Description),
                RES.getString(R.string.Setting_CameraPreview_Description),
                RES.getString(R.string.Setting_Storage_Description), RES.getString(R.string.Setting_Text_Description),
                RES.getString(R.string.Setting_Orientation_Description),
                RES.getString(R.string.Setting_UserLocale_Description),
                RES.getString(R.string.Setting_Format_UnitType_Description),
                RES.getString(R.string.Setting_Format_GPSCoordinates_Description),
                RES.getString(R.string.Setting_Format_AzimuthAngle_Description),
                RES.getString(R.string.Setting_Format_PitchAngle_Description),
                RES.getString(R.string.Setting_Format_DateTime_Description),
                RES.getString(R.string.Setting_Format_AngleCorrection_Sensor_Description),
                RES.getString(R.string.Setting_Format_AngleCorrection_CameraVisibleAngle_Description),
                RES.getString(R.string.Setting_DebugMode_Description)};
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> map = new HashMap<>();
            // These keys must match the from array given to SimpleAdapter below. The Integer icon
            // value is bound to the ImageView as a drawable resource id.
            map.put("Icon_ImageView", icons[i]);
            map.put("Title_TextView", titles[i]);
            map.put("Comment_TextView", descriptions[i]);
            this.data.add(map);
        }
        // The key array and the view-id array pair up by position: key 0 to Icon_ImageView, key 1
        // to Title_TextView, key 2 to Comment_TextView.
        this.listView.setAdapter(new SimpleAdapter(this.mContext, this.data, R.layout.dialog_setting_list_item,
                new String[]{"Icon_ImageView", "Title_TextView", "Comment_TextView"},
                new int[]{R.id.Icon_ImageView, R.id.Title_TextView, R.id.Comment_TextView}));
        this.listView.setTextFilterEnabled(true);
        // Row clicks go to SettingItemClickListener, which was given this instance.
        this.listView.setOnItemClickListener(this.onItemClickListener_CloseAction);
    }

    /**
     * Stops the preview before showing the dialog; OnCancelListenerSettings calls startPreview
     * again on cancel. surface.camera must be non-null here.
     */
    public final void show() {
        this.dialogOpen = true;
        this.surface.camera.stopPreview();
        this.dialog.show();
    }
}
