/*
 * Creates the new survey screen while offline, then goes back online and presses retry, checking
 * that the states load, the main view shows and the facility row stays hidden because no state is
 * chosen yet.
 */
package com.pelsatra.majestic.toolboxeducation.new_survey;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pelsatra.majestic.toolboxeducation.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewSurveyActivityTest {
    @Test
    public void retryAfterOpeningOfflineLoadsTheStates() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        TestSupport.setOnline(false);
        NewSurveyActivity activity = Robolectric.setupActivity(NewSurveyActivity.class);
        TestSupport.setOnline(true);
        activity.onClick(activity.btnRetry);
        // Four entries are expected in the state adapter after retry.
        assertEquals(4, activity.spnState.getAdapter().getCount());
        assertEquals(View.GONE, activity.rlFacility.getVisibility());
        assertEquals(View.VISIBLE, activity.rlMainView.getVisibility());
    }
}
