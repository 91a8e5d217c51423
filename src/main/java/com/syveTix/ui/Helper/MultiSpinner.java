package com.syveTix.ui.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.syveTix.ui.StyleableAttributes;

import java.util.ArrayList;

/**
 * Multi-select spinner widget.
 */
public class MultiSpinner extends Spinner implements
        DialogInterface.OnCancelListener, DialogInterface.OnMultiChoiceClickListener {

    /**
     * checked holds one flag per adapter item, matched by index.
     */
    private TypefaceSpinnerAdapter adapter;
    private boolean[] checked;
    private String defaultText;
    private MultiSpinnerListener listener;

    private String title;
    private String subtitle;

    /**
     * This constructor reads no attributes, so title and subtitle stay null.
     */
    public MultiSpinner(Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context The context
     * @param attrs   The attribute set
     */
    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }



    /**
     * Constructor.
     *
     * @param context  The context
     * @param attrs    The attribute set
     * @param defStyle The style definition
     */
    public MultiSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Read the typefaces.
     *
     * @param context The context
     * @param attrs   The attributes
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttributes.eighteenthAttrs);
        title = a.getString(0);
        subtitle = a.getString(1);
        a.recycle();
    }

    /**
     * Keeps checked in step with the dialog rows. checked must have at least which + 1 entries.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            checked[which] = true;
        } else {
            checked[which] = false;
        }
    }

    /**
     * OK also lands here, because it calls dialog.cancel(). Confirming and backing out both
     * refresh the text.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // task canceled do stuff
        updateSelectionText();

        if (listener != null) {
            boolean[] currentChecked = checked;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle written by onSaveInstanceState is unwrapped. Any other state goes straight
        // to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            checked = bundle.getBooleanArray("mdav8");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wraps the superclass state together with the checked flags so they survive recreation.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putBooleanArray("mdav8", checked);
        return bundle;
    }

    /**
     * Shows a multi-choice dialog instead of the spinner dropdown and returns true to mark the
     * click handled. setItems must have run first so adapter is set.
     */
    @Override
    public boolean performClick() {
        // build alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // prepare array items
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i).toString();
        }

        // set dialog items
        builder.setMultiChoiceItems(items, checked, this);

        // positive click for dialog
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // set button clicked
                        updateSelectionText();

                        // activate onCancel
                        dialog.cancel();
                    }
                });

        // set cancel listener
        builder.setOnCancelListener(this);

        // show dialog
        builder.show();

        return true;
    }

    /**
     * Update the text showing which values were selected from the multi
     * selection.
     */
    final void updateSelectionText() {
        // Builds "A, B" from checked items in adapter order, or uses defaultText when none is
        // checked.
        StringBuffer spinnerBuffer = new StringBuffer();
        boolean someUnselected = false;

        // set the spinner text based on the selected options
        for (int i = 0; i < checked.length; i++) {
            if (checked[i] == true) {
                spinnerBuffer.append(
                        adapter.getItem(i).toString()).append(", ");
                someUnselected = true;
            }
        }

        String spinnerText;

        // at least one item selected
        if (someUnselected) {
            spinnerText = spinnerBuffer.toString();

            // removes trailing comma
            if (spinnerText.endsWith(", ")) {
                spinnerText = spinnerText.substring(0, spinnerText.length() - 2);
            }

            // when string is too long
            if (spinnerText.length() > 30) {
                spinnerText = spinnerText.substring(0, 30) + "...";
            }
        } else {
            spinnerText = defaultText;
        }

        // set spinner text
        setAdapter(new TypefaceSpinnerAdapter(getContext(), new String[] { spinnerText },
                title, subtitle));
    }

    /**
     * Get selected items.
     *
     * @return Selected items
     */
    public final ArrayList getSelectedItems() {
        ArrayList<Object> selectedObjects = new ArrayList<Object>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                selectedObjects.add(adapter.getItem(i));
            }
        }
        return selectedObjects;
    }

    /**
     * Get the checked state of the items.
     *
     * @return The checked flags
     */
    public final boolean[] getChecked() {
        // Returns the live array. Edits change the selection but do not refresh the text.
        return checked;
    }

    /**
     * Set the items available in the multi-select list.
     *
     * @param items       The items
     * @param allText     The text to show if none are selected
     */
    public final void setItems(ArrayList items, String allText) {
        // save default text
        defaultText = allText;

        listener = null;

        // all text unselected
        if (checked == null || checked.length != items.size()) {
            checked = new boolean[items.size()];
            for (int i = 0; i < checked.length; i++) {
                checked[i] = false;
            }
        }

        // create customized adapter
        adapter = new TypefaceSpinnerAdapter(getContext(), items, title, subtitle);
        updateSelectionText();
    }

    /**
     * Set the items checked in the multi select list.
     *
     * @param checked The checked items
     */
    public final void setChecked(boolean[] checked) {
        // setItems must run first, because refreshing the text reads item labels. The array is
        // kept by reference.
        if (adapter == null) {
            throw new RuntimeException("No items in multi spinner");
        }

        this.checked = checked;

        updateSelectionText();
    }

}
