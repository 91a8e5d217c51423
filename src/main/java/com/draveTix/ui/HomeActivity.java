/*
 * A home screen that adds nothing to its HomeActivityBase parent.
 */
package com.draveTix.ui;

import com.syveTix.ui.HomeActivityBase;

public class HomeActivity extends HomeActivityBase {
}
