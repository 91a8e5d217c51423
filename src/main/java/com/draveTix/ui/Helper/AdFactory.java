package com.draveTix.ui.Helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import com.crittercism.app.Crittercism;
import com.syveTix.businessLogic.UserProfile;

import java.security.SecureRandom;
import java.util.ArrayList;

import org.apache.commons.math.fraction.BigFraction;

/**
 * Picks an ad network by weighted chance, then falls back through the remaining networks in enum
 * order when one fails to load.
 */
public class AdFactory {

	/* list of precedence of ads to be viewed for here */
	public static enum AdHeirachy {
		/**
		 * Order matters. Exclusions are stored as ordinals, fallbacks follow this order, and the
		 * last entry is the default. The percentages sum to 100. SyveTix has a zero share, so
		 * it is reached only by the top random value or by fallback.
		 */
		MobFox(40,MobFoxViewer.class),
		MillenialMedia(40,MillenialMediaViewer.class),
		AdMob(20,AdMobViewer.class),
		SyveTix(0,SyveTixViewer.class);
		
		private int percentageOfTimeToDisplay;
		private Class adClass;
		AdHeirachy(int percentageOfTimeToDisplay, Class adClass){
			this.percentageOfTimeToDisplay = percentageOfTimeToDisplay;
			this.adClass = adClass;
		}
		public final int getPercentageOfTimeToDisplay() {
			return percentageOfTimeToDisplay;
		}
		public final Class getAdClass() {
			return adClass;
		}
		
	}
	
	public static final int BANNER_AD_HEIGHT = 50;
	public static final int BANNER_AD_WIDTH = 320;
	public static final int IAB_LEADERBOARD_HEIGHT = 90;
	public static final int IAB_LEADERBOARD_WIDTH = 728;
	public static final int MED_BANNER_HEIGHT = 60;
	public static final int MED_BANNER_WIDTH = 480;
	
	/**
	 * Returns the widest of the three formats whose dp width fits the screen. getAdHeight tests
	 * the same widths so that width and height always belong to one format.
	 */
	public static int getAdWidth(Context c)
	{
	      int width = BANNER_AD_WIDTH;
	      if(SpecificUtility.canAdFit(IAB_LEADERBOARD_WIDTH, c))
	             width = IAB_LEADERBOARD_WIDTH;
	      else if(SpecificUtility.canAdFit(MED_BANNER_WIDTH, c))
	             width = MED_BANNER_WIDTH;
	      return width;
	}
	public static int getAdHeight(Context c)
	{
	      int height = BANNER_AD_HEIGHT;
	      if(SpecificUtility.canAdFit(IAB_LEADERBOARD_WIDTH, c))
	             height = IAB_LEADERBOARD_HEIGHT;
	      else if(SpecificUtility.canAdFit(MED_BANNER_WIDTH, c))
	             height = MED_BANNER_HEIGHT;
	      return height;
	}
	
	private static int getIndexOfAdViewerToDisplay(ArrayList exculudedIndexsTemp) {
		int currentBottomPercentage = 0;
		AdHeirachy[] adHeirachysArray = AdHeirachy.values();
		// When exclusions exist, the weights are ignored and the first non-excluded ordinal is
		// returned. If every ordinal is excluded, control reaches the final return and picks the
		// last entry.
		if (exculudedIndexsTemp != null && exculudedIndexsTemp.size() > 0){
			for (int index=0;index < adHeirachysArray.length; index++){
				if (!exculudedIndexsTemp.contains(index))
					return index;
			}
		} else {		
			SecureRandom randomNumberGenerator = new SecureRandom();		
			int randomNumber = randomNumberGenerator.nextInt(SpecificConstants.MAX_RANDOM_ADVIEWER);
	
			// nextInt(1001) gives 0..1000, and dividing by 1000 spans 0.0 to 1.0 inclusive. For
			// example, 450 becomes 45.0, which falls in MillenialMedia's [40,80). Only 1000
			// becomes 100.0, which matches no interval and reaches the final return.
			double randomNumberTemp = new BigFraction(randomNumber,SpecificConstants.MAX_RANDOM_ADVIEWER-1).doubleValue();
	
			double currentRandomNumberPercentage = (randomNumberTemp) * 100.0;
			for (int index=0;index < adHeirachysArray.length; index++){
				int intervalSize = adHeirachysArray[index].getPercentageOfTimeToDisplay();
				if (currentRandomNumberPercentage >= currentBottomPercentage && currentRandomNumberPercentage < (currentBottomPercentage + intervalSize)){
					return index;
				}
				currentBottomPercentage += intervalSize;
			}
		}
		return adHeirachysArray.length-1;
	}
	
	/**
	 * Does nothing once the activity is finishing. A failed load adds its ordinal to the shared
	 * exclusion list, which is the caller's own list if one was passed, and retries through the
	 * handler. SyveTixViewer always succeeds, which ends the chain.
	 */
	public static void displayAd(final Activity context,final FrameLayout adLayout,ArrayList exculudedIndexsTemp,final Handler handler,final UserProfile user){
		
		if (!context.isFinishing()) {
			final ArrayList excludedIndexs = exculudedIndexsTemp == null ? new ArrayList():exculudedIndexsTemp;
			final int indexOfAdViewerToDisplay = getIndexOfAdViewerToDisplay(excludedIndexs);
			
			Class adViewerClass = AdHeirachy.values()[indexOfAdViewerToDisplay].getAdClass();
			try {
				// Every viewer needs a public constructor with exactly these four parameters. A
				// reflection failure is logged, and then neither an ad nor a retry follows.
				AdViewer viewer = (AdViewer) adViewerClass.getConstructor(Activity.class, FrameLayout.class, AdLoadedListener.class, UserProfile.class).newInstance(context,
						adLayout,
						new AdLoadedListener() {
					
							@Override
							public void onAdLoaded(boolean succeeded) {
								if (!succeeded){
									excludedIndexs.add(indexOfAdViewerToDisplay);
									handler.post(new Runnable() {
										
										@Override
										public void run() {
											AdFactory.displayAd(context,adLayout,excludedIndexs,handler,user);
										}
									});
								}
							}
					
						},
						user
				 );
				viewer.displayAd();
			} catch (Exception e){
				Crittercism.logHandledException(e);
			}
		}
		
	}
	

}
