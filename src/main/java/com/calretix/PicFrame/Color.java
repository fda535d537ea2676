/*
 * Shows a colour picker page in a WebView and hands the chosen colour back to the frame editor.
 * After the asset page first finishes loading, generated markup is written into it, and the page
 * then calls setColor or setCancel through the object registered as "android". These calls store
 * the colour in shared Common fields and post to main-looper handlers. The handlers recolour the
 * editor's layouts on the UI thread and close the activity.
 */
package com.calretix.PicFrame;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;

public class Color extends Activity {

	public static 	Color 	mThis;
	public static 	WebView 	webView;
	
	private           AdView            adMobView                   = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color);
		mThis	= this;
		
		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebViewClient(new HelloWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWillNotCacheDrawing(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		// A colour value of 0 is fully transparent ARGB, so whatever lies behind the WebView shows
		// through the page.
		webView.setBackgroundColor(0);

		//웹브라우저 콜백 만들기
		final class JavaScriptExtention{
			@JavascriptInterface
			public void setColor(String strColor){ //웹브라우저에서 호출할 함수. 겉으로 노출된다.

				// Any '#' is stripped and exactly one is put back, so "ff0000" and "#ff0000" both
				// become "#ff0000".
				Common.nBgColor = Common.converToDecimalFromHex("#" + strColor.replaceAll("#", ""));
				Common.BgColor  = "#" + strColor.replaceAll("#", "");

				// Bridge methods do not run on the UI thread, so the view changes are posted to
				// the main-looper handler instead of being made here.
				Message msg = setColor.obtainMessage();
				setColor.sendMessage(msg);
			}
			
			@JavascriptInterface
			public void setCancel(){ //웹브라우저에서 호출할 함수. 겉으로 노출된다.
				Message msg = setCancel.obtainMessage();
				setCancel.sendMessage(msg);	
				
			}			
		}

		webView.addJavascriptInterface(new JavaScriptExtention(), "android");
		goUrl();		
		
	}

	final Handler setColor = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {

			// Colours the editor that opened this screen. Each zLayoutList entry is used as an
			// index into linearLayout.
			for (int i = 0; i < FrameEditor.current.zLayoutList.size(); i++) {
				FrameEditor.current.linearLayout.get(FrameEditor.current.zLayoutList.get(i)).setBackgroundColor(Common.nBgColor);			
			}

			finish();
		}
	};

	final Handler setCancel = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
	};	

	@Override
	public void onDestroy() {
		if( adMobView != null ) {
			adMobView.destroy();
		}		
		super.onDestroy();
	}	

	/**
	 * This uses the static webView, so it works only after onCreate has assigned it.
	 */
	public static void goUrl() {   
		webView.loadUrl("file:///android_asset/a.html");      

	}

	class HelloWebViewClient extends WebViewClient {

		private boolean isPageFinished = false;    

		@Override
		public void onPageFinished(WebView view, String url) {   
			
			super.onPageFinished(view, url);

			// The flag limits the write to the first load finish, so a later onPageFinished on
			// this client does not write the markup again.
			if(! isPageFinished ){

				String a = "javascript:" + "document.write(\""+ ColorH.getH() + "\")"; 

				webView.loadUrl(a);

				isPageFinished = true;
			}


		}
	}


}
