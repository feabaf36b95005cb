/*
 * Help screen. It receives formatted help text from its injected presenter through the HelpView
 * interface and makes the links inside that text tappable.
 */
package net.galderex.auth.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.galderex.auth.App;
import net.galderex.auth.R;
import net.galderex.auth.presenter.HelpPresenter;
import net.galderex.auth.view.HelpView;

public class HelpActivity extends BaseActivity implements HelpView {

    @BindView(R.id.tvHelpText)
    TextView tvHelpText;

    HelpPresenter presenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, HelpActivity.class);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showHelpText(Spanned spanned) {
        // SPANNABLE keeps the spans, which the link movement method needs in order to react to
        // taps.
        tvHelpText.setText(spanned, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Binding has to follow setContentView so tvHelpText can be found in the inflated layout.
        ButterKnife.bind(this);

        // Injection fills presenter, so it has to come before attach.
        App.getComponent().inject(this);
        presenter.attach(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        App.getComponent().inject(this);

        // Without this movement method, URL spans are displayed but taps on them do nothing.
        tvHelpText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
