/*
 * Shows the about screen: the version text, a clickable link text, and store upgrade and rate
 * buttons. onCreate fills the views once. The options menu then sends the user to an info list,
 * support, contact or debug email, or the rate page. The upgrade section appears only when the
 * installed package passes Utility.isValidPackage.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;

public class AboutActivityBase extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applied after super.onCreate and before setContentView, so the inflated layout picks up
		// this theme.
		setTheme(AppConstants.firstId);
		setContentView(LayoutIds.aboutLayout);
		
		getSupportActionBar().setHomeButtonEnabled(true);
		
		setVisibilityOfUpgradeButton();		
		
		populateDetails();
	}
	
	protected void setVisibilityOfUpgradeButton() {
		Button upgradeButton = (Button)findViewById(ViewIds.upgradeButton);
		View upgradeSection = findViewById(ViewIds.upgradeSection);
		
		// The button and its surrounding section are toggled together, so no empty upgrade area
		// remains when the check fails.
		if(Utility.isValidPackage(this)) {
		    upgradeButton.setVisibility(View.VISIBLE);
		    upgradeSection.setVisibility(View.VISIBLE);
		} else {
			upgradeButton.setVisibility(View.GONE);
			upgradeSection.setVisibility(View.GONE);
		}
	}
	
	@Override
    protected void setScreenTheme() { 
        setTheme(AppConstants.firstIdValue);
    }

	/**
	 * Named click handlers with a View parameter are the form Android uses for onClick attributes
	 * in layout XML.
	 */
	public void upgradeButtonClickHandler(View v) {
		Utility.openStorePage(this);
	}

	public void rateButtonClickHandler(View v) {
		Utility.openRatePage(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(MenuIds.aboutMenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass runs first for every item, and the method returns true even for items
		// handled by none of the branches below.
		super.onOptionsItemSelected(item);
		if(item.getItemId() == ViewIds.listInfoMenuItem) {
			Intent intent = new Intent();
			// Resource ids, not strings, are passed under these keys, so the started activity
			// resolves the title and the two arrays itself.
			intent.putExtra("nadkljg", StringIds.aboutInfoTitle);
			intent.putExtra("fghjavre", ArrayIds.aboutInfoNames);
			intent.putExtra("abuadtf", ArrayIds.aboutInfoValues);

			Utility.startActivityByName(this, "ListInfoActivity", false, 0, intent);	
		} else if (item.getItemId() == ViewIds.supportMenuItem) {
			Utility.sendEmail(this, getString(StringIds.supportEmailTo), getString(StringIds.supportEmailSubject), null);
		} else if(item.getItemId() == ViewIds.contactMenuItem) {
			Utility.sendEmail(this, getString(StringIds.contactEmailSubject), getString(StringIds.contactEmailBody), null);
		} else if(item.getItemId() == ViewIds.rateMenuItem) {
			Utility.openRatePage(this);
		} else if(item.getItemId() == ViewIds.shareMenuItem) {
			// The debug email body joins device info and status text with a blank line between
			// them.
			String email = Utility.buildDeviceInfo(this);
			email += "\n\n";
			email += Utility.getStatusText(this);
			Utility.sendEmail(this, getString(StringIds.debugSubject), getString(StringIds.debugBody), email);
		}
		
		return true;
	}	
	
    private void populateDetails() {
    	TextView aboutLinkText = (TextView)findViewById(ViewIds.aboutLinkText);
        aboutLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        
        TextView versionTextView = (TextView)findViewById(ViewIds.aboutVersionText);
        // Replaces the literal "[Version Number]" placeholder in the about string with the app's
        // version name.
        versionTextView.setText(getString(StringIds.aboutText).replace("[Version Number]", String.valueOf(Utility.getAppVersionName(this))));
    }
}
