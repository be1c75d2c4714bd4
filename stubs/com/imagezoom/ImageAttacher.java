/*
 * Replacement for the com.imagezoom library (not served here), written for this project from book's
 * calls: pinch zoom of an ImageView's picture, within MIN_ZOOM to MAX_ZOOM times its fitted size, and
 * taps on the picture.
 */
package com.imagezoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ImageAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {
	public static float MAX_ZOOM = 3f;
	public static float MIN_ZOOM = 1f;

	public interface OnMatrixChangedListener {
		void onMatrixChanged(RectF rect);
	}

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView view;
	private final GestureDetector taps;
	/** The user's zoom, in view coordinates, on top of the picture fitted and centred in the view. */
	private final Matrix zoom = new Matrix();
	private final Matrix shown = new Matrix();
	private final RectF picture = new RectF();
	private float span;
	private OnMatrixChangedListener matrixListener;
	private OnPhotoTapListener photoTapListener;

	public ImageAttacher(ImageView imageView) {
		view = imageView;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setOnTouchListener(this);
		// The picture and the view's size change without a word to this class: follow them each frame.
		view.getViewTreeObserver().addOnPreDrawListener(this);
		taps = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (photoTapListener != null && picture.contains(e.getX(), e.getY())) {
					photoTapListener.onPhotoTap(view, (e.getX() - picture.left) / picture.width(),
							(e.getY() - picture.top) / picture.height());
				}
				return true;
			}
		});
	}

	public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
		matrixListener = listener;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		taps.onTouchEvent(e);
		if (e.getPointerCount() < 2 || e.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			span = 0;
			return true;
		}
		float next = (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
		if (span > 0 && next > 0) {
			float[] values = new float[9];
			zoom.getValues(values);
			float now = values[Matrix.MSCALE_X];
			float factor = Math.max(MIN_ZOOM / now, Math.min(MAX_ZOOM / now, next / span));
			zoom.postScale(factor, factor, (e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
			show();
		}
		span = next;
		return true;
	}

	@Override
	public boolean onPreDraw() {
		show();
		return true;
	}

	/** Shows the picture fitted, centred and zoomed, keeping it in the view. */
	private void show() {
		Drawable d = view.getDrawable();
		int width = view.getWidth(), height = view.getHeight();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || width == 0 || height == 0) {
			return;
		}
		picture.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		shown.setRectToRect(picture, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
		shown.postConcat(zoom);
		shown.mapRect(picture);
		float dx = inside(picture.left, picture.right, width), dy = inside(picture.top, picture.bottom, height);
		zoom.postTranslate(dx, dy);
		shown.postTranslate(dx, dy);
		picture.offset(dx, dy);
		if (!shown.equals(view.getImageMatrix())) {
			view.setImageMatrix(shown);
			if (matrixListener != null) {
				matrixListener.onMatrixChanged(new RectF(picture));
			}
		}
	}

	/** How far to move a side from start to end so that it is centred in size, or leaves no gap at an edge. */
	private static float inside(float start, float end, int size) {
		if (end - start <= size) {
			return (size - start - end) / 2;
		}
		return start > 0 ? -start : end < size ? size - end : 0;
	}
}
