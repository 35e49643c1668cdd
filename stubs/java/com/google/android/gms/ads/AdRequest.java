/*
 * Stand-in for the ad library's AdRequest and its Builder: an empty request that AdView's
 * stand-in accepts.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
