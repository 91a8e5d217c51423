/*
 * Static helpers shared by the app's screens. They build and show CustomDialog layouts, do date
 * arithmetic and formatting by local calendar day, read default SharedPreferences, resolve
 * bracketed plural tokens in resource templates, summarize and share workouts, restore the
 * SQLCipher database from Base64, and launch activities by class name. Much of the user-facing
 * text passes through localizeTokens, which reads the saved language to pick its grammar, and the
 * day helpers funnel into startOfDay, endOfDay and formatDate. Two static fields carry state
 * between calls: a weak-value typeface cache guarded by its own lock, and one MediaPlayer shared
 * by the sound and alarm calls, so a new sound starts only when none is playing. Sharing follows a
 * fixed order: screenshot the activity window to a PNG, build text from the enabled formats, copy
 * it to the clipboard, then open a chooser.
 */
package com.syveTix.ui.Helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.SubMenu;
import com.crittercism.app.Crittercism;
import com.google.common.base.Joiner;
import com.google.common.io.Files;
import com.syveTix.businessLogic.BodyMeasurement;
import com.syveTix.businessLogic.Bodypart;
import com.syveTix.businessLogic.ExerciseValue;
import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.SelectableOption;
import com.syveTix.businessLogic.SetCountHolder;
import com.syveTix.businessLogic.Timestamped;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkoutComponent;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutExerciseEntry;
import com.syveTix.businessLogic.WorkoutRecord;
import com.syveTix.businessLogic.WorkoutSetEntry;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.ArrayIds;
import com.syveTix.ui.BaseExpandableListActivity;
import com.syveTix.ui.ColorIds;
import com.syveTix.ui.DimenIds;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.RawIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;
import com.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;

import javax.crypto.Cipher;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import org.apache.commons.math.fraction.Fraction;
import org.apache.http.NameValuePair;

/**
 * Declared final and holds only static members, so it is used without instances; raw-type warnings
 * are suppressed because most list helpers take raw ArrayList and List arguments.
 */
@SuppressWarnings("rawtypes")
public final class Utility {
	/**
	 * Base64 text of an X.509-encoded RSA public key, split across concatenated literals;
	 * rsaEncrypt decodes it on each call and is the only reader of this field in the class.
	 */
	private static String publicKey =
		"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAm2r7aGmHFVTE2H2Ily" +
		"zI0voQc9aW2gkUxV+szGh99d0FfQZADf0qDtESBt4WAyT+/Il20IlLBwQWtgs/" +
		"dYJTXBAS4TztpY5tVfv1Y+bbU+HLnOfCkXj/aseTFSTAE2mRJ/GqHToMjzpRbm" +
		"I/51Tmj8CqIsIrOMf6lWvw7XHBSrkIilYm4Gqwd9B+qMB7xzPHSznKcKgiSMaP" +
		"YdxpA6EJiwn/ItGbKWv9FOunSe+4jeRbUZGI18SMTCtr2Wz63z1BjYpTfnlPKi" +
		"glq3yf1Evht9bkamRFHLZBca58wr1JzJMfY4k8bodoPExDNMntglJcq3yd1XGs" +
		"d1PH32AyE7CV9QIDAQAB";

	/**
	 * Maps a font file name to a WeakReference to its Typeface. The collector may clear any value,
	 * so getCachedTypeface checks both the entry and its referent before reuse, and reloads from
	 * disk when either is missing; that method is the only one touching the table and it locks the
	 * table first.
	 */
	private static final Hashtable typefaceCache = new Hashtable();
	/**
	 * The one player shared by playSound and triggerAlarm. A new player is created only when this
	 * is null or not playing, so a sound requested while another is still playing is dropped
	 * rather than queued.
	 */
	private static MediaPlayer mediaPlayer;
	
	/**
	 * Returns the versionName from this app's own package info, or the empty string when the
	 * package manager cannot find the package.
	 */
	public static String getAppVersionName(Context c) {
		String v = "";
		try {
			v = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		} 
		return v;
	}
	
	/**
	 * Inflates the banner and, only when the package name equals the decoded constant, calls a
	 * static method found by reflection to fill the banner's placeholder, then attaches the banner
	 * to the window's view tree. The reflected target takes an Activity, the FrameLayout
	 * placeholder, an ArrayList, the Handler and the UserProfile. Exceptions from the reflective
	 * and attaching steps are caught and reported to Crittercism instead of reaching the caller.
	 */
	public static void injectAdLayout(final Activity ctx, final Handler adReceivedHandler, final UserProfile activeUser) {
		final String adClass = ctx.getPackageName();
		
		LinearLayout adView = (LinearLayout) ctx.getLayoutInflater().inflate(LayoutIds.bannerLayout, null);
		// The fixed id marks the banner so findViewWithId can tell whether an earlier call already
		// attached it, which keeps repeated calls from adding a second copy; the RelativeLayout
		// path in addLayoutToGroup also uses it as the anchor of its BELOW rule.
		adView.setId(268435456);
		final FrameLayout adPlaceholder = (FrameLayout) adView.findViewById(ViewIds.bannerContainer);
		((ImageView) adView.findViewById(ViewIds.bannerCloseButton)).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the banner's close image opens the store page through openStorePage;
					// it does not remove the banner.
					Utility.openStorePage(ctx);
				}
			}
		);
		
		byte[] decoded = null;
		try {
			decoded = Base64.decode("Y29tLmd5bVByb3Zpc2VGLnVp");
		} catch (Exception e) {
		}
		
		// If decoding throws, decoded stays null and the whole attach path is skipped, the same
		// outcome as a package-name mismatch.
		if (decoded != null && adClass.equals(new String(decoded))) {
			try {
				ViewGroup root = (ViewGroup) ctx.findViewById(android.R.id.content);
				ViewGroup outerView = (ViewGroup) root.getChildAt(0);
				// outerView is the first child of the content frame; the parent check must pass
				// before the else branch below climbs two levels with getParent().
				if (outerView.getParent() instanceof ViewGroup) {
					
					Class reflectedClass = Class.forName(new String(Base64.decode("Y29tLmd5bVByb3Zpc2VGLnVpLkhlbHBlci5BZEZhY3Rvcnk=")));
					
					Method reflectedMethod = reflectedClass.getMethod(
							new String(Base64.decode("ZGlzcGxheUFk")), 
							Activity.class, 
							FrameLayout.class, 
							ArrayList.class,
							Handler.class,
							UserProfile.class);
					// The method is invoked statically, hence the null receiver, and the ArrayList
					// argument is null too. This runs before the banner is attached, so the
					// placeholder is filled while still detached from the window.
					reflectedMethod.invoke(null, ctx, adPlaceholder, null, adReceivedHandler, activeUser);
					
					// On API levels above 17, a banner not yet inside outerView goes into the
					// first visible LinearLayout or RelativeLayout that addLayoutToGroup reaches;
					// its boolean result is not used. Otherwise the decor view is searched and the
					// banner appended as its last child only when absent, so a banner already
					// inside outerView is found there as well and nothing is added.
					if (Build.VERSION.SDK_INT > 17 && 
							findViewWithId(outerView, 268435456) == null) {
						addLayoutToGroup(adView, outerView, reflectedClass, ctx);
					}else {
						// Two levels above outerView is taken as the decor view; the cast requires
						// that ancestor to be a ViewGroup.
						ViewGroup decorView = (ViewGroup) outerView.getParent().getParent();
						if (findViewWithId(decorView, 268435456) == null) {
							decorView.addView(adView, decorView.getChildCount());
						}
					}
					outerView.invalidate();
				}
			} catch (Exception e) {
				Crittercism.logHandledException(e);
			}
		}
	}
	
	/**
	 * Depth-first search in child order. Each child's own id is tested before its subtree, the
	 * first match wins, and parent itself is never tested; null means no descendant carries the
	 * id.
	 */
	private static View findViewWithId(ViewGroup parent, int id) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i).getId() == id) return parent.getChildAt(i);
			if (parent.getChildAt(i) instanceof ViewGroup) {
				View found = findViewWithId((ViewGroup) parent.getChildAt(i), id);
				if (found != null) return found;
			}
		}
		return null;
	}
	
	/**
	 * Recursively looks for a visible LinearLayout or RelativeLayout to host the banner, starting
	 * at currentGroup, and returns true once the banner has been added. An invisible layout of
	 * either kind is not used as host, but it falls to the last branch, so its children are still
	 * searched.
	 */
	private static boolean addLayoutToGroup(final LinearLayout adView, ViewGroup currentGroup, final Class reflectedClass, final Activity ctx) {
		boolean added = false;
		try {
			if (currentGroup instanceof LinearLayout && currentGroup.getVisibility() == View.VISIBLE) {
				adView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// Index 0 places the full-width, wrap-height banner before every existing child of
				// the layout.
				currentGroup.addView(adView, 0);
				added = true;
			}
			else if (currentGroup instanceof RelativeLayout && currentGroup.getVisibility() == View.VISIBLE) {
				RelativeLayout.LayoutParams relLp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// -1 is the value of RelativeLayout.TRUE, which switches the ALIGN_PARENT_TOP verb
				// on.
				relLp.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
				adView.setLayoutParams(relLp);
				// The existing first child gets a BELOW rule pointing at the banner's fixed id, so
				// it is laid out under the banner instead of overlapping it; its params must
				// already be RelativeLayout params, which holds for a direct child of a
				// RelativeLayout.
				RelativeLayout.LayoutParams swapLp = (RelativeLayout.LayoutParams) currentGroup.getChildAt(0).getLayoutParams();
				swapLp.addRule(RelativeLayout.BELOW, adView.getId());
				currentGroup.getChildAt(0).setLayoutParams(swapLp);
				currentGroup.addView(adView, 0);
				currentGroup.invalidate();
				
				added = true;
			}
			else {
				// Neither host type matched, so each child is tried in order until one subtree
				// accepts the banner. The cast runs in this frame: a child that is not a ViewGroup
				// throws, the catch below logs it, and this level returns false without trying
				// later siblings.
				for (int i = 0; i < currentGroup.getChildCount(); i++) {
					added = addLayoutToGroup(adView, (ViewGroup) currentGroup.getChildAt(i), reflectedClass, ctx);
					if (added) break;
				}
			}
			
		}catch (Exception e) {
			Crittercism.logHandledException(e);
			added = false;
		}
		return added;
	}
	
	/**
	 * True only when decoding succeeds and the package name equals the decoded text; the private
	 * isPackageMatch used by openRatePage applies the same test.
	 */
	public static boolean isValidPackage(Context ctx){
		byte[] decoded = null;
		try {
			decoded = Base64.decode("Y29tLmd5bVByb3Zpc2VGLnVp");
		} catch (Exception e) {
		}
		return decoded != null && ctx.getPackageName().equals(new String(decoded));
	}
	
	public static void openStorePage(Context ctx) {
		openUrl(ctx, StringIds.storeUrl, StringIds.storeWebUrl);
	}
	
	/**
	 * Tries the first URL resource with a plain ACTION_VIEW. Any exception, such as
	 * ActivityNotFoundException when no installed app handles that URL, falls back to the second
	 * resource as a browsable link; an exception from the fallback is not caught and reaches the
	 * caller.
	 */
	private static void openUrl(Context ctx, int id1, int id2) {
		try {
			Intent newIntent = new Intent();
			newIntent.setAction(Intent.ACTION_VIEW);
			String url = ctx.getString(id1);
			newIntent.setData(Uri.parse(url));
			ctx.startActivity(newIntent);
		} catch (Exception e) {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			String url = ctx.getString(id2);
			i.setData(Uri.parse(url));
			ctx.startActivity(i);
		}
	}
	
	/**
	 * The rate URL pair is used only for the matching package; any other package is sent to the
	 * store page instead.
	 */
	public static void openRatePage(Context ctx) {
		if (isPackageMatch(ctx)) {
			openUrl(ctx, StringIds.rateUrl, StringIds.rateWebUrl);
		}
		else {
			openStorePage(ctx);
		}
	}
	
	private static boolean isPackageMatch(Context ctx) {
		String name = ctx.getPackageName();
		
		byte[] decoded = null;
		try {
			decoded = Base64.decode("Y29tLmd5bVByb3Zpc2VGLnVp");
		} catch (Exception e) {
		}
		
		return decoded != null && name.equals(new String(decoded));
	}
	
	/**
	 * The message/rfc822 type limits the chooser to apps that accept mail, and a null body becomes
	 * the empty string. With no handler, ActivityNotFoundException shows the noEmailApp toast; any
	 * other failure shows emailError.
	 */
	public static void sendEmail(Context ctx, String address, String subject, String body) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ address });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body == null ? "" : body);
		
		try {
			ctx.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		}catch (ActivityNotFoundException e) {
			Toast.makeText(ctx, ctx.getString(StringIds.noEmailApp), Toast.LENGTH_LONG).show();
		}catch (Exception e) {
			Toast.makeText(ctx, ctx.getString(StringIds.emailError), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Returns pixel paddings in the order left, top, right, bottom, the same order View.setPadding
	 * takes; getDimensionPixelSize already yields whole pixels, so the casts change nothing.
	 */
	public static int[] getDimensionPixelSizes(Context ctx) {
		return new int[] {
				(int) ctx.getResources().getDimensionPixelSize(DimenIds.paddingLeft),
				(int) ctx.getResources().getDimensionPixelSize(DimenIds.paddingTop),
				(int) ctx.getResources().getDimensionPixelSize(DimenIds.paddingRight),
				(int) ctx.getResources().getDimensionPixelSize(DimenIds.paddingBottom)
		};
	}
	
	/**
	 * The program's level is matched against ExperienceLevel ordinals, and any other value leaves
	 * the text color unchanged; Color.parseColor throws IllegalArgumentException if a color string
	 * resource is malformed.
	 */
	public static void applyProgramLevelColor(Context ctx, TrainingProgram parent, TextView tv) {
		if (parent.getLevel() == ExperienceLevel.Beginner.ordinal()) {
			tv.setTextColor(
				Color.parseColor(ctx.getString(ColorIds.beginner)));
		}
		else if (parent.getLevel() == ExperienceLevel.Intermediate.ordinal()) {
			tv.setTextColor(
				Color.parseColor(ctx.getString(ColorIds.intermediate)));
		}
		else if (parent.getLevel() == ExperienceLevel.Advanced.ordinal()) {
			tv.setTextColor(
				Color.parseColor(ctx.getString(ColorIds.advanced)));
		}
	}
	
	/**
	 * Alias of localizeTokens; arguments pass through unchanged.
	 */
	public static String pluralize(String src, int val, Context ctx) { return localizeTokens(src, val, ctx); }

	/**
	 * Resolves plural markers in a template for a count. For the saved language Russian, the
	 * template holds pairs written as [singular][[plural]], and only val == 1 picks the first
	 * form. Other languages use suffix tokens read from resources: for val == 1 each token is
	 * deleted, otherwise its brackets are stripped. A null ctx means English with the literal
	 * tokens "[s]", "[es]" and "[los]". A count of zero takes the plural form in both grammars.
	 */
	public static String localizeTokens(String src, int val, Context ctx) {
		String l = ctx == null ? Language.en.toString() : getSavedLanguage(ctx);
		
		if (l.equals(Language.ru.toString())) {
			if (val == 1) {
				// Lazy groups make each pair match on its own, so a template with several pairs
				// resolves each one: with val 1, "[a][[b]] x [c][[d]]" becomes "a x c"; with val 2
				// the next line turns it into "b x d".
				src = src.replaceAll("\\[(.*?)\\]\\[\\[.*?\\]\\]", "$1");
			}
			else {
				src = src.replaceAll("\\[.*?\\]\\[\\[(.*?)\\]\\]", "$1");
			}
			return src;
		}
		else {
			// Token text comes from resources so each translation can define its own markers; only
			// a null ctx falls back to the literal forms.
			String sToken = ctx != null ? ctx.getString(StringIds.pluralS) : "[s]";
			String esToken = ctx != null ? ctx.getString(StringIds.pluralEs) : "[es]";
			String osToken = ctx != null ? ctx.getString(StringIds.pluralLos) : "[los]";
			
			// Each pass removes every occurrence of one token kind, either deleting it or
			// replacing it with its bracket-free text, so with bracketed tokens the loop ends
			// after at most one pass per kind. Example with val 3: "Exercise[s] and Box[es]" takes
			// one pass for [s] and one for [es], giving "Exercises and Boxes"; with val 1 it gives
			// "Exercise and Box".
			while (
					src.indexOf(sToken) != -1 || 
					src.indexOf(esToken) != -1 ||
					src.indexOf(osToken) != -1
				) {
				// Each pass handles one token kind in every place it occurs. It takes whichever
				// kind is still present, in the order s, es, los.
				String token = sToken;
				if (src.indexOf(sToken) == -1) {
					if (src.indexOf(esToken) != -1) {
						token = esToken;
					}
					else if (src.indexOf(osToken) != -1) {
						token = osToken;
					}
				}
				
				if (val == 1) {
					src = src.replace(token, "");
				}
				else {
					src = src.replace(token, token.replace("[", "").replace("]", ""));
				}
			}
			
			return src;
		}
	}
	
	/**
	 * Parses the field as an int; a non-number shows the err toast and returns with the field
	 * unchanged. Sitting at min with a positive step, or at max with a negative step, shows min2
	 * or max2. The text is rewritten to val + liftAmount only when the value lies outside the
	 * range and the step moves it back toward it: min 1, max 10, value 0, step +1 gives "1". A
	 * value inside the range is not changed here.
	 */
	public static void adjustNumberInput(Context ctx, int liftAmount, EditText input, int min, int max, int err, String min2, String max2) {
		int val = -1;
		try {
			val = Integer.parseInt(input.getText().toString());
		}
		catch (NumberFormatException e) {
			Toast.makeText(ctx, ctx.getString(err), Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (val == min && liftAmount > 0) {
			Toast.makeText(ctx, min2, Toast.LENGTH_SHORT).show();
		}
		else if (val == max && liftAmount < 0){
			Toast.makeText(ctx, max2, Toast.LENGTH_SHORT).show();
		}
		
		if ((val < min && liftAmount > 0) || (val > max && liftAmount < 0)) {
			input.setText(String.valueOf(val + liftAmount));
		}
	}
	
	/**
	 * Returns a new list holding clone() of each element in order; every element must be a
	 * TrainingProgramWorkoutEntryExercise. CloneNotSupportedException is rethrown wrapped in
	 * RuntimeException, so one failing element aborts the whole copy.
	 */
	public static ArrayList cloneExercises(ArrayList recordsCopy) {
		ArrayList toRet = new ArrayList();
		try {
			for (int i = 0; i < recordsCopy.size(); i++) {
				toRet.add( ((TrainingProgramWorkoutEntryExercise)recordsCopy.get(i)).clone() );
			}
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		return toRet;
	}
	
	/**
	 * Builds day, ordinal suffix, abbreviated month and year: the 22nd gives "22", the
	 * ordinalSecond string, a space, the month abbreviation, a space and the year. The month
	 * abbreviation comes from SimpleDateFormat in the JVM default locale, while the suffixes come
	 * from resources.
	 */
	public static String formatDateWithOrdinal(Context ctx, Long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		String y = String.valueOf(cal.get(Calendar.YEAR));
		String d = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		
		SimpleDateFormat sdf = new SimpleDateFormat("MMM");
		String MMM = sdf.format(cal.getTime()) + " " + y;
		
		String ordinal = null;
		
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int ld = day % 10;
		
		// Days 11 to 19 take ordinalOther, so 11, 12 and 13 skip the first, second and third
		// suffixes. Otherwise the last digit decides: 1, 21 and 31 take ordinalFirst, 2 and 22
		// ordinalSecond, 3 and 23 ordinalThird, and the rest, including 10, 20 and 30,
		// ordinalOther.
		ordinal = day > 10 && day < 20 ? ctx.getString(StringIds.ordinalOther) :
				ld == 1 ? ctx.getString(StringIds.ordinalFirst) :
				ld == 2 ? ctx.getString(StringIds.ordinalSecond) :
				ld == 3 ? ctx.getString(StringIds.ordinalThird) :
				ctx.getString(StringIds.ordinalOther);
		
		return d + ordinal + " " + MMM;
	}
	
	/**
	 * Reads a semicolon-separated string preference. A missing key yields "", which splits into a
	 * one-element list holding the empty string, so the result is never empty. The list comes from
	 * Arrays.asList and is fixed-size: add or remove throws.
	 */
	public static List getStringListPref(Context ctx, int resId) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		return Arrays.asList(sharedPref.getString(ctx.getString(resId), "").split(";"));
	}
	
	public static String getStringPref(Context ctx, int resId) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		// A missing key reads as "0"; getVolumeUnit receives this same default.
		return sharedPref.getString(ctx.getString(resId), "0");
	}
	
	public static int getIntPref(Context ctx, int resId) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Missing keys read as 0 here and false in getBooleanPref; a key stored under another type
		// makes SharedPreferences throw ClassCastException.
		return sharedPref.getInt(ctx.getString(resId), 0);
	}
	
	public static boolean getBooleanPref(Context ctx, int resId) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sharedPref.getBoolean(ctx.getString(resId), false);
	}
	
	/**
	 * Counts calendar days between two instants: both are cut to local midnight and the start is
	 * stepped forward one day at a time until it reaches the end. Example: 23:00 on one day to
	 * 01:00 the next gives 1, though only two hours pass. A start after the end returns -1 before
	 * any work, and two instants on the same day give 0.
	 */
	public static long daysBetween(long timeStampStart, long timeStampEnd) {
	    Calendar startDate = Calendar.getInstance();
	    Calendar endDate = Calendar.getInstance();
	 
	    if (timeStampStart > timeStampEnd) {
	        return -1;
	    }
	    
	    startDate.setTimeInMillis(timeStampStart);
	    startDate.set(Calendar.HOUR_OF_DAY, 0);
	    startDate.set(Calendar.MINUTE, 0);
	    startDate.set(Calendar.SECOND, 0);
	    startDate.set(Calendar.MILLISECOND, 0);
		    
		endDate.setTimeInMillis(timeStampEnd);
		endDate.set(Calendar.HOUR_OF_DAY, 0);
		endDate.set(Calendar.MINUTE, 0);
		endDate.set(Calendar.SECOND, 0);
		endDate.set(Calendar.MILLISECOND, 0);
	    
	    long daysBetween = 0;
	    
	    // Stepping with Calendar.add keeps the count right across daylight-saving days of 23 or 25
	    // hours, which dividing raw milliseconds by a fixed day length would miscount; the cost
	    // grows linearly with the span.
	    while (startDate.before(endDate)) {
	        startDate.add(Calendar.DAY_OF_MONTH, 1);
	        daysBetween++;
	    }

	    return daysBetween;
	}
	
	/**
	 * Rounds through a BigDecimal built from the exact binary value of d, so decimal ties that
	 * binary cannot hold follow their stored value: 2.675 is stored slightly below, and at two
	 * places rounds half-up to 2.67. mode is one of the BigDecimal.ROUND_ constants.
	 */
	public static double roundDouble(double d, int places, int mode) {
		BigDecimal bd = new BigDecimal(d);
		bd = bd.setScale(places, mode);
		return bd.doubleValue();
	}
	
	/**
	 * Converts the fraction to double first, so the binary-representation effects described for
	 * roundDouble apply here too.
	 */
	public static double roundFraction(Fraction fraction, int places, int mode){
		double result = 0;
		result = roundDouble(fraction.doubleValue(), places, mode);
		return result;
	}

	// Check if a service of the given class has been started and is running.
	public static boolean isServiceRunning(Context ctx, Class serviceClass) {
		boolean isRunning = false;
		try {
			ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
			
			if (services != null) {	
				for (int i = 0; i < services.size(); i++) {
					ActivityManager.RunningServiceInfo serviceInfo = services.get(i);
					ComponentName serviceName = serviceInfo.service;
					// Only services with the started flag count, so one that is merely bound is
					// ignored. The name test compares the full class name, and any exception from
					// the system call leaves the method returning false.
					if (serviceInfo.started) {
						if (serviceName.getClassName().equals(serviceClass.getName())) {
							return true;
						}
					}
					
				}
			}
		}catch (Exception e) {
			
		}
		return isRunning;
	}

	/**
	 * Starts r on a new worker thread, then shows an indeterminate ProgressDialog with the two
	 * string ids as title and message. The thread starts before the dialog exists, and nothing
	 * here dismisses the dialog; the caller receives it to do so.
	 */
	public static ProgressDialog showBackgroundProgress(Context ctx, Runnable r, int labelId, int labelId2) {
		
		Thread thread = new Thread(null, r, "MagentoBackground");
		thread.start();
		return ProgressDialog.show(ctx, ctx.getString(labelId), ctx.getString(labelId2), true);
	}
	
	/**
	 * Collects getBase() of each entry in list order; an element of another type makes the cast
	 * throw.
	 */
	public static ArrayList getExerciseNames(ArrayList records) {
		ArrayList toRet = new ArrayList();
		for (int i = 0; i < records.size(); i++) {
			TrainingProgramWorkoutEntryExercise fe = (TrainingProgramWorkoutEntryExercise) records.get(i);
			toRet.add(fe.getBase());
		}
		return toRet;
	}
	
	/**
	 * Loads the month picker layout and presets it to the given year and zero-based Calendar
	 * month, with the day fixed at 1. The OK button runs onClickListener; nothing here dismisses
	 * the dialog.
	 */
	public static void showDatePickerDialog(CustomDialog d, String title, int year, int month, View.OnClickListener onClickListener) {
		d.setContentView(LayoutIds.monthPickerDialog);
		d.setTitle(title);
		d.setCancelable(true);
		CustomDatePicker dp = ((CustomDatePicker) d.findViewById(ViewIds.startDatePicker));
		dp.setDate(year, month, 1);
		
		Button okButton = (Button) d.findViewById(ViewIds.dateOkButton);
		okButton.setOnClickListener(onClickListener);
		d.show();
	}
	
	/**
	 * Each picker is preset from its timestamp's local year, zero-based month and day of month;
	 * the two dates are not checked against each other.
	 */
	public static void showDateRangeDialog(CustomDialog d, String title, long startDate, long endDate, View.OnClickListener onClickListener) {
		d.setContentView(LayoutIds.dateRangeDialog);
		d.setTitle(title);
		d.setCancelable(true);
		Calendar cal = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal.setTimeInMillis(startDate);
		cal2.setTimeInMillis(endDate);
		CustomDatePicker startPicker = ((CustomDatePicker) d.findViewById(ViewIds.startDatePicker));
		CustomDatePicker endPicker = ((CustomDatePicker) d.findViewById(ViewIds.endDatePicker));
		startPicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		endPicker.setDate(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH));
		
		Button okButton = (Button) d.findViewById(ViewIds.dateOkButton);
		okButton.setOnClickListener(onClickListener);
		d.show();
	}
	
	/**
	 * Appends each item's toString with the separator between items and none after the last; a
	 * null list gives "", and a null element makes toString throw.
	 */
	public static String joinWithSeparator(List items, String separator) {
		StringBuilder sb = new StringBuilder();
		if (items != null) {	
			for (int i = 0; i < items.size(); i++) {
				sb.append(items.get(i).toString());
				if (i < items.size() - 1) {
					sb.append(separator);
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Turns an exercise label into a resource-style thumbnail name. Example: "Bench Press
	 * (Isometric)" lowercases to "bench press (isometric)", loses " (isometric)", and ends as
	 * "bench_press_thumbnail". Spaces, hyphens and slashes become underscores; commas and
	 * parentheses are removed.
	 */
	public static String buildThumbnailName(WorkoutExerciseBase base) {
		String label = base.getLabel().trim().toLowerCase();
		label = label.replace(" " + "(Isometric)".toLowerCase(), "");
		label = label.replace(' ', '_');
		label = label.replace('-', '_');
		label = label.replace(",", "");
		label = label.replace("/", "_");
		label = label.replace("(", "");
		label = label.replace(")", "");
		label = label + "_thumbnail";
		// A name whose first character is listed in AppConstants.digits gets a leading underscore,
		// since Android resource names cannot begin with a digit: "21s curl" becomes
		// "_21s_curl_thumbnail". The appended suffix keeps the label non-empty, so substring(0, 1)
		// is always valid.
		if (Arrays.asList(AppConstants.digits).contains(label.substring(0, 1))) label = "_" + label;
		return label;
	}
	
	public static String buildBodypartKey(Bodypart bprt, UserProfile activeUser) {
		return buildBodypartKeyFromName(bprt.getDefaultName(), activeUser);
	}
	
	/**
	 * Example: " Upper Back " gives "bodypart_upper_back_" followed by the gender's toString in
	 * lower case; only spaces become underscores and other characters pass through.
	 */
	public static String buildBodypartKeyFromName(String label, UserProfile activeUser) {
		return "bodypart_" + label.trim().toLowerCase().replace(' ', '_') + "_" + activeUser.getGender().toString().toLowerCase();
	}
	
	public static String buildMeasurementKey(BodyMeasurement bodyMeasurement, UserProfile activeUser) {
		return "bodymeasurement_" + bodyMeasurement.getDescription().trim().toLowerCase().replace(' ', '_') + "_" + activeUser.getGender().toString().toLowerCase();
	}
	
	/**
	 * Unlike buildMeasurementKey this does not trim, so surrounding spaces turn into leading or
	 * trailing underscores in the key.
	 */
	public static String buildMeasurementKeyFromName(String s, UserProfile activeUser) {
		return "bodymeasurement_" + s.toLowerCase().replace(' ', '_') + "_" + activeUser.getGender().toString().toLowerCase();
	}
	
	/**
	 * Formats with the user's date format from ctx, or the JVM default date instance when ctx is
	 * null. With twoWide, every occurrence of the year text is cut to its last two digits or
	 * removed, then one non-digit character is trimmed from each end. Example in a day/month/year
	 * pattern with the year removed: the trailing slash left behind is dropped, leaving day/month.
	 */
	public static String formatDate(long time, Context ctx, boolean twoWide, boolean twoDigitYear) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		Date d = cal.getTime();
		java.text.DateFormat df = ctx != null ? DateFormat.getDateFormat(ctx) : java.text.DateFormat.getDateInstance();
		String dateString = df.format(d);
		
		if (twoWide) {
			String year = String.valueOf(cal.get(Calendar.YEAR));
			
			if (twoDigitYear) {
				dateString = dateString.replace(year, year.substring(2,4));
			}
			else {
				dateString = dateString.replace(year, "");
			}
			
			// Only one character is trimmed at each end, so a separator of two characters, such as
			// a dot plus a space, leaves its first character in place.
			if (dateString.matches("[^0-9].*")) {
				dateString = dateString.substring(1);
			}
			
			if (dateString.matches(".*[^0-9]$")) {
				dateString = dateString.substring(0, dateString.length() - 1);
			}
		}
		return dateString;
	}
	
	public static String formatDate(long time, Context ctx, boolean twoWide) {
		return formatDate(time, ctx, twoWide, false);
	}
	
	public static String formatLogDate(long time, Context ctx, boolean twoWide) { return formatDate(time, ctx, twoWide); }
	
	/**
	 * Full month name from DateFormatSymbols in the default locale, then a space and the year.
	 */
	public static String formatMonthYear(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		int month = cal.get(Calendar.MONTH);
		return new DateFormatSymbols(Locale.getDefault()).getMonths()[month] + " " + cal.get(Calendar.YEAR);
	}
	
	
	/**
	 * Each constant's toString with underscores turned into spaces, in declaration order. c must
	 * be an enum class; otherwise getEnumConstants returns null and the loop throws.
	 */
	public static ArrayList getEnumNames(Class c) {
		ArrayList toRet = new ArrayList();
		Object[] names = c.getEnumConstants();
		for (Object n : names) {
			toRet.add(n.toString().replace("_", " "));
		}
		return toRet;
	}
	
	/**
	 * The cast to LabeledEnum[] succeeds only when c is an enum implementing LabeledEnum, because
	 * getEnumConstants returns an array of the enum's own type. Any exception ends the loop and
	 * returns the labels gathered so far, an empty list when the cast itself failed.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getEnumLabels(Context ctx, Class c) {
		ArrayList toRet = new ArrayList();
		try {
			LabeledEnum[] names = (LabeledEnum[]) c.getEnumConstants();
			for (LabeledEnum n : names) {
				toRet.add(n.getLabel(ctx));
			}
		}catch (Exception e) {
		}
		return toRet;
	}
	
	/**
	 * 24-hour time with both fields zero-padded, e.g. 9 hours 5 minutes gives "09:05"; the system
	 * 12/24-hour setting is not consulted.
	 */
	public static String formatTimeOfDay(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		String hodString = hourOfDay < 10 ? "0" + String.valueOf(hourOfDay) : String.valueOf(hourOfDay);
		int minutes = cal.get(Calendar.MINUTE);
		String minString = minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
		return hodString + ":" + minString;
	}
	
	/**
	 * The date from formatDate without twoWide trimming, a space, then the 24-hour time.
	 */
	public static String formatDateTime(long time, Context ctx) {
		return formatDate(time, ctx, false) + " " + formatTimeOfDay(time);
	}
	
	/**
	 * Keeps list1's order and any duplicates it holds, testing each with list2.contains, so the
	 * cost is the product of the two sizes.
	 */
	public static List intersect(List list1, List list2) {
	    List list = new ArrayList();
	 
	    for (Object t : list1) {
	        if (list2.contains(t)) {
	            list.add(t);
	        }
	    }
	 
	    return list;
	}
	
	/**
	 * Reads one int column from every row, then closes the cursor, so the caller must not use it
	 * afterwards; the column index is looked up again for each row.
	 */
	public static ArrayList readIntColumn(Cursor query, String columnName) {
		ArrayList toRet = new ArrayList();
		for (int i=0; i < query.getCount(); i++) {
			query.moveToPosition(i);
			toRet.add(query.getInt(query.getColumnIndex(columnName)));
		}
		query.close();
		
		return toRet;
	}
			
	/**
	 * Fills the shared message layout and shows it. A null handler leaves its button with no click
	 * action. When showCancel is false both the secondary button and its divider are hidden,
	 * leaving the primary button alone. BadTokenException, raised when the owning window is no
	 * longer valid, becomes a toast built on the application context.
	 */
	public static void showMessageDialog(
			CustomDialog d, 
			final String titleString, 
			final String bodyString, 
			final boolean cancelable, 
			final boolean showCancel, 
			final String okCap, 
			final String cancelCap,
			final View.OnClickListener okHandler,
			final View.OnClickListener cancelHandler) {
		d.setContentView(LayoutIds.messageDialog);
		
		d.setTitle(titleString);

		d.setCancelable(cancelable);
		
		TextView tv = (TextView) d.findViewById(ViewIds.messageText);
		tv.setText(bodyString);
		
		Button primaryButton = (Button) d.findViewById(ViewIds.messagePrimaryButton);
		primaryButton.setText(okCap);
		primaryButton.setOnClickListener(okHandler);
		
		View divider = d.findViewById(ViewIds.buttonDivider);
		Button secondaryButton = (Button) d.findViewById(ViewIds.messageSecondaryButton);
		if (showCancel){
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setText(cancelCap);
			secondaryButton.setOnClickListener(cancelHandler);
		}else{
			secondaryButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		
		View mainView = d.findViewById(ViewIds.dialogMainView);
		mainView.invalidate();
		
		try {
			d.show();
		}catch (WindowManager.BadTokenException e) {
			Toast.makeText(
					d.getContext().getApplicationContext(),
					d.getContext().getApplicationContext().getString(StringIds.dialogError),
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Adapts DialogInterface listeners: a click calls the handler with this dialog and
	 * BUTTON_POSITIVE or BUTTON_NEGATIVE, and a null handler stays null.
	 */
	public static void showMessageDialog(final CustomDialog d, String titleString, String bodyString, boolean cancelable, boolean showCancel, String okCap, String cancelCap,
			final android.content.DialogInterface.OnClickListener okHandler, final android.content.DialogInterface.OnClickListener cancelHandler) {
		showMessageDialog(d, titleString, bodyString, cancelable, showCancel, okCap, cancelCap,
				okHandler == null ? null : new View.OnClickListener() { public void onClick(View v) { okHandler.onClick(d, android.content.DialogInterface.BUTTON_POSITIVE); } },
				cancelHandler == null ? null : new View.OnClickListener() { public void onClick(View v) { cancelHandler.onClick(d, android.content.DialogInterface.BUTTON_NEGATIVE); } });
	}
	
	/**
	 * Adapts Runnable handlers the same way; the runnable is called with no arguments.
	 */
	public static void showMessageDialog(CustomDialog d, String titleString, String bodyString, boolean cancelable, boolean showCancel, String okCap, String cancelCap,
			final Runnable okHandler, final Runnable cancelHandler) {
		showMessageDialog(d, titleString, bodyString, cancelable, showCancel, okCap, cancelCap,
				okHandler == null ? null : new View.OnClickListener() { public void onClick(View v) { okHandler.run(); } },
				cancelHandler == null ? null : new View.OnClickListener() { public void onClick(View v) { cancelHandler.run(); } });
	}
	
	/**
	 * Shows a cyclic wheel of integers from 3 to 600 with currentValue preselected. The adapter
	 * index equals value minus 3, so 60 sits at index 57 and a selected index i stands for i + 3.
	 * The chosen value is not returned here; okHandler runs on the OK button.
	 */
	public static void showWheelDialog(
			CustomDialog d, 
			final String titleString, 
			final String bodyString, 
			final int currentValue, 
			final View.OnClickListener okHandler,
			final View.OnClickListener cancelHandler,
			final Context ctx) {
		d.setContentView(LayoutIds.wheelDialog);
		
		d.setTitle(titleString);

		d.setCancelable(true);
		
		TextView tv = (TextView) d.findViewById(ViewIds.wheelBodyText);
		tv.setText(bodyString);
		
		final int minValue = 3;
        final int maxValue = 600;
        
        final WheelView wheel = (WheelView) d.findViewById(ViewIds.wheel);
        // (600 - 3) / 1 + 1 = 598 slots, one per integer in the inclusive range, filled below with
        // the same step of 1.
        Integer[] values = new Integer[((maxValue - minValue) / 1) + 1];
        for (int i=0; i < values.length; i++) {
        	values[i] = minValue + i*1;
        }
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(ctx, values);
        adapter.setTextSize(32);
        wheel.setViewAdapter(adapter);
        wheel.setClickable(true);
        
        wheel.setCurrentItem(currentValue - minValue);
        wheel.setCyclic(true);
        
        LinearLayout mainView = ((LinearLayout) d.findViewById(ViewIds.wheelLayout));
        mainView.setVisibility(View.VISIBLE);
		
		Button primaryButton = (Button) d.findViewById(ViewIds.wheelOkButton);
		primaryButton.setOnClickListener(okHandler);
		
		Button secondaryButton = (Button) d.findViewById(ViewIds.wheelCancelButton);
		secondaryButton.setOnClickListener(cancelHandler);
		
		d.show();
	}
	
	/**
	 * Shortcut for a cancelable list with no caption and no buttons. The clickable argument is
	 * false, but showListDialogFull turns clicks on whenever clickListener is non-null.
	 */
	public static void showListDialog(CustomDialog d, String title, ListAdapter adapter, AdapterView.OnItemClickListener clickListener) {
		showListDialogFull(d, title, null, adapter, true, /*clickable*/false, clickListener, /* showButtons */ false, /* secondary */ false, null, null, null, null);
	}
	
	// For dialogs with a primary button, an optional second button, and a list of items with optional onClick actions
	public static void showListDialogFull(
			CustomDialog d, 
			final String titleString, 
			final View caption,
			ListAdapter adapter,
			boolean cancelable,
			boolean clickable,
			AdapterView.OnItemClickListener clickListener, 
			boolean showButtons, 
			boolean showSecondary,
			String positiveText,
			String secondaryText,
			View.OnClickListener positiveListener,
			View.OnClickListener secondaryListener) {
		// A caption view is inserted first in the caption area and must not already have a parent,
		// since addView throws for a view that does.
		d.setContentView(LayoutIds.listDialog);
		d.setTitle(titleString);
		d.setCancelable(cancelable);
		
		if (caption != null){
			ViewGroup captionLayout = ((ViewGroup) d.findViewById(ViewIds.captionLayout));
			captionLayout.setVisibility(View.VISIBLE);
			captionLayout.addView(caption, 0);
		}
		
		ListView lv = ((ListView) d.findViewById(ViewIds.dialogList));
		lv.setAdapter(adapter);
		lv.setClickable(clickable);
		// The listener overrides the clickable argument: non-null turns clicks on and null turns
		// them off, so the setClickable call above is replaced at once.
		if (clickListener != null){
			lv.setClickable(true);
			lv.setOnItemClickListener(clickListener);
		}else{
			lv.setClickable(false);
		}
		
		// The dialog is shown before the button area is set up; its views exist from
		// setContentView on, so the later visibility and text changes still take effect.
		d.show();
		
		LinearLayout buttons = ((LinearLayout) d.findViewById(ViewIds.listButtonsLayout));
		if (showButtons) {
			buttons.setVisibility(View.VISIBLE);
			Button primaryButton = (Button) d.findViewById(ViewIds.listPrimaryButton);
			Button secondaryButton = (Button) d.findViewById(ViewIds.listSecondaryButton);
			View divider = d.findViewById(ViewIds.buttonDivider);
			if (showSecondary){
				secondaryButton.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
			}else{
				secondaryButton.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
			
			// Button captions are replaced only when both texts are given; otherwise both keep the
			// layout's captions. Listeners are set either way, and a null listener leaves its
			// button inert.
			if (positiveText != null && secondaryText != null) {
				primaryButton.setText(positiveText);
				secondaryButton.setText(secondaryText);
			}
			primaryButton.setOnClickListener(positiveListener);
			secondaryButton.setOnClickListener(secondaryListener);
		}
		else {
			buttons.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides every item of a platform Menu; the next overload does the same for the
	 * ActionBarSherlock menu type.
	 */
	public static void hideMenuItems(Menu menu) {
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setVisible(false);
		}
	}
	
	public static void hideActionBarMenuItems(com.actionbarsherlock.view.Menu menu) {
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setVisible(false);
		}
	}
	
	/**
	 * Copies is to os in 1 KB chunks and closes both streams in the finally, os first, so callers
	 * hand ownership of both streams to this method.
	 */
	private static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[1024];
        int count = 0;
        try {
        	while ((count = is.read(bytes)) > 0) {
        		os.write(bytes, 0, count);
        	}
        	os.flush();
        } finally {
        	os.close();
        	is.close();
        }
	}
	
	/**
	 * Restores the live database from a Base64 backup in ordered steps: close the helper, decode
	 * into the temp file, open that file with the cipher key as a check, copy it over the live
	 * file and reopen, then run upgradeDatabase. The temp file is deleted in the finally on every
	 * path. Returns false when the check fails or any step throws; a failed check skips the copy,
	 * leaving the live file as it was.
	 */
	public static boolean restoreDatabase(String input, GymDatabaseHelper gdh) {
		boolean isOk = true;
		
		String targetDir = gdh.getTempDatabasePath();
		
		try {
			// Closing first means the copy step does not write over a file the helper still holds
			// open; a failure to close is only logged.
			gdh.close();
		} catch (Exception e) {
			Crittercism.logHandledException(e);
		}
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(targetDir);
			byte[] dataB = Base64.decode(input, 0);
			fos.write(dataB, 0, dataB.length);
			fos.flush();
			// Closing here completes the file before SQLCipher opens it; the second close in the
			// finally has no further effect on an already closed FileOutputStream.
			fos.close();
			
			SQLiteDatabase chkDb = null;
			try {
				// Opening read-write with the key throws SQLiteException when the decoded bytes
				// are not a database readable with that key; catching it is the validity test.
				chkDb = SQLiteDatabase.openDatabase(
						targetDir, 
						"YOUR_DATABASE_KEY", 
						null, SQLiteDatabase.OPEN_READWRITE);
				if (chkDb != null) {
					chkDb.close();
					chkDb.releaseReference();
				}
			} catch (SQLiteException e) {
				isOk = false;
			}
			
			if (isOk) {
				// Copy decoded backup file into live database
				copyStream(new FileInputStream(targetDir), new FileOutputStream(gdh.getDatabasePath()));
				
				if (!gdh.getDb().isOpen()) {
					gdh.openExistingDatabase();
				}
				
				Log.d("DBV", String.valueOf(gdh.getDb().getVersion()));
				
				final String PACKAGE_NAME = gdh.getContext().getPackageName();
				
				// The target schema version is read from an integer resource found by name at
				// runtime.
				int databaseVersionResId =
					gdh.getContext().getResources().getIdentifier("databaseVersion", "integer", PACKAGE_NAME);
				int databaseVersion = gdh.getContext().getResources().getInteger(databaseVersionResId);
				
				// upgradeDatabase receives 1 as the starting version and the resource value as the
				// target, whatever version the restored file itself records.
				gdh.upgradeDatabase(gdh.getDb(), true, 1, databaseVersion);
			}
			
		} catch (Exception e) {
			Crittercism.logHandledException(e);
			
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			// The temp file is removed after success and failure alike; a failed delete is
			// reported to Crittercism, not thrown.
			File tempFile = new File(targetDir);
			if (tempFile.exists()) {
				if (!tempFile.delete()) {
					Crittercism.logHandledException(new Exception("!DelB"));
				}
			}
		}
		return isOk;
	}
	
	/**
	 * Indeterminate spinner that the back key cannot cancel; it stays up until the caller
	 * dismisses the returned dialog.
	 */
	public static ProgressDialog showProgressDialog(Context ctx, String title, String message) {
		ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
		return progressDialog;
	}
	
	/**
	 * Builds a timestamp from the picker's year, month and day at local start or end of day. The
	 * end-of-day millisecond here is 997, two milliseconds before endOfDay's 999, so for the same
	 * date this value is earlier than endOfDay's.
	 */
	public static long getDateMillis(CustomDatePicker datePicker, boolean endOfDay) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, datePicker.getYear());
		cal.set(Calendar.MONTH, datePicker.getMonth());
		cal.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
		
		if (endOfDay) {
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 997);
		}
		else {
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
		}
		
		return cal.getTimeInMillis();
	}

	/**
	 * Order-sensitive: true only for equal sizes and equals at every index.
	 */
	public static boolean listsEqual(ArrayList list1, ArrayList list2) {
		if (list1.size() == list2.size()) {
			for (int i = 0; i < list1.size(); i++) {
				if (!list1.get(i).equals(list2.get(i))) return false;
			}
		}else {
			return false;
		}
		return true;
	}
	
	/**
	 * Index of the first WorkoutRecord whose exercise id equals fid. Unlike findById, which
	 * returns null, a missing id throws RuntimeException.
	 */
	public static int indexOfFid(ArrayList list, int fid) {
		boolean matchFound = false;
		int i = 0;
		for (;i < list.size(); i++) {
			WorkoutRecord record = (WorkoutRecord)list.get(i);
			if (record.getExerciseId() == fid) {
				matchFound = true;
				break;
			}
		}
		
		if (!matchFound) throw new RuntimeException("!FID ATO.");
		
		return i;
	}
	
	/**
	 * Last millisecond of the local day containing in.
	 */
	public static long endOfDay (long in) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(in);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		
		return cal.getTimeInMillis();
	}
	
	/**
	 * getEndOfDay, getStartOfDay and getMidnightTimestamp are aliases that forward unchanged.
	 */
	public static long getEndOfDay(long in) { return endOfDay(in); }
	
	public static long getStartOfDay(long time) { return startOfDay(time); }
	
	public static long getMidnightTimestamp(long time) { return startOfDay(time); }
	
	/**
	 * Local midnight at the start of the day containing time; daysBetween applies the same
	 * truncation.
	 */
	public static long startOfDay(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		return cal.getTimeInMillis(); 
	}

	/**
	 * Keeps only the size-category bits of screenLayout, one of the SCREENLAYOUT_SIZE_ constants.
	 */
	private static int getScreenSizeBits(Context ctx) {
		return ctx.getResources().getConfiguration().
				screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}
	
	/**
	 * Base size 24 at rotation 0 and 36 at any other rotation, then scaled by screen category, so
	 * an xlarge screen away from rotation 0 gives 72. getScaledSizeB, C and D follow the same
	 * scheme with 90/135, 16/24 and 4/6.
	 */
	public static int getScaledSizeA(Context ctx) {
		
		int rotation = getRotation2(ctx);
		
		int size = 0;
		
		int screenSize = getScreenSizeBits(ctx);
		
		size = rotation == 0 ? scaleByScreenSize(screenSize, 24) :
			scaleByScreenSize(screenSize, 36);
	
		return size;
	}
	
	/**
	 * Applies only the screen-category factor, with no rotation term.
	 */
	public static int getScaledForScreen(Context ctx, int basePixels) {
		int screenSize = getScreenSizeBits(ctx);
		
		return scaleByScreenSize(screenSize, basePixels);	
	}
	
	/**
	 * Factors by size category: xlarge doubles, large and normal keep the value, small yields 0,
	 * and an undefined category also keeps the value.
	 */
	private static int scaleByScreenSize(int screenSize, int input) {
		if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			input *= 2;
		}
		else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			input *= 1;
		}
		else if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			input *= 1;
		} 
		else if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			input *= 0;
		}
		return input;
	}

	public static int getScaledSizeB(Context ctx) {
		int rotation = getRotation2(ctx);
		
		int size = 0;
		
		int screenSize = getScreenSizeBits(ctx);
		
		size = rotation == 0 ? scaleByScreenSize(screenSize, 90) :
			scaleByScreenSize(screenSize, 135);
	
		return size;
	}

	public static int getScaledSizeC(Context ctx) {
		int rotation = getRotation2(ctx);
		
		int size = 0;
		
		int screenSize = getScreenSizeBits(ctx);
		
		size = rotation == 0 ? scaleByScreenSize(screenSize, 16) :
			scaleByScreenSize(screenSize, 24);
	
		return size;
	}
	
	public static int getScaledSizeD(Context ctx) {
		int rotation = getRotation2(ctx);
		
		int size = 0;
		
		int screenSize = getScreenSizeBits(ctx);
		
		size = rotation == 0 ? scaleByScreenSize(screenSize, 4) :
			scaleByScreenSize(screenSize, 6);
	
		return size;
	}
	
	/**
	 * Returns the display's Surface rotation constant, 0 to 3; the callers in this class only test
	 * whether it is 0, the display's natural orientation.
	 */
	public static int getRotation2(Context ctx) {
		return ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}
	
	// Returns the number of elements in the list which match the date range, preFixedDays and postFixedDays denote the number of days to add to baseDate
	// to give the start and end of acceptance window
	public static int countInRange(long baseDate, int preFixedDays, int postFixedDays, ArrayList timestampedElements) {
		// The window runs from baseDate plus preFixedDays to baseDate plus postFixedDays, both
		// ends inclusive and keeping baseDate's time of day. Example: offsets -7 and 0 count
		// elements stamped from exactly a week before baseDate up to baseDate. Adding to
		// DAY_OF_YEAR carries across year ends.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(baseDate);
		cal.add(Calendar.DAY_OF_YEAR, preFixedDays);
		long startTS = cal.getTimeInMillis();
		
		cal.setTimeInMillis(baseDate);
		cal.add(Calendar.DAY_OF_YEAR, postFixedDays);
		long endTS = cal.getTimeInMillis();
		int count = 0;
		
		for (int i = 0; i < timestampedElements.size(); i++) {
			long base = ((Timestamped)timestampedElements.get(i)).getTimestamp();
			if (base >= startTS && base <= endTS) {
				count++;
			}
		
		}
		return count;
	}
	
	/**
	 * Unboxes each element as a Double; any other type throws ClassCastException and a null throws
	 * NullPointerException.
	 */
	public static double[] toDoubleArray(ArrayList input) {
		double[] toRet = new double[input.size()];
		for (int i= 0; i < input.size();i++) {
			toRet[i] = (Double) input.get(i);
		}
		return toRet;
	}
	
	/**
	 * True when every set that carries an amount belongs to a bodyweight exercise and equals the
	 * log's weight in kilograms. Sets with a null amount or the NEGATIVE_ONE marker are skipped,
	 * and an empty list gives true. A non-bodyweight set, or a null log when a bodyweight set
	 * needs comparing, gives false.
	 */
	public static boolean allExercisesMatch(ArrayList pses1, PersonalLog base) {
		boolean fail = false;
		for (int i = 0; i < pses1.size(); i++) {
			ProgramSetEntry pse = (ProgramSetEntry)pses1.get(i);
			
			if (pse.getRawAmount() == null || pse.getRawAmount().equals(AppConstants.NEGATIVE_ONE))continue;
			
			if (pse.getStrengthExercise().usesBodyweight()) {
				if (base == null || !pse.getRawAmount().equals(base.getWeight(WeightUnit.kg))) {
					fail = true;
					break;
				}
			}else {
				fail = true;
				break;
			}
		}
		return !fail;
	}

	/**
	 * Exercise id of each WorkoutRecord, boxed, in list order.
	 */
	public static ArrayList toIntIds(ArrayList lastSections) {
		ArrayList toRet = new ArrayList();
		for (int i = 0; i < lastSections.size(); i++) {
			toRet.add(((WorkoutRecord)lastSections.get(i)).getExerciseId());
		}
		
		return toRet;
	}

	public static String formatDuration(long start, long end, Context ctx) {	
		return formatDurationWithFlag(start, end, ctx, false);
	}
	
	/**
	 * Splits end - start into whole hours and leftover minutes, dropping seconds: 7,500,000 ms
	 * gives 2 hours, 5 minutes and 125 total minutes. The long form names hours only when there is
	 * at least one and always names minutes, zero included. The short form shows hours and minutes
	 * from 2 hours on, and total minutes below that, so 95 minutes prints as 95 rather than 1 hour
	 * 35.
	 */
	public static String formatDurationWithFlag(long start, long end, Context ctx, boolean shortForm) {	
		StringBuilder sb = new StringBuilder();
		// The subtraction yields a long, so the division by 3,600,000 happens in long before
		// narrowing to int.
		int hours = (int) ((end - start) / (1000 * 60 * 60));
		int minutes = (int) ((end - start) % (1000 * 60 * 60) / (1000 * 60));
		int totalLength = (int) ((end - start) / (1000 * 60));
		
		if (!shortForm) {
			if (hours == 1) {
				sb.append(String.valueOf(hours) + " " + ctx.getString(StringIds.hour) + " ");		
			}else if (hours > 1) {
				sb.append(String.valueOf(hours) + " " + ctx.getString(StringIds.hours) + " ");	
			}
			if (minutes > 1){
				sb.append(String.valueOf(minutes) + " " + ctx.getString(StringIds.minutes));
			}else if (minutes == 1){
				sb.append(String.valueOf(minutes) + " " + ctx.getString(StringIds.minute));
			}else{
				sb.append(String.valueOf(minutes) + " " + ctx.getString(StringIds.minutes));
			}
		}
		else {
			if (hours >= 2) {
				sb.append(
					String.valueOf(hours) + " " + 
					localizeTokens(
						ctx.getString(StringIds.hourToken), 
						hours, 
						ctx
					) + " "
				);	
				
				sb.append(
					String.valueOf(minutes) + " " +
					localizeTokens(
						ctx.getString(StringIds.minuteToken),
						minutes, 
						ctx
					)
				);
			}
			else {
				sb.append(
					String.valueOf(totalLength) + " " +
					localizeTokens(
						ctx.getString(StringIds.minuteToken),
						totalLength, 
						ctx
					)
				);
			}
		}
		
		return sb.toString();
	}

	/**
	 * Appends each array element to strengthSets in order; a null array throws.
	 */
	public static void addAllParcelables(Parcelable[] sets, ArrayList strengthSets) {
		for (int i = 0; i < sets.length; i++) {
			strengthSets.add(sets[i]);
		}
	}
	
	/**
	 * Sums amounts of field id 1 on type-1 entries, skipping null amounts, then divides by 60 and
	 * rounds half up: amounts of 90 and 60 total 150, and 150 / 60 = 2.5 rounds to 3.
	 */
	public static int totalMinutes(ArrayList fes) {
		double total = 0;
		for (int i = 0; i < fes.size(); i++) {
			TrainingProgramWorkoutEntryExercise fe = (TrainingProgramWorkoutEntryExercise) fes.get(i);
			
			if (fe.getExerciseType() == 1) {
				ArrayList sets = fe.getCardioEntries();
				
				for (int j = 0; j < sets.size(); j++) {
					ExerciseValue val = (ExerciseValue) sets.get(j);
					
					if (val.getField().getExerciseId() == 1 &&
							val.getAmountInUnit(null) != null) {
						total += val.getAmountInUnit(null);
					}
				}
			}			
		}
		return (int) Math.round(total / 60);
	}
	
	/**
	 * Counts entries of exercise type 0, strength in the type list noted in countSetsMatching;
	 * countCardioExercises does the same for type 1.
	 */
	public static int countType0(ArrayList input) {
		int count = 0;
		for (int i = 0 ; i < input.size(); i++) {
			if (((TrainingProgramWorkoutEntryExercise)input.get(i)).getExerciseType() == 0) count += 1;
		}
		return count;
	}
	
	public static int countCardioExercises(ArrayList input) {
		int count = 0;
		for (int i = 0 ; i < input.size(); i++) {
			if (((TrainingProgramWorkoutEntryExercise)input.get(i)).getExerciseType() == 1) count += 1;
		}
		return count;
	}
	
	/**
	 * Takes the set number of the last strength set as that exercise's set count and sums it over
	 * type-0 entries. Each such entry needs at least one strength set; an empty list gives index
	 * -1, which throws.
	 */
	public static int sumSetsType0(ArrayList input) {
		int counter = 0;
		for (int i = 0; i < input.size(); i++) {
			TrainingProgramWorkoutEntryExercise fe = (TrainingProgramWorkoutEntryExercise) input.get(i);
			if (fe.getExerciseType() == 0) {
				int lastIdx = fe.getStrengthSets().size() - 1;
				counter += ((ProgramSetEntry)fe.getStrengthSets().get(lastIdx)).getSetNumber();
			}
		}
		return counter;
	}
		
	/**
	 * Captures the activity's decor view through its drawing cache, saves it as PNG under the
	 * public Pictures directory, then asks the media scanner to index the file. Returns the
	 * absolute path, or null when the directory is not writable or saving fails. saveBitmap
	 * catches its own errors and returns null; new File(null) then throws inside the last try,
	 * whose empty catch still lets null be returned.
	 */
	private static String saveScreenshot(final Activity root, String folder, String name) {
		String localUrl = null;
		View v;
		Bitmap src;
		File rootPath;
		try {
			v = root.getWindow().getDecorView();
			v.setDrawingCacheEnabled(true);
			src = v.getDrawingCache();
			
			rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!rootPath.canWrite()) return null;
		} catch (Exception e) {
			return localUrl;
		}
		
		try {
			localUrl = saveBitmap(src, rootPath, folder, name, Bitmap.CompressFormat.PNG);
			v.setDrawingCacheEnabled(false);
		} catch (Exception e) {
			return null;
		}
		
		try {
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(localUrl);
			Uri contentUri = Uri.fromFile(f); 
			mediaScanIntent.setData(contentUri);
			root.sendBroadcast(mediaScanIntent);
		} catch (Exception e) {
		}
		return localUrl;
	}

	/**
	 * Builds and shows the end-of-workout summary with counts, volume, cardio time, an optional
	 * note field and a Share button. It returns the image path to keep with the entry: a new
	 * screenshot of the activity window when no editUrl was given and the share preferences call
	 * for one, otherwise editUrl. The path is null when the screenshot fails.
	 */
	public static String showWorkoutDialog(
			CustomDialog d, 
			final TrainingProgramWorkoutEntry entry, 
			final ArrayList totalSectionList, 
			ArrayList supersets, 
			ArrayList routines, 
			View.OnClickListener okayListener, 
			final SherlockListActivity baseActivity, 
			final GymRepository seq,
			boolean useTextWatcher, 
			TextWatcher watch,
			boolean showSecondary,
			boolean editMode,
			String existingNote,
			String editUrl) {
		
		// Load dialog layout into content region
		d.setContentView(LayoutIds.workoutSummaryDialog);
		
		d.setTitle(StringIds.workoutSummaryTitle);
		d.setCancelable(false);
		
		// Both preferences are semicolon lists; whether they include the image format and the
		// social share action decides if a screenshot is taken below.
		List formats = getStringListPref(baseActivity, StringIds.shareFormatsKey);
		
		
		List actions = getStringListPref(baseActivity, StringIds.socialActionsKey);
		
		boolean canShareImage = formats.contains(baseActivity.getString(StringIds.shareFormatImage));
		boolean canSocial = actions.contains(baseActivity.getString(StringIds.socialActionShare));
		// Take a new screenshot when no existing image url was given
		String rootUrl = null;
		// && binds tighter than ||, so this reads (no editUrl and image sharing on) or (no
		// editUrl, editMode and social sharing on). The capture runs before d.show() further down.
		if (editUrl == null && canShareImage || editUrl == null && editMode && canSocial) {
			rootUrl = saveScreenshot(baseActivity, baseActivity.getString(StringIds.workoutImagePrefix), String.valueOf(entry.getId()));
		}
		else {
			rootUrl = editUrl;
		}
		
		TextView title = (TextView) d.findViewById(ViewIds.summaryTitle);
		TextView durationView = (TextView) d.findViewById(ViewIds.summaryDuration);
		
		TextView setLengthSummary = (TextView) d.findViewById(ViewIds.summarySets);
		TextView totalDuration = (TextView) d.findViewById(ViewIds.summaryGymTime);
		TextView volumeTotalView = (TextView) d.findViewById(ViewIds.summaryVolume);
		TextView extraData = (TextView) d.findViewById(ViewIds.summaryExtraData);
		
		EditText note = (EditText) d.findViewById(ViewIds.summaryNote);
		
		// The field is filled from existingNote, but only when the entry already has a note of its
		// own.
		if (entry.getNote() != null) {
			note.setText(existingNote);
		}
		
		View setSizeDiv = d.findViewById(ViewIds.summarySetsLayout);
		View gymTimeDiv = d.findViewById(ViewIds.summaryGymTimeLayout);
		View aED = d.findViewById(ViewIds.summaryExtraDataLayout);
		Button share = (Button) d.findViewById(ViewIds.summaryShareButton);
		
		View aF = d.findViewById(ViewIds.shareDivider);
		
		title.setText(entry.getDisplayName(baseActivity));
		durationView.setText(entry.getDurationText(baseActivity));
		
		// setCount is the number of strength entries and controls the whole sets section;
		// totalTime is the cardio minutes from totalMinutes.
		int setCount = countType0(totalSectionList);
		int totalTime = totalMinutes(totalSectionList);
		
		
		if (setCount > 0) {
			setSizeDiv.setVisibility(View.VISIBLE);
			int setLength = sumSetsType0(totalSectionList);
			// Each template's "[Number]" is filled first and its plural tokens then resolved with
			// that same count, e.g. 3 exercises and 12 sets give two plural phrases joined by ",
			// ".
			setLengthSummary.setText(
					localizeTokens(baseActivity.getString(StringIds.exerciseCountSummary).replace(
							"[Number]", String.valueOf(setCount)), setCount, baseActivity
					) + ", " +
					localizeTokens(baseActivity.getString(StringIds.setCountSummary).replace(
							"[Number]", String.valueOf(setLength)), setLength, baseActivity
					)
				);
					
			WeightUnit lengthUnit = Utility.getVolumeUnit(baseActivity);
			double volume = totalVolume(totalSectionList, lengthUnit);
			if (volume > 0) {
				volumeTotalView.setVisibility(View.VISIBLE);
				// totalVolume has already rounded to one decimal, and String.valueOf prints it as,
				// for example, 1234.5, followed by a space and the unit's enum name.
				volumeTotalView.setText(baseActivity.getString(StringIds.volumeSummary).replace("[Volume]", String.valueOf(volume)) + " " + lengthUnit.toString());
			}
			else {
				volumeTotalView.setVisibility(View.GONE);
			}
			
			int otherSegments = 0;
			
			// With showSecondary set, otherSegments stays 0 and the extra-data row is hidden;
			// otherwise routines and supersets are counted together.
			if (!showSecondary) {
				otherSegments = routines.size() + supersets.size();
			}
			
			if (otherSegments > 0) {
				String itemCountString = 
					localizeTokens(baseActivity.getString(StringIds.otherSegmentsSummary).replace(
							"[Number]", String.valueOf(otherSegments))
							, otherSegments, baseActivity
				);
				
				aED.setVisibility(View.VISIBLE);
				extraData.setText(itemCountString);
			}
			else {
				aED.setVisibility(View.GONE);
			}
		}
		else {
			setSizeDiv.setVisibility(View.GONE);	
		}
		
		// The gym-time row appears only when the rounded cardio total is at least one minute.
		if (totalTime > 0) {
			String totalGymTime = localizeTokens(baseActivity.getString(StringIds.gymTimeSummary).replace("[Number]", String.valueOf(totalTime)),
					totalTime, baseActivity);
			
			gymTimeDiv.setVisibility(View.VISIBLE);
			totalDuration.setText(totalGymTime);
		}else{
			gymTimeDiv.setVisibility(View.GONE);
		}
		
		LinearLayout messageArea = (LinearLayout) d.findViewById(ViewIds.summaryNoteLayout);
		
		// Adjust note field if requested
		if (useTextWatcher) {
			messageArea.setVisibility(View.VISIBLE);
		
			if (watch != null){
				note.addTextChangedListener(watch);
			}
		}else {
			messageArea.setVisibility(View.GONE);
		}
		
		
		
		share.setVisibility(View.VISIBLE);
		aF.setVisibility(View.VISIBLE);
		
		// Sharing takes a fresh screenshot at click time and fills the share template, as the
		// workout screen's Share does.
		share.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The shareWorkoutTitle string goes in as shareEntry's last argument,
						// which shareWorkout receives as fbUrl and hands on to
						// formatEntryTemplate.
						shareEntry(baseActivity, seq, entry.getId(), totalSectionList, baseActivity.getString(StringIds.shareWorkoutTitle));
					}
				}
		);
		
		Button done = (Button) d.findViewById(ViewIds.summaryDoneButton);
		done.setOnClickListener(okayListener);
		
		
		d.show();
		return rootUrl;
	}
	
	/**
	 * Takes a new screenshot named after the entry id and reloads the entry from the repository by
	 * that id before sharing.
	 */
	public static void shareEntry(Activity root, GymRepository seq, int entryId, ArrayList totalSectionList, String aUrl) {
		
		String url = saveScreenshot(root, root.getString(StringIds.workoutImagePrefix), String.valueOf(entryId));
		shareWorkout(root, seq, seq.getEntry(entryId), totalSectionList, url, aUrl);	
	}
	
	/**
	 * Assembles share text from the enabled formats in a fixed order: template text first, then
	 * plain entry text after a blank line. A null template shows templateError and continues with
	 * empty text. The text goes into EXTRA_TEXT and onto the clipboard before the chooser opens,
	 * where it can be pasted into targets that ignore EXTRA_TEXT. The image is attached only when
	 * image sharing is on and localUrl is non-null; a missing image shows screenshotError and the
	 * text is still shared.
	 */
	public static void shareWorkout(
			final Context ctx, 
			final GymRepository seq, 
			final TrainingProgramWorkoutEntry entry,
			ArrayList totalSectionList, 
			String localUrl, 
			String fbUrl) {
	
		final List formats = getStringListPref(ctx, StringIds.shareFormatsKey);
		
		final boolean canShareImage = formats.contains(ctx.getString(StringIds.shareFormatImage));
		
		String userNote = "";
		
		if (formats.contains(ctx.getString(StringIds.shareFormatTemplate))) {
			// Generate workout entry in standard format
			userNote = GymRepository.formatEntryTemplate(entry, totalSectionList, ctx, fbUrl);	
			if (userNote == null) {
				Toast.makeText(ctx, ctx.getString(StringIds.templateError), Toast.LENGTH_LONG).show();
				userNote = "";
			}
		}
		
		if (formats.contains(ctx.getString(StringIds.shareFormatText))) {
			boolean includeAll = formats.contains(ctx.getString(StringIds.shareFormatAllDetails));
			userNote += "\n\n" + 
					seq.getEntryText(entry, ctx, includeAll);
		}
		
		if (canShareImage && localUrl == null) {
			Toast.makeText(ctx, ctx.getString(StringIds.screenshotError), Toast.LENGTH_LONG).show();
		}
		
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		
		emailIntent.setType("image/*");
		String appName = ctx.getString(StringIds.shareSubject);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				appName);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, userNote);
		
		emailIntent.putExtra("com.facebook.platform.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID");
		
		if (canShareImage && localUrl != null) { 
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(localUrl)));
		}
		
		ClipboardManager clipboard =
				(ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		
		ClipData clip = ClipData.newPlainText(appName, userNote);
		clipboard.setPrimaryClip(clip);
		
		Toast.makeText(ctx, ctx.getString(StringIds.copiedToClipboard), 
				Toast.LENGTH_LONG).show();
		
		ctx.startActivity(Intent.createChooser(emailIntent,ctx.getResources().getString(StringIds.shareChooserTitle)));
	}
	
	/**
	 * Opens a share chooser with subject and text, attaching a new screenshot only when shareImage
	 * is set and capture succeeds. Any exception, including one from startActivity, shows
	 * couldNotCreate instead of propagating.
	 */
	public static void shareImage(Activity ctx, String appName, String userNote, boolean shareImage, String urlFrag, String couldNotCreate) {
		try{
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("image/*");
			
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					appName);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, userNote);
			
			if (shareImage) {
				// take a screenshot and save it
				String localUrl = saveScreenshot(ctx, ctx.getString(StringIds.screenshotPrefix), urlFrag);
			
				if (localUrl != null){
					emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(localUrl)));
				}
			}
			ctx.startActivity(Intent.createChooser(emailIntent,ctx.getResources().getString(StringIds.shareChooserTitle)));
		}catch (Exception e) {
			Toast.makeText(ctx, couldNotCreate, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Compresses the bitmap into memory first, then writes it under rootPath in a fixed subfolder,
	 * creating that folder when needed. The name is folder, "_", a dd-MM-yy date, "_", urlFrag and
	 * ".png", so prefix "workout" with fragment "42" gives "workout_<date>_42.png", and a second
	 * save on the same day with the same fragment replaces the first. Returns the absolute path,
	 * or null on any failure or when the folder cannot be created.
	 */
	private static String saveBitmap(Bitmap src, File rootPath, String folder, String urlFrag, Bitmap.CompressFormat compressFormat){
		String dest = null;
		try{
			String subFolder = "/Syvetix Images/";
			ByteArrayOutputStream toWrite = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect for that format.
			src.compress(compressFormat, 100, toWrite);
			
			File d = new File(rootPath, subFolder);
			if (d.exists() || d.mkdirs()) {
				String ts = formatShortDate(System.currentTimeMillis());
				String extraParam = urlFrag == null ? "" : urlFrag;
				String name = folder + "_" + ts + "_" + extraParam + "." + ImageFormat.png.toString();
				File destFile = new File(d, name);
				FileOutputStream fOut = new FileOutputStream(destFile);
				try {
					fOut.write(toWrite.toByteArray());
				} finally {
					fOut.close();
				}
				
				dest = destFile.getAbsolutePath();
			}
		}catch (Exception e) {
			dest = null;
		}
		return dest;
		
	}
	
	/**
	 * The stored preference must be the exact name of a WeightUnit constant. A missing key reads
	 * as "0", and because no enum constant can be named "0", valueOf then throws
	 * IllegalArgumentException.
	 */
	public static WeightUnit getVolumeUnit(Context ctx){
		return WeightUnit.valueOf(getStringPref(ctx, StringIds.volumeUnitKey));
	}
	
	/**
	 * Sums each entry's computeVolume in the given unit, then rounds half up to one decimal place
	 * through roundDouble.
	 */
	public static double totalVolume(ArrayList sections, WeightUnit lengthUnit) {
		double volume = 0.0D;
		for (int i = 0; i < sections.size(); i++) {
			TrainingProgramWorkoutEntryExercise fe = (TrainingProgramWorkoutEntryExercise) sections.get(i);
			volume += fe.computeVolume(lengthUnit);
		}
		return roundDouble(volume, 1, BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * True only when the show-URL and online flags are both set and the social action list
	 * includes the URL action.
	 */
	public static boolean isFeatureEnabled(Context ctx){
		List actions = getStringListPref(ctx, StringIds.socialActionsKey);
		boolean showUrl = getBooleanPref(ctx, StringIds.showUrlKey);
		final boolean onLine = getBooleanPref(ctx, StringIds.onlineKey);
		return 	showUrl && 
				actions.contains(ctx.getString(StringIds.socialActionUrl)) && 
				onLine;
	}

	// Check whether there is an active network
	public static boolean isNetworkAvailable(Context ctx) {
	    ConnectivityManager cm = 
	        (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    return cm.getActiveNetworkInfo() != null;
	}
	
	/**
	 * Reads the whole file into memory and returns it Base64-encoded with default options; an
	 * IOException becomes an unchecked RuntimeException.
	 */
	public static String encodeFileBase64(String path) {
		
		try {
			return Base64.encodeBytes(Files.toByteArray(new File(path)), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Encrypts the UTF-8 bytes of clear with the embedded public key in one doFinal call and
	 * returns Base64 text. The bare "RSA" transformation leaves mode and padding to the provider
	 * default. One block limits input to the key's modulus size minus the padding overhead; longer
	 * input, like any other failure here, surfaces as RuntimeException.
	 */
	public static String rsaEncrypt(String clear) {
		
		KeyFactory keyFactory;
		try {
			keyFactory = KeyFactory.getInstance("RSA");
			
			byte[] decoded = Base64.decode(publicKey);
			RSAPublicKey pk = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(decoded));
			
			Cipher cipher = Cipher.getInstance("RSA");      
			cipher.init(Cipher.ENCRYPT_MODE, pk);
			byte[] clearBytes = clear.getBytes("UTF-8");
			byte[] cipherBytes = cipher.doFinal(clearBytes);
			return Base64.encodeBytes(cipherBytes);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}    
		     
	}
	
	/**
	 * Collects account names that look like email addresses and contain any entry of
	 * AppConstants.EMAIL_DOMAINS case-insensitively, without duplicates and in the order
	 * AccountManager returns them. Any exception, for example a missing permission, is logged and
	 * the names gathered so far are returned.
	 */
	public static ArrayList getAccountEmails(Context ctx) {
		ArrayList toRet = new ArrayList();
		
		try {
			AccountManager am = AccountManager.get(ctx);
			Account[] accounts = am.getAccounts();
			
			for (int i = 0; i < accounts.length; i++) {
				Account account = accounts[i];
				// The pattern accepts a local part of letters, digits and _+-. then either a
				// bracketed IPv4-style host or dotted labels, ending in a top-level part of two or
				// more letters or one to three digits.
				if (account.name.matches("^([a-zA-Z0-9_+\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$")) {
					if (containsAny(account.name, AppConstants.EMAIL_DOMAINS)) {
						if (!toRet.contains(account.name)) toRet.add(account.name);					
					}		
				}
			}
		}catch (Exception e) {
			Crittercism.logHandledException(e);
		}

		
		return toRet;
	}
	
	/**
	 * Case-insensitive substring test rather than a suffix match, so a domain string matches
	 * wherever it appears in the address.
	 */
	private static boolean containsAny(String in, String[] domains) {
		boolean toRet = false;
		for (int i = 0; i < domains.length; i++) {
			if (in.toLowerCase().contains(domains[i].toLowerCase())) {
				toRet = true;
				break;
			}
		}
		
		return toRet;
	}
	
	public static void noOp() {
	}
	
	/**
	 * Stores the license response's server time under lastSyncKey in the private "dbPreferences"
	 * file, mode 0 being MODE_PRIVATE; commit writes synchronously. getLastSync reads the same
	 * file and key and returns -1 when nothing was stored.
	 */
	public static void storeResponseData(Context ctx, LicenseResponseHandler lrh) {
		SharedPreferences sPref = ctx.getSharedPreferences(
			"dbPreferences",
			0
		);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putLong(ctx.getString(StringIds.lastSyncKey), lrh.getServerTime());
		ed.commit();
	}
	
	public static long getLastSync(Activity base) {
		SharedPreferences pref = base.getSharedPreferences(
			"dbPreferences",
			0
		);
		return pref.getLong(base.getString(StringIds.lastSyncKey), -1);
	}
	
	/**
	 * Reads the first attribute in attributeId as a font file name and applies it; the TypedArray
	 * is recycled afterwards as the API requires.
	 */
	public static void applyCustomFont(View tv, Context c, AttributeSet attrs,
		int[] attributeId) {
	
		TypedArray arr =
			c.obtainStyledAttributes(attrs, attributeId);
		String customFont = arr.getString(0);
		Utility.applyFont(tv, c, customFont);
		arr.recycle();
	}
	
	/**
	 * Finds a raw resource named after the font file, lowercased with ".ttf" removed, copies it
	 * once into the cache directory as "tmp" plus the name, and builds a Typeface from that file:
	 * "Title.ttf" looks up raw "title" and caches "tmpTitle.ttf". An existing cache file is reused
	 * without comparing contents. Returns null when the resource is missing or any step fails.
	 */
	private static Typeface loadFontFile(Context c, String customFont) {
		Typeface tf = null;
		int resId = c.getResources().getIdentifier(
				customFont.toLowerCase().replace(".ttf", ""),
				"raw", c.getPackageName());
		if (resId == 0) {
			Log.d("Font Name", customFont.toLowerCase());
			Log.e("Error", "Could not find font in resources! RESID = 0");   
		} else {
			    InputStream is = null;
			    try {
			    	is = c.getResources().openRawResource(resId);
			    } catch (Resources.NotFoundException e1) {
			    	Log.e("Error", "!fntRS!");
					return tf;
				}
			    
			    try {
					String outPathName = c.getCacheDir() + "/tmp" + customFont;
					
					File f = new File(outPathName); 
					if (!f.exists() ) { 
						byte[] buffer = new byte[is.available()];
					    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outPathName));
					    try {
					        int l = 0;
					        while((l = is.read(buffer)) > 0) {
					            bos.write(buffer, 0, l);
					        }
					    } finally {
					        bos.close(); 
					    }
					} 

					tf = Typeface.createFromFile(outPathName);
				} catch (IOException e) {
				}
				catch (Exception e){
				} finally {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
		}
		
		return tf;
	}
	
	/**
	 * Loads the typeface with loadFontFile, bypassing the cache, and applies it when the view is a
	 * TextView, which includes Button. Returns true whenever a typeface loaded, even if src is not
	 * a TextView; an empty or null name returns false at once.
	 */
	public static boolean applyFont(View src, Context context, String customFont) {
		boolean success = false;
		if (!TextUtils.isEmpty(customFont)) {
			try {
			    final Typeface tf = loadFontFile(context, customFont);
			    if (tf != null) {
			    	if (src instanceof TextView) {
			    		((TextView) src).setTypeface(tf);
			    	}
			    	else if (src instanceof Button) {
			    		((Button) src).setTypeface(tf);
			    	}
			    	
			    	success = true;
			    }
			} catch (Exception e) {
				Log.e("Ft", "Cng typeface: " + customFont, e);
			}
		}
		
		return success;
	}
	
	/**
	 * Adding 0.5 before truncation rounds positive results to the nearest pixel: 3 dp at density
	 * 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dpToPx(Context context, double dp) {
	    // Get the screen's density scale
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Convert the dps to pixels, based on density scale
	    return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * The drawable resource must be a layer list; any other drawable type makes the cast throw
	 * ClassCastException.
	 */
	public static void setActionBarBackground(Context context, ActionBar bar, int resId){
		LayerDrawable d = ((LayerDrawable)context.getResources().getDrawable(resId)); 
		if (d  != null) bar.setBackgroundDrawable(d);
	}
	
	/**
	 * Inflates a custom tab view holding the label. At any rotation other than 0 the text shrinks
	 * to 80%; getTextSize returns pixels, so the new size is set in pixel units to avoid scaling
	 * by density a second time.
	 */
	public static void setTabLabel(Context ctx, ActionBar.Tab tab, int label) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
	    View tabView = inflater.inflate(LayoutIds.actionBarTab, null);
	    tab.setCustomView(tabView);
	    final TextView v = ((TextView) tabView.findViewById(ViewIds.tabText));
	    v.setText(ctx.getString(label));
	    if (getRotation2(ctx) != 0) {
	    	v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize() * 0.80f);
	    }
	}
	
	/**
	 * Returns the cached typeface when its weak reference is still live, otherwise loads one and
	 * stores a new reference. The lock is held across the load, so concurrent callers wait rather
	 * than loading twice. A failed load stores a reference to null, and the next call tries again.
	 */
	public static Typeface getCachedTypeface(Context c, String customFont) {
		Typeface tf = null;
		synchronized (typefaceCache) {
			if (typefaceCache.get(customFont) != null && ((WeakReference)typefaceCache.get(customFont)).get() != null) {
				return (Typeface) ((WeakReference)typefaceCache.get(customFont)).get();
			}
			else {
				tf = loadFontFile(c, customFont);
				typefaceCache.put(customFont, new WeakReference<Typeface>(tf));
			}
		}
		
		return tf;
	}
	
	/**
	 * Uses the ring volume setting as the notification volume for the sound, falling back to 1
	 * when the setting is absent.
	 */
	public static void playSound(Context ctx, int res) {
		int ringerState = 1;
		try {
			ringerState = Settings.System.getInt(ctx.getContentResolver(), Settings.System.VOLUME_RING);
		} catch (Settings.SettingNotFoundException e) {	
		}
		
		playSound(ctx, res, ringerState);
	}

	/**
	 * Plays a raw resource on the notification stream at volume vol, and does nothing when vol is
	 * not positive or a sound is still playing. The stream is set to vol before playback, and its
	 * previous level is handed to VolumeOnCompletionListener. prepare() runs synchronously, and
	 * any failure shows soundError.
	 */
	private static void playSound(Context ctx, int res, int vol) {
		
		AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		
		if (vol > 0) {
			
			try {
				if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
					mediaPlayer = new MediaPlayer();
					
					AssetFileDescriptor afd = ctx.getResources().openRawResourceFd(res);
					mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), 
							afd.getLength());
					afd.close();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
					int original = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
					am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, vol, 0);
					mediaPlayer.setOnCompletionListener(new VolumeOnCompletionListener(ctx, original));
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
			} catch (Exception e) {
				Toast.makeText(ctx, ctx.getString(StringIds.soundError), Toast.LENGTH_LONG).show();
			} 	
			
		}
	}
	
	/**
	 * Runs each enabled alarm action. Sound plays only when the ring volume is above zero, nothing
	 * is playing and the sound action is enabled. Vibration needs the vibrate action and a normal
	 * or vibrate ringer mode, and plays the AppConstants.DURATIONS pattern once, -1 meaning no
	 * repeat. Any exception is rethrown unchecked.
	 */
	public static void triggerAlarm(Context ctx) {
		List actions = getStringListPref(ctx, StringIds.alarmActionsKey);
		AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		
		Log.i(ctx.getString(StringIds.logTag), "UTILITY METHOD Starting Alarm");	
		
		try {
			int ringerState = 1;
			try {
				ringerState = Settings.System.getInt(ctx.getContentResolver(), Settings.System.VOLUME_RING);
			} catch (Settings.SettingNotFoundException e) {	
			}
	
			if (ringerState > 0 && (mediaPlayer == null || !mediaPlayer.isPlaying())) {
				if (actions.contains(ctx.getString(StringIds.alarmActionSound))) {
					playSound(ctx, RawIds.alarm, ringerState);
				}
			}
			
			if (actions.contains(ctx.getString(StringIds.alarmActionVibrate))) {
				Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE) ;
				int ringerMode = am.getRingerMode();
				if(ringerMode == AudioManager.RINGER_MODE_NORMAL || ringerMode == AudioManager.RINGER_MODE_VIBRATE){
					long[] pattern = AppConstants.DURATIONS;
					if (v != null) {
						// Cancel any active vibration before starting the pattern
						v.cancel();
						v.vibrate(pattern, -1); 
					}
				}
			}
		}catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Describes the span as hours, days plus hours, or weeks plus days. The day count compares
	 * calendar dates through daysBetween on startOfDay and endOfDay, while hours come from the
	 * exact difference. Example: 22:00 on one day to 02:00 two days later gives totalDays 2, hours
	 * 28 and extraHours 28 - 48 = -20, which the borrow below turns into 1 day and 4 hours.
	 */
	public static String formatTimeSpan(long start, long end, Context ctx) {
		
		int totalDays = (int) daysBetween(startOfDay(start), endOfDay(end));
		
		int weeks = (totalDays / 7);
		
		int days = totalDays - weeks * 7;	
		
		int hours = (int) ((end - start) / (1000 * 60 * 60));
		
		int extraHours = hours - weeks * 24 * 7 - days * 24; 
		
		// The borrow happens once and only within the first week; the weeks form does not show
		// hours.
		if (weeks == 0 && days > 0 && extraHours < 0) {
			days--;
			extraHours += 24;
		}
		
		
		// Same calendar day: hours only. Under a week: days and extra hours. Otherwise: weeks and
		// leftover days. Each count fills its template and then resolves plural tokens with that
		// count.
		return 
				totalDays == 0 ?
					localizeTokens(ctx.getString(StringIds.hoursCount).replace("[Hour]", String.valueOf(hours)), hours, ctx) + " " + 
						ctx.getString(StringIds.timeSpanSuffix)
				:
				weeks == 0 ?
					localizeTokens(ctx.getString(StringIds.daysCount).replace("[Day]", String.valueOf(days)), days, ctx) + " " + 
						localizeTokens(ctx.getString(StringIds.hoursCount).replace("[Hour]", String.valueOf(extraHours)), extraHours, ctx) + " " + 
						ctx.getString(StringIds.timeSpanSuffix)
				:
					localizeTokens(ctx.getString(StringIds.weeksCount).replace("[Week]", String.valueOf(weeks)), weeks, ctx) + " " + 
						localizeTokens(ctx.getString(StringIds.daysCount).replace("[Day]", String.valueOf(days)), days, ctx) + " " + 
						ctx.getString(StringIds.timeSpanSuffix);
	}

	/**
	 * True when every element's exercise id is -1, which includes an empty list; the first other
	 * id makes it false.
	 */
	public static boolean hasSupersetStartFlags(ArrayList ss) {
		boolean toRet = true;
		for (int i =0; i < ss.size(); i++) {
			if (((SetCountHolder)ss.get(i)).getExerciseId() != -1){
				toRet = false;
				break;
			}
		}
		return toRet;
	}

	/**
	 * Whole years between the dates: the year difference, minus one when the end's month and day
	 * fall before the start's. Example: start on the 10th of a month, end three years later on the
	 * 9th of the same month, gives 2. Months are zero-based, which does not matter since only
	 * their order is compared.
	 */
	public static int yearsBetween(long start, long end) {
		Calendar cStart = Calendar.getInstance();
		cStart.setTimeInMillis(start);
		Calendar cEnd = Calendar.getInstance();
		cEnd.setTimeInMillis(end);
		int diffYear = cEnd.get(Calendar.YEAR) - cStart.get(Calendar.YEAR);
		if (cStart.get(Calendar.MONTH) > cEnd.get(Calendar.MONTH) || 
		    (cStart.get(Calendar.MONTH) == cEnd.get(Calendar.MONTH) && cStart.get(Calendar.DATE) > cEnd.get(Calendar.DATE))) {
		    diffYear--;
		}
		
		return diffYear;
	}
	
	/**
	 * Builds a drawable name from the button's tag: the first word of the first comma-separated
	 * part, lowercased, so tag "Band heavy,x" gives "ic_resistancetype_band_active" when
	 * highlighted and "_inactive" otherwise. getIdentifier returns 0 for an unknown name. An
	 * OutOfMemoryError while loading shows a toast and hides the button.
	 */
	public static void setResistanceIcon(
			ImageButton imgButton,
			Context ctx, 
			boolean highlight, 
			ImageWorker iw){
		String [] tagBits = imgButton.getTag().toString().split(",");
		String magicType = tagBits[0].split(" ")[0];
		int icRt = ctx.getResources().getIdentifier("ic_resistancetype_" + magicType.toLowerCase() + (highlight ? "_active" : "_inactive"), "drawable", ctx.getPackageName());
		try {
			iw.loadImage(icRt, imgButton, false, icRt);
		} catch (OutOfMemoryError e) {
			Toast.makeText(ctx, ctx.getString(StringIds.outOfMemory), Toast.LENGTH_LONG).show();
			imgButton.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * On API levels above 10, sets ViewConfiguration's private sHasPermanentMenuKey field to false
	 * by reflection, so hasPermanentMenuKey reports no hardware menu key for this process.
	 * getDeclaredField throws rather than returning null when the field is absent, and every
	 * exception is ignored.
	 */
	public static void disablePermanentMenuKey(Context ctx){
		try {
			if(Build.VERSION.SDK_INT > 10) {			
				ViewConfiguration config = ViewConfiguration.get(ctx);
				Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
				if(menuKeyField != null) {
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
			}
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Derives a fixed byte from arithmetic alone; no input is read, so calls on a given platform
	 * return the same value. The shift-and-add loop multiplies size by jump, the series below adds
	 * a constant, and the final cast keeps only the low eight bits.
	 */
	public static byte calculateChecksum(){
		int size = (int) (14.0 * Math.sin(0.5235987755982989));
		
		int jump = (int) (Math.cos(0.2617993877991494) * Math.sqrt(32.0) / ((1.0 + Math.sqrt(3.0)) / 4.0));
		int tally = -5;
		for (int i = 0; i < size * jump / 3; i += 2){
			tally += 7 * Math.cos(tally/Math.PI);
		}
		
		int sum =  0;
		
		// Shift-and-add multiplication: each set low bit of size adds the current jump, and jump
		// doubles as size halves, so with the line after the loop sum ends as size times jump
		// whenever size starts at 1 or more.
		while(size != 1){
			sum += jump * (size & 1);
			size /= 2;
			jump *= 2;
		}
		
		sum += jump*(size & 1);
		
		// Sums 15 / 2^i for the first 50 values of i
		double adj = 0;
		for (int i = 0; i< 50; i++){
			adj += 15/Math.pow(2,i);
		}
		
		// The terms sum to 15 × (2 - 2^-49), just under 30, so Math.round yields 30.
		long l = Math.round(adj);
		int result = sum + (int)l; 
		
		
		// Casting to byte keeps the low eight bits, so totals above 127 wrap to negative values.
		return (byte)result;
	}

	/**
	 * Whole minutes rounded down, so negative spans round away from zero: -30,000 ms gives -1,
	 * while 30,000 ms gives 0.
	 */
	public static long minutesBetween(long startTs, long endTs) {
		long diff = endTs - startTs;
		return (long)(Math.floor(diff / 60000.0));
	}

	/**
	 * Copies the live database file to the temporary database path after closing the helper, and
	 * leaves the helper closed. restoreDatabase writes and then deletes that same path, and
	 * deleteBackup removes it. Failures are rethrown unchecked.
	 */
	public static void restoreBackup(GymDatabaseHelper gdh) {
			
		gdh.close();

		FileInputStream fis;
		try {
			fis = new FileInputStream(gdh.getDatabasePath()); 
			copyStream(fis, new FileOutputStream(gdh.getTempDatabasePath()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Deletes the temporary database copy when present; the result of delete is ignored.
	 */
	public static void deleteBackup(GymDatabaseHelper gdh) {
		 
		File fl = new File(gdh.getTempDatabasePath()); 
		if (fl.exists()) {
			fl.delete();
		}
	}

	/**
	 * First field whose exercise id is 1, or null when none has it.
	 */
	public static com.syveTix.businessLogic.Field findPrimaryField(ArrayList fields) {
		com.syveTix.businessLogic.Field toRet = null;
		for (int i= 0; i < fields.size(); i++) {
			com.syveTix.businessLogic.Field f = (com.syveTix.businessLogic.Field) fields.get(i);
			if (f.getExerciseId() == 1) {
				toRet = f;
				break;
			}
		}
		return toRet;
	}
	
	/**
	 * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the weekdays array must hold seven
	 * names starting with Sunday.
	 */
	public static String getWeekdayName(Context ctx, long startDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(startDate);
		int DOW = cal.get(Calendar.DAY_OF_WEEK);
		return ctx.getResources().getStringArray(ArrayIds.weekdays)[DOW - 1];
	}
		
	/**
	 * One MD5 digest over the concatenated contents of all files in list order, returned as
	 * lowercase hex; any failure, such as a missing file, returns null.
	 */
	private static String md5OfFiles(List files){
		String digest = null;
		try {
			MessageDigest md;
			md = MessageDigest.getInstance("MD5");
			for (int i = 0; i < files.size(); i ++ ){
				InputStream is = new FileInputStream(((File)files.get(i)).getAbsolutePath());
				try {
				byte[] buffer = new byte[1024];
				int numRead = 0;
				
		        do {
		            numRead = is.read(buffer);
		            if (numRead > 0) {
		                md.update(buffer, 0, numRead);
		            }
		        } while (numRead != -1);
				} finally {
		        	is.close();
				}
			}
			
	        byte[] b = md.digest();
	        String result = ""; 
	        // Adding 0x100 before converting to base 16 forces three hex digits, and dropping the
	        // first keeps exactly two: byte 0x0a becomes 0x10a, then "10a", then "0a".
	        for (int i=0; i < b.length; i++) { 
	            result += 
	                Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 ); 
	        }
	        digest = result.toLowerCase();
		} catch (Exception e) {
		} 
        
        return digest;
    }
	
	/**
	 * MD5 of one file through md5OfFiles; null when it cannot be read.
	 */
	public static String md5OfFile(String targetFileName){
		String digest = null;
		
    	File f = new File(targetFileName);
    	List fls = new ArrayList();
	    fls.add(f);
    	
    	digest = md5OfFiles(fls);
    	
        return digest;
    }

	/**
	 * Fingerprints files by metadata, not content: each file contributes the CRC32 of its path,
	 * length and last-modified time, and the space-joined list of those values is hashed again.
	 * oldFile is excluded by absolute path. The result depends on list order, and an empty list
	 * hashes "" to give 0.
	 */
	public static long crcOfFiles(List files, File oldFile) {
		CRC32 crc = new CRC32();
		String result = "";
		
		for (int i = 0; i < files.size(); i ++ ){
			File f = ((File)files.get(i));
			
			if (oldFile == null || !f.getAbsolutePath().equals(oldFile.getAbsolutePath())) {	
				String crcString = f.getParent() + "/" + f.getName() + ":" + f.length();
				// Dividing by 10000 groups modification times into 10-second buckets, so changes
				// within one bucket leave the value unchanged.
				crcString = crcString + ":" + String.valueOf(f.lastModified()/10000);  
						
				crc.reset();
				crc.update(crcString.getBytes());
				
				result += String.valueOf(crc.getValue()) + " ";
			}
		}
		
		crc.reset();
		crc.update(result.getBytes());
		
		return crc.getValue();
	}
	
	/**
	 * Resolves an activity class by simple name under a package prefix chosen from this app's
	 * package name, wrapping any failure, including an unknown class, in RuntimeException.
	 */
	public static Class loadActivityClass(Context ctx, String cn) {
		try {
			final String PACKAGE_NAME = ctx.getApplicationContext().getPackageName();
			
			// The encoded constant is the one isValidPackage compares against, decoded here with
			// the licensing library's Base64; a match selects "com.draveTix.ui.", any other
			// package "com.syveTixP.ui.".
			String transformedClassName = PACKAGE_NAME.equals(new String(
					com.google.android.vending.licensing.util.Base64.decode("Y29tLmd5bVByb3Zpc2VGLnVp"))) ? 
				( "com.draveTix.ui." + cn) :
				( "com.syveTixP.ui." + cn);
			
			Class targetActivityClass = null;
			
			try {
				targetActivityClass = Class.forName(transformedClassName);
			} catch (ClassNotFoundException e) {
				throw e;
			}
			
			return targetActivityClass;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public static void startActivityByName(Activity ctx, String cn, boolean waitForResponse, int requestCode, Intent fInt) {
		startActivityByNameWithAction(ctx, cn, waitForResponse, requestCode, fInt, null);
	}
	
	/**
	 * Starts the named activity using the same prefix rule as loadActivityClass. When fInt is
	 * given its extras replace any on the new intent and its flags are copied; action is set only
	 * when non-null. waitForResponse selects startActivityForResult with requestCode. Every
	 * failure is rethrown as RuntimeException.
	 */
	public static void startActivityByNameWithAction(Activity ctx, String cn, boolean waitForResponse, int requestCode, Intent fInt, String action) {
		final String PACKAGE_NAME = ctx.getApplicationContext().getPackageName();
		
		try {
			
			String transformedClassName = PACKAGE_NAME.equals(new String(
					com.google.android.vending.licensing.util.Base64.decode("Y29tLmd5bVByb3Zpc2VGLnVp"))) ? 
					"com.draveTix.ui." + cn :
					"com.syveTixP.ui." + cn;
			
			Class targetActivityClass = null;
			
			try {
				targetActivityClass = Class.forName(transformedClassName);
			} catch (ClassNotFoundException e) {
				throw e;
			}
			
			Intent intent = new Intent(ctx,
					targetActivityClass);
			
			if (action != null) {
				intent.setAction(action);
			}
			
			if (fInt != null) {
				intent.replaceExtras(fInt);
				intent.setFlags(fInt.getFlags());
			}
			
			if (waitForResponse) {
				ctx.startActivityForResult(intent, requestCode);
			}
			else {
				ctx.startActivity(intent);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Uppercases only the first character and leaves the rest; null and empty give "".
	 */
	private static String capitalize(String s) {
	    if (s == null || s.length() == 0) {
	      return "";
	    }
	    char first = s.charAt(0);
	    if (Character.isUpperCase(first)) {
	      return s;
	    } else {
	      return Character.toUpperCase(first) + s.substring(1);
	    }
	}
	
	/**
	 * Returns the first installed of the two store package names, followed by a space and its
	 * versionName, or null when neither is installed or the lookup fails.
	 */
	private static String getMarketVersion(Context ctx){
		PackageManager pm = ctx.getPackageManager();
		String version = null;
		try {
		    if (isPackageInstalled(ctx, "com.google.market")) {
		        version = "com.google.market" + " " +
		                pm.getPackageInfo("com.google.market", PackageManager.GET_ACTIVITIES).versionName;
		    } else if (isPackageInstalled(ctx, "com.android.vending")) {
		        version = "com.android.vending" + " " +
		                pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES).versionName;
		    }
		} catch (Exception e) {

		}
		
		return version;
	}

	/**
	 * Installed means getPackageInfo succeeds; only NameNotFoundException counts as not installed.
	 */
	private static boolean isPackageInstalled(Context ctx, String packageName) {
		PackageManager pm = ctx.getPackageManager();
		boolean installed = false;
		try {
		   pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		   installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		    installed = false;
		}
		return installed;
	}
	
	/**
	 * Two blocks of device text: the Android release, then the device name. The manufacturer is
	 * left out when the model already starts with it, case-sensitively: manufacturer "abc" with
	 * model "abc 9" gives "Abc 9", and with model "9" also "Abc 9".
	 */
	public static String buildDeviceInfo(Context ctx){
		
		StringBuilder result = new StringBuilder();
		result.append(
				ctx.getString(StringIds.androidVersion).replace(
						"[Version Number]", 
						Build.VERSION.RELEASE))
				.append("\n\n");
		
		String modelString = Build.MODEL;
		String manufacturerString = Build.MANUFACTURER;
		boolean higherPartIsRedundant = modelString.startsWith(manufacturerString);
		
		result.append(ctx.getString(StringIds.deviceInfo).replace(
				"[Device]", 
				higherPartIsRedundant ? 
					Utility.capitalize(modelString) :
					(Utility.capitalize(manufacturerString) + " " + modelString)
			)
		);
		
		return result.toString();
	}
	
	/**
	 * Fills "[Status]" with the store package and version, or with marketUnavailable when none is
	 * found; an exception leaves the placeholder unfilled.
	 */
	public static String getStatusText(Context ctx){
		String statusString = ctx.getString(StringIds.marketStatus);
		
		try{ 
			String marketVersion = getMarketVersion(ctx);
			if (marketVersion != null) {
			    statusString = statusString.replace("[Status]", marketVersion);
			} 
			else {
			    statusString = statusString.replace("[Status]", ctx.getString(StringIds.marketUnavailable));
			}
		}catch(Exception e){

		}
		return statusString;
	}
	
	/**
	 * Language part of the default locale string, e.g. "en_US" gives "en".
	 */
	private static String getLanguageCode(){
		String defaultLocale = Locale.getDefault().toString();
		return defaultLocale.split("_")[0];
	}
	
	public static void noOpVoid(){
	}
	
	/**
	 * Maps the saved index to a Language constant name; a negative index picks the first constant.
	 */
	public static String getSavedLanguage(Context ctx){
		int langIdx = getLanguageIndex(ctx);
		String selLang = 
			Language.values()
				[
				 langIdx < 0 
				 ? 
				 0 : langIdx
				 ]
				.toString();
		
		return selLang;
	}
	
	/**
	 * Reads the saved index from the private AppConstants.CODE_PL preferences, returning
	 * AppConstants.NO_VALUE when absent.
	 */
	private static int getLanguageIndex(Context ctx) {
		final SharedPreferences shared =
				ctx.getSharedPreferences(
						AppConstants.CODE_PL,
						0);
		
		int langIdx = shared.getInt(AppConstants.CODE_S_L, AppConstants.NO_VALUE);
		return langIdx;
	}
	
	/**
	 * Chooses the locale for the activity's resources. defaultSupported records whether the device
	 * language is one of the Language constants. A saved choice is applied when the device
	 * language is supported but differs from it, or is unsupported and the choice is not English;
	 * otherwise the device locale stays. With no saved choice English is forced. Locale.setDefault
	 * changes the process-wide default too, and any failure shows localeError.
	 */
	public static void applyLocale(Activity base){
		String defaultLocale = "";
		try {
			defaultLocale = getLanguageCode();
		
			Language[] supportedLanguages = Language.values();
			int defaultSupported = AppConstants.NO_VALUE;
		
			for (int i=0; i < supportedLanguages.length; i++){
				if (supportedLanguages[i].toString().equals(defaultLocale)){
					defaultSupported = i;
					break;
				}
			}
			
			defaultLocale = getLanguageCode();
			int langIdx = getLanguageIndex(base);
			String selLang = getSavedLanguage(base);
			
			if (langIdx != AppConstants.NO_VALUE 
					&&
					(
						(defaultSupported != AppConstants.NO_VALUE && !defaultLocale.equals(selLang))
						||
						(defaultSupported == AppConstants.NO_VALUE && !selLang.equals(Language.en.toString()))
					)
			){
				Locale locale = new Locale(selLang); 
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				base.getBaseContext().getResources()
					.updateConfiguration(config, 
							base.getBaseContext().getResources().getDisplayMetrics());
			}
			else if (langIdx == AppConstants.NO_VALUE){
				Locale locale = new Locale("en"); 
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				base.getBaseContext().getResources()
					.updateConfiguration(config, 
							base.getBaseContext().getResources().getDisplayMetrics());
			}
		
		}catch(Exception e){
			Toast.makeText(base, base.getString(StringIds.localeError), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Value of the first pair whose name equals paramName exactly, or null when none does; meta
	 * must hold NameValuePair elements.
	 */
	@SuppressWarnings("unchecked")
	public static String findParamValue(List meta, String paramName) {
		String toRet = null;
		for (NameValuePair nvp : (List<NameValuePair>) meta) {
			String currentParamName = nvp.getName();
			String paramValue = nvp.getValue();
			if (currentParamName.equals(paramName)){
				toRet = paramValue;
				break;
			}
		}
		return toRet;
	}
	
	// a e i o u
	public static boolean startsWithVowel(String in) {
		// Case-insensitive test of the first letter; y does not count and an empty string gives
		// false.
		String b = in.toLowerCase();
		return b.startsWith("a") || b.startsWith("i") ||b.startsWith("e") ||b.startsWith("o") ||b.startsWith("u");
	}
	
	/**
	 * The two overloads differ: this one, chosen at compile time for an argument typed Activity,
	 * returns the long inches string, while the Context overload returns the short one;
	 * centimetres read the same in both.
	 */
	public static String getKindString(LengthUnit lu, Activity a) {
		return lu == LengthUnit.cm ? a.getString(StringIds.centimetres) : a.getString(StringIds.inches);
	}

	public static String getKindString(LengthUnit lu, Context c) {
		return lu == LengthUnit.cm ? c.getString(StringIds.centimetres) : c.getString(StringIds.inchesShort);
	}

	/**
	 * Formats as dd-MM-yy in the default locale, returning "xx" only if formatting throws.
	 */
	public static String formatShortDate(long in) {
		String out = "xx";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");
			out = sdf.format(new Date(in));
		}catch (Exception e) {
			
		}
		return out;
	}

	public static String getCustomImagesFolderName() {
		return "Syvetix Custom Exercise Images";
	}
	
	/**
	 * Tag lowercased, then "_" and the lowercased gender.
	 */
	public static String buildExerciseKey(String tag, UserProfile activeUser) {
		return tag.toLowerCase() + "_" + activeUser.getGender().toString().toLowerCase();
	}
	
	public static String buildExerciseKey(SelectableOption se, UserProfile activeUser) {
		return buildExerciseKey(se, activeUser, null);
	}
	
	/**
	 * Exercise id 0 routes to buildBodypartKey, which needs a non-null bodypart; the two-argument
	 * overload passes null, so it suits only non-zero ids. Other ids use the lowercased
	 * description plus the gender, without the space-to-underscore step of the bodypart keys.
	 */
	public static String buildExerciseKey(SelectableOption se, UserProfile activeUser, Bodypart bodypart) {
		return se.getExerciseId() == 0 ? 
			buildBodypartKey(bodypart, activeUser) : se.getDescription().toLowerCase() + "_" + activeUser.getGender().toString().toLowerCase();
	}
	
	/**
	 * The keep-screen-on flag is set only when resetOnClick is true, the keepScreenOnKey
	 * preference is on and entry is non-null; every other case clears it. A failure touching the
	 * window shows screenFlagError.
	 */
	public static void setKeepScreenOn(Activity ctx, TrainingProgramWorkoutEntry entry , boolean resetOnClick){

		try {
			
			if (resetOnClick){
				if (Utility.getBooleanPref(ctx, StringIds.keepScreenOnKey) && entry != null) {
					ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}else {
					ctx.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}else {
				ctx.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}		
		}catch (Exception e){
			Toast.makeText(ctx, ctx.getString(StringIds.screenFlagError), Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Each runOnUiUpdate overload posts the updater class for its activity type to the UI thread,
	 * so timer callbacks on other threads can update the action bar.
	 */
	public static void runOnUiUpdate(
			final SherlockListActivity activity, 
			final int hours, 
			final int minutes, 
			final int seconds) {
		
		activity.runOnUiThread(
				new ListActivityActionBarUpdater(activity, hours, minutes, seconds));
	}
	
	public static void runOnUiUpdate(
			final SherlockActivity activity, 
			final int hours, 
			final int minutes, 
			final int seconds) {
		
		activity.runOnUiThread(
				new ActivityActionBarUpdater(activity, hours, minutes, seconds));
	}
	
	
	public static void setTimerText(View customView, int hours, int minutes, int seconds) {
		setTimerText(customView, hours, minutes, seconds, null);
	}

	/**
	 * A non-null visible only shows or hides the text and leaves its content. A null visible shows
	 * the time as minutes and seconds, with hours folded into minutes and no two-digit cap: 1 h 5
	 * min 7 s gives "65:07", and 0 h 3 min 9 s gives "03:09".
	 */
	private static void setTimerText(View customView, int hours, int minutes,
			int seconds, Boolean visible) {
		
		TextView tv = (TextView) customView.findViewById(ViewIds.timerText);
		
		if (visible != null) {
			if (visible) {
				tv.setVisibility(View.VISIBLE);
			}
			else {
				tv.setVisibility(View.GONE);
			}
		}
		else {
			tv.setVisibility(View.VISIBLE);
			int totalMinutes = hours * 60 + minutes;
			String minString = totalMinutes < 10 ? "0" + totalMinutes : String.valueOf(totalMinutes);
			String secString = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
			tv.setText(minString + ":" + secString);
		}
	}

	public static void runOnUiUpdate(final BaseExpandableListActivity activity, final int hours, final int minutes, final int seconds) {
		activity.runOnUiThread(
            new ExpandableListActionBarUpdater(activity, hours, minutes, seconds)
		);
	}

	public static void runOnUiUpdate(
			final SherlockFragmentActivity activity, 
			final int hours, 
			final int minutes, 
			final int seconds) {

		activity.runOnUiThread(
				new FragmentActivityActionBarUpdater(activity, hours, minutes, seconds));
	}

	/**
	 * Each hideTimerText overload hides the timer in its activity's action bar custom view, which
	 * must contain the timer text view.
	 */
	public static void hideTimerText(SherlockActivity activity) {
		setTimerText(activity.getSupportActionBar().getCustomView(), 0,0,0,false);
	}
	
	public static void hideTimerText(SherlockListActivity activity) {
		setTimerText(activity.getSupportActionBar().getCustomView(), 0,0,0,false);
	}
	
	public static void hideTimerText(SherlockFragmentActivity activity) {
		setTimerText(activity.getSupportActionBar().getCustomView(), 0,0,0,false);
	}
	
	public static void hideTimerText(BaseExpandableListActivity activity) {
		setTimerText(activity.getSupportActionBar().getCustomView(), 0,0,0,false);
	}
	
	/**
	 * Detaches timeListener2 from the timer service only when the service is started, its
	 * singleton exists and it reports running; the running check and the removal happen while
	 * holding the service instance's lock.
	 */
	public static void notifyTimerService(TimeListener2 timeListener2, Context ctx) {
		if (
			Utility.isServiceRunning(ctx.getApplicationContext(), WorkoutTimeService.class) &&
			WorkoutTimeService.getInstance() != null) {
			
			synchronized(WorkoutTimeService.getInstance()){
				if (WorkoutTimeService.getInstance().isRunning()){
					WorkoutTimeService.getInstance().removeListener(timeListener2);
				}
			}
		}
	}

	
	/**
	 * Fills the wheel with "1" to "300" and selects stepNumber, stored at index stepNumber - 1;
	 * fading edges are turned off and the wheel wraps around.
	 */
	public static void showNumberWheel(Activity ctx, int stepNumber, WheelView wheel) {
		String [] numbers;
		
		int size = 300;	
		
		numbers = new String[size];
        
        for (int i = 0; i < numbers.length; i++) {
        	numbers[i] = String.valueOf(i + 1);
        }
        
        final ArrayWheelAdapter adapter = new ArrayWheelAdapter(ctx, numbers);
        
        wheel.setViewAdapter(adapter);
        wheel.setCyclic(true);
        wheel.setClickable(true);
        wheel.setVerticalFadingEdgeEnabled(false);
        wheel.setFadingEdgeLength(0);
        
        wheel.setCurrentItem(stepNumber - 1);
	}

	
	/**
	 * Shows the level picker: a seek bar from 0 to 5 starting at 3, with level.value, the name and
	 * the icon preset to match before the listener is attached, so an untouched dialog reports
	 * level 3. The icon level 6000 is 3/5 of the drawable level range 0 to 10000. Label edits
	 * reach labelHolder through SearchTextWatcher.
	 */
	public static void showSeekBarDialog(CustomDialog d, View.OnClickListener positiveListener, View.OnClickListener negativeListener, Context ctx, ExerciseLevel level, EditDataHolder labelHolder) {
	    d.setContentView(LayoutIds.levelSeekDialog);
	    d.setTitle(StringIds.levelDialogTitle);
	    d.setCancelable(false);
	    SeekBar seek = (SeekBar) d.findViewById(ViewIds.levelSeekBar);
	    ImageView intensityIcon = (ImageView) d.findViewById(ViewIds.levelIcon);
	    
	    final TextView levelName = (TextView) d.findViewById(ViewIds.levelName);
	    
	    EditText editText = (EditText) d.findViewById(ViewIds.levelLabelEdit);
	    
	    if (labelHolder != null){
	    	editText.setText(labelHolder.text);
	    }
	    editText.addTextChangedListener(new SearchTextWatcher(labelHolder));
	    
	    Button okButton = (Button) d.findViewById(ViewIds.levelOkButton);
	    Button cancelButton = (Button) d.findViewById(ViewIds.levelCancelButton);
	    okButton.setOnClickListener(positiveListener);
	    cancelButton.setOnClickListener(negativeListener);
	    
	    seek.setMax(5);
	    
	    seek.setProgress(3);
	    level.value = 3;
	    levelName.setText(ctx.getResources().getStringArray(ArrayIds.levelNames)[3]);
	    intensityIcon.getDrawable().setLevel(6000);
	    
	    seek.setOnSeekBarChangeListener(new SeekBarLevelListener(levelName, ctx, intensityIcon, level));
	    
	    d.show();
	}
	
	/**
	 * Whole file as bytes, or null when it cannot be read.
	 */
	public static byte[] readFileBytes(String targetFileName) {
		File f = new File(targetFileName);
		byte[] data = null;
		
		try {
			data = Files.toByteArray(f);
		} catch (IOException e) {
		}
		return data;
	}

	/**
	 * From API 15 it opens the default music app through the CATEGORY_APP_MUSIC launcher category;
	 * older versions use the MediaStore music player action. The opening toast appears before the
	 * attempt, and a failure shows noMusicPlayer.
	 */
	@SuppressLint("InlinedApi")
	public static void openMusicPlayer(Activity ctx) {
		try {
			Toast.makeText(ctx, ctx.getString(StringIds.openingMusicPlayer), Toast.LENGTH_SHORT).show();
			if (Build.VERSION.SDK_INT >= 15) { 
				Intent intent = new Intent(android.content.Intent.ACTION_MAIN);  
			    intent.addCategory(Intent.CATEGORY_APP_MUSIC);
			    ctx.startActivity(intent);
			}
			else {
				Intent intent = new Intent(android.provider.MediaStore.INTENT_ACTION_MUSIC_PLAYER);   
		        ctx.startActivity(intent);
			}
		}catch (Exception e) {
			Toast.makeText(ctx, ctx.getString(StringIds.noMusicPlayer), 
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Scales the existing alpha and keeps RGB: an opaque color with ratio 0.3 gets alpha
	 * round(76.5) = 77.
	 */
	public static int withAlpha(int color, float ratio) {
	    int newColor = 0;
	    int alpha = Math.round(Color.alpha(color) * ratio);
	    int r = Color.red(color);
	    int g = Color.green(color);
	    int b = Color.blue(color);
	    newColor = Color.argb(alpha, r, g, b);
	    return newColor;
	}
	
	// Area of the triangle spanned by three points
	public static double triangleArea(Point P1, Point P2, Point P3) {
	    
		// Half the absolute cross product of two edges, so collinear points give 0. Example:
		// (0,0), (4,0), (0,3) gives 0.5 × |0 + 12 + 0| = 6.
		return 0.5 * Math.abs(P1.x*(P2.y - P3.y) + P2.x*(P3.y - P1.y)+ P3.x*(P1.y-P2.y));  
	}

	/**
	 * getExercise() of each entry in list order.
	 */
	public static ArrayList extractIds(ArrayList sec) {
		ArrayList toRet = new ArrayList();
		for (int i = 0; i < sec.size(); i++) {
			toRet.add(((WorkoutExerciseEntry)(sec.get(i))).getExercise());
		}
		return toRet;
	}

	public static ArrayList summarizeExercises(ArrayList input) {
		return summarizeExercises(input, null);
	}
		
	/**
	 * Counts exercises by description, with LinkedHashMap keeping first-seen order. One distinct
	 * description gives one line; more give lines for the first two plus one for the rest.
	 * Example: A, A, B, C, C gives lines for 2 of A and 1 of B, then an "other" line for 5 - 3 =
	 * 2. Empty input gives an empty list, and a null ctx uses the English templates and plural
	 * rules.
	 */
	public static ArrayList summarizeExercises(ArrayList input, Context ctx) {
		Map baseToCount = new LinkedHashMap();
		for (int i =0; i < input.size(); i++){
			String name = ((WorkoutExerciseBase)(input.get(i))).getDescription();
			if (!baseToCount.containsKey(name)) {
				baseToCount.put(name, 1);
			}else {
				int incVal = ((Integer)baseToCount.get(name)).intValue();
				incVal++;
				baseToCount.put(name, incVal);
			}
		}
		
		ArrayList toRet = new ArrayList();
		
		String exerciseTypesText = ctx != null ? ctx.getString(StringIds.variationsSummary) : "[Number] Variation[s] of [Base Exercise]";
		String otherText = ctx != null ? ctx.getString(StringIds.otherExercisesSummary) : "Plus [Number] other Exercise[s]";
		
		if (baseToCount.size() == 1) {
			String baseName = "";
			int count = 0;
			Iterator it = baseToCount.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry e = (Map.Entry) it.next();
				baseName = (String)e.getKey();
				count = ((Integer)e.getValue()).intValue();
			}
			toRet.add(localizeTokens(exerciseTypesText.replace(
					"[Number]", 
					String.valueOf(count)).replace(
							"[Base Exercise]", baseName), count, ctx)
			);
		}
		else {
			int sumToRetainedKeys = 0;
			int retainedKeys = 0;
			
			Iterator it = baseToCount.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry e = (Map.Entry) it.next();
				String baseName = (String)e.getKey();
				int count = ((Integer)e.getValue()).intValue();
				if (retainedKeys < 2) {
					toRet.add(localizeTokens(exerciseTypesText.replace(
							"[Number]",
							String.valueOf(count)).replace(
									"[Base Exercise]", baseName), count, ctx)
					);
					retainedKeys++;
					sumToRetainedKeys += count;
				}
				else {
					break;
					
				}
			}
			
			// rest counts exercises, not distinct descriptions, and its line is added only when
			// positive.
			int rest = input.size() - sumToRetainedKeys;
			if (rest > 0){
				toRet.add(localizeTokens(
						otherText.replace(
								"[Number]", 
								String.valueOf(rest)), rest, ctx)
				);
			}
		}

		return toRet;
	}

	/**
	 * 5 columns at rotation 0, 4 at any other rotation.
	 */
	public static int getColumnCount(Context ctx) {
		return getRotation2(ctx) == 0 ? 5 : 4;
	}

	/**
	 * The isApiAtLeast helpers compare the running SDK_INT with the named version codes, API
	 * levels 8, 9, 11 and 12.
	 */
	public static boolean isApiAtLeast8() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	public static boolean isApiAtLeast9() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
	
	public static boolean isApiAtLeast11() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
	
	public static boolean isApiAtLeast12() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	public static float getDefaultAlpha() {
		return 0.3f;
	}

	public static String getCacheDirName() {
		return "/cache";
	}

	public static int countSetsMatching(ArrayList totalSectionList, boolean predicate) {
		// Exercise types: 0 strength, 1 cardio, 2 stretch
		
		int counter = 0;
		// With predicate false every set counts; with true only filled strength or stretch sets
		// and completed cardio rounds do, since predicate == false || predicate && x reduces to
		// !predicate || x. Cardio rounds are numbered from 1 for isRoundCompleted, and other types
		// add nothing.
		for (int i = 0; i < totalSectionList.size(); i++) {
			TrainingProgramWorkoutEntryExercise fe = (TrainingProgramWorkoutEntryExercise) totalSectionList.get(i);
			if (fe.getExerciseType() == 0) {
				ArrayList strengthSets = fe.getStrengthSets();
				for (int si = 0; si < strengthSets.size(); si++) {
					ProgramSetEntry set = (ProgramSetEntry) strengthSets.get(si);
					if (predicate == false || predicate && set.isFilled()) {
						counter++;
					}
				}
			} else if (fe.getExerciseType() == 2) {
				ArrayList strengthSets = fe.getStretchSets();
				for (int si = 0; si < strengthSets.size(); si++) {
					WorkoutSetEntry set = (WorkoutSetEntry) strengthSets.get(si);
					if (predicate == false || predicate && set.isFilled()) {
						counter++;
					}
				}
			} else if (fe.getExerciseType() == 1) {
				for (int si = 0; si < fe.getRoundCount().intValue(); si++) {
					if (predicate == false || predicate && fe.isRoundCompleted(si + 1)) { // all or selected
						counter++;
					}
				}
			}
		}
		return counter;
	}

	/**
	 * Counts items by probing getItem from index 0 until it throws IndexOutOfBoundsException,
	 * which marks the end.
	 */
	public static int countSubMenuItems(SubMenu historyMenu) {
		int i = 0;
		while (true) {
			try {
				historyMenu.getItem(i);
				i++;
			}catch (IndexOutOfBoundsException e) {
				break;
			}
		}
			
		return i;
	}
	
	public static String getNoneLabel(Context ctx) {
		return ctx.getString(StringIds.none);
	}

	/**
	 * Categories 1 and 2 start at 1; every other category starts at 3.
	 */
	public static int getBaseRepValue(WorkoutExerciseBase base) {
		int baseRepValue = 3;
		if (base.getCategory() == 1) {
			baseRepValue = 1;
		}
		else if (base.getCategory() == 2) {
			baseRepValue = 1;
		}
		return baseRepValue;
	}
	
	/**
	 * Image list adapter over options whose icons are resolved per item by DrawableIdResolver for
	 * the user and bodypart.
	 */
	public static ImageArrayAdapter createBodypartAdapter(Activity base, ArrayList options, UserProfile activeUser, Bodypart b) {
		return new ImageArrayAdapter(base, 
				LayoutIds.imageListItem, ViewIds.imageListItemIcon, 
				ViewIds.imageListItemLabel,
				options,
				new DrawableIdResolver(activeUser, b, base)); 
	}
	
	public static AdapterView.OnItemClickListener createItemClickListener(Activity base, ArrayList options, CustomDialog d, String arg) {
		return new ExerciseItemClickListener(d, options, base, arg);
	}

	/**
	 * Compact display of a number. Examples: 0 gives "0", 42.36 "42.4", 123.4 "123", 1234 "1.23k",
	 * 12345 "12.3k", 123456 "123k", 1234567 "1.2M". Negatives fall through to the M branch, so
	 * -2,500,000 gives "-2.5M". From 99.95 to just under 100 the first branch prints "100.0", and
	 * just under 1000 the second prints the rounded "1000".
	 */
	public static String formatCompactNumber(double value) {
		String result = null;
		int roundValue = (int)Math.round(value);
		
		if (value == 0) {
			result = "0";
		}
		else if (value > 0 && value < 100) {
			Double toAdd = roundDouble(value, 1, BigDecimal.ROUND_HALF_UP);
			result = String.valueOf(toAdd);
		}
		else if (roundValue >= 100 && value < 1000) {
			result = String.valueOf(roundValue);
		}
		else if (value >= 1000 && value < 10000) {
			Double toAdd = roundDouble(value / 1000, 2, BigDecimal.ROUND_HALF_UP);
			result = String.valueOf(toAdd) + "k";
		}
		else if (value >= 10000 && value < 100000) {
			Double toAdd = roundDouble(value / 1000, 1, BigDecimal.ROUND_HALF_UP);
			result = String.valueOf(toAdd) + "k";
		}
		else if (value >= 100000 && value < 1000000) {
			int divided = (int)Math.round(value / 1000);
			result = String.valueOf(divided) + "k";
		}else {
			Double toAdd = roundDouble(value / 1000000, 1, BigDecimal.ROUND_HALF_UP);
			result = String.valueOf(toAdd) + "M";
		}
		
		return result;
	}

	/**
	 * A fresh Random's next int as text; it can be negative and is not checked for uniqueness.
	 */
	public static String randomId() {
		Random rand = new Random();
		
		int advent = rand.nextInt();
		return String.valueOf(advent);
	}

	/**
	 * True only for two non-null arrays of equal length with equal elements in order; if either is
	 * null the result is false, even when both are.
	 */
	public static boolean arraysEqual(String[] first, String[] second) {
		boolean same = false;
		if (first == null || second == null)
			return same;
		if (first.length == second.length) {
			for (int i = 0; i < first.length; i++) {
				if (!first[i].equals(second[i]))
					return same;
			}
			same = true;
		}
		return same;
	}

	/**
	 * Guava's Joiner puts string between elements and throws NullPointerException on a null
	 * element.
	 */
	public static String joinWithDelimiter(ArrayList muscleType, String string) {
		return Joiner.on(string).join(muscleType);
	}

	/**
	 * All-or-nothing: one piece that is not an integer empties the whole result. "3,5,8" gives [3,
	 * 5, 8], while "" and "3, 5" give [] because "" and " 5" fail to parse.
	 */
	public static ArrayList parseIntList(String loopIteratorsString) {
		String[] iterators = loopIteratorsString.split(","); 
		
		ArrayList toRet = new ArrayList();
		try {
			for (int i = 0; i < iterators.length; i++) {
				toRet.add(Integer.parseInt(iterators[i]));
			}
		}catch(NumberFormatException e) {
			toRet = new ArrayList();
		}
		
		return toRet;
	}

	/**
	 * Type 0 is over its threshold above 300 and type 2 above 100; other types never are, and the
	 * boundary values themselves are not over.
	 */
	public static boolean isOverThreshold(TrainingProgramWorkoutComponent twc,
			Integer value) {
		int magicCount = twc.getType();
		
		if (magicCount == 0) {
			return value > 300;
		}
		else if (magicCount == 2) {
			return value > 100;
		}
		return false;
	}

	/**
	 * First record with the id, or null; indexOfFid throws instead.
	 */
	public static WorkoutRecord findById(ArrayList list, int targetExerciseId) {
		WorkoutRecord found = null;
		for (int i = 0; i < list.size(); i++) {
			WorkoutRecord workoutRecord = (WorkoutRecord) list.get(i);
			if (workoutRecord.getExerciseId() == targetExerciseId) {
				found = workoutRecord;
				break;
			}
		}
		return found;
	}
		
	/**
	 * Next position after tpe in the flattened list, wrapping to the superset's first index when
	 * tpe is its last: a superset spanning 4 to 6 gives 6 for tpe at 5 and 4 for tpe at 6. An
	 * unselected tpe gives 0.
	 */
	public static int getSetIndex(TrainingProgramWorkoutEntryExercise tpe, ArrayList flatList) {
		int setIndex = 0;
		if (tpe.isSelected()) {
			
			int supersetStart = WorkoutExerciseStore.getSupersetStart((SetCountHolder) tpe, flatList);
			int supersetEnd = WorkoutExerciseStore.getSupersetEnd((SetCountHolder) tpe, flatList);
			
			int currentSegmentPos = flatList.indexOf(tpe);
			
			if (currentSegmentPos != supersetEnd) {
				setIndex = currentSegmentPos + 1;
			}
			else {
				setIndex = supersetStart;
			}
		}
		return setIndex;
	}
	
	/**
	 * For a selected exercise, returns 0 after the last completed set of a superset start, adds
	 * one at other superset-start positions, and otherwise leaves setIndex unchanged; an
	 * unselected one also keeps it.
	 */
	public static int advanceSetIndex(TrainingProgramWorkoutEntryExercise tpe, ArrayList flatList, int setIndex) {
		if (tpe.isSelected()) {
			
			boolean isSuperset = WorkoutExerciseStore.isSupersetStart(tpe, flatList);
			
			boolean lastInSuperset = isLastSet(tpe, isSuperset, setIndex);
			
			if (lastInSuperset) {
				setIndex = 0;
			}
			else {
				if (isSuperset) {
					setIndex++;
				}
			}
		}
		
		return setIndex;
	}
	
	/**
	 * The last index is the completed-strength count minus one, so with 3 completed sets index 2
	 * is last. Only superset starts can be last, and with no completed sets the index -1 never
	 * matches.
	 */
	private static boolean isLastSet(
			TrainingProgramWorkoutEntryExercise subEntry, 
			boolean isSuperset,
			int nextSetIndex) {
		boolean lastInSuperset = false;
		if (subEntry.isSelected()) {
			int count = subEntry.countCompletedStrength();
			int lastSetIdx = count - 1;
			if (isSuperset && nextSetIndex == lastSetIdx) {
				lastInSuperset = true;
			}
		}
		return lastInSuperset;
	}
	
	/**
	 * Public form of isLastSet that first asks WorkoutExerciseStore whether the exercise starts a
	 * superset in flatList.
	 */
	public static boolean isLastSetInList(
			TrainingProgramWorkoutEntryExercise targetExercise,
			ArrayList flatList,
			int nextSetIndex) {
		boolean isSuperset = WorkoutExerciseStore.isSupersetStart(targetExercise, flatList);
		return isLastSet(targetExercise, isSuperset, nextSetIndex);
	}
	
	
}
