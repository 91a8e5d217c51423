/*
 * Holds the names of two custom permissions as string constants.
 */
package com.draveTix.ui;

public final class Manifest {

	public static final class permission {
		public static final String WRITE= "com.draveTix.ui.WRITE";
	    public static final String READ="com.draveTix.ui.READ";
	}
	
}
