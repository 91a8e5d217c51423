package com.syveTix.ui;

import android.widget.CompoundButton;

import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.Utility;

/**
 * kg/lb switch listener that offers to convert the logged sets to the new unit: OK converts them
 * (to kg when the switch is turned off), cancel keeps the amounts and only redraws the list.
 */
class LogExerciseActivityBase$3
  implements CompoundButton.OnCheckedChangeListener
{
  final LogExerciseActivityBase this$0;

  LogExerciseActivityBase$3(LogExerciseActivityBase paramLogExerciseActivityBase)
  {
    this.this$0 = paramLogExerciseActivityBase;
  }

  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    CustomDialog localCustomDialog = new CustomDialog(this.this$0);
    Utility.showMessageDialog(localCustomDialog, this.this$0.getString(R.string.dlg_title_notice),
        paramBoolean ? this.this$0.getString(R.string.you_changed_units_lb) : this.this$0.getString(R.string.you_changed_units_kg),
        false, true, this.this$0.getString(R.string.ok), this.this$0.getString(R.string.dlg_title_cancel),
        new LogExerciseActivityBase$3$2(this, !paramBoolean, localCustomDialog), new LogExerciseActivityBase$3$1(this, localCustomDialog));
  }
}
