/*
 * Lets a user keep the staff immunisation register of one facility: a state list comes from stored
 * user data, a picked state fetches its facilities, and a picked facility fetches its saved rows
 * into ImmunisationRegisterAdapter. The floating button appends blank rows. The adapter calls back
 * into the activity's staff, vaccination-type, date and image dialogs, and each of these writes
 * into arrImmunisation at the row's position. Deleting drops unsaved rows and flags saved ones.
 * Submit sends the whole list and then reloads it. Employee and vaccination-type lists load in the
 * background the first time the screen is online.
 */
package com.pelsatra.majestic.toolboxeducation.immunisation_register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.AddImmunisation;
import com.pelsatra.majestic.toolboxeducation.bean.EmployeesBean;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.ImmunisationBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.bean.VaccinationBean;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.pelsatra.majestic.toolboxeducation.utils.StaffAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The staff immunisation register of a facility: its saved rows, new rows with staff, date,
 * vaccination type, comment and an evidence photo, deletions, and the submit of them all.
 */
public class ImmunisationRegisterActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to tell the image picker's result apart from any
     * other.
     */
    static final int REQUEST_PICK_IMAGE = 101;

    Toolbar toolbar;
    LinearLayout rlInternet, rlMainView;
    RelativeLayout rlState, rlFacility;
    Spinner spnState, spnFacility;
    RecyclerView rvImmunisation;
    Button btnSubmit;
    FloatingActionButton fabAdd;

    SharedObjects sharedObjects;
    ProgressDialog progressDialog;
    ImmunisationRegisterAdapter immunisationRegisterAdapter;
    /**
     * Index 0 of the state list, and of arrFacility, is treated as the "nothing picked" entry by
     * the position == 0 and <= 0 checks below.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();
    /**
     * The list the current adapter shows. showEntries replaces it as a whole, while addEntry,
     * deleteEntry and the dialogs change it in place at a row position.
     */
    ArrayList<AddImmunisation> arrImmunisation = new ArrayList<>();
    ArrayList<EmployeesBean.Result> arrEmployee = new ArrayList<>();
    ArrayList<VaccinationBean.Result> arrVaccination = new ArrayList<>();
    /**
     * Row waiting for a picked image. It is set before the picker starts and read in
     * onActivityResult, because the result Intent does not say which row it belongs to.
     */
    int pickImagePosition;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the saved locale and ViewPump, so strings and inflated views
        // follow the app's language setting.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immunisation_register);
        toolbar = findViewById(R.id.toolbar);
        rlInternet = findViewById(R.id.rlInternet);
        rlMainView = findViewById(R.id.rlMainView);
        rlState = findViewById(R.id.rlState);
        rlFacility = findViewById(R.id.rlFacility);
        spnState = findViewById(R.id.spnState);
        spnFacility = findViewById(R.id.spnFacility);
        rvImmunisation = findViewById(R.id.rvImmunisation);
        btnSubmit = findViewById(R.id.btnSubmit);
        fabAdd = findViewById(R.id.fabAdd);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Retry re-runs the same check as onResume, so lists that never loaded load once a
        // connection exists.
        findViewById(R.id.btnRetry).setOnClickListener(v -> showConnectionPanel());
        fabAdd.setOnClickListener(v -> addEntry());
        btnSubmit.setOnClickListener(v -> submit());
        sharedObjects = new SharedObjects(this);
        // The facility row stays hidden until a state is picked and its facilities arrive in
        // setFacilityAdapter.
        rlFacility.setVisibility(View.GONE);
        // Only a warning here; onResume then shows the offline panel in place of the form.
        if (!SharedObjects.isNetworkConnected(this)) {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coming back online after leaving the app swaps
        // the offline panel out and loads the lists if they never loaded.
        showConnectionPanel();
    }

    private void showConnectionPanel() {
        boolean online = SharedObjects.isNetworkConnected(this);
        // The lists load on the first resume or Retry with a connection.
        if (online && spnState.getAdapter() == null) {
            showState();
            getEmployees();
            getVaccinationTypes();
        }
        // Exactly one of the offline panel and the main view is visible at a time.
        rlInternet.setVisibility(online ? View.GONE : View.VISIBLE);
        rlMainView.setVisibility(online ? View.VISIBLE : View.GONE);
    }

    private void showState() {
        // Read from stored user data, not from the network.
        arrState = sharedObjects.getStates(this);
        spnState.setAdapter(new ArrayAdapter<>(this, R.layout.itemview_spinner, arrState));
        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any state change clears the rows and hides the add button, so rows of an earlier
                // facility never stay under a new state.
                showEntries(new ArrayList<>());
                fabAdd.hide();
                if (position == 0) {
                    rlFacility.setVisibility(View.GONE);
                } else if (SharedObjects.isNetworkConnected(ImmunisationRegisterActivity.this)) {
                    // Asynchronous: the facility spinner is built only when the list arrives, and
                    // a new adapter replaces the old one on each state pick.
                    sharedObjects.getFacilities(ImmunisationRegisterActivity.this, arrState.get(position).getState_id(), list -> setFacilityAdapter(list));
                } else {
                    SharedObjects.showAlertDialog(ImmunisationRegisterActivity.this, getString(R.string.err_internet));
                    // Going back to position 0 fires the listener again through the position-0
                    // branch, which hides the facility row.
                    spnState.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setFacilityAdapter(ArrayList<FacilityBean.Result> facilities) {
        // Kept in a field because addEntry and getImmunisationData look up the facility by spinner
        // position.
        arrFacility = facilities;
        rlFacility.setVisibility(View.VISIBLE);
        spnFacility.setAdapter(new ArrayAdapter<>(this, R.layout.itemview_spinner, arrFacility));
        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The rows are cleared before the fetch, so an old facility's rows never show
                // while the new ones load or after the fetch fails.
                showEntries(new ArrayList<>());
                if (position == 0) {
                    fabAdd.hide();
                } else {
                    fabAdd.show();
                    getImmunisationData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getImmunisationData() {
        showProgressDialog();
        // The facility id is read from the spinner when the call is made, so the reload after
        // submit uses whichever facility is selected at that moment.
        RestClient.post().getImmunisationData(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_id()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                dismissProgressDialog();
                ArrayList<AddImmunisation> entries = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // Rows are read only when success equals success_true. Otherwise the list
                    // stays empty; a JSONException partway through keeps only the rows parsed
                    // before it.
                    if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                        JSONArray result = jsonObject.getJSONArray(AppConstants.ResponseStatus.result);
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = result.getJSONObject(i);
                            AddImmunisation entry = new AddImmunisation();
                            entry.setId(row.getString("id"));
                            entry.setStateId(row.getString("state_id"));
                            entry.setStateName(row.getString("state_name"));
                            entry.setFacilityId(row.getString("facility_id"));
                            entry.setFacilityName(row.getString("facility_name"));
                            entry.setUserId(row.getString("user_id"));
                            entry.setStaffName(row.getString("staff_name"));
                            entry.setDateOfVaccination(row.getString("date_of_vaccination"));
                            entry.setVaccinationType(row.getString("vaccination_type"));
                            entry.setVaccinationTypeSelection(row.getString("vaccination_type_selection"));
                            entry.setComment(row.getString("comment"));
                            entry.setEvidencePhoto(row.getString("evidence_photo"));
                            // is_deleted is a string: "0" for a live row and "1" for a flagged
                            // one, as updateListVisibility and validateFields compare it.
                            entry.setIsDeleted(row.getString("is_deleted"));
                            entries.add(entry);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on every parsed or failed body, so the dialog is dismissed and the list is
                // rebuilt either way.
                showEntries(entries);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                // A network failure shows an empty register with list and Submit hidden, and gives
                // no message.
                showEntries(new ArrayList<>());
            }
        });
    }

    /** Lists the entries; the list and Submit show only while a live entry is left. */
    private void showEntries(ArrayList<AddImmunisation> entries) {
        arrImmunisation = entries;
        // A fresh adapter on each call, so the adapter and arrImmunisation always refer to the
        // same list object that later notify calls rely on.
        immunisationRegisterAdapter = new ImmunisationRegisterAdapter(arrImmunisation, this);
        immunisationRegisterAdapter.setOnItemClickListener(new ImmunisationRegisterAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, AddImmunisation obj) {
            }

            @Override
            public void onPickImageClickListener(int position, AddImmunisation obj) {
                pickImagePosition = position;
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
            }

            @Override
            public void onViewImageClickListener(int position, AddImmunisation obj) {
                showImageDialog(obj.getEvidencePhoto());
            }
        });
        rvImmunisation.setAdapter(immunisationRegisterAdapter);
        // Decides visibility from the new list, so an empty or all-flagged load hides both the
        // list and Submit.
        updateListVisibility();
    }

    private void updateListVisibility() {
        boolean live = false;
        for (AddImmunisation entry : arrImmunisation) {
            // The flag turns true as soon as one row is "0". For example, two saved rows both
            // flagged "1" leave it false, although they are still in the list.
            live |= entry.getIsDeleted().equals("0");
        }
        rvImmunisation.setVisibility(live ? View.VISIBLE : View.GONE);
        btnSubmit.setVisibility(live ? View.VISIBLE : View.GONE);
    }

    private void addEntry() {
        if (!SharedObjects.isNetworkConnected(this)) {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        } else if (spnState.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
        } else if (spnFacility.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
        } else {
            AddImmunisation entry = new AddImmunisation();
            // Id "0" marks a row not yet on the server; deleteEntry uses it to remove the row
            // rather than flag it.
            entry.setId("0");
            entry.setIsDeleted("0");
            entry.setStateId(arrState.get(spnState.getSelectedItemPosition()).getState_id());
            entry.setStateName(arrState.get(spnState.getSelectedItemPosition()).getState_name());
            entry.setFacilityId(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_id());
            entry.setFacilityName(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_name());
            // The logged-in user's id; the staff member is recorded only by name through the staff
            // dialog.
            entry.setUserId(sharedObjects.getUserInfo().getUser_id());
            // Empty strings rather than nulls, so validateFields' isEmpty checks fail on them and
            // getIsDeleted().equals never meets null.
            entry.setStaffName("");
            entry.setDateOfVaccination("");
            entry.setVaccinationType("");
            entry.setVaccinationTypeSelection("");
            entry.setComment("");
            entry.setEvidencePhoto("");
            arrImmunisation.add(entry);
            // The adapter holds this same list, so notifying the single insert is enough. The
            // scroll runs 150 ms later, after the insert notice.
            immunisationRegisterAdapter.notifyItemInserted(arrImmunisation.size() - 1);
            rvImmunisation.postDelayed(() -> rvImmunisation.scrollToPosition(arrImmunisation.size() - 1), 150);
            // The first live row added makes the list and Submit visible.
            updateListVisibility();
        }
    }

    /** A new entry is dropped, a saved one marked deleted, as the adapter's confirmation asks. */
    void deleteEntry(int position) {
        // Position comes from the adapter's row. An unsaved row (id "0") is removed. A saved row
        // stays with "1", so it still goes out in the submitted list.
        if (arrImmunisation.get(position).getId().equals("0")) {
            arrImmunisation.remove(position);
        } else {
            arrImmunisation.get(position).setIsDeleted("1");
        }
        // A full refresh, because a removal shifts the positions of every later row.
        immunisationRegisterAdapter.notifyDataSetChanged();
        updateListVisibility();
    }

    /** A full-screen dialog whose search box filters the list; a text shows when nothing matches. */
    private Dialog showSearchDialog(String title, RecyclerView.Adapter<?> adapter, final Filter filter) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_employee_search);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(title);
        ((RecyclerView) dialog.findViewById(R.id.rvStaff)).setAdapter(adapter);
        ((EditText) dialog.findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change runs the adapter's Filter. Its outcome comes back through the
                // adapter's onViewHideListener, which the callers route to showMatches.
                filter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.findViewById(R.id.imgClose).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // Returned so the caller's item listener can dismiss the dialog after a pick.
        return dialog;
    }

    private void showMatches(Dialog dialog, boolean isVisible) {
        // The error text and the list swap: isVisible true shows the list, false shows
        // txtStaffError.
        dialog.findViewById(R.id.txtStaffError).setVisibility(isVisible ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.rvStaff).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    void showStaffDialog(final int position) {
        // Built over arrEmployee as it stands, so the list is empty if getEmployees has not
        // answered or has failed.
        StaffAdapter staffAdapter = new StaffAdapter(arrEmployee, this);
        final Dialog dialog = showSearchDialog(getString(R.string.staff), staffAdapter, staffAdapter.getFilter());
        staffAdapter.setOnItemClickListener(new StaffAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index, EmployeesBean.Result employeeDetails) {
                // Only the employee's toString text is stored on the row, with no employee id.
                arrImmunisation.get(position).setStaffName(employeeDetails.toString());
                immunisationRegisterAdapter.notifyItemChanged(position);
                dialog.dismiss();
            }

            @Override
            public void onViewHideListener(boolean isVisible) {
                showMatches(dialog, isVisible);
            }
        });
    }

    /** A picked type is kept as the selection; "Other" leaves the type to be typed in the row. */
    void showVaccinationTypeDialog(final int position) {
        VaccinationTypeAdapter vaccinationTypeAdapter = new VaccinationTypeAdapter(arrVaccination, this);
        final Dialog dialog = showSearchDialog(getString(R.string.vaccination_type), vaccinationTypeAdapter, vaccinationTypeAdapter.getFilter());
        vaccinationTypeAdapter.setOnItemClickListener(new VaccinationTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index, VaccinationBean.Result obj) {
                AddImmunisation entry = arrImmunisation.get(position);
                entry.setVaccinationTypeSelection(obj.getName());
                // A non-"Other" pick sets both fields to the same name. "Other" sets the selection
                // to "Other" and the type to "", which validateFields rejects until the row's
                // typed type fills it.
                entry.setVaccinationType(obj.getName().equals("Other") ? "" : obj.getName());
                immunisationRegisterAdapter.notifyItemChanged(position);
                dialog.dismiss();
            }

            @Override
            public void onViewHideListener(boolean isVisible) {
                showMatches(dialog, isVisible);
            }
        });
    }

    void showDatePickerDialog(final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_datepicker);
        final DatePicker datePicker = dialog.findViewById(R.id.datePicker);
        // The latest date the picker allows is now, so no future vaccination date can be picked.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.findViewById(R.id.btnDismissDate).setOnClickListener(v -> {
            // Day, month and year joined by dashes, with day and month passed through
            // SharedObjects.pad. getMonth() is zero-based, so January's 0 becomes 1.
            arrImmunisation.get(position).setDateOfVaccination(SharedObjects.pad(datePicker.getDayOfMonth()) + "-"
                    + SharedObjects.pad(datePicker.getMonth() + 1) + "-" + datePicker.getYear());
            immunisationRegisterAdapter.notifyItemChanged(position);
            dialog.dismiss();
        });
        dialog.show();
    }

    /** The picked image's content is kept in the row as base64. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI leaves every row unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads 8 KB at a time until read returns -1, holding the whole file in memory.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The full file bytes are encoded, not scaled. NO_WRAP keeps the base64 on one
                // line with no line breaks.
                arrImmunisation.get(pickImagePosition).setEvidencePhoto(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
                immunisationRegisterAdapter.notifyItemChanged(pickImagePosition);
            } catch (IOException e) {
                // A failed open or read leaves the row's earlier photo as it was.
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showImageDialog(String evidencePhoto) {
        Dialog dialog = new Dialog(this);
        ImageView imageView = new ImageView(this);
        // DEFAULT decoding accepts the NO_WRAP text made in onActivityResult. decodeByteArray
        // returns null for bytes that are not an image, which leaves the dialog blank.
        byte[] bytes = Base64.decode(evidencePhoto, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imageView.setImageBitmap(bitmap);
        dialog.setContentView(imageView);
        dialog.show();
    }

    private void getEmployees() {
        RestClient.post().getEmployees().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The body is mapped with Gson. A failure is ignored, so the staff dialog then has
                // nothing to list.
                EmployeesBean employeesBean = new Gson().fromJson(response.body().toString(), EmployeesBean.class);
                if (employeesBean.getResult() != null) {
                    // Appended to the existing list; showConnectionPanel's adapter check keeps
                    // this from running twice.
                    arrEmployee.addAll(employeesBean.getResult());
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });
    }

    /** The loaded type names are what AppConstants.isFromList knows. */
    private void getVaccinationTypes() {
        RestClient.post().getVaccinationList().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                VaccinationBean vaccinationBean = new Gson().fromJson(response.body().toString(), VaccinationBean.class);
                if (vaccinationBean.getResult() != null) {
                    arrVaccination.addAll(vaccinationBean.getResult());
                    // Rebuilt from scratch after each load, so the shared name list matches
                    // arrVaccination.
                    AppConstants.vaccinationTypes = new ArrayList<>();
                    for (VaccinationBean.Result type : arrVaccination) {
                        AppConstants.vaccinationTypes.add(type.getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });
    }

    /** Every live entry needs its staff, date and type (the typed type for "Other"). */
    private boolean validateFields() {
        for (AddImmunisation entry : arrImmunisation) {
            // Flagged rows are skipped. A live row fails if any one of staff, date, selection or
            // type is empty, and the first such row ends the check.
            if (entry.getIsDeleted().equals("0") && (TextUtils.isEmpty(entry.getStaffName()) || TextUtils.isEmpty(entry.getDateOfVaccination())
                    || TextUtils.isEmpty(entry.getVaccinationTypeSelection()) || TextUtils.isEmpty(entry.getVaccinationType()))) {
                return false;
            }
        }
        return true;
    }

    private void submit() {
        if (!SharedObjects.isNetworkConnected(this)) {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        } else if (arrImmunisation.isEmpty()) {
            Toast.makeText(this, getString(R.string.dont_have_key_data), Toast.LENGTH_SHORT).show();
        } else if (!validateFields()) {
            Toast.makeText(this, getString(R.string.please_fill_data), Toast.LENGTH_SHORT).show();
        } else {
            ImmunisationBean immunisationBean = new ImmunisationBean();
            immunisationBean.setEmail(sharedObjects.getUserInfo().getEmail());
            // Today's date and time in the app's dash and 12-hour formats, marking when the
            // register was sent.
            immunisationBean.setDate(SharedObjects.getTodaysDate(AppConstants.DateFormats.DATE_FORMAT_DASH));
            immunisationBean.setTime(SharedObjects.getTodaysDate(AppConstants.DateFormats.TIME_FORMAT_12));
            // The whole list goes out: new rows with id "0", edited saved rows and rows flagged
            // "1".
            immunisationBean.setImmunisationData(arrImmunisation);
            // getImmunisationData is passed as the callback, reloading the selected facility's
            // rows so saved ids replace the "0" ones.
            SharedObjects.submit(this, RestClient.post().submitImmunisation(immunisationBean), getString(R.string.confirm_form_submit),
                    this::getImmunisationData);
        }
    }

    private void showProgressDialog() {
        // A new dialog on each call; dismissProgressDialog closes only the most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Cancelable, so the user can close it while the request keeps running and its callback
        // still fills the list.
        progressDialog.setCancelable(true);
        // Not shown once the activity is finishing, since showing a dialog for a closing window
        // fails.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
