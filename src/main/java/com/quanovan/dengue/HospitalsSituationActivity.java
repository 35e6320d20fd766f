/*
 * Shows live patient and bed figures for one hospital, read from the Firebase node
 * Database/Hospitals Situation/<name>, where the name arrives in the "hospName" extra. A
 * persistent value listener sums registered and recovered counts over all daily records, and fills
 * today's figures from the record whose date string equals today's. The filter button reads the
 * node once and re-sums only the records dated within a range the user picks. Dates are compared
 * as "dd-MM-yy" strings, so stored dates must use the same form. The same timed carousel as the
 * other screens runs until onDestroy cancels its timer.
 */
package com.quanovan.dengue;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class HospitalsSituationActivity extends AppCompatActivity {

    TextView totalPatientsTextView, totalRecoveredTextView, hospNameTextView, todayRegisteredTextView,
            todayRecoveredTextView, todayDischargeTextView, totalBedCapTextView, bedsAvailableTextView,
    dateTextView;
    ImageButton btnFilter;

    Calendar myCalendar;
    /**
     * One pattern is shared by todayDate, the pickers and the range loop; a record's date only
     * matches when it is written in exactly this form.
     */
    String myDateFormat = "dd-MM-yy";
    /**
     * Each stays empty until its picker sets a date; the filter treats an empty string as not
     * selected.
     */
    String inputUserFromDate = "", inputUserToDate = "";
    String todayDate;

    EditText fromDateEditText, toDateEditText;

    ViewPager viewPager;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    int currentPage = 0;

    DatabaseReference databaseObject;
    ProgressBar progressBar;

    /**
     * Reset at each filter press and set when any record falls in the range; it decides whether
     * "No Record Found!" is shown.
     */
    boolean anyRecordExist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitals_situation);

        // Runs before any date formatting because the SimpleDateFormat objects made without a
        // locale use the default set here.
        setLocale("en");

        totalPatientsTextView = (TextView) findViewById(R.id.totalPatientsTextView);
        totalRecoveredTextView = (TextView) findViewById(R.id.totalRecoveredTextView);
        hospNameTextView = (TextView) findViewById(R.id.hospNameTextView);
        todayRegisteredTextView = (TextView) findViewById(R.id.todayRegisteredTextView);
        todayRecoveredTextView = (TextView) findViewById(R.id.todayRecoveredTextView);
        todayDischargeTextView = (TextView) findViewById(R.id.todayDischargeTextView);
        totalBedCapTextView = (TextView) findViewById(R.id.totalBedCapTextView);
        bedsAvailableTextView = (TextView) findViewById(R.id.bedsAvailableTextView);
        dateTextView = (TextView) findViewById(R.id.dateTextView);

        //Initalziation for all filter question related views
        myCalendar = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat(myDateFormat);
        // Computed once at creation; both the live listener and the range loop measure against
        // this value.
        todayDate = sdf.format(Calendar.getInstance().getTime());

        //Initialization for all Edit Text fields and  Button here..
        fromDateEditText = (EditText) findViewById(R.id.fromDateEditText);
        toDateEditText = (EditText) findViewById(R.id.toDateEditText);
        btnFilter = (ImageButton) findViewById(R.id.btnFilter);

        //ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        //ViewPager
        ViewPagerAdapter adapter = new ViewPagerAdapter(HospitalsSituationActivity.this);
        viewPager.setAdapter(adapter);

        /*After setting the adapter use the timer */
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == 6) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

        //Firebase
        databaseObject = FirebaseDatabase.getInstance().getReference("Database").child("Hospitals Situation");
        //Loader
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Stays visible until the live listener first reports data or is cancelled.
        progressBar.setVisibility(View.VISIBLE);

        //GEt intent
        final String hospName = getIntent().getExtras().getString("hospName");
        // The name is also the child key for both database reads below, so it must match the
        // stored node name exactly.
        hospNameTextView.setText(hospName);

        //////////////////////////////// Filters for Dates.////////////////////////////
        final DatePickerDialog.OnDateSetListener fromDatePickerListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Only year, month and day are set, so the calendar keeps the time of day from
                // when the picker was opened.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The chosen date is both shown in the field and stored as the string the filter
                // later parses.
                SimpleDateFormat sdf = new SimpleDateFormat(myDateFormat, Locale.UK);

                fromDateEditText.setText(sdf.format(myCalendar.getTime()));

                inputUserFromDate = sdf.format(myCalendar.getTime());
            }
        };

        fromDateEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh calendar makes the dialog open on today, whatever date was picked last;
                // myCalendar is shared by both pickers.
                myCalendar = Calendar.getInstance();

                int curr_year = myCalendar.get(Calendar.YEAR);
                int curr_month = myCalendar.get(Calendar.MONTH);
                int curr_date = myCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(HospitalsSituationActivity.this, fromDatePickerListener, curr_year, curr_month, curr_date);
                // The max date set right after showing blocks future days, so a picked date is
                // never after today and its distance from todayDate counts days back.
                dialog.show();
                //disable future days here !
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }
        });

        final DatePickerDialog.OnDateSetListener toDatePickerListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Mirrors the from-date listener but fills the to-date field and inputUserToDate.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat sdf = new SimpleDateFormat(myDateFormat, Locale.UK);

                toDateEditText.setText(sdf.format(myCalendar.getTime()));

                inputUserToDate = sdf.format(myCalendar.getTime());
            }
        };


        toDateEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myCalendar = Calendar.getInstance();

                int curr_year = myCalendar.get(Calendar.YEAR);
                int curr_month = myCalendar.get(Calendar.MONTH);
                int curr_date = myCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(HospitalsSituationActivity.this, toDatePickerListener, curr_year, curr_month, curr_date);
                dialog.show();

                //disable future days here !
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }
        });

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cleared on each press so that a record found by an earlier filter cannot hide
                // the "No Record Found!" message.
                anyRecordExist = false;

                // With no connected active network, no read is made and a red snackbar explains
                // why.
                if (!isNetworkAvailable()) {
                    ShowMsg("No Internet Available !", Color.RED);
                } else {
                    // Both dates are required; their order does not matter because
                    // DifferenceInDates uses the absolute difference.
                    if (!inputUserFromDate.equals("") && !inputUserToDate.equals("")) {

                        // Number of days between the selected dates
                        final int finalNoOfDay = DifferenceInDates(inputUserFromDate, inputUserToDate);

                        // Read the hospital's records once from the Firebase database
                        databaseObject.child(hospName).addListenerForSingleValueEvent(new ValueEventListener() {
                            // Called once with the hospital's current node; a later change to the
                            // node triggers only the live listener below, which then overwrites
                            // these totals with all-time sums.
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                int totalPatients = 0, totalRecoveredPatients = 0;

                                // Iterate through all the children of the hospital's node. Means iterate
                                //for all available no of days
                                for (DataSnapshot hospitalsSituationSnapshot : dataSnapshot.getChildren()) {

                                    // Each child is one day's record mapped onto
                                    // HospitalsSituationDataClass; its counts are strings, and a
                                    // non-numeric one makes Integer.parseInt throw.
                                    HospitalsSituationDataClass hospitalsSituationObj = hospitalsSituationSnapshot.getValue(HospitalsSituationDataClass.class);

                                    //Check here for date_of_inquiry with required date_of_inquiry
                                    //No of days from the later selected date back to today
                                    int dayStartInt = Math.min(DifferenceInDates(inputUserToDate, todayDate), DifferenceInDates(inputUserFromDate, todayDate));

                                    // Example: a from-date 5 days ago and a to-date 2 days ago
                                    // give finalNoOfDay 3 and dayStartInt min(2, 5) = 2, so j runs
                                    // from 2 to 5 and checks the four dates 2 to 5 days before
                                    // today, both ends included.
                                    for (int j = dayStartInt; j <= dayStartInt + finalNoOfDay; j++) {

                                        // Each j rebuilds today minus j days in the record
                                        // pattern, so a record counts if its date string equals
                                        // any day in the range.
                                        DateFormat sdf = new SimpleDateFormat(myDateFormat);

                                        Calendar c = Calendar.getInstance();

                                        // j days before today
                                        c.add(Calendar.DATE, -j);

                                        String selectedDate = sdf.format(c.getTime());

                                        // The loop's dates are all different, so a record matches
                                        // at most one j and is added only once.
                                        if (hospitalsSituationObj.getDate().equals(selectedDate)) {

                                            totalPatients = totalPatients + Integer.parseInt(hospitalsSituationObj.getTodayRegistered());
                                            totalRecoveredPatients = totalRecoveredPatients + Integer.parseInt(hospitalsSituationObj.getTodayRecovered());

                                            //Make boolean variable true because atleast one record found.
                                            anyRecordExist = true;

                                        }
                                    }
                                    //end of for loop
                                    totalPatientsTextView.setText(String.valueOf(totalPatients));
                                    // Together with the line above, this rewrites the totals after
                                    // each child, so the final display holds the sums after the
                                    // last record.
                                    totalRecoveredTextView.setText(String.valueOf(totalRecoveredPatients));
                                }
                                // Also shown when the node has no children at all, since the flag
                                // is never set then.
                                if (!anyRecordExist) {
                                    ShowMsg("No Record Found!", Color.RED);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    } else {
                        ShowMsg("Please Select Dates", Color.RED);
                    }

                }

            }
        });

        // Listen for any changes in the Firebase database
        databaseObject.child(hospName).addValueEventListener(new ValueEventListener() {
            // Fires once with the current data and again whenever the node changes, each time
            // recomputing everything from scratch.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                int totalPatients = 0, totalRecoveredPatients = 0;

                // Iterate through all the children of the hospital's node. Means iterate
                //for all available no of days
                for (DataSnapshot hospitalsSituationSnapshot : dataSnapshot.getChildren()) {

                    HospitalsSituationDataClass hospitalsSituationObj = hospitalsSituationSnapshot.getValue(HospitalsSituationDataClass.class);

                    // Unlike the filter, these totals add every record whatever its date, giving
                    // all-time counts for the hospital.
                    totalPatients = totalPatients + Integer.parseInt(hospitalsSituationObj.getTodayRegistered());
                    totalRecoveredPatients = totalRecoveredPatients + Integer.parseInt(hospitalsSituationObj.getTodayRecovered());

                    // Today's figures are filled only when a record dated today exists; otherwise
                    // those views keep their previous or layout text.
                    if (hospitalsSituationObj.getDate().equals(todayDate)) {

                        todayRegisteredTextView.setText(hospitalsSituationObj.getTodayRegistered());

                        todayRecoveredTextView.setText(hospitalsSituationObj.getTodayRecovered());
                        todayDischargeTextView.setText(hospitalsSituationObj.getTodayDischarged());
                        // The bed fields are shown as the stored strings, without parsing.
                        totalBedCapTextView.setText(hospitalsSituationObj.getBedsCapacity());
                        bedsAvailableTextView.setText(hospitalsSituationObj.getBedsAvailable());

                        dateTextView.setText(hospitalsSituationObj.getDate());
                    }
                }
                //end of for loop
                totalPatientsTextView.setText(String.valueOf(totalPatients));
                totalRecoveredTextView.setText(String.valueOf(totalRecoveredPatients));

                //Loader
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read the loader is hidden and the figures keep whatever they
                // showed before.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its thread, so no further page changes are scheduled after
        // the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    ///////////////////////////////////////////////////////////////////////////////////////

    private void setLocale(String lang) {
        // Changes the process default locale and this context's resource configuration to the
        // given language, which affects resource lookups and default-locale formatting from then
        // on.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    // Get the difference days between 2 Dates
    private int DifferenceInDates(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                myDateFormat);

        try {

            Date parsedEndDate = sdf.parse(endDate);
            Date parsedStartDate = sdf.parse(startDate);

            // The absolute value makes argument order irrelevant: 2 days ago against 5 days ago
            // gives 3 either way.
            long difference = Math.abs(parsedEndDate.getTime() - parsedStartDate.getTime());
            // Rounded to whole days, so a 23- or 25-hour day at a daylight-saving change counts as 1.
            return (int) Math.round(difference / (24.0 * 60 * 60 * 1000));


        } catch (Exception exception) {
            Log.e("DIDN'T WORK", "exception " + exception);
            // A string that does not parse is logged and returns -1 in place of a day count.
            return -1;
        }
    }

    /**
     * Shows msg in a long-duration snackbar on the window's root view, with the given background
     * colour and white, centred 15sp text.
     */
    void ShowMsg(String msg, int color) {
        Snackbar snackbar = Snackbar
                .make(getWindow().getDecorView().getRootView(), msg, Snackbar.LENGTH_LONG);

        View sbarView = snackbar.getView();
        sbarView.setBackgroundColor(color);
        // Looked up by the design library's snackbar_text id so that the message text can be
        // restyled.
        TextView textView = (TextView) sbarView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15f);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        snackbar.show();
    }

    /**
     * True only when an active network exists and reports connected; this checks the device's
     * link, not whether the database can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
