/*
 * Robolectric tests of the new education screen and the forms it opens. The screen chains
 * spinners: an education type reveals the toolbox row, a state reveals facilities, and a facility
 * reveals the education list. Load checks each choice in that order, then starts
 * EducationFormActivity with a web link or, for the type at position 3, CompetencyFormActivity.
 * The user's role decides which types are offered and whether the state and facility are preset.
 * Other apps can hand off preselected values, either through static AppConstants fields or through
 * HomeActivity extras. The competency form is rated row by row, signed on a signature pad and
 * submitted into the API's education_reports data.
 */
package com.pelsatra.majestic.toolboxeducation.new_education;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;
import com.pelsatra.majestic.toolboxeducation.education_form.EducationFormActivity;
import com.pelsatra.majestic.toolboxeducation.home.HomeActivity;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewEducationActivityTest {
    private NewEducationActivity activity;

    /**
     * Login comes before the build because the role behind the email changes the type list and any
     * preset choices. The wait ensures the education type spinner has its adapter before callers
     * select from it.
     */
    private void open(String email, Intent intent) {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), email);
        activity = Robolectric.buildActivity(NewEducationActivity.class, intent).setup().get();
        waitFor(() -> activity.spnEducationType.getAdapter() != null);
    }

    /**
     * The order is needed because each row becomes visible or filled only after the choice before
     * it. The facility wait needs more than one entry, so the state's facilities must have
     * arrived, not just the spinner.
     */
    private void choose(int type, int toolbox, int state, int facility) {
        activity.spnEducationType.setSelection(type);
        waitFor(() -> activity.rlToolBoxEducation.getVisibility() == View.VISIBLE);
        activity.spnToolboxEducation.setSelection(toolbox);
        activity.spnState.setSelection(state);
        waitFor(() -> activity.rlFacility.getVisibility() == View.VISIBLE && activity.spnFacility.getAdapter().getCount() > 1);
        activity.spnFacility.setSelection(facility);
        waitFor(() -> activity.rlEducation.getVisibility() == View.VISIBLE && activity.spnEducation.getAdapter() != null);
    }

    @Test
    public void loadChecksEachChoiceThenOpensTheEducationsLink() {
        open("manager@example.org", new Intent());
        // A manager's type list has five entries, against four for a staff user.
        assertEquals(5, activity.spnEducationType.getAdapter().getCount());
        // Load checks the type first, then the toolbox education, then the education, with a
        // different toast for each missing choice.
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.select_education_type), ShadowToast.getTextOfLatestToast());
        activity.spnEducationType.setSelection(1);
        waitFor(() -> activity.rlToolBoxEducation.getVisibility() == View.VISIBLE);
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.select_toolbox_education), ShadowToast.getTextOfLatestToast());
        choose(1, 1, 1, 1);
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.please_select_education), ShadowToast.getTextOfLatestToast());
        assertEquals("Mopping technique", activity.spnEducation.getItemAtPosition(1).toString());
        activity.spnEducation.setSelection(1);
        activity.onClick(activity.btnLoad);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EducationFormActivity.class.getName(), next.getComponent().getClassName());
        // The education at position 1 links to a page under the API base. Load sends that link
        // with tool id "101" and tool education id "1".
        String link = TestSupport.api().baseUrl() + "pages/education/mopping";
        assertEquals(link, next.getStringExtra(AppConstants.INTENT_EDUCATION_LINK));
        assertEquals("101", next.getStringExtra(AppConstants.INTENT_TOOL_ID));
        assertEquals("1", next.getStringExtra(AppConstants.INTENT_TOOL_EDUCATION_ID));

        EducationFormActivity form = Robolectric.buildActivity(EducationFormActivity.class, next).setup().get();
        WebView webView = form.findViewById(R.id.webView);
        // The form loads the link into its WebView unchanged, and onPageFinished hides the
        // progress bar.
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, link);
        assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void loadAfterTheEducationRequestFailedAsksForAnEducation() {
        open("manager@example.org", new Intent());
        activity.spnEducationType.setSelection(1);
        waitFor(() -> activity.rlToolBoxEducation.getVisibility() == View.VISIBLE);
        activity.spnToolboxEducation.setSelection(1);
        activity.spnState.setSelection(1);
        waitFor(() -> activity.rlFacility.getVisibility() == View.VISIBLE && activity.spnFacility.getAdapter().getCount() > 1);
        // The API action name is used as it stands. Refusing it before the facility choice makes
        // the education list request fail, so Load after that still reports
        // please_select_education.
        TestSupport.api().refused.add("get_toolboox_list");
        activity.spnFacility.setSelection(1);
        // The facility choice shows a dialog; the test continues once that latest dialog is no
        // longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.please_select_education), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retryAfterOpeningOfflineLoadsTheTypes() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        // Built while offline, the screen shows rlInternet; btnRetry after going online loads the
        // five types and shows rlMainView.
        TestSupport.setOnline(false);
        activity = Robolectric.setupActivity(NewEducationActivity.class);
        assertEquals(View.VISIBLE, activity.rlInternet.getVisibility());
        TestSupport.setOnline(true);
        activity.onClick(activity.btnRetry);
        waitFor(() -> activity.spnEducationType.getAdapter() != null);
        assertEquals(5, activity.spnEducationType.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.rlMainView.getVisibility());
    }

    @Test
    public void staffSeeTheFirstThreeTypesWithTheirOwnStateAndFacilityPreset() {
        // A staff user gets a shorter type list, and once a toolbox education is chosen the state
        // and facility are preset to that user's own, VIC and Elm Court.
        open("staff@example.org", new Intent());
        assertEquals(4, activity.spnEducationType.getAdapter().getCount());
        activity.spnEducationType.setSelection(1);
        waitFor(() -> activity.rlToolBoxEducation.getVisibility() == View.VISIBLE);
        activity.spnToolboxEducation.setSelection(1);
        waitFor(() -> activity.spnFacility.getAdapter() != null && activity.spnFacility.getSelectedItemPosition() == 1);
        assertEquals("VIC", activity.spnState.getSelectedItem().toString());
        assertEquals("Elm Court", activity.spnFacility.getSelectedItem().toString());
    }

    @Test
    public void anotherAppPreselectsItsTypeStateFacilityAndEducation() {
        // The static hand-off values must be set before the screen is built. With INTENT_FROM_APP
        // "CleaningAudit" the screen selects the "Cleaning" type itself and shows the toolbox row,
        // and after use it clears educationIdFromFacilityManagement.
        AppConstants.stateIdFromFacilityManagement = "2";
        AppConstants.facilityIdFromFacilityManagement = "3";
        AppConstants.educationIdFromFacilityManagement = "102";
        open("manager@example.org", new Intent().putExtra(AppConstants.INTENT_FROM_APP, "CleaningAudit"));
        waitFor(() -> activity.rlToolBoxEducation.getVisibility() == View.VISIBLE);
        activity.spnToolboxEducation.setSelection(1);
        waitFor(() -> activity.spnEducation.getAdapter() != null && activity.spnEducation.getSelectedItemPosition() == 1);
        assertEquals("Cleaning", activity.spnEducationType.getSelectedItem().toString());
        assertEquals("Elm Court", activity.spnFacility.getSelectedItem().toString());
        assertEquals("Spill response", activity.spnEducation.getSelectedItem().toString());
        assertEquals("", AppConstants.educationIdFromFacilityManagement);
    }

    @Test
    public void aFacilityManagementHandOffThroughHomeLoadsTheHandedOffEducation() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        // The extras go to HomeActivity, which starts NewEducationActivity; the test builds the
        // screen from the intent HomeActivity started.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra(AppConstants.INTENT_FROM_APP, "FacilityManagement")
                .putExtra(AppConstants.INTENT_STATE_ID, "1").putExtra(AppConstants.INTENT_FACILITY_ID, "2")
                .putExtra(AppConstants.INTENT_EDUCATION_ID, "201")).setup().get();
        activity = Robolectric.buildActivity(NewEducationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.spnEducation.getAdapter() != null && activity.spnEducation.getSelectedItemPosition() == 1);
        // On this path the toolbox row stays hidden, and Load sends the handed-off education as
        // tool id "201" with tool education id "0", unlike the "1" sent on the ordinary path.
        assertEquals(View.GONE, activity.rlToolBoxEducation.getVisibility());
        assertEquals("Wattle Grove", activity.spnFacility.getSelectedItem().toString());
        assertEquals("Reporting a fault", activity.spnEducation.getSelectedItem().toString());
        activity.onClick(activity.btnLoad);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EducationFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra(AppConstants.INTENT_TOOL_ID));
        assertEquals("1", next.getStringExtra(AppConstants.INTENT_STATE_ID));
        assertEquals("2", next.getStringExtra(AppConstants.INTENT_FACILITY_ID));
        assertEquals("0", next.getStringExtra(AppConstants.INTENT_TOOL_EDUCATION_ID));
    }

    @Test
    public void aCompetencyFormIsRatedSignedAndSubmitted() {
        open("manager@example.org", new Intent());
        // The type at position 3 makes Load start CompetencyFormActivity, carrying the education
        // name instead of a link.
        choose(3, 1, 1, 1);
        activity.spnEducation.setSelection(1);
        activity.onClick(activity.btnLoad);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompetencyFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Manual handling", next.getStringExtra(AppConstants.INTENT_EDUCATION_NAME));

        CompetencyFormActivity form = Robolectric.buildActivity(CompetencyFormActivity.class, next).setup().get();
        // The form is ready once the bottom bar shows, four rows are laid out and the employee
        // spinner has an adapter; rows 1 to 3 are rated below.
        waitFor(() -> form.llBottom.getVisibility() == View.VISIBLE && form.rvCompetency.getChildCount() == 4
                && form.spnEmployeeName.getAdapter() != null);
        assertEquals("Check that the staff member moves residents safely.", form.txtIntro.getText().toString());
        assertEquals(View.VISIBLE, form.llWatchNow1.getVisibility());
        // Tapping llPDF starts a view intent whose data is the PDF URL under the API base.
        form.onClick(form.llPDF);
        assertEquals(TestSupport.api().baseUrl() + "pages/education/handling.pdf", shadowOf(form).getNextStartedActivity().getData().toString());

        String[] choices = {"C", "P", "N"};
        // Row 1 gets C, row 2 gets P and row 3 gets N, each chosen by matching a radio button's
        // text inside the row's rgCPN group.
        for (int row = 1; row <= 3; row++) {
            RadioGroup group = form.rvCompetency.getChildAt(row).findViewById(R.id.rgCPN);
            for (int i = 0; i < group.getChildCount(); i++) {
                if (((RadioButton) group.getChildAt(i)).getText().toString().equals(choices[row - 1])) {
                    group.getChildAt(i).performClick();
                }
            }
        }
        // A rebound row keeps the choice made on it.
        form.rvCompetency.getAdapter().notifyItemChanged(1);
        // After notifyItemChanged rebinds row 1, the C button must still be checked.
        waitFor(() -> true);
        assertTrue(((RadioButton) form.rvCompetency.getChildAt(1).findViewById(R.id.rbC)).isChecked());
        // A row reused for an item without criteria shows none.
        RecyclerView.ViewHolder holder = form.rvCompetency.getChildViewHolder(form.rvCompetency.getChildAt(1));
        ((CompetencyFormAdapter) form.rvCompetency.getAdapter()).onBindViewHolder(holder, 2);
        // The holder is then bound back to position 1, so the later submit runs against the row's
        // own data.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.txtCriteria)).getText().toString());
        ((CompetencyFormAdapter) form.rvCompetency.getAdapter()).onBindViewHolder(holder, 1);

        // Submit checks the employee first and the signature second; the staff-competent answer is
        // set to yes between the two checks.
        form.onClick(form.btnSubmit);
        assertEquals(form.getString(R.string.please_select_employee), ShadowToast.getTextOfLatestToast());
        form.spnEmployeeName.setSelection(2);
        form.rgStaffCompetent.check(R.id.rbCompetentYes);
        form.onClick(form.btnSubmit);
        assertEquals(form.getString(R.string.please_take_signature), ShadowToast.getTextOfLatestToast());
        form.onClick(form.btnTakeSignature);
        Dialog pad = ShadowDialog.getLatestDialog();
        View signaturePad = pad.findViewById(R.id.signaturePad);
        // The test waits until the pad has been laid out, so that the strokes below land inside
        // it.
        waitFor(() -> signaturePad.getWidth() > 0);
        // One stroke over 60 ms, all events sharing down time t: down at (10,10), moves to (60,40)
        // and (120,20), and up at (120,20).
        long t = SystemClock.uptimeMillis();
        signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 120, 20, 0));
        signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 120, 20, 0));
        // Saving the pad shows the captured signature image on the form, which lets submit go
        // through.
        pad.findViewById(R.id.btnSave).performClick();
        assertEquals(View.VISIBLE, form.imgCapturedSignature.getVisibility());
        form.onClick(form.btnSubmit);
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.saved_success, form.getString(R.string.competency_form)), ShadowToast.getTextOfLatestToast());
        // The saved report must name the employee chosen at position 2, Adam Brown, together with
        // education id 301.
        String reports = TestSupport.api().data.getAsJsonArray("education_reports").toString();
        assertTrue(reports.contains("\"name\":\"Adam Brown\",\"education_id\":\"301\""));
    }

    @Test
    public void anEducationWithoutItemsShowsTheError() {
        // Tool id 303 has no competency items, so the form shows the API's error text and keeps
        // llBottom hidden.
        Intent intent = new Intent().putExtra(AppConstants.INTENT_TOOL_ID, "303");
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        CompetencyFormActivity form = Robolectric.buildActivity(CompetencyFormActivity.class, intent).setup().get();
        waitFor(() -> form.txtError.getVisibility() == View.VISIBLE);
        assertEquals("No competency items for this education", form.txtError.getText().toString());
        assertEquals(View.GONE, form.llBottom.getVisibility());
    }
}
