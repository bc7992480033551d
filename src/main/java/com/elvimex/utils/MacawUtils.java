/*
 * Static helpers for a color-palette feature. They keep counters, two file paths and an install
 * time in one private SharedPreferences file, format colors as hex or rgb() text, write palettes
 * as swatch files, and render palettes into bitmaps. For wallpapers, setWallpaper and
 * saveWallpaper get a size from getWallpaperSize and pass it to createBitmap. createBitmap scales
 * a blank drawable to that size, paints it with drawWallpaperColors using the same typeId, and
 * adds drawProLabel unless the caller has the full version. Share and export images are built on a
 * canvas 600 pixels wide from a decoded photo, a tiled background, a logo and color squares.
 * Colors arrive as float[3] HSV arrays and are converted with Color.HSVToColor only when drawn.
 */
package com.elvimex.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.lanbebex.utils.image.BitmapUtils;
import com.lanbebex.utils.misc.MiscConstants;
import com.lanbebex.utils.misc.MiscUtils;
import com.lanbebex.utils.misc.StorageUtils;
import com.lanbebex.utils.misc.UiUtils;
import com.lanbebex.utils.ui.BasicApplication;
import com.elvimex.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Utility methods for app specific functionality.
 */
@SuppressLint("CommitPrefEdits")
public class MacawUtils {
    
	/**
	 * Name most recently produced by either createShareImageName or createExportImageName; null
	 * until one of them has run in this process.
	 */
	public static String lastShareImageName;
    
	/**
	 * Read-increment-write on PICTURE_COUNTER, which starts at 1, so the first call returns
	 * "realcolors_photo1.jpg" and stores 2. Every call uses up a number, even if the caller never
	 * writes the file.
	 */
	public static String generatePictureName() {
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		
		int counter = prefs.getInt(Prefs.PICTURE_COUNTER, 1);
		String picture = "realcolors_photo" + counter + ".jpg";
		counter++;
		
		editor.putInt(Prefs.PICTURE_COUNTER, counter);
		editor.apply();
		
		return picture;
	}
	
	/**
	 * Same counter scheme as generatePictureName, on its own GRAPH_COUNTER key, so picture and
	 * graph numbers advance independently.
	 */
	public static String generateGraphName() {
		
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		
		int counter = prefs.getInt(Prefs.GRAPH_COUNTER, 1);
		String graph = "realcolors_spectrum" + counter + ".jpg";
		counter++;
		
		editor.putInt(Prefs.GRAPH_COUNTER, counter);
		editor.apply();
		
		return graph;
	}
	
	/**
	 * The base name comes from a string resource and is followed directly by the counter with no
	 * separator or extension. If the resource were "Palette ", the first call would give "Palette
	 * 1".
	 */
	public static String generateColorSchemeName() {
		
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		
		int counter = prefs.getInt(Prefs.COLOR_SCHEME_COUNTER, 1);
		String scheme = BasicApplication.getContext().getString(R.string.color_palette_basename) + counter;
		counter++;
		
		editor.putInt(Prefs.COLOR_SCHEME_COUNTER, counter);
		editor.apply();
		
		return scheme;
	}
	
	/**
	 * Returns the stored value and stores value + 1, so the first id is 1 and ids never repeat
	 * unless saveLastGroupId rewinds the counter.
	 */
	public static int generateGroupId() {
		
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		
		int counter = prefs.getInt(Prefs.GROUP_COUNTER, 1);
		
		editor.putInt(Prefs.GROUP_COUNTER, counter + 1);
		editor.apply();
		
		return counter;
	}
	
	/**
	 * Returns the value the next generateGroupId call will hand out, not the last id issued. After
	 * a first generateGroupId that returned 1, this returns 2.
	 */
	public static int getLastGroupId() {
		
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
	
		return prefs.getInt(Prefs.GROUP_COUNTER, 1);
	}
	
	/**
	 * Overwrites GROUP_COUNTER outright, so the next generateGroupId returns exactly this value.
	 */
	public static void saveLastGroupId(int value) {
		
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		
		editor.putInt(Prefs.GROUP_COUNTER, value);
		editor.apply();
	}
	
	/**
	 * Returns null when no path has been saved yet; callers must handle that case.
	 */
	public static String getCurrentImagePath() {
		
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
	
		return prefs.getString(Prefs.CURRENT_IMAGE_PATH, null);
	}
	
	public static void saveCurrentImagePath(String path) {
		
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		
		editor.putString(Prefs.CURRENT_IMAGE_PATH, path);
		editor.apply();
	}
    
	/**
	 * Returns null when no graph path has been saved yet.
	 */
	public static String getCurrentGraphPath() {
		
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
	
		return prefs.getString(Prefs.CURRENT_GRAPH_PATH, null);
	}
	
	public static void saveCurrentGraphPath(String path) {
		
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		
		editor.putString(Prefs.CURRENT_GRAPH_PATH, path);
		editor.apply();
	}
	
	/**
	 * Relative path under "pics/". Each call advances the picture counter through
	 * generatePictureName, so two calls never return the same path.
	 */
	public static String getPicturePath() {
		return "pics/" + generatePictureName();
	}
	
	public static String getGraphPath() {
		return "pics/" + generateGraphName();
	}
    
    /**
     * Drops the alpha byte and upper-cases the rest with the resource configuration's locale. For
     * example 0xFF336699 becomes "ff336699", then "336699", then "#336699".
     */
    public static String getRgbHexa(int rgb) {
    	Context context = BasicApplication.getContext();
    	
    	String hexa = Integer.toHexString(rgb);
    	// Integer.toHexString omits leading zeros, so only a value whose top hex digit is non-zero
    	// has 8 digits and loses its first two. Shorter strings are kept whole, so 0x000000FF
    	// gives "#FF".
    	if (!TextUtils.isEmpty(hexa) && hexa.length() == 8) {
    		hexa = hexa.substring(2);
    	}
    	return "#" + hexa.toUpperCase(context.getResources().getConfiguration().locale) ;
    }
    
    /**
     * Reads red, green and blue from hex digit pairs 2-3, 4-5 and 6-7. For 0xFF336699 the result
     * is "rgb(51,102,153)". When the hex form is shorter than 8 digits, only "rgb(" is returned.
     */
    public static String getRgbHtmlValue(int rgb) {
    	StringBuilder rgbValue = new StringBuilder();
    	rgbValue.append("rgb(");
    	String hexa = Integer.toHexString(rgb);
    	if (!TextUtils.isEmpty(hexa) && hexa.length() == 8) {
    		rgbValue.append(Integer.parseInt(hexa.substring(2, 4), 16)).append(",");
    		rgbValue.append(Integer.parseInt(hexa.substring(4, 6), 16)).append(",");
    		rgbValue.append(Integer.parseInt(hexa.substring(6, 8), 16)).append(")");
    	}
    	return rgbValue.toString();
    }
    
    /**
     * Writes the colors as an Adobe Swatch Exchange file: one named group holding one entry per
     * hsv color, every entry using the same app name. All numbers are big-endian and all names are
     * UTF-16 with a trailing null char. Any IOException is logged and swallowed, which can leave a
     * partial file behind; the streams are closed either way.
     */
    public static void createSwatch(String groupName, float[][] hsv, File swatch) {
		try (FileOutputStream fos = new FileOutputStream(swatch);
			// Write big-endian
			DataOutputStream dos = new DataOutputStream(fos)) {
			String colorName = BasicApplication.getContext().getString(R.string.app_standard_name);
			
			// Color.HSVToColor yields an opaque color with alpha 0xFF, so the hex string always
			// has 8 digits. The substrings after the alpha pair give red, green and blue from 0 to
			// 255.
			int[][] rgb = new int[hsv.length][3];
			for (int i = 0; i < hsv.length; i++) {
				int rgbValue = Color.HSVToColor(hsv[i]);
				
				String hexa = Integer.toHexString(rgbValue);
				rgb[i][0] = Integer.parseInt(hexa.substring(2, 4), 16);
				rgb[i][1] = Integer.parseInt(hexa.substring(4, 6), 16);
				rgb[i][2] = Integer.parseInt(hexa.substring(6, 8), 16);
				Timber.d(rgb[i][0] + " , " + rgb[i][1] + " , " + rgb[i][2]);
			}
			
			// signature
			dos.writeByte('A');
			dos.writeByte('S');
			dos.writeByte('E');
			dos.writeByte('F');
			// version major
			dos.writeShort(1);
			// version minor
			dos.writeShort(0);
			// number of blocks
			int noBlocks = 7;
			dos.writeInt(noBlocks);
			
			// BEGIN color group start
			dos.writeShort(0xC001);
			// block length: number of bytes for group name + 2 bytes for group name
			// length + 2 bytes for string null terminated
			int lengthName = groupName.length() + 1;
			// The name is counted in UTF-16 units including the terminator. For groupName "Sky",
			// lengthName is 4 and the block is 2*4 + 2 = 10 bytes: a 2-byte length followed by 8
			// bytes of characters.
			int lengthBlock = 2 * lengthName + 2;
			dos.writeInt(lengthBlock);
			dos.writeShort(lengthName);
			dos.writeChars(groupName);
			// write char null
			dos.writeChar(0);
			
			// BEGIN individual color
			for (int i = 0; i < rgb.length; i++) {
				// value type: 1 for individual color, 0 for color group
				dos.writeShort(1);
				int lengthColorName = colorName.length() + 1;
				// Color block bytes: 2*lengthColorName for the name, 2 for its length, 4 for the
				// model tag "RGB ", 12 for three floats and 2 for the color type. With a
				// 10-character app name this is 22 + 20 = 42.
				lengthBlock = 2 * lengthColorName + 2 + 4 + 12 + 2;
				dos.writeInt(lengthBlock);
				dos.writeShort(lengthColorName);
				dos.writeChars(colorName);
				// write char null
				dos.writeChar(0);
				// write color model - RGB
				dos.writeByte('R');
				dos.writeByte('G');
				dos.writeByte('B');
				// space for trailing char of color model
				dos.writeByte(' ');
				// write RGB values
				float red = (float) rgb[i][0] / 255;
				dos.writeFloat(red);
				float green = (float) rgb[i][1] / 255;
				dos.writeFloat(green);
				float blue = (float) rgb[i][2] / 255;
				dos.writeFloat(blue);
				// write color type - global color
				dos.writeShort(0);
			}
			// END individual color
			
			// BEGIN color group end
			dos.writeShort(0xC002);
			// block length 0 for end of group
			dos.writeInt(0);
			// END color group end
			
			dos.flush();
			fos.flush();
		}
		catch (IOException ioe) {
			Timber.w(ioe, ioe.getMessage());
		}
    }
    
    /**
     * True only if a package named com.elvimex is installed and signed with the same certificate as
     * this app.
     */
    public static boolean isVersionLiteInstalled() {
    	boolean isSignatureOk = false;
    	try {
    	    PackageManager pm = BasicApplication.getContext().getPackageManager();
    	    PackageInfo pi = pm.getPackageInfo("com.elvimex", 0);
    	    // Only SIGNATURE_MATCH sets true. Any other result, such as a mismatch or an unsigned
    	    // package, leaves false.
    	    int compare = pm.checkSignatures(BasicApplication.getContext().getPackageName(), pi.packageName);
    	    if (compare == PackageManager.SIGNATURE_MATCH) {
    	    	isSignatureOk = true;
    	    }
    	} catch (NameNotFoundException nnfe) {
    	    // The free version is not installed
    		isSignatureOk = false;
    	}
    	return isSignatureOk;
    }
    
	/**
	 * Paints the palette over the whole canvas in one of seven layouts chosen by typeId; any other
	 * typeId draws nothing. Each layout clips to a rectangle and fills it with drawColor. Layouts
	 * 0 to 2 divide by hsv.length, so an empty array throws ArithmeticException. Layouts 3 to 6
	 * index hsv[0] to hsv[4], so they need at least five colors.
	 */
	public static void drawWallpaperColors(Canvas canvas, int typeId, int width, int height, float[][] hsv) {
		
		switch (typeId) {
    	
	    	case 0:
	    		
				int noColors = hsv.length;
	    		// Layout 0 draws vertical stripes of equal width, with the last stripe taking the
	    		// rounding remainder. For width 1083 and 5 colors, the stripes are 216 wide and
	    		// the last one is 219.
	    		int lengthColor = width / noColors;
	    		for (int i = 0; i < noColors; i++) {
		    		// clipRect intersects with the current clip. Without the matching restore,
		    		// each stripe's clip would be cut down by the previous, non-overlapping one
		    		// and nothing after the first would show.
		    		canvas.save();
					if (i < noColors - 1) {
						canvas.clipRect(new Rect(i * lengthColor, 0, (i + 1) * lengthColor, height));
					}
					else {
						canvas.clipRect(new Rect(i * lengthColor, 0, width, height));
					}
					canvas.drawColor(Color.HSVToColor(hsv[i]));
					canvas.restore();
	    		}
	    		break;
	    		
	    	case 1:
	    		
	    		noColors = hsv.length;
	    		// Layout 1 draws horizontal bands of height / n. The loop stops before the last
	    		// color, which is then drawn from its band top down to the full height so rounding
	    		// leaves no gap.
	    		lengthColor = height / noColors;
	    		for (int i = 0; i < noColors - 1; i++) {
		    		canvas.save();
					canvas.clipRect(new Rect(0, i * lengthColor, width, (i + 1) * lengthColor));
					canvas.drawColor(Color.HSVToColor(hsv[i]));
					canvas.restore();
	    		}
	    		int last = noColors - 1;
	    		canvas.save();
				canvas.clipRect(new Rect(0, last * lengthColor, width, height));
				canvas.drawColor(Color.HSVToColor(hsv[last]));
				canvas.restore();
	    		break;
	    		
	    	case 2:
	    		noColors = hsv.length;
	    		// Layout 2 draws an n by n grid of cells sized width / n by height / n. The last
	    		// column and last row stretch to the canvas edges.
	    		int cellWidth = width / noColors;
	    		int cellHeight = height / noColors;
				int right; 
				int bottom;
	    		for (int j = 0; j < noColors; j++) {
		    		for (int i = 0; i < noColors; i++) {
			    		canvas.save();
						// Color i goes in column (i + j) mod n, so each row is shifted one cell to
						// the right of the row above. With n = 3 and row j = 1, colors 0, 1 and 2
						// land in columns 1, 2 and 0.
						int index = i + j;
						if (index >= noColors) {
							index -= noColors;
						}
						int left = index * cellWidth;
						int top = j * cellHeight;
						right = (index + 1) * cellWidth;
						bottom = (j + 1) * cellHeight;
						if (index == noColors - 1) {
							right = width;
						}
						if (j == noColors - 1) {
							bottom = height;
						}
						canvas.clipRect(new Rect(left, top, right, bottom));
						canvas.drawColor(Color.HSVToColor(hsv[i]));
						canvas.restore();
		    		}
	    		}
	    		break;
	    		
	    	case 3:
	    		
	    		// Layout 3 splits the width into 12 units. hsv[0] fills one-unit gaps between
	    		// two-unit stripes of hsv[1] to hsv[4] (1+2+1+2+1+2+1+2). The last stripe runs to
	    		// the full width and absorbs the remainder of width / 12.
	    		int unit12 = width / 12;
	    		canvas.save();
				canvas.clipRect(new Rect(0, 0, unit12, height));
				canvas.drawColor(Color.HSVToColor(hsv[0]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit12, 0, unit12 * 3, height));
				canvas.drawColor(Color.HSVToColor(hsv[1]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit12 * 3, 0, unit12 * 4, height));
				canvas.drawColor(Color.HSVToColor(hsv[0]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit12 * 4, 0, unit12 * 6, height));
				canvas.drawColor(Color.HSVToColor(hsv[2]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit12 * 6, 0, unit12 * 7, height));
				canvas.drawColor(Color.HSVToColor(hsv[0]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit12 * 7, 0, unit12 * 9, height));
				canvas.drawColor(Color.HSVToColor(hsv[3]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit12 * 9, 0, unit12 * 10, height));
				canvas.drawColor(Color.HSVToColor(hsv[0]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit12 * 10, 0, width, height));
				canvas.drawColor(Color.HSVToColor(hsv[4]));
				canvas.restore();
				break;
				
	    	case 4:
	    		
	    		// Layout 4 splits the width into 10 units: hsv[0] 1, hsv[1] 2, hsv[2] 2, hsv[0] 1,
	    		// hsv[3] 2, then hsv[4] to the edge.
	    		int unit10 = width / 10;
	    		canvas.save();
				canvas.clipRect(new Rect(0, 0, unit10, height));
				canvas.drawColor(Color.HSVToColor(hsv[0]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit10, 0, unit10 * 3, height));
				canvas.drawColor(Color.HSVToColor(hsv[1]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit10 * 3, 0, unit10 * 5, height));
				canvas.drawColor(Color.HSVToColor(hsv[2]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit10 * 5, 0, unit10 * 6, height));
				canvas.drawColor(Color.HSVToColor(hsv[0]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit10 * 6, 0, unit10 * 8, height));
				canvas.drawColor(Color.HSVToColor(hsv[3]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit10 * 8, 0, width, height));
				canvas.drawColor(Color.HSVToColor(hsv[4]));
				canvas.restore();
				break;
	    		
	    	case 5:
	    		
	    		// Layout 5 splits the width into 9 units: hsv[0] 3, hsv[1] 1, hsv[2] 2, hsv[3] 2,
	    		// then hsv[4] to the edge, nominally 1 unit.
	    		int unit9 = width / 9;
	    		canvas.save();
				canvas.clipRect(new Rect(0, 0, unit9 * 3, height));
				canvas.drawColor(Color.HSVToColor(hsv[0]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit9 * 3, 0, unit9 * 4, height));
				canvas.drawColor(Color.HSVToColor(hsv[1]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit9 * 4, 0, unit9 * 6, height));
				canvas.drawColor(Color.HSVToColor(hsv[2]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit9 * 6, 0, unit9 * 8, height));
				canvas.drawColor(Color.HSVToColor(hsv[3]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit9 * 8, 0, width, height));
				canvas.drawColor(Color.HSVToColor(hsv[4]));
				canvas.restore();
				break;
				
	    	case 6:
	    		
	    		// Layout 6 first fills the whole canvas with hsv[0]. It then draws four bars, each
	    		// 2 units wide, for hsv[1] to hsv[4] at units 1-3, 4-6, 7-9 and 10-12. The bars
	    		// are inset one unit from top and bottom, and that unit comes from width / 13, so
	    		// hsv[0] shows as a border and as one-unit gutters.
	    		int unit13 = width / 13;
	    		canvas.save();
				canvas.clipRect(new Rect(0, 0, width, height));
				canvas.drawColor(Color.HSVToColor(hsv[0]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit13, unit13, unit13 * 3, height - unit13));
				canvas.drawColor(Color.HSVToColor(hsv[1]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit13 * 4, unit13, unit13 * 6, height - unit13));
				canvas.drawColor(Color.HSVToColor(hsv[2]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit13 * 7, unit13, unit13 * 9, height - unit13));
				canvas.drawColor(Color.HSVToColor(hsv[3]));
				canvas.restore();
				canvas.save();
				canvas.clipRect(new Rect(unit13 * 10, unit13, unit13 * 12, height - unit13));
				canvas.drawColor(Color.HSVToColor(hsv[4]));
				canvas.restore();
				break;
    	}
	}
	
	/**
	 * Decodes the label drawable on each call and draws it at full size in the top-right corner: x
	 * is width minus its width, y is 0.
	 */
	public static void drawProLabel(Canvas canvas, int width) {
        canvas.save();
        BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
        Bitmap bmpPro = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
        		R.drawable.label_pro, opts);
        canvas.drawBitmap(bmpPro, width - bmpPro.getWidth(), 0, new Paint());
        canvas.restore();
	}
    
	/**
	 * Builds a bitmap of exactly width by height for layout typeId. The seven cases are identical
	 * apart from the typeId they pass on, and any other value returns null.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static Bitmap createBitmap(int typeId, int width, int height, float[][] hsv, boolean isFullVersion) {
		Bitmap bmp;
        Canvas canvas;
		
    	switch (typeId) {
    	
	    	case 0:
	    		
	    		// The decoded blank must be mutable on Honeycomb and later because it can become
	    		// the Canvas target itself when no scaled copy is made.
	    		BitmapFactory.Options opts = new BitmapFactory.Options();
	    		opts.inPurgeable = true;
	    		if (MiscConstants.SUPPORTS_HONEYCOMB) {
	    			opts.inMutable = true;
	    		}
	    		Bitmap bmpBlank = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
	    				R.drawable.blank, opts);
	    		// createScaledBitmap can return its input, so the blank is recycled only when a
	    		// separate bitmap came back. Recycling the returned bitmap would break the canvas.
	    		bmp = Bitmap.createScaledBitmap(bmpBlank, width, height, true);
				if (bmp != bmpBlank) {
					bmpBlank.recycle();
				}
				canvas = new Canvas(bmp);
				drawWallpaperColors(canvas, typeId, width, height, hsv);
	    		
				// The label is drawn after the colors so that it sits on top of them.
				if (!isFullVersion) {
					drawProLabel(canvas, width);
				}
				System.gc();
	    		break;
	    		
	    	case 1:
	    		
	    		opts = new BitmapFactory.Options();
	    		opts.inPurgeable = true;
	    		if (MiscConstants.SUPPORTS_HONEYCOMB) {
	    			opts.inMutable = true;
	    		}
	    		bmpBlank = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
	    				R.drawable.blank, opts);
	    		bmp = Bitmap.createScaledBitmap(bmpBlank, width, height, true);
				if (bmp != bmpBlank) {
					bmpBlank.recycle();
				}
				canvas = new Canvas(bmp);
				drawWallpaperColors(canvas, typeId, width, height, hsv);
	    		
				if (!isFullVersion) {
					drawProLabel(canvas, width);
				}
				System.gc();
	    		break;
	    		
	    	case 2:
	    		
	    		opts = new BitmapFactory.Options();
	    		opts.inPurgeable = true;
	    		if (MiscConstants.SUPPORTS_HONEYCOMB) {
	    			opts.inMutable = true;
	    		}
	    		bmpBlank = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
	    				R.drawable.blank, opts);
	    		bmp = Bitmap.createScaledBitmap(bmpBlank, width, height, true);
				if (bmp != bmpBlank) {
					bmpBlank.recycle();
				}
				canvas = new Canvas(bmp);
				drawWallpaperColors(canvas, typeId, width, height, hsv);
	    		
				if (!isFullVersion) {
					drawProLabel(canvas, width);
				}
				System.gc();
	    		break;
	    		
	    	case 3:
	    		
	    		opts = new BitmapFactory.Options();
	    		opts.inPurgeable = true;
	    		if (MiscConstants.SUPPORTS_HONEYCOMB) {
	    			opts.inMutable = true;
	    		}
	    		bmpBlank = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
	    				R.drawable.blank, opts);
	    		bmp = Bitmap.createScaledBitmap(bmpBlank, width, height, true);
				if (bmp != bmpBlank) {
					bmpBlank.recycle();
				}
				canvas = new Canvas(bmp);
				drawWallpaperColors(canvas, typeId, width, height, hsv);
	    		
				if (!isFullVersion) {
					drawProLabel(canvas, width);
				}
				System.gc();
	    		break;
	    		
	    	case 4:
	    		
	    		opts = new BitmapFactory.Options();
	    		opts.inPurgeable = true;
	    		if (MiscConstants.SUPPORTS_HONEYCOMB) {
	    			opts.inMutable = true;
	    		}
	    		bmpBlank = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
	    				R.drawable.blank, opts);
	    		bmp = Bitmap.createScaledBitmap(bmpBlank, width, height, true);
				if (bmp != bmpBlank) {
					bmpBlank.recycle();
				}
				canvas = new Canvas(bmp);
				drawWallpaperColors(canvas, typeId, width, height, hsv);
	    		
				if (!isFullVersion) {
					drawProLabel(canvas, width);
				}
				System.gc();
	    		break;
	    		
				
	    	case 5:
	    		
	    		opts = new BitmapFactory.Options();
	    		opts.inPurgeable = true;
	    		if (MiscConstants.SUPPORTS_HONEYCOMB) {
	    			opts.inMutable = true;
	    		}
	    		bmpBlank = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
	    				R.drawable.blank, opts);
	    		bmp = Bitmap.createScaledBitmap(bmpBlank, width, height, true);
				if (bmp != bmpBlank) {
					bmpBlank.recycle();
				}
				canvas = new Canvas(bmp);
				drawWallpaperColors(canvas, typeId, width, height, hsv);
				
				if (!isFullVersion) {
					drawProLabel(canvas, width);
				}
				System.gc();
	    		break;
	    		
	    	case 6:
				
	    		opts = new BitmapFactory.Options();
	    		opts.inPurgeable = true;
	    		if (MiscConstants.SUPPORTS_HONEYCOMB) {
	    			opts.inMutable = true;
	    		}
	    		bmpBlank = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
	    				R.drawable.blank, opts);
	    		bmp = Bitmap.createScaledBitmap(bmpBlank, width, height, true);
				if (bmp != bmpBlank) {
					bmpBlank.recycle();
				}
				canvas = new Canvas(bmp);
				drawWallpaperColors(canvas, typeId, width, height, hsv);
				
				if (!isFullVersion) {
					drawProLabel(canvas, width);
				}
				System.gc();
	    		break;
			// An unknown typeId yields null, and callers that use the result without checking it
			// will fail.
			default:bmp=null;
    	}
		return bmp;
	}
	
	/**
	 * Composes a share image 600 pixels wide. A logo band comes first, then the photo scaled to
	 * 580 pixels wide, then a row of 108-pixel color squares, all on a tiled background with
	 * 10-pixel margins. The photo is decoded with a sampling target of 580x580.
	 */
	public static Bitmap createShareBitmap(float[][] hsv, String filepath) {
		Bitmap bmpImageInit = BitmapUtils.decodeSampledBitmapFromFile(filepath, 580, 580, false);
		// Returns null if the image cannot be decoded, as createExportBitmap does.
		if (bmpImageInit == null) return null;
		
		int width = bmpImageInit.getWidth();
		int height = bmpImageInit.getHeight();
		Timber.d("initial width= " + width + " height=" + height);
		
		// The scale is chosen from the side that will be horizontal after rotation. At 90 or 270
		// degrees the stored height becomes the width. A 435x580 decode at 90 degrees gets scale 1
		// and ends up 580x435, while a 400x300 decode at 0 degrees gets 1.45 and ends up 580x435.
		int rotate = MiscUtils.getPhotoRotateAngle(filepath);
		
		float scale = 1;
		if (rotate == 90 || rotate == 270) {
			// need to scale the max value 580 to the height
		    scale = 580f / height;
		}
		else {
		    //need to scale the max value 580 to the width
		    scale = 580f / width;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// The rotation pivots on the centre of the source. createBitmap fits its output to the
		// transformed bounds, so the result starts at the origin whatever the pivot.
		matrix.postRotate(rotate, width / 2, height / 2);
		
		Bitmap bmpImage = Bitmap.createBitmap(bmpImageInit, 0, 0, width, height, matrix, false);
		if (bmpImage != bmpImageInit) {
			bmpImageInit.recycle();
		}
		
		Timber.d("width= " + bmpImage.getWidth() + " height=" + bmpImage.getHeight());
		
		int distanceMargin = 10;
		int lengthRect = 108;
		int lengthLogo = 56;
		// width is hardcoded as 600: the 580 pixels image plus a margin of 10 on each side
		int totalWidth = 600;
		// Stacks margin, logo, margin, photo, margin, squares and margin. A 435-pixel photo gives
		// 10+56+10+435+10+108+10 = 639.
		int totalHeight = distanceMargin + lengthLogo + distanceMargin + bmpImage.getHeight() + distanceMargin + lengthRect + distanceMargin;
		Paint paint = new Paint();

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		Bitmap bmpBlank = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
				R.drawable.blank, opts);
		Bitmap bmp = Bitmap.createScaledBitmap(bmpBlank, totalWidth, totalHeight, true);
		if (bmp != bmpBlank) {
			bmpBlank.recycle();
		}
		Canvas canvas = new Canvas(bmp);
		
		Bitmap bmpTile = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
				R.drawable.tile);
		int widthTile = bmpTile.getWidth();
		int heightTile = bmpTile.getHeight();
		// Tiles start at 0 and step by the tile size until they pass the edge. The last row and
		// column may overhang and are cut off by the bitmap bounds.
		for (int w = 0; w < totalWidth; w += widthTile) {
			for (int h = 0; h < totalHeight; h += heightTile) {
				canvas.drawBitmap(bmpTile, w, h, paint);
			}
		}
		
        opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        Bitmap bmpLogo = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
        		R.drawable.logo_share, opts);
        
        // Centres the logo horizontally and vertically inside the 56-pixel band that starts at y =
        // 10.
        int left = (totalWidth - bmpLogo.getWidth()) / 2;
        int top = distanceMargin + (lengthLogo - bmpLogo.getHeight()) / 2;
        canvas.drawBitmap(bmpLogo, left, top, paint);
        bmpLogo.recycle();
        
		left = distanceMargin;
		top = distanceMargin + lengthLogo + distanceMargin;
		canvas.drawBitmap(bmpImage, left, top, paint);
		
		left = distanceMargin;
		top = distanceMargin + lengthLogo + distanceMargin + bmpImage.getHeight() + distanceMargin;
		int noColors = hsv.length;
		for (int i = 0; i < noColors; i++) {
	    	canvas.save();
	    	// Square i starts at x = 10 + 118*i. Five squares cover 10 to 590, leaving the same
	    	// 10-pixel margin as the photo on a 600-pixel canvas.
	    	int l = left + lengthRect * i + distanceMargin * i;
			canvas.clipRect(new Rect(l, top, l + lengthRect, top + lengthRect));
			canvas.drawColor(Color.HSVToColor(hsv[i]));
			canvas.restore();
		}
		
		bmpImage.recycle();
		return bmp;
	}
	
	/**
	 * Builds the export image. It has the same logo, photo and square rows as createShareBitmap,
	 * then three text rows (hex, HSB and RGB) under each square, then the graph image scaled to
	 * 580 wide. It returns null if either file cannot be decoded.
	 */
	public static Bitmap createExportBitmap(float[][] hsv, String filepathColorImage, String filepathGraph) {
		Bitmap bmpImageInit = BitmapUtils.decodeSampledBitmapFromFile(filepathColorImage, 580, 580, false);
		if (bmpImageInit == null) return null;
		
		int width = bmpImageInit.getWidth();
		int height = bmpImageInit.getHeight();
		
		int rotate = MiscUtils.getPhotoRotateAngle(filepathColorImage);
		
		float scale = 1;
		if (rotate == 90 || rotate == 270) {
			// need to scale the max value 580 to the height
		    scale = 580f / height;
		}
		else {
		    //need to scale the max value 580 to the width
		    scale = 580f / width;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postRotate(rotate, width / 2, height / 2);
		
		Bitmap bmpImage = Bitmap.createBitmap(bmpImageInit, 0, 0, width, height, matrix, false);
		if (bmpImage != bmpImageInit) {
			bmpImageInit.recycle();
		}

		Bitmap bmpGraphInit = BitmapUtils.decodeSampledBitmapFromFile(filepathGraph, 580, 580, false);
		// The graph is decoded only after the photo has been processed, so a graph that fails to
		// decode still returns null after that work.
		if (bmpGraphInit == null) return null;
		
		width = bmpGraphInit.getWidth();
		height = bmpGraphInit.getHeight();
		// need to scale the max value 580 to the width
		scale = 580f / width;
		matrix = new Matrix();
		matrix.postScale(scale, scale);
		
		Bitmap bmpGraph = Bitmap.createBitmap(bmpGraphInit, 0, 0, width, height, matrix, false);
		if (bmpGraph != bmpGraphInit) {
			bmpGraphInit.recycle();
		}
		
		int heightImage = bmpImage.getHeight();
		int heightGraph = bmpGraph.getHeight();

		int distanceMargin = 10;
		int lengthLogo = 56;
		int lengthRect = 108;
		int lengthText = 25;
		// Three text lines of 25 pixels each give a 75-pixel text band.
		int heightText = 3 * lengthText;
		
		// width is hardcoded as 600: the 580 pixels image plus a margin of 10 on each side
		int totalWidth = 600;
		
		// Layout from the top: margin, logo, margin, photo, margin, squares, margin, text band,
		// margin, graph, margin.
		int totalHeight = distanceMargin + lengthLogo + distanceMargin + heightImage + distanceMargin + lengthRect + distanceMargin + heightText + distanceMargin + heightGraph + distanceMargin;
		Paint paint = new Paint();

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		Bitmap bmpBlank = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
				R.drawable.blank, opts);
		Bitmap bmp = Bitmap.createScaledBitmap(bmpBlank, totalWidth, totalHeight, true);
		if (bmp != bmpBlank) {
			bmpBlank.recycle();
		}
		Canvas canvas = new Canvas(bmp);
		
		Bitmap bmpTile = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
				R.drawable.tile);
		int widthTile = bmpTile.getWidth();
		int heightTile = bmpTile.getHeight();
		for (int w = 0; w < totalWidth; w += widthTile) {
			for (int h = 0; h < totalHeight; h += heightTile) {
				canvas.drawBitmap(bmpTile, w, h, paint);
			}
		}
		
        opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        Bitmap bmpLogo = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(),
        		R.drawable.logo_share, opts);
        // The subtraction and division are done in int before the result becomes a float, so an
        // odd difference rounds down, as it does in createShareBitmap.
        float left = (totalWidth - bmpLogo.getWidth()) / 2;
        float top = distanceMargin + (lengthLogo - bmpLogo.getHeight()) / 2;
        canvas.drawBitmap(bmpLogo, left, top, paint);
        bmpLogo.recycle();
        
		left = distanceMargin;
		top = distanceMargin + lengthLogo + distanceMargin;
		canvas.drawBitmap(bmpImage, left, top, paint);
		bmpImage.recycle();
		
		left = distanceMargin;
		top = distanceMargin + lengthLogo + distanceMargin + heightImage + distanceMargin;
		int noColors = hsv.length;
		for (int i = 0; i < noColors; i++) {
	    	canvas.save();
	    	int l = (int) left + lengthRect * i + distanceMargin * i;
			canvas.clipRect(new Rect(l, (int) top, l + lengthRect, (int) top + lengthRect));
			canvas.drawColor(Color.HSVToColor(hsv[i]));
			canvas.restore();
		}
		
		Paint paintTextName = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintTextName.setColor(BasicApplication.getContext().getResources().getColor(R.color.export_text));
		paintTextName.setTextAlign(Align.LEFT);
		paintTextName.setTextSize(13);
		Paint.FontMetrics fm = new Paint.FontMetrics();
		paintTextName.getFontMetrics(fm);
		
		Paint paintTextValue = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintTextValue.setColor(BasicApplication.getContext().getResources().getColor(R.color.export_value));
		paintTextValue.setTextAlign(Align.LEFT);
		paintTextValue.setTextSize(13);
		
		// drawText positions by baseline. The first row's baseline sits one full text height below
		// the gap under the squares, so its ascenders stay clear of them. Later rows are spaced 25
		// pixels apart.
		float textHeight = fm.descent - fm.ascent;
		top = distanceMargin + lengthLogo + distanceMargin + heightImage + distanceMargin + lengthRect + distanceMargin + textHeight;

		for(int i = 0; i < noColors; i++) {
			left = distanceMargin + (distanceMargin + lengthRect) * i;
			canvas.drawText("HEX: ", left, top, paintTextName);
			left += paintTextName.measureText("HEX: ");
			String hexa = getRgbHexa(Color.HSVToColor(hsv[i]));
			canvas.drawText(hexa, left, top, paintTextValue);
		}
		
		top = top + lengthText;
		for(int i = 0; i < noColors; i++) {
			left = distanceMargin + (distanceMargin + lengthRect) * i;
			canvas.drawText("HSB:", left, top, paintTextName);
			// The label is drawn as "HSB:" but measured as "HSB: ", so the value starts one
			// space-width further right, matching the "HEX: " row. The same applies to the RGB
			// row.
			left += paintTextName.measureText("HSB: ");
			StringBuilder hsbValue = new StringBuilder();
			// Hue is truncated to whole degrees, while saturation and brightness become rounded
			// percentages. For {210.5, 0.67, 0.6}, the text is "210 67 60".
			hsbValue.append((int) hsv[i][0]).append(' ');
			hsbValue.append(Math.round(hsv[i][1] * 100)).append(' ');
			hsbValue.append(Math.round(hsv[i][2] * 100));
			canvas.drawText(hsbValue.toString(), left, top, paintTextValue);
		}
		
		top = top + lengthText;
		for(int i = 0; i < noColors; i++) {
			left = distanceMargin + (distanceMargin + lengthRect) * i;
			canvas.drawText("RGB:", left, top, paintTextName);
			left += paintTextName.measureText("RGB: ");
			int rgb = Color.HSVToColor(hsv[i]);
			String rgbValue = Color.red(rgb) + " " + Color.green(rgb) + " " + Color.blue(rgb);
			canvas.drawText(rgbValue, left, top, paintTextValue);
		}
		
		left = distanceMargin;
		// The graph goes below the text band with one margin between them, the last block in the
		// totalHeight sum.
		top = distanceMargin + lengthLogo + distanceMargin + heightImage + distanceMargin + lengthRect + distanceMargin + heightText + distanceMargin;
		canvas.drawBitmap(bmpGraph, left, top, paint);
		
		return bmp;
	}
	
	/**
	 * Returns false only when WallpaperManager.getInstance gives null. A RuntimeException from
	 * setBitmap is logged and still counts as supported. typeId must be 0 to 6, because
	 * createBitmap returns null for any other value and the bitmap is then recycled.
	 */
	public static boolean setWallpaper(int typeId, float[][] hsv, boolean isFullVersion) throws IOException {
		boolean isSupported = false;
		
		WallpaperManager wm = WallpaperManager.getInstance(BasicApplication.getContext());
		if (wm != null) {
			WallpaperSize size = getWallpaperSize();
			
			Bitmap bmp = createBitmap(typeId, size.width, size.height, hsv, isFullVersion);
			try {
				wm.setBitmap(bmp);
			} catch (RuntimeException re) {
				Timber.w(re, re.getMessage());
			}
			bmp.recycle();
			isSupported = true;
		}
		return isSupported;
	}
	
	/**
	 * Renders the same bitmap as setWallpaper and hands it to StorageUtils.saveImageToGallery. It
	 * always returns true, so any failure can only reach the caller as an exception.
	 */
	public static boolean saveWallpaper(int typeId, float[][] hsv, boolean isFullVersion) throws IOException {
		WallpaperSize size = getWallpaperSize();
		
		Bitmap bmp = createBitmap(typeId, size.width, size.height, hsv, isFullVersion);
		StorageUtils.saveImageToGallery(bmp, "Real Colors Wallpapers", "wallpaper");
		bmp.recycle();
		return true;
	}

    /**
     * Uses the WallpaperManager's desired minimum size and falls back to screen dimensions for any
     * side reported as zero or less. It returns 400x400 only when no WallpaperManager is
     * available.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static WallpaperSize getWallpaperSize() {
    	WallpaperSize size;
    	WallpaperManager wm = WallpaperManager.getInstance(BasicApplication.getContext());
		if (wm == null) {
			// should not happen
			size = new WallpaperSize(400, 400);
		}
		else {
			Display display = ((WindowManager) BasicApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
			int rotation;
			if (MiscConstants.SUPPORTS_FROYO) {
			    rotation = display.getRotation();
			}
			else {
				rotation = display.getOrientation();
			}
			
			int heightScreen = UiUtils.getScreenHeight();
			int widthScreen = UiUtils.getScreenWidth();
			
			// In the fallback, the screen sides are swapped when the display is at 90 or 270
			// degrees. With widthScreen 1920 and heightScreen 1080 at ROTATION_90, height becomes
			// 1920 and width below becomes 1080.
			int height = wm.getDesiredMinimumHeight();
			Timber.d("desired height " + height);
			if (height <= 0) {
				if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
					height = heightScreen;
					Timber.d("No rotation " + rotation);
				}
				else {
					height = widthScreen;
					Timber.d("Yes rotation " + rotation);
				}
			}
			
			// The width falls back on its own terms, so a positive desired height can be paired
			// with a width taken from the screen.
			int width = wm.getDesiredMinimumWidth();
			Timber.d("desired width " + width);
			if (width <= 0) {
				if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
					width = widthScreen;
					Timber.d("No rotation " + rotation);
				}
				else {
					width = heightScreen;
					Timber.d("Yes rotation " + rotation);
				}
			}
			
			size = new WallpaperSize(width, height);
		}
		return size;
    }
    
    /**
     * Mutable pair of pixel dimensions returned by getWallpaperSize and read by setWallpaper and
     * saveWallpaper.
     */
    private static class WallpaperSize {
    	public int width;
    	public int height;
    	
    	private WallpaperSize(int w, int h) {
    		width = w;
    		height = h;
    	}
    }
    
    /**
     * Shares the IMAGE_COUNT counter with createExportImageName, so share and export numbers never
     * repeat between them. For example, share gets 1 and a following export gets
     * "realcolors_palette_details_2.jpg". The result is also stored in lastShareImageName.
     */
    public static String createShareImageName() {
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
		
		long counter = prefs.getLong(Prefs.IMAGE_COUNT, 1);
		lastShareImageName = "realcolors_palette_" + counter + ".jpg";
		
		Editor editor = prefs.edit();
		counter ++;
		editor.putLong(Prefs.IMAGE_COUNT, counter);
		editor.apply();
		
		return lastShareImageName;
	}
    
    /**
     * Same counter and field as createShareImageName; only the file-name prefix differs.
     */
    public static String createExportImageName() {
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
		
		long counter = prefs.getLong(Prefs.IMAGE_COUNT, 1);
		lastShareImageName = "realcolors_palette_details_" + counter + ".jpg";
		
		Editor editor = prefs.edit();
		counter ++;
		editor.putLong(Prefs.IMAGE_COUNT, counter);
		editor.apply();
		
		return lastShareImageName;
	}
	
	/**
	 * Milliseconds since the epoch as stored by saveInstallationDate, or 0 if it was never saved.
	 */
	public static long getInstallationDate() {
		
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
	
		long date = prefs.getLong(Prefs.INSTALLATION_DATE, 0);
		return date;
	}
	
	/**
	 * Stores the current time each time it is called, so calling it again replaces the earlier
	 * value.
	 */
	public static void saveInstallationDate() {
		
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences(Prefs.UTILS, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		
		editor.putLong(Prefs.INSTALLATION_DATE, new DateTime().getMillis());
		editor.apply();
	}
	
    /**
     * Keys used by every method in this class. All of them live in the single private preferences
     * file named by UTILS.
     */
    private interface Prefs {
        String UTILS = "prefs_utils";
        
        String PICTURE_COUNTER = "picture_counter";
        String GRAPH_COUNTER = "graph_counter";
        String COLOR_SCHEME_COUNTER = "color_scheme_counter";
    	String GROUP_COUNTER = "group_counter";
    	
        String CURRENT_IMAGE_PATH = "current_image_path";
        String CURRENT_GRAPH_PATH = "current_graph_path";
        String IMAGE_COUNT = "image_count";
        
        String INSTALLATION_DATE = "installation_date";
    }
}
