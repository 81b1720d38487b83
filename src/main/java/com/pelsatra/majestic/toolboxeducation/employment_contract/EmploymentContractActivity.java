/*
 * Walks the user through a chain of dropdowns (state, facility, employee, position, employment
 * type, classification), then looks up an hourly rate and contract id and opens the contract form
 * with every choice. States come from the logged-in user info held by SharedObjects. Each other
 * list is fetched over Retrofit once the row above it gets a real pick, and every list but
 * classification keeps a placeholder or "none found" row at index 0. Each selection listener
 * clears the ids and names of the rows below it, and most also hide those rows, so a value set
 * under an earlier pick does not survive a change above it. The rate request fires once position,
 * employment type and classification ids are all set, and the Load button checks the fields in
 * chain order before starting the form. Network state switches between an offline panel and the
 * form in onResume and on Retry, and a menu item opens the pay guide PDF in a WebView dialog.
 */
package com.pelsatra.majestic.toolboxeducation.employment_contract;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.ClassificationBean;
import com.pelsatra.majestic.toolboxeducation.bean.EmployeesBean;
import com.pelsatra.majestic.toolboxeducation.bean.EmploymentTypeBean;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.HourlyRateBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.bean.PositionBean;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds every selection as String fields, where an empty string means not chosen. The spinner
 * listeners and the Retrofit callbacks all run on the main thread, so the fields, lists and
 * adapters below are read and replaced there.
 */
public class EmploymentContractActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;
    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.spnState)
    Spinner spnState;
    @BindView(R.id.spnFacility)
    Spinner spnFacility;
    /**
     * A searchable spinner; its search dialog title is set in onCreate.
     */
    @BindView(R.id.spnEmployeeName)
    SearchableSpinner spnEmployeeName;
    @BindView(R.id.spnPosition)
    Spinner spnPosition;
    @BindView(R.id.spnEmploymentType)
    Spinner spnEmploymentType;
    @BindView(R.id.spnClassification)
    Spinner spnClassification;
    @BindView(R.id.txtHourlyRate)
    TextView txtHourlyRate;
    @BindView(R.id.rlState)
    RelativeLayout rlState;
    @BindView(R.id.rlFacility)
    RelativeLayout rlFacility;
    @BindView(R.id.rlEmployeeName)
    RelativeLayout rlEmployeeName;
    @BindView(R.id.rlPosition)
    RelativeLayout rlPosition;
    @BindView(R.id.rlEmploymentType)
    RelativeLayout rlEmploymentType;
    @BindView(R.id.rlClassification)
    RelativeLayout rlClassification;
    @BindView(R.id.rlHourlyRate)
    RelativeLayout rlHourlyRate;
    @BindView(R.id.btnLoad)
    Button btnLoad;

    /**
     * Gives access to the stored user info, which supplies both the user id sent with the facility
     * request and the list of states.
     */
    SharedObjects sharedObjects;

    /**
     * Each list backs one spinner, and the position a listener receives is an index into it. The
     * fetch methods and setEmpty helpers replace the list object instead of clearing it, so the
     * matching adapter must be rebuilt afterwards to see the new list.
     */
    ArrayList<EmployeesBean.Result> arrEmployee = new ArrayList<>();
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();
    ArrayList<PositionBean.Result> arrPosition = new ArrayList<>();
    ArrayList<EmploymentTypeBean.Result> arrEmploymentType = new ArrayList<>();
    ArrayList<ClassificationBean.Result> arrClassification = new ArrayList<>();

    /**
     * Rebuilt by the set...Adapter methods each time their list is replaced.
     */
    ArrayAdapter<String> adapterFacility;
    ArrayAdapter<String> adapterEmployee;
    ArrayAdapter<String> adapterStates;
    ArrayAdapter<String> adapterPosition;
    ArrayAdapter<String> adapterEmploymentType;
    ArrayAdapter<String> adapterClassification;

    /**
     * Only the most recent dialog from showProgressDialog is kept here, and dismissProgressDialog
     * acts on it.
     */
    private ProgressDialog progressDialog;

    /**
     * Empty string means not chosen. The Load handler tests the ids with TextUtils.isEmpty from
     * state down to contract and stops at the first empty one.
     */
    private String stateId = "";
    private String stateName = "";
    private String facilityName = "";
    private String facilityId = "";
    private String employee = "";
    private String positionId = "";
    private String positionName = "";
    private String employTypeId = "";
    private String employTypeName = "";
    private String classificationId = "";
    private String classificationName = "";
    /**
     * Set only by a successful rate lookup and reset to empty by every selection listener, so Load
     * cannot pass a contract found for an earlier set of choices.
     */
    private String contractId = "";
    /**
     * Set and cleared together with contractId by the rate lookup, then passed to the form
     * activity.
     */
    private String hourlyRate = "";

    /**
     * File name that dialogPayGuide appends to its base path to build the PDF address.
     */
    private String payGuideLink = "Pay_Guide_eff_1_Jul_19.pdf";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleManager.setLocale is what ViewPump wraps, so getString
        // calls in this activity read resources through both wrappers.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks up the @BindView ids in this layout;
        // binding first would find no views.
        setContentView(R.layout.activity_employment_contract);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Shows the up arrow; the navigation listener below routes its tap to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sharedObjects = new SharedObjects(this);
        // Keeps the soft keyboard hidden when the window takes focus, since the form starts with
        // dropdowns only.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // When offline on entry, states are loaded by onResume or Retry once the connection is
        // back.
        if (SharedObjects.isNetworkConnected(this))
            showState();
        else
            SharedObjects.showAlertDialog(EmploymentContractActivity.this, getString(R.string.err_internet));
        // Title shown at the top of the employee search dialog.
        spnEmployeeName.setTitle(getString(R.string.employees));
        // Only the state row may show at first; each lower row is revealed later by the callback
        // of its own request.
        hideShowFacility(false);
        hideShowEmployeeName(false);
        hideShowPosition(false);
        hideShowEmploymentType(false);
        hideShowClassification(false);
        hideShowHourlyRate(false);
    }

    /**
     * Fills arrState from the user's stored states with a placeholder first, so index 0 never maps
     * to a real state. With no user info or no states the state row is hidden, yet an adapter is
     * still set on whatever arrState holds.
     */
    private void showState() {
        if (sharedObjects.getUserInfo() != null && sharedObjects.getUserInfo().getState_by_module_id() != null &&
                sharedObjects.getUserInfo().getState_by_module_id().size() > 0) {
            // The placeholder uses id "0" for state and country, and the listener never reads its
            // ids because it handles index 0 separately.
            arrState = new ArrayList<>();
            LoginBean loginBean = new LoginBean(); // dummy class for object creation
            LoginBean.State_by_module_id cData = loginBean.new State_by_module_id();
            cData.setState_id("0");
            cData.setCountry_id("0");
            cData.setState_name(getString(R.string.please_select_state));
            arrState.add(cData);
            for (int i = 0; i < sharedObjects.getUserInfo().getState_by_module_id().size(); i++) {
                arrState.add(sharedObjects.getUserInfo().getState_by_module_id().get(i));
            }
            hideShowState(true);
        } else {
            hideShowState(false);
        }
        // Runs in both branches, so spnState always has an adapter after this call; onResume and
        // Retry test for a null adapter to know whether states were ever loaded.
        setStateAdapter();
    }

    private void setStateAdapter() {
        // ArrayAdapter shows each item's toString() in the spinner row, so the bean's toString
        // decides the visible text.
        adapterStates = new ArrayAdapter(EmploymentContractActivity.this, R.layout.itemview_spinner, arrState);
        spnState.setAdapter(adapterStates);
        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder clears every selection, the state included.
                if (position == 0) {
                    facilityId = "";
                    facilityName = "";
                    stateId = "";
                    stateName = "";
                    employee = "";
                    positionId = "";
                    positionName = "";
                    employTypeId = "";
                    employTypeName = "";
                    classificationId = "";
                    classificationName = "";
                    contractId = "";
                } else {
                    if (SharedObjects.isNetworkConnected(EmploymentContractActivity.this)) {
                        stateId = arrState.get(position).getState_id();
                        stateName = arrState.get(position).getState_name();
                        // The request is only queued here. Its callback runs after this listener
                        // returns, so the hide calls below run first and the facility row becomes
                        // visible again only when the response arrives.
                        getFacility(stateId);
                        employee = "";
                        facilityId = "";
                        facilityName = "";
                        employee = "";
                        positionId = "";
                        positionName = "";
                        employTypeId = "";
                        employTypeName = "";
                        classificationId = "";
                        classificationName = "";
                        contractId = "";
                    } else {
                        // Offline, the pick goes back to the placeholder.
                        SharedObjects.showAlertDialog(EmploymentContractActivity.this, getString(R.string.err_internet));
                        // Moving back to index 0 fires this listener again, which reaches the
                        // placeholder branch and clears the state fields.
                        spnState.setSelection(0);
                    }
                }
                // Every row below state is hidden whatever was picked, so stale lists from an
                // earlier state are never shown.
                hideShowFacility(false);
                hideShowEmployeeName(false);
                hideShowPosition(false);
                hideShowEmploymentType(false);
                hideShowClassification(false);
                hideShowHourlyRate(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads the facilities for one state and always ends by rebuilding the facility adapter,
     * except on a non-2xx HTTP response or a JSON error, where only the progress dialog is
     * dismissed and the row stays hidden.
     */
    private void getFacility(String stateId) {
        showProgressDialog();
        // The user id comes from the stored user info, and the state id is the one just picked.
        RestClient.post().getFacility(sharedObjects.getUserInfo().getUser_id(), stateId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        // The body is parsed twice: as a JSONObject to read the success flag and
                        // message, then by Gson into the bean that holds the result list.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).
                                equals(AppConstants.ResponseStatus.success_true)) {
                            FacilityBean facilityBean = new Gson().fromJson(response.body().toString(),
                                    FacilityBean.class);
                            arrFacility = new ArrayList<>();
                            // With results, a "please select" row with id "0" goes first and the
                            // server rows follow, so server row k sits at index k + 1.
                            if (facilityBean.getResult() != null && facilityBean.getResult().size() > 0) {
                                FacilityBean facility = new FacilityBean(); // dummy class for object creation
                                FacilityBean.Result cData = facility.new Result();
                                cData.setFacility_id("0");
                                cData.setFacility_name(getString(R.string.please_select_facility));
                                arrFacility.add(cData);
                                for (int i = 0; i < facilityBean.getResult().size(); i++) {
                                    arrFacility.add(facilityBean.getResult().get(i));
                                }
                            } else {
                                // Leaves one "no facility" row at index 0. The listener treats
                                // index 0 as the placeholder, so nothing in the list can be
                                // selected.
                                setEmptyFacility(false);
                            }
                            hideShowFacility(true);
                        } else {
                            setEmptyFacility(false);
                            hideShowFacility(true);
                            Toast.makeText(EmploymentContractActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }

                        // Shared by both branches above; it is not reached for a non-2xx response.
                        setFacilityAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network failure the row still shows, holding the "no facility" row, and a
                // generic error toast appears.
                dismissProgressDialog();
                hideShowFacility(true);
                setEmptyFacility(false);
                setFacilityAdapter();
                Toast.makeText(EmploymentContractActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebinds the facility spinner to the current arrFacility and installs a listener that resets
     * everything below facility.
     */
    private void setFacilityAdapter() {
        adapterFacility = new ArrayAdapter(EmploymentContractActivity.this, R.layout.itemview_spinner, arrFacility);
        spnFacility.setAdapter(adapterFacility);
        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    facilityId = "";
                    facilityName = "";
                    employee = "";
                    positionId = "";
                    positionName = "";
                    employTypeId = "";
                    employTypeName = "";
                    classificationId = "";
                    classificationName = "";
                    contractId = "";
                } else {
                    // A real pick stores the facility and starts the employee request; the ids
                    // below were just cleared so none from an earlier facility remain.
                    facilityId = arrFacility.get(position).getFacility_id();
                    facilityName = arrFacility.get(position).getFacility_name();
                    employee = "";
                    positionId = "";
                    positionName = "";
                    employTypeId = "";
                    employTypeName = "";
                    classificationId = "";
                    classificationName = "";
                    contractId = "";
                    // The employee request carries no state or facility id, so the same employee
                    // list loads whichever facility was picked.
                    getEmployees();
                }
                hideShowEmployeeName(false);
                hideShowPosition(false);
                hideShowEmploymentType(false);
                hideShowClassification(false);
                hideShowHourlyRate(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Replaces arrFacility with a one-row list whose id is "0". With true the row reads as a
     * prompt; with false it says no facility exists for the state.
     */
    private void setEmptyFacility(boolean isPleaseSelect) {
        arrFacility = new ArrayList<>();
        FacilityBean facilityBean = new FacilityBean(); // dummy class for object creation
        FacilityBean.Result cData = facilityBean.new Result();
        cData.setFacility_id("0");
        if (isPleaseSelect)
            cData.setFacility_name(getString(R.string.please_select_facility));
        else
            cData.setFacility_name(getString(R.string.no_facility_for_state));
        arrFacility.add(cData);
    }

    /**
     * Loads all employees and ends by showing the employee row with a rebuilt adapter in every
     * handled case except a non-2xx response or a JSON error.
     */
    private void getEmployees() {
        showProgressDialog();
        RestClient.post().getEmployees().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).
                                equals(AppConstants.ResponseStatus.success_true)) {
                            EmployeesBean employeesBean = new Gson().fromJson(response.body().toString(),
                                    EmployeesBean.class);
                            arrEmployee = new ArrayList<>();
                            if (employeesBean.getResult() != null && employeesBean.getResult().size() > 0) {
                                // Creates the list with the "please select" row at index 0 before
                                // the server rows are appended, which setEmployeeAdapter relies on
                                // when it sorts.
                                setEmptyEmployee(true);
                                for (int i = 0; i < employeesBean.getResult().size(); i++) {
                                    arrEmployee.add(employeesBean.getResult().get(i));
                                }
                            } else {
                                setEmptyEmployee(false);
                            }
                        } else {
                            setEmptyEmployee(false);
                            Toast.makeText(EmploymentContractActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        // Both the success and the server-failure branches reach this, so the row
                        // shows either the employees or the "no employee found" row.
                        hideShowEmployeeName(true);
                        setEmployeeAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                hideShowEmployeeName(true);
                setEmptyEmployee(false);
                setEmployeeAdapter();
                Toast.makeText(EmploymentContractActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Precondition: arrEmployee holds at least one row, since subList(1, size) throws when size is
     * 0. Every path that calls this first runs setEmptyEmployee, which adds the index 0 row.
     */
    private void setEmployeeAdapter() {
        // The employees after the placeholder row are ordered by String.compareTo on first names.
        // That comparison is case-sensitive, so uppercase initials sort before lowercase ones.
        Collections.sort(arrEmployee.subList(1, arrEmployee.size()), new Comparator<EmployeesBean.Result>() {
            @Override
            public int compare(EmployeesBean.Result o1, EmployeesBean.Result o2) {
                return o1.getFirst_name().compareTo(o2.getFirst_name());
            }
        });

        // The adapter is built after the sort, so spinner positions match the sorted list.
        adapterEmployee = new ArrayAdapter(EmploymentContractActivity.this, R.layout.itemview_spinner, arrEmployee);
        spnEmployeeName.setAdapter(adapterEmployee);
        spnEmployeeName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the placeholder row. A real pick clears position, type and classification and loads positions.
                if (position == 0) {
                    employee = "";
                    positionId = "";
                    positionName = "";
                    employTypeId = "";
                    employTypeName = "";
                    classificationId = "";
                    classificationName = "";
                    contractId = "";
                } else {
                    // The employee is stored as one display string: first name X and last name Y
                    // give "X Y". No employee id is kept.
                    employee = arrEmployee.get(position).getFirst_name() + " " + arrEmployee.get(position).getLast_name();
                    positionId = "";
                    positionName = "";
                    employTypeId = "";
                    employTypeName = "";
                    classificationId = "";
                    classificationName = "";
                    contractId = "";
                    // Positions are loaded only after a real employee pick.
                    getPosition();
                }
                hideShowPosition(false);
                hideShowEmploymentType(false);
                hideShowClassification(false);
                hideShowHourlyRate(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Replaces arrEmployee with one row whose id is "0" and last name empty, so only the
     * first-name text shows the prompt or the "none found" message.
     */
    private void setEmptyEmployee(boolean isPleaseSelect) {
        arrEmployee = new ArrayList<>();
        EmployeesBean employeesBean = new EmployeesBean(); // dummy class for object creation
        EmployeesBean.Result cData = employeesBean.new Result();
        cData.setId("0");
        if (isPleaseSelect)
            cData.setFirst_name(getString(R.string.please_select_employee1));
        else
            cData.setFirst_name(getString(R.string.no_employee_found));
        cData.setLast_name("");
        arrEmployee.add(cData);
    }

    /**
     * Loads the position list with no parameters and, as for employees, rebuilds the position
     * spinner with a placeholder or "none found" row first.
     */
    private void getPosition() {
        showProgressDialog();
        RestClient.post().getPosition().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).
                                equals(AppConstants.ResponseStatus.success_true)) {
                            PositionBean positionBean = new Gson().fromJson(response.body().toString(),
                                    PositionBean.class);
                            arrPosition = new ArrayList<>();
                            if (positionBean.getResult() != null && positionBean.getResult().size() > 0) {
                                setEmptyPosition(true);
                                for (int i = 0; i < positionBean.getResult().size(); i++) {
                                    arrPosition.add(positionBean.getResult().get(i));
                                }
                            } else {
                                setEmptyPosition(false);
                            }
                        } else {
                            setEmptyPosition(false);
                            Toast.makeText(EmploymentContractActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        // Reached by both branches above, so the position row is shown even when
                        // only the "none found" row exists.
                        hideShowPosition(true);
                        setPositionAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                hideShowPosition(true);
                setEmptyPosition(false);
                setPositionAdapter();
                Toast.makeText(EmploymentContractActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebinds the position spinner and installs a listener that resets employment type,
     * classification and contract on any change.
     */
    private void setPositionAdapter() {
        adapterPosition = new ArrayAdapter(EmploymentContractActivity.this, R.layout.itemview_spinner, arrPosition);
        spnPosition.setAdapter(adapterPosition);
        spnPosition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    positionId = "";
                    positionName = "";
                    employTypeId = "";
                    employTypeName = "";
                    classificationId = "";
                    classificationName = "";
                    contractId = "";
                } else {
                    // Index 0 was handled above, so this index always points at a server row
                    // because the list was built placeholder first.
                    positionId = arrPosition.get(position).getId();
                    positionName = arrPosition.get(position).getName();
                    employTypeId = "";
                    employTypeName = "";
                    classificationId = "";
                    classificationName = "";
                    contractId = "";
                    // Employment types are fetched for every real position, whatever its id.
                    getEmploymentType();

                    // For position id "1" the classification spinner is locked, because the
                    // employment type listener fixes its classification instead of asking the
                    // user.
                    if (positionId.equalsIgnoreCase("1")) {
                        spnClassification.setEnabled(false);
                        spnClassification.setClickable(false);
                    } else {
                        spnClassification.setEnabled(true);
                        spnClassification.setClickable(true);
                    }
                }
                hideShowEmploymentType(false);
                hideShowClassification(false);
                hideShowHourlyRate(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Replaces arrPosition with one row whose id is "0", either a prompt or the "no position
     * found" message.
     */
    private void setEmptyPosition(boolean isPleaseSelect) {
        arrPosition = new ArrayList<>();
        PositionBean positionBean = new PositionBean(); // dummy class for object creation
        PositionBean.Result cData = positionBean.new Result();
        cData.setId("0");
        if (isPleaseSelect)
            cData.setName(getString(R.string.please_select_position));
        else
            cData.setName(getString(R.string.no_position_found));
        arrPosition.add(cData);
    }

    /**
     * Loads the employment types and rebuilds their spinner with a placeholder or "none found" row
     * at index 0.
     */
    private void getEmploymentType() {
        showProgressDialog();
        RestClient.post().getEmploymentType().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).
                                equals(AppConstants.ResponseStatus.success_true)) {
                            EmploymentTypeBean employmentTypeBean = new Gson().fromJson(response.body().toString(),
                                    EmploymentTypeBean.class);
                            arrEmploymentType = new ArrayList<>();
                            if (employmentTypeBean.getResult() != null && employmentTypeBean.getResult().size() > 0) {
                                setEmptyEmploymentType(true);
                                for (int i = 0; i < employmentTypeBean.getResult().size(); i++) {
                                    arrEmploymentType.add(employmentTypeBean.getResult().get(i));
                                }
                            } else {
                                setEmptyEmploymentType(false);
                            }
                        } else {
                            setEmptyEmploymentType(false);
                            Toast.makeText(EmploymentContractActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        // Shown in both branches so the user sees either the types or the "none
                        // found" row.
                        hideShowEmploymentType(true);
                        setEmploymentTypeAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                hideShowEmploymentType(true);
                setEmptyEmploymentType(false);
                setEmploymentTypeAdapter();
                Toast.makeText(EmploymentContractActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebinds the employment type spinner. Its listener either fixes the classification and asks
     * for the rate directly, or fetches the classification list.
     */
    private void setEmploymentTypeAdapter() {
        adapterEmploymentType = new ArrayAdapter(EmploymentContractActivity.this, R.layout.itemview_spinner, arrEmploymentType);
        spnEmploymentType.setAdapter(adapterEmploymentType);
        spnEmploymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder hides the classification and rate rows, unlike the real-pick
                // branch, which leaves them to the later callbacks.
                if (position == 0) {
                    employTypeId = "";
                    employTypeName = "";
                    classificationId = "";
                    classificationName = "";
                    contractId = "";
                    hideShowClassification(false);
                    hideShowHourlyRate(false);
                } else {
                    // Index 0 was handled above, so this is a server row.
                    employTypeId = arrEmploymentType.get(position).getId();
                    employTypeName = arrEmploymentType.get(position).getName();
                    classificationId = "";
                    classificationName = "";
                    contractId = "";

                    if (positionId.equalsIgnoreCase("1")) {
                        // this position always uses the first classification level
                        classificationId = "1";
                        classificationName = "Level 1";

                        // positionId and classificationId were just set, so this test only guards
                        // against an empty employment type id.
                        if (!TextUtils.isEmpty(positionId) && !TextUtils.isEmpty(employTypeId) && !TextUtils.isEmpty(classificationId))
                            getHourlyRate();
                        // Runs before the rate callback, which shows the rate row again when the
                        // response arrives.
                        hideShowHourlyRate(false);
                        // The classification row stays gone for this position, since its value is
                        // fixed and the spinner is never filled.
                        rlClassification.setVisibility(View.GONE);
                    } else {
                        // Other positions get the classification list; the rate is requested only
                        // after a classification is picked in setClassificationAdapter.
                        getClassification();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Replaces arrEmploymentType with one row whose id is "0", a prompt or the "no employment type
     * found" message.
     */
    private void setEmptyEmploymentType(boolean isPleaseSelect) {
        arrEmploymentType = new ArrayList<>();
        EmploymentTypeBean employmentTypeBean = new EmploymentTypeBean(); // dummy class for object creation
        EmploymentTypeBean.Result cData = employmentTypeBean.new Result();
        cData.setId("0");
        if (isPleaseSelect)
            cData.setName(getString(R.string.please_select_employment_type));
        else
            cData.setName(getString(R.string.no_employment_type_found));
        arrEmploymentType.add(cData);
    }

    /**
     * Loads the classification list with no parameters and rebuilds its spinner, which makes the
     * row visible in every handled outcome.
     */
    private void getClassification() {
        showProgressDialog();
        RestClient.post().getClassification().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).
                                equals(AppConstants.ResponseStatus.success_true)) {
                            ClassificationBean classificationBean = new Gson().fromJson(response.body().toString(),
                                    ClassificationBean.class);
                            arrClassification = new ArrayList<>();
                            // Unlike the other lists, no placeholder row is added here, so index 0
                            // is a real classification.
                            if (classificationBean.getResult() != null && classificationBean.getResult().size() > 0) {
                                for (int i = 0; i < classificationBean.getResult().size(); i++) {
                                    arrClassification.add(classificationBean.getResult().get(i));
                                }
                            } else {
                                setEmptyClassification(false);
                            }
                        } else {
                            arrClassification = new ArrayList<>();
                            setEmptyClassification(false);
                            Toast.makeText(EmploymentContractActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        hideShowClassification(true);
                        setClassificationAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                hideShowClassification(true);
                setEmptyClassification(false);
                setClassificationAdapter();
                Toast.makeText(EmploymentContractActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebinds the classification spinner. Since index 0 is a real row, the first classification
     * counts as picked as soon as the spinner reports its initial selection, which starts a rate
     * lookup without a tap.
     */
    private void setClassificationAdapter() {
        // Undoes the GONE set by the employment type listener when a position "1" pick came
        // before.
        rlClassification.setVisibility(View.VISIBLE);
        adapterClassification = new ArrayAdapter(EmploymentContractActivity.this, R.layout.itemview_spinner, arrClassification);
        spnClassification.setAdapter(adapterClassification);
        spnClassification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // No index 0 check here; every position maps to a listed classification or to the
                // id "0" "none found" row.
                classificationId = arrClassification.get(position).getId();
                classificationName = arrClassification.get(position).getName();
                contractId = "";

                // The rate request needs all three ids. An empty or missing id, or the "0" of the
                // "no classification" row, skips the call and leaves the rate row hidden.
                if (!TextUtils.isEmpty(positionId) && !TextUtils.isEmpty(employTypeId) && !TextUtils.isEmpty(classificationId) && !classificationId.equals("0"))
                    getHourlyRate();
                // Runs before the rate callback; the callback shows the row again once the
                // response arrives.
                hideShowHourlyRate(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // For position "2" with employment type "3" the spinner is locked, so the first listed
        // classification stays selected and its rate is the one looked up.
        if (positionId.equalsIgnoreCase("2") && employTypeId.equalsIgnoreCase("3")) {
            spnClassification.setEnabled(false);
            spnClassification.setClickable(false);
        } else {
            spnClassification.setEnabled(true);
            spnClassification.setClickable(true);
        }
    }

    /**
     * Replaces arrClassification with one row whose id is "0". Every call in this file passes
     * false, so the row always shows the "no classification found" text.
     */
    private void setEmptyClassification(boolean isPleaseSelect) {
        arrClassification = new ArrayList<>();
        ClassificationBean classificationBean = new ClassificationBean(); // dummy class for object creation
        ClassificationBean.Result cData = classificationBean.new Result();
        cData.setId("0");
        if (isPleaseSelect)
            cData.setName(getString(R.string.please_select_employment_type));
        else
            cData.setName(getString(R.string.no_classification_found));
        arrClassification.add(cData);
    }

    /**
     * Looks up the rate and contract for the current position, employment type and classification,
     * and controls whether Load is offered. Each handled outcome ends with the rate row visible.
     */
    private void getHourlyRate() {
        showProgressDialog();
        // The three ids are read from the fields when the request is built, not when the response
        // comes back.
        RestClient.post().getHourlyRate(positionId, employTypeId, classificationId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).
                                equals(AppConstants.ResponseStatus.success_true)) {
                            HourlyRateBean hourlyRateBean = new Gson().fromJson(response.body().toString(),
                                    HourlyRateBean.class);
                            if (hourlyRateBean.getResult() != null && hourlyRateBean.getResult().size() > 0) {
                                // Only the first result is used; any further rows in the response
                                // are ignored.
                                txtHourlyRate.setText(hourlyRateBean.getResult().get(0).getHourly_per_rate());
                                contractId = hourlyRateBean.getResult().get(0).getContract_id();
                                hourlyRate = hourlyRateBean.getResult().get(0).getHourly_per_rate();
                                // Load is offered only when a contract was found, and the Load
                                // handler still checks contractId in case a later pick cleared it.
                                btnLoad.setVisibility(View.VISIBLE);
                            } else {
                                // An empty result shows "0" as the rate and clears both values so
                                // Load is refused.
                                contractId = "";
                                hourlyRate = "";
                                txtHourlyRate.setText("0");
                                btnLoad.setVisibility(View.GONE);
                            }
                        } else {
                            btnLoad.setVisibility(View.GONE);
                            contractId = "";
                            hourlyRate = "";
                            txtHourlyRate.setText("0");
                            Toast.makeText(EmploymentContractActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        hideShowHourlyRate(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure leaves the same state as an empty result: rate "0", no
                // contract and Load hidden.
                dismissProgressDialog();
                contractId = "";
                hourlyRate = "";
                txtHourlyRate.setText("0");
                btnLoad.setVisibility(View.GONE);
                hideShowHourlyRate(true);
                Toast.makeText(EmploymentContractActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This switches between the offline panel and the form, loading the states if they never
        // were.
        if (SharedObjects.isNetworkConnected(EmploymentContractActivity.this)) {
            // States load here only when the offline panel was up and no adapter was ever set,
            // which is the case after onCreate started offline.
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
        // finish() runs after the default back handling, so the up arrow, which routes here, also
        // ends the activity.
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.btnLoad, R.id.btnRetry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLoad:
                if (SharedObjects.isNetworkConnected(this)) {
                    // Checks the fields in chain order and toasts for the first empty one; with
                    // state and facility chosen but no employee, for example, the employee prompt
                    // appears. The last check catches a Load tap after a change above cleared
                    // contractId while the button was still visible.
                    if (TextUtils.isEmpty(stateId))
                        Toast.makeText(EmploymentContractActivity.this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                    else if (TextUtils.isEmpty(facilityId))
                        Toast.makeText(EmploymentContractActivity.this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                    else if (TextUtils.isEmpty(employee))
                        Toast.makeText(EmploymentContractActivity.this, getString(R.string.please_select_employee), Toast.LENGTH_SHORT).show();
                    else if (TextUtils.isEmpty(positionId))
                        Toast.makeText(EmploymentContractActivity.this, getString(R.string.please_select_position), Toast.LENGTH_SHORT).show();
                    else if (TextUtils.isEmpty(employTypeId))
                        Toast.makeText(EmploymentContractActivity.this, getString(R.string.please_select_employment_type), Toast.LENGTH_SHORT).show();
                    else if (TextUtils.isEmpty(classificationId))
                        Toast.makeText(EmploymentContractActivity.this, getString(R.string.please_select_classification), Toast.LENGTH_SHORT).show();
                    else if (TextUtils.isEmpty(contractId))
                        Toast.makeText(EmploymentContractActivity.this, getString(R.string.no_contract_found), Toast.LENGTH_SHORT).show();
                    else {
                        // All thirteen values go to the form activity as String extras under the
                        // AppConstants keys, names alongside their ids.
                        startActivity(new Intent(EmploymentContractActivity.this, EmploymentContractFormActivity.class)
                                .putExtra(AppConstants.INTENT_STATE_ID, stateId)
                                .putExtra(AppConstants.INTENT_STATE_NAME, stateName)
                                .putExtra(AppConstants.INTENT_FACILITY_ID, facilityId)
                                .putExtra(AppConstants.INTENT_FACILITY_NAME, facilityName)
                                .putExtra(AppConstants.INTENT_EMPLOYEE, employee)
                                .putExtra(AppConstants.INTENT_POSITION_ID, positionId)
                                .putExtra(AppConstants.INTENT_POSITION_NAME, positionName)
                                .putExtra(AppConstants.INTENT_EMP_TYPE_ID, employTypeId)
                                .putExtra(AppConstants.INTENT_EMP_TYPE_NAME, employTypeName)
                                .putExtra(AppConstants.INTENT_CLASS_ID, classificationId)
                                .putExtra(AppConstants.INTENT_CLASS_NAME, classificationName)
                                .putExtra(AppConstants.INTENT_CONTRACT_ID, contractId)
                                .putExtra(AppConstants.INTENT_HOURLY_RATE, hourlyRate)

                        );
                    }
                } else {
                    // Offline, nothing is validated and only the internet alert shows.
                    SharedObjects.showAlertDialog(EmploymentContractActivity.this, getString(R.string.err_internet));
                }
                break;

            case R.id.btnRetry:
                // Like onResume, this switches panels and loads the states if they never were.
                if (SharedObjects.isNetworkConnected(EmploymentContractActivity.this)) {
                    // Same test as in onResume, so a Retry after coming back online loads the
                    // states once.
                    if (rlInternet.getVisibility() == View.VISIBLE && spnState.getAdapter() == null) showState();
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Each hideShow method switches one row between VISIBLE and GONE; GONE also drops the row from
     * layout, so hidden rows leave no gap.
     */
    public void hideShowState(boolean isDisplay) {
        rlState.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    public void hideShowFacility(boolean isDisplay) {
        rlFacility.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    public void hideShowEmployeeName(boolean isDisplay) {
        rlEmployeeName.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    public void hideShowPosition(boolean isDisplay) {
        rlPosition.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    public void hideShowEmploymentType(boolean isDisplay) {
        rlEmploymentType.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    public void hideShowClassification(boolean isDisplay) {
        rlClassification.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    public void hideShowHourlyRate(boolean isDisplay) {
        rlHourlyRate.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a new spinner-style dialog for each request and stores it in the field that
     * dismissProgressDialog reads. Any exception while building or showing it is caught and
     * printed.
     */
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            // Cancelable, so the user can dismiss the wait dialog with back; the request itself
            // keeps running and its callback still fires.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // Showing a window for an activity that is finishing would fail, so the dialog is
            // built but not shown then.
            if (!EmploymentContractActivity.this.isFinishing())
                progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Safe to call when no dialog was created or it is already closed, as every callback does
     * first.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_employ_contract, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the pay guide and returns true to mark the item as handled.
            case R.id.action_view_pay_guide:
                dialogPayGuide(payGuideLink);
                return true;
            default:
                // Other items, such as the home button, go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the given PDF file inside a WebView in a centered dialog with a close button.
     */
    private void dialogPayGuide(String pdfLnk) {
        final Dialog dialog = new Dialog(this);
        // Must run before setContentView, since window features cannot be requested once content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog layout's own background and shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_show_report);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Clears the blur flag and dims the screen behind the dialog to 40 percent instead.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        layoutParams.dimAmount = 0.4f;
        window.setAttributes(layoutParams);

        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Set after setContentView so the dialog spans the screen width while its height follows
        // the content.
        dialog.getWindow().setLayout(width, height);

        WebView wvPDF = dialog.findViewById(R.id.wvPDF);
        final ProgressBar progressbar = dialog.findViewById(R.id.progressbar);
        // JavaScript is needed for the javascript: URLs that run in onPageFinished.
        wvPDF.getSettings().setJavaScriptEnabled(true);

        wvPDF.setWebViewClient(new WebViewClient() {
            // Runs when the viewer page finishes loading; the injected scripts change only that
            // page, and the progress bar is hidden.
            public void onPageFinished(WebView view, String url) {
                // hide the viewer's toolbar elements
                wvPDF.loadUrl("javascript:(function() { " + "document.getElementsByClassName('ndfHFb-c4YZDc-Wrql6b')[0].style.display='none'; })()");
                // Each script runs as a separate javascript: URL, so a script that fails to find
                // its element does not stop the ones after it.
                wvPDF.loadUrl("javascript:(function() { " + "document.getElementById('ndfHFb-c4YZDc-Wrql6b').style.display='none';})()");
                wvPDF.loadUrl("javascript:(function() { " + "document.querySelector('[role=\"toolbar\"]').remove();})()");
                // The progress bar from the dialog layout stays visible until the first page
                // finishes.
                progressbar.setVisibility(View.GONE);
            }
        });

        // Logs the direct file address the viewer is asked to open.
        Log.e("pdfLink", "https://files.example/PAY_GUIDE/" + pdfLnk);
        // The PDF is not downloaded by the app; an online document viewer page is loaded in
        // embedded mode and given the file address as its url parameter.
        wvPDF.loadUrl("http://docs.google.com/gview?embedded=true&url=https://files.example/PAY_GUIDE/" + pdfLnk);

        Button btnClose = dialog.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses the dialog; because it is cancelable, back and an
                // outside tap do the same.
                dialog.dismiss();
            }
        });

        // Shown only after the layout, window settings and page load are set up, so the dialog
        // opens at its final size.
        dialog.show();
    }
}
