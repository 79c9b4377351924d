/*
 * Draws a percentage label centred over a standard ProgressBar. The float setProgress only stores
 * the label text, which appears on the next onDraw, while the int overload moves the bar itself,
 * so the two are independent.
 */
package com.example.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressBar extends ProgressBar
{
	private Paint mPaint;
	private String text_progress;
	private TypeChange typeChange;
	
	public MyProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}

	public MyProgressBar(Context context)
	{
		super(context);
		initPaint();
	}
	
	private void initPaint()
	{
		typeChange = new TypeChange();
		int textSize = typeChange.dip2px(getContext(), 10.0F);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(textSize);
		mPaint.setColor(Color.BLACK);
	}

	private void setTextProgress(float f)
	{
		// A float always prints with a decimal point, so 50F gives "50.0%" and 42.5F gives
		// "42.5%".
		text_progress = f + "%";
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if (text_progress != null)
		{
			Rect rect = new Rect();//限定间界
			mPaint.getTextBounds(text_progress, 0, text_progress.length(), rect);
			// Text bounds are measured from the baseline, so subtracting their centre centres the
			// glyphs: width 200 with centreX 20 gives x 80, and height 40 with bounds -14..0 gives
			// y 27.
			int x_pos = this.getWidth() / 2 - rect.centerX();
			int y_pos = this.getHeight() / 2 - rect.centerY();
			canvas.drawText(text_progress, x_pos, y_pos, mPaint);
		}
	}

	public void setProgress(float f)
	{
		setTextProgress(f);
	}

	@Override
	public synchronized void setProgress(int progress)
	{
		super.setProgress(progress);
	}
	
	
}
