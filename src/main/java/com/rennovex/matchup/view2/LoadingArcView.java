/*
 * Draws a filled half-disc that grows and shrinks on a SurfaceView. surfaceCreated starts a Timer
 * whose RedrawTask calls drawFrame every 100 ms on the timer thread; surfaceDestroyed cancels it.
 * offset and growing carry the pulse between frames.
 */
package com.rennovex.matchup.view2;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rennovex.matchup.R;

import java.util.Timer;
import java.util.TimerTask;

import mobile.framework.utils.bitmap.DensityUtil;

public class LoadingArcView extends SurfaceView implements SurfaceHolder.Callback {

	Paint paint = new Paint();
	private Timer timer;
	private TimerTask timerTask;
	private int baseWidth = 150;
	private int baseHeight = 150;
	private int offset = 0;
	public boolean enabled = true;
	private Activity activity;

	private Paint initPaint(){
		paint.setColor(this.getResources().getColor(R.color.main_color));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		return paint;
	}

	public LoadingArcView(Activity context) {
		super(context);
		activity = context;
		this.initPaint();
	}

	@Override
	public void surfaceChanged(SurfaceHolder hold, int format, int width,int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startTimer();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
	}

	/**
	 * Builds a square box centred at half the screen width and at the screen height; size 150 on a
	 * 1080-wide screen gives x from 465 to 615.
	 */
	private RectF arcRect(int height, int width){
		int x0 = width / 2;
		int x1 = DensityUtil.getScreenWidth(activity) / 2;
		int y0 = DensityUtil.getScreenHeight(activity);
		int y1 = y0 - height / 2;
		int y2 = y0 + height / 2;
		return new RectF(x1 - x0, y1, x1 + x0, y2);
	}
	
	private void startTimer(){
		timer = new Timer();
		timerTask = new RedrawTask(this);
		timer.schedule(timerTask, 20, 100);
	}
	
	boolean growing = true;
	
	// Draws the upper half of the arc and lets its size pulse back and forth
	final void drawFrame(){
		Canvas canvas = getHolder().lockCanvas();
		if(canvas == null){
			return;
		}
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// Angles start at 180 and sweep 180 clockwise, so with useCenter true only the upper
		// half-disc is painted.
		canvas.drawArc(this.arcRect(baseWidth + offset, baseHeight + offset), 180f, 180f, true, paint);
		// offset climbs to 51 before flipping and falls to -1 before flipping back, so the size
		// ranges from 149 to 201.
		if(growing){
			offset++;
			if(offset > 50){
				growing = false;
			}
		}else{
			offset--;
			if(offset < 0){
				growing = true;
			}
		}
		getHolder().unlockCanvasAndPost(canvas);
	}
	
	public void stop(){
		timer.cancel();
	}

}
