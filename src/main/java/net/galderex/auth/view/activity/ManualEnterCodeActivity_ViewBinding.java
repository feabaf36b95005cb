package net.galderex.auth.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import net.galderex.auth.R;
import net.galderex.auth.utils.EditTextFormat;

/**
 * Wires ManualEnterCodeActivity's fields and click handlers to views found under source. Each
 * lookup passes a text naming the field or method it serves.
 */
public class ManualEnterCodeActivity_ViewBinding implements Unbinder {
    private ManualEnterCodeActivity target;

    private View addAccountView;

    private View scanCodeView;

    public ManualEnterCodeActivity_ViewBinding(final ManualEnterCodeActivity target, View source) {
        this.target = target;

        View view;
        target.etCodeManually = butterknife.a.b_2.a(source, R.id.etCodeManually, "field 'etCodeManually'",
                EditTextFormat.class);
        target.tvCodeError = butterknife.a.b_2.a(source, R.id.tvCodeError, "field 'tvCodeError'", TextView.class);
        target.vEnterCodeBlock = butterknife.a.b_2.a(source, R.id.vEnterCodeBlock, "field 'vEnterCodeBlock'");
        // One view backs both the bAddAccount field and the onAddAccount handler, so it is looked
        // up once and then cast to Button.
        view = butterknife.a.b_2.a(source, R.id.bAddAccount, "field 'bAddAccount' and method 'onAddAccount'");
        target.bAddAccount = butterknife.a.b_2.b(view, R.id.bAddAccount, "field 'bAddAccount'", Button.class);
        addAccountView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onAddAccount();
            }
        });
        // bScanCode has no field on the target. Only its click handler is bound, and the view is
        // kept in scanCodeView.
        view = butterknife.a.b_2.a(source, R.id.bScanCode, "method 'onScanCode'");
        scanCodeView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onScanCode();
            }
        });
    }
}
