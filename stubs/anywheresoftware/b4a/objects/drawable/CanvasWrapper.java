// Stand-in for B4A's Canvas (not Anywhere Software's code): draws on a bitmap that is the
// background of the view given to Initialize.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper {
	private Bitmap bitmap;
	private Canvas canvas;
	private View target;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Draws on a new bitmap of the view's size, shown as the view's background. */
	public void Initialize(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int w = lp != null && lp.width > 0 ? lp.width : view.getWidth();
		int h = lp != null && lp.height > 0 ? lp.height : view.getHeight();
		bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		target = view;
		// The old background is dropped and the bitmap starts transparent, unlike B4A, whose
		// Canvas first draws the view's background onto the bitmap.
		view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Each draw call redraws the view itself here, whereas B4A leaves that to the caller's
	 * Invalidate.
	 */
	private void invalidateTarget() {
		target.invalidate();
	}

	public void DrawColor(int color) {
		canvas.drawColor(color, android.graphics.PorterDuff.Mode.SRC);
		invalidateTarget();
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(x1, y1, x2, y2, paint);
		invalidateTarget();
	}

	public void DrawTextRotated(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align, float degree) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize * Common.Density);
		paint.setTextAlign(align);
		canvas.save();
		canvas.rotate(degree, x, y);
		canvas.drawText(text, x, y, paint);
		canvas.restore();
		invalidateTarget();
	}

	public void DrawBitmap(Bitmap b, Rect srcRect, Rect destRect) {
		canvas.drawBitmap(b, srcRect, destRect, null);
		invalidateTarget();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws IOException {
			InputStream in = Common.File.OpenInput(dir, fileName).getObject();
			try {
				setObject(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
