/*
 * Robolectric test that Back opens an exit dialog; its negative button keeps the activity and its
 * positive button finishes it.
 */
package com.alvetec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    @Test
    public void backShowsTheExitDialogYesFinishesCancelKeeps() throws Exception {
        MainActivity activity = Launch.start().get();

        activity.onBackPressed();
        // Lets the main looper run queued work before the dialog is checked.
        Launch.run(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Launch.run(100);
        assertFalse(dialog.isShowing());
        // Cancel must only dismiss the dialog, not finish the activity.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Launch.run(100);
        // A second Back must open a new dialog, since the first was dismissed;
        // getLatestAlertDialog returns that new one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.run(100);
        assertTrue(activity.isFinishing());
    }
}
