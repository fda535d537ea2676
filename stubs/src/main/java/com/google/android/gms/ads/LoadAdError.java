// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what AdAdmob calls, reaching no network.
package com.google.android.gms.ads;

public class LoadAdError {
}
