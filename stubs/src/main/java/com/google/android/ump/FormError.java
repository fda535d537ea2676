// Stand-in for the Google User Messaging Platform (consent) SDK, which no registry here serves: only what AdAdmob calls, reaching no network.
package com.google.android.ump;

public class FormError {
}
