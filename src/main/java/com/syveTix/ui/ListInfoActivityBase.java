/*
 * Builds an info screen from resource ids passed as int extras, then fills in one inflated row per
 * subheading title. getContextVariables must run before populateDetails, because it loads the
 * string arrays and shows or hides the intro. Bracketed names in the intro and the descriptions
 * become inline drawable images.
 */
package com.syveTix.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveTix.ui.Helper.AppConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a title, an optional intro and a list of subheadings. Tapping a
 * row toggles the visibility of its description.
 */
public class ListInfoActivityBase extends BaseActivity {

	private int titleID;
	private int introID;
	private int subheadingTitleArrayID;
	private int subheadingDescriptionArrayID;
	private String[] subheadingTitles;
	private String[] subheadingDescriptions;
	private LinearLayout helpLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);              
		setTheme(AppConstants.firstId);

		setContentView(R.layout.activity_list_info);
		getSupportActionBar().setHomeButtonEnabled(true);
		getContextVariables();
		populateDetails();
		
	}

	/**
	 * The title and both arrays are required, and a missing one throws; the intro may be absent
	 * (-1).
	 */
	private void getContextVariables() {
		titleID = getIntent().getIntExtra("nadkljg", -1);
		introID = getIntent().getIntExtra("kcbda95", -1);
		subheadingTitleArrayID = getIntent().getIntExtra("fghjavre", -1);
		subheadingDescriptionArrayID = getIntent().getIntExtra("abuadtf", -1);
		if (titleID == -1 || subheadingTitleArrayID == -1  || subheadingDescriptionArrayID == -1 ) {
			throw new RuntimeException("Activity not initialised");
		}
		LinearLayout introLayout = (LinearLayout) findViewById(R.id.list_info_intro_layout);
		View introDivider = findViewById(R.id.list_info_intro_divider);
		if (introID == -1) {
			// Hide the intro when none is passed in
			introLayout.setVisibility(View.GONE);

			introDivider.setVisibility(View.GONE);
		} else {
			introLayout.setVisibility(View.VISIBLE);
			introDivider.setVisibility(View.VISIBLE);
		}
		
	    helpLayout = (LinearLayout) findViewById(R.id.list_info_help_layout);
		subheadingTitles = getResources().getStringArray(subheadingTitleArrayID);
		subheadingDescriptions = getResources().getStringArray(subheadingDescriptionArrayID);
	}

	private void populateDetails() {
		setTitleAndIntro();
		populateLayout();
	}

	private void populateLayout() {
    	// helpLayout is looked up again here, replacing the view assigned in getContextVariables,
    	// and cleared so that a repeat call does not duplicate rows.
    	helpLayout = (LinearLayout) findViewById(R.id.list_info_items);
    	helpLayout.removeAllViews();
    	// Descriptions are indexed by title position, so the description array must hold at least
    	// as many entries as the title array.
    	for(int i = 0; i < subheadingTitles.length; i++) {
    		String subheading = subheadingTitles[i];
    		String description = subheadingDescriptions[i];

    		LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.list_info_row, null);
    		helpLayout.addView(ll);
    		TextView subheadingView = (TextView) ll.findViewById(R.id.list_info_subheading);
    		TextView descriptionView = (TextView) ll.findViewById(R.id.list_info_description);
    		subheadingView.setText(subheading);
    		setImagesInText(descriptionView, description);
		}
		
	}

	/**
	 * Toggles the description inside the clicked row between GONE and VISIBLE; any exception is
	 * ignored, which leaves the row unchanged.
	 */
	public void list_info_row_click(View view) {
	       try {
	           TextView desc = (TextView) view.findViewById(R.id.list_info_description);
	           if (desc != null) {

	               if (desc.getVisibility() == View.GONE) {
	                   desc.setVisibility(View.VISIBLE);
	               } else {
	                   desc.setVisibility(View.GONE);
	               }
	               view.invalidate();
	           }
	       } catch (Exception e) {

	       }
	   }

	// Replaces each [name] in the text with the drawable of that name
	private void setImagesInText(TextView textView, String text) {

		// The pattern is non-greedy, so "[a] and [b]" gives two matches. The HTML is parsed first,
		// so matching runs on the rendered text.
		Pattern p = Pattern.compile("\\[(.*?)\\]");
		Spanned spannedInstructions = Html.fromHtml(text);
		Matcher m = p.matcher(spannedInstructions);
		SpannableString spannable = new SpannableString(spannedInstructions);

		while(m.find()) {
			// The span is widened by one on each side to cover the brackets: for "Tap [ic_add]
			// here", group 1 spans 5 to 11, so the image covers 4 to 12, the whole "[ic_add]".
			int startIndex = m.start(1) - 1;
			int endIndex = m.end(1) + 1;
			String imagabaleItem = m.group(1).toString();

			// getIdentifier returns 0 when no drawable has that name.
			int id = getResources().getIdentifier("drawable/" + imagabaleItem, null, getPackageName());
			spannable.setSpan(new ImageSpan(this, id), startIndex, endIndex, 0);
		}

		textView.setText(spannable);
		
	}
	
	private void setTitleAndIntro() {
		String title = getString(titleID);
		 TextView titleText = (TextView) findViewById(R.id.list_info_title);
		 titleText.setText(title);
		 
		 // The intro view is filled in only when an intro id was passed.
		 if (introID != -1) {
			 TextView introText = (TextView) findViewById(R.id.list_info_intro);
			 setImagesInText(introText, getString(introID));
		 }
	}

}
