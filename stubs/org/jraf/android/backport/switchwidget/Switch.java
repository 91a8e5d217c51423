// Stand-in for the Switch backport (org.jraf android-switch-backport): the platform's Switch
// (API 14+) under the backport's name; setSwitchTypeface is the platform's.
package org.jraf.android.backport.switchwidget;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {
    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
