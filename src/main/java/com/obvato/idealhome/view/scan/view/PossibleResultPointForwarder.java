/*
 * Hands each candidate point that ZXing reports during decoding straight to the given
 * ViewfinderView, which collects it and draws it as a dot on its next frame.
 */
package com.obvato.idealhome.view.scan.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class PossibleResultPointForwarder implements ResultPointCallback {

  private final ViewfinderView viewfinderView;

  public PossibleResultPointForwarder(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinderView.addPossibleResultPoint(point);
  }

}
