/*
 * Lists the selectable frames and sends the user's choice on to the next screen. Each frame view's
 * tag is saved in the tag field before an interstitial is requested. goNextPage later reads that
 * tag and opens the Free screen for "free" or the Cont screen for anything else, passing the tag
 * as "frameID". The activity also hosts a popup menu and ties the banner to its pause, resume and
 * destroy callbacks.
 */
package com.calretix.PicFrame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

public class Frames extends Activity {

	ImageButton             b_close;
	ImageView               b_menu;

	public static Frames mThis;
	static MyDBHelper mDBHelper;	
	LinearLayout frameFree;
	public String tag ;
	ImageView imageViewAlert;

	private AdView adView;
	private String banner_id = "ca-app-pub-0000000000000000/0000000000";
	private boolean bannerLoaded = false; // 중복 방지

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cont_frames);
		mThis 	  = this;

		mDBHelper = new MyDBHelper(mThis,  MyDBHelper.dbNm, null, MyDBHelper.dbVer);
		mDBHelper.getWritableDatabase().close();		

		frameFree = (LinearLayout) findViewById(R.id.frameFree);
		frameFree.setOnClickListener(v -> frameFree());

		b_menu  = (ImageView) findViewById(R.id.b_menu);
		b_menu.setOnClickListener(v -> act_b_menu());

		b_close = (ImageButton) findViewById(R.id.b_close);
		b_close.setOnClickListener(view -> act_b_close());

		imageViewAlert = (ImageView) findViewById(R.id.imageViewAlert);		
		imageViewAlert.setOnClickListener(v -> act_imageViewAlert());		

		// 10이면 광고 INFO 미표시
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {			
			imageViewAlert.setVisibility(View.GONE);
		}	
		
		final Resources r           = getResources(); 

		if(Cont.mThis== null) {
			AdAdmob.insertAd(this);
		}

		// Frame views are found by the id names frame0, frame1 and so on, and the first missing
		// name ends the scan. With frame0 to frame11 present, the loop wires 12 listeners and
		// stops at i = 12, and any id after a gap is never wired.
		for(int i = 0 ; i < 100 ; i++){
			LinearLayout lln =     	(LinearLayout) findViewById(r.getIdentifier("frame" + i , "id", "com.calretix.PicFrame"));
			if(lln==null) {
				break;
			} else {
				lln.setOnClickListener(v -> {

					// The tag must be stored before showInterstitial is called, because goNextPage
					// reads this field to choose the next screen.
					tag = v.getTag().toString();
					AdAdmob.showInterstitial(mThis, mDBHelper);

				});
			}
		}

		AdAdmob.AdPrivacy(this);

		// 앱 평가
		CRate.checkRate(this);
		
	}



	private void frameFree() {
		
		// This follows the same order as the numbered frames: set the tag first, then request the
		// interstitial.
		tag = frameFree.getTag().toString();
		AdAdmob.showInterstitial(mThis, mDBHelper);
	}

	public void afterLoadBanner() {

		// bannerLoaded makes the banner load at most once per activity instance, and nothing is
		// loaded while ads may not be requested.
		if (bannerLoaded || !AdAdmob.canRequestAds()) return; // 조기 반환

		// SDK 초기화
		AdAdmob.initAdmob(this);
		// 배너 로드
		AdAdmob.insertAd(this);
		adView = AdAdmob.loadBanner(this, banner_id);
		bannerLoaded = true;
	}

	public void goNextPage() {

		if( "free".equals(tag)) {						
			// An existing instance of the target screen, found through its static mThis, is
			// finished first so that only the new one remains.
			if( Free.mThis  != null ) Free.mThis.finish();
			Intent intent = new Intent(mThis, Free.class);
			intent.putExtra("frameID", tag);
			startActivity(intent);  
		}else {
			if( Cont.mThis  != null ) Cont.mThis.finish();
			Intent intent = new Intent(mThis, Cont.class);
			intent.putExtra("frameID", tag);
			startActivity(intent);  
		}				
				
		this.finish();
	}

	private void act_b_close()
	{

		// When no Cont screen is recorded, closing is refused with a toast and this screen stays
		// open.
		if (Cont.mThis == null) {            	
			Toast.makeText(this, getResources().getString(R.string.s11), Toast.LENGTH_LONG).show();
			return;
		}		
		this.finish();			
	}

	private void act_imageViewAlert()
	{

	}
	
	private void act_b_menu()
	{

		PopupMenu popupMenu = new PopupMenu(Frames.this, b_menu);
		getMenuInflater().inflate(R.menu.activity_main, popupMenu.getMenu());

		// The privacy item's visibility is read from the AdAdmob flag each time, because a fresh
		// menu is inflated for every popup.
		popupMenu.getMenu().findItem(R.id.menu_app_privacy).setVisible(AdAdmob.privacy_menu_visiable);
		popupMenu.setOnMenuItemClickListener(item -> {
			clickMenu(item);
			// Returning true marks the menu click as handled.
			return true;
		});

		popupMenu.show();

	}

	// 광고 생명주기
	@Override
	public void onPause() { AdAdmob.adPause(adView); super.onPause(); }

	@Override
	public void onResume() { super.onResume(); AdAdmob.adResume(adView); }

	@Override
	public void onDestroy() { AdAdmob.adDestroy(adView); super.onDestroy(); }



	public void clickMenu(MenuItem item)
	{
		switch (item.getItemId())
		{           
			case R.id.menu_app_apps:
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
				startActivity(intent);
				break;
			}
			case R.id.menu_app_privacy: {
				AdAdmob.presentForm(this);
				break;
			}
			case R.id.menu_app_recommend:
			{
				Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) );
				// The shared text is the store listing address built from this app's package name.
				sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
				startActivity(Intent.createChooser(sendIntent, ""));
				break;
			}
           						
		}
	}

}
