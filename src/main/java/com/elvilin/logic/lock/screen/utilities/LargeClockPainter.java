/*
 * The constructor fixes a white, centred, anti-aliased paint scaled to the screen, and draw
 * formats the current time and renders it into a new bitmap sized from that paint.
 */
package com.elvilin.logic.lock.screen.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Paints the current time, hours and minutes in the device's 12- or 24-hour setting, in large
 * white digits for the lock screen's dark background.
 */
public class LargeClockPainter {
	Paint paint;

	public LargeClockPainter(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// 72 is scaled by display density, so density 2.0 gives 144 px text.
		paint.setTextSize(72 * context.getResources().getDisplayMetrics().density);
	}

	public Bitmap draw(Context context) {
		String time = DateFormat.format(
				DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm", new Date()).toString();
		// room for "12:59" or "23:59" with the text centred on its baseline
		float size = paint.getTextSize();
		// With 144 px text the bitmap is 432 by 172, the int cast dropping the fraction of 172.8.
		Bitmap bitmap = Bitmap.createBitmap((int) (size * 3), (int) (size * 1.2f),
				Bitmap.Config.ARGB_8888);
		// Because the paint centres text, x at 1.5 sizes is the bitmap's middle, and y at one size
		// is the baseline.
		new Canvas(bitmap).drawText(time, size * 1.5f, size, paint);
		return bitmap;
	}
}
