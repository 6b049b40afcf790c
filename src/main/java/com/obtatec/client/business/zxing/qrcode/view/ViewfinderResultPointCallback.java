/*
 * Forwards each candidate point that the ZXing decoder reports to the ViewfinderView given at
 * construction, which adds it to its bounded list of possible result points.
 */
package com.obtatec.client.business.zxing.qrcode.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Callback which passes ResultPoints to the viewfinder as they're found.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

  private final ViewfinderView viewfinderView;

  public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinderView.addPossibleResultPoint(point);
  }

}
