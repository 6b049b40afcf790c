/*
 * Turns a FlipImageView half a revolution about its vertical centre line, moving it along the
 * camera's z axis mid-turn. Once the turn is half done it swaps in the drawable given to
 * setDrawable. setDrawable also rearms the one-time swap, so it belongs before each run.
 * Fill-after keeps the final frame.
 */
package com.obtatec.client.view.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

//3D翻转动画，翻转过半时切换图片
public class FlipAnimation extends Animation {
  private Camera camera;

  private float centerX;
  private float centerY;
  private Drawable drawable;
  private boolean drawableSwapped;

  final FlipImageView flipImageView;

  public FlipAnimation (final FlipImageView flipImageView) {
    this.flipImageView = flipImageView;
    setFillAfter(true);
  }

  public void setDrawable( final Drawable drawable ) {
    this.drawable = drawable;
    this.drawableSwapped = false;
  }

  @Override
  public void initialize( final int width, final int height, final int parentWidth, final int parentHeight ) {
    super.initialize(width, height, parentWidth, parentHeight);
    this.camera = new Camera();
    // Integer division, so a width of 101 gives a centre of 50.
    this.centerX = width / 2;
    this.centerY = height / 2;
  }

  @Override
  protected void applyTransformation( final float interpolatedTime, final Transformation t ) {

    // interpolatedTime from 0 to 1 becomes an angle from 0 to π, and rotation is that angle in
    // degrees, 0 to 180.
    final double angle = Math.PI * interpolatedTime;

    // 在0-180之间计数
    float rotation = (float)(180.0 * angle / Math.PI);

    // 当我们接近90度时图像是不可见的
    boolean backVisible = (interpolatedTime >= 0.5f);

    if (backVisible) {
      // From halfway on, the back face is drawn at -90 to 0 instead of 90 to 180, so the new image
      // is not mirrored; for example, 0.75 gives 135, which becomes -45.
      rotation -= 180.f;
      if (!this.drawableSwapped) {
        this.flipImageView.setImageDrawable(this.drawable);
        this.drawableSwapped = true;
      }
    }

    final Matrix matrix = t.getMatrix();
    this.camera.save();
    // The depth offset is 150·sin(angle): 0 at both ends and 150 at the midpoint.
    this.camera.translate(0.0f, 0.0f, (float)(150 * Math.sin(angle)));
    this.camera.rotateY(rotation);
    this.camera.getMatrix(matrix);
    this.camera.restore();
    // Moving the centre to the origin before the camera matrix and back after it makes the
    // rotation pivot on the view's centre.
    matrix.preTranslate(-this.centerX, -this.centerY);
    matrix.postTranslate(this.centerX, this.centerY);
  }
}
