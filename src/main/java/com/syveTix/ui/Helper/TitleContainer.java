/*
 * LinearLayout used as a title container; measuring and drawing defer entirely to LinearLayout, so
 * children are laid out exactly as in a plain LinearLayout.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TitleContainer extends LinearLayout {

    /**
     * Only attribute-taking constructors exist, so the container is built with an AttributeSet, as
     * during layout inflation.
     */
    public TitleContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
    public TitleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Float cachedWidth = null;

    private FontableTextView titleView = null;
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
