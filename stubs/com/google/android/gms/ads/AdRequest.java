// Stand-in for the Google Mobile Ads SDK class of this name, which no registry here serves;
// no ad network is reached. Only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
