/*
 * Shows a dialog listing the app's settings categories as rows, each with an icon, a title and a
 * description. The constructor stores the context in a static field, and
 * SettingOnItemClickListener later uses that field to build sub-dialogs. onCreate inflates the
 * layout, looks up the list and the close button, fills the list from three parallel arrays, and
 * attaches the item listener and the close handler.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.OnItemClickListener.SettingOnItemClickListener;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingDialog extends Dialog {
    /**
     * Static, so each new SettingDialog overwrites it. SettingOnItemClickListener reads it to
     * build every sub-dialog.
     */
    public static Context context;
    ImageView ButtonClose;
    /**
     * Created once per dialog instance and attached to the list in populateSettingList.
     */
    AdapterView.OnItemClickListener itemClickListener = new SettingOnItemClickListener();
    ListView listView;
    /**
     * Raw list of HashMaps with one map per row. SimpleAdapter reads it as its data.
     */
    List list;

    public SettingDialog(Context context) {
        super(context);
        // The assignment goes to the static field, so the listener builds sub-dialogs on this
        // dialog's context.
        this.context =  context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, otherwise they find no views and return
        // null.
        setContentView(R.layout.dialog_setting);

        listView = (ListView)findViewById(R.id.dialoglist);
        ButtonClose = (ImageView) findViewById(R.id.ButtonClose);

        // Depends on listView having been assigned just above.
        populateSettingList();

        ButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this list dialog. Any sub-dialog opened from it is a separate object
                // and is not affected.
                SettingDialog.this.dismiss();
            }
        });
    }

    private void populateSettingList() {
        list = new ArrayList();

        // Sixteen drawable ids. Index i describes the same row as titles[i] and comments[i]. Rows
        // 8 to 12 reuse the format icon, and rows 13 and 14 reuse camera_angle.
        int[] icons = {R.drawable.photo_setting, R.drawable.preview_setting, R.drawable.camera_setting, R.drawable.camera_preview, R.drawable.storage_setting,
                        R.drawable.text_editing, R.drawable.orientation_setting, R.drawable.language_setting, R.drawable.format, R.drawable.format, R.drawable.format, R.drawable.format,
                        R.drawable.format, R.drawable.camera_angle, R.drawable.camera_angle, R.drawable.debug_mode};

        // Strings are resolved from resources each time the list is built, so they follow the
        // context's current locale.
        String[] titles = { context.getResources().getString(R.string.Setting_Photo), context.getResources().getString(R.string.Setting_Preview) , context.getResources().getString(R.string.Setting_Camera) ,
                            context.getResources().getString(R.string.Setting_CameraPreview), context.getResources().getString(R.string.Setting_Storage), context.getResources().getString(R.string.Setting_Text),
                            context.getResources().getString(R.string.Setting_Orientation), context.getResources().getString(R.string.Setting_UserLocale), context.getResources().getString(R.string.Setting_Format_UnitType),  context.getResources().getString(R.string.Setting_Format_GPSCoordinates),  context.getResources().getString(R.string.Setting_Format_AzimuthAngle),
                            context.getResources().getString(R.string.Setting_Format_PitchAngle), context.getResources().getString(R.string.Setting_Format_DateTime), context.getResources().getString(R.string.Setting_Format_AngleCorrection_Sensor), context.getResources().getString(R.string.Setting_Format_AngleCorrection_CameraVisibleAngle), context.getResources().getString(R.string.Setting_DebugMode)};

        String[] comments = { context.getResources().getString(R.string.Setting_Photo_Description), context.getResources().getString(R.string.Setting_Preview_Description), context.getResources().getString(R.string.Setting_Camera_Description),
                                context.getResources().getString(R.string.Setting_CameraPreview_Description), context.getResources().getString(R.string.Setting_Storage_Description), context.getResources().getString(R.string.Setting_Text_Description),
                                context.getResources().getString(R.string.Setting_Orientation_Description), context.getResources().getString(R.string.Setting_UserLocale_Description), context.getResources().getString(R.string.Setting_Format_UnitType_Description), context.getResources().getString(R.string.Setting_Format_GPSCoordinates_Description),
                                context.getResources().getString(R.string.Setting_Format_AzimuthAngle_Description), context.getResources().getString(R.string.Setting_Format_PitchAngle_Description), context.getResources().getString(R.string.Setting_Format_DateTime_Description),
                                context.getResources().getString(R.string.Setting_Format_AngleCorrection_Sensor_Description), context.getResources().getString(R.string.Setting_Format_AngleCorrection_CameraVisibleAngle_Description), context.getResources().getString(R.string.Setting_DebugMode_Description)};

        // The loop is bounded by titles.length, so icons and comments must be at least that long,
        // or indexing them throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < titles.length; ++i) {
            HashMap map = new HashMap();
            // These keys must match the from array passed to the adapter below, or that field will
            // not be shown.
            map.put("Icon_ImageView", icons[i]);
            map.put("Title_TextView", titles[i]);
            map.put("Comment_TextView", comments[i]);

            list.add(map);
        }

        // SimpleAdapter pairs keys and view ids by array position, so the two arrays must stay the
        // same length and order. The Integer icon value bound to an ImageView is treated as a
        // drawable resource id.
        SimpleAdapter simpleAdapter = new SimpleAdapter(context,
                list,
                R.layout.dialog_setting_list_item,
                new String[]{"Icon_ImageView", "Title_TextView", "Comment_TextView"},
                new int[]{R.id.Icon_ImageView, R.id.Title_TextView, R.id.Comment_TextView});

        listView.setAdapter(simpleAdapter);
        listView.setTextFilterEnabled(true);
        // Row taps reach SettingOnItemClickListener, which uses the row position to choose the
        // sub-dialog.
        listView.setOnItemClickListener(itemClickListener);

    }
}
