package com.syveTix.ui.Helper;

import android.widget.TextView;

// View holder for DateTitleAdapter rows

public final class DateTitleHolder
{	
    // Date
    protected TextView dateView;
    
    // Title
    protected TextView titleView;

    /**
     * Protected in a final class, so only code in this package can create one.
     */
    protected DateTitleHolder() {}
}
