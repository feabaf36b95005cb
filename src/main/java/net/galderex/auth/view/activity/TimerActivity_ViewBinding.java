package net.galderex.auth.view.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import net.galderex.auth.R;

/**
 * Wires TimerActivity's four view fields and the vBody tap handler to views under source.
 * R.id.surfaceView is bound as the TextureView mPreview.
 */
public class TimerActivity_ViewBinding implements Unbinder {
    private TimerActivity target;

    private View bodyView;

    public TimerActivity_ViewBinding(final TimerActivity target, View source) {
        this.target = target;

        View view;
        target.mPreview = butterknife.a.b_2.a(source, R.id.surfaceView, "field 'mPreview'", TextureView.class);
        target.ivBackgroundFrame = butterknife.a.b_2.a(source, R.id.ivBackgroundFrame, "field 'ivBackgroundFrame'",
                ImageView.class);
        target.tvTOTPCode = butterknife.a.b_2.a(source, R.id.tvTOTPCode, "field 'tvTOTPCode'", TextView.class);
        target.tvTimerLeft = butterknife.a.b_2.a(source, R.id.tvTimerLeft, "field 'tvTimerLeft'", TextView.class);
        // vBody has no field on the target. Only clickScreen is attached, and the view is kept in
        // bodyView.
        view = butterknife.a.b_2.a(source, R.id.vBody, "method 'clickScreen'");
        bodyView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.clickScreen();
            }
        });
    }
}
