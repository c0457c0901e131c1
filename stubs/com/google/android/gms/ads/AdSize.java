// Stand-in for the Mobile Ads SDK's ad size, which no registry here serves.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * This carries no dimensions, while the SDK's BANNER is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
