/*
 * Drives LoginActivity under Robolectric. One test checks the order of field validation, the
 * refusal of a wrong password, and a successful login against the API from TestSupport.api() that
 * opens HomeActivity and leaves the session in preferences. The other test checks that an offline
 * login attempt shows the internet alert.
 */
package com.pelsatra.majestic.toolboxeducation;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.pelsatra.majestic.toolboxeducation.home.HomeActivity;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void theSeededUsersCredentialsLogInAndOthersAreRefused() {
        // Starts the test API and sets the api.baseurl system properties to its address before the
        // activity exists.
        TestSupport.api();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Empty fields report the email error first. The password error appears only once an email
        // is filled in.
        activity.btnLogin.performClick();
        assertEquals(activity.getString(R.string.enter_email), activity.edtEmail.getError().toString());
        activity.edtEmail.setText("staff@example.org");
        activity.btnLogin.performClick();
        assertEquals(activity.getString(R.string.enter_password), activity.edtPassword.getError().toString());
        activity.edtPassword.setText("wrong");
        activity.btnLogin.performClick();
        // The reply arrives asynchronously, so waitFor keeps running the main looper until the
        // toast appears or ten seconds pass.
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));

        activity.edtPassword.setText("staff123");
        activity.btnLogin.performClick();
        // A successful login finishes LoginActivity, and the activity it started is checked next.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SharedObjects sharedObjects = new SharedObjects(activity);
        // These checks read back what the login left in preferences: the status, the first name
        // and the first state from the stored user.
        assertEquals(AppConstants.STATUS_LOGIN, sharedObjects.getPreference(AppConstants.STATUS));
        assertEquals("Sam", sharedObjects.getUserInfo().getFirst_name());
        assertEquals("VIC", sharedObjects.getUserInfo().getState_by_module_id().get(0).getState_name());
    }

    @Test
    public void offlineShowsTheInternetAlert() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edtEmail)).setText("staff@example.org");
        ((EditText) activity.findViewById(R.id.edtPassword)).setText("staff123");
        // A null active network is what the test relies on for the app's connectivity check to
        // report offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.btnLogin.performClick();
        assertEquals(activity.getString(R.string.err_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
