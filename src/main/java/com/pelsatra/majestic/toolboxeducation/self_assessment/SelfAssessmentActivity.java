/*
 * Lets the user choose a state and then a facility, then opens SelfAssessmentFormActivity with
 * both ids and names. States come from the logged-in user's info in SharedObjects, and each list
 * starts with a placeholder at position 0. Choosing a state fetches that state's facilities
 * through RestClient, and choosing a real facility reveals the Load button. The spinner listeners
 * write the chosen ids and names into fields, and the Load click reads them. Network checks guard
 * the state load, the facility fetch and Load, while onResume and Retry switch between the offline
 * panel and the main view.
 */
package com.pelsatra.majestic.toolboxeducation.self_assessment;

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

public class SelfAssessmentActivity extends AppCompatActivity {

    SharedObjects sharedObjects;
    /**
     * Spinner positions index these lists directly, so each adapter must be built from the list
     * instance the listener reads; both lists are reassigned before their adapter is rebuilt.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();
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
     * An empty string means nothing is chosen; the listeners reset these values whenever a
     * placeholder is picked.
     */
    private String facilityName = "";
    private String facilityId = "";

    private String stateId = "";
    private String stateName = "";
    private String toolboxId = "";
    /**
     * Holds only the most recent dialog, since showProgressDialog replaces it on each call.
     */
    private ProgressDialog progressDialog;
    ArrayAdapter<String> adapterStates;
    ArrayAdapter<String> adapterFacility;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by setLocale is wrapped by ViewPump, so this activity gets both the
        // chosen locale for getString and ViewPump's inflation hooks.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_assessment);
        // ButterKnife.bind must follow setContentView because the binding looks the views up in
        // the inflated window; before it, every @BindView field is null.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow goes through onBackPressed, which closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sharedObjects = new SharedObjects(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // When offline at creation the state spinner keeps no adapter, and onResume and Retry use
        // that to load the states later.
        if (SharedObjects.isNetworkConnected(SelfAssessmentActivity.this)) {
            showState();
        } else {
            SharedObjects.showAlertDialog(SelfAssessmentActivity.this, getString(R.string.err_internet));
        }
        // The facility row stays hidden until a state is chosen and its facilities are fetched.
        hideShowFacility(false);
    }

    private void showState() {
        // States are shown only when the user info holds at least one state; otherwise the row is
        // hidden, but setStateAdapter below still runs in both branches.
        if (sharedObjects.getUserInfo() != null && sharedObjects.getUserInfo().getState_by_module_id() != null && sharedObjects.getUserInfo().getState_by_module_id().size() > 0) {
            arrState = new ArrayList<>();
            // State_by_module_id is an inner class, so it needs an outer LoginBean instance; this
            // placeholder uses id "0" and the "please select state" label.
            LoginBean.State_by_module_id modelState = new LoginBean().new State_by_module_id();
            modelState.setState_id("0");
            modelState.setCountry_id("0");
            modelState.setState_name(getString(R.string.please_select_state));
            arrState.add(modelState);
            // The user's states follow the placeholder, so state i sits at spinner position i + 1;
            // with two states the positions are 0 (placeholder), 1 and 2.
            for (int i = 0; i < sharedObjects.getUserInfo().getState_by_module_id().size(); i++) {
                arrState.add(sharedObjects.getUserInfo().getState_by_module_id().get(i));
            }
            hideShowState(true);
        } else {
            hideShowState(false);
        }
        setStateAdapter();
    }

    private void setStateAdapter() {
        // ArrayAdapter shows each item's toString(), so the labels come from the bean's
        // toString().
        adapterStates = new ArrayAdapter(SelfAssessmentActivity.this, R.layout.itemview_spinner, arrState);
        spnState.setAdapter(adapterStates);
        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder: all selections are cleared and the facility row
                // and Load are hidden. Android normally reports this initial position once the
                // adapter is laid out.
                if (position == 0) {
                    facilityId = "";
                    facilityName = "";
                    stateId = "";
                    stateName = "";
                    toolboxId = "";
                    hideShowFacility(false);
                    btnLoad.setVisibility(View.GONE);
                } else {
                    if (SharedObjects.isNetworkConnected(SelfAssessmentActivity.this)) {
                        // The position indexes arrState directly, which holds because the adapter
                        // was built from this same list.
                        stateId = arrState.get(position).getState_id();
                        stateName = arrState.get(position).getState_name();
                        // getFacility is asynchronous and its callbacks run on the main thread, so
                        // the clears below take effect before the response arrives and drop the
                        // facility chosen for the previous state.
                        getFacility(stateId);
                        toolboxId = "";
                        facilityId = "";
                        facilityName = "";
                    } else {
                        // Offline, the pick goes back to the placeholder, which clears every value.
                        SharedObjects.showAlertDialog(SelfAssessmentActivity.this, getString(R.string.err_internet));
                        spnState.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fetches the facilities for the chosen state. success=true gives a placeholder followed by
     * the results. success=false or a network failure gives a single "no facility for state"
     * entry, as does a non-2xx response.
     */
    private void getFacility(String state_id) {
        // The dialog is shown before the request starts and dismissed in both callbacks.
        showProgressDialog();
        // Reads the user id from SharedObjects, so user info must exist; it did when states were
        // listed.
        RestClient.post().getFacility(sharedObjects.getUserInfo().getUser_id(), state_id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    // A non-2xx response goes through onFailure with a null throwable, so it
                    // shares the same fallback.
                    if (response.isSuccessful()) {
                        // The body is parsed twice: first with org.json to read the success flag
                        // as a string, then with Gson into FacilityBean.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            FacilityBean bean = new Gson().fromJson(response.body().toString(), FacilityBean.class);
                            // A fresh list is built, and setFacilityAdapter below then rebuilds
                            // the adapter on it so positions match.
                            arrFacility = new ArrayList<>();
                            FacilityBean.Result modelFacility = new FacilityBean().new Result();
                            modelFacility.setFacility_id("0");
                            modelFacility.setFacility_name(getString(R.string.please_select_facility));
                            arrFacility.add(modelFacility);
                            // With three facilities the spinner offers positions 0 (placeholder)
                            // to 3.
                            for (int i = 0; i < bean.getResult().size(); i++) {
                                arrFacility.add(bean.getResult().get(i));
                            }
                            hideShowFacility(true);
                        } else {
                            // Passing false gives a single "no facility for state" entry at
                            // position 0, so the facility listener stays in its reset branch and
                            // Load stays hidden.
                            setEmptyFacility(false);
                            hideShowFacility(true);
                            // Shows the server's own message for the failed lookup.
                            Toast.makeText(SelfAssessmentActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        setFacilityAdapter();
                    } else {
                        onFailure(call, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Also reached for non-2xx responses, where t is null, so the throwable is never
                // read.
                dismissProgressDialog();
                hideShowFacility(true);
                setEmptyFacility(false);
                setFacilityAdapter();
                Toast.makeText(SelfAssessmentActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call creates a new adapter and a new listener, replacing the previous ones.
     */
    private void setFacilityAdapter() {
        adapterFacility = new ArrayAdapter(SelfAssessmentActivity.this, R.layout.itemview_spinner, arrFacility);
        spnFacility.setAdapter(adapterFacility);
        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is either the placeholder or the "no facility" entry, so the facility
                // is cleared and Load is hidden.
                if (position == 0) {
                    facilityId = "";
                    facilityName = "";
                    btnLoad.setVisibility(View.GONE);
                } else {
                    // A real facility fills both fields and makes Load visible.
                    facilityId = arrFacility.get(position).getFacility_id();
                    facilityName = arrFacility.get(position).getFacility_name();
                    btnLoad.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds a one-entry list with id "0"; the flag picks the "please select" label or the "no
     * facility for state" label, and both callers here pass false.
     */
    private void setEmptyFacility(boolean isToShowSelectLabel) {
        arrFacility = new ArrayList<>();
        FacilityBean.Result modelFacility = new FacilityBean().new Result();
        modelFacility.setFacility_id("0");
        if (isToShowSelectLabel) {
            modelFacility.setFacility_name(getString(R.string.please_select_facility));
        } else {
            modelFacility.setFacility_name(getString(R.string.no_facility_for_state));
        }
        arrFacility.add(modelFacility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharedObjects.isNetworkConnected(SelfAssessmentActivity.this)) {
            // States load here only when the offline panel was showing and the state spinner still
            // has no adapter, that is, when they were never loaded.
            if (rlInternet.getVisibility() == View.VISIBLE && spnState.getAdapter() == null) showState();
            rlInternet.setVisibility(View.GONE);
            rlMainView.setVisibility(View.VISIBLE);
        } else {
            // Offline, the whole main view is hidden and only the offline panel with Retry
            // remains.
            rlInternet.setVisibility(View.VISIBLE);
            rlMainView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Retry toggles the panels, and loads the states if they never were.
     */
    @OnClick({R.id.btnRetry, R.id.btnLoad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetry:
                // Retry repeats the onResume check, so a restored connection reveals the main view
                // and loads states if needed.
                if (SharedObjects.isNetworkConnected(SelfAssessmentActivity.this)) {
                    if (rlInternet.getVisibility() == View.VISIBLE && spnState.getAdapter() == null) showState();
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;

            case R.id.btnLoad:
                if (SharedObjects.isNetworkConnected(SelfAssessmentActivity.this)) {
                    // A spinner on its placeholder or an empty id stops Load, so a facility from
                    // an earlier state is never sent.
                    if (spnState.getSelectedItemPosition() == 0 || TextUtils.isEmpty(stateId)) {
                        Toast.makeText(SelfAssessmentActivity.this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                    } else if (spnFacility.getSelectedItemPosition() == 0 || TextUtils.isEmpty(facilityId)) {
                        Toast.makeText(SelfAssessmentActivity.this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                    } else {
                        // The form screen receives both ids and both display names under the
                        // AppConstants keys.
                        startActivity(new Intent(SelfAssessmentActivity.this, SelfAssessmentFormActivity.class)
                                .putExtra(AppConstants.INTENT_STATE_ID, stateId)
                                .putExtra(AppConstants.INTENT_STATE_NAME, stateName)
                                .putExtra(AppConstants.INTENT_FACILITY_ID, facilityId)
                                .putExtra(AppConstants.INTENT_FACILITY_NAME, facilityName));
                    }
                } else {
                    // Offline, Load only shows the alert and stays on this screen.
                    SharedObjects.showAlertDialog(SelfAssessmentActivity.this, getString(R.string.err_internet));
                }
                break;
        }
    }

    public void hideShowState(boolean isToShow) {
        // GONE rather than INVISIBLE, so the hidden row takes up no space in the layout.
        rlState.setVisibility(isToShow ? View.VISIBLE : View.GONE);
    }

    public void hideShowFacility(boolean isToShow) {
        rlFacility.setVisibility(isToShow ? View.VISIBLE : View.GONE);
    }

    public void showProgressDialog() {
        try {
            // A new dialog is built on each call and stored in the field, so dismissProgressDialog
            // reaches only the most recent one.
            progressDialog = new ProgressDialog(SelfAssessmentActivity.this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            // A cancelable dialog can be dismissed with back, but the request keeps running and
            // its callback still fires.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The isFinishing check skips show() on a closing activity, and any exception from
            // building or showing the dialog is only logged.
            if (!isFinishing())
                progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was built or it was already dismissed or cancelled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
