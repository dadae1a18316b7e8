/*
 * Shows a UleDialog in a Robolectric activity and checks that each button calls its own listener
 * method with the dialog itself, and that the button texts are applied.
 */
package com.selrevio.poststorebase.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UleDialogTest {

    @Test
    public void eachButtonCallsItsListenerMethodWithTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        UleDialog dialog = new UleDialog(activity).setStrTitle("t").setStrMessage("m")
                .setStrCancelBtn("no").setStrConfirmBtn("yes");
        // Both callbacks check that they receive the same dialog instance before recording.
        dialog.setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
            public void onConfirm(UleDialog d) { assertSame(dialog, d); calls.add("confirm"); }
            public void onCancel(UleDialog d) { assertSame(dialog, d); calls.add("cancel"); }
        }).show();

        dialog.getmTvConfirmBtn().performClick();
        dialog.getmTvCancleBtn().performClick();

        assertEquals("[confirm, cancel]", calls.toString());
        // After both clicks the dialog is still showing, so the button clicks themselves do not
        // dismiss it.
        assertEquals(true, dialog.isShowing());
        assertEquals("yes", dialog.getmTvConfirmBtn().getText().toString());
    }
}
