/*
 * Draws a square map-marker head: a background bitmap from a resource, a circle-cropped avatar
 * inset inside it, and in the top-right corner either a number on a coloured pill or a small
 * image. Each setter stores its value and calls refresh to repaint. onMeasure forces a square, and
 * onSizeChanged caches the size and derives the stroke width and default text size. onDraw reads
 * those cached fields, so it depends on a size having been assigned.
 */
package com.rennovex.matchup.gdmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rennovex.matchup.R;
import mobile.framework.utils.bitmap.BitmapUtils;

public class MarkerHeadView extends ImageView {
	private int textBGColor;
	private int textColor;
	/**
	 * 中央背景
	 */
	private int headBackGroudImage;
	/**
	 * 右边图片
	 */
	private int rightImageRes;
	private Paint linePaint;
	private Paint textPaint;
	private Paint bitmapPaint;
	private int height;
	private int width;
	private String num =null;
	private Bitmap headImage;
	private Context context;
	private int textSize;
	
	public MarkerHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}
	public void setHeadImage (Bitmap headImage){
		this.headImage = headImage;
		refresh();
	}
	public void setHeadBackGroudImage(int headBackGroudImage){
		this.headBackGroudImage = headBackGroudImage;
		refresh();
	}
	public void setRightImageRes (int rightImageRes){
		this.rightImageRes = rightImageRes;
		refresh();
	}
	public void setNum (String num){
		this.num = num;
		
		refresh();
		
	}
	public void setTextSize(int textSize){
		this.textSize = textSize;
		refresh();
	}

	public void setTextColor (int textColor){
		this.textColor = textColor;
		refresh();
	}
	public void setTextBGColor (int textBGColor){
		this.textBGColor = textBGColor;
		refresh();
	}
	public void setHeadImage(int headImage) {
		this.headImage = BitmapFactory.decodeResource(context.getResources(), headImage);
		refresh();
	}
	
	public MarkerHeadView(Context context) {
		// Both shorter constructors chain into the three-argument one, so initPaints runs once
		// whichever is used.
		this(context, null);
	}
	
	public MarkerHeadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void refresh() {
		// invalidate may only be called on the main thread; from other threads postInvalidate
		// queues the repaint there instead.
		if (Thread.currentThread() == Looper.getMainLooper().getThread())
			this.invalidate();
		else
			this.postInvalidate();
	}

	private void initPaints() {
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeCap(Paint.Cap.ROUND);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		this.setClickable(true);
		textBGColor = getResources().getColor(R.color.main_color);
		textColor = Color.WHITE;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// These locals shadow the width and height fields, which only onSizeChanged sets; a side
		// in UNSPECIFIED mode keeps Integer.MAX_VALUE.
		int width = Integer.MAX_VALUE;
		int height = Integer.MAX_VALUE;
		if (widthSpecModel == MeasureSpec.AT_MOST
				|| widthSpecModel == MeasureSpec.EXACTLY) {
			width = widthSpecSize;
		}
		if (heightSpecModel == MeasureSpec.AT_MOST
				|| heightSpecModel == MeasureSpec.EXACTLY) {
			height = heightSpecSize;
		}
		// Both sides take the larger value: AT_MOST 100 by EXACTLY 80 measures as 100 by 100.
		if (width <= height) {
			width = height;
		} else {
			height = width;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// Zero means no background; the avatar is drawn only inside this branch, so it needs a
		// background too. The bitmap is decoded on every draw.
		if (headBackGroudImage != 0) {

			// 绘制背景
			Bitmap backgroud = BitmapFactory.decodeResource(context.getResources(),
					headBackGroudImage);
			Rect backgroudRect = new Rect(0, 0, this.width, this.height);
			canvas.drawBitmap(backgroud, null, backgroudRect, bitmapPaint);

			// 绘制头像
			if (this.headImage != null) {
				// For a 90 by 90 view, margin is 14 and width/30 is 3, giving the rectangle (14,
				// 11, 76, 73): a 62-pixel square nudged up by 3.
				int margin = this.width * 7 / 45;
				Rect imageRect = new Rect(margin, margin - width / 30, width
						- margin, height - margin - height / 30);
				canvas.drawBitmap(BitmapUtils.circleCrop(this.headImage), null, imageRect, bitmapPaint);
			}
		}

		if(num != null){
			// 绘制数字
			linePaint.setColor(textBGColor);
			// With integer division and width 70, the line runs from x 50 to 61 at y 14; its
			// round-capped stroke of width/4 makes a pill behind the text.
			float lineStartX = width - (width * 2 / 7);
			float lineStopX = width - (width * 2 / 15);
			float lineY = height / 5;
			canvas.drawLine(lineStartX, lineY, lineStopX, lineY, linePaint);
	
			textPaint.setColor(textColor);
			textPaint.setTextSize(textSize);
			textPaint.setTextAlign(Paint.Align.CENTER);
			Rect textRect = new Rect();
			// Only the first character is measured, so num must be non-empty; the baseline sits
			// half that glyph's height below the line, centring it vertically.
			textPaint.getTextBounds(num, 0, 1, textRect);
			int textHeight = textRect.height();
			canvas.drawText(num, (lineStartX + lineStopX) / 2,
					lineY + textHeight / 2 , textPaint);
		}else
			// 绘制图片
		{
			Bitmap backgroud = BitmapFactory.decodeResource(context.getResources(),
					rightImageRes);
			// For a 90-pixel square, centre (72, 22) with radius 15 gives the rectangle (57, 7,
			// 87, 37).
			int
			imageX = width / 5 * 4;
			int
			imageY = height / 4;
			int imageRadius = height / 6;
			RectF imageRectF = new RectF();
			imageRectF.set(imageX - imageRadius, imageY - imageRadius,
					imageX + imageRadius, imageY + imageRadius);
			canvas.drawBitmap(backgroud, null, imageRectF, bitmapPaint);
		}

		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.height = h;
		this.width = w;
		linePaint.setStrokeWidth(width / 4);
		// Zero means no size was set, so width/5 is applied only the first time; later size
		// changes keep it, while the stroke width is recomputed on every change.
		if(textSize == 0)
			textSize = width/5;
	}



}
