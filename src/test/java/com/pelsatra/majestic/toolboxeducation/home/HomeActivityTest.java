/*
 * Covers the home dashboard: greeting and version text, the cards each role sees, the screen each
 * card starts, and the no-internet path. It also covers deep links from other apps, language
 * switching with recreation, logout routing by setup status, the store update prompt, and pressing
 * back twice to exit. open logs the given user in and builds the activity with the given intent,
 * so each call reads that login fresh. Static state changed by a test is reset afterwards: the
 * store version in tearDown, and the facility ids and locale inside the tests that change them.
 */
package com.pelsatra.majestic.toolboxeducation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.pelsatra.majestic.toolboxeducation.LoginActivity;
import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;
import com.pelsatra.majestic.toolboxeducation.auth.SetupActivity;
import com.pelsatra.majestic.toolboxeducation.education_report.EducationReportActivity;
import com.pelsatra.majestic.toolboxeducation.employment_contract.EmploymentContractActivity;
import com.pelsatra.majestic.toolboxeducation.equipment_form.EquipmentFormActivity;
import com.pelsatra.majestic.toolboxeducation.immunisation_register.ImmunisationRegisterActivity;
import com.pelsatra.majestic.toolboxeducation.key_swipe_register.KeySwipeRegisterActivity;
import com.pelsatra.majestic.toolboxeducation.kpi_report.KPIReportActivity;
import com.pelsatra.majestic.toolboxeducation.memo.MemoActivity;
import com.pelsatra.majestic.toolboxeducation.new_education.NewEducationActivity;
import com.pelsatra.majestic.toolboxeducation.new_survey.NewSurveyActivityOrg;
import com.pelsatra.majestic.toolboxeducation.rat_self_assessment.RATSelfAssessmentActivity;
import com.pelsatra.majestic.toolboxeducation.self_assessment.SelfAssessmentActivity;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.pelsatra.majestic.toolboxeducation.wipe_down_checklist.WipeDownChecklistActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @After
    public void tearDown() {
        // Clears the forced store version so later tests do not open with the update dialog.
        AppUpdaterUtils.setStoreLatestVersion(null);
    }

    /**
     * Login must come first because the activity reads the user during setup.
     */
    private HomeActivity open(String email, Intent intent) {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), email);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void theDashboardGreetsTheUserAndEachCardOpensItsScreen() {
        HomeActivity activity = open("manager@example.org", new Intent());
        assertEquals("Welcome Mary Major", activity.txtUserName.getText().toString());
        assertEquals(activity.getString(R.string.version, "1.0"), activity.txtVersionName.getText().toString());
        // The manager's RAT card is INVISIBLE, yet the loop still starts its screen, since onClick
        // is called directly and ignores visibility.
        assertEquals(View.INVISIBLE, activity.cardRATSelfAssessment.getVisibility());
        View[] cards = {activity.cardKPIReport, activity.cardNewSurvey, activity.cardNewToolbox, activity.cardKeySwipe, activity.cardImmunisationRegister,
                activity.cardEmploymentContract, activity.cardEquipment, activity.cardToolboxReport, activity.cardSelfAssessment,
                activity.cardRATSelfAssessment, activity.cardMemo, activity.cardWipeDown};
        Class<?>[] screens = {KPIReportActivity.class, NewSurveyActivityOrg.class, NewEducationActivity.class, KeySwipeRegisterActivity.class,
                ImmunisationRegisterActivity.class, EmploymentContractActivity.class, EquipmentFormActivity.class, EducationReportActivity.class,
                SelfAssessmentActivity.class, RATSelfAssessmentActivity.class, MemoActivity.class, WipeDownChecklistActivity.class};
        // cards and screens pair by index. Each getNextStartedActivity call takes one started
        // intent, so every click must start exactly one activity to keep the pairs in step.
        for (int i = 0; i < cards.length; i++) {
            activity.onClick(cards[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // With no active network, the next card click shows err_internet in an alert. The null
        // check proves no activity was started.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.onClick(activity.cardMemo);
        assertEquals(activity.getString(R.string.err_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Retry while still offline shows the internet row and hides the main view.
        activity.onClick(activity.btnRetry);
        assertEquals(View.VISIBLE, activity.rlInternet.getVisibility());
        assertEquals(View.GONE, activity.rlMainView.getVisibility());
    }

    @Test
    public void staffSeeTheirCardsAndTheRatCardForVictoria() {
        HomeActivity activity = open("staff@example.org", new Intent());
        // For the staff user the RAT card is visible, the KPI card is INVISIBLE, the equipment
        // card is GONE and the memo card stays visible.
        assertEquals(View.VISIBLE, activity.cardRATSelfAssessment.getVisibility());
        assertEquals(View.INVISIBLE, activity.cardKPIReport.getVisibility());
        assertEquals(View.GONE, activity.cardEquipment.getVisibility());
        assertEquals(View.VISIBLE, activity.cardMemo.getVisibility());
    }

    @Test
    public void anotherAppOpensTheKeySwipeRegisterOrTheNewEducation() {
        // From "FacilityManagement" with the key swipe flag, the key swipe register starts at once
        // and the facility id "2" is kept in a static AppConstants field.
        HomeActivity activity = open("manager@example.org", new Intent().putExtra(AppConstants.INTENT_FROM_APP, "FacilityManagement")
                .putExtra(AppConstants.INTENT_OPEN_KEY_SWIPE, "1").putExtra(AppConstants.INTENT_STATE_ID, "1").putExtra(AppConstants.INTENT_FACILITY_ID, "2"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeySwipeRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", AppConstants.facilityIdFromFacilityManagement);
        // From "CleaningAudit", NewEducationActivity starts and receives the same app name as an
        // extra.
        activity = open("manager@example.org", new Intent().putExtra(AppConstants.INTENT_FROM_APP, "CleaningAudit"));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewEducationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CleaningAudit", next.getStringExtra(AppConstants.INTENT_FROM_APP));
        // These statics outlive the activity, so they are cleared here to keep them from reaching
        // other tests.
        AppConstants.stateIdFromFacilityManagement = "";
        AppConstants.facilityIdFromFacilityManagement = "";
    }

    @Test
    public void aPickedLanguageIsStoredAndAppliedToTheRecreatedScreen() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().onClick(controller.get().findViewById(R.id.imgLanguage));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.llTurkish).performClick();
        // Tapping Turkish stores "tr" under LANGUAGE_KEY, and the recreated activity's first
        // configuration locale is Turkish.
        assertEquals("tr", new SharedObjects(controller.get()).getPreference(LocaleManager.LANGUAGE_KEY));
        HomeActivity recreated = controller.recreate().get();
        assertEquals("tr", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Switches back to English because the stored choice would otherwise carry into later
        // tests.
        LocaleManager.setNewLocale(recreated, "en");
    }

    @Test
    public void logoutClearsTheUserAndReturnsByTheSetupStatus() {
        HomeActivity activity = open("manager@example.org", new Intent());
        activity.onClick(activity.fabLogout);
        SharedObjects sharedObjects = new SharedObjects(activity);
        // Logout writes STATUS_LOGOUT and clears the user info. Without a verified setup code it
        // routes to SetupActivity.
        assertEquals(AppConstants.STATUS_LOGOUT, sharedObjects.getPreference(AppConstants.STATUS));
        assertNull(sharedObjects.getUserInfo());
        assertEquals(SetupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = open("manager@example.org", new Intent());
        // With STATUS_SETUP_CODE set to the verified string, the same logout routes to
        // LoginActivity instead.
        new SharedObjects(activity).setPreference(AppConstants.STATUS_SETUP_CODE, activity.getString(R.string.verified));
        activity.onClick(activity.fabLogout);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerStoreVersionOffersTheUpdateAndBackTwiceExits() {
        HomeActivity activity = open("manager@example.org", new Intent());
        // With no forced version, no AlertDialog is showing after open; the latest dialog may be
        // of another kind or already dismissed.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !ShadowDialog.getLatestDialog().isShowing());
        // A store version of "2.0", above the app's "1.0", makes the next open show the update
        // dialog with an update_now button.
        AppUpdaterUtils.setStoreLatestVersion("2.0");
        activity = open("manager@example.org", new Intent());
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(activity.getString(R.string.update_now), update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // The first back press only shows the exit toast and keeps the activity. The second one
        // finishes it.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
