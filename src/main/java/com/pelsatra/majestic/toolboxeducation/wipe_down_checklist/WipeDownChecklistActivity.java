/*
 * Collects a wipe-down checklist for one facility and posts it. onResume loads the states once a
 * connection exists. Choosing a state fetches that state's facilities, and also the employees when
 * the state is NSW. Choosing a facility rebuilds a blank form through clearForm. The click handler
 * opens the date, time and signature pickers. submit checks the inputs in a fixed order, then
 * builds a SubmitWipeDown from the views and from areas, posts it, and hands clearForm to the post
 * as its callback.
 */
package com.pelsatra.majestic.toolboxeducation.wipe_down_checklist;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.EmployeesBean;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitWipeDown;
import com.pelsatra.majestic.toolboxeducation.bean.WipeDown;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * A facility's preventive wipe-down checklist: wing, date and time, a time and a tick or N/A for
 * each item of every area, the NSW employee and a signature, sent to
 * insert_preventive_wipe_down_list.
 */
public class WipeDownChecklistActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlState)
    RelativeLayout rlState;
    @BindView(R.id.spnState)
    Spinner spnState;
    @BindView(R.id.rlFacility)
    RelativeLayout rlFacility;
    @BindView(R.id.spnFacility)
    Spinner spnFacility;
    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;
    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.edtWing)
    EditText edtWing;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtTime)
    TextView txtTime;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.llFormData)
    LinearLayout llFormData;
    @BindView(R.id.btnTakeSignature)
    Button btnTakeSignature;
    @BindView(R.id.imgCapturedSignature)
    ImageView imgCapturedSignature;
    @BindView(R.id.txtTimePublicHallway)
    TextView txtTimePublicHallway;
    @BindView(R.id.txtTimeDiningRoom)
    TextView txtTimeDiningRoom;
    @BindView(R.id.txtTimeFrontFoyer)
    TextView txtTimeFrontFoyer;
    @BindView(R.id.txtTimeLoungeArea)
    TextView txtTimeLoungeArea;
    @BindView(R.id.txtTimeStaffRoom)
    TextView txtTimeStaffRoom;
    @BindView(R.id.txtTimePublicToilet)
    TextView txtTimePublicToilet;
    @BindView(R.id.txtTimeOutdoorSeating)
    TextView txtTimeOutdoorSeating;
    @BindView(R.id.rvPublicHallway)
    RecyclerView rvPublicHallway;
    @BindView(R.id.rvDinningRoom)
    RecyclerView rvDinningRoom;
    @BindView(R.id.rvFrontFoyer)
    RecyclerView rvFrontFoyer;
    @BindView(R.id.rvLoungeArea)
    RecyclerView rvLoungeArea;
    @BindView(R.id.rvStaffRoom)
    RecyclerView rvStaffRoom;
    @BindView(R.id.rvPublicToilet)
    RecyclerView rvPublicToilet;
    @BindView(R.id.rvOutdoorSeating)
    RecyclerView rvOutdoorSeating;
    @BindView(R.id.rvChapel)
    RecyclerView rvChapel;
    @BindView(R.id.rvLaundry)
    RecyclerView rvLaundry;
    @BindView(R.id.llForNSW)
    LinearLayout llForNSW;
    @BindView(R.id.spnEmployeeName)
    SearchableSpinner spnEmployeeName;

    /**
     * Created in onCreate and used for the states, the facilities and the stored user info.
     */
    SharedObjects sharedObjects;
    /**
     * Spinner positions index straight into this list. Position 0 is treated everywhere as nothing
     * chosen.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    /**
     * Replaced each time a state's facilities arrive, and indexed by the facility spinner's
     * position in submit.
     */
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();
    /**
     * Read in submit only when the NSW row is visible and an employee beyond position 0 is
     * selected.
     */
    ArrayList<EmployeesBean.Result> arrEmployee = new ArrayList<>();
    /** The checklist of each area, in the order of AREA_ITEMS. */
    ArrayList<ArrayList<WipeDown>> areas = new ArrayList<>();
    /**
     * Holds the base64 PNG returned by the signature dialog. An empty value means not signed, and
     * submit refuses it.
     */
    String signature = "";

    /**
     * The order here must match the lists array in clearForm and the indices 0 to 8 in submit. For
     * example, entry 7 fills rvChapel and is sent through setChapel(areas.get(7)). Only the first
     * seven areas have a time view; chapel and laundry have none.
     */
    static final int[] AREA_ITEMS = {R.array.wipe_down_public_hallway, R.array.wipe_down_dining_room, R.array.wipe_down_front_foyer,
            R.array.wipe_down_lounge_area, R.array.wipe_down_staff_room, R.array.wipe_down_public_toilet,
            R.array.wipe_down_outdoor_seating, R.array.wipe_down_chapel, R.array.wipe_down_laundry};

    @Override
    protected void attachBaseContext(Context base) {
        // The locale is applied first and the ViewPump wrapper goes around the result. Both must
        // be in place before super so that resources and inflation use them.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wipe_down_checklist);
        // This must follow setContentView, because the bound views live in the inflated layout and
        // every @BindView field stays null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        sharedObjects = new SharedObjects(this);
        spnEmployeeName.setTitle(getString(R.string.employees));
        // The facility row, the form and the NSW employee row stay hidden until their preceding
        // choice is made.
        rlFacility.setVisibility(View.GONE);
        llData.setVisibility(View.GONE);
        llForNSW.setVisibility(View.GONE);
        // This only alerts. Switching between the offline panel and the main view is done in
        // onResume.
        if (!SharedObjects.isNetworkConnected(this)) {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean online = SharedObjects.isNetworkConnected(this);
        // The states load on the first resume or Retry with a connection.
        if (online && spnState.getAdapter() == null) showState();
        // The offline panel and the main view are swapped on every resume, so Retry or coming back
        // to the screen after a connection returns shows the form again.
        rlInternet.setVisibility(online ? View.GONE : View.VISIBLE);
        rlMainView.setVisibility(online ? View.VISIBLE : View.GONE);
    }

    private void showState() {
        arrState = sharedObjects.getStates(this);
        spnState.setAdapter(new ArrayAdapter<>(this, R.layout.itemview_spinner, arrState));
        // A Spinner reports its initial position 0 once it is laid out, which lands in the
        // position == 0 branch and only hides the facility row.
        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any state change hides the form first, so a form for the previous state's
                // facility never stays visible.
                llData.setVisibility(View.GONE);
                // The position > 0 test keeps the first entry out of the comparison. The name
                // comparison ignores case, so "nsw" also counts.
                boolean isNSW = position > 0 && arrState.get(position).getState_name().equalsIgnoreCase("NSW");
                llForNSW.setVisibility(isNSW ? View.VISIBLE : View.GONE);
                if (position == 0) {
                    rlFacility.setVisibility(View.GONE);
                } else if (SharedObjects.isNetworkConnected(WipeDownChecklistActivity.this)) {
                    // The facility row appears only when this callback delivers the list, through
                    // setFacilityAdapter.
                    sharedObjects.getFacilities(WipeDownChecklistActivity.this, arrState.get(position).getState_id(), list -> setFacilityAdapter(list));
                    if (isNSW) {
                        // The employees are fetched again on every NSW selection, and each arrival
                        // replaces the spinner's adapter.
                        SharedObjects.getEmployees(WipeDownChecklistActivity.this, RestClient.post().getEmployees(), list -> {
                            arrEmployee = list;
                            spnEmployeeName.setAdapter(new ArrayAdapter<>(WipeDownChecklistActivity.this, R.layout.itemview_spinner, arrEmployee));
                        });
                    }
                } else {
                    SharedObjects.showAlertDialog(WipeDownChecklistActivity.this, getString(R.string.err_internet));
                    // Resetting to 0 re-enters this listener through the position == 0 branch,
                    // which hides the facility row.
                    spnState.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setFacilityAdapter(ArrayList<FacilityBean.Result> facilities) {
        // A new adapter and listener replace the old ones each time a state's facilities arrive.
        arrFacility = facilities;
        rlFacility.setVisibility(View.VISIBLE);
        spnFacility.setAdapter(new ArrayAdapter<>(this, R.layout.itemview_spinner, arrFacility));
        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    llData.setVisibility(View.GONE);
                } else {
                    // Every facility pick calls clearForm, so switching facility discards anything
                    // already entered.
                    clearForm();
                    llData.setVisibility(View.VISIBLE);
                    llFormData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Empties the form and gives every area its items from the resources, none ticked. */
    private void clearForm() {
        // Resets the wing, the date and the main time, the seven area time views, and the
        // signature with its preview.
        edtWing.setText("");
        for (TextView view : Arrays.asList(txtDate, txtTime, txtTimePublicHallway, txtTimeDiningRoom, txtTimeFrontFoyer,
                txtTimeLoungeArea, txtTimeStaffRoom, txtTimePublicToilet, txtTimeOutdoorSeating)) {
            view.setText("");
        }
        signature = "";
        imgCapturedSignature.setImageDrawable(null);
        imgCapturedSignature.setVisibility(View.GONE);
        // A fresh list replaces areas, so submit never sends rows left over from an earlier form.
        areas = new ArrayList<>();
        RecyclerView[] lists = {rvPublicHallway, rvDinningRoom, rvFrontFoyer, rvLoungeArea, rvStaffRoom, rvPublicToilet, rvOutdoorSeating, rvChapel, rvLaundry};
        // Each pass reads one string array and binds it to the matching list. For example, i = 0
        // turns the public hallway strings into rows for rvPublicHallway.
        for (int i = 0; i < AREA_ITEMS.length; i++) {
            ArrayList<WipeDown> items = new ArrayList<>();
            for (String title : getResources().getStringArray(AREA_ITEMS[i])) {
                WipeDown item = new WipeDown();
                item.setTitle(title);
                // A value of "0" is the starting state of every row.
                item.setValue("0");
                items.add(item);
            }
            areas.add(items);
            WipeDownChecklistAdapter adapter = new WipeDownChecklistAdapter(items);
            // The value is written onto the WipeDown that the adapter passes back: position 0
            // stores "1" and any other position stores "0". submit later sends the lists held in
            // areas.
            adapter.setOnItemClickListener((position, wipeDown) -> wipeDown.setValue(position == 0 ? "1" : "0"));
            lists[i].setAdapter(adapter);
        }
    }

    @OnClick({R.id.btnSubmit, R.id.txtDate, R.id.txtTime, R.id.btnTakeSignature, R.id.txtTimePublicHallway, R.id.txtTimeDiningRoom,
            R.id.txtTimeFrontFoyer, R.id.txtTimeLoungeArea, R.id.txtTimeStaffRoom, R.id.txtTimePublicToilet, R.id.txtTimeOutdoorSeating, R.id.btnRetry})
    public void onClick(View view) {
        // The default branch covers txtTime and the seven area time views. Each of them is a
        // TextView that receives the time picked for it.
        switch (view.getId()) {
            case R.id.btnRetry:
                // Retry runs the onResume logic directly, which reloads the states and swaps the
                // panels if the device is now online.
                onResume();
                break;
            case R.id.txtDate:
                showDatePickerDialog();
                break;
            case R.id.btnTakeSignature:
                // The dialog gets the preview ImageView, and its callback stores the encoded image
                // for submit.
                SharedObjects.showSignatureDialog(this, imgCapturedSignature, base64Png -> signature = base64Png);
                break;
            case R.id.btnSubmit:
                submit();
                break;
            default:
                showTimePickerDialog((TextView) view);
                break;
        }
    }

    private void showDatePickerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_datepicker);
        final DatePicker datePicker = dialog.findViewById(R.id.datePicker);
        // The upper limit is the moment the dialog opens, so future days cannot be picked.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.findViewById(R.id.btnDismissDate).setOnClickListener(v -> {
            // DatePicker months run from 0 to 11, hence the +1. The text is day, month and year
            // joined by hyphens, with day and month passed through SharedObjects.pad.
            txtDate.setText(SharedObjects.pad(datePicker.getDayOfMonth()) + "-" + SharedObjects.pad(datePicker.getMonth() + 1) + "-" + datePicker.getYear());
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showTimePickerDialog(final TextView view) {
        Calendar now = Calendar.getInstance();
        // The picker opens at the current hour and minute with its 24-hour view off. The chosen
        // time is set on today's Calendar before formatting. Locale.ENGLISH keeps the text the
        // same whatever the device language is.
        new TimePickerDialog(this, (picker, hour, minute) -> {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, hour);
            time.set(Calendar.MINUTE, minute);
            view.setText(new SimpleDateFormat(AppConstants.DateFormats.TIME_FORMAT_12, Locale.ENGLISH).format(time.getTime()));
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
    }

    /**
     * The first failing check shows its message and stops, in this order: connection, state,
     * facility, then the wing (trimmed), the date, the main time and the signature. The area times
     * and the ticks are not required.
     */
    private void submit() {
        if (!SharedObjects.isNetworkConnected(this)) {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        } else if (spnState.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
        } else if (spnFacility.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edtWing.getText().toString().trim()) || TextUtils.isEmpty(txtDate.getText())
                || TextUtils.isEmpty(txtTime.getText()) || TextUtils.isEmpty(signature)) {
            Toast.makeText(this, getString(R.string.please_fill_data), Toast.LENGTH_SHORT).show();
        } else {
            SubmitWipeDown submitWipeDown = new SubmitWipeDown();
            submitWipeDown.setUser_id(sharedObjects.getUserInfo().getUser_id());
            // These lookups are safe to index because the checks above ensured both positions are
            // above 0.
            submitWipeDown.setState_id(arrState.get(spnState.getSelectedItemPosition()).getState_id());
            submitWipeDown.setFacility_id(arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_id());
            submitWipeDown.setWing(edtWing.getText().toString().trim());
            submitWipeDown.setDate(txtDate.getText().toString());
            submitWipeDown.setTime(txtTime.getText().toString());
            // The area times are sent as they stand, so an unpicked time goes as an empty string.
            submitWipeDown.setPublic_hallway_time(txtTimePublicHallway.getText().toString());
            submitWipeDown.setDining_room_time(txtTimeDiningRoom.getText().toString());
            submitWipeDown.setFront_foyer_time(txtTimeFrontFoyer.getText().toString());
            submitWipeDown.setLounge_area_time(txtTimeLoungeArea.getText().toString());
            submitWipeDown.setStaff_room_time(txtTimeStaffRoom.getText().toString());
            submitWipeDown.setPublic_toilet_time(txtTimePublicToilet.getText().toString());
            submitWipeDown.setOutdoor_seating_time(txtTimeOutdoorSeating.getText().toString());
            // These indices follow the order of AREA_ITEMS.
            submitWipeDown.setPublic_hallway(areas.get(0));
            submitWipeDown.setDining_room(areas.get(1));
            submitWipeDown.setFront_foyer(areas.get(2));
            submitWipeDown.setLounge_area(areas.get(3));
            submitWipeDown.setStaff_room(areas.get(4));
            submitWipeDown.setPublic_toilet(areas.get(5));
            submitWipeDown.setOutdoor_seating(areas.get(6));
            submitWipeDown.setChapel(areas.get(7));
            submitWipeDown.setLaundry(areas.get(8));
            // The employee fields stay unset unless the NSW row is visible and an actual employee
            // is selected.
            if (llForNSW.getVisibility() == View.VISIBLE && spnEmployeeName.getSelectedItemPosition() > 0) {
                EmployeesBean.Result employee = arrEmployee.get(spnEmployeeName.getSelectedItemPosition());
                submitWipeDown.setEmployee_id(employee.getId());
                submitWipeDown.setEmployee_name(employee.toString());
            }
            submitWipeDown.setSignature(signature);
            // clearForm is handed to the post, so the state and facility stay selected and the
            // form starts blank for the next entry.
            SharedObjects.submit(this, RestClient.post().submitPreventiveWipeDown(submitWipeDown),
                    getString(R.string.saved_success, getString(R.string.wipe_down_checklist)), this::clearForm);
        }
    }
}
