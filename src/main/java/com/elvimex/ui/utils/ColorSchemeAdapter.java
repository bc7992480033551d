/*
 * Binds color-scheme cursor rows to list rows. newView inflates a row and caches its name label,
 * five color swatches and, when images are enabled, a thumbnail view in a ViewHolder kept as the
 * row tag. bindView reuses that holder to set the name, turn each of the five HSV triples into a
 * color, and request a rotated thumbnail. The constructor also decodes a placeholder image and
 * hands it to the shared BitmapManager singleton.
 */
package com.elvimex.ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.utils.image.BitmapManager;
import com.lanbebex.utils.misc.MiscUtils;
import com.elvimex.ui.widgets.RotateableImageView;
import com.elvimex.R;
import com.elvimex.provider.ColorSchemesQuery;
import com.elvimex.ui.widgets.RectangleView;

/**
 * Adapter used to display color schemes
 */
public class ColorSchemeAdapter extends SimpleCursorAdapter {

    private LayoutInflater inflater;
    private int rowLayout;
    private boolean showImageInList;
    private int sizeThumbnail;

    public ColorSchemeAdapter(Context ctx, int layout, Cursor c, boolean showImage) {
        // Empty from and to arrays turn off SimpleCursorAdapter's automatic column mapping; all
        // binding is done by hand in bindView.
        super(ctx, layout, c, new String[0], new int[0], 0);
        inflater = LayoutInflater.from(ctx);
        rowLayout = layout;
        showImageInList = showImage;

        // getDimension returns pixels as a float, truncated here; thumbnails are requested as a
        // square of this size.
        sizeThumbnail = (int) ctx.getResources().getDimension(R.dimen.size_thumbnail);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;

        Bitmap placeholder;
        placeholder = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.no_thumb, opts);
        // The placeholder is set on a process-wide singleton, so each adapter constructed replaces
        // the placeholder held there.
        BitmapManager.INSTANCE.setPlaceholder(placeholder);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View row = inflater.inflate(rowLayout, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) row.findViewById(R.id.name);
        holder.color1 = (RectangleView) row.findViewById(R.id.color1);
        holder.color2 = (RectangleView) row.findViewById(R.id.color2);
        holder.color3 = (RectangleView) row.findViewById(R.id.color3);
        holder.color4 = (RectangleView) row.findViewById(R.id.color4);
        holder.color5 = (RectangleView) row.findViewById(R.id.color5);
        // When images are off the image view is never looked up and holder.image stays null.
        if (showImageInList) {
            holder.image = (RotateableImageView) row.findViewById(R.id.image);
        }
        row.setTag(holder);

        return row;
    }

    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) row.getTag();

        holder.name.setText(cursor.getString(ColorSchemesQuery.NAME));

        // HSV components of the five colors, read from cursor columns 4..18
        float[][] hsv = new float[5][3];
        int color;

        hsv[0][0] = cursor.getFloat(ColorSchemesQuery.HUE1);
        hsv[0][1] = cursor.getFloat(ColorSchemesQuery.SATURATION1);
        hsv[0][2] = cursor.getFloat(ColorSchemesQuery.VALUE1);
        // HSVToColor takes hue 0..360 and saturation and value 0..1 and returns an opaque ARGB
        // int; for example hue 0, saturation 1, value 1 gives 0xFFFF0000, pure red.
        color = Color.HSVToColor(hsv[0]);
        holder.color1.setColor(color);

        hsv[1][0] = cursor.getFloat(ColorSchemesQuery.HUE2);
        hsv[1][1] = cursor.getFloat(ColorSchemesQuery.SATURATION2);
        hsv[1][2] = cursor.getFloat(ColorSchemesQuery.VALUE2);
        color = Color.HSVToColor(hsv[1]);
        holder.color2.setColor(color);

        hsv[2][0] = cursor.getFloat(ColorSchemesQuery.HUE3);
        hsv[2][1] = cursor.getFloat(ColorSchemesQuery.SATURATION3);
        hsv[2][2] = cursor.getFloat(ColorSchemesQuery.VALUE3);
        color = Color.HSVToColor(hsv[2]);
        holder.color3.setColor(color);

        hsv[3][0] = cursor.getFloat(ColorSchemesQuery.HUE4);
        hsv[3][1] = cursor.getFloat(ColorSchemesQuery.SATURATION4);
        hsv[3][2] = cursor.getFloat(ColorSchemesQuery.VALUE4);
        color = Color.HSVToColor(hsv[3]);
        holder.color4.setColor(color);

        hsv[4][0] = cursor.getFloat(ColorSchemesQuery.HUE5);
        hsv[4][1] = cursor.getFloat(ColorSchemesQuery.SATURATION5);
        hsv[4][2] = cursor.getFloat(ColorSchemesQuery.VALUE5);
        color = Color.HSVToColor(hsv[4]);
        holder.color5.setColor(color);

        // The null check also covers a row layout that has no view with that id.
        if (showImageInList && holder.image != null) {
            String path = cursor.getString(ColorSchemesQuery.IMAGE_PATH);

            int angle = MiscUtils.getPhotoRotateAngle(path);
            // The angle is set before the load is requested so the thumbnail shows with the
            // photo's orientation.
            holder.image.setRotateAngle(angle);

            BitmapManager.INSTANCE.loadBitmap(path, holder.image, sizeThumbnail, sizeThumbnail);
        }
    }

    /**
     * Caches each row's child views so bindView avoids repeated findViewById lookups.
     */
    private static class ViewHolder {
        TextView name;
        RectangleView color1;
        RectangleView color2;
        RectangleView color3;
        RectangleView color4;
        RectangleView color5;
        RotateableImageView image;
    }
}
