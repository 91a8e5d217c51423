/*
 * Copies resource ids from the generated R class into public static final int members and does
 * nothing else. The members come from two resource types: some are R.color ids and the rest are
 * R.string ids. The int alone does not say which lookup resolves it, so each member's source must
 * be checked on its line.
 */
package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class ColorIds {
    /**
     * This and the other R.string members are string resource ids, not color resource ids, even
     * though they sit in this holder.
     */
    public static final int advanced = R.string.advanced;
    public static final int arrowColor = R.string.arrowColor;
    public static final int beginner = R.string.beginner;
    /**
     * This is an R.color id, a color resource, unlike the R.string members around it.
     */
    public static final int bmiNormal = R.color.bmiNormal;
    public static final int bmiObese = R.color.bmiObese;
    public static final int bmiOverweight = R.color.bmiOverweight;
    public static final int bmiUnderweight = R.color.bmiUnderweight;
    public static final int borderColor = R.string.borderColor;
    public static final int disabledColor = R.string.disabledColor;
    public static final int disabledTextColor = R.string.disabledTextColor;
    /**
     * disabled_text_color and disabledTextColor are two separate R.string entries with distinct
     * ids, not aliases. Editing one in XML leaves the other unchanged.
     */
    public static final int disabled_text_color = R.string.disabled_text_color;
    public static final int eventCellAltColor = R.string.eventCellAltColor;
    public static final int eventCellColor = R.string.eventCellColor;
    public static final int intermediate = R.string.intermediate;
    public static final int neverPerformedText = R.color.neverPerformedText;
    public static final int otherMonthDayText = R.string.otherMonthDayText;
    public static final int outdatedDateText = R.color.outdatedDateText;
    public static final int personalBest = R.color.personalBest;
    public static final int pressedColor = R.string.pressedColor;
    public static final int recentDateText = R.color.recentDateText;
    /**
     * seriesColor1 to seriesColor5 are five separate string resource ids.
     */
    public static final int seriesColor1 = R.string.seriesColor1;
    public static final int seriesColor2 = R.string.seriesColor2;
    public static final int seriesColor3 = R.string.seriesColor3;
    public static final int seriesColor4 = R.string.seriesColor4;
    public static final int seriesColor5 = R.string.seriesColor5;
    public static final int setCurrent = R.color.setCurrent;
    public static final int setDefault = R.color.setDefault;
    public static final int setPending = R.color.setPending;
    public static final int todayText = R.string.todayText;
    public static final int trendLineColor = R.color.trendLineColor;
    public static final int triangleFill = R.color.triangleFill;
    public static final int weekdayHeaderText = R.string.weekdayHeaderText;
    public static final int weekdayText = R.string.weekdayText;
    public static final int weekendHeaderText = R.string.weekendHeaderText;
    public static final int weekendText = R.string.weekendText;
    public static final int t = R.color.t;
    public static final int p = R.color.p;
    public static final int u = R.color.u;
}
