/*
 * Keeps the latest location fix, orientation angles and gravity vector for the photo savers, turns
 * the fix into coordinate text (signed or lettered degrees, or UTM), and draws a grid, a centre
 * mark, a horizon line and azimuth, pitch and GPS text over the camera preview. Sensor and
 * location callbacks write the public arrays and flags, then ask for an invalidate. onDraw
 * repaints from those values only while active is set. refresh must run after any Text or display
 * setting changes, because it rebuilds every paint, their screen copies and the angle offsets from
 * the shared GlobalVariable.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.Locale;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.TextSettingDialog;

/**
 * Transparent surface laid over the camera preview. It keeps the latest fix, orientation and
 * gravity for the savers (PhotoSaver and FullPhotoSaver read them under two sets of names, which
 * refer to the same values) and draws the items switched on in the Camera Preview settings.
 */
public class OverlayView extends SurfaceView {

    /** Central point scale per CentralPoint_Spinner1 position; 0 means none. */
    private static final float[] CENTRE_SCALE = {0f, 0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f, 3f, 4f, 5f};
    /**
     * Compass names in 45° steps starting at north; drawItems indexes this table with ((azimuth +
     * 22.5) / 45) mod 8, so 350° gives 0 and 100° gives 2.
     */
    private static final int[] COMPASS = {R.string.Azimuth_N, R.string.Azimuth_NE, R.string.Azimuth_E,
            R.string.Azimuth_SE, R.string.Azimuth_S, R.string.Azimuth_SW, R.string.Azimuth_W, R.string.Azimuth_NW};

    public Context context;
    /** Drawing happens only while true; MainActivity2 clears it in onPause. */
    public boolean active;
    /** True when the screen is portrait or reverse portrait: the name is inverted. */
    public boolean landscape;

    public Location location;
    public boolean hasLocation;
    /** Coordinate texts in the GPS format: lat/lon, or UTM zone/easting/northing. One array. */
    public final String[] coordinates = {"", "", ""};
    public final String[] coordinateTexts = coordinates;
    /** Geoid separation in metres; -9999 (anything at most -200) means unknown. */
    public double referenceElevation = -9999;
    /**
     * A separate double, not an alias; updateLocation writes it and referenceElevation with the
     * same value, and drawItems reads only this one.
     */
    public double geoidHeight = -9999;

    /** Orientation in degrees: [0] azimuth 0..360, [1] pitch, [2] roll, in the remapped frame. */
    public final float[] angleA = new float[3];
    public final float[] orientation = angleA;
    /** User corrections aligned with angleA (see readOffsets). */
    public final float[] angleB = new float[3];
    public final float[] orientationOffset = angleB;
    /** Remapped accelerometer vector; [0] < 0 means the device is upside down. */
    public final float[] rollValues = new float[3];
    public final float[] gravity = rollValues;
    /**
     * Both flags become true on the first setOrientation and are never cleared here; drawItems
     * tests only hasOrientation.
     */
    public boolean hasAzimuth;
    public boolean hasOrientation;

    /** Photo text style (Text settings); the savers copy these and set their own size. */
    public final Paint textPaint = new Paint();
    public final Paint valuePaint = new Paint();
    public final Paint shadowPaint = valuePaint;
    public final Paint backgroundPaint = new Paint();
    /**
     * Factor from the Text size setting, shared by the photo paints and the photo-style screen
     * text; refresh sets it to 1.5 at index 0, 1.0 at 5 and 0.5 at 10.
     */
    public float textScale = 1f;

    private final GlobalVariable g;
    private final float[] magnetic = new float[3];
    /**
     * Set once and never reset, so the error is posted at most once per view.
     */
    private boolean magneticErrorShown;
    private final Paint screenText = new Paint();
    private final Paint screenStroke = new Paint();
    private final Paint screenBackground = new Paint();
    private final Paint linePaint = new Paint();
    private final Paint markPaint = new Paint();
    /**
     * Chosen in refresh: plain screen text always gets an outline and no box; photo-style text
     * gets a box, and an outline only if the stroke setting is above zero.
     */
    private boolean screenHasStroke, screenHasBackground;

    public OverlayView(Context context) {
        super(context);
        this.context = context;
        // The application object must be GlobalVariable, or this cast throws.
        this.g = (GlobalVariable) context.getApplicationContext();
        // A transparent surface format lets the camera preview show through where nothing is
        // drawn.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        // Drawn in onDraw over the transparent surface, in the window like any other view.
        setWillNotDraw(false);
        // MainActivity2 only sets this when the sensor drives the rotation; start from the screen,
        // or from the orientation the camera view has just requested (the screen turns later).
        int requested = ((Activity) context).getRequestedOrientation();
        // Requested values 1 and 9 force true and 0 and 8 force false; any other request falls
        // back to whether the current configuration is portrait.
        landscape = requested == 1 || requested == 9 || requested != 0 && requested != 8
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        refresh();
    }

    /** Keeps the geomagnetic vector; a missing or all-zero vector shows the error toast once. */
    public void setMagnetometerData(float[] values, boolean available) {
        // Copies at most three values, so a shorter array leaves the older trailing components in
        // place.
        System.arraycopy(values, 0, magnetic, 0, Math.min(3, values.length));
        // The test !(strength > 0) is also true when the magnitude is NaN, so a NaN vector raises
        // the error as well.
        double strength = Math.sqrt(magnetic[0] * magnetic[0] + magnetic[1] * magnetic[1] + magnetic[2] * magnetic[2]);
        if ((!available || !(strength > 0)) && !magneticErrorShown) {
            magneticErrorShown = true;
            // Through the main looper, so the toast shows even before the view is attached.
            new Handler(Looper.getMainLooper()).post(new RunnableMagneticError(this));
        }
    }

    /** Keeps the remapped accelerometer vector for the savers' upside-down test. */
    public void setGravity(float[] values) {
        System.arraycopy(values, 0, rollValues, 0, Math.min(3, values.length));
    }

    /** Takes SensorManager.getOrientation output in radians. */
    public void setOrientation(float[] radians) {
        // Azimuth is kept in 0..360 so that (angleA[0] + angleB[0]) % 360 is never negative.
        angleA[0] = ((float) Math.toDegrees(radians[0]) + 360f) % 360f;
        // Pitch and roll are kept in degrees without wrapping; drawItems wraps their sums with the
        // offsets.
        angleA[1] = (float) Math.toDegrees(radians[1]);
        angleA[2] = (float) Math.toDegrees(radians[2]);
        // Offsets are reread on every sensor update, so a changed correction shows without calling
        // refresh.
        readOffsets();
        hasAzimuth = true;
        hasOrientation = true;
        redraw();
    }

    public void setLocation(Location loc) {
        updateLocation(loc);
    }

    /** Stores a fix and its coordinate texts and geoid height. A null fix is ignored. */
    public void updateLocation(Location loc) {
        // The previous fix and its texts stay in place.
        if (loc == null) return;
        location = loc;
        hasLocation = true;
        int format = g.gpsFormat;
        // Format 6 selects UTM; every other value goes to formatAngle, which works on it modulo 3.
        if (format == 6) {
            toUtm(loc.getLatitude(), loc.getLongitude());
        } else {
            coordinates[0] = formatAngle(loc.getLatitude(), format, 'N', 'S');
            coordinates[1] = formatAngle(loc.getLongitude(), format, 'E', 'W');
            // Cleared so a northing left from an earlier UTM format is not kept.
            coordinates[2] = "";
        }
        double geoid = -9999;
        // Needs API 34 and both altitudes; otherwise the separation stays -9999 and drawItems
        // shows the raw altitude.
        if (Build.VERSION.SDK_INT >= 34 && loc.hasAltitude() && loc.hasMslAltitude()) {
            // Ellipsoidal altitude minus mean-sea-level altitude, e.g. 100 - 60 = 40 m.
            geoid = loc.getAltitude() - loc.getMslAltitudeMeters();
        }
        referenceElevation = geoid;
        geoidHeight = geoid;
        redraw();
    }

    /** Rebuilds the paints from the Text settings (TextSettingDialog.renderPreview rules). */
    public void refresh() {
        textScale = (15 - pick(g.textSize, 11)) / 10f;
        // Every index is clamped by pick, so an out-of-range setting selects the first or last
        // font, style or colour.
        Typeface face = Typeface.create(TextSettingDialog.fontNames[pick(g.textFontFamily, TextSettingDialog.fontNames.length)], TextSettingDialog.styleTypes[pick(g.textStyle, 4)]);
        // Transparency index 0..10 maps to alpha 0..255, e.g. 10 × 25.5 = 255.
        int alpha = (int) (pick(g.textTransparency, 11) * 25.5);
        float photoSize = g.saveFontSize * textScale;
        style(textPaint, TextSettingDialog.colors[pick(g.textColor, 17)], alpha, photoSize, face);
        style(valuePaint, TextSettingDialog.colors[pick(g.textStrokeColor, 17)], alpha, photoSize, face);
        valuePaint.setStyle(Paint.Style.STROKE);
        // valuePaint was reset by style, so the stroke style and width are reapplied here.
        valuePaint.setStrokeWidth(strokeFor(photoSize));
        backgroundPaint.reset();
        backgroundPaint.setColor(TextSettingDialog.colors[pick(g.backgroundColor, 17)]);
        backgroundPaint.setAlpha((int) (pick(g.backgroundTransparency, 11) * 25.5));

        // On screen: Text_CameraPreview 1 uses the photo style, 0 plain white text on black.
        boolean photoStyle = g.textCameraPreview == 1;
        // Screen size is the display font size in density-scaled pixels, scaled again by textScale
        // only in photo style.
        float size = g.displayFontSize * g.screenDensity * (photoStyle ? textScale : 1f);
        screenText.set(photoStyle ? textPaint : new Paint(Paint.ANTI_ALIAS_FLAG));
        if (!photoStyle) screenText.setColor(-1);
        screenText.setTextSize(size);
        screenStroke.set(photoStyle ? valuePaint : screenText);
        screenStroke.setStyle(Paint.Style.STROKE);
        // Plain text uses an outline one eighth of the text size, e.g. 40 px text gives a 5 px
        // outline.
        screenStroke.setStrokeWidth(photoStyle ? strokeFor(size) : size / 8);
        if (!photoStyle) screenStroke.setColor(-16777216);
        screenStroke.setTextSize(size);
        screenBackground.set(backgroundPaint);
        screenHasStroke = !photoStyle || g.textStrokeWidth > 0;
        screenHasBackground = photoStyle;
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xA0FFFFFF);
        // Lines are at least one pixel wide even on low-density screens.
        linePaint.setStrokeWidth(Math.max(1f, g.screenDensity));
        markPaint.setAntiAlias(true);
        markPaint.setColor(0xFFFFFF00);
        markPaint.setStyle(Paint.Style.STROKE);
        readOffsets();
        redraw();
    }

    /**
     * The savers take pitch from -angleA[2] + angleB[2] and the offset angle from angleA[1] +
     * angleB[1], so the Pitch correction (angleOffsetPitch) goes in [2] and the Offset-angle one (angleOffsetAngle) in [1].
     */
    private void readOffsets() {
        angleB[0] = g.angleOffsetAzimuth;
        angleB[1] = g.angleOffsetAngle;
        angleB[2] = g.angleOffsetPitch;
    }

    /** Stroke width in proportion to the text size, as in the Text dialog preview (size × w / 60). */
    private float strokeFor(float size) {
        // A 60 px font with stroke index 3 gives 60 × 3 / 60 = 3 px.
        return size * pick(g.textStrokeWidth, 11) / 60f;
    }

    private static void style(Paint p, int colour, int alpha, float size, Typeface face) {
        // Reset first, so stroke style or width left from an earlier refresh does not carry over.
        p.reset();
        p.setAntiAlias(true);
        p.setColor(colour);
        p.setAlpha(alpha);
        p.setTextSize(size);
        p.setTypeface(face);
    }

    /** A settings index clamped into its table. */
    private static int pick(int index, int length) {
        // For a table of 11, -3 gives 0 and 20 gives 10.
        return Math.max(0, Math.min(length - 1, index));
    }

    private void redraw() {
        // postInvalidate may be called from sensor or location threads; the redraw still runs on
        // the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!active) return;
        // Keeps the saver's stroke in step with the photo font size, which the camera may change.
        valuePaint.setStrokeWidth(strokeFor(g.saveFontSize * textScale));
        drawItems(canvas, getWidth(), getHeight());
    }

    private void drawItems(Canvas c, int w, int h) {
        // step is the line spacing (1.3 × text size) and pad a 10 dp margin.
        float size = screenText.getTextSize(), step = size * 1.3f, pad = 10 * g.screenDensity;
        if (g.gridEnabled) {
            for (int i = 1; i <= 2; i++) {
                // Two vertical and two horizontal lines at one and two thirds give the
                // rule-of-thirds grid.
                c.drawLine(w * i / 3f, 0, w * i / 3f, h, linePaint);
                c.drawLine(0, h * i / 3f, w, h * i / 3f, linePaint);
            }
        }
        float scale = CENTRE_SCALE[pick(g.centralPoint, CENTRE_SCALE.length)];
        if (g.centralPointEnabled && scale > 0) {
            // On a 1080×1920 view at scale 1 the arm is 1920 × 0.025 = 48 px, never less than 12.
            float r = Math.max(12f, Math.max(w, h) * 0.025f * scale);
            markPaint.setStrokeWidth(Math.max(2f, r / 8));
            c.drawLine(w / 2f - r, h / 2f, w / 2f + r, h / 2f, markPaint);
            c.drawLine(w / 2f, h / 2f - r, w / 2f, h / 2f + r, markPaint);
            c.drawCircle(w / 2f, h / 2f, r / 2, markPaint);
        }
        if (hasOrientation) {
            // Same wrapping as the savers: pitch in -180..180, offset in -90..90.
            float pitch = Math.round(((-angleA[2] + angleB[2] + 540f) % 360 - 180) * 10) / 10f;
            // For a sum of 100: (100 + 270) % 180 = 10, minus 90 gives -80.
            float offset = Math.round(((angleA[1] + angleB[1] + 270f) % 180 - 90) * 10) / 10f;
            if (g.horizontalEnabled) {
                float view = landscape ? g.visibleAngleHorizontal : g.visibleAngleVertical;
                // Pitch is scaled by the visible angle, e.g. pitch 10 with a 60° view on a 1000 px
                // height puts the line at 500 + 166.7; 45° is used when no angle is set.
                float y = h / 2f + pitch * h / (view > 0 ? view : 45f);
                c.save();
                c.rotate(-offset, w / 2f, y);
                // The line reaches from -w to 2w so it still spans the screen after rotation.
                c.drawLine(-w, y, 2f * w, y, linePaint);
                c.restore();
            }
            if (g.azimuthEnabled) {
                float azimuth = (angleA[0] + angleB[0]) % 360;
                String name = getResources().getString(COMPASS[(int) ((azimuth + 22.5f) / 45f) % 8]);
                // Format 1 shows degrees only, 2 the compass name only, any other value both.
                String text = g.azimuthFormat == 1 ? Math.round(azimuth) + "°"
                        : g.azimuthFormat == 2 ? name : Math.round(azimuth) + "° (" + name + ")";
                text = getResources().getString(R.string.Azimuth_s) + ": " + text;
                // In the portrait case (landscape true) the azimuth sits three quarters down;
                // otherwise it is the first line at the top.
                drawText(c, text, w / 2f, landscape ? h * 0.75f : pad + size, Paint.Align.CENTER);
            }
            // Upside down (gravity[0] < 0) the savers mirror the offset about ±180; so does the text.
            if (gravity[0] < 0) offset = offset > 0 ? 180 - offset : -180 - offset;
            String text = g.pitchAngleFormat == 1 ? pitch + "°" : g.pitchAngleFormat == 2 ? offset + "°"
                    : Math.round(offset) == 0 && !(gravity[0] < 0) ? pitch + "°" : pitch + "° (" + offset + "°)";
            float y = landscape ? h / 2f + step * 1.5f : h / 2f - pad;
            if (g.pitchLeftEnabled) drawText(c, text, pad, y, Paint.Align.LEFT);
            if (g.pitchRightEnabled) drawText(c, text, w - pad, y, Paint.Align.RIGHT);
        }
        if (g.gpsEnabled && hasLocation) {
            // When the azimuth occupies the top line, the GPS block moves down one step to avoid
            // it.
            float y = pad + size + (!landscape && g.azimuthEnabled && hasOrientation ? step : 0);
            boolean utm = g.gpsFormat == 6;
            drawText(c, getResources().getString(utm ? R.string.UTM_Zone_s : R.string.Latitude_s) + ": " + coordinates[0], pad, y, Paint.Align.LEFT);
            // In UTM the second line carries easting and northing with m suffixes, e.g. 500000mE
            // 5300000mN.
            drawText(c, utm ? getResources().getString(R.string.UTM_LatLon_s) + " " + coordinates[1] + "mE " + coordinates[2] + "mN"
                    : getResources().getString(R.string.Longitude_s) + ": " + coordinates[1], pad, y + step, Paint.Align.LEFT);
            if (location.hasAltitude()) {
                // Separations at or below -200 count as unknown, so the raw altitude is shown
                // under the Altitude label.
                boolean known = geoidHeight > -200;
                double metres = location.getAltitude() - (known ? geoidHeight : 0);
                // Metres keep one decimal; feet divide by 0.3048 and round, e.g. 60 m gives 197
                // ft.
                String value = g.unitType == 0 ? Math.round(metres * 10) / 10.0 + " m" : Math.round(metres / 0.3048) + " ft";
                drawText(c, getResources().getString(known ? R.string.Elevation_s : R.string.Altitude_s) + ": " + value, pad, y + 2 * step, Paint.Align.LEFT);
            }
        }
    }

    /** Draws one line in the screen text style: background box, stroke, then fill. */
    private void drawText(Canvas c, String text, float x, float y, Paint.Align align) {
        screenText.setTextAlign(align);
        screenStroke.setTextAlign(align);
        if (screenHasBackground) {
            float width = screenText.measureText(text), size = screenText.getTextSize();
            // The box's left edge follows the alignment, so centred text of width 200 at x = 540
            // starts at 440.
            float left = align == Paint.Align.LEFT ? x : align == Paint.Align.CENTER ? x - width / 2 : x - width;
            // The box reaches a quarter of the text size past each side, from one size above the
            // baseline to a third below.
            c.drawRect(left - size / 4, y - size, left + width + size / 4, y + size / 3, screenBackground);
        }
        // The outline is drawn before the fill so the fill sits on top of it.
        if (screenHasStroke) c.drawText(text, x, y, screenStroke);
        c.drawText(text, x, y, screenText);
    }

    /** Formats 0-2: signed degrees, degrees-minutes, degrees-minutes-seconds; 3-5: the same with N/S/E/W. */
    private static String formatAngle(double value, int format, char positive, char negative) {
        double a = Math.abs(value);
        // Formats 3-5 put the hemisphere letter in front of the unsigned value; formats 0-2 use a
        // minus sign.
        String sign = format >= 3 ? String.valueOf(value < 0 ? negative : positive) : value < 0 ? "-" : "";
        if (format % 3 == 1) {
            // Rounding the whole value in 1/600000 degree units keeps minutes below 60, e.g. 12.5
            // gives 12°30.0000'.
            long t = Math.round(a * 600000);
            return sign + t / 600000 + "°" + String.format(Locale.US, "%07.4f'", (t % 600000) / 10000.0);
        } else if (format % 3 == 2) {
            long t = Math.round(a * 360000);
            // In hundredths of a second 12.5 becomes 4500000, giving 12°30'00.00".
            return sign + t / 360000 + "°" + String.format(Locale.US, "%02d'%05.2f\"", (t / 6000) % 60, (t % 6000) / 100.0);
        }
        // Formats 0 and 3 give six decimals, with a degree sign only in the lettered form.
        return sign + String.format(Locale.US, "%.6f", a) + (format >= 3 ? "°" : "");
    }

    /** WGS84 transverse Mercator (UTM) into coordinates[0..2]: zone with band, easting, northing. */
    private void toUtm(double lat, double lon) {
        // UTM covers latitudes from -80 to 84; outside them the zone shows "-" and the other texts
        // are empty.
        if (lat < -80 || lat > 84) {
            coordinates[0] = "-";
            coordinates[1] = coordinates[2] = "";
            return;
        }
        // Six-degree zones from -180, e.g. longitude 14 gives 33; the min caps longitude 180 at
        // zone 60.
        int zone = Math.min(60, (int) Math.floor((lon + 180) / 6) + 1);
        if (lat >= 56 && lat < 64 && lon >= 3 && lon < 12) zone = 32;
        // The standard UTM exceptions for southwest Norway and Svalbard override the computed
        // zone.
        if (lat >= 72 && lon >= 0 && lon < 42) zone = lon < 9 ? 31 : lon < 21 ? 33 : lon < 33 ? 35 : 37;
        // WGS84 flattening, the UTM scale factor and the equatorial radius in metres.
        double f = 1 / 298.257223563, k0 = 0.9996, a = 6378137.0;
        double e2 = f * (2 - f), e4 = e2 * e2, e6 = e4 * e2, ep2 = e2 / (1 - e2);
        double phi = Math.toRadians(lat), s = Math.sin(phi), cos = Math.cos(phi), tan = Math.tan(phi);
        double n = a / Math.sqrt(1 - e2 * s * s), t = tan * tan, c = ep2 * cos * cos;
        // Longitude difference from the zone's central meridian (zone × 6 - 183, e.g. 15 for zone
        // 33), scaled by cos(latitude).
        double x = cos * Math.toRadians(lon - (zone * 6 - 183));
        // Meridian arc length from the equator to the latitude, as a series in the eccentricity.
        double m = a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
                - 35 * e6 / 3072 * Math.sin(6 * phi));
        double easting = k0 * n * (x + (1 - t + c) * Math.pow(x, 3) / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(x, 5) / 120) + 500000;
        double northing = k0 * (m + n * tan * (x * x / 2 + (5 - t + 9 * c + 4 * c * c) * Math.pow(x, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(x, 6) / 720));
        // Southern latitudes get the 10,000,000 m false northing, as the 500,000 m false easting
        // keeps eastings positive.
        if (lat < 0) northing += 10000000;
        // Latitude bands are 8° wide from -80, e.g. 48 gives index 16 (U); the min keeps 84 in the
        // last band X.
        coordinates[0] = zone + String.valueOf("CDEFGHJKLMNPQRSTUVWX".charAt(Math.min(19, (int) ((lat + 80) / 8))));
        coordinates[1] = String.valueOf(Math.round(easting));
        coordinates[2] = String.valueOf(Math.round(northing));
    }
}
