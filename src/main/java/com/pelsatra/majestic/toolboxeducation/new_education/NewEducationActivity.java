/*
 * Guides the user through up to five dropdowns (education type, toolbox education, state, facility
 * and education) and then opens a form screen with the chosen values. The education types, toolbox
 * educations, facilities and educations come from server calls, and the states come from the
 * stored login info. Picking a real entry in a spinner reveals or fills the next block, and
 * picking the position-0 placeholder in any of the first four hides the blocks below it. The ids
 * picked so far sit in fields that later requests read. Staff users (role "7") get a filtered type
 * list and have their state and facility preselected from their login facilities, while other
 * users can be preselected from one-shot values held in AppConstants.
 */
package com.pelsatra.majestic.toolboxeducation.new_education;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.EducationTypeBean;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.bean.ToolboxBean;
import com.pelsatra.majestic.toolboxeducation.bean.ToolboxEducationBean;
import com.pelsatra.majestic.toolboxeducation.education_form.EducationFormActivity;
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

public class NewEducationActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Only one of these two panels is shown at a time once onResume or the Retry button has run:
     * the no-internet panel or the main form.
     */
    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;
    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;
    /**
     * These four blocks are toggled only through the hideShow methods. The visibility of the
     * toolbox and education blocks is also read as state by the toolbox listener and by the Load
     * button.
     */
    @BindView(R.id.rlToolBoxEducation)
    RelativeLayout rlToolBoxEducation;
    @BindView(R.id.rlState)
    RelativeLayout rlState;
    @BindView(R.id.rlFacility)
    RelativeLayout rlFacility;
    @BindView(R.id.rlEducation)
    RelativeLayout rlEducation;


    /**
     * Each spinner is backed by the matching arr list below, so a selected position is used
     * directly as an index into that list.
     */
    @BindView(R.id.spnState)
    Spinner spnState;
    @BindView(R.id.spnFacility)
    Spinner spnFacility;
    @BindView(R.id.spnEducationType)
    Spinner spnEducationType;
    @BindView(R.id.spnToolboxEducation)
    Spinner spnToolboxEducation;
    @BindView(R.id.spnEducation)
    Spinner spnEducation;

    @BindView(R.id.btnLoad)
    Button btnLoad;
    @BindView(R.id.btnRetry)
    Button btnRetry;

    /**
     * Only the first request, for education types, uses this inline bar, and every later request
     * uses the modal ProgressDialog.
     */
    @BindView(R.id.progressBarEducationType)
    ProgressBar progressBarEducationType;

    /**
     * Backing lists for the spinners. When built from a successful response, index 0 holds a
     * placeholder with id "0" and the server items follow. Each list is replaced by a new object
     * right before its adapter is rebuilt.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();
    ArrayList<ToolboxEducationBean.Result> arrToolboxEducation = new ArrayList<>();
    ArrayList<EducationTypeBean.Result> arrEducationType = new ArrayList<>();
    ArrayList<ToolboxBean.Result> arrEducation = new ArrayList<>();

    /**
     * A new adapter is created each time its list is rebuilt, so none of these is reused across
     * loads.
     */
    ArrayAdapter<String> adapterStates;
    ArrayAdapter<String> adapterFacility;
    ArrayAdapter<String> adapterToolboxType;
    ArrayAdapter<String> adapterToolboxEducation;
    ArrayAdapter<String> adapterEducation;

    SharedObjects sharedObjects;
    /**
     * loginInfo is read once in onCreate and may be null. Several methods call
     * sharedObjects.getUserInfo() again instead of using this copy.
     */
    LoginBean.Result loginInfo;

    private ProgressDialog progressDialog;
    /**
     * Empty until a state is picked while online. Choosing the placeholder in the type or toolbox
     * spinner clears it again. It is passed to the education request.
     */
    private String stateId = "";
    /**
     * Empty until a real education type is picked. The value "3" routes the Load button to the
     * competency form.
     */
    private String educationTypeId = "";
    /**
     * Defaults to "0", which is what the education request and the education form receive when no
     * toolbox education is chosen or its block is hidden.
     */
    private String toolboxEducationId = "0";

    /**
     * Only the competency form receives this name.
     */
    private String educationTypeName = "";
    /**
     * Holds the id of the current education pick, including "0" for the placeholder. It is set by
     * the education listener and by the delayed preselection.
     */
    private String toolboxId = "";
    /**
     * True only for role id "7". It narrows the type list and switches state and facility
     * preselection to the user's login facilities.
     */
    boolean isStaff = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // wrap the context with the saved locale and ViewPump
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_education);

        // Must run before any bound view is touched, because the toolbar and spinners used below
        // are null until then.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set just above, so the up arrow appears. The
        // arrow's click is routed to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sharedObjects = new SharedObjects(this);
        // This may be null. The role check below guards against that.
        loginInfo = sharedObjects.getUserInfo();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // With no network only an alert is shown. The types are requested later by onResume or
        // Retry, once the no-internet panel is visible and the spinner still has no adapter.
        if (SharedObjects.isNetworkConnected(this)) {
            getEducationType();
        } else {
            SharedObjects.showAlertDialog(NewEducationActivity.this, getString(R.string.err_internet));
        }

        // All four dependent blocks start hidden and appear as the user makes earlier picks.
        hideShowToolboxEducation(false);
        hideShowState(false);
        hideShowFacility(false);
        hideShowEducation(false);

        // isStaff is set after the type request is enqueued. The filter in its callback still sees
        // the value because Retrofit delivers Android callbacks on the main thread, which cannot
        // run them until onCreate returns.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getRole_id())) {
            if (loginInfo.getRole_id().equalsIgnoreCase("7")) {
                isStaff = true;
            }
        }
    }

    /*************************************************************************************************************************
     select education type from dropdown
     *************************************************************************************************************************/

    private void getEducationType() {
        // The inline bar is hidden again in both callbacks, before the response is parsed.
        progressBarEducationType.setVisibility(View.VISIBLE);
        RestClient.post().getEducationType(sharedObjects.getUserInfo().getRole_id()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    progressBarEducationType.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // If the success flag does not match, nothing is built and the spinner
                        // keeps no adapter. That null adapter is what lets onResume and Retry
                        // request the types again.
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            EducationTypeBean educationTypeBean = new Gson().fromJson(response.body().toString(), EducationTypeBean.class);
                            if (educationTypeBean.getResult() != null && educationTypeBean.getResult().size() > 0) {
                                arrEducationType = new ArrayList<>();

                                // The placeholder at index 0 carries id "0", and the listener
                                // treats position 0 as "no type chosen".
                                EducationTypeBean et = new EducationTypeBean();
                                EducationTypeBean.Result temp = et.new Result();
                                temp.setId("0");
                                temp.setName(getString(R.string.select_education_type));

                                arrEducationType.add(temp);

                                for (int i = 0; i < educationTypeBean.getResult().size(); i++) {
                                    // Staff keep only ids "1", "2" and "3". For example, server
                                    // ids 1, 2, 3 and 4 yield a staff list of placeholder, 1, 2, 3
                                    // and a non-staff list of placeholder, 1, 2, 3, 4.
                                    if (isStaff) {
                                        if (educationTypeBean.getResult().get(i).getId().equals("1")
                                                || educationTypeBean.getResult().get(i).getId().equals("2")
                                                || educationTypeBean.getResult().get(i).getId().equals("3")) {
                                            arrEducationType.add(educationTypeBean.getResult().get(i));
                                        }
                                    } else {
                                        arrEducationType.add(educationTypeBean.getResult().get(i));
                                    }
                                }
                            } else {
                                // An empty server result gives a list with no placeholder. The
                                // spinner then has no items, and Load sees position -1.
                                arrEducationType = new ArrayList<>();
                            }

                            setEducationTypeAdapter();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged. The bar was already hidden before parsing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call hides the bar and leaves the spinner without an adapter.
                progressBarEducationType.setVisibility(View.GONE);
            }
        });
    }

    private void setEducationTypeAdapter() {
        // ArrayAdapter shows each bean through its toString(), so the bean classes decide the
        // visible labels.
        adapterToolboxType = new ArrayAdapter(NewEducationActivity.this, R.layout.itemview_spinner, arrEducationType);
        spnEducationType.setAdapter(adapterToolboxType);

        spnEducationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder resets the type, its name and the state, and collapses every
                // block below.
                if (position == 0) {
                    educationTypeId = "";
                    educationTypeName = "";
                    stateId = "";

                    hideShowToolboxEducation(false);
                    hideShowState(false);
                    hideShowFacility(false);
                    hideShowEducation(false);
                } else {
                    // The state list is rebuilt from login info on every real type pick, before
                    // the toolbox educations for that type are requested.
                    showState();
                    educationTypeId = arrEducationType.get(position).getId();
                    educationTypeName = arrEducationType.get(position).getName();
                    getToolboxEducation(arrEducationType.get(position).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Staff get no education type preselected.
        if (isStaff) {
            for (int i = 0; i < arrEducationType.size(); i++) {
            }
        } else {
            // Non-staff users opened with INTENT_FROM_APP get a type preselected: "CleaningAudit"
            // selects id "1", and any other value selects id "2". For example, with the list
            // placeholder, 1, 2, 3 and "CleaningAudit", position 1 is selected. setSelection then
            // fires the listener above, which starts the cascade, and the loop returns at the
            // first match.
            if (getIntent().hasExtra(AppConstants.INTENT_FROM_APP)) {
                if (getIntent().getStringExtra(AppConstants.INTENT_FROM_APP).equalsIgnoreCase("CleaningAudit")) {
                    for (int i = 0; i < arrEducationType.size(); i++) {
                        if (arrEducationType.get(i).getId().equalsIgnoreCase("1")) {
                            spnEducationType.setSelection(i);
                            return;
                        }
                    }
                } else {
                    for (int i = 0; i < arrEducationType.size(); i++) {
                        if (arrEducationType.get(i).getId().equalsIgnoreCase("2")) {
                            spnEducationType.setSelection(i);
                            return;
                        }
                    }
                }
            }
        }
    }

    /*************************************************************************************************************************
     select toolbox from dropdown
     *************************************************************************************************************************/

    private void getToolboxEducation(String id) {
        // The selected type id and the user's role id are sent. The response fills the toolbox
        // education spinner.
        RestClient.post().getToolboxEducation(id, sharedObjects.getUserInfo().getRole_id()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            ToolboxEducationBean toolboxEducationBean = new Gson().fromJson(response.body().toString(), ToolboxEducationBean.class);
                            arrToolboxEducation = new ArrayList<>();

                            // The placeholder has id "0" and type id "0", and it occupies position
                            // 0.
                            ToolboxEducationBean te = new ToolboxEducationBean();
                            ToolboxEducationBean.Result temp = te.new Result();
                            temp.setId("0");
                            temp.setEducation_type_id("0");
                            temp.setName(getString(R.string.select_toolbox_education));

                            arrToolboxEducation.add(temp);

                            for (int i = 0; i < toolboxEducationBean.getResult().size(); i++) {
                                arrToolboxEducation.add(toolboxEducationBean.getResult().get(i));
                            }
                        } else {
                            // A non-success status leaves an empty list, which hides the toolbox
                            // block when the adapter is set.
                            arrToolboxEducation = new ArrayList<>();
                        }
                        // The adapter is rebuilt for both success and non-success statuses, but
                        // only on an HTTP-successful response.
                        setToolboxEducationAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call also empties the list, so the toolbox block is hidden and
                // toolboxEducationId falls back to "0".
                arrToolboxEducation = new ArrayList<>();

                setToolboxEducationAdapter();
            }
        });
    }

    private void setToolboxEducationAdapter() {
        adapterToolboxEducation = new ArrayAdapter(NewEducationActivity.this, R.layout.itemview_spinner, arrToolboxEducation);
        spnToolboxEducation.setAdapter(adapterToolboxEducation);

        spnToolboxEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Going back to the placeholder restores the default "0", clears the state and
                // hides the blocks below.
                if (position == 0) {
                    toolboxEducationId = "0";
                    stateId = "";

                    hideShowFacility(false);
                    hideShowState(false);
                    hideShowEducation(false);
                } else {
                    // A real toolbox pick always shows the state block, even after the placeholder
                    // hid it.
                    hideShowState(true);
                    toolboxEducationId = arrToolboxEducation.get(position).getId();
                    // Educations are requested again only when the education block is already
                    // showing, meaning a facility was picked before the toolbox changed. Otherwise
                    // the facility pick triggers that request later.
                    if (rlEducation.getVisibility() == View.VISIBLE) {
                        getEducation(educationTypeId, toolboxEducationId, stateId);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A successful response always holds at least the placeholder, so the block is shown even
        // when the server returned no items. Only a non-success status or a failed call leaves the
        // list empty, which hides the block and lets Load skip the toolbox check.
        if (arrToolboxEducation.size() > 0) {
            hideShowToolboxEducation(true);
        } else {
            hideShowToolboxEducation(false);
            toolboxEducationId = "0";
        }
    }

    /*************************************************************************************************************************
     select state from dropdown
     *************************************************************************************************************************/

    private void showState() {
        // States come from the stored login info, not from the server.
        if (sharedObjects.getUserInfo() != null && sharedObjects.getUserInfo().getState_by_module_id() != null && sharedObjects.getUserInfo().getState_by_module_id().size() > 0) {

            // For a user with two states, the list becomes placeholder "0", state A, state B.
            arrState = new ArrayList<>();

            LoginBean lb = new LoginBean();
            LoginBean.State_by_module_id tempState = lb.new State_by_module_id();
            tempState.setState_id("0");
            tempState.setCountry_id("0");
            tempState.setState_name(getString(R.string.please_select_state));

            arrState.add(tempState);

            for (int i = 0; i < sharedObjects.getUserInfo().getState_by_module_id().size(); i++) {
                arrState.add(sharedObjects.getUserInfo().getState_by_module_id().get(i));
            }

            hideShowState(true);
        } else {
            // With no states the block is hidden and arrState keeps its previous contents, which
            // is an empty list on first use. The adapter is still rebuilt below.
            hideShowState(false);
        }

        setStateAdapter();
    }

    private void setStateAdapter() {
        adapterStates = new ArrayAdapter(this, R.layout.itemview_spinner, arrState);
        spnState.setAdapter(adapterStates);

        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder hides the facility and education blocks but keeps stateId as it
                // was.
                if (position == 0) {
                    hideShowFacility(false);
                    hideShowEducation(false);
                } else {
                    // stateId is updated only when a network is available. Offline, the pick goes
                    // back to the placeholder, so no row below keeps another state's values.
                    if (SharedObjects.isNetworkConnected(NewEducationActivity.this)) {
                        stateId = arrState.get(position).getState_id();
                        getFacility(stateId);
                    } else {
                        SharedObjects.showAlertDialog(NewEducationActivity.this, getString(R.string.err_internet));
                        spnState.setSelection(0);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Preselection runs 500 ms later on the main-thread Handler, after the adapter has been
        // set. Any selection made here fires the listener above and so starts the facility
        // request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isStaff) {
                    String stateId = "";
                    if (loginInfo != null && loginInfo.getFacilities() != null && loginInfo.getFacilities().size() > 0) {
                        // The loop overwrites on each pass, so the state of the last login
                        // facility wins. For example, facilities in states "5" and "9" give "9".
                        for (int i = 0; i < loginInfo.getFacilities().size(); i++) {
                            stateId = loginInfo.getFacilities().get(i).getState_id();
                        }
                    }

                    if (!TextUtils.isEmpty(stateId)) {
                        // The loop does not stop at a match, so the last matching position is the
                        // one left selected.
                        for (int i = 0; i < arrState.size(); i++) {
                            if (arrState.get(i).getState_id().equalsIgnoreCase(stateId)) {
                                spnState.setSelection(i);
                            }
                        }
                    }

                    // Both branches end by enabling the spinner.
                    spnState.setClickable(true);
                    spnState.setEnabled(true);
                } else {
                    // This value is consumed once. It is cleared only when a matching state is
                    // found, so an id with no match stays for a later list.
                    if (!TextUtils.isEmpty(AppConstants.stateIdFromFacilityManagement)) {
                        for (int i = 0; i < arrState.size(); i++) {
                            if (arrState.get(i).getState_id().equalsIgnoreCase(AppConstants.stateIdFromFacilityManagement)) {
                                spnState.setSelection(i);
                                AppConstants.stateIdFromFacilityManagement = "";
                            }
                        }
                    }

                    spnState.setClickable(true);
                    spnState.setEnabled(true);
                }
            }
        }, 500);
    }

    /*************************************************************************************************************************
     select facility from dropdown
     *************************************************************************************************************************/

    private void getFacility(String stateId) {
        // The modal dialog is shown for the whole request and dismissed first in both callbacks.
        showProgressDialog();
        RestClient.post().getFacility(sharedObjects.getUserInfo().getUser_id(), stateId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    // The dialog is dismissed before parsing, so a malformed body cannot leave it
                    // on screen.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            FacilityBean facilityBean = new Gson().fromJson(response.body().toString(), FacilityBean.class);

                            // The facilities returned for the user and the chosen state follow a
                            // placeholder with id "0".
                            arrFacility = new ArrayList<>();

                            FacilityBean fb = new FacilityBean();
                            FacilityBean.Result temp = fb.new Result();
                            temp.setFacility_id("0");
                            temp.setFacility_name(getString(R.string.please_select_facility));

                            arrFacility.add(temp);

                            for (int i = 0; i < facilityBean.getResult().size(); i++) {
                                arrFacility.add(facilityBean.getResult().get(i));
                            }

                            hideShowFacility(true);
                        } else {
                            // On a non-success status the list holds one "no facility" entry at
                            // position 0. The block is shown so the message is visible, and Load
                            // still stops with please_select_facility because nothing past
                            // position 0 exists.
                            setEmptyFacility(false);
                            hideShowFacility(true);
                            Toast.makeText(NewEducationActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }

                        // The adapter is rebuilt for both statuses. A JSON parse failure skips it
                        // and leaves the previous facility list in place.
                        setFacilityAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call gives the same one-entry "no facility" list as a non-success
                // status, plus a generic toast.
                dismissProgressDialog();
                hideShowFacility(true);
                setEmptyFacility(false);
                setFacilityAdapter();
                Toast.makeText(NewEducationActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setFacilityAdapter() {
        adapterFacility = new ArrayAdapter(this, R.layout.itemview_spinner, arrFacility);
        spnFacility.setAdapter(adapterFacility);

        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder hides the education block. A real facility triggers the
                // education request with the current type, toolbox education and state ids.
                if (position == 0) {
                    hideShowEducation(false);
                } else {
                    getEducation(educationTypeId, toolboxEducationId, stateId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // This uses the same delayed preselection pattern as the state spinner, and a selection
        // here fires the education request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isStaff) {
                    String strFacilityID = "";
                    if (loginInfo != null && loginInfo.getFacilities() != null && loginInfo.getFacilities().size() > 0) {
                        // Each pass overwrites, so the facility id of the last login facility is
                        // the one matched.
                        for (int i = 0; i < loginInfo.getFacilities().size(); i++) {
                            strFacilityID = loginInfo.getFacilities().get(i).getFacility_id();
                        }
                    }

                    if (!TextUtils.isEmpty(strFacilityID)) {
                        for (int i = 0; i < arrFacility.size(); i++) {
                            if (arrFacility.get(i).getFacility_id().equalsIgnoreCase(strFacilityID)) {
                                spnFacility.setSelection(i);
                            }
                        }
                    }

                    spnFacility.setClickable(true);
                    spnFacility.setEnabled(true);
                } else {
                    // This is a one-shot id, cleared only on a match.
                    if (!TextUtils.isEmpty(AppConstants.facilityIdFromFacilityManagement)) {
                        for (int i = 0; i < arrFacility.size(); i++) {
                            if (arrFacility.get(i).getFacility_id().equalsIgnoreCase(AppConstants.facilityIdFromFacilityManagement)) {
                                spnFacility.setSelection(i);
                                AppConstants.facilityIdFromFacilityManagement = "";
                            }
                        }
                    }

                    spnFacility.setClickable(true);
                    spnFacility.setEnabled(true);
                }
            }
        }, 500);
    }

    /**
     * Replaces arrFacility with a single id "0" entry whose label depends on isSuccess. Every
     * caller here passes false, which gives the "no facility for state" label.
     */
    private void setEmptyFacility(boolean isSuccess) {
        arrFacility = new ArrayList<>();

        FacilityBean fb = new FacilityBean();
        FacilityBean.Result temp = fb.new Result();
        temp.setFacility_id("0");
        if (isSuccess) {
            temp.setFacility_name(getString(R.string.please_select_facility));
        } else {
            temp.setFacility_name(getString(R.string.no_facility_for_state));
        }

        arrFacility.add(temp);
    }

    /*************************************************************************************************************************
     select education from dropdown
     *************************************************************************************************************************/

    private void getEducation(String educationTypeId, String toolboxEducationId, String stateId) {
        // The dialog stays up until either callback dismisses it.
        showProgressDialog();
        // The parameters shadow the fields of the same names. Callers pass those fields, so
        // toolboxEducationId is "0" when no toolbox education applies.
        RestClient.post().getEducation(educationTypeId, toolboxEducationId, stateId, sharedObjects.getUserInfo().getRole_id()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            ToolboxBean toolboxBean = new Gson().fromJson(response.body().toString(), ToolboxBean.class);
                            arrEducation = new ArrayList<>();

                            ToolboxBean tb = new ToolboxBean();
                            ToolboxBean.Result temp = tb.new Result();
                            temp.setId("0");
                            temp.setState_id("0");
                            temp.setTitle(getString(R.string.please_select_education));

                            arrEducation.add(temp);

                            for (int i = 0; i < toolboxBean.getResult().size(); i++) {
                                arrEducation.add(toolboxBean.getResult().get(i));
                            }
                        } else {
                            // This ends with a single "no toolbox for state" entry at position 0,
                            // so the shown block offers nothing that passes the Load check.
                            arrEducation = new ArrayList<>();
                            setEmptyEducation(false);
                        }
                        // The block is shown for both statuses so the user sees either the list or
                        // the message.
                        hideShowEducation(true);
                        setEducationAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                // After a failed call the block is shown with no items. The spinner reports -1,
                // and Load asks for an education.
                arrEducation = new ArrayList<>();
                hideShowEducation(true);
                setEducationAdapter();
            }
        });
    }

    private void setEducationAdapter() {
        adapterEducation = new ArrayAdapter(this, R.layout.itemview_spinner, arrEducation);
        spnEducation.setAdapter(adapterEducation);

        spnEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder also stores its id "0".
                toolboxId = arrEducation.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A one-shot preselection from AppConstants: on a match it selects the entry,
                // records its id and clears the value.
                if (!TextUtils.isEmpty(AppConstants.educationIdFromFacilityManagement)) {
                    for (int i = 0; i < arrEducation.size(); i++) {
                        if (arrEducation.get(i).getId().equalsIgnoreCase(AppConstants.educationIdFromFacilityManagement)) {
                            spnEducation.setSelection(i);
                            toolboxId = arrEducation.get(i).getId();
                            AppConstants.educationIdFromFacilityManagement = "";
                        }
                    }
                }
            }
        }, 500);
    }

    private void setEmptyEducation(boolean isSuccess) {
        arrEducation = new ArrayList<>();

        ToolboxBean tb = new ToolboxBean();
        ToolboxBean.Result temp = tb.new Result();
        temp.setId("0");
        temp.setState_id("0");

        if (isSuccess) {
            temp.setTitle(getString(R.string.please_select_education));
        } else {
            temp.setTitle(getString(R.string.no_toolbox_for_state));
        }

        arrEducation.add(temp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every return to the screen. It swaps the no-internet panel and the
        // main view, and requests the education types if they never arrived.
        if (SharedObjects.isNetworkConnected(this)) {
            // The type request repeats only when the no-internet panel was showing and no adapter
            // exists, so an ordinary return to the screen keeps the user's picks.
            if (rlInternet.getVisibility() == View.VISIBLE && spnEducationType.getAdapter() == null) getEducationType();
            rlInternet.setVisibility(View.GONE);
            rlMainView.setVisibility(View.VISIBLE);
        } else {
            rlInternet.setVisibility(View.VISIBLE);
            rlMainView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar's up arrow also comes through here.
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.btnLoad, R.id.btnRetry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLoad:
                // The checks run in cascade order, and the first unmet one shows its message. The
                // toolbox check applies only while that block is visible, because a hidden block
                // leaves toolboxEducationId at "0". A spinner without items reports -1, also unmet.
                if (SharedObjects.isNetworkConnected(this)) {
                    if (spnEducationType.getSelectedItemPosition() <= 0) {
                        Toast.makeText(this, getString(R.string.select_education_type), Toast.LENGTH_SHORT).show();
                    } else if (rlToolBoxEducation.getVisibility() == View.VISIBLE && spnToolboxEducation.getSelectedItemPosition() <= 0) {
                        Toast.makeText(this, getString(R.string.select_toolbox_education), Toast.LENGTH_SHORT).show();
                    } else if (spnState.getSelectedItemPosition() <= 0) {
                        Toast.makeText(this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                    } else if (spnFacility.getSelectedItemPosition() <= 0) {
                        Toast.makeText(this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                    } else if (spnEducation.getSelectedItemPosition() <= 0) {
                        Toast.makeText(this, getString(R.string.please_select_education), Toast.LENGTH_SHORT).show();
                    } else {
                        // Type "3" opens the competency form, which gets the type name and the
                        // education title. Other types open the education form, which gets the
                        // video link and toolboxEducationId instead.
                        if (educationTypeId.equals("3")) {
                            // Every extra is read from a backing list at its spinner's current
                            // position. The checks above guarantee position 1 or higher, and each
                            // adapter holds the very list read here.
                            startActivity(new Intent(NewEducationActivity.this, CompetencyFormActivity.class)
                                    .putExtra(AppConstants.INTENT_EDUCATION_TYPE, educationTypeId)
                                    .putExtra(AppConstants.INTENT_EDUCATION_TYPE_NAME, educationTypeName)
                                    .putExtra(AppConstants.INTENT_STATE_ID, arrState.get(spnState.getSelectedItemPosition()).getState_id())
                                    .putExtra(AppConstants.INTENT_STATE_NAME, arrState.get(spnState.getSelectedItemPosition()).getState_name())
                                    .putExtra(AppConstants.INTENT_FACILITY_ID, arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_id())
                                    .putExtra(AppConstants.INTENT_FACILITY_NAME, arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_name())
                                    .putExtra(AppConstants.INTENT_TOOL_ID, arrEducation.get(spnEducation.getSelectedItemPosition()).getId())
                                    .putExtra(AppConstants.INTENT_EDUCATION_NAME, arrEducation.get(spnEducation.getSelectedItemPosition()).getTitle()));
                        } else {
                            // toolboxEducationId is "0" when the toolbox block was hidden or never
                            // chosen.
                            startActivity(new Intent(NewEducationActivity.this, EducationFormActivity.class)
                                    .putExtra(AppConstants.INTENT_TOOL_ID, arrEducation.get(spnEducation.getSelectedItemPosition()).getId())
                                    .putExtra(AppConstants.INTENT_EDUCATION_LINK, arrEducation.get(spnEducation.getSelectedItemPosition()).getVideo_link())
                                    .putExtra(AppConstants.INTENT_EDUCATION_TYPE, educationTypeId)
                                    .putExtra(AppConstants.INTENT_TOOL_EDUCATION_ID, toolboxEducationId)
                                    .putExtra(AppConstants.INTENT_STATE_ID, arrState.get(spnState.getSelectedItemPosition()).getState_id())
                                    .putExtra(AppConstants.INTENT_STATE_NAME, arrState.get(spnState.getSelectedItemPosition()).getState_name())
                                    .putExtra(AppConstants.INTENT_FACILITY_ID, arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_id())
                                    .putExtra(AppConstants.INTENT_FACILITY_NAME, arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_name()));
                        }

                    }
                } else {
                    SharedObjects.showAlertDialog(NewEducationActivity.this, getString(R.string.err_internet));
                }
                break;
            case R.id.btnRetry:
                // This matches the check in onResume, so Retry can load the education types once
                // the network is back.
                if (SharedObjects.isNetworkConnected(this)) {
                    if (rlInternet.getVisibility() == View.VISIBLE && spnEducationType.getAdapter() == null) getEducationType();
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void hideShowToolboxEducation(boolean isShow) {
        // GONE removes the block from layout. The toolbox listener and Load later read this
        // visibility as state.
        rlToolBoxEducation.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void hideShowState(boolean isShow) {
        rlState.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void hideShowFacility(boolean isShow) {
        rlFacility.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void hideShowEducation(boolean isShow) {
        rlEducation.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showProgressDialog() {
        try {
            // A new dialog is created on every call and replaces the previous reference, so
            // dismissProgressDialog acts on the latest one.
            progressDialog = new ProgressDialog(NewEducationActivity.this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            // The user can cancel the dialog with back. The request keeps running, and its
            // callback still updates the spinners.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog is not shown while the activity is finishing, and any exception from
            // showing it is only logged.
            if (!isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was created or the current one is already closed, for
        // example after the user cancelled it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
