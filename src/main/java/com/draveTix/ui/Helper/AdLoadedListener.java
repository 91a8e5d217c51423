/*
 * Each ad viewer reports through this whether its ad loaded.
 */
package com.draveTix.ui.Helper;

public interface AdLoadedListener {
	public void onAdLoaded(boolean succeeded);
}
