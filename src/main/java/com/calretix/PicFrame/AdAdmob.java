package com.calretix.PicFrame;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Banner, interstitial and consent through the ads and consent SDKs.
 */
public class AdAdmob {

	/**
	 * Whether the consent SDK requires a privacy options entry. Frames shows its privacy menu item
	 * from it.
	 */
	public static boolean privacy_menu_visiable = false;

	private static final String interstitial_id = "ca-app-pub-0000000000000000/0000000000";
	private static InterstitialAd interstitialAd;
	private static ConsentInformation consentInformation;

	public static void initAdmob(Activity activity) {
		MobileAds.initialize(activity);
	}

	/**
	 * Puts a banner for the unit id into the screen's adLayout and requests an ad for it.
	 */
	public static AdView loadBanner(Activity activity, String bannerId) {
		AdView adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(bannerId);
		LinearLayout adLayout = (LinearLayout) activity.findViewById(R.id.adLayout);
		if (adLayout != null) adLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}

	public static void adPause(AdView adView) {
		if (adView != null) adView.pause();
	}

	public static void adResume(AdView adView) {
		if (adView != null) adView.resume();
	}

	public static void adDestroy(AdView adView) {
		if (adView != null) adView.destroy();
	}

	/**
	 * Loads an interstitial and keeps it for showInterstitial.
	 */
	public static void insertAd(Activity activity) {
		InterstitialAd.load(activity, interstitial_id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitialAd = ad;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				interstitialAd = null;
			}
		});
	}

	/**
	 * Shows the kept interstitial and opens the next page when it closes, or at once when none is
	 * loaded.
	 */
	public static void showInterstitial(Activity activity, MyDBHelper dbHelper) {
		if (interstitialAd == null) {
			Frames.mThis.goNextPage();
			return;
		}
		interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				interstitialAd = null;
				Frames.mThis.goNextPage();
			}
		});
		interstitialAd.show(activity);
	}

	/**
	 * Updates the consent state, shows the consent form where it is required, then lets Frames
	 * load its banner.
	 */
	public static void AdPrivacy(Activity activity) {
		consentInformation = UserMessagingPlatform.getConsentInformation(activity);
		consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
				() -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> afterConsent()),
				formError -> afterConsent());
	}

	private static void afterConsent() {
		privacy_menu_visiable = consentInformation.getPrivacyOptionsRequirementStatus()
				== ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
		Frames.mThis.afterLoadBanner();
	}

	public static boolean canRequestAds() {
		return consentInformation != null && consentInformation.canRequestAds();
	}

	public static void presentForm(Activity activity) {
		UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> { });
	}
}
