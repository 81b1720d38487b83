/*
 * Lets the user narrow a report filter through a chain of spinners and then loads and shows the
 * matching report rows. The chain runs education type, then toolbox education, then state, then
 * facility, then education. Most selections fetch or build the next list, and each list begins
 * with an id "0" placeholder row. Choosing position 0 hides the rows further down the chain. The
 * list fields and id strings filled along the way are read later by the Load button and getReport.
 * Rows come back grouped under header rows, and a tapped row opens its PDF link in a dialog web
 * view.
 */
package com.pelsatra.majestic.toolboxeducation.education_report;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.EducationTypeBean;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.bean.ToolboxBean;
import com.pelsatra.majestic.toolboxeducation.bean.ToolboxEducationBean;
import com.pelsatra.majestic.toolboxeducation.bean.ToolboxReportBean;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.pelsatra.majestic.toolboxeducation.utils.SimpleDividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each step of the cascade rebuilds its own list field and spinner adapter and then reveals the
 * next layout row, so at any time the visible rows match how far the user has chosen.
 */
public class EducationReportActivity extends AppCompatActivity {


    /**
     * Created in onCreate; getUserInfo() supplies the role id, user id and state list sent with
     * each request, so it must exist before any fetch.
     */
    SharedObjects sharedObjects;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnLoad)
    Button btnLoad;
    @BindView(R.id.spnToolboxEducation)
    Spinner spnToolboxEducation;
    @BindView(R.id.spnState)
    Spinner spnState;
    @BindView(R.id.spnFacility)
    Spinner spnFacility;
    @BindView(R.id.spnEducationType)
    Spinner spnEducationType;
    @BindView(R.id.spnEducation)
    Spinner spnEducation;
    @BindView(R.id.rlToolBoxEducation)
    RelativeLayout rlToolBoxEducation;
    @BindView(R.id.rlState)
    RelativeLayout rlState;
    @BindView(R.id.rlFacility)
    RelativeLayout rlFacility;
    @BindView(R.id.rlEducation)
    RelativeLayout rlEducation;
    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;
    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;
    /**
     * Parallel to the spinners: index i in each list is the row at spinner position i, so lookups
     * by getSelectedItemPosition() depend on the adapter having been built from the current list.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();
    ArrayList<ToolboxEducationBean.Result> arrToolboxEducation = new ArrayList<>();
    ArrayList<EducationTypeBean.Result> arrEducationType = new ArrayList<>();
    ArrayList<ToolboxBean.Result> arrEducation = new ArrayList<>();
    /**
     * Stays null until the first report response or failure assigns it, and
     * setToolboxReportAdapter is only called after that assignment.
     */
    ArrayList<ToolboxReportBean.Result> arrReports;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.txtDateFrom)
    TextView txtDateFrom;
    @BindView(R.id.txtDateTo)
    TextView txtDateTo;
    @BindView(R.id.rvReports)
    RecyclerView rvReports;
    @BindView(R.id.txtError)
    TextView txtError;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressBarEducationType)
    ProgressBar progressBarEducationType;

    /**
     * toolboxEducationId starts at "0" and is reset to "0" when the toolbox education list comes
     * back empty, so getReport always sends some value for sub_education_type_id.
     */
    private String stateId = "", educationTypeId = "", toolboxEducationId = "0", toolboxId = "", facilityId = "";

    /*Adapter*/
    EducationReportAdapter educationReportAdapter;
    ArrayAdapter<String> adapterStates, adapterFacility, adapterToolboxEducation, adapterToolboxType, adapterEducation;
    private ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied to the base context first, and the ViewPump wrapper goes around
        // that, so resources and inflated views both see the chosen language.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(newBase)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_report);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Both flags together show the up arrow, and the navigation listener below routes it to
        // onBackPressed.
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

        // The range defaults to the first day of this month through today, both in
        // AppConstants.DATE_FORMAT, which getReport later converts for the API.
        txtDateFrom.setText(AppConstants.getFirstDayOfCurrentMonth(AppConstants.DATE_FORMAT));
        txtDateTo.setText(AppConstants.getTodaysDate(AppConstants.DATE_FORMAT));

        // Education types are requested here. When offline, onResume and Retry request them once
        // the connection is back.
        if(SharedObjects.isNetworkConnected(this)) {
            getEducationType();
        } else {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        }
        // Only the education type spinner is visible at first, and every later row stays hidden
        // until its parent choice is made.
        hideShowToolboxEducation(false);
        hideShowState(false);
        hideShowFacility(false);
        hideShowEducation(false);
    }

    /**
     * Fetches the education types for the user's role and, when the response carries the success
     * flag, rebuilds arrEducationType with a placeholder at index 0 followed by the server rows.
     */
    private void getEducationType() {
        progressBarEducationType.setVisibility(View.VISIBLE);
        RestClient.post().getEducationType(sharedObjects.getUserInfo().getRole_id()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    progressBarEducationType.setVisibility(View.GONE);
                    // A non-2xx response or a false success flag leaves the spinner without an
                    // adapter, which is the condition onResume and Retry test before fetching
                    // again.
                    if (response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body().toString());
                        if (jObj.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            Gson gson = new Gson();
                            EducationTypeBean educationTypeBean = gson.fromJson(response.body().toString(), EducationTypeBean.class);
                            // An empty or missing result gives an empty list with no placeholder,
                            // so the spinner shows nothing and the Load check sees position -1.
                            if (educationTypeBean.getResult() != null && educationTypeBean.getResult().size() > 0) {
                                arrEducationType = new ArrayList<>();
                                EducationTypeBean educationTypeBean1 = new EducationTypeBean();
                                EducationTypeBean.Result resultT = educationTypeBean1.new Result();
                                resultT.setId("0");
                                resultT.setName(getString(R.string.select_education_type));
                                arrEducationType.add(resultT);

                                for (int i = 0; i < educationTypeBean.getResult().size(); i++) {
                                    arrEducationType.add(educationTypeBean.getResult().get(i));
                                }
                            } else {
                                arrEducationType = new ArrayList<>();
                            }
                            setEducationTypeAdapter();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressBarEducationType.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Position 0 is the placeholder and clears everything below it. Any other position stores
     * educationTypeId, builds the state list and requests the toolbox educations for that type.
     */
    private void setEducationTypeAdapter() {
        adapterToolboxType = new ArrayAdapter(this, R.layout.itemview_spinner, arrEducationType);
        spnEducationType.setAdapter(adapterToolboxType);

        spnEducationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    rvReports.setVisibility(View.GONE);
                    txtError.setVisibility(View.GONE);
                    hideShowToolboxEducation(false);
                    hideShowState(false);
                    hideShowFacility(false);
                    hideShowEducation(false);
                } else {
                    // showState runs before the toolbox education request, so the state list is
                    // ready by the time a toolbox education is chosen.
                    showState();
                    educationTypeId = arrEducationType.get(position).getId();
                    getToolboxEducation(arrEducationType.get(position).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //Get toolbox education..
    private void getToolboxEducation(String id) {
        // Requests the toolbox educations for an education type. A true success flag gives a
        // placeholder plus results. A false flag or a transport failure gives an empty list. An
        // unsuccessful HTTP response leaves the old adapter in place.
        showProgressDialog();
        RestClient.post().getToolboxEducation(id, sharedObjects.getUserInfo().getRole_id()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            Gson gson = new Gson();
                            ToolboxEducationBean toolboxEducationBean = gson.fromJson(response.body().toString(), ToolboxEducationBean.class);
                            arrToolboxEducation = new ArrayList<>();
                            ToolboxEducationBean toolboxEducationBean1 = new ToolboxEducationBean();
                            ToolboxEducationBean.Result resultT = toolboxEducationBean1.new Result();
                            resultT.setId("0");
                            resultT.setEducation_type_id("0");
                            resultT.setName(getString(R.string.select_toolbox_education));
                            arrToolboxEducation.add(resultT);

                            for (int i = 0; i < toolboxEducationBean.getResult().size(); i++) {
                                arrToolboxEducation.add(toolboxEducationBean.getResult().get(i));
                            }
                        } else {
                            arrToolboxEducation = new ArrayList<>();
                        }
                        setToolboxEducationAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                arrToolboxEducation = new ArrayList<>();
                setToolboxEducationAdapter();
            }
        });
    }

    /**
     * A fresh adapter is set on every response, so the earlier selection is dropped and the
     * spinner starts again from its first row.
     */
    private void setToolboxEducationAdapter() {
        adapterToolboxEducation = new ArrayAdapter(this, R.layout.itemview_spinner, arrToolboxEducation);
        spnToolboxEducation.setAdapter(adapterToolboxEducation);

        spnToolboxEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    rvReports.setVisibility(View.GONE);
                    txtError.setVisibility(View.GONE);
                    hideShowFacility(false);
                    hideShowState(false);
                    hideShowEducation(false);
                } else {
                    hideShowState(true);
                    toolboxEducationId = arrToolboxEducation.get(position).getId();
                    if (rlEducation.getVisibility() == View.VISIBLE) {
                        getEducation(educationTypeId, toolboxEducationId, stateId);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // An empty list hides the row and resets toolboxEducationId to "0". The Load check skips
        // the toolbox education test because the row is not VISIBLE.
        if (arrToolboxEducation.size() > 0) {
            hideShowToolboxEducation(true);
        } else {
            hideShowToolboxEducation(false);
            toolboxEducationId = "0";
        }
    }

    /**
     * Builds the state list from the logged-in user's stored states, with a "0" placeholder first.
     * When the user has no states, the row is hidden and arrState keeps its previous contents,
     * which are still given to the adapter.
     */
    private void showState() {
        if (sharedObjects.getUserInfo() != null && sharedObjects.getUserInfo().getState_by_module_id() != null && sharedObjects.getUserInfo().getState_by_module_id().size() > 0) {

            arrState = new ArrayList<>();
            LoginBean loginBean = new LoginBean();
            LoginBean.State_by_module_id resultT = loginBean.new State_by_module_id();
            resultT.setState_id("0");
            resultT.setCountry_id("0");
            resultT.setState_name(getString(R.string.please_select_state));
            arrState.add(resultT);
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
        adapterStates = new ArrayAdapter(this, R.layout.itemview_spinner, arrState);
        spnState.setAdapter(adapterStates);

        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Choosing the placeholder hides facility and education but keeps stateId, so
                // getReport reads the state id from arrState at the spinner position, not from
                // this field.
                if (position == 0) {
                    rvReports.setVisibility(View.GONE);
                    txtError.setVisibility(View.GONE);
                    hideShowFacility(false);
                    hideShowEducation(false);
                } else {
                    // Offline, the choice goes back to the placeholder, so no row below keeps
                    // another state's values.
                    if (SharedObjects.isNetworkConnected(EducationReportActivity.this)) {
                        stateId = arrState.get(position).getState_id();
                        getFacility(stateId);
                    } else {
                        SharedObjects.showAlertDialog(EducationReportActivity.this, getString(R.string.err_internet));
                        spnState.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //Get facility
    private void getFacility(String stateId) {
        // Requests the facilities of the chosen state for the current user. All three outcomes
        // (results, false flag, failure) leave a non-empty list, and the facility row is shown in
        // each case.
        showProgressDialog();
        RestClient.post().getFacility(sharedObjects.getUserInfo().getUser_id(), stateId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            Gson gson = new Gson();
                            FacilityBean facilityBean = gson.fromJson(response.body().toString(), FacilityBean.class);
                            arrFacility = new ArrayList<>();
                            FacilityBean facilityBean1 = new FacilityBean();
                            FacilityBean.Result resultT = facilityBean1.new Result();
                            resultT.setFacility_id("0");
                            resultT.setFacility_name(getString(R.string.please_select_facility));
                            arrFacility.add(resultT);

                            for (int i = 0; i < facilityBean.getResult().size(); i++) {
                                arrFacility.add(facilityBean.getResult().get(i));
                            }
                            hideShowFacility(true);
                        } else {
                            // A false success flag gives the single "no facility for this state"
                            // row and also shows the server's message text in a toast.
                            setEmptyFacility(false);
                            hideShowFacility(true);
                            Toast.makeText(EducationReportActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        setFacilityAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                // On a transport failure the row still appears, holding the same "no facility"
                // row, with a generic error toast.
                hideShowFacility(true);
                setEmptyFacility(false);
                setFacilityAdapter();
                Toast.makeText(EducationReportActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any facility change hides the report list and error text, so results from an older filter
     * are not left on screen. A real facility triggers the education fetch.
     */
    private void setFacilityAdapter() {
        adapterFacility = new ArrayAdapter(this, R.layout.itemview_spinner, arrFacility);
        spnFacility.setAdapter(adapterFacility);

        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    hideShowEducation(false);
                } else {
                    // The facility id is not part of this request. The education list depends only
                    // on type, toolbox education and state.
                    getEducation(educationTypeId, toolboxEducationId, stateId);
                }
                rvReports.setVisibility(View.GONE);
                txtError.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * isPleaseSelect picks the generic "select facility" text; false gives the "no facility for
     * this state" text. Either way the list holds only this one row, with id "0".
     */
    private void setEmptyFacility(boolean isPleaseSelect) {
        arrFacility = new ArrayList<>();
        FacilityBean facilityBean1 = new FacilityBean();
        FacilityBean.Result resultT = facilityBean1.new Result();
        resultT.setFacility_id("0");

        if (isPleaseSelect) {
            resultT.setFacility_name(getString(R.string.please_select_facility));
        } else {
            resultT.setFacility_name(getString(R.string.no_facility_for_state));
        }
        arrFacility.add(resultT);
    }

    /**
     * Fetches the educations for the current type, toolbox education and state. On success, index
     * 0 is an "All" row with id "0", so position 0 counts as a valid choice when loading.
     */
    private void getEducation(String educationTypeId, String toolboxId, String stateId) {
        showProgressDialog();
        RestClient.post().getEducation(educationTypeId, toolboxId, stateId, sharedObjects.getUserInfo().getRole_id()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            Gson gson = new Gson();
                            ToolboxBean toolboxBean = gson.fromJson(response.body().toString(), ToolboxBean.class);
                            arrEducation = new ArrayList<>();
                            ToolboxBean toolboxBean1 = new ToolboxBean();
                            ToolboxBean.Result resultT = toolboxBean1.new Result();
                            resultT.setId("0");
                            resultT.setState_id("0");
                            resultT.setTitle(getString(R.string.all));
                            arrEducation.add(resultT);

                            for (int i = 0; i < toolboxBean.getResult().size(); i++) {
                                arrEducation.add(toolboxBean.getResult().get(i));
                            }
                        } else {
                            // A false success flag replaces the list with the single "no toolbox
                            // for this state" row from setEmptyEducation. btnLoad recognises that
                            // row by its title text.
                            arrEducation = new ArrayList<>();
                            setEmptyEducation(false);
                        }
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
                // On failure the list is empty, so the spinner has no selection, its position is
                // -1, and btnLoad falls through to the error branch.
                arrEducation = new ArrayList<>();
                hideShowEducation(true);
                setEducationAdapter();
            }
        });
    }

    /**
     * The only side effect of a selection is toolboxId. At position 0 that is "0", the id of
     * either the "All" row or the no-toolbox row.
     */
    private void setEducationAdapter() {
        adapterEducation = new ArrayAdapter(this, R.layout.itemview_spinner, arrEducation);
        spnEducation.setAdapter(adapterEducation);

        spnEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                toolboxId = arrEducation.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Always leaves arrEducation holding one row with id "0". isPleaseSelect only picks its title,
     * and the false title is the text btnLoad compares against to refuse loading.
     */
    private void setEmptyEducation(boolean isPleaseSelect) {
        arrEducation = new ArrayList<>();
        ToolboxBean toolboxBean1 = new ToolboxBean();
        ToolboxBean.Result resultT = toolboxBean1.new Result();
        resultT.setId("0");
        resultT.setState_id("0");
        if (isPleaseSelect) {
            resultT.setTitle(getString(R.string.please_select_education));
        } else {
            resultT.setTitle(getString(R.string.no_toolbox_for_state));
        }
        arrEducation.add(resultT);
    }

    /**
     * Runs after onCreate and on every return to the screen, swapping between the offline panel
     * and the main view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharedObjects.isNetworkConnected(this)) {
            // The refetch happens only when coming back from the offline panel with no education
            // type adapter yet. An online screen that already has its types does not request them
            // again.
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
        // finish() after the default back handling closes this screen even if the default action
        // did not finish it.
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.btnLoad, R.id.btnRetry, R.id.txtDateFrom, R.id.txtDateTo})
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run top-down in the order of the filter cascade, and the first unmet one
            // shows its toast and stops. A spinner without items reports -1, which is unmet too.
            case R.id.btnLoad:
                if (SharedObjects.isNetworkConnected(this)) {
                    if (spnEducationType.getSelectedItemPosition() <= 0) {
                        Toast.makeText(this, getString(R.string.select_education_type), Toast.LENGTH_SHORT).show();
                    } else if (rlToolBoxEducation.getVisibility() == View.VISIBLE && spnToolboxEducation.getSelectedItemPosition() <= 0) {
                        Toast.makeText(this, getString(R.string.select_toolbox_education), Toast.LENGTH_SHORT).show();
                    } else if (spnState.getSelectedItemPosition() <= 0) {
                        Toast.makeText(this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                    } else if (spnFacility.getSelectedItemPosition() <= 0) {
                        Toast.makeText(this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                    } else if (spnEducation.getSelectedItemPosition() > 0 || (spnEducation.getSelectedItemPosition() == 0 && !arrEducation.get(0).getTitle().equalsIgnoreCase(getString(R.string.no_toolbox_for_state)))) {
                        getReport();
                    } else {
                        // Shows the empty-state text in place of stale rows, the same way an empty
                        // report does.
                        rvReports.setVisibility(View.GONE);
                        txtError.setVisibility(View.VISIBLE);
                        Toast.makeText(this, getString(R.string.no_toolbox_for_state), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.btnRetry:
                // Retry re-checks connectivity and swaps the panels, fetching the education types
                // if they never arrived.
                if (SharedObjects.isNetworkConnected(this)) {
                    if (rlInternet.getVisibility() == View.VISIBLE && spnEducationType.getAdapter() == null) getEducationType();
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;
            case R.id.txtDateFrom:
                // Both date pickers open only while online and are silently ignored when offline.
                if (SharedObjects.isNetworkConnected(this)) {
                    showDatePickerDialog("from");
                }
                break;
            case R.id.txtDateTo:
                if (SharedObjects.isNetworkConnected(this)) {
                    showDatePickerDialog("to");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current filter with the date range and rebuilds the report list from the reply.
     * Nothing is sent unless both date fields hold text.
     */
    private void getReport() {
        if (!TextUtils.isEmpty(txtDateFrom.getText().toString()) && !TextUtils.isEmpty(txtDateTo.getText().toString())) {
            JsonObject jsonObject = new JsonObject();
            // Each id is read from its list at the spinner's current position, so the lists and
            // adapters must still match. A -1 position here would throw.
            jsonObject.addProperty("education_id", arrEducation.get(spnEducation.getSelectedItemPosition()).getId());
            jsonObject.addProperty("education_type_id", arrEducationType.get(spnEducationType.getSelectedItemPosition()).getId());
            // Dates are shown in DATE_FORMAT and converted to DATE_FORMAT_API only when they are
            // sent.
            jsonObject.addProperty("from_date", SharedObjects.convertDateFormat(txtDateFrom.getText().toString(),
                    AppConstants.DATE_FORMAT, AppConstants.DATE_FORMAT_API));
            jsonObject.addProperty("to_date", SharedObjects.convertDateFormat(txtDateTo.getText().toString(),
                    AppConstants.DATE_FORMAT, AppConstants.DATE_FORMAT_API));
            jsonObject.addProperty("state_id", arrState.get(spnState.getSelectedItemPosition()).getState_id());
            jsonObject.addProperty("facility_id", arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_id());
            // This is the selected toolbox education id, or "0" when that list was empty or never
            // chosen.
            jsonObject.addProperty("sub_education_type_id", toolboxEducationId);

            progressBar.setVisibility(View.VISIBLE);
            RestClient.get().toolboxReport(jsonObject).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                                Gson gson = new Gson();
                                ToolboxReportBean toolboxReportBean = gson.fromJson(response.body().toString(), ToolboxReportBean.class);
                                // A true flag with no rows, and a false flag, both lead to an
                                // empty list, which shows the error text instead of the list.
                                if (toolboxReportBean.getResult() != null && toolboxReportBean.getResult().size() > 0) {
                                    arrReports = new ArrayList<>();
                                    arrReports.addAll(toolboxReportBean.getResult());
                                } else {
                                    arrReports = new ArrayList<>();
                                }
                            } else {
                                arrReports = new ArrayList<>();
                            }
                            setToolboxReportAdapter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    arrReports = new ArrayList<>();
                    setToolboxReportAdapter();
                    Toast.makeText(EducationReportActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Walks the rows in server order and inserts a header row (id "HEADER", name = education name)
     * whenever the education name differs from the previous row. Names A, A, B, A give H(A), A, A,
     * H(B), B, H(A), A. Only neighbouring rows are grouped, so a name that comes back later gets a
     * second header.
     */
    private void setToolboxReportAdapter() {
        if (arrReports.size() > 0) {
            ArrayList<ToolboxReportBean.Result> arrReport = new ArrayList<>();
            for (int i = 0; i < arrReports.size(); i++) {
                // The first row always gets a header, because there is no previous row to compare
                // with.
                if (i == 0) {

                    ToolboxReportBean toolboxReportBean1 = new ToolboxReportBean();
                    ToolboxReportBean.Result resultT = toolboxReportBean1.new Result();
                    resultT.setId("HEADER");
                    resultT.setName(arrReports.get(i).getEducation_name());
                    arrReport.add(resultT);

                    arrReport.add(arrReports.get(0));
                } else if (arrReports.get(i).getEducation_name().equals(arrReports.get(i - 1).getEducation_name())) {
                    arrReport.add(arrReports.get(i));
                } else {
                    ToolboxReportBean toolboxReportBean1 = new ToolboxReportBean();
                    ToolboxReportBean.Result resultT = toolboxReportBean1.new Result();
                    resultT.setId("HEADER");
                    resultT.setName(arrReports.get(i).getEducation_name());
                    arrReport.add(resultT);

                    arrReport.add(arrReports.get(i));
                }
            }
            // A new adapter is built on every load and the click listener is attached to it, so a
            // listener from an earlier load is not reused.
            educationReportAdapter = new EducationReportAdapter(arrReport, this);
            rvReports.setAdapter(educationReportAdapter);
            rvReports.setVisibility(View.VISIBLE);
            txtError.setVisibility(View.GONE);
            // Add the divider only once, reloading the report must not stack dividers
            if (rvReports.getItemDecorationCount() == 0) {
                rvReports.addItemDecoration(new SimpleDividerItemDecoration(this));
            }

            educationReportAdapter.setOnItemClickListener(new EducationReportAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, ToolboxReportBean.Result result) {
                    // Rows without a PDF link, including the inserted headers that never set one,
                    // show the "no report found" toast instead of opening the dialog.
                    if (!TextUtils.isEmpty(result.getEdu_pdf_link())) {
                        dialogShowReport(result.getEdu_pdf_link());
                    } else {
                        Toast.makeText(EducationReportActivity.this, getString(R.string.no_report_found), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            rvReports.setVisibility(View.GONE);
            txtError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the PDF at filePath inside a web view in a full-width, centred, dimmed dialog, with a
     * progress bar that stays until the page has finished loading.
     */
    private void dialogShowReport(String filePath) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_show_report);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clearing FLAG_BLUR_BEHIND and setting dimAmount leaves a plain dim behind the dialog at
        // 40% strength.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wlp.dimAmount = 0.4f;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final WebView wvPDF = dialog.findViewById(R.id.wvPDF);
        final ProgressBar progressbar = dialog.findViewById(R.id.progressbar);

        // JavaScript must be enabled for the hiding scripts that onPageFinished injects through
        // javascript: URLs.
        wvPDF.getSettings().setJavaScriptEnabled(true);

        wvPDF.setWebViewClient(new WebViewClient() {
            // Hide the viewer toolbar once the embedded document has loaded
            @Override
            public void onPageFinished(WebView view, String url) {
                // Three separate scripts aim at the same element by class, by id and by toolbar
                // role. If one of them throws because its element is missing, that does not stop
                // the others.
                wvPDF.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-Wrql6b')[0].style.display='none'; })()");
                wvPDF.loadUrl("javascript:(function() { document.getElementById('ndfHFb-c4YZDc-Wrql6b').style.display='none';})()");
                wvPDF.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                progressbar.setVisibility(View.GONE);

            }
        });
        // Uri.encode escapes the file path, so characters like '&' or '?' in it stay inside the
        // url parameter instead of splitting the outer query string.
        wvPDF.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(filePath));


        Button btnClose = dialog.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * type is "from" or "to". A "to" picker cannot go earlier than the current from date, and
     * neither picker allows a date after now.
     */
    private void showDatePickerDialog(final String type) {
        final Dialog dialogDate = new Dialog(EducationReportActivity.this);
        dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDate.setContentView(R.layout.dialog_datepicker);
        dialogDate.setCancelable(true);
        Window window = dialogDate.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wlp.dimAmount = 0.8f;
        window.setAttributes(wlp);
        Window window1 = dialogDate.getWindow();
        window1.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final DatePicker datePicker = dialogDate.findViewById(R.id.datePicker);

        // The from text is parsed as day-month-year split on '-'. Any other shape throws
        // NumberFormatException or ArrayIndexOutOfBoundsException here.
        if (!txtDateFrom.getText().toString().equalsIgnoreCase("dd-mm-yyyy")) {
            String date[] = txtDateFrom.getText().toString().trim().split("-");
            int dy = Integer.parseInt(date[0]);
            // Calendar months are zero-based, so a text month of 3 becomes 2.
            int mth = Integer.parseInt(date[1]) - 1;
            int yr = Integer.parseInt(date[2]);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.MONTH, mth);
            calendar2.set(Calendar.DAY_OF_MONTH, dy);
            calendar2.set(Calendar.YEAR, yr);
            if (type.equalsIgnoreCase("to")) {
                datePicker.setMinDate(calendar2.getTimeInMillis());
            }
        }
        // Taken from the current instant, this max date keeps both pickers from selecting a future
        // day.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

        Button btnDismissDate = dialogDate.findViewById(R.id.btnDismissDate);
        btnDismissDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = datePicker.getDayOfMonth();
                // DatePicker months are zero-based too, so 1 is added before the month is shown.
                int month = datePicker.getMonth() + 1;
                int year = datePicker.getYear();

                String strDate = pad(day) + "-" + pad(month) + "-" + year;
                if (type.equals("from")) {
                    txtDateFrom.setText(strDate);
                    // Choosing a new from date resets the to date to today, so a to date set
                    // earlier cannot fall before the new start.
                    txtDateTo.setText(AppConstants.getTodaysDate(AppConstants.DateFormats.DATE_FORMAT_DASH));
                } else {
                    txtDateTo.setText(strDate);
                }
                dialogDate.dismiss();
            }
        });
        dialogDate.show();
    }

    /**
     * Zero-pads to two digits for the date text: pad(7) gives "07" and pad(12) gives "12".
     */
    public String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * The four show/hide helpers use GONE rather than INVISIBLE, so hidden rows take no space. The
     * Load checks read these visibilities.
     */
    public void hideShowToolboxEducation(boolean isShow) {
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

    /**
     * A new dialog is created on every call and replaces the field. It is shown only while the
     * activity is not finishing, and it can be cancelled while the request keeps running.
     */
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            if (!this.isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only the dialog referenced by the field, so callers pair each showProgressDialog
     * with one dismiss in the response or failure path.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
