// Stand-in for the Google Mobile Ads SDK class of this name, which no registry here serves;
// no ad network is reached. Only the members the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
