/*
 * Drives the organisation-side new survey screen, reached from the home screen's survey card,
 * through its type, state, facility and survey-type spinners, and checks what the load button
 * opens for each choice. Each row only shows, and the facility list only fills, after the row
 * before it has a selection, so choose sets the spinners in that order and waits between steps.
 * openedPage reads the web view from the newest dialog, so it is only meaningful after a load
 * click has shown one.
 */
package com.pelsatra.majestic.toolboxeducation.new_survey;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;
import com.pelsatra.majestic.toolboxeducation.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewSurveyActivityOrgTest {
    /**
     * Built from the intent the home card fires; choose and the assertions read its
     * package-visible views.
     */
    private NewSurveyActivityOrg activity;

    /**
     * Arguments are spinner positions; the state is always position 1, so only type, facility and
     * survey type vary between calls.
     */
    private void choose(int type, int facility, int surveyType) {
        activity.spnType.setSelection(type);
        waitFor(() -> activity.rlState.getVisibility() == View.VISIBLE);
        activity.spnState.setSelection(1);
        // Waiting for more than one adapter entry, not only visibility, keeps
        // setSelection(facility) from landing on a list that has not filled yet.
        waitFor(() -> activity.rlFacility.getVisibility() == View.VISIBLE && activity.spnFacility.getAdapter().getCount() > 1);
        activity.spnFacility.setSelection(facility);
        waitFor(() -> activity.rlSurveyType.getVisibility() == View.VISIBLE);
        activity.spnSurveyType.setSelection(surveyType);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        activity.onClick(activity.btnLoad);
    }

    private WebView openedPage() {
        // findViewById gives null if the latest dialog has no wvPDF view, as with an alert.
        return ShadowDialog.getLatestDialog().findViewById(R.id.wvPDF);
    }

    @Test
    public void homesSurveyCardOpensQuestionnairesAndSurveysOfEachFacility() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        home.onClick(home.findViewById(R.id.cardNewSurvey));
        // Replaying the intent the card started means the survey screen gets exactly the extras
        // the card sends.
        activity = Robolectric.buildActivity(NewSurveyActivityOrg.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // Type 1, facility 2, survey type 1 has no questionnaire, so an alert is expected instead
        // of a page.
        choose(1, 2, 1);
        assertEquals(activity.getString(R.string.no_questionnaire_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Survey type 2 for the same facility opens the questionnaire page, titled questionnaire.
        choose(1, 2, 2);
        assertEquals(activity.getString(R.string.questionnaire), activity.txtSQTitle.getText().toString());
        assertEquals(TestSupport.api().baseUrl() + "pages/questionnaire/wattle-grove-laundry", shadowOf(openedPage()).getLastLoadedUrl());
        Dialog questionnaire = ShadowDialog.getLatestDialog();
        questionnaire.findViewById(R.id.btnClose).performClick();
        assertFalse(questionnaire.isShowing());

        // Type 2 relabels the button load_survey and opens the survey page of facility position 1.
        choose(2, 1, 1);
        assertEquals(activity.getString(R.string.load_survey), activity.btnLoad.getText().toString());
        WebView survey = openedPage();
        assertEquals(TestSupport.api().baseUrl() + "pages/survey/rose-park-cleaning", shadowOf(survey).getLastLoadedUrl());
        // Starting the survey-thanks page in the web view client must close the dialog holding the
        // survey.
        shadowOf(survey).getWebViewClient().onPageStarted(survey, "https://www.surveymonkey.com/survey-thanks/?sm=1", null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
