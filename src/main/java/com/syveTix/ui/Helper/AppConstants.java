/*
 * Holds shared constants: unit conversion ratios as exact fractions, option lists for counts and
 * months, placeholder tokens, keys, codes and defaults, plus one helper that turns a
 * ComparisonOperator into its text symbol. Fields without final can be reassigned at runtime, and
 * any such change is seen by all code that reads them afterwards.
 */
package com.syveTix.ui.Helper;

import com.google.common.collect.ImmutableList;

import com.syveTix.ui.IntIds;

import org.apache.commons.math.fraction.Fraction;

public final class AppConstants {
	public static String[] digits = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" };
	/**
	 * 2205/1000 gives 2.205 pounds per kilogram, so 10 kg times this fraction is 22.05 lb.
	 */
	public final static Fraction POUNDS_PER_KG = new Fraction(2205, 1000);
	/**
	 * 254/100 is exactly 2.54 centimetres per inch.
	 */
	public final static Fraction CM_PER_INCH = new Fraction(254, 100);
	public final static Integer[] EXERCISE_COUNT_OPTIONS = new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
	public final static Integer[] MONTHS = new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	public final static CharSequence NUMBER_PLACEHOLDER = "[Number]";
	public final static Fraction NEGATIVE_ONE = new Fraction(-1, 1);
	public final static Fraction ZERO = new Fraction(0, 1);
	public final static Integer[] SET_COUNT_OPTIONS = new Integer[] { 1, 2, 3, 4, 5 };
	public static int precision = 2;
	public final static long[] DURATIONS = new long[] { 250, 300, 250, 300, 250, 300, 250, 300, 250 };
	public static float weightStep = 5.5f;
	/**
	 * Computed once at class load from weightStep: 5.5 * 10 = 55.0. Later changes to weightStep do
	 * not update it.
	 */
	public static float weightStepLarge = weightStep * 10;
	/**
	 * Refers to the same object as NEGATIVE_ONE, so the default value is -1.
	 */
	public final static Fraction defaultFraction = NEGATIVE_ONE;
	public final static String[] PERMISSIONS = new String[] { "publish_stream" };
	public final static String[] EMAIL_DOMAINS = new String[] { "@gmail", "@googlemail" };
	public final static CharSequence POSITION_TOKEN = "[Position]";
	/**
	 * Copied from IntIds when this class is initialized.
	 */
	public final static int firstIdValue = IntIds.firstIdValue;

	/**
	 * Maps each listed operator to its symbol, for example NOTEQUAL to "<>". Any other constant
	 * returns the empty string, and a null operator makes the switch throw NullPointerException.
	 */
	public static String toSymbol(ComparisonOperator operator) {
		String result = "";

		switch (operator) {
		case EQUAL:
			result = "=";
			break;

		case LESSTHAN:
			result = "<";
			break;

		case GREATERTHAN:
			result = ">";
			break;

		case LESSTHANOREQUAL:
			result = "<=";
			break;

		case GREATERTHANOREQUAL:
			result = ">=";
			break;

		case NOTEQUAL:
			result = "<>";
			break;

		default:
			break;
		}

		return result;
	}

	public final static CharSequence SPEED_PLACEHOLDER = "[Speed]";
	public final static CharSequence EMAIL_PLACEHOLDER = "[Email]";
	public final static ImmutableList SOME_INDICES = ImmutableList.of(0, 3);
	public final static Object DESCRIPTION_KEY = "description";
	static String titleKey = "Title";
	public final static CharSequence SUMMARY_PLACEHOLDER = "[Summary]";
	public final static Object SLASH = "/";
	/**
	 * Each entry is two comma-separated integers held as one string, so callers must split and
	 * parse them.
	 */
	public final static ImmutableList ID_PAIRS = ImmutableList.of("468,-1", "469,-1", "470,119", "471,119", "472,-1", "473,-1", "474,-1", "475,-1", "476,-1", "477,-1", "478,-1",
			"479,-1", "480,-1", "481,-1", "482,-1", "483,-1", "484,-1", "485,-1", "486,-1", "487,-1");
	protected final static ImmutableList SET_COUNTS = ImmutableList.of(30, 20, 10);
	public final static ImmutableList SELECTED_INDEXES = ImmutableList.of(1, 3, 4);
	public static String IMAGE_DIRECTORY = "/Android/data/com.syveTix/files/images/full/";
	public static String CHECKSUM = "PLACEHOLDER_KEY";
	public static String separator = ", ";
	public static int firstId = IntIds.firstId;
	public static int SCREEN_THEME = IntIds.secondId;
	public static int CURRENT_THEME = IntIds.thirdId;
	public static String CODE_PL = "PL";
	public static String CODE_S_L = "S_L";
	public static String CODE_S_Q = "S_Q";
	public static String CODE_S_Q_S = "S_Q_S";
	public static int NO_VALUE = -1;
	public static int DEFAULT_LIMIT = 1000;
	public static int DEFAULT_STEP = 1;
	public static final Double half = 0.5;
	public final static Integer ZERO_INTEGER = 0;
	public final static Integer CUSTOM_CREATION_TYPE = 1;
	public static String[] LANGUAGE_NAMES = new String[] { "English", "español", "русский" };
}
