/*
 * A preference that stores an integer and lets the user choose it on a cyclic wheel of whole
 * numbers from minValue to maxValue. Wheel position and value convert by subtracting or adding
 * minValue, so both bounds must stay the same from building the wheel through showing and closing
 * the dialog. The row's title and summary take their font, color and size from XML attributes. The
 * value is persisted only when the dialog closes with a positive result and the change listener
 * accepts it.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syveTix.ui.ColorIds;
import com.syveTix.ui.DimenIds;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StyleableAttributes;
import com.syveTix.ui.ViewIds;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class CustomPreferenceNumberDialog extends DialogPreference
{

	private WheelView       wheelView;
	private int             value;
	private Context                 context;
    private String titleFontName;
    private String titleColor;
    private float summaryTextSize;
    private float titleTextSize;
    private String summaryFontName;
    private String summaryColor;
    
    /**
     * Inclusive bounds of the wheel. With these defaults the wheel holds 598 entries, 3 through
     * 600.
     */
    int minValue = 3;
    int maxValue = 600;

    public CustomPreferenceNumberDialog(final Context c, final AttributeSet attrs) {
        super(c, attrs);
        setDialogLayoutResource(LayoutIds.number_picker_dialog);
        setPersistent(true);
        context = c;
        // Reads font names, colors and text sizes from XML. The sizes fall back to the app's
        // dimension resources when not given.
        final TypedArray a = c.obtainStyledAttributes(attrs, StyleableAttributes.ninthAttrs);
        titleFontName = a.getString(0);
        titleColor = a.getString(2);
        summaryTextSize = a.getDimensionPixelSize(4, c.getResources().getDimensionPixelSize(DimenIds.summary_text_size));
        titleTextSize = a.getDimensionPixelSize(1, c.getResources().getDimensionPixelSize(DimenIds.title_text_size));
        summaryFontName = a.getString(3);
        summaryColor = a.getString(5);
        a.recycle();
    }
    
   @Override
    protected void onBindView(final View view) {
        super.onBindView( view );
        // The title and summary are found by the platform's ids and styled only when the bound row
        // has them. Disabled rows use the app's disabled text color instead of the configured one.
        final TextView title = (TextView)view.findViewById( android.R.id.title );
        if(title != null) {
            Utility.applyFont(title, context, titleFontName);
            if(isEnabled())
                title.setTextColor( Color.parseColor( titleColor ) );
            else
                title.setTextColor( Color.parseColor( context.getString( ColorIds.disabled_text_color ) ) );
            // Unit 0 means pixels, matching the pixel sizes read in the constructor.
            title.setTextSize(0, titleTextSize);
        }
        final TextView summary = (TextView)view.findViewById( android.R.id.summary );
        if(summary != null) {
            Utility.applyFont(summary, context, summaryFontName);
            if(isEnabled())
                summary.setTextColor( Color.parseColor( summaryColor ) );
            else
                summary.setTextColor( Color.parseColor( context.getString( ColorIds.disabled_text_color ) ) );
            summary.setMaxLines( 7 );
            summary.setTextSize(0, summaryTextSize);
        }
    }


    @Override
    protected View onCreateDialogView() {

        final View view = super.onCreateDialogView();

        // The dialog layout also holds a separator and a seconds label, hidden here so that only a
        // single number wheel shows.
        final View minuteSecondSeparator = view.findViewById( ViewIds.minute_second_separator );
        final View secondsText = view.findViewById( ViewIds.seconds_text );
        minuteSecondSeparator.setVisibility( View.GONE );
        secondsText.setVisibility( View.GONE );

        wheelView = (WheelView) view.findViewById( ViewIds.number_wheel );

        // Entry i holds minValue + i, so entry 0 is 3 and entry 597 is 600.
        final Integer[] dataItems = new Integer[maxValue - minValue + 1];
        for( int i = 0; i < dataItems.length; i++ ) {
                dataItems[(i)] = (minValue + (i * 1));
        }
        final ArrayWheelAdapter adapter = new ArrayWheelAdapter(getContext(), dataItems);
        wheelView.setViewAdapter( adapter );
        wheelView.setClickable( false );
        // Cyclic, so scrolling past 600 wraps around to 3.
        wheelView.setCyclic( true );

        return view;
    }

        @Override
        protected void onBindDialogView(final View view)
        {
                super.onBindDialogView(view);

                // Converts the stored value into a wheel position: value 117 selects entry 114.
                wheelView.setCurrentItem(value - minValue );
        }

        @Override
        protected Object onGetDefaultValue(final TypedArray a, final int index) {

            final String str = a.getString( index );

            // With no default given in XML, the default is 117.
            return Integer.valueOf( str == null ? 117 : Integer.parseInt( a.getString( index) ));
        }

        @Override
        protected void onSetInitialValue(final boolean restoreValue, final Object defaultValue) {

                if( restoreValue ) {
                        // Restores the persisted int, falling back to 0 when nothing has been
                        // saved.
                        setValue( getPersistedInt( 0 ) );
                }
                else {
                        setValue( ( (Number) defaultValue).intValue() );
                }
        }

        @Override
        protected void onDialogClosed(final boolean positiveResult) {
                super.onDialogClosed(positiveResult);

                // Reads the wheel back as a value: entry 114 plus minValue 3 gives 117. A
                // cancelled dialog leaves the old value in place.
                final int viewValue = wheelView.getCurrentItem() + minValue;

                if( positiveResult ) {
                        if (callChangeListener(viewValue)) {
                                setValue(viewValue);
                        }
                }
        }

        private void setValue(final int aValue) {
                // Tells dependent preferences they need not be disabled, then stores and persists
                // the value.
                notifyDependencyChange(false);
                value = aValue;
                persistInt( value );
        }
}
