/*
 * Click handler for a dialog's exercise list. It closes the dialog, then opens
 * CustomExerciseActivity for the picked exercise and waits for its result. The optional extra
 * string is passed on only when it is present.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syveTix.businessLogic.SelectableOption;
import com.syveTix.ui.CustomExerciseActivity;

import java.util.ArrayList;

final class ExerciseItemClickListener implements AdapterView.OnItemClickListener
{
    private final Activity activity;

    private final String extra;

    private final ArrayList items;

    private final CustomDialog dialog;

    ExerciseItemClickListener(CustomDialog dialog, ArrayList items, Activity activity, String extra)
    {
        this.dialog = dialog;
        this.items = items;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int pos, long id)
    {
        // The dialog is dismissed before the new activity starts, so it is not left open behind
        // it.
        dialog.dismiss();

        // pos indexes items directly, so the list must be in the same order as the adapter that
        // shows it.
        int exerciseID = ((SelectableOption) items.get(pos)).getExerciseId();

        Intent intent = new Intent(activity, CustomExerciseActivity.class);

        intent.putExtra("gvrsyaebdujnbfm887qr3ofbwngdwdmowinnmhckgj", exerciseID);

        // With a null extra the second key is left out entirely, and the receiver sees it as
        // absent.
        if (extra != null)
        {
            intent.putExtra("dgggi89", extra);
        }

        // The request code is the enum ordinal, so reordering RequestCode changes the code that
        // onActivityResult receives.
        activity.startActivityForResult(intent, RequestCode.REQUEST_CREATE_NEW_EXERCISE.ordinal());
    }
}
