package com.rennovex.matchup.view2;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * This class is an Animation object that control flip effect for views.
 */
public class Flip3DAnimation extends Animation {
    public static final boolean FLAG_NONE = false;
    public static final boolean FLAG_FRONT = true;
    public static final boolean FLAG_BACK = false;

    public static final float CAMERA_DEPTH = 310.0f;
    public static final long DEFAULT_DURATION = 800L;

    private final float pivotX;
    private final float pivotY;
    private final boolean toBack;

    private Camera camera;

    private FlipListener listener;

    /**
     * Creates a 3D flip animation.
     *
     * @param fromPivotX The X coordinate of the center of rotation
     * @param fromPivotY The Y coordinate of the center of rotation
     * @param toBack True to rotate from 0 to 180 degrees, false to rotate from 360 to 180 degrees
     */
    public Flip3DAnimation(float fromPivotX, float fromPivotY, boolean toBack) {
        pivotX = fromPivotX;
        pivotY = fromPivotY;
        this.toBack = toBack;

        setDuration(DEFAULT_DURATION);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is only created here, so initialize must run before applyTransformation.
        camera = new Camera();
    }

    public void setListener(FlipListener listener) {
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Reports the interpolated time every frame, before this frame's matrix is built.
        if (listener != null) {
            listener.onProgress(interpolatedTime);
        }

        float fromDegree = 0.0f;
        float toDegree = 360.0f;

        if (toBack) {
            fromDegree = 0.0f;
            toDegree = 180.0f;
        } else if (!toBack) {
            fromDegree = 360.0f;
            toDegree = 180.0f;
        }

        float degree = fromDegree + ((toDegree - fromDegree) * interpolatedTime);

        // Past halfway, 180° is taken off so the face is not shown mirrored. For toBack at t=0.75,
        // 135° becomes -45°. Otherwise 225° becomes 45°.
        boolean overHalf = interpolatedTime > 0.5f;
        if (overHalf) {
            degree -= 180.0f;
        }

        // Depth is 0 at both ends and peaks at t=0.5 with 0.5 × 310 = 155, pushing the view away
        // mid-flip.
        final float depth = (0.5f - Math.abs(interpolatedTime - 0.5f)) * CAMERA_DEPTH;
        final Matrix matrix = transformation.getMatrix();

        // save()、restore()方法保存和恢复Camera状态
        camera.save();
        camera.translate(0.0f, 0.0f, depth);
        camera.rotateY(degree);
        camera.getMatrix(matrix);
        camera.restore();

        // 以(pivotX, pivotY)为中心旋转
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    public interface FlipListener {
        void onProgress(float interpolatedTime);
    }
}
