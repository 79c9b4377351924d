package com.example.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;

/**
 * Conversions between the server's loosely typed values and what the screens show.
 */
public class TypeChange {

	/** The value's text, or null for null. */
	public String object2String(Object obj) {
		if (obj == null) {
			return null;
		}
		return obj.toString();
	}

	/** The value as an int (a number's whole part); 0 for null or text that is no whole number. */
	public int object2Integer(Object obj) {
		if (obj == null) {
			return 0;
		}
		if (obj instanceof Number) {
			return ((Number) obj).intValue();
		}
		try {
			return Integer.parseInt(obj.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The text of an input field. */
	public String editable2String(Editable editable) {
		return editable.toString();
	}

	/** The number with the given count of decimals, rounded half up, e.g. (12.5f, 2) gives "12.50". */
	public String floatToString(float f, int decimals) {
		return new BigDecimal(Float.toString(f)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
	}

	/** Density-independent pixels to pixels. */
	public int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** Decodes picture bytes; null when there are none. */
	public Bitmap Bytes2Bitmap(byte[] b) {
		if (b == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/** The bitmap scaled to width x height; null stays null. */
	public Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / w, (float) height / h);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}
}
