/*
 * Stand-in for the QR reader view of the build of com.dlazaro66.qrcodereaderview that the app was
 * made with (no registry serves it). It is the camera, so it decodes nothing itself: a run or a
 * test does the camera's part by handing decoded text to the listener's onQRCodeRead.
 */
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class QRCodeReaderView extends View {

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);

        void cameraNotFound();

        void QRCodeNotFoundOnCamImage();
    }

    /**
     * The camera's preview: running or not.
     */
    public static class CameraManager {
        private boolean previewing;

        public void startPreview() {
            previewing = true;
        }

        public void stopPreview() {
            previewing = false;
        }
    }

    private final CameraManager cameraManager = new CameraManager();
    private OnQRCodeReadListener listener;
    private OverScannerView overScannerView;
    private boolean decoding;

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setOverScannerView(OverScannerView overScannerView) {
        this.overScannerView = overScannerView;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void startCamera() {
        decoding = true;
    }

    public void stopCamera() {
        decoding = false;
    }
}
