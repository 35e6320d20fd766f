/*
 * Shows one information topic chosen by the "category" string extra, under an image carousel that
 * advances itself. A Timer thread posts a page-advance runnable to a main-thread Handler every
 * three seconds after a half-second delay, and onDestroy cancels the timer so that no more
 * advances are scheduled.
 */
package com.quanovan.dengue;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class DisplayActivity extends AppCompatActivity {

    TextView headerTextView, contentTextView;

    int currentPage = 0;

    ViewPager viewPager;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);

        //View Pager
        viewPager= (ViewPager) findViewById(R.id.viewPager);

        //ViewPager
        ViewPagerAdapter adapter = new ViewPagerAdapter(DisplayActivity.this);
        viewPager.setAdapter(adapter);

        /*After setting the adapter use the timer */
        final Handler handler = new Handler();
        // The Handler, created on the main thread in onCreate, runs this on the UI thread, where
        // the ViewPager may be changed; the timer thread only posts it.
        final Runnable Update = new Runnable() {
            public void run() {
                // Pages 0 to 5 are shown in turn: after item 5 the counter is 6, so the next tick
                // resets it to 0 before showing item 0.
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
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

        headerTextView = (TextView) findViewById(R.id.headerTextView);
        contentTextView = (TextView) findViewById(R.id.contentTextView);

        // The starting intent must carry a string extra named "category", and its value decides
        // the texts below.
        String categoryNumber = getIntent().getExtras().getString("category");

        // Only "0" to "3" match; any other value leaves both text views with their layout
        // defaults.
        if(categoryNumber.equals("0")){
            headerTextView.setText(R.string.what_is_dengue);
            contentTextView.setText(R.string.desc_what_is_dengue);
        }
        else if(categoryNumber.equals("1")){
            headerTextView.setText(R.string.dengue_symptoms);
            contentTextView.setText(R.string.desc_symptoms);
        }
        else if(categoryNumber.equals("2")){
            headerTextView.setText(R.string.safety_tips);
            contentTextView.setText(R.string.desc_prevention);
        }
        else if(categoryNumber.equals("3")){
            headerTextView.setText(R.string.types_of_dengue);
            contentTextView.setText(R.string.desc_types);
        }
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
