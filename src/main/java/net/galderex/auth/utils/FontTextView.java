/*
 * Edit field that picks its typeface from the custom fontName attribute. Below Jelly Bean, the
 * sans-serif family names are mapped to asset file names and loaded from assets through setFont.
 * From Jelly Bean on, a non-empty name is passed to Typeface.create and an empty one keeps the
 * default. Layout preview mode skips font loading.
 */
package net.galderex.auth.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import net.galderex.auth.R;

public class FontTextView extends AppCompatEditText {

    private Context context;

    public FontTextView(Context context) {
        super(context);
        this.context = context;
        if (!isInEditMode())
            setFont(null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (!isInEditMode())
            applyTextAttributes(attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (!isInEditMode())
            applyTextAttributes(attrs);
    }

    /**
     * Sets the font on the TextView
     */
    void applyTextAttributes(AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.RText,
                0, 0);

        String fontName = attributeArray.getString(R.styleable.RText_fontName);

        if (fontName == null)
            fontName = "";

        // Example: on an older device "sans-serif-light" becomes "Roboto-Light" and loads
        // Roboto-Light.ttf. Any other name is used as the file name unchanged, and an empty name
        // falls back to Roboto-Regular.ttf.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (fontName.equalsIgnoreCase("sans-serif")) {
                fontName = "Roboto-Regular";
            } else if (fontName.equalsIgnoreCase("sans-serif-light")) {
                fontName = "Roboto-Light";
            } else if (fontName.equalsIgnoreCase("sans-serif-condensed")) {
                fontName = "RobotoCondensed-Regular";
            } else if (fontName.equalsIgnoreCase("sans-serif-medium")) {
                fontName = "Roboto-Medium";
            }
            setFont(fontName);
        } else if (!TextUtils.isEmpty(fontName)) {
            setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        }
        // Recycling hands the TypedArray back to the framework, so it has to come after the last
        // read from it.
        attributeArray.recycle();
    }

    void setFont(String fontName) {
        Typeface typeface;
        // The asset path is the name plus ".ttf", so a name must match an asset file exactly; null
        // and empty both load Roboto-Regular.ttf.
        if (!TextUtils.isEmpty(fontName))
            typeface = Typeface.createFromAsset(context.getAssets(),
                    fontName + ".ttf");
        else
            typeface = Typeface.createFromAsset(context.getAssets(),
                    "Roboto-Regular.ttf");
        setTypeface(typeface);
    }
}
