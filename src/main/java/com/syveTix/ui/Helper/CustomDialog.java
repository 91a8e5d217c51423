/*
 * Builds a dialog with the platform title bar turned off and routes the title and message into
 * views from its own content layout. setTitle falls back to the platform title when those views
 * are absent.
 */
package com.syveTix.ui.Helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syveTix.ui.ViewIds;

public final class CustomDialog extends Dialog {
    public CustomDialog(final Context context) {
        super(context);
        // Window feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before content
        // is added, which is why both constructors do it first.
        requestWindowFeature(1);
    }
    
    public CustomDialog(final Context context, final int theme) {
        super(context, theme);
        requestWindowFeature(1);
    }
    
    
	@Override
	protected final void onStart(){
		super.onStart();
	}
	
    @Override
    public final void setTitle(final CharSequence title) {
    	// A null title is ignored, so the existing title stays in place.
    	if (title != null){
	        final TextView titleTv = ((TextView) findViewById(ViewIds.dialogTitle));
	        final View titleLayout = findViewById(ViewIds.dialogTitleLayout);    	        
	        // findViewById finds these views only after a content view containing them has been
	        // set, so call setTitle after setContentView.
	        if ((titleLayout != null) && (titleTv != null)) {
	            titleLayout.setVisibility(View.VISIBLE);
	            titleTv.setText(title);
	        }
	        else {
	        	// When the custom title view is missing, any title layout is hidden and the text
	        	// goes to the platform title instead.
	        	if (titleLayout != null) titleLayout.setVisibility(View.GONE);
	            super.setTitle(title);
	        }
    	}
    }
    
    public final void setMessage(final String str) {
    	if (str != null){
	        final TextView messageTv = ((TextView) findViewById(ViewIds.dialogMessage));
	        final View titleLayout = findViewById(ViewIds.dialogTitleLayout);
	        // The message is set only when both views exist; otherwise it is dropped without any
	        // fallback.
	        if ((titleLayout != null) && (messageTv != null)) {
	            titleLayout.setVisibility(View.VISIBLE);
	            messageTv.setText(str);
	        }
    	}
    }

}
