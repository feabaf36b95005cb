/*
 * Loads the help text resource, parses it as HTML and hands the styled text to the attached view.
 */
package net.galderex.auth.presenter;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import net.galderex.auth.App;
import net.galderex.auth.R;
import net.galderex.auth.view.HelpView;

public class HelpPresenter {

    private static final String TAG = HelpPresenter.class.getSimpleName();

    private HelpView view;

    public HelpPresenter() {
        App.getComponent().inject(this);
    }

    public void showHelp() {
        String html = view.getContext().getResources().getString(R.string.help_text);
        Spanned text;
        // API 24 and later take the flags overload; older releases use the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(html);
        }
        view.showHelpText(text);
    }

    /**
     * Help is shown right on attach, so the view must be able to display text as soon as it
     * attaches.
     */
    public void attach(HelpView v) {
        view = v;
        showHelp();
    }

}
