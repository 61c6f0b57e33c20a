// Stand-in for the material-icon-lib library (not served by any registry): only the members the app
// calls. No icon font is drawn: every icon is a plain solid shape in the builder's colour, a circle,
// a square or a triangle by the icon's place in IconValue, so that icons shown in turn differ.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

public class MaterialDrawableBuilder {

    /**
     * Holds only the icons the app names, not the library's full icon set.
     */
    public enum IconValue {
        ANDROID, ARROW_RIGHT, ARROW_UP_BOLD_CIRCLE_OUTLINE, BLUR_OFF, CALENDAR_REMOVE, CALENDAR_TEXT,
        CALENDAR_TODAY, CAMERA, CELLPHONE_LINK_OFF, CHECK, CHECKBOX_MARKED_CIRCLE_OUTLINE, CHECK_ALL, CLOSE,
        CLOSE_NETWORK, CLOUD_OUTLINE_OFF, CURRENCY_USD, DELETE, EMOTICON_NEUTRAL, ETHERNET_CABLE_OFF, HISTORY,
        HOME, IMAGE, INFORMATION, KEYBOARD_RETURN, PENCIL_OFF, PLAYLIST_PLUS, PLUS, PLUS_ONE, SELECT_OFF,
        SERVER_OFF, SETTINGS, WORKER
    }

    private final Context mContext;
    private IconValue mIcon;
    private int mColor = Color.BLACK;
    private int mSizePx;

    private MaterialDrawableBuilder(Context context) {
        mContext = context;
        mSizePx = Math.round(24 * context.getResources().getDisplayMetrics().density);
    }

    public static MaterialDrawableBuilder with(Context context) {
        return new MaterialDrawableBuilder(context);
    }

    public MaterialDrawableBuilder setIcon(IconValue icon) {
        mIcon = icon;
        return this;
    }

    public MaterialDrawableBuilder setColor(int color) {
        mColor = color;
        return this;
    }

    public MaterialDrawableBuilder setColorResource(int colorRes) {
        return setColor(mContext.getResources().getColor(colorRes));
    }

    public MaterialDrawableBuilder setSizeDp(int sizeDp) {
        return setSizePx(Math.round(sizeDp * mContext.getResources().getDisplayMetrics().density));
    }

    public MaterialDrawableBuilder setSizePx(int sizePx) {
        mSizePx = sizePx;
        return this;
    }

    public MaterialDrawableBuilder setSizeResource(int dimenRes) {
        return setSizePx(mContext.getResources().getDimensionPixelSize(dimenRes));
    }

    public Drawable build() {
        Path triangle = new Path();
        triangle.moveTo(0.5f, 0);
        triangle.lineTo(1, 1);
        triangle.lineTo(0, 1);
        triangle.close();
        Shape[] shapes = {new OvalShape(), new RectShape(), new PathShape(triangle, 1, 1)};
        // The library draws the icon's font glyph; here the shape is shapes[ordinal % 3], so
        // CAMERA (7 % 3 = 1) gets the square, like ARROW_RIGHT, and a null icon gets the circle.
        ShapeDrawable drawable = new ShapeDrawable(shapes[mIcon == null ? 0 : mIcon.ordinal() % shapes.length]);
        drawable.getPaint().setColor(mColor);
        drawable.setIntrinsicWidth(mSizePx);
        drawable.setIntrinsicHeight(mSizePx);
        drawable.setBounds(0, 0, mSizePx, mSizePx);
        return drawable;
    }
}
