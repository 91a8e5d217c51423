/*
 * Runs when loading exercise variants fails: it shows the failure message in a long toast, then
 * closes the workout activity.
 */
package com.syveTix.ui;

import android.widget.Toast;

final class VariantErrorRunnable implements Runnable {
    final ExerciseVariantLoader loader;

    VariantErrorRunnable(ExerciseVariantLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        Toast.makeText(this.loader.activity.getApplicationContext(),
        		this.loader.activity.getString(StringIds.variantsLoadFailed), 1).show();
        this.loader.activity.finish();
    }
}
