/*
 * Lets the user pick several entries of a list preference in a dialog, and stores the picked entry
 * values as one string joined by a separator, which is ";" unless an attribute sets another. When
 * the dialog opens, restoreCheckedState rebuilds the checked flags from the stored string. The
 * item listener keeps checkedItems in step with taps, and the replaced OK and Cancel listeners
 * call onDialogClosed, which joins the checked values and saves them. An optional default entry
 * acts as a check-all switch and is never saved itself. An optional flag keeps OK from closing
 * while nothing is checked.
 */
package com.syveTix.ui.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.ui.ColorIds;
import com.syveTix.ui.DimenIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.StyleableAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ListPreferenceMultiSelect extends ListPreference {
    /**
     * One flag per entry, indexed like getEntries() and getEntryValues(). It is recreated empty
     * whenever entries are set, and only restoreCheckedState, the item listener and the Cancel
     * listener change it.
     */
    boolean[] checkedItems;
    private String separator;
    private String titleFont;
    private String titleColor;
    private String summaryFont;
    private float summarySize;
    private float titleSize;
    private String summaryColor;
    /**
     * Entry value that checks or unchecks every row when tapped; null means no row is special.
     * This value is left out of the saved string.
     */
    String defaultValue = null;
    /**
     * When true, pressing OK with no checked row shows a toast and leaves the dialog open.
     */
    boolean requireSelection = false;
    private Context context;

    View.OnClickListener positiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the checks from the dialog's ListView rather than checkedItems, so it sees
            // exactly what is on screen.
            if (requireSelection) {
                AlertDialog dialogView = (AlertDialog) getDialog();
                ListView listView = dialogView.getListView();
                int size = listView.getCount();

                boolean hasCheckedItem = false;
                for (int i = 0; i < size; i++) {
                    if (listView.isItemChecked(i)) {
                        hasCheckedItem = true;
                        break;
                    }
                }
                if (!hasCheckedItem) {
                    Toast.makeText(getContext().getApplicationContext(), getContext().getString(StringIds.noItemSelected),
                            Toast.LENGTH_LONG).show();
                    // Returning before dismiss keeps the dialog open; this works because
                    // showDialog put this listener on the button in place of the default one that
                    // dismisses.
                    return;
                }
            }
            getDialog().dismiss();
            // The save is triggered here directly, and onDialogClosed ignores a negative result,
            // so only this call writes the value.
            onDialogClosed(true);
        }

    };

    View.OnClickListener negativeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getDialog().dismiss();
            onDialogClosed(false);
            // Cancelled checks are cleared, so the next opening shows only the stored value.
            Arrays.fill(checkedItems, false);
        }

    };

    @Override
    public void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        // Old checks are dropped because their indices would not match the new entries.
        checkedItems = new boolean[entries.length];
    }

    public ListPreferenceMultiSelect(Context context) {
        this(context, null);
    }

    /**
     * Reads the styleable array twice: first styling and the require flag, then the default value
     * and separator. Text sizes fall back to the default dimension resources when unset.
     */
    public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Get the typefaces associated with any text fields
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttributes.seventeenthAttrs);
        titleFont = a.getString(3);
        titleColor = a.getString(5);
        summaryFont = a.getString(6);
        summarySize = (float) a.getDimensionPixelSize(7,
                context.getResources().getDimensionPixelSize(DimenIds.defaultSummaryTextSize));
        titleSize = (float) a.getDimensionPixelSize(4,
                context.getResources().getDimensionPixelSize(DimenIds.defaultTitleTextSize));
        summaryColor = a.getString(8);
        requireSelection = a.getBoolean(0, false);
        a.recycle();

        a = context.obtainStyledAttributes(attrs,
                StyleableAttributes.seventeenthAttrs);
        defaultValue = a.getString(1);
        String s = a.getString(2);
        a.recycle();
        // The separator is later passed to String.split as a regular expression, so characters
        // such as "|" or "." act as pattern syntax there.
        separator = s != null ? s : ";";

        // With no entries yet, the array starts empty until setEntries sizes it.
        int entries = getEntries() != null ? getEntries().length : 0;
        checkedItems = new boolean[entries];

    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView title = (TextView) view.findViewById(android.R.id.title);
        if (title != null) {
            Utility.applyFont(title, context,
                    titleFont);

            if (isEnabled()) {
                // The title and summary color attributes must hold strings Color.parseColor
                // accepts, such as "#RRGGBB", because enabled rows parse them on every bind.
                title.setTextColor(Color.parseColor(titleColor));
            } else {
                title.setTextColor(Color.parseColor(context
                        .getString(ColorIds.disabledTextColor)));
            }
            // Sizes were read as pixels, so COMPLEX_UNIT_PX applies them without scaling.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        }

        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null) {
            Utility.applyFont(summary, context,
                    summaryFont);

            if (isEnabled()) {
                summary.setTextColor(Color.parseColor(summaryColor));
            } else {
                summary.setTextColor(Color.parseColor(context
                        .getString(ColorIds.disabledTextColor)));
            }

            summary.setMaxLines(7);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    summarySize);
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();

        // Entries and values are matched by index, so both must exist with equal length or the
        // dialog cannot open.
        if (entries == null || entryValues == null || entries.length != entryValues.length) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array which are both the same length");
        }

        // Checks are restored from the stored value before the array goes to the builder, so the
        // dialog opens with them shown.
        restoreCheckedState();
        builder.setMultiChoiceItems(entries, checkedItems,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                        //lets check if the default is clicked
                        //if selected, make all items in the dialog checked
                        //if unselected, make all items in the dialog unchecked
                        CharSequence[] entryValues = getEntryValues();
                        boolean isDefaultClicked = false;
                        if (defaultValue != null) {
                            isDefaultClicked = entryValues[which]
                                    .equals(defaultValue);
                        }

                        if (isDefaultClicked) {
                            AlertDialog dialogView = (AlertDialog) dialog;
                            ListView listView = dialogView.getListView();
                            int size = listView.getCount();

                            // Example: with four rows, checking the default row checks rows 0 to 3
                            // in both the ListView and checkedItems, and unchecking it clears all
                            // four.
                            for (int i = 0; i < size; i++) {
                                listView.setItemChecked(i, isChecked);
                                checkedItems[i] = isChecked;
                            }
                        }
                        // Records the tapped row itself; for the default row this repeats what the
                        // loop already set.
                        checkedItems[which] = isChecked;

                    }
                });
    }

    @Override
    protected void showDialog(Bundle s) {
        // AlertDialog buttons exist only once the dialog is shown, so the listeners are swapped in
        // after super.showDialog.
        super.showDialog(s);

        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveClickListener);
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeClickListener);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
    }


    private void restoreCheckedState() {
        CharSequence[] entryValues = getEntryValues();
        String val = getValue();
        // Example: stored "a;c" with entry values a, b, c sets flags 0 and 2. A null or empty
        // value leaves every flag as it is, and flags are only set here, never cleared.
        String[] values = (val == null || "".equals(val)) ? null : val.split(separator);
        if (values != null) {
            List<CharSequence> valuesList = Arrays.asList(values);
            for (int i = 0; i < entryValues.length; i++) {
                CharSequence item = entryValues[i];
                if (valuesList.contains(item)) {
                    checkedItems[i] = true;
                }
            }
        }
    }

    @Override
    protected void onDialogClosed(boolean positive) {
        ArrayList<String> values = new ArrayList<String>();
        CharSequence[] entryValues = getEntryValues();

        // Only an OK result saves anything, and a checked default entry is skipped.
        if (positive && entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) {
                if (checkedItems[i]) {
                    String val = (String) entryValues[i];
                    if (defaultValue == null || !val.equals(defaultValue)) {
                        values.add(val);
                    }
                }
            }
            // The change listener receives the list of values, not the joined string, and can
            // block the save by returning false.
            if (callChangeListener(values)) {
                // Example: checked values a and c with separator ";" give "a;c"; nothing checked
                // gives "".
                String value = join(values, separator);
                setValue(value);
            }
        }
    }

    /**
     * Joins all the values of the iterable with a separator and returns a string.
     *
     * @param iterable  The iterable object
     * @param separator The separator to join the values
     * @return a joined string of iterable values
     */
    private static String join(Iterable<?> iterable, String separator) {
        // A null or empty iterable gives ""; otherwise the separator goes only between elements,
        // never at the ends.
        if (iterable != null) {
            Iterator<?> oIterator = iterable.iterator();
            if (oIterator.hasNext()) {
                StringBuilder oBuilder = new StringBuilder(String.valueOf(oIterator.next()));
                while (oIterator.hasNext()) {
                    oBuilder.append(separator).append(oIterator.next());
                }
                return oBuilder.toString();
            }
        }
        return "";
    }


}
