/*
 * Fills list rows for training programs. A new row is inflated once and its child views are cached
 * in a ProgramViewHolder kept as the view's tag. Every call then rebinds that holder with the
 * program's name, number, description, level and status icon.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.ui.DrawableIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.util.ArrayList;

public final class TrainingProgramAdapter extends ArrayAdapter
{
  protected GymRepository dataSource;
  protected Activity activity;
  protected ArrayList programs;
  protected int itemLayout;

  public TrainingProgramAdapter(Activity activity, int itemLayout, ArrayList programs, GymRepository dataSource)
  {
    super(activity, itemLayout, programs);
    this.programs = programs;
    this.itemLayout = itemLayout;
    this.activity = activity;
    this.dataSource = dataSource;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // programs is the same list handed to ArrayAdapter, so position indexes both.
    TrainingProgram program = (TrainingProgram)this.programs.get(position);
    View view;
    if (convertView == null) {
      // Inflating with a null parent means the layout root's layout parameters are not applied.
      view = this.activity.getLayoutInflater().inflate(this.itemLayout, null);
      ProgramViewHolder newHolder = new ProgramViewHolder(this, (byte)0);
      newHolder.titleView = ((TextView)view.findViewById(ViewIds.programName));
      newHolder.subtitleView = ((TextView)view.findViewById(ViewIds.programNumber));
      newHolder.infoView = ((TextView)view.findViewById(ViewIds.programDescription));
      newHolder.typeView = ((TextView)view.findViewById(ViewIds.programLevel));
      newHolder.iconView = ((ImageView)view.findViewById(ViewIds.programStatusIcon));
      newHolder.notifyView = ((FunctionNotification)view.findViewById(ViewIds.programNotification));
      view.setTag(newHolder);
    } else {
      view = convertView;
    }
    // The tag is read in both branches, so a recycled view must come from this adapter and carry a
    // ProgramViewHolder.
    ProgramViewHolder holder = (ProgramViewHolder)view.getTag();
    holder.titleView.setText(program.getName());
    // For example, a prefix of No. and a sort order of 3 give No. 3.
    holder.subtitleView.setText(this.activity.getString(StringIds.programNumberPrefix) + " " + String.valueOf(program.getSortOrder()));
    holder.infoView.setText(program.getDescription());
    Utility.applyProgramLevelColor(this.activity, program, holder.typeView);
    // getWeeks() indexes ExperienceLevel.values(), so it must lie between 0 and the enum's size
    // minus 1, or an ArrayIndexOutOfBoundsException is thrown.
    holder.typeView.setText(ExperienceLevel.values()[program.getWeeks()].toString());
    try {
      // The status order is active, then disabled (shown as an exclamation badge), then selected,
      // then available. Every branch sets the visibility of both views because a recycled row
      // would otherwise keep the previous program's state.
      if (program.isActive()) {
        holder.iconView.setVisibility(View.VISIBLE);
        holder.notifyView.setVisibility(View.GONE);
        holder.iconView.setImageResource(DrawableIds.programActiveIcon);
        holder.iconView.setContentDescription(this.activity.getString(StringIds.programActive));
      } else if (!program.isEnabled()) {
        holder.iconView.setVisibility(View.GONE);
        holder.notifyView.setVisibility(View.VISIBLE);
        holder.notifyView.showExclamation();
      } else if (program.isSelected()) {
        holder.iconView.setVisibility(View.VISIBLE);
        holder.notifyView.setVisibility(View.GONE);
        holder.iconView.setImageResource(DrawableIds.programSelectedIcon);
        holder.iconView.setContentDescription(this.activity.getString(StringIds.programSelected));
      } else {
        holder.iconView.setVisibility(View.VISIBLE);
        holder.notifyView.setVisibility(View.GONE);
        holder.iconView.setImageResource(DrawableIds.programAvailableIcon);
        holder.iconView.setContentDescription(this.activity.getString(StringIds.programAvailable));
      }
    }
    catch (OutOfMemoryError outOfMemoryError)
    {
      // Loading the icon can run out of memory. The row is still returned, with a toast and an
      // invisible icon that keeps its layout space.
      Toast.makeText(this.activity, this.activity.getString(StringIds.outOfMemory), Toast.LENGTH_LONG).show();
      holder.iconView.setVisibility(View.INVISIBLE);
    }

    return view;
  }
}
