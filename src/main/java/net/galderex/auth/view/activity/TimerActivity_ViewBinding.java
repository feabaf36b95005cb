/*
 * Binds TimerActivity's four view fields from the source view and sends debounced taps on vBody to
 * clickScreen. Each lookup throws if the view is missing or has the wrong type, so a layout
 * without one of these ids fails at bind time. unbind nulls the fields and removes the click
 * listener, and a second call throws IllegalStateException.
 */
package net.galderex.auth.view.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galderex.auth.R;

public class TimerActivity_ViewBinding implements Unbinder {
    private TimerActivity target;

    private View bodyView;

    public TimerActivity_ViewBinding(final TimerActivity target, View source) {
        this.target = target;

        View view;
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mPreview'", TextureView.class);
        target.ivBackgroundFrame = Utils.findRequiredViewAsType(source, R.id.ivBackgroundFrame, "field 'ivBackgroundFrame'",
                ImageView.class);
        target.tvTOTPCode = Utils.findRequiredViewAsType(source, R.id.tvTOTPCode, "field 'tvTOTPCode'", TextView.class);
        target.tvTimerLeft = Utils.findRequiredViewAsType(source, R.id.tvTimerLeft, "field 'tvTimerLeft'", TextView.class);
        // vBody has no field; its view is kept only so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.vBody, "method 'clickScreen'");
        bodyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickScreen();
            }
        });
    }

    @Override
    public void unbind() {
        TimerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later unbind call fails the check above.
        this.target = null;

        target.mPreview = null;
        target.ivBackgroundFrame = null;
        target.tvTOTPCode = null;
        target.tvTimerLeft = null;

        bodyView.setOnClickListener(null);
        bodyView = null;
    }
}
