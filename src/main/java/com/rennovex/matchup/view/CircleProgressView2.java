/*
 * Draws a fixed-size progress ring with its percentage text, using hard-coded pixel geometry.
 * setProgress stores the value and invalidates the view, which triggers onDraw.
 */
package com.rennovex.matchup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView2   extends View {

	Paint arcPaint;
	Paint textPaint;

	RectF arcBounds;
	/**
	 * Percent value; the default of 100 draws a full circle.
	 */
	int progress = 100;
	LinearGradient gradient;

	public CircleProgressView2(Context context) {
		super(context);
		initPaints();
	}

	public CircleProgressView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public CircleProgressView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		this.invalidate();
	}

	public void initPaints() {
		arcPaint = new Paint();
		arcPaint.setStrokeWidth(50);
		arcPaint.setColor(Color.WHITE);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setTextSize(50);
		textPaint.setColor(Color.WHITE);

		// Fixed pixel square centred at (300,300) with radius 200. The 50px stroke straddles it,
		// so the ring spans radii 175 to 225.
		arcBounds = new RectF(100, 100, 500, 500);

		// The gradient coordinates are in canvas pixels, not relative to the arc. With CLAMP, the
		// ring is blue at the left and fades to white by x=400, and everything right of that stays
		// white.
		gradient = new LinearGradient(0, 0, 400, 0, new int[] { Color.BLUE, Color.WHITE }, null, Shader.TileMode.CLAMP);

		arcPaint.setShader(gradient);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Sweep uses integer math: progress 33 gives 33*360/100 = 118 degrees. The text at
		// (270,290) sits near the ring's centre.
		canvas.drawColor(Color.GRAY);

		// 从120度开始，按进度顺时针画出圆弧（不连接圆心）
		canvas.drawArc(arcBounds, 120, progress * 360 / 100, false, arcPaint);

		// 进度文本
		canvas.drawText( progress + "%", 270, 290, textPaint);
	}
}
