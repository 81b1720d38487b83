/*
 * Runs an equipment maintenance screen whose first spinner chooses between two flows: picking a
 * state and facility, then loading, adding, editing, deleting and submitting that facility's
 * equipment rows, or picking an equipment manual and viewing it and an optional quick guide as
 * PDFs in dialogs. Each flow chains asynchronous Retrofit calls made through RestClient.post(): a
 * spinner pick starts a request, and its callback fills a list whose index 0 is a placeholder with
 * id "0". Rebuilding the next spinner's adapter then arms the next listener. The activity fields
 * hold the shared state: the state, facility and manual lists, the equipment rows, and one btnAdd
 * button whose label decides whether it adds equipment or opens a manual. Each request shows a
 * progress dialog that its callbacks dismiss, and a pick higher up resets the rows and their
 * adapter so rows from an earlier facility are dropped.
 */
package com.pelsatra.majestic.toolboxeducation.equipment_form;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.EquipmentManualBean;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.bean.SubEquipmentManualBean;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitEquipmentBean;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An AppCompatActivity whose views are bound by ButterKnife in onCreate; the fields after the
 * bindings are the state that the spinner listeners and network callbacks read and replace.
 */
public class EquipmentFormActivity extends AppCompatActivity {

    /**
     * These bindings are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before setContentView and bind have run.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * rlState, rlFacility and rlEquipmentManual wrap the cascading spinners; the hideShow helpers
     * toggle these containers, not the spinners, so a hidden spinner keeps its adapter and
     * selection.
     */
    @BindView(R.id.rlState)
    RelativeLayout rlState;
    @BindView(R.id.rlFacility)
    RelativeLayout rlFacility;
    @BindView(R.id.spnState)
    Spinner spnState;
    @BindView(R.id.spnFacility)
    Spinner spnFacility;
    /**
     * Top-level chooser filled from R.array.equipment_selection; only its position picks the flow
     * in the listener set in onCreate.
     */
    @BindView(R.id.spnEquipmentSelection)
    Spinner spnEquipmentSelection;
    /**
     * Shared by both flows: the facility or manual listener sets its label, and onClick compares
     * that label to choose between the add-equipment dialog and the manual viewer.
     */
    @BindView(R.id.btnAdd)
    Button btnAdd;
    /**
     * Shows arrAddedEquipment through AddedEquipmentAdapter1; only setEquipmentAdapter and
     * deleteEquipment make it visible, and only when there are rows to show.
     */
    @BindView(R.id.rvEquipments)
    RecyclerView rvEquipments;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.spnEquipmentManual)
    Spinner spnEquipmentManual;
    @BindView(R.id.rlEquipmentManual)
    RelativeLayout rlEquipmentManual;
    /**
     * rlInternet and rlMainView are alternatives: onResume and the retry button show exactly one
     * of them, based on the current connection.
     */
    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;
    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;


    /**
     * Holds the most recently created progress dialog; showProgressDialog replaces it on every
     * call, and dismissProgressDialog acts only on the instance stored here.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by showAlertDialog, whose OK button also leaves the screen.
     */
    private AlertDialog alertDialog;
    /**
     * Created in onCreate; its getUserInfo() supplies the user id, email, name and state list used
     * for requests, new rows and the submitted report.
     */
    SharedObjects sharedObjects;

    /**
     * Set from the chosen state once the network check passes and passed to getFacility; the
     * submit and new-row code read the state from spnState's position instead.
     */
    private String stateId = "";
    /**
     * Each spinner list, once filled, starts with a placeholder at index 0 whose id is "0". A
     * spinner position is therefore also the list index, and position 0 always means nothing is
     * chosen.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();
    /**
     * Rows shown in the recycler and sent on submit. Server rows keep their server id, rows added
     * here get id "0", and server rows deleted here stay in the list with isDeleted "1".
     */
    ArrayList<SubmitEquipmentBean.AddEquipment> arrAddedEquipment = new ArrayList<>();
    /**
     * adapterEquipment shows the fixed string array; adapterStates, adapterFacility and
     * adapterEquipmentManual are raw ArrayAdapters over bean lists, so each row shows its bean's
     * toString().
     */
    ArrayAdapter<String> adapterEquipment, adapterFacility, adapterStates;
    /**
     * Set to null wherever arrAddedEquipment is replaced, so the next setEquipmentAdapter call
     * builds a new adapter on the current list instead of notifying the one built for the old
     * list.
     */
    AddedEquipmentAdapter1 addedEquipmentAdapter;

    /**
     * Last date picked in showDatePickerDialog, as day, month and year joined by dashes.
     */
    private String selectedDate = "";
    /**
     * Field of the add/edit dialog now on screen, kept here so showDatePickerDialog can write into
     * it; each dialogAddEquipment call rebinds it.
     */
    MaterialEditText edtTestTagDate;

    /**
     * Manual list for spnEquipmentManual; index 0 is a placeholder whose text says either to
     * select a manual or that none exist.
     */
    ArrayList<EquipmentManualBean.Result> arrEquipmentManual = new ArrayList<>();
    /**
     * Quick-guide entries for the chosen manual. Only element 0 is opened, and whether the list is
     * empty when the manual dialog is built decides if the quick-guide button shows.
     */
    ArrayList<SubEquipmentManualBean.Result> arrSubEquipmentManual = new ArrayList<>();
    ArrayAdapter<String> adapterEquipmentManual;
    /**
     * Id of the chosen manual, or empty while the placeholder is chosen; getSubEquipmentManual
     * sends it.
     */
    private String equipmentManualId = "";


    /**
     * The base context is the one returned by LocaleManager.setLocale, wrapped by
     * ViewPumpContextWrapper, so the locale handling and ViewPump's inflation hooks both apply to
     * this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(newBase)));
    }

    /**
     * Binds the views, sets up the toolbar and fills the top chooser; the rest of the form is
     * driven from that chooser's listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_form);
        // Must follow setContentView, because ButterKnife looks up the @BindView ids in the
        // inflated layout.
        ButterKnife.bind(this);
        // Keeps the keyboard closed when the screen opens; requestFocus switches this to always
        // visible when a validation error focuses a field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after the setSupportActionBar call above.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The toolbar's up arrow acts like the back key, which this activity turns into finish().
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sharedObjects = new SharedObjects(EquipmentFormActivity.this);

        // Once the adapter is set, the spinner reports its initial position 0 to the listener
        // below. That listener hides the manual, state and facility sections, the add button and
        // the submit button.
        String[] equipment = getResources().getStringArray(R.array.equipment_selection);
        adapterEquipment = new ArrayAdapter<String>(this, R.layout.itemview_spinner, equipment);
        spnEquipmentSelection.setAdapter(adapterEquipment);
        spnEquipmentSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any change of flow drops the loaded rows and the adapter built on them, so rows
                // loaded earlier are not carried into the newly chosen flow.
                arrAddedEquipment = new ArrayList<>();
                addedEquipmentAdapter = null;
                rvEquipments.setVisibility(View.GONE);
                // Position 0 is the prompt and hides every dependent section. Positions 1 to 3
                // first check the connection; when offline, only an alert is shown and the
                // sections stay as they were.
                if (position == 0) {
                    hideShowEquipmentManual(false);
                    hideShowState(false);
                    hideShowFacility(false);
                    btnAdd.setVisibility(View.GONE);
                    hideShowSubmitButton(false);
                } else if (position == 1) {
                    if (SharedObjects.isNetworkConnected(EquipmentFormActivity.this)) {
                        hideShowEquipmentManual(false);
                        hideShowState(false);
                        hideShowFacility(false);
                        btnAdd.setVisibility(View.GONE);
                        hideShowSubmitButton(false);
                        // The state list comes from the saved login data, not the network;
                        // showState reveals the state spinner only if that list is non-empty.
                        showState();
                    } else {
                        SharedObjects.showAlertDialog(EquipmentFormActivity.this, getString(R.string.err_internet));
                    }
                } else if (position == 2) {
                    if (SharedObjects.isNetworkConnected(EquipmentFormActivity.this)) {
                        hideShowEquipmentManual(false);
                        hideShowState(false);
                        hideShowFacility(false);
                        btnAdd.setVisibility(View.GONE);
                        hideShowSubmitButton(false);
                        // The manual section is shown from the callback of this request, not here.
                        getEquipmentManual();
                    } else {
                        SharedObjects.showAlertDialog(EquipmentFormActivity.this, getString(R.string.err_internet));
                    }
                } else if (position == 3) {
                    // Position 3 only hides the dependent sections; nothing further is loaded for
                    // it here.
                    if (SharedObjects.isNetworkConnected(EquipmentFormActivity.this)) {
                        hideShowEquipmentManual(false);
                        hideShowState(false);
                        hideShowFacility(false);
                        btnAdd.setVisibility(View.GONE);
                        hideShowSubmitButton(false);
                    } else {
                        SharedObjects.showAlertDialog(EquipmentFormActivity.this, getString(R.string.err_internet));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Loads the manual list for the manual flow. Both callbacks end by showing the manual section
     * and rebuilding its spinner, except when the HTTP status is unsuccessful or the body fails to
     * parse.
     */
    private void getEquipmentManual() {
        showProgressDialog();
        RestClient.post().getEquipmentManual().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    // Dismissed first, so the progress dialog closes even when parsing below
                    // throws; a JSONException is only printed, and the manual section stays
                    // hidden.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        // The body is parsed twice: as a JSONObject to read the success flag and
                        // message, then by Gson into EquipmentManualBean for the list.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        arrEquipmentManual = new ArrayList<>();
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            EquipmentManualBean equipmentManualBean = new Gson().fromJson(response.body().toString(), EquipmentManualBean.class);
                            if (equipmentManualBean.getResult() != null && equipmentManualBean.getResult().size() > 0) {
                                // setEmptyEquipmentManual replaces arrEquipmentManual with a
                                // single placeholder before the loop appends to it. With three
                                // manuals returned the list holds four entries, and spinner
                                // position 2 is the second manual.
                                setEmptyEquipmentManual(false);
                                for (int i = 0; i < equipmentManualBean.getResult().size(); i++) {
                                    arrEquipmentManual.add(equipmentManualBean.getResult().get(i));
                                }
                            } else {
                                setEmptyEquipmentManual(true);
                            }
                        } else {
                            // A false success flag leaves only the no-manual placeholder and shows
                            // the server's message as a toast.
                            setEmptyEquipmentManual(true);
                            Toast.makeText(EquipmentFormActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        // The section is shown and its adapter rebuilt after every successful HTTP
                        // reply, even when only the placeholder is left.
                        hideShowEquipmentManual(true);
                        setEquipmentManualAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                // On a transport failure the section still appears, holding only the no-manual
                // placeholder, together with a generic error toast.
                hideShowEquipmentManual(true);
                setEmptyEquipmentManual(true);
                setEquipmentManualAdapter();
                Toast.makeText(EquipmentFormActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A new adapter and listener are attached on each reload; the spinner then reports position 0,
     * which runs the placeholder branch and hides btnAdd.
     */
    private void setEquipmentManualAdapter() {
        adapterEquipmentManual = new ArrayAdapter(this, R.layout.itemview_spinner, arrEquipmentManual);
        spnEquipmentManual.setAdapter(adapterEquipmentManual);
        spnEquipmentManual.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The quick-guide list is cleared on every pick, so a guide from the previous
                // manual is not offered while the new one loads.
                arrSubEquipmentManual = new ArrayList<>();
                if (position == 0) {
                    equipmentManualId = "";
                    // The label is load_equipment_manual in both branches; onClick treats any
                    // label other than add_equipment as a request to open the manual.
                    btnAdd.setText(getString(R.string.load_equipment_manual));
                    btnAdd.setVisibility(View.GONE);
                } else {
                    // Position maps straight to the list index because index 0 is the placeholder.
                    equipmentManualId = arrEquipmentManual.get(position).getId();
                    btnAdd.setText(getString(R.string.load_equipment_manual));
                    btnAdd.setVisibility(View.VISIBLE);
                    // Fetched at once so a quick guide can be offered. The manual dialog reads the
                    // list only when it is built, so opening it before this reply arrives leaves
                    // the quick-guide button hidden.
                    getSubEquipmentManual();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Replaces the list with one placeholder whose id is "0" and whose PDF link is empty; callers
     * append real entries after it. isEmpty true gives the no-manual text, false the please-select
     * text.
     */
    private void setEmptyEquipmentManual(boolean isEmpty) {
        arrEquipmentManual = new ArrayList<>();
        EquipmentManualBean.Result result = new EquipmentManualBean().new Result();
        result.setId("0");
        if (isEmpty)
            result.setManual_name(getString(R.string.no_equipment_manual));
        else
            result.setManual_name(getString(R.string.please_select_equipment_manual));
        result.setManual_pdf_link("");
        arrEquipmentManual.add(result);
    }

    /**
     * Loads the quick-guide entries for equipmentManualId into arrSubEquipmentManual. Nothing on
     * screen changes when it returns; the result is read later, when the manual dialog is built.
     */
    private void getSubEquipmentManual() {
        showProgressDialog();
        RestClient.post().getSubEquipmentManual(equipmentManualId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        arrSubEquipmentManual = new ArrayList<>();
                        // Entries are kept only when the success flag matches and the result is
                        // non-empty; otherwise the list stays empty from the reset above.
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            SubEquipmentManualBean subEquipmentManualBean = new Gson().fromJson(response.body().toString(), SubEquipmentManualBean.class);
                            if (subEquipmentManualBean.getResult() != null && subEquipmentManualBean.getResult().size() > 0) {
                                arrSubEquipmentManual.addAll(subEquipmentManualBean.getResult());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failure leaves the list empty, so the manual dialog hides its quick-guide
                // button.
                dismissProgressDialog();
                Toast.makeText(EquipmentFormActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the state list from the saved login data, with the please-select placeholder first,
     * and shows the state section only when the user has at least one state. A user with two
     * states gets three entries: the placeholder at 0, then the states in stored order.
     */
    private void showState() {
        if (sharedObjects.getUserInfo() != null && sharedObjects.getUserInfo().getState_by_module_id() != null && sharedObjects.getUserInfo().getState_by_module_id().size() > 0) {
            arrState = new ArrayList<>();
            LoginBean.State_by_module_id state_by_module_id = new LoginBean().new State_by_module_id();
            state_by_module_id.setState_id("0");
            state_by_module_id.setCountry_id("0");
            state_by_module_id.setState_name(getString(R.string.please_select_state));
            arrState.add(state_by_module_id);
            for (int i = 0; i < sharedObjects.getUserInfo().getState_by_module_id().size(); i++) {
                arrState.add(sharedObjects.getUserInfo().getState_by_module_id().get(i));
            }
            hideShowState(true);
        } else {
            // With no states the section is hidden and arrState is left as it was; the adapter
            // below is still rebuilt from it.
            hideShowState(false);
        }
        // Rebuilding the adapter arms the state listener, whose first report of position 0 hides
        // the facility section and the add button.
        setStateAdapter();
    }

    /**
     * Attaches the state list and a listener that resets the equipment rows on every pick and, for
     * a real state, fetches that state's facilities.
     */
    private void setStateAdapter() {
        adapterStates = new ArrayAdapter(this, R.layout.itemview_spinner, arrState);
        spnState.setAdapter(adapterStates);
        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                arrAddedEquipment = new ArrayList<>();
                addedEquipmentAdapter = null;
                rvEquipments.setVisibility(View.GONE);
                if (position == 0) {
                    // A placeholder pick clears stateId and hides the facility section and the add
                    // button.
                    stateId = "";
                    hideShowFacility(false);
                    btnAdd.setVisibility(View.GONE);
                } else {
                    if (SharedObjects.isNetworkConnected(EquipmentFormActivity.this)) {
                        // stateId is set only after the network check passes. When offline, the pick
                        // goes back to the placeholder.
                        stateId = arrState.get(position).getState_id();
                        getFacility(stateId);
                    } else {
                        SharedObjects.showAlertDialog(EquipmentFormActivity.this, getString(R.string.err_internet));
                        // Going back to position 0 runs this listener again through its
                        // placeholder branch, which hides the facility section.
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
     * Requests the facilities for the logged-in user and the given state, then rebuilds the
     * facility spinner. A success gives the please-select placeholder followed by the returned
     * facilities. A false flag or a transport failure gives only the no-facility placeholder, so
     * position 0 is the only choice and btnAdd stays hidden.
     */
    private void getFacility(String stateId) {
        showProgressDialog();
        RestClient.post().getFacility(sharedObjects.getUserInfo().getUser_id(), stateId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            FacilityBean facilityBean = new Gson().fromJson(response.body().toString(), FacilityBean.class);
                            arrFacility = new ArrayList<>();
                            FacilityBean.Result result = new FacilityBean().new Result();
                            result.setFacility_id("0");
                            result.setFacility_name(getString(R.string.please_select_facility));
                            arrFacility.add(result);
                            for (int i = 0; i < facilityBean.getResult().size(); i++) {
                                arrFacility.add(facilityBean.getResult().get(i));
                            }
                            hideShowFacility(true);
                        } else {
                            setEmptyFacility(false);
                            hideShowFacility(true);
                            Toast.makeText(EquipmentFormActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        // Rebuilding the adapter arms the facility listener; its first report is
                        // position 0, which keeps btnAdd hidden.
                        setFacilityAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                hideShowFacility(true);
                setEmptyFacility(false);
                setFacilityAdapter();
                Toast.makeText(EquipmentFormActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Attaches the facility list and a listener that switches btnAdd into add-equipment mode and,
     * for a real facility, loads that facility's saved equipment.
     */
    private void setFacilityAdapter() {
        adapterFacility = new ArrayAdapter(this, R.layout.itemview_spinner, arrFacility);
        spnFacility.setAdapter(adapterFacility);
        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting this label is what makes onClick treat btnAdd as the add-equipment
                // button in this flow.
                btnAdd.setText(getString(R.string.add_equipment));
                arrAddedEquipment = new ArrayList<>();
                addedEquipmentAdapter = null;
                rvEquipments.setVisibility(View.GONE);
                if (position == 0) {
                    btnAdd.setVisibility(View.GONE);
                } else {
                    // The button is shown before the connection check, so it appears even when the
                    // fetch is refused; onClick checks the connection again when it is pressed.
                    btnAdd.setVisibility(View.VISIBLE);
                    if (SharedObjects.isNetworkConnected(EquipmentFormActivity.this)) {
                        getEquipmentData();
                    } else {
                        SharedObjects.showAlertDialog(EquipmentFormActivity.this, getString(R.string.err_internet));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads the rows already stored for the chosen facility into arrAddedEquipment and shows them
     * in the recycler.
     */
    private void getEquipmentData() {
        showProgressDialog();
        // getSelectedItem yields a FacilityBean.Result because adapterFacility is built over
        // arrFacility; this runs only for positions above 0, so the id belongs to a real facility.
        FacilityBean.Result selectedFacility = (FacilityBean.Result) spnFacility.getSelectedItem();
        RestClient.post().getEquipmentData(selectedFacility.getFacility_id()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        // Logs the raw body at error level after every successful reply.
                        Log.e("getEquipmentData - ", response.body().toString());
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // Reset before reading. Because addedEquipmentAdapter is also null here,
                        // the next setEquipmentAdapter call builds a fresh adapter on this list.
                        arrAddedEquipment = new ArrayList<>();
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            addedEquipmentAdapter = null;
                            // An empty result array ends the work here, leaving the recycler
                            // hidden as the facility listener left it.
                            if (jsonObject.getJSONArray(AppConstants.ResponseStatus.result).length() > 0) {
                                ArrayList<SubmitEquipmentBean.AddEquipment> arrList = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray(AppConstants.ResponseStatus.result);
                                // Rows are collected in arrList and added only after the loop. A
                                // missing key makes getString throw JSONException, which stops the
                                // whole load and leaves arrAddedEquipment empty.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject equipmentObject = jsonArray.getJSONObject(i);
                                    SubmitEquipmentBean.AddEquipment addEquipment = new SubmitEquipmentBean().new AddEquipment();
                                    // Server rows keep their server id; deleteEquipment relies on
                                    // an id other than "0" to flag a row instead of removing it.
                                    addEquipment.setId(equipmentObject.getString("id"));
                                    addEquipment.setStateId(equipmentObject.getString("state_id"));
                                    addEquipment.setStateName(equipmentObject.getString("state_name"));
                                    addEquipment.setFacilityId(equipmentObject.getString("facility_id"));
                                    addEquipment.setFacilityName(equipmentObject.getString("facility_name"));
                                    addEquipment.setUserId(equipmentObject.getString("user_id"));
                                    addEquipment.setTrainerName(equipmentObject.getString("user_name"));
                                    addEquipment.setEquipment(equipmentObject.getString("equipment"));
                                    addEquipment.setSerialNo(equipmentObject.getString("serial_no"));
                                    // Passed through SharedObjects.convertDateFormat with the
                                    // slash and dash date formats before storing; the date picker
                                    // itself writes dash-joined day-month-year text.
                                    addEquipment.setTestTagDate(SharedObjects.convertDateFormat(equipmentObject.getString("test_tag_date"), AppConstants.DateFormats.DATE_FORMAT_SLASH, AppConstants.DateFormats.DATE_FORMAT_DASH));
                                    addEquipment.setTestTagNo(equipmentObject.getString("test_tag_no"));
                                    addEquipment.setWheelIntact(equipmentObject.getString("wheel_intact"));
                                    addEquipment.setMachineIsClean(equipmentObject.getString("machine_is_clean"));
                                    addEquipment.setElectricallyFunction(equipmentObject.getString("electrically_function"));
                                    addEquipment.setPartsIntact(equipmentObject.getString("parts_intact"));
                                    addEquipment.setIsDeleted(equipmentObject.getString("is_deleted"));
                                    arrList.add(addEquipment);
                                }
                                arrAddedEquipment.addAll(arrList);
                                setEquipmentAdapter();
                            }
                        } else {
                            // A false success flag clears the rows; with the adapter already null,
                            // setEquipmentAdapter hides the recycler and the submit button.
                            arrAddedEquipment = new ArrayList<>();
                            setEquipmentAdapter();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport failure only closes the progress dialog; the rows stay empty as the
                // facility listener left them, and no message is shown.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Always leaves a single placeholder with facility id "0". isPleaseSelect true gives the
     * please_select_facility text; false gives no_facility_for_state.
     */
    private void setEmptyFacility(boolean isPleaseSelect) {
        arrFacility = new ArrayList<>();
        FacilityBean.Result result = new FacilityBean().new Result();
        result.setFacility_id("0");
        if (isPleaseSelect)
            result.setFacility_name(getString(R.string.please_select_facility));
        else
            result.setFacility_name(getString(R.string.no_facility_for_state));
        arrFacility.add(result);
    }

    /**
     * Re-checks the connection each time the screen comes to the front and shows either the
     * no-internet panel or the main form, never both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharedObjects.isNetworkConnected(EquipmentFormActivity.this)) {
            rlInternet.setVisibility(View.GONE);
            rlMainView.setVisibility(View.VISIBLE);
        } else {
            rlInternet.setVisibility(View.VISIBLE);
            rlMainView.setVisibility(View.GONE);
        }
    }

    /**
     * One ButterKnife handler serves three buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.btnRetry, R.id.btnSubmit, R.id.btnAdd})
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry repeats onResume's connection check; it does not reload any list.
            case R.id.btnRetry:
                if (SharedObjects.isNetworkConnected(EquipmentFormActivity.this)) {
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;
            case R.id.btnSubmit:
                if (SharedObjects.isNetworkConnected(EquipmentFormActivity.this)) {
                    SubmitEquipmentBean submitEquipmentBean = new SubmitEquipmentBean();
                    // User fields come from the saved login data. Facility and state are read by
                    // spinner position from arrFacility and arrState, which works because index 0
                    // is the placeholder and positions match list indices.
                    submitEquipmentBean.setUser_id(sharedObjects.getUserInfo().getUser_id());
                    submitEquipmentBean.setEmail(sharedObjects.getUserInfo().getEmail());
                    submitEquipmentBean.setTrainerName(sharedObjects.getUserInfo().getFirst_name() + " " + sharedObjects.getUserInfo().getLast_name());
                    submitEquipmentBean.setFacility_id(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_id());
                    submitEquipmentBean.setFacility_name(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_name());
                    submitEquipmentBean.setState_id(arrState.get(spnState.getSelectedItemPosition()).getState_id());
                    submitEquipmentBean.setState_name(arrState.get(spnState.getSelectedItemPosition()).getState_name());
                    submitEquipmentBean.setTitle("Equipment Maintenance Form");
                    // The date and time are taken when submit is pressed, the time in the 12-hour
                    // format.
                    submitEquipmentBean.setDate(SharedObjects.getTodaysDate(AppConstants.DateFormats.DATE_FORMAT_DASH));
                    submitEquipmentBean.setTime(SharedObjects.getTodaysDate(AppConstants.DateFormats.TIME_FORMAT_12));
                    // The whole list is sent, including server rows flagged with isDeleted "1" by
                    // deleteEquipment and new rows with id "0".
                    submitEquipmentBean.setEquipmentArrayList(arrAddedEquipment);
                    submitEquipmentReport(submitEquipmentBean);
                } else {
                    SharedObjects.showAlertDialog(EquipmentFormActivity.this, getString(R.string.err_internet));
                }
                break;
            case R.id.btnAdd:
                if (SharedObjects.isNetworkConnected(EquipmentFormActivity.this)) {
                    // The label picks the mode, compared without regard to case: add_equipment
                    // comes from the facility listener, and any other label comes from the manual
                    // listener.
                    if (btnAdd.getText().toString().equalsIgnoreCase(getString(R.string.add_equipment))) {
                        // State is checked before facility; the first one still unchosen is
                        // reported in a toast.
                        if (spnState.getSelectedItemPosition() == 0) {
                            Toast.makeText(EquipmentFormActivity.this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                        } else if (spnFacility.getSelectedItemPosition() == 0) {
                            Toast.makeText(EquipmentFormActivity.this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                        } else {
                            // Passing null tells dialogAddEquipment to create a new row rather
                            // than edit one.
                            dialogAddEquipment(null);
                        }
                    } else {
                        // Opens the PDF link of the manual at the spinner's position. The
                        // placeholder's link is empty, but btnAdd is hidden while position 0 is
                        // chosen.
                        if (arrEquipmentManual.size() > 0)
                            dialogEquipmentManual(arrEquipmentManual.get(spnEquipmentManual.getSelectedItemPosition()).getManual_pdf_link());
                    }
                } else {
                    SharedObjects.showAlertDialog(EquipmentFormActivity.this, getString(R.string.err_internet));
                }
                break;
        }
    }


    /**
     * This method is responsible to show equipment manual
     */
    private void dialogEquipmentManual(String pdfUrl) {
        Dialog dialog = new Dialog(EquipmentFormActivity.this);
        // The dialog has no title bar and a transparent background, and its window is centred and
        // full width with a 0.4 dim behind it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_equipment_manual);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wlp.dimAmount = 0.4f;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final WebView wvPDF = dialog.findViewById(R.id.wvPDF);
        final ProgressBar progressbar = dialog.findViewById(R.id.progressbar);
        // JavaScript is enabled so the scripts run after loading can change the viewer page.
        wvPDF.getSettings().setJavaScriptEnabled(true);
        wvPDF.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page load, three scripts hide the first element with a fixed class
                // name, hide the element with the same id, and remove the first element whose role
                // is toolbar; the progress bar is then hidden.
                wvPDF.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-Wrql6b')[0].style.display='none'; })()");
                wvPDF.loadUrl("javascript:(function() { document.getElementById('ndfHFb-c4YZDc-Wrql6b').style.display='none';})()");
                wvPDF.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                progressbar.setVisibility(View.GONE);
            }
        });
        // Uri.encode escapes the PDF address so it can be passed whole as the url query parameter
        // of the embedded viewer page.
        wvPDF.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfUrl));
        Button btnClose = dialog.findViewById(R.id.btnClose);
        Button btnQuickGuide = dialog.findViewById(R.id.btnQuickGuide);
        // Decided once, when the dialog is built, from whatever getSubEquipmentManual has stored
        // so far.
        if (arrSubEquipmentManual.size() > 0)
            btnQuickGuide.setVisibility(View.VISIBLE);
        else
            btnQuickGuide.setVisibility(View.GONE);
        btnQuickGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first quick-guide entry is opened.
                dialogQuickGuide(arrSubEquipmentManual.get(0).getSub_manual_link());
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows one quick-guide PDF in a second dialog over the manual dialog. It uses the same window
     * settings, viewer page and page-load scripts as dialogEquipmentManual, but the
     * dialog_show_report layout and only a close button.
     */
    private void dialogQuickGuide(String pdfUrl) {
        Dialog dialog = new Dialog(EquipmentFormActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_show_report);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wlp.dimAmount = 0.4f;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final WebView wvPDF = dialog.findViewById(R.id.wvPDF);
        final ProgressBar progressbar = dialog.findViewById(R.id.progressbar);
        wvPDF.getSettings().setJavaScriptEnabled(true);
        wvPDF.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                wvPDF.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-Wrql6b')[0].style.display='none'; })()");
                wvPDF.loadUrl("javascript:(function() { document.getElementById('ndfHFb-c4YZDc-Wrql6b').style.display='none';})()");
                wvPDF.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                progressbar.setVisibility(View.GONE);
            }
        });
        wvPDF.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfUrl));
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
     * Posts the built report. A true success flag resets the form for another entry; any other
     * flag, or a transport failure, shows a generic error toast.
     */
    private void submitEquipmentReport(SubmitEquipmentBean submitEquipmentBean) {
        showProgressDialog();
        RestClient.post().submitEquipmentReport(submitEquipmentBean).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            // Moving both spinners back to position 0 runs their listeners, which
                            // clear stateId and hide the facility section and the add button.
                            spnState.setSelection(0);
                            spnFacility.setSelection(0);
                            addedEquipmentAdapter = null;
                            arrAddedEquipment = new ArrayList<>();
                            // Rows and adapter are also cleared here, so the recycler and the
                            // submit button disappear whatever the listeners do.
                            hideShowSubmitButton(false);
                            rvEquipments.setVisibility(View.GONE);
                            Toast.makeText(EquipmentFormActivity.this, getString(R.string.saved_success, getString(R.string.equipment_maintenance)), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(EquipmentFormActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(EquipmentFormActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This method is responsible to open dialog to add new equipment or edit an existing one.
     */
    private void dialogAddEquipment(SubmitEquipmentBean.AddEquipment addEquipment) {
        Dialog dialog = new Dialog(EquipmentFormActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_equipment_form);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wlp.dimAmount = 0.4f;
        window.setAttributes(wlp);
        // The form dialog fills the screen, unlike the manual dialogs, which wrap their content
        // height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final MaterialEditText edtEquipment = dialog.findViewById(R.id.edtEquipment);
        final MaterialEditText edtSerialNo = dialog.findViewById(R.id.edtSerialNo);
        // Kept in the field rather than a local so showDatePickerDialog can fill it; TYPE_NULL
        // keeps the keyboard closed, so the date can come only from the picker.
        edtTestTagDate = dialog.findViewById(R.id.edtTestTagDate);
        edtTestTagDate.setInputType(InputType.TYPE_NULL);
        final MaterialEditText edtTestTagNo = dialog.findViewById(R.id.edtTestTagNo);
        final Spinner spnWheels = dialog.findViewById(R.id.spnWheels);
        final Spinner spnMachine = dialog.findViewById(R.id.spnMachine);
        final Spinner spnElectrical = dialog.findViewById(R.id.spnElectrical);
        final Spinner spnParts = dialog.findViewById(R.id.spnParts);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        // Edit mode pre-fills the fields and labels the button update; equipment name and serial
        // number are disabled, so an edited row keeps the stored values for both.
        if (addEquipment != null) {
            btnSubmit.setText(getString(R.string.update));
            edtEquipment.setText(addEquipment.getEquipment());
            edtSerialNo.setText(addEquipment.getSerialNo());
            edtTestTagDate.setText(addEquipment.getTestTagDate());
            edtTestTagNo.setText(addEquipment.getTestTagNo());
            edtEquipment.setEnabled(false);
            edtSerialNo.setEnabled(false);
            // Each yes/no spinner is set to 1 when the stored text equals the yes string ignoring
            // case, otherwise to 2, so position 0 stays the unanswered state that validation
            // rejects. Stored text "YES" selects 1; any other text, including an empty one,
            // selects 2.
            if (addEquipment.getWheelIntact().equalsIgnoreCase(getString(R.string.yes)))
                spnWheels.setSelection(1);
            else
                spnWheels.setSelection(2);
            if (addEquipment.getMachineIsClean().equalsIgnoreCase(getString(R.string.yes)))
                spnMachine.setSelection(1);
            else
                spnMachine.setSelection(2);
            if (addEquipment.getElectricallyFunction().equalsIgnoreCase(getString(R.string.yes)))
                spnElectrical.setSelection(1);
            else
                spnElectrical.setSelection(2);
            if (addEquipment.getPartsIntact().equalsIgnoreCase(getString(R.string.yes)))
                spnParts.setSelection(1);
            else
                spnParts.setSelection(2);
        }

        // The four spinner listeners only close the keyboard when an answer is picked.
        spnWheels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedObjects.hideKeyboard(spnWheels, EquipmentFormActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnMachine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedObjects.hideKeyboard(spnMachine, EquipmentFormActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnParts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedObjects.hideKeyboard(spnParts, EquipmentFormActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnElectrical.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedObjects.hideKeyboard(spnElectrical, EquipmentFormActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure: the four text fields
                // get an inline error and focus, then the four spinners get a toast if still at
                // position 0.
                if (TextUtils.isEmpty(edtEquipment.getText().toString().trim())) {
                    edtEquipment.setError(getString(R.string.enter_equipment));
                    requestFocus(edtEquipment);
                } else if (TextUtils.isEmpty(edtSerialNo.getText().toString().trim())) {
                    edtSerialNo.setError(getString(R.string.enter_serial_no));
                    requestFocus(edtSerialNo);
                } else if (TextUtils.isEmpty(edtTestTagDate.getText().toString().trim())) {
                    edtTestTagDate.setError(getString(R.string.enter_tag_date));
                    requestFocus(edtTestTagDate);
                } else if (TextUtils.isEmpty(edtTestTagNo.getText().toString().trim())) {
                    edtTestTagNo.setError(getString(R.string.enter_tag_no));
                    requestFocus(edtTestTagNo);
                } else if (spnWheels.getSelectedItemPosition() == 0) {
                    Toast.makeText(EquipmentFormActivity.this, getString(R.string.select_wheels_intact), Toast.LENGTH_SHORT).show();
                } else if (spnMachine.getSelectedItemPosition() == 0) {
                    Toast.makeText(EquipmentFormActivity.this, getString(R.string.select_machine_clean), Toast.LENGTH_SHORT).show();
                } else if (spnElectrical.getSelectedItemPosition() == 0) {
                    Toast.makeText(EquipmentFormActivity.this, getString(R.string.select_electrically_functioning), Toast.LENGTH_SHORT).show();
                } else if (spnParts.getSelectedItemPosition() == 0) {
                    Toast.makeText(EquipmentFormActivity.this, getString(R.string.select_parts_intact), Toast.LENGTH_SHORT).show();
                } else {
                    // A new row gets id "0" and isDeleted "0"; the id "0" later lets
                    // deleteEquipment drop it from the list instead of flagging it.
                    if (addEquipment == null) {
                        SubmitEquipmentBean.AddEquipment newEquipment = new SubmitEquipmentBean().new AddEquipment();
                        newEquipment.setEquipment(edtEquipment.getText().toString().trim());
                        newEquipment.setSerialNo(edtSerialNo.getText().toString().trim());
                        newEquipment.setTestTagDate(edtTestTagDate.getText().toString().trim());
                        newEquipment.setTestTagNo(edtTestTagNo.getText().toString().trim());
                        newEquipment.setWheelIntact(spnWheels.getSelectedItem().toString());
                        newEquipment.setMachineIsClean(spnMachine.getSelectedItem().toString());
                        newEquipment.setElectricallyFunction(spnElectrical.getSelectedItem().toString());
                        newEquipment.setPartsIntact(spnParts.getSelectedItem().toString());
                        newEquipment.setIsDeleted("0");
                        newEquipment.setId("0");
                        // Trainer, facility and state values come from the current login and
                        // spinner positions, not from anything typed in the dialog.
                        newEquipment.setUserId(sharedObjects.getUserInfo().getUser_id());
                        newEquipment.setTrainerName(sharedObjects.getUserInfo().getFirst_name() + " " + sharedObjects.getUserInfo().getLast_name());
                        newEquipment.setFacilityId(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_id());
                        newEquipment.setFacilityName(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_name());
                        newEquipment.setStateId(arrState.get(spnState.getSelectedItemPosition()).getState_id());
                        newEquipment.setStateName(arrState.get(spnState.getSelectedItemPosition()).getState_name());
                        arrAddedEquipment.add(newEquipment);
                    } else {
                        // Edit mode writes into the passed object and adds nothing, so the list
                        // length is unchanged; id and isDeleted keep their values.
                        addEquipment.setEquipment(edtEquipment.getText().toString().trim());
                        addEquipment.setSerialNo(edtSerialNo.getText().toString().trim());
                        addEquipment.setTestTagDate(edtTestTagDate.getText().toString().trim());
                        addEquipment.setTestTagNo(edtTestTagNo.getText().toString().trim());
                        addEquipment.setWheelIntact(spnWheels.getSelectedItem().toString());
                        addEquipment.setMachineIsClean(spnMachine.getSelectedItem().toString());
                        addEquipment.setElectricallyFunction(spnElectrical.getSelectedItem().toString());
                        addEquipment.setPartsIntact(spnParts.getSelectedItem().toString());
                        addEquipment.setUserId(sharedObjects.getUserInfo().getUser_id());
                        addEquipment.setTrainerName(sharedObjects.getUserInfo().getFirst_name() + " " + sharedObjects.getUserInfo().getLast_name());
                        addEquipment.setFacilityId(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_id());
                        addEquipment.setFacilityName(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_name());
                        addEquipment.setStateId(arrState.get(spnState.getSelectedItemPosition()).getState_id());
                        addEquipment.setStateName(arrState.get(spnState.getSelectedItemPosition()).getState_name());
                    }
                    // Builds the adapter on first use or notifies the existing one, and updates
                    // the recycler and submit button visibility.
                    setEquipmentAdapter();
                    // The scroll waits 150 ms for the recycler to lay out the new row, and runs
                    // only with two or more rows; with five rows it scrolls to index 4.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (arrAddedEquipment.size() > 1) {
                                rvEquipments.scrollToPosition(arrAddedEquipment.size() - 1);
                            }
                        }
                    }, 150);
                    // Dismissed only after a valid save; any failed check above keeps the dialog
                    // open.
                    dialog.dismiss();
                }
            }
        });
        edtTestTagDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });
        dialog.show();
    }

    /**
     * Keeps the recycler and the submit button in step with arrAddedEquipment. Without an adapter
     * it builds one, only for a non-empty list, with layout manager, animator and row-click
     * listener; with an adapter it only notifies it. Both show the views exactly when the list has
     * entries, counting flagged rows, which deleteEquipment treats differently.
     */
    private void setEquipmentAdapter() {
        if (addedEquipmentAdapter == null) {
            if (arrAddedEquipment.size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(EquipmentFormActivity.this) {
                    @Override
                    public boolean supportsPredictiveItemAnimations() {
                        return true;
                    }
                };
                rvEquipments.setLayoutManager(layoutManager);
                rvEquipments.setItemAnimator(new DefaultItemAnimator());
                addedEquipmentAdapter = new AddedEquipmentAdapter1(arrAddedEquipment, EquipmentFormActivity.this);
                // Tapping a row opens the same form dialog in edit mode for that row.
                addedEquipmentAdapter.setOnItemClickListener(new AddedEquipmentAdapter1.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, SubmitEquipmentBean.AddEquipment addEquipment) {
                        dialogAddEquipment(addEquipment);
                    }
                });
                rvEquipments.setAdapter(addedEquipmentAdapter);
                rvEquipments.setVisibility(View.VISIBLE);
                hideShowSubmitButton(true);
            } else {
                rvEquipments.setVisibility(View.GONE);
                hideShowSubmitButton(false);
            }
        } else {
            addedEquipmentAdapter.notifyDataSetChanged();
            if (arrAddedEquipment.size() == 0) {
                rvEquipments.setVisibility(View.GONE);
                hideShowSubmitButton(false);
            } else {
                rvEquipments.setVisibility(View.VISIBLE);
                hideShowSubmitButton(true);
            }
        }
    }

    /**
     * Shows a non-cancelable message; its OK button closes the dialog and then leaves the screen
     * through onBackPressed.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(EquipmentFormActivity.this);
        builder1.setIcon(R.mipmap.ic_launcher);
        builder1.setMessage(message).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                onBackPressed();
            }
        });
        alertDialog = builder1.create();
        alertDialog.show();
    }

    /**
     * finish() follows the default handling, so each back press, including the toolbar arrow and
     * showAlertDialog's OK, ends this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Each hideShow helper switches one view between VISIBLE and GONE; GONE also frees the view's
     * space in the layout.
     */
    public void hideShowEquipmentManual(boolean isShow) {
        if (isShow)
            rlEquipmentManual.setVisibility(View.VISIBLE);
        else
            rlEquipmentManual.setVisibility(View.GONE);
    }

    public void hideShowState(boolean isShow) {
        if (isShow)
            rlState.setVisibility(View.VISIBLE);
        else
            rlState.setVisibility(View.GONE);
    }

    public void hideShowFacility(boolean isShow) {
        if (isShow)
            rlFacility.setVisibility(View.VISIBLE);
        else
            rlFacility.setVisibility(View.GONE);
    }

    public void hideShowSubmitButton(boolean isShow) {
        if (isShow)
            btnSubmit.setVisibility(View.VISIBLE);
        else
            btnSubmit.setVisibility(View.GONE);
    }

    /**
     * Creates a new cancelable spinner dialog on every call and shows it unless the activity is
     * finishing; any exception while building or showing it is printed and swallowed, so the
     * request still goes ahead.
     */
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(EquipmentFormActivity.this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            if (!isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so every callback can call it
     * without checking first.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens a date picker limited to today and earlier; its button writes the picked date into the
     * open form dialog's date field and closes the picker.
     */
    private void showDatePickerDialog() {
        final Dialog dialogDate = new Dialog(EquipmentFormActivity.this);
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
        dialogDate.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final DatePicker datePicker = dialogDate.findViewById(R.id.datePicker);
        // Setting the maximum to the current moment blocks future dates.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        Button btnDismiss = dialogDate.findViewById(R.id.btnDismissDate);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months count from 0, so 1 is added: March is reported as 2 and
                // written as 3. Day and month go through SharedObjects.pad and are joined with the
                // year as day-month-year.
                int month = datePicker.getMonth() + 1;
                selectedDate = SharedObjects.pad(datePicker.getDayOfMonth()) + "-" + SharedObjects.pad(month) + "-" + datePicker.getYear();
                edtTestTagDate.setText(selectedDate);
                dialogDate.dismiss();
            }
        });
        dialogDate.show();
    }

    /**
     * If the view takes focus, the window switches to always showing the keyboard, replacing the
     * hidden mode set in onCreate.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Asks for confirmation, then deletes the row at pos. A row made on this screen (id "0") is
     * removed from the list; a row loaded from the server stays and is flagged isDeleted "1", so
     * submit still sends it.
     */
    public void deleteEquipment(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EquipmentFormActivity.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(getString(R.string.delete_equipment_msg)).setCancelable(false).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // With rows [server row, new row with id "0"], deleting index 1 removes the new
                // row and leaves one row; deleting index 0 keeps both rows and only flags the
                // first.
                if (arrAddedEquipment.get(pos).getId().equals("0"))
                    arrAddedEquipment.remove(pos);
                else
                    arrAddedEquipment.get(pos).setIsDeleted("1");
                // Needs addedEquipmentAdapter to be set, which holds whenever rows are on screen
                // to delete.
                addedEquipmentAdapter.notifyDataSetChanged();
                if (arrAddedEquipment.size() > 0) {
                    // Flagged rows keep the list size above zero, so for a non-empty list the
                    // adapter's isDataExists() decides whether the recycler and the submit button
                    // stay visible.
                    if (addedEquipmentAdapter.isDataExists()) {
                        rvEquipments.setVisibility(View.VISIBLE);
                        hideShowSubmitButton(true);
                    } else {
                        hideShowSubmitButton(false);
                        rvEquipments.setVisibility(View.GONE);
                    }
                } else {
                    rvEquipments.setVisibility(View.GONE);
                    hideShowSubmitButton(false);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
