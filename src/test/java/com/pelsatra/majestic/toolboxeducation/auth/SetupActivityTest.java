/*
 * Checks that SetupActivity refuses an empty code with one error and both a short and a longer
 * code with another, and that no activity is started afterwards.
 */
package com.pelsatra.majestic.toolboxeducation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    @Test
    public void noCodePassesTheGate() {
        SetupActivity activity = Robolectric.setupActivity(SetupActivity.class);
        EditText edtSetupCode = activity.findViewById(R.id.edtSetupCode);
        activity.findViewById(R.id.btnSubmit).performClick();
        // An empty field gives the enter_setup_code error.
        assertEquals(activity.getString(R.string.enter_setup_code), edtSetupCode.getError().toString());
        edtSetupCode.setText("short");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.invalid_setup_code), edtSetupCode.getError().toString());
        // Clearing the error first means the next assertion proves the third click set the error
        // again.
        edtSetupCode.setError(null);
        edtSetupCode.setText("long enough code");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The longer text is refused with the same invalid_setup_code error as the short one.
        assertEquals(activity.getString(R.string.invalid_setup_code), edtSetupCode.getError().toString());
        // A refused code starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", activity.getString(R.string.setup_code));
    }
}
