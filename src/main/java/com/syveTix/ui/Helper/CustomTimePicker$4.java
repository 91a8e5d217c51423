/*
 * AM/PM button handler. It shifts the stored 24-hour hour by 12 and flips the label, so 9 becomes
 * 21 and 15 becomes 3. The hour wheel's 12-hour value stays the same, so only the label and the
 * stored hour change.
 */
package com.syveTix.ui.Helper;

import android.view.View;

class CustomTimePicker$4 implements View.OnClickListener {
   CustomTimePicker$4(final CustomTimePicker picker) {
      this.picker = picker;
   }
   final CustomTimePicker picker;

   @Override
    public void onClick(final View view) {
        picker.requestFocus();

        if( picker.isAm ) {
            if( picker.hour < 12 ) {
                picker.hour += 12;
            }
        }
        else if( picker.hour >= 12 ) {
            picker.hour -= 12;
        }

        picker.isAm = !picker.isAm;
        picker.amPmButton.setText( picker.isAm ? picker.amString : picker.pmString );
        picker.notifyTimeChanged();
    }
}
