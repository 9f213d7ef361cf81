/*
 * Builds the text-overlay settings dialog. The constructor installs the layout, looks up each
 * spinner and button, fills the spinners from string resources and generated labels, and attaches
 * one listener object to each control, each built with this instance. Spinner positions act as
 * indices: renderPreview reads them straight into the static colors, styleTypes and fontNames
 * tables and into size, alpha and geometry formulas. It then draws a sample label over a sample
 * image into the preview ImageView. So the order of every label list must match the table or
 * formula that consumes its position.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.TextFontFamilyOnItemSelected;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.TextSizeOnItemSelected;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.TextStrokeWidthOnItemSelected;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.TextStrokeColorOnItemSelected;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.TextBackgroundColorOnItemSelected;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.TextBackgroundTransparencyOnItemSelected;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.TextBackgroundWidthOnItemSelected;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.TextBackgroundHeightOnItemSelected;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.TextOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.TextOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.TextColorSelectListener;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.TextTransparencySelectListener;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.TextStyleSelectListener;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.OverlayView;

/**
 * Keeps no separate value fields: each chosen setting exists only as the selected position of its
 * spinner, and the public fields let the listener classes built with this instance reach the same
 * views.
 */
public final class TextSettingDialog{
	public Dialog dialog;
	public Activity activity;
	private Context context;
	public OverlayView overlay;

	Resources resources;
	public GlobalVariable globalVariable;
	
	/**
	 * renderPreview reads only the selected positions of these spinners, never their label text,
	 * so relabelling an entry does not change its effect but reordering entries does.
	 */
	public Spinner colorSpinner,transparencySpinner,styleSpinner,
	fontFamilySpinner,sizeSpinner,strokeWidthSpinner,
	strokeColorSpinner,backgroundColorSpinner,backgroundTransparencySpinner,
	backgroundWidthSpinner,backgroundHeightSpinner,cameraPreviewSpinner;
	ImageView previewImageView,okButton,cancelButton;
	
	/**
	 * All instance field initializers, including the three listeners declared after the
	 * constructor, run before the constructor body. Each listener therefore receives this while
	 * every view field is still null.
	 */
	private AdapterView.OnItemSelectedListener fontFamilyListener = new TextFontFamilyOnItemSelected(this);

	private AdapterView.OnItemSelectedListener sizeListener = new TextSizeOnItemSelected(this);

	private AdapterView.OnItemSelectedListener strokeWidthListener = new TextStrokeWidthOnItemSelected(this);

	private AdapterView.OnItemSelectedListener strokeColorListener = new TextStrokeColorOnItemSelected(this);

	private AdapterView.OnItemSelectedListener backgroundColorListener = new TextBackgroundColorOnItemSelected(this);

	private AdapterView.OnItemSelectedListener backgroundTransparencyListener = new TextBackgroundTransparencyOnItemSelected(this);

	private AdapterView.OnItemSelectedListener backgroundWidthListener = new TextBackgroundWidthOnItemSelected(this);

	private AdapterView.OnItemSelectedListener backgroundHeightListener = new TextBackgroundHeightOnItemSelected(this);

	View.OnClickListener okListener = new TextOnclickOk(this);

	View.OnClickListener cancelListener = new TextOnclickCancel(this);
	
	/**
	 * Expects a dialog that has not yet been given content. Every findViewById below searches the
	 * content view installed here, so setContentView must come before the lookups.
	 */
	public TextSettingDialog(Dialog dialog,Context context,Activity activity,OverlayView overlay) {
		this.dialog = dialog;
		this.activity = activity;
		this.context = context;
		this.overlay = overlay;
		
		resources = context.getResources();
		// The application context is cast directly, so the app's Application class must be
		// GlobalVariable or this line throws ClassCastException.
		globalVariable = (GlobalVariable)context.getApplicationContext();
		this.dialog.setCancelable(true);
		this.dialog.setContentView(R.layout.dialog_textsetting);
		// A ColorDrawable of color 0 is fully transparent in ARGB, so only the layout's own
		// drawing shows around the dialog content.
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		
		//ダイアログ表示前にSpinner内のcontext要素を作成しておく
		okButton = (ImageView) this.dialog.findViewById(R.id.Dlg_ButtonOK);
		cancelButton = (ImageView) this.dialog.findViewById(R.id.Dlg_ButtonCancel);
		colorSpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Text_Color_Spinner);
		transparencySpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Text_Transparency_Spinner);
		styleSpinner  = (Spinner) this.dialog.findViewById(R.id.Dlg_Text_Style_Spinner);
		fontFamilySpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Text_FontFamily_Spinner);
		sizeSpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Text_Size_Spinner);
		strokeWidthSpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Text_Stroke_Width_Spinner);
		strokeColorSpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Text_Stroke_Color_Spinner);
		backgroundColorSpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Background_Color_Spinner);
		backgroundTransparencySpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Background_Transparency_Spinner);
		backgroundWidthSpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Background_Width_Spinner);
		backgroundHeightSpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Background_Height_Spinner);
		previewImageView = (ImageView) this.dialog.findViewById(R.id.Dlg_imageView1);
		cameraPreviewSpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Text_CameraPreview_Spinner);
		
		
		//ダイアログに設定項目を表示する
		String[] colorNames = new String[17];
		// The order of these 17 names must match the 17 entries of colors, because renderPreview
		// uses the selected position as an index into that array. The same array also labels the
		// background color spinner.
		colorNames[0] = resources.getString(R.string.Color_Black);
		colorNames[1] = resources.getString(R.string.Color_Gray_Dark);
		colorNames[2] = resources.getString(R.string.Color_Gray);
		colorNames[3] = resources.getString(R.string.Color_Gray_Light);
		colorNames[4] = resources.getString(R.string.Color_White);
		colorNames[5] = resources.getString(R.string.Color_Red);
		colorNames[6] = resources.getString(R.string.Color_Red_Orange);
		colorNames[7] = resources.getString(R.string.Color_Orange);
		colorNames[8] = resources.getString(R.string.Color_Orange_Yellow);
		colorNames[9] = resources.getString(R.string.Color_Yellow);
		colorNames[10] = resources.getString(R.string.Color_Yellow_Green);
		colorNames[11] = resources.getString(R.string.Color_Green);
		colorNames[12] = resources.getString(R.string.Color_Green_Blue);
		colorNames[13] = resources.getString(R.string.Color_Blue);
		colorNames[14] = resources.getString(R.string.Color_Blue_Purple);
		colorNames[15] = resources.getString(R.string.Color_Purple);
		colorNames[16] = resources.getString(R.string.Color_Purple_Red);
		ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, colorNames);
		colorAdapter.setDropDownViewResource(R.layout.spinner_item);
		colorSpinner.setAdapter(colorAdapter);


		String [] alphaNames = new String [11];
		// Produces the labels 0% to 100% in steps of 10. renderPreview turns position p into alpha
		// (int)(p * 25.5): 0% gives alpha 0, 40% gives 102 and 100% gives 255.
		for(int i=0; i <= 10; i++){
			alphaNames[i] = i*10 + "%";
		}
		ArrayAdapter<String> transparencyAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, alphaNames);
		transparencyAdapter.setDropDownViewResource(R.layout.spinner_item);
		transparencySpinner.setAdapter(transparencyAdapter);
		
		// Kept in the same order as styleTypes so the selected position indexes that table
		// directly.
		String[] styleNames = new String[4];
		styleNames[0] = resources.getString(R.string.Text_Style_Normal);
		styleNames[1] = resources.getString(R.string.Text_Style_Bold);
		styleNames[2] = resources.getString(R.string.Text_Style_Italic);
		styleNames[3] = resources.getString(R.string.Text_Style_BoldItalic);
		ArrayAdapter<String> styleAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, styleNames);
		styleAdapter.setDropDownViewResource(R.layout.spinner_item);
		styleSpinner.setAdapter(styleAdapter);

		
		// This local array hides the static fontNames field for the rest of the constructor;
		// renderPreview uses the static table.
		String[] fontNames = null;

		// Each SDK branch lists the leading entries of the static fontNames table in the same
		// order: 4 below Jelly Bean, 7 on Jelly Bean, 8 below Lollipop and all 9 from Lollipop on.
		// Any offered position therefore stays inside the table. The last branch covers every
		// remaining level, so fontNames is never null at the adapter.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
			fontNames = new String [4];
			fontNames[0] = resources.getString(R.string.Text_FontFamily_Default);
			fontNames[1] = resources.getString(R.string.Text_FontFamily_Monospace);
			fontNames[2] = resources.getString(R.string.Text_FontFamily_Serif);
			fontNames[3] = resources.getString(R.string.Text_FontFamily_SansSerif_Regular);
		}
		else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN){
			fontNames = new String [7];
			fontNames[0] = resources.getString(R.string.Text_FontFamily_Default);
			fontNames[1] = resources.getString(R.string.Text_FontFamily_Monospace);
			fontNames[2] = resources.getString(R.string.Text_FontFamily_Serif);
			fontNames[3] = resources.getString(R.string.Text_FontFamily_SansSerif_Regular);
			fontNames[4] = resources.getString(R.string.Text_FontFamily_SansSerif_Light);
			fontNames[5] = resources.getString(R.string.Text_FontFamily_SansSerif_Condensed);
			fontNames[6] = resources.getString(R.string.Text_FontFamily_SansSerif_Black);
		}
		else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			fontNames = new String [8];
			fontNames[0] = resources.getString(R.string.Text_FontFamily_Default);
			fontNames[1] = resources.getString(R.string.Text_FontFamily_Monospace);
			fontNames[2] = resources.getString(R.string.Text_FontFamily_Serif);
			fontNames[3] = resources.getString(R.string.Text_FontFamily_SansSerif_Regular);
			fontNames[4] = resources.getString(R.string.Text_FontFamily_SansSerif_Light);
			fontNames[5] = resources.getString(R.string.Text_FontFamily_SansSerif_Condensed);
			fontNames[6] = resources.getString(R.string.Text_FontFamily_SansSerif_Black);
			fontNames[7] = resources.getString(R.string.Text_FontFamily_SansSerif_Thin);
		}
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			fontNames = new String [9];
			fontNames[0] = resources.getString(R.string.Text_FontFamily_Default);
			fontNames[1] = resources.getString(R.string.Text_FontFamily_Monospace);
			fontNames[2] = resources.getString(R.string.Text_FontFamily_Serif);
			fontNames[3] = resources.getString(R.string.Text_FontFamily_SansSerif_Regular);
			fontNames[4] = resources.getString(R.string.Text_FontFamily_SansSerif_Light);
			fontNames[5] = resources.getString(R.string.Text_FontFamily_SansSerif_Condensed);
			fontNames[6] = resources.getString(R.string.Text_FontFamily_SansSerif_Black);
			fontNames[7] = resources.getString(R.string.Text_FontFamily_SansSerif_Thin);
			fontNames[8] = resources.getString(R.string.Text_FontFamily_SansSerif_Medium);
		}
		ArrayAdapter<String> fontFamilyAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, fontNames);
		fontFamilyAdapter.setDropDownViewResource(R.layout.spinner_item);
		fontFamilySpinner.setAdapter(fontFamilyAdapter);

		
		String [] sizeNames = new String [11];
		for(int i=0; i <= 10; i++){
			// Position i gets the multiplier (15 - i)/10: i=0 reads 1.5x, i=5 reads 1.0x and i=10
			// reads 0.5x. renderPreview applies the same factor to a base size of 30, so position
			// 5 draws 30-pixel text.
			sizeNames[i] = ( (15 - i)/10f ) + "x";
			if(i==0){
				sizeNames[i] = sizeNames[i] + " (" +resources.getString(R.string.Text_Size_Large)+ ")";
			}
			else if(i==5){
				sizeNames[i] = sizeNames[i] + " (" +resources.getString(R.string.Text_Size_Normal)+ ")";
			}
			else if(i==10){
				sizeNames[i] = sizeNames[i] + " (" +resources.getString(R.string.Text_Size_Small)+ ")";
			}
		}
		ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, sizeNames);
		sizeAdapter.setDropDownViewResource(R.layout.spinner_item);
		sizeSpinner.setAdapter(sizeAdapter);

		
		// Position 0 is the no-stroke label and positions 1 to 10 show their own number. The
		// position is therefore the stroke step that renderPreview multiplies into the outline
		// width.
		String [] strokeNames = new String [11];
		strokeNames[0] = resources.getString(R.string.Text_Stroke_Width_NoStroke);
		for(int i=1; i <= 10; i++){
			strokeNames[i] = i + "";
		}
		ArrayAdapter<String> strokeWidthAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, strokeNames);
		strokeWidthAdapter.setDropDownViewResource(R.layout.spinner_item);
		strokeWidthSpinner.setAdapter(strokeWidthAdapter);

		
		// A separate copy of the same 17 names in the same order; its positions also index colors.
		String[] strokeColorNames = new String[17];
		strokeColorNames[0] = resources.getString(R.string.Color_Black);
		strokeColorNames[1] = resources.getString(R.string.Color_Gray_Dark);
		strokeColorNames[2] = resources.getString(R.string.Color_Gray);
		strokeColorNames[3] = resources.getString(R.string.Color_Gray_Light);
		strokeColorNames[4] = resources.getString(R.string.Color_White);
		strokeColorNames[5] = resources.getString(R.string.Color_Red);
		strokeColorNames[6] = resources.getString(R.string.Color_Red_Orange);
		strokeColorNames[7] = resources.getString(R.string.Color_Orange);
		strokeColorNames[8] = resources.getString(R.string.Color_Orange_Yellow);
		strokeColorNames[9] = resources.getString(R.string.Color_Yellow);
		strokeColorNames[10] = resources.getString(R.string.Color_Yellow_Green);
		strokeColorNames[11] = resources.getString(R.string.Color_Green);
		strokeColorNames[12] = resources.getString(R.string.Color_Green_Blue);
		strokeColorNames[13] = resources.getString(R.string.Color_Blue);
		strokeColorNames[14] = resources.getString(R.string.Color_Blue_Purple);
		strokeColorNames[15] = resources.getString(R.string.Color_Purple);
		strokeColorNames[16] = resources.getString(R.string.Color_Purple_Red);
		ArrayAdapter<String> strokeColorAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, strokeColorNames);
		strokeColorAdapter.setDropDownViewResource(R.layout.spinner_item);
		strokeColorSpinner.setAdapter(strokeColorAdapter);


		// Reuses colorNames, so background color positions index colors exactly as the text color
		// spinner does.
		ArrayAdapter<String> backgroundColorAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, colorNames);
		backgroundColorAdapter.setDropDownViewResource(R.layout.spinner_item);
		backgroundColorSpinner.setAdapter(backgroundColorAdapter);


		// Reuses the 0%–100% labels, and renderPreview maps the position to alpha with the same
		// 25.5 step.
		ArrayAdapter<String> backgroundTransparencyAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, alphaNames);
		backgroundTransparencyAdapter.setDropDownViewResource(R.layout.spinner_item);
		backgroundTransparencySpinner.setAdapter(backgroundTransparencyAdapter);


		// Reuses the size multiplier labels. renderPreview turns the position into a width factor
		// of (15 - position), so 1.5x is the widest setting.
		ArrayAdapter<String> backgroundWidthAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, sizeNames);
		backgroundWidthAdapter.setDropDownViewResource(R.layout.spinner_item);
		backgroundWidthSpinner.setAdapter(backgroundWidthAdapter);

		
		// Six height steps. For each step, renderPreview adds (15 - size position) pixels to the
		// background's bottom edge: position 0 adds nothing.
		String [] backgroundHeightNames = new String [6];

		backgroundHeightNames[0] = resources.getString(R.string.Setting_Background_Height_0L);
		backgroundHeightNames[1] = resources.getString(R.string.Setting_Background_Height_1);
		backgroundHeightNames[2] = resources.getString(R.string.Setting_Background_Height_2);
		backgroundHeightNames[3] = resources.getString(R.string.Setting_Background_Height_3);
		backgroundHeightNames[4] = resources.getString(R.string.Setting_Background_Height_4);
		backgroundHeightNames[5] = resources.getString(R.string.Setting_Background_Height_5);

		
		ArrayAdapter<String> backgroundHeightAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, backgroundHeightNames);
		backgroundHeightAdapter.setDropDownViewResource(R.layout.spinner_item);
		backgroundHeightSpinner.setAdapter(backgroundHeightAdapter);

		String [] cameraPreviewNames = new String [2];
		cameraPreviewNames[0] = resources.getString(R.string.Setting_Text_CameraPreview_Default);
		cameraPreviewNames[1] = resources.getString(R.string.Setting_Text_CameraPreview_Photo);

		ArrayAdapter<String> cameraPreviewAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_item, cameraPreviewNames);
		cameraPreviewAdapter.setDropDownViewResource(R.layout.spinner_item);
		cameraPreviewSpinner.setAdapter(cameraPreviewAdapter);


		
		//ダイアログ内の各ボタンが押された際のメソッドを設定
		okButton.setOnClickListener(okListener);
		cancelButton.setOnClickListener(cancelListener);

		// Listeners are attached after the adapters are set. Spinner still delivers an
		// onItemSelected callback for its initial selection once laid out, so these listeners can
		// run before any user choice.
		colorSpinner.setOnItemSelectedListener(colorListener);
		transparencySpinner.setOnItemSelectedListener(transparencyListener);
		styleSpinner.setOnItemSelectedListener(styleListener);
		fontFamilySpinner.setOnItemSelectedListener(fontFamilyListener);
		sizeSpinner.setOnItemSelectedListener(sizeListener);
		strokeWidthSpinner.setOnItemSelectedListener(strokeWidthListener);
		strokeColorSpinner.setOnItemSelectedListener(strokeColorListener);
		backgroundColorSpinner.setOnItemSelectedListener(backgroundColorListener);
		backgroundTransparencySpinner.setOnItemSelectedListener(backgroundTransparencyListener);
		backgroundWidthSpinner.setOnItemSelectedListener(backgroundWidthListener);
		backgroundHeightSpinner.setOnItemSelectedListener(backgroundHeightListener);
		
	}

	/**
	 * Declared after the constructor, but initialized before its body runs like every instance
	 * field initializer, so these listeners are ready when attached above.
	 */
	private AdapterView.OnItemSelectedListener colorListener = new TextColorSelectListener(this);

	private AdapterView.OnItemSelectedListener transparencyListener = new TextTransparencySelectListener(this);

	private AdapterView.OnItemSelectedListener styleListener = new TextStyleSelectListener(this);


	/**
	 * ARGB values indexed by spinner position; the 17 entries pair one-to-one, in order, with the
	 * 17 color names built in the constructor.
	 */
	public static final int [] colors = {
			-16777216, -12303292, -7829368, -3355444, -1,
			-65536, -48128, -30720, -13312, -256,
			-7799040, -16711936, -16711681,
			-16776961, -7864065, -65281, -65400
	};
	
	/**
	 * Indexed by the style spinner position, in the same order as its four labels.
	 */
	public static final int [] styleTypes = {
			Typeface.NORMAL ,
			Typeface.BOLD ,
			Typeface.ITALIC ,
			Typeface.BOLD_ITALIC 
	};
	
	// null selects the system default font family
	public static final String[] fontNames = {
			null ,
			"monospace" ,
			"serif" ,
			"sans-serif" ,
			"sans-serif-light" ,
			"sans-serif-condensed" ,
			"sans-serif-black" ,
			"sans-serif-thin" ,
			"sans-serif-medium"
	};

	/**
	 * Rebuilds the whole 300x200 preview from scratch on every call and shows the result in
	 * previewImageView. It draws the sample drawable at the origin, then the background rectangle,
	 * then the optional outline, then the filled text. Every spinner must hold a selected position
	 * within its table.
	 */
	public final void renderPreview(){
		Canvas canvas;
		Paint sp;
		Paint p;
		Paint bp;
		Bitmap myBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(myBitmap);

		// Decoded again on each call and drawn at its own pixel size with no scaling; any part
		// beyond 300x200 is clipped by the canvas.
		Bitmap myImage = BitmapFactory.decodeResource(this.resources, R.drawable.sample);
		canvas.drawBitmap(myImage, 0, 0, null);
		
		p = new Paint();
		p.setAntiAlias(true);
		p.setColor(colors[colorSpinner.getSelectedItemPosition()]);
		// Alpha is applied after setColor because setColor also replaces the alpha. For example,
		// position 4 (40%) gives (int)(4 * 25.5) = 102.
		p.setAlpha((int)(transparencySpinner.getSelectedItemPosition() * 25.5));
		// Size position s gives (15 - s) * 3 pixels: s=0 gives 45, s=5 gives 30 and s=10 gives 15.
		p.setTextSize((float)(( 15 - sizeSpinner.getSelectedItemPosition() )*30*0.1));
		p.setTypeface(Typeface.create(fontNames[fontFamilySpinner.getSelectedItemPosition()], styleTypes[styleSpinner.getSelectedItemPosition()]));

		// The outline paint repeats the fill paint's size, typeface and alpha so both passes trace
		// the same glyph shapes.
		sp = new Paint();
		sp.setAntiAlias(true);
		sp.setStyle(Paint.Style.STROKE);
		// The width grows with both text size and stroke step. Size position 5 with stroke
		// position 4 gives 10 * 0.05 * 4 = 2.0, while stroke position 0 gives 0 and is not drawn.
		sp.setStrokeWidth((float)((15 - sizeSpinner.getSelectedItemPosition()) *0.05 * strokeWidthSpinner.getSelectedItemPosition()));
		sp.setColor(colors[strokeColorSpinner.getSelectedItemPosition()]);
		// Outline alpha comes from the text transparency spinner, so outline and fill fade
		// together.
		sp.setAlpha((int)(transparencySpinner.getSelectedItemPosition() * 25.5));
		sp.setTextSize((float)(( 15 - sizeSpinner.getSelectedItemPosition() )*30*0.1));
		sp.setTypeface(Typeface.create(fontNames[fontFamilySpinner.getSelectedItemPosition()], styleTypes[styleSpinner.getSelectedItemPosition()]));

		bp = new Paint();
		bp.setColor(colors[backgroundColorSpinner.getSelectedItemPosition()]);
		// Background alpha uses its own spinner with the same 25.5-per-step mapping as the text.
		bp.setAlpha((int)(backgroundTransparencySpinner.getSelectedItemPosition() * 25.5));
		
		// The rectangle spans x from 30 to 30 + 1.8*(15 - widthPos)*(15 - sizePos) and y from 10
		// to 150 + (15 - sizePos)*heightPos. With width and size at 5 and height at 2 this is
		// 30..210 by 10..170. Larger settings, such as width and size at 0 giving a right edge of
		// 435, run past the bitmap and are clipped.
		canvas.drawRect(30,
				10,
				(float)(30 + 1.8 * (15 - backgroundWidthSpinner.getSelectedItemPosition()) * (15 - sizeSpinner.getSelectedItemPosition())),
				(float)(150 + (15 - sizeSpinner.getSelectedItemPosition()) * backgroundHeightSpinner.getSelectedItemPosition()),
				bp);
		
		// Position 0 means no stroke, so the outline pass is skipped. Drawing the outline first
		// lets the filled text then cover the inner half of the stroke.
		if(strokeWidthSpinner.getSelectedItemPosition()>0){
			canvas.drawText(resources.getString(R.string.Setting_Text_Sample),
					35,
					100 + (int)((15 - sizeSpinner.getSelectedItemPosition())*1.5),
					sp);
		}
		// Uses the same x and baseline as the outline so the two passes line up. The baseline is
		// 100 + (int)((15 - sizePos) * 1.5), which gives 115 at size position 5.
		canvas.drawText(resources.getString(R.string.Setting_Text_Sample),
				35,
				100 + (int)((15 - sizeSpinner.getSelectedItemPosition())*1.5),
				p);

		// A new BitmapDrawable replaces the previous preview on each call; passing resources lets
		// it take the display density.
		previewImageView.setImageDrawable(new BitmapDrawable(resources,myBitmap));
	}
	
	
}
