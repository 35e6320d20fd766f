package com.quanovan.dengue;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lists three hospitals and keeps the banner pager at the top advancing on its own.
 */
public class CurrentHospitalsActivity extends AppCompatActivity {

    private CurrentHospitalsAdapter mAdapter;
    private ListView listView;

    int currentPage = 0;

    ViewPager viewPager;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_hospitals);

        listView = (ListView) findViewById(R.id.hospitals_list);


        //View Pager
        viewPager= (ViewPager) findViewById(R.id.viewPager);

        // Initialize the list of hospitals.
        ArrayList<CurrentHospitalsClass> hospitals = new ArrayList<>();
        // Order matters here. The adapter picks phone number, coordinates and detail name by row
        // position 0, 1 and 2, so reordering or inserting entries changes which hospital each
        // button targets.
        hospitals.add(new CurrentHospitalsClass(R.drawable.hospital, getResources().getString(R.string.hospital_holy_family), "Satellite Town, Rawalpindi.",
                R.drawable.land_line_logo, R.drawable.ic_directions_white_24dp, R.drawable.details_logo));
        hospitals.add(new CurrentHospitalsClass(R.drawable.hospital, getResources().getString(R.string.hospital_benazir_bhutto), "Murree Rd, Rawalpindi.",
                R.drawable.land_line_logo, R.drawable.ic_directions_white_24dp, R.drawable.details_logo));
        hospitals.add(new CurrentHospitalsClass(R.drawable.hospital, getResources().getString(R.string.hospital_dhq), "Raja Bazar, Rawalpindi.",
                R.drawable.land_line_logo, R.drawable.ic_directions_white_24dp, R.drawable.details_logo));



        // Create the adapter to convert the array to views
        mAdapter = new CurrentHospitalsAdapter(this, hospitals);

        // Attach the adapter to a ListView
        listView.setAdapter(mAdapter);

        //ViewPager
        ViewPagerAdapter adapter = new ViewPagerAdapter(CurrentHospitalsActivity.this);
        viewPager.setAdapter(adapter);

        /*After setting the adapter use the timer */
        final Handler handler = new Handler();
        // Shows pages 0 to 5 in turn and wraps back to 0 after page 5.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == 6) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        timer .schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                // The timer thread must not touch views, so each tick is posted to the handler
                // created on the main thread. The first tick comes after 500 ms and then one every
                // 3000 ms.
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
