package com.bribetix.scene.frame.pattern.lockview;

/**
 * Callback for ad loading, called once the ad is loaded or with an error text on failure.
 */
public interface AdCallback{

	void onLoaded();

	void onError(String error);
}
