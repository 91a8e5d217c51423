/*
 * Binds the sets of one strength exercise in a workout to list rows, and edits a set through a
 * wheel dialog. getView turns each ProgramSetEntry into a row through a cached view holder and
 * shows the set or drop label, weight, reps and secondary count. Weights for type ids 12 and 7 are
 * shown relative to the personal log's body weight. showDialog reads the set back from the row's
 * tag and seeds three wheels from the row text, earlier rows, the previous log or
 * computePreviousDelta. Its save listener writes the chosen values into the set and calls
 * updateListView, which redraws and reports to the listener.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.TrainingEntryBase;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.ui.DimenIds;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public final class WorkoutExerciseDetailAdapter extends WorkoutEntryAdapter
{
	/**
	 * Set whose row shows the selected marker; getView compares it with equals, and only
	 * setSelectedSet changes it.
	 */
	private ProgramSetEntry selectedSet = null;
    /**
     * Sets from the previous log of this exercise, read by position to seed the rep and secondary
     * wheels and, through computePreviousDelta, the first set's weight; every use checks it for
     * null or empty.
     */
    private ArrayList previousSets;   
    /**
     * Body-weight source: getView, showDialog and computePreviousDelta read its weight for type
     * ids 12 and 7 to turn absolute set amounts into offsets from body weight.
     */
    PersonalLog personalLog;
    /**
     * Body weight from the previous log, read only when the first set's weight is seeded from
     * previousSets; when null, those offsets become 0.
     */
    private PersonalLog previousPersonalLog;
    /**
     * Weight unit from the preferences, used by computePreviousDelta when the exercise has no unit
     * label.
     */
    protected String defaultUnit;

	public WorkoutExerciseDetailAdapter(Activity activity,
                                         int textViewResourceId,
                                         TrainingProgramWorkoutEntryExercise exercise,
                                         ArrayList items,
                                         ArrayList setItems,
                                         ArrayList previousSets,
                                         PersonalLog personalLog,
                                         PersonalLog previousPersonalLog,
                                         boolean readOnly)
    {
		super(activity, textViewResourceId, exercise, items, setItems, readOnly, 0);
		this.previousSets = previousSets;
		this.personalLog=personalLog;  
		this.previousPersonalLog=previousPersonalLog;
		this.defaultUnit = Utility.getStringPref(activity, StringIds.weight_unit_key);
		this.readOnly=readOnly;
	}

	@Override
	public final void setListener(ResultListener listener)
	{
		// Listener notified by updateListView after a save; it may stay null, and then saving only
		// redraws the list.
		this.listener=listener;
	}

	@Override
	public final View getView(int position,
                        View convertView,
                        ViewGroup parent) 
	{		
	    View view = convertView;		
		final ProgramSetEntry pse = (ProgramSetEntry) items.get(position);
		
		// A category 0 exercise whose strength exercise is special needs body weight: without a
		// personal log the activity shows a toast and finishes, yet a fresh row is still inflated
		// so the list gets a non-null view.
		if(personalLog==null && exercise.getBase().getCategory() == 0 && exercise.getStrengthExercise().isSpecialType())
		{
			Toast.makeText(activity, activity.getString(StringIds.personal_log_required), Toast.LENGTH_LONG).show();
			activity.finish();
			
			view = activity.getLayoutInflater().inflate(LayoutIds.workout_set_item, null);			
		}
		else
		{			
			// New rows look up their child views once and keep them in a WorkoutSetViewHolder
			// stored as the row's tag, so recycled rows skip findViewById.
			if (view == null) 
			{
				LayoutInflater vi = activity.getLayoutInflater();
				view = vi.inflate(LayoutIds.workout_set_item, null);
				
				WorkoutSetViewHolder holder = new WorkoutSetViewHolder();
				holder.weightView = view.findViewById(ViewIds.set_weight); 
				holder.repsView = view.findViewById(ViewIds.set_reps);
				holder.adjustView = view.findViewById(ViewIds.set_weight_adjust);					
				holder.prefixView = view.findViewById(ViewIds.set_prefix);	
				holder.unitView = view.findViewById(ViewIds.set_unit);
				holder.styleView = view.findViewById(ViewIds.set_number);
				holder.setsView = view.findViewById(ViewIds.set_secondary);
				holder.extraView = view.findViewById(ViewIds.set_extra);
				holder.isometricLayout = view.findViewById(ViewIds.isometric_layout);
				holder.repLayout = view.findViewById(ViewIds.rep_layout);
				holder.spareLayout = view.findViewById(ViewIds.spare_layout);
				holder.triangle = view.findViewById(ViewIds.set_triangle);
				holder.selectedMarker = view.findViewById(ViewIds.selected_marker);
				// styleView and setNumberView both come from set_number, so applyTextStyle styles
				// the same view that receives the set or drop label below.
				holder.setNumberView = view.findViewById(ViewIds.set_number);
				
				view.setTag(holder);
				
				// The set is stored on the weight, reps and secondary views because showDialog
				// recovers it from the weight view's tag; recycled rows get the new position's set
				// in the else branch for the same reason.
				holder.weightView.setTag(pse);
				holder.repsView.setTag(pse);
				holder.setsView.setTag(pse);							
			}
			else
			{
				WorkoutSetViewHolder holder = (WorkoutSetViewHolder)view.getTag();	
				
				holder.repsView.setTag(pse);
				holder.weightView.setTag(pse);
				holder.setsView.setTag(pse);				
			}
			
			WorkoutSetViewHolder holder = (WorkoutSetViewHolder)view.getTag();
			
			if (selectedSet != null && selectedSet.equals(pse)) 
			{
				holder.selectedMarker.setVisibility(View.VISIBLE);
			} 
			else
			{
				holder.selectedMarker.setVisibility(View.GONE);
			}			
				
			// Grouped sets that do not own their group are drops and get the drop label and its
			// text size; group owners and ungrouped sets show their set number, put into the
			// string resource's placeholder.
			if (pse.hasGroup() && (!pse.hasGroup() || !pse.isGroupOwner())) 
			{
				int dropNumber = pse.getDropNumber();
				
				holder.setNumberView.setText(activity.getString(StringIds.drop_number_label).replace("[Drop Number]", String.valueOf(dropNumber)));				
				holder.setNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.getResources().getDimensionPixelSize(DimenIds.drop_number_text_size));
			}
			else
			{
				int setNumber = pse.getSetNumber();
			
				holder.setNumberView.setText(activity.getString(StringIds.set_number_label).replace("[Set Number]", String.valueOf(setNumber)));				
				holder.setNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.getResources().getDimensionPixelSize(DimenIds.set_number_text_size));
			}
			
			// Isometric sets hide the rep row and the adjust view and show the isometric layout
			// instead.
			if(pse.getStrengthExercise().isIsometric())
			{					
				holder.repLayout.setVisibility(View.GONE);
				holder.isometricLayout.setVisibility(View.VISIBLE);	
				holder.adjustView.setVisibility(View.GONE);			
			}	
			else
			{
				// For type id 12 the weight view shows how far the set amount lies above body
				// weight, with the body weight and " +" in the adjust view; body weight 80 and
				// amount 95 give 80 + and 15, before Utility.roundDouble.
				if(exercise.getBase().getTypeId().intValue() == 12)
				{						
					holder.adjustView.setVisibility(View.VISIBLE);		
					holder.isometricLayout.setVisibility(View.GONE);	
					holder.repLayout.setVisibility(View.VISIBLE);
					
					holder.adjustView.setText(Utility.roundDouble(personalLog.getWeight(exercise.getStrengthExercise().getUnit()).doubleValue(), 1, 5)+" +");
					
					// A zero amount leaves the weight view empty, which showDialog then reads as
					// no entered weight.
					if(pse.isZeroAmount())
					{
						holder.weightView.setText("");
					}
					else
					{
						holder.weightView.setText(Utility.roundDouble(pse.getAmountInCurrentUnit().subtract(personalLog.getWeight(exercise.getStrengthExercise().getUnit())).doubleValue(), 1, 5)+"");
					}
						
				}
				else
				{
					// For type id 7 the weight view shows body weight minus the set amount, after
					// the body weight and " -"; body weight 80 and amount 60 show 20.
					if(exercise.getBase().getTypeId().intValue() == 7)
					{						
						holder.isometricLayout.setVisibility(View.GONE);	
						holder.repLayout.setVisibility(View.VISIBLE);	
						holder.adjustView.setVisibility(View.VISIBLE);	
						
						holder.adjustView.setText(personalLog.getWeightValue(exercise.getStrengthExercise().getUnit())+" -");
						
						if(pse.isZeroAmount())
						{
							holder.weightView.setText("");
						}
						else
						{
							holder.weightView.setText(Utility.roundDouble(personalLog.getWeight(exercise.getStrengthExercise().getUnit()).subtract(pse.getAmountInCurrentUnit()).doubleValue(), 1, 5)+"");
						}
					}
					else
					{
						// Other types show the set amount as ProgramSetEntry rounds it, with the
						// adjust view hidden.
						holder.isometricLayout.setVisibility(View.GONE);	
						holder.repLayout.setVisibility(View.VISIBLE);
						holder.adjustView.setVisibility(View.GONE);		
						
						if(pse.isZeroAmount())
						{
							holder.weightView.setText("");
						}
						else
						{
							holder.weightView.setText(pse.getRoundedAmount()+"");
						}
					}					
				}				
			}
			
			holder.unitView.setText(exercise.getStrengthExercise().getUnitLabel());
			 
			// A rep count of -1 means none recorded; the row then shows exercise.getRoundValue for
			// the one-based position, or nothing when that is null.
			if(pse.getRepCount() != -1)
			{
				holder.repsView.setText(pse.getRepCount()+"");
			}
			else
			{
				Integer roundedRep =exercise.getRoundValue(position+1);
								
				if(roundedRep != null)
				{
					holder.repsView.setText(roundedRep.intValue()+"");
				}
				else
				{
					holder.repsView.setText("");
				}
			}
			// The secondary count appears only for isometric exercises whose set has one;
			// otherwise the view is cleared so recycled rows lose old text.
			if(exercise.getStrengthExercise().isIsometric() && !pse.hasNoSecondaryCount())
			{
				holder.setsView.setText(pse.getSecondaryCount()+"");
			}
			else
			{
				holder.setsView.setText("");
			}
			
			// Styling and the pending highlight are left to the base adapter's methods, keyed by
			// position.
			applyTextStyle(position, holder.styleView, holder.triangle);
			highlightIfPending(view, position);
		}

		return view;
	}

	@Override
    public final void showDialog(final View view,
                                   CustomDialog dialog)
    {     	  
    	// The holder gives the three labels the dialog reads to seed its wheels and writes back on
    	// save; the set comes from the weight view's tag set in getView.
    	final WorkoutSetViewHolder holder = (WorkoutSetViewHolder)view.getTag();	
		final TextView weightLabel=holder.weightView; 
		final TextView repLabel=holder.repsView;
		final TextView setLabel=holder.setsView;
		
		
		final ProgramSetEntry set = (ProgramSetEntry) weightLabel.getTag();		
	  
	    // Position of the set in items; it picks the earlier row in items and setItems and the
	    // matching previous set, and is passed to updateListView.
	    int index=items.indexOf(set);
		
	    this.dialog = dialog;	    
	    // The passed dialog is kept as this.dialog, but it is only filled and shown when not
	    // already showing; an open dialog is left as it is.
	    if(!this.dialog.isShowing())
	    {
	    	this.dialog.setContentView(LayoutIds.set_detail_dialog);
	        
	        final LinearLayout isometricInputLayout = (LinearLayout)this.dialog.findViewById(ViewIds.isometric_input_layout);
	    	final LinearLayout repInputLayout = (LinearLayout)this.dialog.findViewById(ViewIds.rep_input_layout);
	    	final TextView repLabelView = (TextView)this.dialog.findViewById(ViewIds.rep_input_label);
	
	        this.dialog.setTitle(exercise.getBase().toString());
	        this.dialog.setMessage(activity.getString(StringIds.set_details_message).replace("[Number]", set.getDescriptionText(this.activity)));
	        final View exerciseTypeLayout = this.dialog.findViewById(ViewIds.exercise_type_layout);
	        final TextView exerciseTypeLabel = (TextView)this.dialog.findViewById(ViewIds.exercise_type_label);	       
	        
	        WorkoutStrengthExercise strengthExercise = exercise.getStrengthExercise();	       
	        
	        // The type id picks the label text: ids 1 and 13 split on pair count, id 5 only counts
	        // when not isometric, and any other id hides the whole type row.
	        if(strengthExercise.getTypeId().intValue() == 7)
	        {
	        	exerciseTypeLabel.setText(StringIds.type_bodyweight);
	        }
	        else if(strengthExercise.getTypeId().intValue() == 4)
	        {
	        	exerciseTypeLabel.setText(StringIds.type_weighted_bodyweight);
	        }
	        else if(strengthExercise.getTypeId().intValue() == 12)
	        {
	        	exerciseTypeLabel.setText(StringIds.type_assisted_bodyweight);
	        }
	        else if(strengthExercise.getTypeId().intValue() == 5 && !strengthExercise.isIsometric())	        
	        {
	        	exerciseTypeLabel.setText(StringIds.type_free_weight);
	        }
	        else if(strengthExercise.getTypeId().intValue() == 1)
	        {
	        	if(strengthExercise.getPairCount() == 1)
	        	{
	        		exerciseTypeLabel.setText(StringIds.type_dumbbell_single);
	        	}
	        	else
	        	{
	        		exerciseTypeLabel.setText(StringIds.type_dumbbell_pair);
	        	}
	        }
	        else if(strengthExercise.getTypeId().intValue() == 2)	        
	        {
	        	exerciseTypeLabel.setText(StringIds.type_cable);
	        }
	        else if(strengthExercise.getTypeId().intValue() == 13)	        
	        {
	        	if(strengthExercise.getPairCount() == 1)
	        	{
	        		exerciseTypeLabel.setText(StringIds.type_kettlebell_single);
	        	}
	        	else
	        	{
	        		exerciseTypeLabel.setText(StringIds.type_kettlebell_pair);
	        	}
	        }
	        else if(strengthExercise.getTypeId().intValue() == 3)	        
	        {
	        	exerciseTypeLabel.setText(StringIds.type_machine);
	        }
	        else if(strengthExercise.getTypeId().intValue() == 17)	        
	        {
	        	exerciseTypeLabel.setText(StringIds.type_leverage);
	        }
	        else
	        {
	        	exerciseTypeLayout.setVisibility(View.GONE);
	        }
	        
	        // Isometric exercises get the isometric input block; others get the rep block, whose
	        // label differs for type id 7.
	        if(exercise.getStrengthExercise().isIsometric())
			{					
	        	isometricInputLayout.setVisibility(View.VISIBLE);
	        	repInputLayout.setVisibility(View.GONE);
			}	
			else
			{
				if(exercise.getStrengthExercise().getTypeId().intValue() == 7) 
				{		
					repLabelView.setText(StringIds.reps_bodyweight_label);
				}
				else
				{
					repLabelView.setText(StringIds.reps_label);
				}
				
				isometricInputLayout.setVisibility(View.GONE);
				repInputLayout.setVisibility(View.VISIBLE);				
			}
			
	        // wheel view 
			WheelView weightWheel = (WheelView) this.dialog.findViewById(ViewIds.weight_wheel);
			WheelView repWheel = (WheelView) this.dialog.findViewById(ViewIds.rep_wheel);
			WheelView setWheel = (WheelView) this.dialog.findViewById(ViewIds.secondary_wheel);

			// spinner adapter
			ArrayWheelAdapter<String> spinnerAdapter;

			// Each weight wheel step is this increment in the exercise's unit; an item maps to the
			// weight (item + firstStep) * increment.
			final Double increment= AppConstants.half;			
								
			// The tracking mode is the top weight in kg and is multiplied by 2.205 for other
			// units; 100 becomes 220.5, so the wheel runs to (int)(220.5 / increment) steps.
			int amount=exercise.getStrengthExercise().getTrackingMode();
			WeightUnit unit=exercise.getStrengthExercise().getUnit();

			double temp=unit==WeightUnit.kg?amount:(amount*2.205);
			
			int maxValue;			
			// For type id 7 the top of the wheel is the body weight from the personal log.
			if(exercise.getBase().getTypeId().intValue() == 7) 
			{
				maxValue=(int)(personalLog.getWeight(unit).doubleValue()/increment);
			}
			else
			{
				maxValue=exercise.getStrengthExercise().isSpecialType()?(int)(temp/increment):(int)(temp/increment);
			}			
			
			String[] weightValueToDisplay;			
			int firstStep=0;
			// Special and timed exercises start their wheel at 0, so item i is i * increment and
			// firstStep stays 0.
			if (exercise.getStrengthExercise().isSpecialType())
			{
				int minAmount=(int)(0.0/increment);
				weightValueToDisplay = new String[(maxValue - minAmount) + 1];
				
				for (int i = 0; i < weightValueToDisplay.length; i++)
				{
					double dis = (minAmount*increment) + (i * increment);
					weightValueToDisplay[i] = dis + " "+exercise.getStrengthExercise().getUnitLabel();
				}
			}
			else if (exercise.getStrengthExercise().isTimedType())
			{
				int minAmount=(int)(0.0/increment);
				weightValueToDisplay = new String[(maxValue+minAmount) + 1];
				
				for (int i = 0; i < weightValueToDisplay.length; i++)
				{
					double dis = (minAmount*increment) + (i * increment);
					weightValueToDisplay[i] = dis + " "+exercise.getStrengthExercise().getUnitLabel();
				}
			}
			else
			{
				// Other exercises start at 1 kg or 2.205 in other units, truncated to whole steps;
				// firstStep keeps that offset for the save listener, and the array has maxValue −
				// minAmount + 1 entries.
				int minAmount=unit==WeightUnit.kg?(int)(1.0/increment):(int)(2.205/increment);
				firstStep=minAmount;
				weightValueToDisplay = new String[(maxValue - minAmount) + 1];
				
				for (int i = 0; i < weightValueToDisplay.length; i++)
				{
					double dis = (minAmount*increment) + (i * increment);
					weightValueToDisplay[i] = dis + " "+exercise.getStrengthExercise().getUnitLabel();
				}
			}
			
			// Weight
			spinnerAdapter = new ArrayWheelAdapter<String>(this.activity, weightValueToDisplay);
			spinnerAdapter.setTextSize(27);

			weightWheel.setViewAdapter(spinnerAdapter);
			weightWheel.setCyclic(true);
			weightWheel.setClickable(true);
			weightWheel.setVerticalFadingEdgeEnabled(false);
			weightWheel.setFadingEdgeLength(0);
			
			// Reps
			int maxRep = exercise.getStrengthExercise().getPosition() == 5 ? 1000 : 300;

			// Reps run from 1 to maxRep, which is 1000 when the strength exercise's position is 5
			// and 300 otherwise, so item k means k + 1 reps.
			NumericWheelAdapter numericAdapter = new NumericWheelAdapter(this.activity, 1, maxRep, "%2d");
			numericAdapter.setTextSize(27);
			
			repWheel.setViewAdapter(numericAdapter);
			repWheel.setCyclic(true);
			repWheel.setClickable(true);
			repWheel.setFadingEdgeLength(0);
			
			// Sets
			numericAdapter = new NumericWheelAdapter(this.activity, 1, 600, "%2d");
			numericAdapter.setTextSize(27);
			
			// The secondary wheel counts from 1 to 600, again with item k meaning k + 1.
			setWheel.setViewAdapter(numericAdapter);
			setWheel.setCyclic(true);
			setWheel.setClickable(true);
			setWheel.setFadingEdgeLength(0);
			
			int weightValue=0;
			try
			{
				// An empty weight label makes parseDouble throw, so the catch seeds the wheel from
				// computePreviousDelta; a parsed weight is divided into steps and rounded.
				double weightSet=Double.parseDouble(weightLabel.getText().toString())/increment;
				
				if (exercise.getStrengthExercise().isSpecialType())
				{
					WeightUnit type = exercise.getStrengthExercise().getUnit();
					WeightUnit kg = WeightUnit.kg;
					weightValue = (0) + (int)Math.round(weightSet);
				}
				else if (exercise.getStrengthExercise().isTimedType())
				{
					weightValue = (0) + (int)Math.round(weightSet);
				}
				else
				{
					// Standard exercises subtract a fixed minimum from the step count to get the
					// item: (int)2.0 = 2 for kg and (int)4.41 = 4 for other units.
					int minWeight=(int)(exercise.getStrengthExercise().getUnit()==WeightUnit.kg?2.0:4.41);
					weightValue = (int)Math.round(weightSet) - minWeight;
				}
			}
			catch(Exception ex)
			{
				double weight = computePreviousDelta(index);
				
				if (exercise.getStrengthExercise().isSpecialType())
				{
					WeightUnit type = exercise.getStrengthExercise().getUnit();
					WeightUnit kg = WeightUnit.kg;
					// The computed weight is turned into steps; a result of exactly -1 picks item
					// 1.
					weightValue = (0) + (weight==-1?(0+1):(int)Math.round(weight/AppConstants.half));
				}
				else if (exercise.getStrengthExercise().isTimedType())
				{
					weightValue = (0) + (weight==-1?(0+1):(int)Math.round(weight/AppConstants.half));
				}
				else
				{
					int minWeight=(int)(exercise.getStrengthExercise().getUnit()==WeightUnit.kg?2.0:4.41);
					weightValue = weight==-1?1:((int)Math.round(weight/AppConstants.half) - minWeight);
				}
			}

			
			int repValue=0;
			try
			{
				// Label text n maps to item n − 1.
				repValue=Integer.parseInt(repLabel.getText().toString())-1;
			}
			catch(Exception ex)
			{
				// Without a parsable rep label the default is 10 reps, or 1 for isometric
				// exercises. A filled earlier row in items overrides it; otherwise the previous
				// log's set at this index does, or its last set when this list is longer.
				repValue = 10;
				
				if(exercise.getStrengthExercise().isIsometric())
				{
					repValue = 1;
				}
				
				if(index>0 && !((TrainingEntryBase) items.get(index-1)).isEmpty())
				{
					repValue = ((ProgramSetEntry) items.get(index-1)).getRepCount();
				}
				else if(items.size()>0 && previousSets!=null && previousSets.size()>0)
				{
					if(index<previousSets.size())
					{
						repValue = ((ProgramSetEntry) previousSets.get(index)).getRepCount();
					}					
					else
					{
						repValue = ((ProgramSetEntry) previousSets.get(previousSets.size()-1)).getRepCount();
					}					
				}
				
				// -1 from any source means no reps and gives item 1; any other count c gives item
				// c − 1, so the default 10 gives item 9.
				if(repValue==-1)
					repValue = 1;
				else
					repValue = repValue - 1;
			}
						
			int setValue=0;
			try
			{
				setValue=Integer.parseInt(setLabel.getText().toString())-1;
			}
			catch(Exception ex)
			{	
				Integer setvalue = 10;
				// Secondary counts follow the same order using setItems: the earlier row when its
				// count isn't null, else the previous log's set at this index or its last one,
				// defaulting to 10.
				if(index>0 && ((ProgramSetEntry) setItems.get(index-1)).getSecondaryCount()!=null)
				{
					setvalue = ((ProgramSetEntry) setItems.get(index-1)).getSecondaryCount();
				}
				else if(setItems.size()>0 && previousSets!=null && previousSets.size()>0)
				{
					if(index<previousSets.size())
					{
						setvalue = ((ProgramSetEntry) previousSets.get(index)).getSecondaryCount();
					}
					else
					{
						setvalue = ((ProgramSetEntry) previousSets.get(previousSets.size()-1)).getSecondaryCount();
					}						
				}
					
				// A null count gives item 1; any count c gives item c − 1.
				if(setvalue==null)
					setValue = 1;
				else
					setValue = setvalue - 1;
			}
			
			weightWheel.setCurrentItem(weightValue);
			repWheel.setCurrentItem(repValue);
			setWheel.setCurrentItem(setValue);
			
			// The wheels, labels, set and index are copied into final locals for the listener
			// below.
			final WheelView wweight=weightWheel;
			final Double wincrement=increment;
			// the wheel's first entry is the standard exercises' minimum, not 0
			final int wfirst=firstStep;
			final TextView wcweight=weightLabel;
			final TextView wcrep=repLabel;
			final WheelView wrep=repWheel;
			final ProgramSetEntry wset=set;
			final WheelView wset2=setWheel;
			final TextView wcset=setLabel;
			final int i=index;
			
	        // shared by the save and the timer button
	        View.OnClickListener saveListener = new View.OnClickListener()
	        {
				@Override
	            public void onClick(View _view)
	            {   					
					// Labels are rewritten only when visible, so a hidden weight or rep view keeps
					// its text, while the set itself always receives every value.
					if(wcweight.getVisibility()==View.VISIBLE) 	
    					wcweight.setText(((wweight.getCurrentItem()+wfirst)*wincrement) + "");				
					if(wcrep.getVisibility()==View.VISIBLE) 
					wcrep.setText((wrep.getCurrentItem()+1) + ""); 
					
					// The amount is stored as a commons-math Fraction built from (item +
					// firstStep) * increment; a FractionConversionException is rethrown unchecked.
					try { wset.setAmountIn(new org.apache.commons.math.fraction.Fraction((wweight.getCurrentItem()+wfirst)*wincrement.doubleValue())); } catch (org.apache.commons.math.fraction.FractionConversionException e) { throw new RuntimeException(e); }
					wset.setRepCount(wrep.getCurrentItem()+1);
					// Saving marks the set complete whether or not any wheel moved.
					wset.setComplete(true);
					wset.setSecondaryCount(wset2.getCurrentItem()+1);

    				wcset.setText((wset2.getCurrentItem()+1) + "");  
    				wcset.setTag(wset);
					
					// The list is redrawn and the listener told with moveOn false before the
					// dialog closes.
					updateListView(false, wset, i);
					
	                WorkoutExerciseDetailAdapter.this.dialog.cancel(); 
	            }
	        };

	        Button yesButton = (Button) this.dialog.findViewById(ViewIds.save_button);
	        yesButton.setOnClickListener(saveListener);

	        // The timer button takes its look from updateButton for this index and then saves
	        // exactly as the save button does.
	        final Button timerButton = (Button) this.dialog.findViewById(ViewIds.timer_button);
	        updateButton(timerButton, index);
	        timerButton.setOnClickListener(saveListener);
	        
	        // The select button only cancels, so wheel changes are dropped.
	        Button fiveButton = (Button) this.dialog.findViewById(ViewIds.select_button);
	        fiveButton.setOnClickListener
	        (
        		new View.OnClickListener()
    	        {
    				@Override
    	            public void onClick(View _view)
    	            {   					
    		  			WorkoutExerciseDetailAdapter.this.dialog.cancel(); 
    	            }
    	        }
	        );
	        
	        if(!this.dialog.isShowing())
	        {
	        	this.dialog.show();
	        }
	    }
    	
    }

	private double computePreviousDelta(int _index) 
	{
		// Isometric exercises return 0.
		double result = 0d;
		
		if(!exercise.getStrengthExercise().isIsometric())
		{
    		// A missing label falls back to the preferred unit; Enum.valueOf throws
    		// IllegalArgumentException when the label is not a WeightUnit constant name.
    		String unitLabel = exercise.getStrengthExercise().getUnitLabel();
			
			if(unitLabel == null )
				unitLabel = defaultUnit;
			
			WeightUnit unit = Enum.valueOf(WeightUnit.class, unitLabel);
					
			// Starting weight when no earlier set applies: 0 for special or timed exercises, else
			// 25.0 in kg or 55.125 in other units.
			result = exercise.getStrengthExercise().isSpecialType()?0d:(exercise.getStrengthExercise().isTimedType()?0d:(unit == WeightUnit.kg?25.0:55.125));
		
			//Previous set
			if(_index > 0)
			{
				int _previousIndex = _index-1;
				
				// When the current set stands alone or owns its group, the walk skips back over
				// non-owner members of the group before it. With an owner at 2 and drops at 3 and
				// 4, the set at 5 reads index 2. A drop itself reads the set directly before it.
				if(!((ProgramSetEntry) setItems.get(_index)).hasGroup() || (((ProgramSetEntry) setItems.get(_index)).hasGroup() && ((ProgramSetEntry) setItems.get(_index)).isGroupOwner()))
				{
					while(((ProgramSetEntry) setItems.get(_previousIndex)).hasGroup() && !((ProgramSetEntry) setItems.get(_previousIndex)).isGroupOwner() && _previousIndex >=0 )
						_previousIndex--;
				}
					
				// The offsets match getView: type id 12 takes the earlier amount minus body
				// weight, 7 takes body weight minus the earlier amount, and others take the
				// rounded amount in this unit.
				if(exercise.getBase().getTypeId().intValue() == 12) 
				{	
					result = ((ProgramSetEntry) setItems.get(_previousIndex)).getAmountFor(unit).subtract(personalLog.getWeight(unit)).doubleValue();
				}
				else
				{
					if(exercise.getBase().getTypeId().intValue() == 7) 
					{
						result = personalLog.getWeight(unit).subtract(((ProgramSetEntry) setItems.get(_previousIndex)).getAmountFor(unit)).doubleValue();
					}
					else
					{
						result = ((ProgramSetEntry) setItems.get(_previousIndex)).getRoundedAmountIn(unit);
					}
				}
			}
			else //Previous log
			{				
				// The first set reads the previous log only when both lists have entries;
				// otherwise the default above stays.
				if(setItems.size()>0 && previousSets!=null && previousSets.size()>0)
				{
    				WorkoutStrengthExercise newStrengthExercise = ((ProgramSetEntry) setItems.get(0)).getStrengthExercise();
    				ProgramSetEntry previousSet = (ProgramSetEntry) previousSets.get(0);
    				// The first previous set's strength exercise is switched to this exercise's
    				// unit before any amounts are read, which changes that object for later reads
    				// too.
    				previousSet.getStrengthExercise().setUnit(newStrengthExercise.getUnit());
    				
    				// The index is clamped to the last previous set; index 4 with three previous
    				// sets reads index 2.
    				int previousSetIndex = _index;
    				if(_index >= previousSets.size())
    				{
    					previousSetIndex = previousSets.size()-1;
    				}	
    				
    				// Body-weight offsets here use previousPersonalLog and become 0 without it.
    				if(exercise.getBase().getTypeId().intValue() == 12) 
    				{	
    					result = previousPersonalLog!=null ? (((ProgramSetEntry) previousSets.get(previousSetIndex)).getAmountFor(unit).doubleValue() - previousPersonalLog.getWeight(unit).doubleValue()) : 0d;
    				}
    				else
    				{
    					if(exercise.getBase().getTypeId().intValue() == 7) 
    					{
    						result = previousPersonalLog!=null ? previousPersonalLog.getWeight(exercise.getStrengthExercise().getUnit()).subtract(((ProgramSetEntry) previousSets.get(previousSetIndex)).getAmountInCurrentUnit()).doubleValue() : 0d;
    					}
    					else
    					{
    						result = ((ProgramSetEntry) previousSets.get(previousSetIndex)).getRoundedAmount();
    					}
    				}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * getView marks the new selection on the next redraw.
	 */
	public final void setSelectedSet(ProgramSetEntry pSet) 
	{
		this.selectedSet = pSet;
	}

	/**
	 * Redraws the rows and hands the saved set's index to the listener; moveOn asks it to go on
	 * to the next due set.
	 */
	final void updateListView(boolean moveOn, ProgramSetEntry set, int index)
	{
		notifyDataSetChanged();
		if (listener != null)
		{
			// The flag travels in an Intent extra under "SNE321", while the index goes as
			// onSlotResult's first argument.
			android.content.Intent data = new android.content.Intent();
			data.putExtra("SNE321", moveOn);
			listener.onSlotResult(index, data);
		}
	}
}
