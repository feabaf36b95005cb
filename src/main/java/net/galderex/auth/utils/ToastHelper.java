/*
 * Shows custom-styled toasts through one shared instance: the first getInstance call stores its
 * context in a static field, and later contexts are ignored. showResource and show both end in
 * showAt. showAt builds a centred white text view on the toast background and suppresses a repeat
 * of the previous message within 2.5 seconds.
 */
package net.galderex.auth.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

import net.galderex.auth.R;

public class ToastHelper {
    private static String TAG = ToastHelper.class.getSimpleName();
    private static ToastHelper instance;

    private static Context context;
    private static String lastMessage;
    /**
     * Updated only when a toast is actually shown, so suppressed repeats do not extend the
     * suppression window.
     */
    private static Date lastShownAt;

    public ToastHelper(Context context) {
        ToastHelper.context = context;
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            lastMessage = "";
            lastShownAt = new Date();
            instance = new ToastHelper(context);
        }
        return instance;
    }

    public void showResource(int message, int duration) {
        String toastText = context.getResources().getString(message);
        show(toastText, duration);
    }

    public void show(String message, int duration) {
        showAt(message, duration, Gravity.BOTTOM);
    }

    public void showAt(String message, int duration, int position) {
        Date now = new Date();
        long diff = now.getTime() - lastShownAt.getTime();
        // Skip the same message shown again within 2.5 seconds
        if (diff > 2500L || !lastMessage.equalsIgnoreCase(message)) {
            LinearLayout lLayout = new LinearLayout(context);
            lLayout.setBackgroundResource(R.drawable.bg_toast);
            TextView tv = new TextView(context);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            tv.setText(message);
            tv.setPadding(30, 30, 30, 30);
            lLayout.addView(tv);
            Toast toast = new Toast(context);
            toast.setView(lLayout);
            toast.setDuration(duration);
            // Offsets the toast 60 dp from the edge chosen by position.
            toast.setGravity(position, 0, UiUtils.dpToPx(60));
            toast.show();
            lastShownAt = new Date();
        }
        lastMessage = message;
    }
}
