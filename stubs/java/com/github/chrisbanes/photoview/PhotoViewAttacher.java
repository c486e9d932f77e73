/*
 * Stand-in for com.github.chrisbanes:PhotoView (no registry here serves it): attaches to an
 * ImageView; update() redraws it. No gestures of its own (the view itself does any zooming).
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
  private final ImageView imageView;

  public PhotoViewAttacher(ImageView imageView) {
    this.imageView = imageView;
  }

  public void update() {
    imageView.invalidate();
  }
}
