/*
 * Keeps stepping the number picker while its increment or decrement flag is set, reposting itself
 * on picker.handler every picker.speed ms. It stops reposting once both flags are false.
 */
package com.syveTix.ui.Helper;

final class RepeatRunnable implements Runnable {
    final CustomNumberPicker picker;

    RepeatRunnable(final CustomNumberPicker numberPicker) {
        picker = numberPicker;
    }

    @Override
	public final void run() {
        // increment is checked first, so it wins if both flags are set.
        if (picker.increment) {
            picker.changeCurrent(picker.current + 1);
            picker.handler.postDelayed(this, picker.speed);
        }
        else if (picker.decrement) {
            picker.changeCurrent(picker.current - 1);
            picker.handler.postDelayed(this, picker.speed);
        }
    }
}
