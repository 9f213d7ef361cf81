/*
 * Turns a given Dialog into the photo settings dialog: the constructor sets the layout, finds the
 * OK and Cancel image buttons, nine check boxes and two spinners, and fills both spinners with
 * labels built here. The picture-size spinner gets one label per entry of
 * globalVariable.supportedPictureSizes, in the same order. Each label is tagged either as
 * non-recommended by area or with an aspect ratio, so a spinner position maps back to the size at
 * that index. The central-point spinner gets a fixed list of eleven entries. Listeners that
 * receive this instance are attached to the two buttons.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.PhotoOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.PhotoOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CameraSurfaceView;

public final class PhotoSettingDialog {
    public Dialog                  dialog                               = null; 
    public Activity                activity                             = null;
    public CameraSurfaceView            surfaceView                              = null;
    Resources resources;
    public GlobalVariable globalVariable;
    
    ImageView                      okButton         = null;
    ImageView                      cancelButton     = null;
    
    //チェックボックス コメントを保存 写真ごと
    public CheckBox                commentCheckBox   = null;
    //チェックボックス コメントをタイトルに反映
    public CheckBox                commentTitleCheckBox   = null;
    //チェックボックス 緯度情報を保存
    public CheckBox                latitudeCheckBox   = null;
    //チェックボックス 経度情報を保存
    public CheckBox                longitudeCheckBox    = null;	
  //チェックボックス 高度情報を保存
    public CheckBox                altitudeCheckBox   = null;	
  //チェックボックス 精度情報を保存
    public CheckBox                accuracyCheckBox   = null;	
    //チェックボックス 方位角情報を保存
    public CheckBox                azimuthCheckBox    = null;	
    //チェックボックス 角度情報を保存
    public CheckBox                pitchAngleCheckBox    = null;
  //チェックボックス 時刻情報を保存
    public CheckBox                saveTimeCheckBox   = null;	
  //セントラルポイント
 	public Spinner                 centralPointSpinner			 = null;
 	//カメラデバイスの対応サイズ
    public Spinner                 supportedSizesSpinner      	 = null;
    
    /**
     * As field initializers these run before the constructor body, so the listeners get this
     * instance while its widget fields are still null.
     */
    View.OnClickListener    okClickListener     = new PhotoOnclickOk(this);
    View.OnClickListener    cancelClickListener = new PhotoOnclickCancel(this);
    
    /**
     * globalVariable.supportedPictureSizes must already hold an array when this runs, since its
     * length sizes the label array below. An empty array leaves the size spinner with no entries.
     */
    public PhotoSettingDialog(Dialog dialog, Context context, Activity activity, CameraSurfaceView surfaceView) {
        super();
        
        
        
        //引数をクラス変数に設定する
        this.dialog           		= dialog;
        
        this.activity         		= activity;
        this.surfaceView          	= surfaceView;
        resources             		= context.getResources();
        globalVariable 	      		= (GlobalVariable)context.getApplicationContext();
       
        
        //ダイアログレイアウトを設定する
        this.dialog.setCancelable(true);
        // This must precede the findViewById calls below, which only see views of this layout.
        this.dialog.setContentView(R.layout.dialog_photosetting);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
        //ウィジットのインスタンスを取得する
        this.okButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonOK);
        this.cancelButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonCancel);
        
        //チェックボックスのインスタンスを取得する
          
        this.commentCheckBox           	= (CheckBox)this.dialog.findViewById(R.id.Dlg_Comment_CheckBox1);
        		        
        this.commentTitleCheckBox       = (CheckBox)this.dialog.findViewById(R.id.Dlg_Comment_Title_CheckBox1);
         
        this.latitudeCheckBox           = (CheckBox)this.dialog.findViewById(R.id.Dlg_Latitude_CheckBox1);
        
        this.longitudeCheckBox          = (CheckBox)this.dialog.findViewById(R.id.Dlg_Longitude_CheckBox1);
        
        this.altitudeCheckBox          	= (CheckBox)this.dialog.findViewById(R.id.Dlg_Altitude_CheckBox1);
        
        this.accuracyCheckBox          	= (CheckBox)this.dialog.findViewById(R.id.Dlg_Accuracy_CheckBox1);   
        
        this.azimuthCheckBox			= (CheckBox)this.dialog.findViewById(R.id.Dlg_Azimuth_CheckBox1);   
        
        this.pitchAngleCheckBox			= (CheckBox)this.dialog.findViewById(R.id.Dlg_PitchAngle_CheckBox1);   
       
        this.saveTimeCheckBox          = (CheckBox)this.dialog.findViewById(R.id.Dlg_SaveTime_CheckBox1);
        
        //スピナーのインスタンスを取得する        
        this.centralPointSpinner			 = (Spinner) this.dialog.findViewById(R.id.Dlg_CentralPoint_Spinner1);
        this.supportedSizesSpinner       	 = (Spinner) this.dialog.findViewById(R.id.Dlg_Camera_SupportedSizes_Spinner1);
        
        //カメラが対応しているサイズ
        String[] dataList2 = new String[globalVariable.supportedPictureSizes.length];
        
        //カメラ対応サイズをループする
        for (int i = 0; i < globalVariable.supportedPictureSizes.length; i++) {
        	// The label starts as width and height joined by "x" without spaces, e.g. "1920x1080",
        	// and is stored at index i so it lines up with supportedPictureSizes[i]. At most one
        	// tag is appended, from the first branch that matches.
        	dataList2[i] = "" + globalVariable.supportedPictureSizes[i].width + "x" + globalVariable.supportedPictureSizes[i].height;
        	// The area checks come first, so a size outside the range gets the non-recommended
        	// mark and never a ratio tag. An area above maxRecommendedPixels or below 289920 is
        	// marked; for example, 480x320 = 153600 is below.
        	if(globalVariable.supportedPictureSizes[i].width * globalVariable.supportedPictureSizes[i].height > globalVariable.maxRecommendedPixels ) {
        		dataList2[i] = dataList2[i] + " (" + resources.getString(R.string.Setting_non_recommended) + ")";
     		}
        	else if(globalVariable.supportedPictureSizes[i].width * globalVariable.supportedPictureSizes[i].height < 289920 ) {
        		dataList2[i] = dataList2[i] + " (" + resources.getString(R.string.Setting_non_recommended) + ")";
        	}
        	else if(globalVariable.supportedPictureSizes[i].width * 1 == globalVariable.supportedPictureSizes[i].height * 2   ) {	         		
        		// width*1 == height*2 means width is twice height, e.g. 1280x640 gives 1280 =
        		// 1280.
        		dataList2[i] = dataList2[i] + " [2:1]";
        	}
        	else if(globalVariable.supportedPictureSizes[i].width * 2 == globalVariable.supportedPictureSizes[i].height * 1   ) {	
        		// This is the portrait form, with height twice width, e.g. 640x1280 gives 1280 =
        		// 1280. It gets the same [2:1] tag, so the label does not tell the two
        		// orientations apart.
        		dataList2[i] = dataList2[i] + " [2:1]";
        	}
        	else if(globalVariable.supportedPictureSizes[i].width * 3 == globalVariable.supportedPictureSizes[i].height * 4   ) {	 
        		// width*3 == height*4 means 4:3, e.g. 640x480 gives 1920 = 1920. Its area of
        		// 307200 passes the lower area check.
        		dataList2[i] = dataList2[i] + " [4:3]";
        	}
        	else if(globalVariable.supportedPictureSizes[i].width * 4 == globalVariable.supportedPictureSizes[i].height * 3  ) {	
        		// This is portrait 3:4, e.g. 480x640 gives 1920 = 1920, and it is tagged [4:3] as
        		// well.
        		dataList2[i] = dataList2[i] + " [4:3]";
        	}
        	else if(globalVariable.supportedPictureSizes[i].width * 9 == globalVariable.supportedPictureSizes[i].height * 16  ) {	         		
        		// This is 16:9, e.g. 1920x1080 gives 1920*9 = 17280 = 1080*16. The test is exact,
        		// so 1920x1088 (17280 vs 17408) gets no tag.
        		dataList2[i] = dataList2[i] + " [16:9]";
        	}
        	else if(globalVariable.supportedPictureSizes[i].width * 16 == globalVariable.supportedPictureSizes[i].height * 9  ) {	  
        		// This is portrait 9:16, e.g. 1080x1920 gives 17280 = 17280.
        		dataList2[i] = dataList2[i] + " [16:9]";
        	}
        	else if(globalVariable.supportedPictureSizes[i].width * 9 == globalVariable.supportedPictureSizes[i].height * 21  ) {	
        		// This is 21:9, e.g. 2520x1080 gives 2520*9 = 22680 = 1080*21.
        		dataList2[i] = dataList2[i] + " [21:9]";
        	}
        	else if(globalVariable.supportedPictureSizes[i].width * 21 == globalVariable.supportedPictureSizes[i].height * 9  ) {	
        		// This is portrait 9:21, e.g. 1080x2520, and it gets the same tag.
        		dataList2[i] = dataList2[i] + " [21:9]";
        	}
        	

        }
        // A size within the area range that matches no ratio keeps the bare label. For example,
        // 1280x1024 gives 1280*3 = 3840 vs 1024*4 = 4096, and no other pair matches either.
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(context, R.layout.spinner_item, dataList2);       
        dataAdapter2.setDropDownViewResource(R.layout.spinner_item);
        // Nothing selects a size here, so the spinner starts at position 0 until other code sets
        // it.
        this.supportedSizesSpinner.setAdapter(dataAdapter2);
        
        //リスナをボタンに関連付ける
        this.okButton.setOnClickListener(this.okClickListener);
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        
        //スピナーにテキストデータを設定する（セントラルポイント スピナー)
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(context, R.layout.spinner_item, new String[] {
                resources.getString(R.string.Setting_CentralPoint_No),
                "0.25x" + " (" + resources.getString(R.string.Text_Size_Small) + ")",
                "0.5x",
                "0.75x",
                "1.0x"+ " (" + resources.getString(R.string.Text_Size_Normal) + ")",
                "1.25x",
                "1.5x",
                "2.0x",
                "3.0x",
                "4.0x",
                "5.0x"+ " (" + resources.getString(R.string.Text_Size_Large) + ")"                
        });
        
        // There are eleven entries: position 0 is the "no" option and positions 1 to 10 are 0.25x
        // through 5.0x, with 1.0x at position 4. The small, normal and large words are appended
        // only at positions 1, 4 and 10.
        dataAdapter1.setDropDownViewResource(R.layout.spinner_item);
        this.centralPointSpinner.setAdapter(dataAdapter1);
        
        
        
        
    }
    

    
    
    	
}
