/*
 * Robolectric tests of the memo screens. On the list screen, choosing a state loads both its
 * facility list and the memos for the user's role, a facility choice reveals the memo row, and
 * Load checks each choice before starting MemoFormActivity with the chosen ids and names. Load is
 * also checked while another state's lists are still on their way, and with no network. The last
 * test drives MemoFormActivity directly: it loads a web form from the API base, hides its progress
 * bar when the page finishes, and its form accepts a posted entry.
 */
package com.pelsatra.majestic.toolboxeducation.memo;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemoActivityTest {
    private MemoActivity activity;

    @Before
    public void setUp() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        activity = Robolectric.setupActivity(MemoActivity.class);
    }

    /**
     * A state selection fills both the facility and memo spinners, so the wait covers both
     * adapters.
     */
    private void pickState(int position) {
        activity.spnState.setSelection(position);
        waitFor(() -> activity.spnFacility.getAdapter() != null && activity.spnMemo.getAdapter() != null);
    }

    @Test
    public void aStateLoadsItsFacilitiesAndTheMemosOfTheUsersRole() {
        // Position 0 holds the please_select_state prompt, so real states start at position 1.
        assertEquals(activity.getString(R.string.please_select_state), activity.spnState.getItemAtPosition(0).toString());
        assertEquals("NSW", activity.spnState.getItemAtPosition(1).toString());
        pickState(1);
        waitFor(() -> activity.spnFacility.getAdapter().getCount() == 3);
        assertEquals("Wattle Grove", activity.spnFacility.getItemAtPosition(2).toString());
        activity.spnFacility.setSelection(2);
        // The memo row stays hidden until a facility is chosen. State 1 offers three memo entries,
        // with "Visitor sign-in" at position 2.
        waitFor(() -> activity.rlMemo.getVisibility() == View.VISIBLE);
        assertEquals(3, activity.spnMemo.getAdapter().getCount());
        assertEquals("Visitor sign-in", activity.spnMemo.getItemAtPosition(2).toString());
    }

    @Test
    public void aStateWithoutMemosSaysSo() {
        // State position 3 has no memos: the memo spinner holds only the no_memo_found entry, and
        // the toast text is checked as a literal string, not as a resource.
        pickState(3);
        assertEquals(1, activity.spnMemo.getAdapter().getCount());
        assertEquals(activity.getString(R.string.no_memo_found), activity.spnMemo.getItemAtPosition(0).toString());
        assertTrue(ShadowToast.showedToast("No memo found for this state"));
    }

    @Test
    public void loadChecksEachChoiceThenOpensTheMemoForm() {
        pickState(1);
        // btnLoad is forced visible so its checks can be exercised before the screen would show
        // it.
        activity.btnLoad.setVisibility(View.VISIBLE);
        activity.onClick(activity.btnLoad);
        // Load checks the facility first and the memo second, showing a different toast for each
        // missing choice.
        assertEquals(activity.getString(R.string.please_select_facility), ShadowToast.getTextOfLatestToast());
        activity.spnFacility.setSelection(1);
        waitFor(() -> activity.rlMemo.getVisibility() == View.VISIBLE);
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.please_select_memo), ShadowToast.getTextOfLatestToast());
        activity.spnMemo.setSelection(1);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        // performClick goes through the button's own click listener, not a direct onClick call.
        activity.btnLoad.performClick();
        waitFor(() -> true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemoFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(AppConstants.INTENT_MEMO_ID));
        assertEquals("11", next.getStringExtra(AppConstants.INTENT_TOOL_ID));
        assertEquals("1", next.getStringExtra(AppConstants.INTENT_STATE_ID));
        assertEquals("NSW", next.getStringExtra(AppConstants.INTENT_STATE_NAME));
        assertEquals("1", next.getStringExtra(AppConstants.INTENT_FACILITY_ID));
        assertEquals("Rose Park", next.getStringExtra(AppConstants.INTENT_FACILITY_NAME));
        // While another state's lists are on their way, Load sends nothing of the first state.
        Object memos = activity.spnMemo.getAdapter();
        TestSupport.whileHeld(() -> {
            activity.spnState.setSelection(2);
            waitFor(() -> true);
            // Inside the held block the new state's lists have not arrived yet. Load must ask for
            // a facility and start nothing, so the first state's facility and memo choices are not
            // sent.
            activity.onClick(activity.btnLoad);
            assertEquals(activity.getString(R.string.please_select_facility), ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        });
        // Elm Court at facility position 1 shows that the second state's facility list has
        // arrived.
        waitFor(() -> activity.spnMemo.getAdapter() != memos && "Elm Court".equals(activity.spnFacility.getItemAtPosition(1).toString()));
        // With no active network, Load shows the err_internet alert and starts no activity.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.err_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theMemoFormLoadsTheMemoPageFromTheApiBase() throws Exception {
        // The form is started directly with only a memo id and a facility id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoFormActivity.class)
                .putExtra(AppConstants.INTENT_MEMO_ID, "1").putExtra(AppConstants.INTENT_FACILITY_ID, "1");
        MemoFormActivity form = Robolectric.buildActivity(MemoFormActivity.class, intent).setup().get();
        WebView webView = form.webView;
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestSupport.api().baseUrl() + "forms/memo?"));
        assertTrue(TestSupport.fetch(url, null).contains("Wash hands for twenty seconds"));
        // Calling the view's WebViewClient.onPageFinished stands in for the page finishing its
        // load, which hides progressBar.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, form.progressBar.getVisibility());
        // Fetching with a form body posts an entry; the API reply should say "saved", and the API
        // should record the post under "memo" in formPosts.
        assertTrue(TestSupport.fetch(url, "memo_id=1&entry=Read").contains("saved"));
        assertNotNull(TestSupport.api().formPosts.get("memo"));
    }
}
