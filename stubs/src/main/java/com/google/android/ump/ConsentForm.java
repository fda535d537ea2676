// Stand-in for the Google User Messaging Platform (consent) SDK, which no registry here serves: only what AdAdmob calls, reaching no network.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
