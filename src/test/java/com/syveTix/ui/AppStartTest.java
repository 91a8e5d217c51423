/*
 * Smoke test under Robolectric: the application built from the manifest must be a
 * SyveTixApplication, and resources must resolve, shown by RowResourceIds.rowLayoutId reading back
 * as the integer 1.
 */
package com.syveTix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void resourcesLoadAndTheManifestsApplicationIsCreated() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SyveTixApplication);
        assertEquals(1, RuntimeEnvironment.getApplication().getResources().getInteger(RowResourceIds.rowLayoutId));
    }
}
