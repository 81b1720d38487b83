/*
 * Lets the user pick a state and then a facility from two spinners. Once both hold real choices,
 * it opens RATSelfAssessmentFormActivity with their ids and names. States come from the stored
 * login info; facilities are fetched from the server again each time a state is picked. Each
 * populated list keeps a placeholder with id "0" at position 0, and picking it clears the related
 * fields and hides Load. A connectivity check guards loading states, fetching facilities and
 * starting the form, while onResume and Retry switch between the offline panel and the main view.
 */
package com.pelsatra.majestic.toolboxeducation.rat_self_assessment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RATSelfAssessmentActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;

    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;

    @BindView(R.id.btnRetry)
    Button btnRetry;

    @BindView(R.id.rlState)
    RelativeLayout rlState;

    @BindView(R.id.spnState)
    Spinner spnState;

    @BindView(R.id.rlFacility)
    RelativeLayout rlFacility;

    @BindView(R.id.spnFacility)
    Spinner spnFacility;

    @BindView(R.id.btnLoad)
    Button btnLoad;

    /**
     * Supplies the stored user info: the state list read by showState and the user id sent by
     * getFacility. It is created in onCreate before showState runs.
     */
    SharedObjects sharedObjects;
    private ProgressDialog progressDialog;

    /**
     * Replaced, not cleared, by showState. Because the adapter is built from this list, a spinner
     * position is also its index here.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    /**
     * Replaced by getFacility or setEmptyFacility. Index 0 always holds an entry with id "0",
     * either the placeholder or the "no facility" label.
     */
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();

    ArrayAdapter adapterStates, adapterFacility;

    /**
     * An empty string means nothing is chosen. The state listener resets these values whenever the
     * state spinner returns to its placeholder or a new state is picked.
     */
    private String facilityName = "";
    private String facilityId = "";
    private String stateId = "";
    private String stateName = "";
    private String toolboxId = "";

    @Override
    protected void attachBaseContext(Context context) {
        // LocaleManager applies the locale to the base context first, then ViewPump wraps the
        // result so inflation in this activity goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(context)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rat_self_assessment);

        // Must follow setContentView, because binding looks up the views in the window's decor
        // view. Every @BindView field is null until then.
        ButterKnife.bind(RATSelfAssessmentActivity.this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        sharedObjects = new SharedObjects(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // When offline at start, showState runs from onResume or Retry once the connection is
        // back.
        if (SharedObjects.isNetworkConnected(RATSelfAssessmentActivity.this)) {
            showState();
        } else {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        }

        // The facility row stays hidden until a state is picked and its facility request has
        // finished.
        hideShowFacility(false);
    }

    /**
     * Builds the state list from the logged-in user's stored states, with a "please select state"
     * entry (id "0") first. For example, two stored states give a list of three, and spinner
     * positions 1 and 2 map to them. If the user info or its list is missing or empty, the state
     * row is hidden and arrState is left as it was. The adapter is set in both cases, which makes
     * spnState.getAdapter() non-null, so onResume and Retry will not call this again.
     */
    private void showState() {
        if (sharedObjects.getUserInfo() != null && sharedObjects.getUserInfo().getState_by_module_id() != null
                && sharedObjects.getUserInfo().getState_by_module_id().size() > 0) {
            arrState = new ArrayList<>();
            LoginBean loginBean = new LoginBean();
            LoginBean.State_by_module_id sta = loginBean.new State_by_module_id();
            sta.setState_id("0");
            sta.setCountry_id("0");
            sta.setState_name(getString(R.string.please_select_state));
            arrState.add(sta);
            for (int i = 0; i < sharedObjects.getUserInfo().getState_by_module_id().size(); i++) {
                arrState.add(sharedObjects.getUserInfo().getState_by_module_id().get(i));
            }
            hideShowState(true);
        } else {
            hideShowState(false);
        }
        setStateAdapter();
    }

    /**
     * Puts a new adapter over the current arrState. A state pick starts a facility request, while
     * the placeholder resets every selection field.
     */
    private void setStateAdapter() {
        adapterStates = new ArrayAdapter(RATSelfAssessmentActivity.this, R.layout.itemview_spinner, arrState);
        spnState.setAdapter(adapterStates);
        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                if (pos == 0) {
                    facilityId = "";
                    facilityName = "";
                    stateId = "";
                    stateName = "";
                    toolboxId = "";
                    hideShowFacility(false);
                    btnLoad.setVisibility(View.GONE);
                } else {
                    // Offline, the pick goes back to the placeholder, which clears every value.
                    if (SharedObjects.isNetworkConnected(RATSelfAssessmentActivity.this)) {
                        // The values are read from arrState at the same position, because the
                        // adapter is built from that list.
                        stateId = arrState.get(pos).getState_id();
                        stateName = arrState.get(pos).getState_name();
                        // The request is asynchronous. The facility fields are cleared as soon as
                        // it is queued, before any reply, so a facility from the previous state
                        // cannot be submitted: with facilityId empty, Load only shows the
                        // select-facility toast.
                        getFacility(stateId);
                        toolboxId = "";
                        facilityId = "";
                        facilityName = "";
                    } else {
                        SharedObjects.showAlertDialog(RATSelfAssessmentActivity.this, getString(R.string.err_internet));
                        spnState.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Posts the user id and the chosen state id, with a progress dialog that every callback path
     * dismisses. A success status gives the placeholder followed by the returned facilities. Any
     * other status gives the single "no facility for state" entry and a toast with the server's
     * message. Each path that completes rebuilds the facility adapter.
     */
    private void getFacility(String stateId) {
        showProgressDialog();
        Call<JsonElement> getFacility = RestClient.post().getFacility(sharedObjects.getUserInfo().getUser_id(), stateId);
        getFacility.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        // The body is parsed twice: as a JSONObject to read the status field, then
                        // with Gson into FacilityBean for the list itself.
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            FacilityBean facilityBean = new Gson().fromJson(response.body().toString(), FacilityBean.class);
                            arrFacility = new ArrayList<>();
                            FacilityBean facility = new FacilityBean();
                            FacilityBean.Result facility1 = facility.new Result();
                            facility1.setFacility_id("0");
                            facility1.setFacility_name(getString(R.string.please_select_facility));
                            arrFacility.add(facility1);
                            for (int i = 0; i < facilityBean.getResult().size(); i++) {
                                arrFacility.add(facilityBean.getResult().get(i));
                            }
                            hideShowFacility(true);
                        } else {
                            // The label entry has id "0" and sits at position 0, so selecting it
                            // takes the placeholder branch and Load stays hidden.
                            setEmptyFacility(false);
                            hideShowFacility(true);
                            Toast.makeText(RATSelfAssessmentActivity.this, object.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        // Runs for both status branches. A non-2xx HTTP response ends as a
                        // transport failure does.
                        setFacilityAdapter();
                    } else {
                        // Passes a null Throwable; onFailure never reads it.
                        onFailure(call, null);
                    }
                } catch (JSONException e) {
                    // A JSONException, such as a missing status or message key, is only logged.
                    // The dialog is already dismissed by then, but setFacilityAdapter is skipped,
                    // so the spinner keeps its previous adapter.
                    e.printStackTrace();
                }
            }

            // A transport failure or a non-2xx status ends the same way as a non-success status,
            // with the "no facility" entry and a generic toast.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                hideShowFacility(true);
                setEmptyFacility(false);
                setFacilityAdapter();
                Toast.makeText(RATSelfAssessmentActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new adapter over the current arrFacility. Load is shown only while a
     * non-placeholder facility is selected.
     */
    private void setFacilityAdapter() {
        adapterFacility = new ArrayAdapter(this, R.layout.itemview_spinner, arrFacility);
        spnFacility.setAdapter(adapterFacility);
        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                if (pos == 0) {
                    facilityId = "";
                    facilityName = "";
                    btnLoad.setVisibility(View.GONE);
                } else {
                    // For example, with the list [placeholder, facility with id "7"], picking
                    // position 1 sets facilityId to "7" and shows Load.
                    facilityId = arrFacility.get(pos).getFacility_id();
                    facilityName = arrFacility.get(pos).getFacility_name();
                    btnLoad.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Replaces the list with a single entry of id "0". hasData chooses between the select-facility
     * label and the "no facility for state" label; both calls in this class pass false.
     */
    private void setEmptyFacility(boolean hasData) {
        arrFacility = new ArrayList<>();
        FacilityBean facility = new FacilityBean();
        FacilityBean.Result facility1 = facility.new Result();
        facility1.setFacility_id("0");
        if (hasData) {
            facility1.setFacility_name(getString(R.string.please_select_facility));
        } else {
            facility1.setFacility_name(getString(R.string.no_facility_for_state));
        }
        arrFacility.add(facility1);
    }

    /**
     * Toggles the offline panel, and loads the states if the connection came back before they were.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharedObjects.isNetworkConnected(RATSelfAssessmentActivity.this)) {
            // showState runs only when the offline panel was showing and no state adapter exists
            // yet, meaning onCreate was offline. A list that is already loaded keeps its
            // selection.
            if (rlInternet.getVisibility() == View.VISIBLE && spnState.getAdapter() == null) showState();
            rlInternet.setVisibility(View.GONE);
            rlMainView.setVisibility(View.VISIBLE);
        } else {
            rlInternet.setVisibility(View.VISIBLE);
            rlMainView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.btnRetry, R.id.btnLoad})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry rechecks connectivity and switches panels, like onResume.
            case R.id.btnRetry:
                if (SharedObjects.isNetworkConnected(this)) {
                    if (rlInternet.getVisibility() == View.VISIBLE && spnState.getAdapter() == null) showState();
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;
            // Checks the choices again instead of relying on Load's visibility, and checks the
            // state before the facility. For example, with a state picked and the facility at its
            // placeholder, it shows the select-facility toast.
            case R.id.btnLoad:
                if (SharedObjects.isNetworkConnected(this)) {
                    if (spnState.getSelectedItemPosition() == 0 || TextUtils.isEmpty(stateId)) {
                        Toast.makeText(this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                    } else if (spnFacility.getSelectedItemPosition() == 0 || TextUtils.isEmpty(facilityId)) {
                        Toast.makeText(this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                    } else {
                        // This activity stays on the back stack; both ids and names go to the form
                        // as extras under AppConstants keys.
                        startActivity(new Intent(RATSelfAssessmentActivity.this, RATSelfAssessmentFormActivity.class)
                                .putExtra(AppConstants.INTENT_STATE_ID, stateId)
                                .putExtra(AppConstants.INTENT_STATE_NAME, stateName)
                                .putExtra(AppConstants.INTENT_FACILITY_ID, facilityId)
                                .putExtra(AppConstants.INTENT_FACILITY_NAME, facilityName));
                    }
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }

                break;
        }
    }

    public void hideShowState(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden row takes no layout space.
        rlState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void hideShowFacility(boolean isVisible) {
        rlFacility.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates a new cancelable spinner dialog on each call and replaces the stored reference. The
     * dialog is not shown while the activity is finishing, and any exception is only logged.
     */
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(RATSelfAssessmentActivity.this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            if (!isFinishing())
                progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already closed, so callbacks can call it
        // more than once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
