// Stand-in for com.facebook.ads.Ad (Facebook Audience Network SDK, not here), for running the
// project here: what every ad passes to its listener.
package com.facebook.ads;

public interface Ad {
	String getPlacementId();
}
