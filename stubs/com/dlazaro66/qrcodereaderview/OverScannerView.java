/*
 * Stand-in for the scanner overlay of the QR reader build the app was made with (no registry
 * serves it): a plain view drawn over the camera view.
 */
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class OverScannerView extends View {

    public OverScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
