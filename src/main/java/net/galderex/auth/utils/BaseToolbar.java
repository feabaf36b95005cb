/*
 * Toolbar that applies 5 dp left and right content insets in every constructor and writes titles
 * into a child TextView with id title rather than the built-in title.
 */
package net.galderex.auth.utils;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.TextView;

import net.galderex.auth.R;

public class BaseToolbar extends Toolbar {
    public BaseToolbar(Context context) {
        super(context);
        setInsets(5, 5);
    }

    public BaseToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInsets(5, 5);
    }

    public BaseToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setInsets(5, 5);
    }

    private void setInsets(int left, int right) {
        setContentInsetsAbsolute(UiUtils.dpToPx(left), UiUtils.dpToPx(right));
    }

    @Override
    public void setTitle(int title) {
        // Requires the toolbar layout to contain a TextView with id title; both setTitle overloads
        // write there, and the text is set directly on that view.
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
    }
}
