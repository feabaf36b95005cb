/*
 * Edit field for keys that regroups its text as the user types. A FormatWatcher attached in each
 * constructor strips spaces and newlines, upper-cases the text and inserts a space after every
 * four characters. getTextFormat returns the text with those spaces removed, for validation.
 */
package net.galderex.auth.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class EditTextFormat extends FontTextView {

    public EditTextFormat(Context context) {
        super(context);
        setupWatcher();
    }

    public EditTextFormat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWatcher();
    }

    public EditTextFormat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWatcher();
    }

    private void setupWatcher() {
        addTextChangedListener(new FormatWatcher());
        // Setting the current text again runs the watcher once, so text that was already present
        // before the watcher was attached is formatted too.
        setText(getText());
    }


    public static String format(String s) {
        s = s.replaceAll("[ \n]", "");

        String sText = "";
        int j = 0;
        int N = 4; //gap-length
        for (int i = 0; i < s.length(); i++) {
            sText += s.substring(i, i + 1);
            j++;
            // The last-character check keeps a trailing space off: "abcdefghij" becomes "ABCD EFGH
            // IJ" and "abcd" stays "ABCD".
            if (j == N && i != s.length() - 1) {
                sText += " ";
                j = 0;
            }
        }

        return sText.toUpperCase();
    }

    public String getTextFormat() {
        return getText().toString().replaceAll(" ", "");
    }

    private class FormatWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removing the watcher before replacing the text stops the replace from firing
            // afterTextChanged again and recursing.
            removeTextChangedListener(this);
            String newString = format(s.toString());
            s.replace(0, s.length(), newString);
            addTextChangedListener(this);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);

        //Clear the no-enter-action flag so the keyboard shows its action key.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;

        return connection;
    }
}
