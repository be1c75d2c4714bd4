/*
 * Shows 73 bundled images one at a time in a full-screen activity. The user picks an image from a
 * spinner, steps through with Next and Back, zooms it by pinching, or shares a snapshot through a
 * chooser. The shared field index ties these together: the spinner listener and each Next or Back
 * move change it, show the matching image and select the matching spinner row. The image set and
 * spinner labels are loaded only when the intent extra "chap" is 1. A banner ad is added to a
 * layout row once it loads and follows the activity lifecycle, while an interstitial is requested
 * every fifth counted Next or Back press.
 */
package com.renrilin.urdulatefay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.renrilin.urdulatifay.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.imagezoom.ImageAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class book extends Activity {
	private AdView adView;
	private InterstitialAd interstitial;
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Builds a new interstitial on each call, replacing the previous field value, starts a load,
	 * and shows the ad from onAdLoaded, so it appears only after loading succeeds; a failed load
	 * is silently ignored.
	 */
	public void display_fullscreen(){
		
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest2);
        interstitial.setAdListener(new AdListener() {

			
			public void onAdLoaded() {
				interstitial.show();
				}	
				
				
				
			public void onAdFailedToLoad(int errorcode) {
			}
        });
			}
	
    /**
     * Current 0-based position into pics and labels1; it is kept in step with the spinner
     * selection.
     */
    int index;
    Spinner spin_01;
    /**
     * Read from the "chap" extra in onCreate; only the value 1 fills pics and the spinner adapter.
     */
    int chapter_num;
    /**
     * No shown code assigns this field, so it keeps the int default 0 and the first image
     * displayed is pics[0].
     */
    int position;
    ImageView image01;
    Button next;
    Button share;
    /**
     * One spinner label per image, in the same order as pics1, so choosing row i shows pics1[i].
     */
    String [] labels1 = {"Meme #1 ","Meme #2 ","Meme #3 ","Meme #4 ","Meme #5 ","Meme #6 ","Meme #7 ","Meme #8 ","Meme #9 ","Meme #10 ","Meme #11 ","Meme #12 ","Meme #13 ","Meme #14 ","Meme #15 ","Meme #16 ","Meme #17 ","Meme #18 ","Meme #19 ","Meme #20 ","Meme #21 ","Meme #22 ","Meme #23 ","Meme #24 ","Meme #25 ","Meme #26 ","Meme #27 ","Meme #28 ","Meme #29 ","Meme #30 ","Meme #31 ","Meme #32 ","Meme #33 ","Meme #34 ","Meme #35 ","Meme #36 ","Meme #37 ","Meme #38 ","Meme #39 ","Meme #40 ","Meme #41 ","Meme #42 ","Meme #43 ","Meme #44 ","Meme #45 ","Meme #46 ","Meme #47 ","Meme #48 ","Meme #49 ","Meme #50 ","Meme #51 ","Meme #52 ","Meme #53 ","Meme #54 ","Meme #55 ","Meme #56 ","Meme #57 ","Meme #58 ","Meme #59 ","Meme #60 ","Meme #61 ","Meme #62 ","Meme #63 ","Meme #64 ","Meme #65 ","Meme #66 ","Meme #67 ","Meme #68","Meme #69","Meme #70","Meme #71","Meme #72","Meme #73"};
  /**
   * The active image set, assigned from pics1 only when chapter_num is 1.
   */
  Integer[] pics;
  Integer[] pics1 = {R.drawable.cert001,R.drawable.cert002,R.drawable.cert003,R.drawable.cert004,R.drawable.cert005,R.drawable.cert006,R.drawable.cert007,R.drawable.cert008,R.drawable.cert009,R.drawable.cert010,R.drawable.cert011,R.drawable.cert012,R.drawable.cert013,R.drawable.cert014,R.drawable.cert015,R.drawable.cert016,R.drawable.cert017,R.drawable.cert018,R.drawable.cert019,R.drawable.cert020,R.drawable.cert021,R.drawable.cert022,R.drawable.cert023,R.drawable.cert024,R.drawable.cert025,R.drawable.cert026,R.drawable.cert027,R.drawable.cert028,R.drawable.cert029,R.drawable.cert030,R.drawable.cert031,R.drawable.cert032,R.drawable.cert033,R.drawable.cert034,R.drawable.cert035,R.drawable.cert036,R.drawable.cert037,R.drawable.cert038,R.drawable.cert039,R.drawable.cert040,R.drawable.cert041,R.drawable.cert042,R.drawable.cert043,R.drawable.cert044,R.drawable.cert045,R.drawable.cert046,R.drawable.cert047,R.drawable.cert048,R.drawable.cert049,R.drawable.cert050,R.drawable.cert051,R.drawable.cert052,R.drawable.cert053,R.drawable.cert054,R.drawable.cert055,R.drawable.cert056,R.drawable.cert057,R.drawable.cert058,R.drawable.cert059,R.drawable.cert060,R.drawable.cert061,R.drawable.cert062,R.drawable.cert063,R.drawable.cert064,R.drawable.cert065,R.drawable.cert066,R.drawable.cert067,R.drawable.cert068,R.drawable.cert069,R.drawable.cert070,R.drawable.cert071,R.drawable.cert072,R.drawable.cert073}; 
		
	 Intent implicitIntent;
    @Override
	protected void onCreate(Bundle savedInstanceState) {

    	// Window features must be requested before content is set, which is why this call comes
    	// ahead of setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.book);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.book);
		index=position;
		// The banner is built in code, and its listener adds it to the Row3 layout only once an ad
		// has loaded; the getParent check stops a reload from adding the same view twice, which
		// Android rejects.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
    	adView.setAdUnitId(BANNER_AD_UNIT_ID);
    	AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
		public void onAdLoaded() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.Row3);
		if (adView.getParent() == null) layout.addView(adView);
		
	 	}});
		// The launching intent must carry extras; getInt returns 0 when "chap" is absent.
		chapter_num=getIntent().getExtras().getInt("chap");
			if (chapter_num==1){
			pics = pics1;
	        spin_01=(Spinner) findViewById(R.id.spinner1);
	        ArrayAdapter<String> spinnerlengthArrayAdapter = new ArrayAdapter<String>(this
		          ,android.R.layout.simple_spinner_dropdown_item 
		          ,labels1);
	        spin_01.setAdapter(spinnerlengthArrayAdapter);
			 }
		image01=(ImageView)findViewById(R.id.imageView1);
	    // With index at 0, this decodes and shows the first image before any spinner or button
	    // event.
	    Bitmap bm = BitmapFactory.decodeResource(getResources(), pics[index]);
	 	image01.setImageBitmap(bm);
	 	// Attaches pinch zoom to the image view.
	 	usingSimpleImage(image01);
	    implicitIntent = new Intent(getApplicationContext(), book.class);
	 	spin_01=(Spinner) findViewById(R.id.spinner1);
	 	// Choosing a row moves index to that row and shows its image; setSelection calls from Next
	 	// and Back also land here whenever they change the position.
	 	spin_01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	 		 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {     
		            // Get select item
	 			index = position;
	 			
		            image01.setImageResource(pics[index]);
		          spin_01.setSelection(index);
		            String sp= parent.getItemAtPosition(position).toString();
		            if (sp.equals("Add new category"))
		            {
		            }

		        }

		        public void onNothingSelected(AdapterView<?> parent) {
		        }
		    });
	 	
	 	
	 	next = (Button)findViewById(R.id.next);
	 	// Moves forward one image. From index 71, a press shows pics[72] and selects row 72;
	 	// pressing again at 72 leaves both unchanged.
	 	next.setOnClickListener(new View.OnClickListener ()
	    {
	    @Override
		public void onClick(View v) {
	    	count++;
	    	// count starts at 0 and grows here and on each step Back, so the interstitial shows on
	    	// every 5th such press.
	    	if((count%5)==0){
	    		display_fullscreen();
	    	}
	    	// This local lookup returns the same spinner view held in the field spin_01.
	    	Spinner spin_01;
	    	spin_01=(Spinner) findViewById(R.id.spinner1);
	    	if(chapter_num==1){
	    		
				// pics1 and labels1 each hold 73 entries, indices 0 to 72, so Next stops at 72
				// and only re-sets the selection there.
				if (index<72){
					index++; 
					image01.setImageResource(pics[index]);
					spin_01.setSelection(index);}
					else {
						spin_01.setSelection(index);
					}
				
		    }else {spin_01.setSelection(index);}
	    	
	    }
	    });
	   
	 	
	 	back = (Button)findViewById(R.id.back);
	 	// Moves back one image, but only when index > 0. Only presses that actually move are
	 	// counted, so at index 0 a press neither changes the image nor counts toward the
	 	// interstitial.
	 	back.setOnClickListener(new View.OnClickListener()
	     {
	     @Override
		 public void onClick(View v) {
	    	 Spinner spin_01;
	    	 spin_01=(Spinner) findViewById(R.id.spinner1);
	    	 if((index>0))
	    	 {         index--;count++;if((count%5)==0){
	    		display_fullscreen();
	    	 }
	    	image01.setImageResource(pics[index]);         
	         spin_01.setSelection(index);
	     }else {spin_01.setSelection(index);}
	     	
	     }
	     });
	 	
	 	share = (Button)findViewById(R.id.share);
	 	share.setOnClickListener(new View.OnClickListener()
		 {
		 @SuppressWarnings("deprecation")
		@Override
		 public void onClick(View v) {
			// Captures the view as currently drawn through its drawing cache, so a zoomed or
			// panned image is shared exactly as it is seen on screen.
			View view = findViewById(R.id.imageView1);
			view.buildDrawingCache();
			view.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
			File dir = new File(Environment.getExternalStorageDirectory()+"/pic_jokes");
			
			if (!dir.exists())
			{
			dir.mkdirs();
			dir.mkdir();
			}
			// Every share uses this one fixed path; an existing file is deleted and recreated, so
			// each share overwrites the last snapshot.
			File imageFile = new File(Environment.getExternalStorageDirectory()+"/pic_jokes/pic_jokes.png");
		
			if (!(imageFile.exists())){
			try {
				imageFile.createNewFile();
			} catch (IOException e) {e.printStackTrace();}}
			else{
			imageFile.delete();
			try {
				imageFile.createNewFile();
			} catch (IOException e) {e.printStackTrace();}
			}
			// When the stream cannot be opened, the handler returns before any sharing intent is
			// started.
			FileOutputStream ostream = null;
			try {
				ostream = new FileOutputStream(imageFile);
			} catch (FileNotFoundException e) {e.printStackTrace();
			return;
			}
			// Writes the snapshot at quality 80 of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
			try {
				ostream.close();
			} catch (IOException e) {e.printStackTrace();}
			// Releases the cached drawing once the snapshot has been written.
			view.invalidate();
			view.destroyDrawingCache();
					// Offers the written image to any app that accepts an image stream, through a
					// chooser.
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("image/*");
					// This URI names the same file written above.
					Uri screenshotUri = Uri.fromFile(imageFile);
					sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
		 }
	 	});
    }
    
      
    /**
     * Wraps the view in a zoom attacher. MAX_ZOOM and MIN_ZOOM are static, so the limits of 1x to
     * 3.5x apply to every ImageAttacher, not only this one.
     */
    public void usingSimpleImage(ImageView imageView) {
		ImageAttacher mAttacher;

		mAttacher = new ImageAttacher(imageView);
		

		// Lets set listener for matrix changes.
        ImageAttacher.MAX_ZOOM = 3.5f;
        ImageAttacher.MIN_ZOOM = 1;
		MatrixChangeListener mMaListener = new MatrixChangeListener();
		mAttacher.setOnMatrixChangeListener(mMaListener);
		
		PhotoTapListener mPhotoTap= new PhotoTapListener();
		mAttacher.setOnPhotoTapListener(mPhotoTap);
	}
	
    /**
     * Tap callback with an empty body, so taps on the image have no effect.
     */
    private class PhotoTapListener implements ImageAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
		}
    	
    }
    
    /**
     * Matrix-change callback with an empty body, so zoom and pan changes are not tracked here.
     */
    private class MatrixChangeListener implements ImageAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
		}
    	
    }
    
    /**
     * Resumes the banner that onPause paused.
     */
    @Override
    public void onResume() {
      super.onResume();
      if (adView != null) {
        adView.resume();
      }
    }

    @Override
    public void onPause() {
      // The banner is paused before the superclass call, while the activity is still in its
      // resumed state.
      if (adView != null) {
        adView.pause();
      }
      super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
      // Destroys the banner before the activity is torn down so it releases its resources.
      if (adView != null) {
        adView.destroy();
      
      }
      super.onDestroy();
    }
    /**
     * Counts Next presses and steps Back; drives the interstitial every fifth press.
     */
    int count=0;
	/**
	 * Assigned in onCreate and wired to the step-back handler.
	 */
	Button back;

}
