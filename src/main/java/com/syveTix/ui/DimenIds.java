/*
 * Copies dimension resource ids from R.dimen into public static final int members, one per
 * dimension, with no methods. Only ids are held; no sizes are read here.
 */
package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class DimenIds {
    public static final int axisTitleTextSize = R.dimen.axisTitleTextSize;
    public static final int dayTextSize = R.dimen.dayTextSize;
    public static final int defaultSummarySize = R.dimen.defaultSummarySize;
    /**
     * defaultSummarySize and defaultSummaryTextSize are distinct R.dimen entries, as are
     * defaultTitleSize and defaultTitleTextSize.
     */
    public static final int defaultSummaryTextSize = R.dimen.defaultSummaryTextSize;
    public static final int defaultTitleSize = R.dimen.defaultTitleSize;
    public static final int defaultTitleTextSize = R.dimen.defaultTitleTextSize;
    public static final int drop_number_text_size = R.dimen.drop_number_text_size;
    public static final int headerTextSize = R.dimen.headerTextSize;
    public static final int labelsTextSize = R.dimen.labelsTextSize;
    public static final int legendTextSize = R.dimen.legendTextSize;
    public static final int paddingBottom = R.dimen.paddingBottom;
    public static final int paddingLeft = R.dimen.paddingLeft;
    public static final int paddingRight = R.dimen.paddingRight;
    public static final int paddingTop = R.dimen.paddingTop;
    public static final int pointSize = R.dimen.pointSize;
    /**
     * setNumberTextSize and set_number_text_size are two different dimensions with separate ids,
     * so changing one in XML leaves the other as it was.
     */
    public static final int setNumberTextSize = R.dimen.setNumberTextSize;
    public static final int set_number_text_size = R.dimen.set_number_text_size;
    public static final int summary_text_size = R.dimen.summary_text_size;
    public static final int title_text_size = R.dimen.title_text_size;
}
