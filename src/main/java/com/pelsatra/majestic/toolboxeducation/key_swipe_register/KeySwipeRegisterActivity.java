/*
 * Lets the signed-in user pick a state and a facility, load that facility's key swipe register
 * rows, add, edit and soft-delete rows, and post the whole list back in one request. Control runs
 * from the state spinner, built from stored login info, to getFacility, then to the facility
 * spinner, then to getKeySwipelist, which fills arrKeySwipeData and shows it through
 * setKeySwipeDataAdapter. arrKeySwipeData and keySwipeDataAdapter are shared state that the code
 * replaces or clears together. The public helpers showStaffDialog, showDatePickerDialog and
 * deleteEntry each take a row index into that list and change the row in place. The static
 * employee list is fetched at start-up for the staff picker.
 */
package com.pelsatra.majestic.toolboxeducation.key_swipe_register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.pelsatra.majestic.toolboxeducation.bean.EmployeesBean;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitEquipmentBean;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitKeySwipeBean;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.pelsatra.majestic.toolboxeducation.utils.SimpleDividerItemDecoration;
import com.pelsatra.majestic.toolboxeducation.utils.StaffAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KeySwipeRegisterActivity extends AppCompatActivity {


    /**
     * Static, so it is shared by every instance of this activity and keeps its contents after the
     * activity finishes. It holds the staff list that showStaffDialog offers, filled by
     * getEmployees.
     */
    public static ArrayList<EmployeesBean.Result> arrEmployee = new ArrayList<>();
    /**
     * Set to the chosen state's id only while online, and cleared when the placeholder at position
     * 0 is chosen.
     */
    private String stateId = "";
    @BindView(R.id.btnLoadDetail)
    Button btnLoadDetail;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.fabAdd)
    FloatingActionButton fabAdd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvKeySwipe)
    RecyclerView rvKeySwipe;
    @BindView(R.id.spnState)
    Spinner spnState;
    @BindView(R.id.spnFacility)
    Spinner spnFacility;
    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;
    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;
    @BindView(R.id.rlState)
    RelativeLayout rlState;
    @BindView(R.id.rlFacility)
    RelativeLayout rlFacility;
    /**
     * Index 0 is always the "please select state" placeholder with id "0", so list positions match
     * spinner positions and position 0 means no state is chosen.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    /**
     * Index 0 has id "0": either the "please select facility" placeholder or a single "no
     * facility" entry. Position 0 therefore never loads rows.
     */
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();
    /**
     * Every row shown in the register, including rows marked is_deleted "1". Those stay in the
     * list so they are sent on submit.
     */
    ArrayList<SubmitKeySwipeBean.AddKeySwipe> arrKeySwipeData = new ArrayList<>();
    ArrayAdapter<String> adapterStates, adapterFacility;
    /**
     * Built from arrKeySwipeData. The code sets it to null whenever it replaces the list, so the
     * next setKeySwipeDataAdapter builds a new adapter on the new list instead of notifying the
     * old one.
     */
    KeySwipeDataAdapter keySwipeDataAdapter;
    StaffAdapter staffAdapter;
    /**
     * Set each time the staff dialog opens. The dialog's listeners read them from these fields.
     */
    RecyclerView rvStaff;
    TextView txtStaffError;
    private ProgressDialog progressDialog;
    SharedObjects sharedObjects;
    /**
     * Keeps the last dialog built by showAlertDialog.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the last date written by the date picker, in the day-month-year form built in
     * showDatePickerDialog.
     */
    private String selectedDate = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale-adjusted context from LocaleManager is wrapped by ViewPump, so views inflated
        // here get both the locale and the ViewPump inflation hooks.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_swipe_register);
        // Must run before any @BindView field is used. Every field used below, such as toolbar,
        // spinners and buttons, is injected here.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sharedObjects = new SharedObjects(this);
        // showState also attaches the state spinner listener, and it may preselect a state passed
        // in through AppConstants. That selection can start a facility fetch right away.
        showState();
        hideShowFacility(false);
        // Load, submit and add stay hidden until a state and a facility are chosen. The spinner
        // listeners show them.
        btnLoadDetail.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        fabAdd.hide();
      if (SharedObjects.isNetworkConnected(this)) {
            // Starts the employee fetch early, so the staff list is usually ready by the time a
            // row's staff picker is opened.
            getEmployees();
        } else {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        }


    }

    /*----------------Get Employees List-------------*/
    private void getEmployees() {
        // Replaces arrEmployee only after the body parses as JSON. A success flag other than
        // success_true leaves it empty, and so does a failed call. An empty list makes onResume or
        // Retry fetch again.
        Call<JsonElement> call = RestClient.post().getEmployees();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body().toString());
                        arrEmployee = new ArrayList<>();
                        if (jObj.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            EmployeesBean employeesBean = new Gson().fromJson(response.body().toString(), EmployeesBean.class);
                            // A null or empty result leaves arrEmployee empty, and the staff
                            // dialog then shows its error text.
                            if (employeesBean.getResult() != null && employeesBean.getResult().size() > 0) {
                                arrEmployee.addAll(employeesBean.getResult());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                arrEmployee = new ArrayList<>();
            }
        });
    }

    /**
     * Opens a full-screen searchable staff list for the row at index pos in arrKeySwipeData.
     * Picking an employee writes first name, a space and last name into that row's staff name and
     * refreshes only that row.
     */
    public void showStaffDialog(final int pos) {
        final Dialog dialogDate = new Dialog(this);
        dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDate.setContentView(R.layout.dialog_employee_search);
        dialogDate.setCancelable(true);
        Window window = dialogDate.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wlp.dimAmount = 0.8f;
        window.setAttributes(wlp);
        dialogDate.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogDate.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        rvStaff = dialogDate.findViewById(R.id.rvStaff);
        TextView txtTitle = dialogDate.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.staff));
        EditText edtSearch = dialogDate.findViewById(R.id.edtSearch);
        ImageView imgClose = dialogDate.findViewById(R.id.imgClose);
        txtStaffError = dialogDate.findViewById(R.id.txtStaffError);
        // With no employees loaded no adapter is attached, and the error text shows instead of
        // the list.
        if (arrEmployee.size() > 0) {
            // A new adapter is built on each open. The search box filters this adapter through
            // staffAdapter.getFilter().
            staffAdapter = new StaffAdapter(arrEmployee, this);
            rvStaff.setAdapter(staffAdapter);
            rvStaff.addItemDecoration(new SimpleDividerItemDecoration(this));
            staffAdapter.setOnItemClickListener(new StaffAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int index, EmployeesBean.Result employeeDetails) {
                    arrKeySwipeData.get(pos).setStaffName(employeeDetails.getFirst_name() + " " + employeeDetails.getLast_name());
                    keySwipeDataAdapter.notifyItemChanged(pos);
                    dialogDate.dismiss();
                }

                @Override
                public void onViewHideListener(boolean isVisible) {
                    if (isVisible) {
                        txtStaffError.setVisibility(View.GONE);
                        rvStaff.setVisibility(View.VISIBLE);
                    } else {
                        txtStaffError.setVisibility(View.VISIBLE);
                        rvStaff.setVisibility(View.GONE);
                    }
                }
            });
            txtStaffError.setVisibility(View.GONE);
            rvStaff.setVisibility(View.VISIBLE);
        } else {
            txtStaffError.setVisibility(View.VISIBLE);
            rvStaff.setVisibility(View.GONE);
        }


        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The null check covers the case where no employees were loaded, so no adapter was
                // created and typing has nothing to filter.
                if (staffAdapter != null) {
                    staffAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDate.dismiss();
            }
        });

        dialogDate.show();

    }

    /*---------------------Display State----------------------*/
    private void showState() {

        // States come from the cached login info, not from the network. With none, the state row
        // is hidden and the spinner gets whatever arrState already holds.
        if (sharedObjects.getUserInfo() != null && sharedObjects.getUserInfo().getState_by_module_id() != null && sharedObjects.getUserInfo().getState_by_module_id().size() > 0) {
            arrState = new ArrayList<>();
            LoginBean loginBean = new LoginBean();
            // State_by_module_id is an inner class, so it is built through a LoginBean instance.
            // The placeholder uses ids "0" so it cannot match a real state id.
            LoginBean.State_by_module_id state_by_module_id = loginBean.new State_by_module_id();
            state_by_module_id.setState_id("0");
            state_by_module_id.setCountry_id("0");
            state_by_module_id.setState_name(getString(R.string.please_select_state));
            arrState.add(state_by_module_id);
            for (int j = 0; j < sharedObjects.getUserInfo().getState_by_module_id().size(); j++) {
                arrState.add(sharedObjects.getUserInfo().getState_by_module_id().get(j));
            }
            hideShowState(true);
        } else {
            hideShowState(false);
        }
        setStateAdapter();
    }

    private void setStateAdapter() {
        // ArrayAdapter labels each item with the item's toString(), so the bean's toString()
        // decides the text shown.
        adapterStates = new ArrayAdapter(KeySwipeRegisterActivity.this,
                R.layout.itemview_spinner, arrState);
        spnState.setAdapter(adapterStates);
        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any state change drops the current rows and adapter. Rows from one state are
                // never kept under another.
                keySwipeDataAdapter = null;
                arrKeySwipeData = new ArrayList<>();
                // Position 0 is the placeholder. Choosing it hides the facility row, the load
                // button, the add button and the list, so the user starts over.
                if (position == 0) {
                    stateId = "";
                    hideShowFacility(false);
                    btnLoadDetail.setVisibility(View.GONE);
                    fabAdd.hide();
                    rvKeySwipe.setVisibility(View.GONE);
                } else {
                    btnLoadDetail.setVisibility(View.GONE);
                    fabAdd.hide();
                    hideShowSubmitButton(false);
                    rvKeySwipe.setVisibility(View.GONE);
                    if (SharedObjects.isNetworkConnected(KeySwipeRegisterActivity.this)) {
                        // stateId is only updated when online. Offline, the pick goes back to
                        // the placeholder.
                        stateId = arrState.get(position).getState_id();
                        getFacility(stateId);
                    } else {
                        SharedObjects.showAlertDialog(KeySwipeRegisterActivity.this, getString(R.string.err_internet));
                        spnState.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A state id left in AppConstants by another screen is applied once. The matching position
        // is selected, which fires the listener and loads facilities, and the id is then cleared
        // so a later rebuild does not select it again. If nothing matches, the id stays.
        if (!TextUtils.isEmpty(AppConstants.stateIdFromFacilityManagement)) {
            for (int i = 0; i < arrState.size(); i++) {
                if (arrState.get(i).getState_id().equalsIgnoreCase(AppConstants.stateIdFromFacilityManagement)) {
                    spnState.setSelection(i);
                    AppConstants.stateIdFromFacilityManagement = "";
                }
            }
        }
    }

    /*--------------Get Facility List-------------*/
    private void getFacility(String stateId) {
        // The spinner dialog is dismissed in both callbacks. An HTTP error response only dismisses
        // it and leaves the facility spinner as it was.
        showProgressDialog();
        Call<JsonElement> call = RestClient.post().getFacility(sharedObjects.getUserInfo().getUser_id(), stateId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body().toString());
                        if (jObj.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            FacilityBean facilityBean = new Gson().fromJson(response.body().toString(), FacilityBean.class);
                            // Rebuilds the list with the id "0" placeholder first, then the
                            // server's facilities in server order. For example, two facilities
                            // give positions 0 to 2, and position 1 is the first facility.
                            arrFacility = new ArrayList<>();
                            FacilityBean facility = new FacilityBean();
                            FacilityBean.Result result = facility.new Result();
                            result.setFacility_id("0");
                            result.setFacility_name(getString(R.string.please_select_facility));
                            arrFacility.add(result);
                            for (int j = 0; j < facilityBean.getResult().size(); j++) {
                                arrFacility.add(facilityBean.getResult().get(j));
                            }
                            hideShowFacility(true);
                        } else {
                            // With a non-success flag the spinner shows one "no facility for
                            // state" entry at position 0. Selecting it is treated like the
                            // placeholder, so no rows can be loaded or added.
                            setEmptyFacility(false);
                            hideShowFacility(true);
                            Toast.makeText(KeySwipeRegisterActivity.this, jObj.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        // Runs for any successful HTTP response, so the facility listener is
                        // attached again on each state change.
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
                Toast.makeText(KeySwipeRegisterActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setFacilityAdapter() {
        // The new adapter fires onItemSelected for position 0, which clears the rows. Then a
        // facility id handed over in AppConstants may be selected.
        adapterFacility = new ArrayAdapter(KeySwipeRegisterActivity.this, R.layout.itemview_spinner, arrFacility);
        spnFacility.setAdapter(adapterFacility);
        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing facility also discards unsaved rows, including ones added with the fab,
                // and takes them off the screen.
                keySwipeDataAdapter = null;
                // With the adapter null and the list empty, setKeySwipeDataAdapter hides the list
                // and the submit button.
                arrKeySwipeData = new ArrayList<>();
                setKeySwipeDataAdapter();
                // Position 0 is the placeholder or the "no facility" entry. Nothing is loaded and
                // the add button is hidden.
                if (position == 0) {
                    btnLoadDetail.setVisibility(View.GONE);
                    fabAdd.hide();
                    hideShowSubmitButton(false);
                } else {
                    // A real facility shows the add button and fetches that facility's existing
                    // rows straight away.
                    btnLoadDetail.setVisibility(View.VISIBLE);
                    fabAdd.show();
                    if (SharedObjects.isNetworkConnected(KeySwipeRegisterActivity.this)) {
                        getKeySwipelist();
                    } else {
                        SharedObjects.showAlertDialog(KeySwipeRegisterActivity.this, getString(R.string.err_internet));
                    }

                }
                btnLoadDetail.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Works like the state handover. The first matching facility id is selected, which loads
        // its rows, and the handover value is then cleared.
        if (!TextUtils.isEmpty(AppConstants.facilityIdFromFacilityManagement)) {
            for (int i = 0; i < arrFacility.size(); i++) {
                if (arrFacility.get(i).getFacility_id().equalsIgnoreCase(AppConstants.facilityIdFromFacilityManagement)) {
                    spnFacility.setSelection(i);
                    AppConstants.facilityIdFromFacilityManagement = "";
                }
            }
        }
    }

    /**
     * Resets arrFacility to a single id "0" entry. The flag chooses its label: "please select
     * facility" when true, "no facility for state" when false.
     */
    private void setEmptyFacility(boolean isStateExist) {
        arrFacility = new ArrayList<>();
        FacilityBean facility = new FacilityBean();
        FacilityBean.Result result = facility.new Result();
        result.setFacility_id("0");
        if (isStateExist) {
            result.setFacility_name(getString(R.string.please_select_facility));
        } else {
            result.setFacility_name(getString(R.string.no_facility_for_state));
        }
        arrFacility.add(result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharedObjects.isNetworkConnected(KeySwipeRegisterActivity.this)) {
            // Employees are fetched again only when the no-internet panel was showing and the list
            // is still empty. A resume with a loaded list does not fetch again.
            if (rlInternet.getVisibility() == View.VISIBLE && arrEmployee.isEmpty()) getEmployees();
            rlInternet.setVisibility(View.GONE);
            rlMainView.setVisibility(View.VISIBLE);
        } else {
            rlInternet.setVisibility(View.VISIBLE);
            rlMainView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnSubmit, R.id.btnLoadDetail, R.id.btnRetry, R.id.fabAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry switches the panels, and loads the employees if they never arrived.
            case R.id.btnRetry:
                if (SharedObjects.isNetworkConnected(KeySwipeRegisterActivity.this)) {
                    if (rlInternet.getVisibility() == View.VISIBLE && arrEmployee.isEmpty()) getEmployees();
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;

            case R.id.fabAdd:
                // Adding needs a real state and a real facility, checked by spinner position since
                // position 0 is always the placeholder in both lists.
                if (SharedObjects.isNetworkConnected(KeySwipeRegisterActivity.this)) {
                    if (spnState.getSelectedItemPosition() == 0) {
                        Toast.makeText(KeySwipeRegisterActivity.this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                    } else if (spnFacility.getSelectedItemPosition() == 0) {
                        Toast.makeText(KeySwipeRegisterActivity.this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                    } else {
                        // AddKeySwipe is an inner class, so it is created through a
                        // SubmitKeySwipeBean instance. State, facility and trainer come from the
                        // current spinners and login info, and the date-time is today in the form
                        // format.
                        SubmitKeySwipeBean submitKeySwipeBean = new SubmitKeySwipeBean();
                        SubmitKeySwipeBean.AddKeySwipe addKeySwipe = submitKeySwipeBean.new AddKeySwipe();
                        addKeySwipe.setStateId(arrState.get(spnState.getSelectedItemPosition()).getState_id());
                        addKeySwipe.setStateName(arrState.get(spnState.getSelectedItemPosition()).getState_name());
                        addKeySwipe.setFacilityId(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_id());
                        addKeySwipe.setFacilityName(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_name());
                        addKeySwipe.setTrainerId(sharedObjects.getUserInfo().getUser_id());
                        addKeySwipe.setTrainerName(sharedObjects.getUserInfo().getFirst_name() + " " + sharedObjects.getUserInfo().getLast_name());
                        addKeySwipe.setDateTime(SharedObjects.getTodaysDate(AppConstants.DateFormats.DT_FOR_FORM));
                        // New rows get id "0" and empty fields for the user to fill. Rows from
                        // getKeySwipelist carry the id from the response.
                        addKeySwipe.setId("0");
                        addKeySwipe.setStaffName("");
                        addKeySwipe.setKeyIssuedDate("");
                        addKeySwipe.setNoOfKeys("");
                        addKeySwipe.setSwipeRegNumber("");
                        addKeySwipe.setPersonIssuingKeys("");
                        addKeySwipe.setKeptKeyAtEnd("");
                        addKeySwipe.setCreated_date("");
                        addKeySwipe.setIs_deleted("0");

                        // If this is the first row, keySwipeDataAdapter is null, so
                        // setKeySwipeDataAdapter builds the adapter and layout manager. Otherwise
                        // it only notifies the existing adapter.
                        arrKeySwipeData.add(addKeySwipe);
                        setKeySwipeDataAdapter();

                        // The 150 ms delay lets the RecyclerView take in the new item before
                        // scrolling. With three rows it scrolls to index 2. A single row is
                        // already visible, so no scroll happens.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (arrKeySwipeData.size() > 1) {
                                    rvKeySwipe.scrollToPosition(arrKeySwipeData.size() - 1);
                                }
                            }
                        }, 150);
                        hideShowSubmitButton(true);
                    }
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;

            case R.id.btnLoadDetail:
                if (SharedObjects.isNetworkConnected(this)) {
                    if (spnState.getSelectedItemPosition() == 0) {
                        Toast.makeText(this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                    } else if (spnFacility.getSelectedItemPosition() == 0) {
                        Toast.makeText(this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                    } else if (SharedObjects.isNetworkConnected(this)) {
                        getKeySwipelist();
                    } else {
                        SharedObjects.showAlertDialog(KeySwipeRegisterActivity.this, getString(R.string.err_internet));
                    }
                } else {
                    SharedObjects.showAlertDialog(KeySwipeRegisterActivity.this, getString(R.string.err_internet));
                }
                break;

            case R.id.btnSubmit:
                if (SharedObjects.isNetworkConnected(this)) {
                    // An empty list is refused before validation runs.
                    if (arrKeySwipeData == null || arrKeySwipeData.size() == 0) {
                        Toast.makeText(this, getString(R.string.dont_have_key_data), Toast.LENGTH_SHORT).show();
                    } else {
                        // validateFields checks only rows not marked deleted. Rows marked deleted
                        // still go in the payload through setKeySwipeData, so the deletions are
                        // sent with the rest.
                        if (validateFields()) {
                            SubmitKeySwipeBean submitKeySwipeBean = new SubmitKeySwipeBean();
                            submitKeySwipeBean.setEmail(sharedObjects.getUserInfo().getEmail());
                            submitKeySwipeBean.setDate(SharedObjects.getTodaysDate(AppConstants.DateFormats.DATE_FORMAT_DASH));
                            submitKeySwipeBean.setTime(SharedObjects.getTodaysDate(AppConstants.DateFormats.TIME_FORMAT_12));
                            // The request carries the user's email, today's date and time in two
                            // formats, and the full row list.
                            submitKeySwipeBean.setKeySwipeData(arrKeySwipeData);

                            Log.e("SubmitKeySwipe", new Gson().toJson(submitKeySwipeBean));

                            if (SharedObjects.isNetworkConnected(this)) {
                                submitKeySwipelist(submitKeySwipeBean);
                            } else {
                                SharedObjects.showAlertDialog(KeySwipeRegisterActivity.this, getString(R.string.err_internet));
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.please_fill_data), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    SharedObjects.showAlertDialog(KeySwipeRegisterActivity.this, getString(R.string.err_internet));
                }
                break;
        }
    }

    private boolean validateFields() {
        // Starts true and turns false at the first incomplete live row. With only deleted rows, or
        // none, it returns true.
        boolean isvalidate = true;
        for (int i = 0; i < arrKeySwipeData.size(); i++) {
            SubmitKeySwipeBean.AddKeySwipe keySwipe = arrKeySwipeData.get(i);
            // Every row built in this class sets is_deleted: "0" for rows added with the button,
            // and the response value for loaded rows. Rows marked "1" are skipped.
            if (keySwipe.getIs_deleted().equals("0")) {

                // A live row fails if the issue date, key count, issuer, swipe number or kept-key
                // field is null or empty. It also fails if the staff name is empty or still equals
                // the select-staff prompt text, compared without regard to case.
                if (keySwipe.getKeyIssuedDate() == null || keySwipe.getKeyIssuedDate().equals("") ||
                        keySwipe.getNoOfKeys() == null || keySwipe.getNoOfKeys().equals("") ||
                        keySwipe.getPersonIssuingKeys() == null || keySwipe.getPersonIssuingKeys().equals("") ||
                        TextUtils.isEmpty(keySwipe.getStaffName()) || keySwipe.getStaffName().equalsIgnoreCase(getString(R.string.select_staff)) ||
                        keySwipe.getSwipeRegNumber() == null || keySwipe.getSwipeRegNumber().equals("")  ||
                        keySwipe.getKeptKeyAtEnd() == null || keySwipe.getKeptKeyAtEnd().equals("")) {
                    isvalidate = false;
                    Log.e("Validation Error", "Yes");
                    // Stops at the first failing row, since one failure already blocks the submit.
                    break;
                }
            }
        }
        return isvalidate;
    }

    /*--------------Submit Key Swipe List------------*/
    private void submitKeySwipelist(SubmitKeySwipeBean submitKeySwipeBean) {
        // On a network failure only the dialog is closed, and arrKeySwipeData is left as it was,
        // so the same rows can be submitted again.
        showProgressDialog();
        Call<JsonElement> call = RestClient.post().submitKeySwipe(submitKeySwipeBean);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        Log.e("submitKeySwipelist - ", response.body().toString());
                        JSONObject jObj = new JSONObject(response.body().toString());
                        // Reads the literal "success" key and compares it with "true" without
                        // regard to case, unlike the other calls, which use the AppConstants
                        // names.
                        if (jObj.getString("success").equalsIgnoreCase("true")) {
                            // Clearing the list and nulling the adapter first lets getKeySwipelist
                            // rebuild the screen from the server's stored rows, so rows sent with
                            // id "0" come back with the ids in the response.
                            arrKeySwipeData = new ArrayList<>();
                            keySwipeDataAdapter = null;
                            Toast.makeText(KeySwipeRegisterActivity.this, getString(R.string.confirm_form_submit), Toast.LENGTH_SHORT).show();

                            getKeySwipelist();
                        } else {
                            Toast.makeText(KeySwipeRegisterActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /*-------------Get key swipe List------------*/
    private void getKeySwipelist() {
        showProgressDialog();
        // Takes the facility from the spinner's selected item, so the facility spinner must
        // already have an adapter and a real selection. Position 0 carries id "0".
        FacilityBean.Result result = (FacilityBean.Result) spnFacility.getSelectedItem();
        Call<JsonElement> call = RestClient.post().getKeySwipeData(result.getFacility_id());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        Log.e("getKeySwipelist - ", response.body().toString());
                        JSONObject jObj = new JSONObject(response.body().toString());
                        // The list is emptied before the success flag is checked. If any row lacks
                        // a key, getString throws JSONException, the catch ends the load, and no
                        // rows from this response are added.
                        arrKeySwipeData = new ArrayList<>();
                        if (jObj.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            // Nulling the adapter makes setKeySwipeDataAdapter build a new one on
                            // the list just replaced.
                            keySwipeDataAdapter = null;

                            // An empty result array leaves the list empty. setKeySwipeDataAdapter
                            // then hides the list and the submit button.
                            if (jObj.getJSONArray(AppConstants.ResponseStatus.result).length() > 0) {
                                ArrayList<SubmitKeySwipeBean.AddKeySwipe> mArrData = new ArrayList<>();
                                JSONArray jsonArray = jObj.getJSONArray(AppConstants.ResponseStatus.result);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    SubmitKeySwipeBean submitKeySwipeBean = new SubmitKeySwipeBean();
                                    SubmitKeySwipeBean.AddKeySwipe addKeySwipe = submitKeySwipeBean.new AddKeySwipe();

                                    // Each field is copied by its JSON key into the AddKeySwipe
                                    // setter of the same meaning, including is_deleted, which
                                    // validateFields and submit rely on.
                                    addKeySwipe.setId(jsonObject.getString("id"));
                                    addKeySwipe.setStateId(jsonObject.getString("state_id"));
                                    addKeySwipe.setStateName(jsonObject.getString("state_name"));
                                    addKeySwipe.setFacilityId(jsonObject.getString("facility_id"));
                                    addKeySwipe.setFacilityName(jsonObject.getString("facility_name"));
                                    addKeySwipe.setTrainerId(jsonObject.getString("trainer_id"));
                                    addKeySwipe.setTrainerName(jsonObject.getString("trainer_name"));
                                    addKeySwipe.setStaffName(jsonObject.getString("staff_name"));
                                    addKeySwipe.setKeyIssuedDate(jsonObject.getString("key_issued_date"));
                                    addKeySwipe.setNoOfKeys(jsonObject.getString("no_of_keys"));
                                    addKeySwipe.setSwipeRegNumber(jsonObject.getString("swipe_reg_number"));
                                    addKeySwipe.setPersonIssuingKeys(jsonObject.getString("person_issuing_keys"));
                                    addKeySwipe.setKeptKeyAtEnd(jsonObject.getString("kept_key_at_end"));
                                    addKeySwipe.setDateTime(jsonObject.getString("date_time"));
                                    addKeySwipe.setCreated_date(jsonObject.getString("created_date"));
                                    addKeySwipe.setIs_deleted(jsonObject.getString("is_deleted"));

                                    mArrData.add(addKeySwipe);
                                }

                                // Rows are collected in mArrData first and added only after the
                                // whole array parsed, so arrKeySwipeData never holds a partial
                                // set.
                                arrKeySwipeData.addAll(mArrData);
                            }
                            setKeySwipeDataAdapter();
                        } else {
                            // The list is empty here. Whether or not an adapter exists,
                            // setKeySwipeDataAdapter then hides the list and the submit button.
                            arrKeySwipeData = new ArrayList<>();
                            setKeySwipeDataAdapter();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    private void setKeySwipeDataAdapter() {
        // The layout manager, animator and adapter are installed only when no adapter exists and
        // there is at least one row. Later calls just notify the adapter and set visibility from
        // the row count.
        if (keySwipeDataAdapter == null) {
            if (arrKeySwipeData.size() > 0) {
                // Predictive item animations are turned on so DefaultItemAnimator can animate rows
                // moving as items are added or changed.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(KeySwipeRegisterActivity.this) {
                    @Override
                    public boolean supportsPredictiveItemAnimations() {
                        return true;
                    }
                };
                rvKeySwipe.setLayoutManager(linearLayoutManager);
                rvKeySwipe.setItemAnimator(new DefaultItemAnimator());

                // The adapter is handed arrKeySwipeData itself. Code that replaces the list must
                // null keySwipeDataAdapter before calling here, or the notify in the else branch
                // reaches an adapter built on the old list.
                keySwipeDataAdapter = new KeySwipeDataAdapter(arrKeySwipeData, KeySwipeRegisterActivity.this);
                rvKeySwipe.setAdapter(keySwipeDataAdapter);
                rvKeySwipe.setVisibility(View.VISIBLE);
                hideShowSubmitButton(true);
            } else {
                rvKeySwipe.setVisibility(View.GONE);
                hideShowSubmitButton(false);
            }
        } else {
            // The submit button tracks the row count: shown for one or more rows, hidden for none.
            // Rows marked deleted still count here.
            keySwipeDataAdapter.notifyDataSetChanged();
            if (arrKeySwipeData.size() == 0) {
                rvKeySwipe.setVisibility(View.GONE);
                hideShowSubmitButton(false);
            } else {
                rvKeySwipe.setVisibility(View.VISIBLE);
                hideShowSubmitButton(true);
            }
        }
    }

    /*-------------- Submit Equipments Reports--------*/
    private void submitEquipmentReport(SubmitEquipmentBean submitEquipmentBean) {
        showProgressDialog();
        Call<JsonElement> call = RestClient.post().equipmentReport(submitEquipmentBean);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body().toString());
                        if (jObj.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            spnState.setSelection(0);
                            spnFacility.setSelection(0);
                            arrKeySwipeData = new ArrayList<>();
                            hideShowSubmitButton(false);
                            rvKeySwipe.setVisibility(View.GONE);
                            Toast.makeText(KeySwipeRegisterActivity.this, getString(R.string.saved_success,getString(R.string.key_swipe_register)), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(KeySwipeRegisterActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(KeySwipeRegisterActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*---------------------------    Simple AlertDialog  ---------------------------------*/
    public void showAlertDialog(String msg) {

        // Builds a dialog that cannot be cancelled. Pressing OK closes it and goes back, which
        // ends this activity.
        AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(this);
        alertDialogbuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogbuilder.setMessage(msg).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        onBackPressed();
                    }
                });
        AlertDialog alert = alertDialogbuilder.create();
        alertDialog = alert;
        alert.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * These helpers only switch a view between VISIBLE and GONE. They never use INVISIBLE, so a
     * hidden row takes no space in the layout.
     */
    public void hideShowState(boolean isVisible) {
        rlState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void hideShowFacility(boolean isVisible) {
        rlFacility.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void hideShowSubmitButton(boolean isVisible) {
        btnSubmit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /*======================Show Progress Dialog=============*/
    public void showProgressDialog() {
        try {
            // A new dialog is created on each call and stored in progressDialog, so
            // dismissProgressDialog closes the one shown most recently.
            progressDialog = new ProgressDialog(KeySwipeRegisterActivity.this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Showing a dialog on an activity that is finishing can throw, so the dialog is built
            // but not shown in that case.
            if (!isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*======================Dismiss Progress Dialog=============*/
    public void dismissProgressDialog() {
        // Safe to call when nothing is showing, for example after the dialog was cancelled by a
        // tap, since it is cancellable.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showDatePickerDialog(final int pos) {
        final Dialog dialogDate = new Dialog(this);
        dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDate.setContentView(R.layout.dialog_datepicker);
        dialogDate.setCancelable(true);
        Window window = dialogDate.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wlp.dimAmount = 0.8f;
        window.setAttributes(wlp);
        dialogDate.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final DatePicker datePicker = dialogDate.findViewById(R.id.datePicker);
        // Dates after now cannot be picked.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        Button btnDismiss = dialogDate.findViewById(R.id.btnDismissDate);

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months count from 0. A March pick gives getMonth() 2, and 3 is
                // written. Day and month go through SharedObjects.pad and the year is appended,
                // joined by dashes.
                int motnth = datePicker.getMonth() + 1;
                selectedDate = SharedObjects.pad(datePicker.getDayOfMonth()) + "-" + SharedObjects.pad(motnth) + "-" + datePicker.getYear();
                // The date is written into the row at pos only when the list has rows. With an
                // empty list the dialog just closes.
                if (arrKeySwipeData.size() > 0) {

                    arrKeySwipeData.get(pos).setKeyIssuedDate(selectedDate);
                    keySwipeDataAdapter.notifyItemChanged(pos);
                }
                dialogDate.dismiss();
            }
        });
        dialogDate.show();
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void deleteEntry(int pos) {
        // Deletion is a flag, not a removal. The row stays at its index, so other positions keep
        // their rows, and it is sent with is_deleted "1" on submit.
        arrKeySwipeData.get(pos).setIs_deleted("1");
        keySwipeDataAdapter.notifyDataSetChanged();

        // Visibility depends on keySwipeDataAdapter.isDataExists(), not on the list size, because
        // rows marked deleted still count in arrKeySwipeData.
        if (arrKeySwipeData.size() > 0) {
            if (keySwipeDataAdapter.isDataExists()) {
                rvKeySwipe.setVisibility(View.VISIBLE);
                hideShowSubmitButton(true);
            } else {
                hideShowSubmitButton(false);
                rvKeySwipe.setVisibility(View.GONE);
            }
        } else {
            rvKeySwipe.setVisibility(View.GONE);
            hideShowSubmitButton(false);
        }
    }
}
