/*
 * Lets the user choose how overlay text looks and draws a live sample of it. onCreate inflates
 * dialog_textsetting, binds twelve spinners and a preview image, and fills each spinner with
 * labels. It then calls drawPreview once and hooks eleven of the spinners so that any change
 * redraws the sample. drawPreview turns each selected position into a color, alpha, size, typeface
 * or geometry value by indexing tables whose order must match the label lists built in onCreate.
 * It paints text on a background over a bundled image into a 300 by 200 bitmap and shows it in the
 * preview image. Cancel dismisses the dialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public class TextSettingDialog extends Dialog {
    /**
     * Read by onCreate for every label string and by drawPreview for the sample drawable, the
     * sample text and the new drawable.
     */
    public Context context;

    public TextSettingDialog(Context context) {
        super(context);
        this.context = context;
    }


    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;

    /**
     * drawPreview uses each spinner's selected position directly as an array index, so the label
     * order set in onCreate is the value mapping.
     */
    Spinner textColorSpinner;
    Spinner textTransparencySpinner;
    Spinner textStyleSpinner;
    Spinner textFontFamilySpinner;
    Spinner textSizeSpinner;
    Spinner strokeWidthSpinner;
    Spinner strokeColorSpinner;
    Spinner backgroundColorSpinner;
    Spinner backgroundTransparencySpinner;
    Spinner backgroundWidthSpinner;
    Spinner backgroundHeightSpinner;
    Spinner cameraPreviewSpinner;

    /**
     * Receives a freshly drawn bitmap on every drawPreview call.
     */
    ImageView previewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must precede the lookups below, which search this layout. Each cast throws if the view
        // with that id is of another type.
        setContentView(R.layout.dialog_textsetting);

        Dlg_ButtonOK = (ImageView)findViewById(R.id.Dlg_ButtonOK);
        Dlg_ButtonCancel = (ImageView)findViewById(R.id.Dlg_ButtonCancel);

        textColorSpinner = (Spinner)findViewById(R.id.Dlg_Text_Color_Spinner);
        textTransparencySpinner = (Spinner)findViewById(R.id.Dlg_Text_Transparency_Spinner);
        textStyleSpinner = (Spinner)findViewById(R.id.Dlg_Text_Style_Spinner);
        textFontFamilySpinner = (Spinner)findViewById(R.id.Dlg_Text_FontFamily_Spinner);
        textSizeSpinner = (Spinner)findViewById(R.id.Dlg_Text_Size_Spinner);
        strokeWidthSpinner = (Spinner)findViewById(R.id.Dlg_Text_Stroke_Width_Spinner);
        strokeColorSpinner = (Spinner)findViewById(R.id.Dlg_Text_Stroke_Color_Spinner);
        backgroundColorSpinner = (Spinner)findViewById(R.id.Dlg_Background_Color_Spinner);
        backgroundTransparencySpinner = (Spinner)findViewById(R.id.Dlg_Background_Transparency_Spinner);
        backgroundWidthSpinner = (Spinner)findViewById(R.id.Dlg_Background_Width_Spinner);
        backgroundHeightSpinner = (Spinner)findViewById(R.id.Dlg_Background_Height_Spinner);

        previewImage = (ImageView)findViewById(R.id.Dlg_imageView1);
        cameraPreviewSpinner = (Spinner)findViewById(R.id.Dlg_Text_CameraPreview_Spinner);
        {

            // Seventeen color names. drawPreview's color table holds seventeen values in the same
            // order, so position n here picks color[n] there. Reordering a name without the table
            // swaps colors, and an extra name would index past the table's end.
            String[] colors = {
                    context.getResources().getString(R.string.Color_Black),
                    context.getResources().getString(R.string.Color_Gray_Dark),
                    context.getResources().getString(R.string.Color_Gray),
                    context.getResources().getString(R.string.Color_Gray_Light),
                    context.getResources().getString(R.string.Color_White),
                    context.getResources().getString(R.string.Color_Red),
                    context.getResources().getString(R.string.Color_Red_Orange),
                    context.getResources().getString(R.string.Color_Orange),
                    context.getResources().getString(R.string.Color_Orange_Yellow),
                    context.getResources().getString(R.string.Color_Yellow),
                    context.getResources().getString(R.string.Color_Yellow_Green),
                    context.getResources().getString(R.string.Color_Green),
                    context.getResources().getString(R.string.Color_Green_Blue),
                    context.getResources().getString(R.string.Color_Blue),
                    context.getResources().getString(R.string.Color_Blue_Purple),
                    context.getResources().getString(R.string.Color_Purple),
                    context.getResources().getString(R.string.Color_Purple_Red)
            };

            // Each spinner gets its own adapter, and the spinner_item layout is used both for the
            // closed view and for the drop-down rows.
            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, colors);
            codecAdapter.setDropDownViewResource(R.layout.spinner_item);
            textColorSpinner.setAdapter(codecAdapter);
        }

        // Eleven labels, 0% to 100% in steps of 10, shared by the text and background transparency
        // spinners. drawPreview turns position p into alpha 255 * 0.1 * p, so 50% (p = 5) gives
        // (int) 127.5 = 127 and 100% gives 255.
        String[] percent = new String[11];
        for (int i = 0; i < 11; i++) {
            percent[i] = i * 10 + "%";
        }

        {
            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, percent);

            codecAdapter.setDropDownViewResource(R.layout.spinner_item);

            textTransparencySpinner.setAdapter(codecAdapter);
        }
        {
            // The order Normal, Bold, Italic, BoldItalic matches the typeface table in
            // drawPreview.
            String[] styles = {context.getResources().getString(R.string.Text_Style_Normal),
                    context.getResources().getString(R.string.Text_Style_Bold),
                    context.getResources().getString(R.string.Text_Style_Italic),
                    context.getResources().getString(R.string.Text_Style_BoldItalic)};
            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, styles);
            codecAdapter.setDropDownViewResource(R.layout.spinner_item);

            textStyleSpinner.setAdapter(codecAdapter);
        }

        {
            // The list grows with the API level: 4 entries below JELLY_BEAN, 7 at JELLY_BEAN, 8
            // below LOLLIPOP and 9 from LOLLIPOP on. Each longer list only appends to the shorter
            // one, so position n always means fontFamily[n] in drawPreview, whose table has all 9
            // families. Because the branches cover every SDK value, the array is never null at the
            // adapter below.
            String[] fontFamily = null;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                fontFamily = new String[]{
                        context.getResources().getString(R.string.Text_FontFamily_Default),
                        context.getResources().getString(R.string.Text_FontFamily_Monospace),
                        context.getResources().getString(R.string.Text_FontFamily_Serif),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Regular)
                };
            }else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
                fontFamily = new String[]{
                        context.getResources().getString(R.string.Text_FontFamily_Default),
                        context.getResources().getString(R.string.Text_FontFamily_Monospace),
                        context.getResources().getString(R.string.Text_FontFamily_Serif),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Regular),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Light),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Condensed),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Black),
                };
            }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                fontFamily = new String[]{
                        context.getResources().getString(R.string.Text_FontFamily_Default),
                        context.getResources().getString(R.string.Text_FontFamily_Monospace),
                        context.getResources().getString(R.string.Text_FontFamily_Serif),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Regular),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Light),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Condensed),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Black),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Thin),
                };
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fontFamily = new String[]{
                        context.getResources().getString(R.string.Text_FontFamily_Default),
                        context.getResources().getString(R.string.Text_FontFamily_Monospace),
                        context.getResources().getString(R.string.Text_FontFamily_Serif),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Regular),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Light),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Condensed),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Black),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Thin),
                        context.getResources().getString(R.string.Text_FontFamily_SansSerif_Medium),
                };
            }

            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, fontFamily);
            codecAdapter.setDropDownViewResource(R.layout.spinner_item);
            textFontFamilySpinner.setAdapter(codecAdapter);
        }

        {
            // Labels run from 1.5x down to 0.5x in steps of 0.1. (15 - i) / 10.0f gives 1.5 at i =
            // 0, 1.0 at i = 5 and 0.5 at i = 10, and only those three get a word in brackets.
            // drawPreview scales by the same 15 - position, so the label shown matches the size
            // drawn.
            String[] size = new String[11];
            for (int i = 0; i < 11; i++) {
                size[i] = (15 - i) / 10.0f + "x";
                if (i == 0) {
                    size[i] += " (" + context.getResources().getString(R.string.Text_Size_Large) + ")";
                } else if (i == 5) {
                    size[i] += " (" + context.getResources().getString(R.string.Text_Size_Normal) + ")";
                } else if (i == 10) {
                    size[i] += " (" + context.getResources().getString(R.string.Text_Size_Small) + ")";
                }
            }

            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, size);
            codecAdapter.setDropDownViewResource(R.layout.spinner_item);

            textSizeSpinner.setAdapter(codecAdapter);
        }
        {
            // Position 0 is the no-stroke label and positions 1 to 10 are width steps. drawPreview
            // skips the outline pass when the position is 0 and multiplies by the position
            // otherwise.
            String[] strokeWidth = new String[11];
            strokeWidth[0] = context.getResources().getString(R.string.Text_Stroke_Width_NoStroke);
            for (int i = 1; i < 11; i++) {
                strokeWidth[i] = i + "";
            }

            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, strokeWidth);
            codecAdapter.setDropDownViewResource(R.layout.spinner_item);
            strokeWidthSpinner.setAdapter(codecAdapter);
        }

        {
            // Same seventeen names in the same order as the text colors, because drawPreview
            // indexes the outline color from the same table.
            String[] colors = {
                    context.getResources().getString(R.string.Color_Black),
                    context.getResources().getString(R.string.Color_Gray_Dark),
                    context.getResources().getString(R.string.Color_Gray),
                    context.getResources().getString(R.string.Color_Gray_Light),
                    context.getResources().getString(R.string.Color_White),
                    context.getResources().getString(R.string.Color_Red),
                    context.getResources().getString(R.string.Color_Red_Orange),
                    context.getResources().getString(R.string.Color_Orange),
                    context.getResources().getString(R.string.Color_Orange_Yellow),
                    context.getResources().getString(R.string.Color_Yellow),
                    context.getResources().getString(R.string.Color_Yellow_Green),
                    context.getResources().getString(R.string.Color_Green),
                    context.getResources().getString(R.string.Color_Green_Blue),
                    context.getResources().getString(R.string.Color_Blue),
                    context.getResources().getString(R.string.Color_Blue_Purple),
                    context.getResources().getString(R.string.Color_Purple),
                    context.getResources().getString(R.string.Color_Purple_Red)
            };

            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, colors);
            codecAdapter.setDropDownViewResource(R.layout.spinner_item);
            strokeColorSpinner.setAdapter(codecAdapter);
        }

        {

            // Again the same seventeen names, matched by position to the shared color table for
            // the background rectangle.
            String[] colors = {
                    context.getResources().getString(R.string.Color_Black),
                    context.getResources().getString(R.string.Color_Gray_Dark),
                    context.getResources().getString(R.string.Color_Gray),
                    context.getResources().getString(R.string.Color_Gray_Light),
                    context.getResources().getString(R.string.Color_White),
                    context.getResources().getString(R.string.Color_Red),
                    context.getResources().getString(R.string.Color_Red_Orange),
                    context.getResources().getString(R.string.Color_Orange),
                    context.getResources().getString(R.string.Color_Orange_Yellow),
                    context.getResources().getString(R.string.Color_Yellow),
                    context.getResources().getString(R.string.Color_Yellow_Green),
                    context.getResources().getString(R.string.Color_Green),
                    context.getResources().getString(R.string.Color_Green_Blue),
                    context.getResources().getString(R.string.Color_Blue),
                    context.getResources().getString(R.string.Color_Blue_Purple),
                    context.getResources().getString(R.string.Color_Purple),
                    context.getResources().getString(R.string.Color_Purple_Red)
            };

            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, colors);
            codecAdapter.setDropDownViewResource(R.layout.spinner_item);
            backgroundColorSpinner.setAdapter(codecAdapter);
        }
        {
            // Reuses the eleven percent labels built for text transparency, so both alphas use the
            // same 0 to 10 positions.
            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, percent);

            codecAdapter.setDropDownViewResource(R.layout.spinner_item);

            backgroundTransparencySpinner.setAdapter(codecAdapter);
        }

        {

            // Same 1.5x to 0.5x scale as text size. drawPreview multiplies 15 - position into the
            // background's right edge, so a lower position gives a wider rectangle.
            String[] size = new String[11];
            for (int i = 0; i < 11; i++) {
                size[i] = (15 - i) / 10.0f + "x";
                if (i == 0) {
                    size[i] += " (" + context.getResources().getString(R.string.Text_Size_Large) + ")";
                } else if (i == 5) {
                    size[i] += " (" + context.getResources().getString(R.string.Text_Size_Normal) + ")";
                } else if (i == 10) {
                    size[i] += " (" + context.getResources().getString(R.string.Text_Size_Small) + ")";
                }
            }

            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, size);
            codecAdapter.setDropDownViewResource(R.layout.spinner_item);

            backgroundWidthSpinner.setAdapter(codecAdapter);
        }
        {

            // Six height choices. drawPreview adds position times (15 - text size position) to the
            // background's bottom edge, so the order here sets how tall each choice draws.
            String[] height = new String[6];
            height[0] = context.getResources().getString(R.string.Setting_Background_Height_0L);
            height[1] = context.getResources().getString(R.string.Setting_Background_Height_1);
            height[2] = context.getResources().getString(R.string.Setting_Background_Height_2);
            height[3] = context.getResources().getString(R.string.Setting_Background_Height_3);
            height[4] = context.getResources().getString(R.string.Setting_Background_Height_4);
            height[5] = context.getResources().getString(R.string.Setting_Background_Height_5);

            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, height);
            codecAdapter.setDropDownViewResource(R.layout.spinner_item);

            backgroundHeightSpinner.setAdapter(codecAdapter);
        }
        {

            String[] preview = new String[2];
            preview[0] = context.getResources().getString(R.string.Setting_Text_CameraPreview_Default);
            preview[1] = context.getResources().getString(R.string.Setting_Text_CameraPreview_Photo);

            ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, preview);
            codecAdapter.setDropDownViewResource(R.layout.spinner_item);

            cameraPreviewSpinner.setAdapter(codecAdapter);
        }

        // Must run after every adapter is set. drawPreview indexes its tables by each spinner's
        // selected position, and a spinner without an adapter reports -1, which would throw.
        drawPreview();

        // Each spinner that drawPreview reads redraws the sample when its choice changes.
        AdapterView.OnItemSelectedListener redraw = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                drawPreview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        // One listener instance is shared. It ignores which spinner fired and repaints the whole
        // sample from all current selections.
        for (Spinner spinner : new Spinner[]{textColorSpinner, textTransparencySpinner, textStyleSpinner, textFontFamilySpinner,
                textSizeSpinner, strokeWidthSpinner, strokeColorSpinner, backgroundColorSpinner,
                backgroundTransparencySpinner, backgroundWidthSpinner, backgroundHeightSpinner}) {
            spinner.setOnItemSelectedListener(redraw);
        }

        Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    // Draws the sample text with the currently selected settings into the preview image
    public final void drawPreview(){
        // Seventeen colors in the same order as the color names in onCreate. Text, stroke and
        // background each pick from this table by their own spinner position.
        int[] color = {Color.BLACK,Color.DKGRAY,Color.GRAY,Color.LTGRAY,Color.WHITE,
                Color.RED,0xFFFF4400,0xFFFF8800,0xFFFFCC00,Color.YELLOW,
                0xFF88FF00,Color.GREEN,0xFF00FFFF,Color.BLUE,0xFF8800FF,
                Color.MAGENTA,0xFFFF0088};

        // Style constants in the order of the style spinner's labels.
        int[] typeface = {Typeface.NORMAL,Typeface.BOLD,Typeface.ITALIC,Typeface.BOLD_ITALIC};

        // index 0 stays null: default font family
        String[] fontFamily = new String[9];
        // Positions 1 to 8 follow the font spinner labels in order. On older API levels the
        // spinner offers fewer entries, so the tail of this table is simply never reached.
        fontFamily[1] = "monospace";
        fontFamily[2] = "serif";
        fontFamily[3] = "sans-serif";
        fontFamily[4] = "sans-serif-light";
        fontFamily[5] = "sans-serif-condensed";
        fontFamily[6] = "sans-serif-black";
        fontFamily[7] = "sans-serif-thin";
        fontFamily[8] = "sans-serif-medium";

        // Fixed 300 by 200 canvas. Every coordinate below is in these pixels, not in the preview
        // view's size.
        int width = 300;
        int height = 200;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Resources r = context.getResources();
        // The sample image is decoded again on each redraw and drawn at the top-left corner
        // without canvas scaling. Anything past the bitmap's edges is clipped.
        Bitmap bmp = BitmapFactory.decodeResource(r, R.drawable.sample);
        canvas.drawBitmap(bmp, 0, 0, null);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(color[textColorSpinner.getSelectedItemPosition()]);
        // Alpha is set after setColor because setColor also replaces the alpha. Position 0 gives
        // alpha 0 and position 10 gives 255.
        textPaint.setAlpha((int) (0xFF * 0.1 * textTransparencySpinner.getSelectedItemPosition()));
        // Text size is 3 * (15 - position): 45 at the 1.5x label, 30 at 1.0x and 15 at 0.5x.
        textPaint.setTextSize((float)((30 * (15 - textSizeSpinner.getSelectedItemPosition())) * 0.1));
        textPaint.setTypeface(Typeface.create(fontFamily[textFontFamilySpinner.getSelectedItemPosition()],typeface[textStyleSpinner.getSelectedItemPosition()]));

        // A second paint with the same size and typeface draws only the outline, so the outline
        // lines up exactly with the filled text.
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Width scales with both the text size and the chosen step. At the 1.0x size (position 5)
        // and stroke step 2, (15 - 5) * 0.05 * 2 = 1.0 pixel.
        strokePaint.setStrokeWidth((float)(((15 - textSizeSpinner.getSelectedItemPosition()) * 0.05) * strokeWidthSpinner.getSelectedItemPosition()));
        strokePaint.setColor(color[strokeColorSpinner.getSelectedItemPosition()]);
        // The outline takes the text transparency rather than a separate one, so it fades together
        // with the letters.
        strokePaint.setAlpha((int) (0xFF * 0.1 * textTransparencySpinner.getSelectedItemPosition()));
        strokePaint.setTextSize((float)((30 * (15 - textSizeSpinner.getSelectedItemPosition())) * 0.1));
        strokePaint.setTypeface(Typeface.create(fontFamily[textFontFamilySpinner.getSelectedItemPosition()],typeface[textStyleSpinner.getSelectedItemPosition()]));

        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(color[backgroundColorSpinner.getSelectedItemPosition()]);
        // Background alpha has its own spinner, so at 0% the rectangle is fully see-through while
        // the text can stay opaque.
        backgroundPaint.setAlpha((int) (0xFF * 0.1 * backgroundTransparencySpinner.getSelectedItemPosition()));

        // The rectangle starts at (30, 10). Its right edge is (15 - width position) * 1.8 * (15 -
        // size position) + 30, and its bottom is 150 + height position * (15 - size position).
        // With width and size both at position 5 and height at 0, that is 10 * 1.8 * 10 + 30 = 210
        // for the right edge and 150 for the bottom.
        canvas.drawRect((float)(0 + 30),(float)(0 + 10),(float)(((15 - backgroundWidthSpinner.getSelectedItemPosition()) * 1.8 * (15 - textSizeSpinner.getSelectedItemPosition())) + 30),(float)(100 + 50 + (backgroundHeightSpinner.getSelectedItemPosition() * (15 - textSizeSpinner.getSelectedItemPosition())))
                , backgroundPaint);
        // The outline is drawn first so the fill drawn next covers its inner half. With the
        // no-stroke choice this pass is skipped.
        if(strokeWidthSpinner.getSelectedItemPosition() > 0) {
            canvas.drawText(context.getResources().getString(R.string.Setting_Text_Sample), 35, (int) (100 + (1.5 * (15 - textSizeSpinner.getSelectedItemPosition()))), strokePaint);
        }
        // The baseline y is 100 + 1.5 * (15 - size position), which is 115 at the 1.0x size. x
        // stays at 35, just inside the background's left edge at 30.
        canvas.drawText(context.getResources().getString(R.string.Setting_Text_Sample),35,(int)(100 + (1.5 * (15 - textSizeSpinner.getSelectedItemPosition()))),textPaint);
        // A new drawable wraps the new bitmap on each call and replaces whatever the preview image
        // showed before.
        BitmapDrawable virtualD = new BitmapDrawable(context.getResources(), bitmap);
        previewImage.setImageDrawable(virtualD);
    }
}
