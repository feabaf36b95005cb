/*
 * Text view with the same fontName-driven typeface selection as FontTextView, plus text helpers.
 * setTextEmptyCheck shows nothing for null or the literal "null". setTextHtml renders an HTML
 * string or string resource through Html.fromHtml, with a tag handler that prefixes list items
 * with bullets or numbers.
 */
package net.galderex.auth.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.xml.sax.XMLReader;

import net.galderex.auth.R;

public class RTextView extends AppCompatTextView {

    private Context context;

    public RTextView(Context context) {
        super(context);
        this.context = context;
        // The code-only constructor always loads the default Roboto-Regular.ttf asset; the
        // attribute-based constructors read fontName instead.
        setFont(null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (!isInEditMode())
            applyTextAttributes(attrs);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyle) {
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

        // fontName is the only RText value read, and a missing attribute becomes an empty name.
        String fontName = attributeArray.getString(R.styleable.RText_fontName);

        if (fontName == null)
            fontName = "";

        // Pre-Jelly Bean devices load a bundled file mapped from the family name; newer ones ask
        // the system for the family by name.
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
        attributeArray.recycle();
    }

    void setFont(String fontName) {
        Typeface typeface;
        if (!TextUtils.isEmpty(fontName))
            typeface = Typeface.createFromAsset(context.getAssets(),
                    fontName + ".ttf");
        else
            typeface = Typeface.createFromAsset(context.getAssets(),
                    "Roboto-Regular.ttf");
        setTypeface(typeface);
    }

    public void setTextEmptyCheck(CharSequence text) {
        // "NULL" in any letter case also counts as empty, because the comparison ignores case.
        setText(text == null ||
                ((String) text).equalsIgnoreCase("null") ? "" : text);
    }

    public void setTextHtml(int stringResource) {
        setTextHtml(context.getResources().getString(stringResource));
    }

    public void setTextHtml(String html) {
        // No image getter is passed, so only list tags get custom handling here.
        CharSequence sequence = Html.fromHtml(html, null, new ListTagHandler());
        setText(sequence);
    }

    private class ListTagHandler implements Html.TagHandler {
        /**
         * first flips on each li event. The first event of a pair writes the prefix and the second
         * resets the flag, so the handler counts events rather than reading the opening flag.
         */
        boolean first = true;
        String parent = null;
        /**
         * index is never reset inside one handler, but each setTextHtml call creates a new
         * handler, so numbering starts at 1 on every call.
         */
        int index = 1;

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.equals("ul")) {
                parent = "ul";
            } else if (tag.equals("ol")) {
                parent = "ol";
            }
            if (tag.equals("li")) {
                // parent holds the last ul or ol tag seen, opening or closing, so an li is
                // formatted by whichever list tag came before it.
                if (parent.equals("ul")) {
                    if (first) {
                        output.append("\t\u2022\t");
                        first = false;
                    } else {
                        first = true;
                    }
                } else {
                    if (first) {
                        // Example: in an ol the first item gets "\n\t1. " and the second "\n\t2.
                        // "; ul items get a tab, a bullet and a tab, with no newline.
                        output.append("\n\t" + index + ". ");
                        first = false;
                        index++;
                    } else {
                        first = true;
                    }
                }
            }
        }
    }
}
