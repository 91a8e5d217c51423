/*
 * An editable, font-aware text field that records each TextWatcher added through
 * addTextChangedListener, so clearTextWatchers can detach all of them at once.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;

public class EventEditText extends FontableEditText {
	/**
	 * Watchers in the order they were added, kept only so they can be removed later.
	 */
	private ArrayList watchers = new ArrayList();
	   
	public EventEditText(final Context context, final AttributeSet set) {
      super(context, set);
   }//EventEditText

	public EventEditText(final Context context, final AttributeSet set, final int defStyle) {
	      super(context, set, defStyle);
	}//EventEditText
	
	public EventEditText(Context context) {
		super(context);
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		super.addTextChangedListener(watcher);
		watchers.add(watcher);
	}//addTextChangedListener
	
	/**
	 * Removes each recorded watcher from the view; the list keeps its entries after removal.
	 */
	public final void clearTextWatchers() {
		for( int i=0;i<watchers.size();i++ ) {
			super.removeTextChangedListener((TextWatcher)watchers.get(i));
		}//for
	}//clearTextWatchers
}//EventEditText
