/*
 * Small view helpers: converting density-independent pixels to device pixels, and hiding an
 * activity's soft keyboard.
 */
package net.galderex.auth.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UiUtils {
    public static int dpToPx(int dp) {
        // Uses the system display density, not an activity's. For example, 16 dp at density 2.0
        // gives 32 px, and 3 dp at 1.5 rounds 4.5 up to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Does nothing when no view has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
