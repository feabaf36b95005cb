/*
 * Wires a MainActivity to its layout: action_qr is stored as bAction_qr and its clicks call
 * onButtonQR. unbind clears the field, removes the click listener and drops the target, and throws
 * if called twice.
 */
package net.galderex.auth.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galderex.auth.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    /**
     * Kept separately so unbind can still remove the listener after target has been cleared.
     */
    private View actionView;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        actionView = view = Utils.findRequiredView(source, R.id.action_qr, "field 'bAction_qr' and method 'onButtonQR'");
        target.bAction_qr = Utils.castView(view, R.id.action_qr, "field 'bAction_qr'", Button.class);
        // The debouncing listener ignores further clicks until its reset runs on the next
        // main-thread pass, so a fast double tap calls onButtonQR once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonQR(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bAction_qr = null;

        actionView.setOnClickListener(null);
        actionView = null;
    }
}
