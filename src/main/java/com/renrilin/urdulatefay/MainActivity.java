package com.renrilin.urdulatefay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The launcher: opens book on chapter 1, the only chapter it fills, and leaves. */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, book.class).putExtra("chap", 1));
		finish();
	}
}
