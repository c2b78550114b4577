/*
 * Draws a bitmap under a fixed crop frame and lets the user drag it with one finger and pinch-zoom
 * it with two. onLayout sizes the frame from ScreenConfig's aspectRatio and a height margin, then
 * shrinks viewWidth and viewHeight to the frame's size. onTouchEvent turns each gesture into a
 * state code plus pending deltas or a new scale. onDraw then rebuilds matrix from these and writes
 * the resulting offsets and scaled size back into the shared fields, which the next touch event
 * reads for its bounds checks. After the image, the area outside the frame gets the translucent
 * mask and the frame gets a white border.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bribetix.scene.frame.hearbeart.R;

public class ZoomImageView extends View {
	/**
	 * Drawing mode: 1 fits a new bitmap, 2 and 3 are zoom in and zoom out, and 4 is a drag; onDraw
	 * picks its branch from this value.
	 */
	private int state;
	private Bitmap bitmap;
	public Matrix matrix = new Matrix();
	/**
	 * After onLayout these hold the crop frame's size rather than the full view's.
	 */
	private int viewWidth, viewHeight;
	/**
	 * A value of -1 on both lastX and lastY means there is no previous position, so the next
	 * one-finger move takes its own point and produces a zero delta.
	 */
	private float lastX = -1;
	// 手指按在屏幕上时的y轴坐标
	private float lastY = -1;
	/**
	 * midX and midY hold the midpoint between the two fingers, which drawScaled uses as the pivot
	 * for zooming.
	 */
	private float midX;

	private float midY;

	// 总共的缩放比例
	public float scale;
	// 元素矩形框
	public RectF dimRect = new RectF();
	// 表示用什么大小的值来裁剪图片
	public RectF cropRect;
	// 图片的初始化比例
	private float baseScale;
	// 两指的距离
	private double lastDistance;
	// 水平平移的距离
	public float totalTranslateX;
	// 垂直平移的距离
	public float totalTranslateY;
	// 缩放后的图片高
	public float scaledHeight;
	// 缩放后的图片宽
	public float scaledWidth;
	// 每次缩放的比率
	private float scaleRatio;
	// 水平方向与View的边距
	public int sideMargin;
	// 垂直方向与View的边距
	public int heightMargin;
	// 图片在垂直方向平移的距离
	private float deltaY;
	// 图片在水平方向平移的距离
	private float deltaX;

	private Paint borderPaint, maskPaint;
	private Path cropPath = new Path();
	private ScreenConfig zoomConfig = ScreenConfig.getInstance();

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		cropRect = new RectF();
		maskPaint = new Paint();
		maskPaint.setARGB(125, 0, 0, 0);
		borderPaint = new Paint();
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(5);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);

	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		state = 1;
		this.invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			viewHeight = getHeight();
			viewWidth = getWidth();
			heightMargin = getResources().getDimensionPixelSize(R.dimen.crop_image_height_margin);
			// The frame width is the height left after the margin divided by aspectRatio. For
			// example, with height 1000, margin 200 and aspectRatio 2, the width is 400; on a
			// 720-wide view, sideMargin becomes 320, so the frame spans x 160 to 560 and y 100 to
			// 900.
			int width = (int) ((viewHeight - heightMargin) / zoomConfig.aspectRatio);
			sideMargin = getWidth() - width;

			cropRect.left = sideMargin / 2;
			cropRect.top = heightMargin / 2;
			cropRect.right = viewWidth - cropRect.left;
			cropRect.bottom = viewHeight - cropRect.top;

			cropPath.reset();
			cropPath.addRect(cropRect, Path.Direction.CW);

			dimRect.left = sideMargin / 2;
			dimRect.top = heightMargin / 2;
			dimRect.right = viewWidth - dimRect.left;
			dimRect.bottom = viewHeight - dimRect.top;

			// From here on, these hold the frame size, which the touch and draw bounds compare
			// against scaledWidth and scaledHeight.
			viewHeight -= heightMargin;
			viewWidth -= sideMargin;

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP:
				lastX = -1; // 抬起手指时，将按下时的坐标还原到初始状态
				lastY = -1;
				break;
			case MotionEvent.ACTION_MOVE: // 滑动图片
				if (event.getPointerCount() == 1) {
					float x = event.getX();
					float y = event.getY();
					if (lastX == -1 && lastY == -1) {
						lastX = x;
						lastY = y;
					}
					state = 4;
					// These are the finger movement since the last event. On each axis the move is
					// dropped, not clamped, if it would bring the image's near edge or far edge
					// inside the frame; for example, with sideMargin/2 = 160 and totalTranslateX =
					// 150, a drag of +20 is zeroed.
					deltaX = x - lastX;
					deltaY = y - lastY;
					// 进行边界检查，不允许将图片拖出边界
					if (totalTranslateX + deltaX > sideMargin / 2) {
						Log.d("ZoomImageView", "mTotalTranslateX" + totalTranslateX);
						deltaX = 0;
					} else if ((viewWidth + sideMargin / 2 - (totalTranslateX + deltaX)) > scaledWidth) {
						deltaX = 0;
					}
					if (totalTranslateY + deltaY > heightMargin / 2) {
						Log.d("ZoomImageView", "mTotalTranslateY1" + totalTranslateY);
						deltaY = 0;
					} else if ((viewHeight + heightMargin / 2 - (totalTranslateY + deltaY)) > scaledHeight) {
						deltaY = 0;
						Log.d("ZoomImageView", "mTotalTranslateY2" + totalTranslateY);
					}
					invalidate();
					// The anchor moves even when a delta was zeroed, so blocked motion is thrown
					// away rather than saved up.
					lastX = x;
					lastY = y;
				} else if (event.getPointerCount() == 2) { // 放大缩小
					calculateMidpoint(event);
					double distance = getFingerSpacing(event);
					// Growing finger spacing means zoom in (state 2); equal or shrinking spacing
					// means zoom out (state 3).
					if (distance > lastDistance) {
						state = 2;
					} else {
						state = 3;
					}
					// A zoom step is taken when zooming in while the image is smaller than the
					// frame on some axis or below twice baseScale, or when zooming out while above
					// half baseScale. The scale is then multiplied by the ratio of spacings; for
					// example, going from 300px to 330px multiplies it by 1.1.
					if (state == 2
							&& (scaledWidth < viewWidth || scaledHeight < viewHeight)
							|| (state == 2 && scale < baseScale * 2)
							|| (state == 3 && scale > baseScale / 2)) {
						scaleRatio = (float) (distance / lastDistance);
						scale *= scaleRatio;
						if (scaledWidth < viewWidth || scaledHeight < viewHeight) {
							if (scaledWidth > viewWidth && scaledHeight > viewHeight) {
								float scaleX = viewWidth / scaledWidth;
								float scaleY = viewWidth / scaledWidth;
								float scaleMax = scaleX > scaleY ? scaleX : scaleY;
								scale = scale * scaleMax;
							}
						} else if (state == 2 && scale > baseScale * 2) {
							scale = baseScale * 2;
						} else if (state == 3 && scale < baseScale / 2) {
							scale = baseScale / 2;
						}
						// 调用onDraw()方法绘制图片
						invalidate();
						// lastDistance only moves forward when a step is taken, so a rejected step
						// is measured again from the old spacing.
						lastDistance = distance;
					}
				}
				break;
			// 当屏幕上已经有触点（手指）按下的时候，如果再有另外的手指按在屏幕上，则会触发此事件
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() == 2) { // 有了两个手指按在屏幕上，记录两指间距离
					// Recording the spacing when the second finger lands gives the first pinch
					// move its baseline.
					lastDistance = getFingerSpacing(event);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP: // 手指放开屏幕时触发，但是屏幕上还有触点（手指）
				if (event.getPointerCount() == 2) {
					// When one of the two fingers lifts, the drag anchor is cleared so the
					// remaining finger does not make the image jump.
					lastX = -1;
					lastY = -1;
				}
				break;
		}
		// Every event is consumed, so the view keeps receiving the gesture's move and up events.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// State 1 calls drawInitial and then falls through to default, which draws the bitmap
		// again with the matrix just built. The state stays 1 until a gesture, so each redraw
		// refits the bitmap.
		switch (state) {
			case 1://初始化
				drawInitial(canvas);
			default:
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, matrix, null);
				}
				break;
			case 2:// 放大
			case 3://缩小
				drawScaled(canvas);
				break;
			case 4:// 移动
				drawTranslated(canvas);
				break;
		}
		// cropPath is clipped out before the mask is drawn, and save/restore limits that clip to
		// the mask; the border is drawn without the clip. If clipPath throws, the mask is drawn
		// without the clip.
		canvas.save();
		try {
			canvas.clipPath(cropPath, Region.Op.DIFFERENCE);
		} catch (Exception ignored) {

		}
		canvas.drawRect(dimRect, maskPaint);
		canvas.restore();
		canvas.drawPath(cropPath, borderPaint);

	}

	/**
	 * 对bitmap进行缩放后进行绘制
	 *
	 * @param canvas 用于绘制图片的画布
	 */
	private void drawScaled(Canvas canvas) {
		if (bitmap != null) {
			// The matrix is rebuilt with scale first and then translation, so the offsets are in
			// view pixels.
			matrix.reset();
			matrix.postScale(scale, scale);
			float scaledWidth = bitmap.getWidth() * scale;
			float scaledHeight = bitmap.getHeight() * scale;
			float translateX, translateY;
			// The centering test uses the size stored from the previous draw, while the local
			// scaledWidth is the new size.
			if (this.scaledWidth < viewWidth) {
				translateX = (viewWidth - scaledWidth) / 2f + sideMargin / 2f;
				Log.d("ZoomImageView", "translateX1 " + translateX);
			} else {
				// Keeps the pinch midpoint fixed: t' = t*r + mid*(1-r). For example, t = 160, mid
				// = 360 and r = 1.1 give 176 - 36 = 140, which is then clamped so the image's
				// edges do not enter the frame.
				translateX = totalTranslateX * scaleRatio + midX * (1 - scaleRatio);
				// 进行边界检查，防止图片在缩放之后偏移到屏幕之外
				if (translateX > sideMargin / 2f) {
					translateX = sideMargin / 2f;
				} else if (viewWidth + sideMargin / 2f - translateX > scaledWidth) {
					translateX = viewWidth + sideMargin / 2f - scaledWidth;
				}
			}
			if (this.scaledHeight < viewHeight) {
				translateY = (viewHeight - scaledHeight) / 2f + heightMargin / 2;
			} else {
				translateY = totalTranslateY * scaleRatio + midY
						* (1 - scaleRatio);
				if (translateY > heightMargin / 2) {
					translateY = heightMargin / 2;
				} else if (viewHeight + heightMargin / 2 - translateY > scaledHeight) {
					translateY = viewHeight + heightMargin / 2 - scaledHeight;
				}
			}
			matrix.postTranslate(translateX, translateY);
			// The offsets and size are stored for the next gesture, and scaleRatio goes back to 1
			// so a redraw without a new pinch keeps the same position.
			totalTranslateX = translateX;
			totalTranslateY = translateY;
			scaleRatio = 1;
			this.scaledWidth = scaledWidth;
			this.scaledHeight = scaledHeight;
			if (bitmap != null && !bitmap.isRecycled()) {
				canvas.drawBitmap(bitmap, matrix, null);
			}
		}

	}

	/**
	 * 对bitmap图片进行移动后进行绘制
	 *
	 * @param canvas 用于绘制图片的画布
	 */
	private void drawTranslated(Canvas canvas) {
		matrix.reset();
		float translateX, translateY;
		translateX = totalTranslateX + deltaX;
		translateY = totalTranslateY + deltaY;
		matrix.postScale(scale, scale);
		matrix.postTranslate(translateX, translateY);
		totalTranslateX = translateX;
		totalTranslateY = translateY;
		// The deltas are zeroed once they are added into the totals, so a redraw does not repeat
		// the move.
		deltaX = deltaY = 0;
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	/**
	 * 图片的初始化方法，对图片的来源，大小进行判断和处理
	 *
	 * @param canvas 用于绘制图片的画布
	 */
	private void drawInitial(Canvas canvas) {
		if (bitmap != null) {
			matrix.reset();
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			// A bitmap that fits inside the frame is centered at scale 1.
			if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
				float dstX = (viewWidth - bitmapWidth) / 2f;
				float dstY = (viewHeight - bitmapHeight) / 2f;
				totalTranslateX = dstX + sideMargin / 2;
				totalTranslateY = dstY + heightMargin / 2;
				matrix.postTranslate(totalTranslateX, totalTranslateY);
				baseScale = scale = 1f;
				scaledWidth = bitmapWidth;
				scaledHeight = bitmapHeight;
			} else {
				float widthOverflow = bitmapWidth - viewWidth;
				float heightOverflow = bitmapHeight - viewHeight;
				float ratio;
				// Otherwise the axis that overflows more is fitted and the other is centered. For
				// example, a 1200x900 bitmap in a 400x800 frame overflows by 800 and 100, so ratio
				// = 400/1200 ≈ 0.333, giving a 400x300 image at x = sideMargin/2, centered
				// vertically.
				if (widthOverflow > heightOverflow) {
					ratio = viewWidth / (1.0f * bitmapWidth);
					matrix.postScale(ratio, ratio);
					float dstX = sideMargin / 2;
					float dstY = (viewHeight - bitmapHeight * ratio) / 2 + heightMargin / 2;
					matrix.postTranslate(dstX, dstY);
					totalTranslateY = dstY;
					totalTranslateX = dstX;
					// baseScale keeps this fitted scale, and the pinch limits in onTouchEvent are
					// measured relative to it.
					baseScale = scale = ratio;
				} else {
					ratio = viewHeight / (1.0f * bitmapHeight);
					matrix.postScale(ratio, ratio);
					float dstX = (viewWidth - bitmapWidth * ratio) / 2 + sideMargin / 2;
					float dstY = heightMargin / 2;
					matrix.postTranslate(dstX, dstY);
					totalTranslateX = dstX;
					totalTranslateY = dstY;
					baseScale = scale = ratio;
				}
				scaledWidth = bitmapWidth * baseScale;
				scaledHeight = bitmapHeight * baseScale;
			}
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, matrix, null);
			}
		}
	}

	/**
	 * 获取两指间的值
	 *
	 * @param event 触摸事件
	 */
	private double getFingerSpacing(MotionEvent event) {
		// Reads pointer indices 0 and 1, so it needs two pointers; onTouchEvent calls it only when
		// exactly two are down.
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * 计算出两个触摸点的中点坐标
	 *
	 * @param event 触摸事件
	 */
	private void calculateMidpoint(MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		midX = x / 2;
		midY = y / 2;
	}

}
