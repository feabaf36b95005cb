/*
 * Binds views of a ManualEnterCodeActivity layout into its fields and routes debounced clicks on
 * the add-account and scan-code buttons to onAddAccount and onScanCode. The constructor looks up
 * each view in source and throws if a required one is missing or has the wrong type. unbind clears
 * the fields and listeners, and can run only once.
 */
package net.galderex.auth.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galderex.auth.R;
import net.galderex.auth.utils.EditTextFormat;

public class ManualEnterCodeActivity_ViewBinding implements Unbinder {
    private ManualEnterCodeActivity target;

    private View addAccountView;

    private View scanCodeView;

    public ManualEnterCodeActivity_ViewBinding(final ManualEnterCodeActivity target, View source) {
        this.target = target;

        View view;
        target.etCodeManually = Utils.findRequiredViewAsType(source, R.id.etCodeManually, "field 'etCodeManually'",
                EditTextFormat.class);
        target.tvCodeError = Utils.findRequiredViewAsType(source, R.id.tvCodeError, "field 'tvCodeError'", TextView.class);
        target.vEnterCodeBlock = Utils.findRequiredView(source, R.id.vEnterCodeBlock, "field 'vEnterCodeBlock'");
        // One lookup serves as both the bAddAccount field and the click target, and the
        // description names both uses for the error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.bAddAccount, "field 'bAddAccount' and method 'onAddAccount'");
        target.bAddAccount = Utils.castView(view, R.id.bAddAccount, "field 'bAddAccount'", Button.class);
        addAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddAccount();
            }
        });
        // The scan button has no field, only a listener, so its view is kept here for unbind to
        // detach.
        view = Utils.findRequiredView(source, R.id.bScanCode, "method 'onScanCode'");
        scanCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScanCode();
            }
        });
    }

    @Override
    public void unbind() {
        ManualEnterCodeActivity target = this.target;
        // A second unbind throws, because the first one nulls target on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCodeManually = null;
        target.tvCodeError = null;
        target.vEnterCodeBlock = null;
        target.bAddAccount = null;

        addAccountView.setOnClickListener(null);
        addAccountView = null;
        scanCodeView.setOnClickListener(null);
        scanCodeView = null;
    }
}
