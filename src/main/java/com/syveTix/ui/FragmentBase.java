/*
 * Abstract fragment base that requires subclasses to export their state as a Bundle, take it back,
 * and switch history mode.
 */
package com.syveTix.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragment;
import com.syveTix.ui.Helper.HistoryType;

public abstract class FragmentBase extends SherlockFragment {
    public abstract void restoreState(Bundle bundle);

    public abstract Bundle saveState();

    public abstract void setMode(HistoryType historyType);
}
