/*
 * Binds QRFragment's views: the constructor finds the scanner view by id and makes the whole
 * source view a debounced click target that calls enterManually. unbind reverses both.
 */
package net.galderex.auth.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import net.galderex.auth.R;

public class QRFragment_ViewBinding implements Unbinder {
  private QRFragment target;

  private View sourceView;

  public QRFragment_ViewBinding(final QRFragment target, View source) {
    this.target = target;

    View view;
    target.mydecoderview = Utils.findRequiredViewAsType(source, R.id.qrscanner, "field 'mydecoderview'", QRCodeReaderView.class);
    view = source;
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterManually();
      }
    });
  }

  @Override
  public void unbind() {
    QRFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws and unbinding happens only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mydecoderview = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
