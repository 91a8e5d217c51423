/*
 * Compound control that inflates its photo-selection layout and, on request, opens a chooser
 * offering the gallery picker plus one entry per installed camera app. Camera apps are told to
 * write into a file in the public Pictures directory whose name is generated once per control and
 * reused for later requests. The host context must be an Activity, which receives the result under
 * this control's request code.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StringIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectionControl extends LinearLayout {

	private String label = null;
	private String description = "";
	/**
	 * Passed to startActivityForResult, so the hosting Activity's onActivityResult sees this value
	 * for the photo result.
	 */
	private int requestCode = 1001;
	
	public PhotoSelectionControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}
	
	public PhotoSelectionControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}
	
	/**
	 * The code-only constructor skips inflation, so a control built this way has no child layout.
	 */
	public PhotoSelectionControl(Context context) {
		super(context);
		setClickable(true);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	private void initLayout(Context context) {

		LayoutInflater.from(context).inflate(LayoutIds.photoSelectionControl, this, true);
	}
	
	private String photoFileName = null;
	/**
	 * Builds and launches the source chooser; returns early with a long toast when the public
	 * Pictures directory cannot be written.
	 */
	public void addPhotoClickHandler(View takePhotoButton) {
		 
			    File file2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			    
			    if(!file2.canWrite()) {
			    	
					Toast.makeText(getContext(), getContext().getString(StringIds.storageUnavailable), Toast.LENGTH_LONG).show();
					return;	//	photos not available
			    }
			    
			    // Creates the custom images folder under external storage; the camera output file
			    // below is placed in the Pictures directory instead.
			    File file3 = new File(Environment.getExternalStorageDirectory() + File.separator 
						+ Utility.getCustomImagesFolderName() + File.separator);
			    
			    file3.mkdirs();
			    
			    // The name is generated only the first time, so repeated requests from the same
			    // control point camera apps at the same file.
			    if(photoFileName == null)
			    	photoFileName = Utility.randomId();
			    File file = new File(file2, photoFileName);
			    photoUri = Uri.fromFile(file);
				
				// one camera intent per installed camera app, offered next to the gallery picker
				List<Intent> cameraIntents = new ArrayList<Intent>();
				final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				final PackageManager packageManager = getContext().getPackageManager();
				List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
				
				for(ResolveInfo res : listCam) {
				    final String packageName = res.activityInfo.packageName;
				    final Intent intent = new Intent(captureIntent);
				    // Setting component and package pins each intent to one camera activity, so
				    // the chooser lists it as its own entry.
				    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				    intent.setPackage(packageName);
				    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				    cameraIntents.add(intent);
				}
				
				
				final Intent libIntent = new Intent();
				libIntent.setType("image/*");
				libIntent.setAction(Intent.ACTION_GET_CONTENT);
				
				
				// The gallery GET_CONTENT intent is the chooser's main target; the camera intents
				// are added as extra initial entries.
				Intent chooserIntent = Intent.createChooser(libIntent, "Select Source");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
				
				// Throws ClassCastException if the control was created with a context that is not
				// an Activity.
				final Activity activity = (Activity) getContext();
				activity.startActivityForResult(chooserIntent, requestCode);
				
	}

	/**
	 * File URI for the camera output, replaced on each request.
	 */
	private Uri photoUri;

}
