/*
 * Runs the app under Robolectric: it launches MainActivity, follows the intent that it starts into
 * book for chapter 1, then works the screen through clicks, spinner selections and synthetic
 * two-finger touches. Each test calls open first, which stores the activity in the shared screen
 * field used by every helper. After each action the helpers drain the main looper, so posted work
 * such as the stub ads' load reports runs before the assertions. The assertions cover the picture
 * list and its bounds, sharing, the ad dialog, and the zoom limits.
 */
package com.renrilin.urdulatefay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renrilin.urdulatifay.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookTest {
	/**
	 * Set by open; null until a test calls it.
	 */
	private book screen;

	/** Launches the app as Android does and opens the screen its launcher starts. */
	private void open() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(book.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("chap", 0));
		screen = Robolectric.buildActivity(book.class, started).setup().get();
		// Drains work that the launch posted, such as a banner load report, so each test starts
		// from a settled screen.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(int button) {
		screen.findViewById(button).performClick();
		idle();
	}

	/** Asserts the picture shown and the spinner's selection. */
	private void showing(int picture, int position) {
		ImageView image = screen.findViewById(R.id.imageView1);
		// Robolectric records the resource a drawable was inflated from, which identifies the
		// picture without comparing bitmaps.
		assertEquals(picture, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(position, ((Spinner) screen.findViewById(R.id.spinner1)).getSelectedItemPosition());
	}

	@Test
	public void start() {
		open();
		Spinner spinner = screen.findViewById(R.id.spinner1);
		// The spinner holds one entry per picture, 73 in all; entry n shows cert at n + 1, so
		// position 40 shows cert041.
		assertEquals(73, spinner.getCount());
		assertEquals("Meme #1 ", spinner.getSelectedItem());
		showing(R.drawable.cert001, 0);
	}

	@Test
	public void browse() {
		open();
		Spinner spinner = screen.findViewById(R.id.spinner1);
		spinner.setSelection(40);
		idle();
		showing(R.drawable.cert041, 40);
		press(R.id.next);
		showing(R.drawable.cert042, 41);
		press(R.id.back);
		showing(R.drawable.cert041, 40);

		// At the last entry, next keeps position 72 and its picture; likewise back at entry 0
		// stays put.
		spinner.setSelection(72);
		idle();
		press(R.id.next);
		showing(R.drawable.cert073, 72);
		spinner.setSelection(0);
		idle();
		press(R.id.back);
		showing(R.drawable.cert001, 0);
	}

	@Test
	public void share() {
		open();
		press(R.id.next);
		press(R.id.share);
		File saved = new File(Environment.getExternalStorageDirectory(), "pic_jokes/pic_jokes.png");
		// Share first writes the shown picture to the external storage directory, so the file must
		// exist and be non-empty.
		assertTrue(saved.length() > 0);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Storage where the picture can't be written: nothing is shared.
		ShadowEnvironment.setExternalStorageDirectory(saved.toPath());
		// The storage path now names the earlier file itself, so the pic_jokes folder can't be
		// created under it.
		press(R.id.share);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void ads() {
		open();
		LinearLayout row = screen.findViewById(R.id.Row3);
		((AdView) row.getChildAt(0)).loadAd(new AdRequest.Builder().build());
		idle();
		// After the load report runs, the row still holds only the banner.
		assertEquals(1, row.getChildCount());
		// Four presses bring no dialog; the fifth shows the interstitial, and the later back
		// presses add no further dialog.
		for (int i = 0; i < 4; i++) {
			press(R.id.next);
		}
		assertNull(ShadowDialog.getLatestDialog());
		press(R.id.next);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		press(R.id.back);
		press(R.id.back);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void zoom() {
		open();
		ImageView image = screen.findViewById(R.id.imageView1);
		Drawable picture = image.getDrawable();
		// Width of the picture fitted inside the view keeping its aspect ratio: the smaller of the
		// two axis scales times the intrinsic width.
		float fitted = Math.min((float) image.getWidth() / picture.getIntrinsicWidth(),
				(float) image.getHeight() / picture.getIntrinsicHeight()) * picture.getIntrinsicWidth();
		assertEquals(fitted, width(image), 0.5f);
		// Spans 100 to 120 zoom by 1.2; 10 to 1000 asks for 100 and is held at the cap the test
		// expects, 3.5 times fitted; 1000 to 10 falls back to the fitted minimum.
		pinch(image, 100, 120);
		assertTrue(width(image) > fitted * 1.1f && width(image) < fitted * 1.3f);
		pinch(image, 10, 1000);
		assertEquals(fitted * 3.5f, width(image), 0.5f);
		pinch(image, 1000, 10);
		assertEquals(fitted, width(image), 0.5f);
	}

	private static float width(ImageView image) {
		Drawable picture = image.getDrawable();
		RectF shown = new RectF(0, 0, picture.getIntrinsicWidth(), picture.getIntrinsicHeight());
		// Mapping the intrinsic bounds through the view's image matrix gives the picture's drawn
		// size.
		image.getImageMatrix().mapRect(shown);
		return shown.width();
	}

	/** Two fingers about the view's centre, from one span apart to another. */
	private static void pinch(View view, float from, float to) {
		// Puts pointer index 1 into the action, so the pointer down and up events refer to the
		// second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, view, from));
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | second, 2, view, from));
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, view, to));
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | second, 2, view, to));
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, view, to));
		idle();
	}

	private static MotionEvent fingers(int action, int count, View view, float span) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Fingers sit at centre minus and plus half the span, so their distance is exactly
			// span; e.g. span 100 on a 400-wide view gives x 150 and 250.
			coords[i].x = view.getWidth() / 2f + (i - 0.5f) * span;
			coords[i].y = view.getHeight() / 2f;
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
