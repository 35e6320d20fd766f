package com.quanovan.dengue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher screen: one button for each information topic and one for the hospitals.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    // The tapped button's tag is the topic's category, "0" to "3".
    public void openTopic(View view) {
        Intent i = new Intent(this, DisplayActivity.class);
        i.putExtra("category", (String) view.getTag());
        startActivity(i);
    }

    public void openHospitals(View view) {
        startActivity(new Intent(this, CurrentHospitalsActivity.class));
    }
}
