/*
 * Caches one program row's child views so TrainingProgramAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.syveTix.ui.Helper;

import android.widget.ImageView;
import android.widget.TextView;

final class ProgramViewHolder
{
  final TrainingProgramAdapter adapter;

  TextView titleView;
  TextView subtitleView;
  TextView infoView;
  TextView typeView;
  ImageView iconView;
  FunctionNotification notifyView;

  private ProgramViewHolder(TrainingProgramAdapter adapter)
  {
    this.adapter = adapter;
  }

  /**
   * The byte argument is ignored.
   */
  ProgramViewHolder(TrainingProgramAdapter adapter, byte unused)
  {
    this(adapter);
  }
}
