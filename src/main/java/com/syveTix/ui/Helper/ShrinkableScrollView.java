/*
 * Measures its content at unbounded height and, on a pass that is not locked, rewrites its
 * RelativeLayout height: to the content height when the content is shorter than the screen-scaled
 * base height, or to the base height otherwise, then locks until unlockSize is called. Its first
 * child can also be made to open a dialog showing the caption and the text of the first descendant
 * TextView tagged with the description key.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syveTix.ui.StringIds;

/**
 * An extension of ScrollView that shrinks its height to remove any excess space below its contents
 */
public class ShrinkableScrollView extends ScrollView {
	
	public ShrinkableScrollView(Context context) {
		super(context);
	}
	
	public ShrinkableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public ShrinkableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Layout height captured on the first measure; -1 means not captured yet, and later measures
	 * compare against this value rather than the current height.
	 */
	private float baseHeight = -1;
	/**
	 * Set after a height change so following measures take the plain ScrollView path until
	 * unlockSize clears it.
	 */
	boolean sizeLocked = false;
	
	public final void unlockSize() {
		sizeLocked = false;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	
	String caption =""; 
	/**
	 * The listener is installed only if the view is already clickable and has a child, and the
	 * tagged text is captured now, not at click time.
	 */
	public final void setCaption(final String text) {
		this.caption = text;
		
		if(isClickable() && getChildAt(0) != null) {
			getChildAt(0).setClickable(true);
			
			foundText = findTaggedText(this);
			
			getChildAt(0).setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					final CustomDialog dialogToShow = new CustomDialog(getContext());
					Utility.showMessageDialog(
							dialogToShow, 
							caption,
							foundText, 
							true, false, 
							getContext().getResources().getString(StringIds.close),
							null,
							new View.OnClickListener() {
								
								public void onClick(View v) {
									dialogToShow.dismiss();
									
								}
							},
							null);
					
				}
			});
		}
	}
	
	String foundText = "";
	
	/**
	 * Depth-first search returning the first tagged TextView's text; a ViewGroup with children is
	 * never itself matched, and null means none was found.
	 */
	private String findTaggedText(View view) {
		if (view instanceof ViewGroup && ((ViewGroup)view).getChildCount() > 0) {
			ViewGroup parent = (ViewGroup)view;
			
			for(int childNumber = 0; childNumber < parent.getChildCount(); childNumber++) {
				String childReturn = findTaggedText(parent.getChildAt(childNumber));
				if(childReturn != null)
					return childReturn;
			}
		} else {
			if(view != null && view instanceof TextView && 
					view.getTag() != null && view.getTag().equals(AppConstants.DESCRIPTION_KEY)) {
				return ((TextView)view).getText().toString();
			}
		}
		
		return null;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An UNSPECIFIED height lets the children report their full content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		
		// Assumes the parent is a RelativeLayout; any other parent's params cause
		// ClassCastException.
		RelativeLayout.LayoutParams dim = (RelativeLayout.LayoutParams)getLayoutParams(); 
		
		if(baseHeight == -1) {
			baseHeight = dim.height;
		}
		
		int measuredHeight = getMeasuredHeight();
		
		
		if(sizeLocked || getChildCount() <= 0 || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		
		int layoutHeight = 0;
		
		for(int childNum = 0; childNum < getChildCount(); childNum++) {
			layoutHeight +=getChildAt(childNum).getMeasuredHeight();
		}
				
		// Example: base 200 scaled to 300 on this screen with children totalling 120 sets the
		// height to 120 and locks; children totalling 400 set it to the unscaled base, 200.
		if(layoutHeight < Utility.getScaledForScreen(getContext(), (int)baseHeight)) {
			
			
			dim.height = layoutHeight;
			setLayoutParams(dim);
			
			sizeLocked = true;
			requestLayout();
			
			measuredHeight = dim.height;
		} else {
			if(layoutHeight > Utility.getScaledForScreen(getContext(), (int)baseHeight)) {
				dim.height = (int)baseHeight;
				setLayoutParams(dim);
				sizeLocked = true;
				requestLayout();
			} else {
				// Content exactly equal to the scaled base: the height is rewritten only when it
				// differs from the base.
				if(((float)dim.height) != baseHeight) {

					measuredHeight = (int)baseHeight;
					dim.height = (int)baseHeight;
					setLayoutParams(dim);
					sizeLocked = true;
					
					requestLayout();
				}
			}
		}
			
		
		// measuredHeight keeps the unbounded measure unless the shrink or restore branch replaced
		// it.
		setMeasuredDimension(getMeasuredWidth(), measuredHeight);
	}
}
