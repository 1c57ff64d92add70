/*
 * Turns a view about the vertical line through its right edge, from 0 to 90 degrees over the
 * animation. initialize must run first, as it creates the camera and matrix.
 */
package com.rennovex.matchup.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FoldLeftInAnimation extends Animation {

	private int width;
	private int height;
	private static final int ROTATION_DEGREES = 90;
	private Camera camera;
	private Matrix matrix;

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.camera = new Camera();
		matrix = new Matrix();
		this.width = width;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		camera.save();
		camera.translate(width - width * interpolatedTime, 0, 0);
		camera.rotateY(ROTATION_DEGREES * interpolatedTime);
		camera.getMatrix(matrix);
		camera.restore();
		// At t=0 the shifts -width and +width cancel, so the view is unchanged; at t=1 the hinge
		// ends at x=0.
		matrix.postTranslate(0, height / 2);
		matrix.preTranslate(-width, -height / 2);
		t.getMatrix().postConcat(matrix);
	}
}
