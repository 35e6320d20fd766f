/*
 * Checks the hospitals list that the launcher's fifth button opens: three rows with logo, name and
 * address, and what each row's phone, directions and details icons start. Each check taps a view
 * inside a row and reads back the intent that the tap started, so nothing is dialled or opened.
 */
package com.quanovan.dengue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurrentHospitalsActivityTest {

    private CurrentHospitalsActivity hospitals;
    private ListView list;

    /** Opens the hospitals list from the launcher's last button. */
    @Before
    public void openHospitals() throws Exception {
        // Index 4 is the fifth launcher button; App.start has already idled the main looper, so
        // the list's rows exist when they are read.
        hospitals = App.fromLauncher(4);
        list = (ListView) hospitals.findViewById(R.id.hospitals_list);
    }

    private Intent tapInRow(int row, int id) {
        // getChildAt indexes the rows the list has created, so rows 0 to 2 must already be laid
        // out or this gives null.
        return App.tap(hospitals, list.getChildAt(row).findViewById(id));
    }

    @Test
    public void listShowsThreeHospitalsWithLogoNameAndAddress() {
        String[][] rows = {{hospitals.getString(R.string.hospital_holy_family), "Satellite Town, Rawalpindi."},
                {hospitals.getString(R.string.hospital_benazir_bhutto), "Murree Rd, Rawalpindi."},
                {hospitals.getString(R.string.hospital_dhq), "Raja Bazar, Rawalpindi."}};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.hospNameTextView);
            assertEquals(rows[i][0], name.getText().toString());
            // A marquee only scrolls while its TextView is selected, hence both checks.
            assertEquals(TextUtils.TruncateAt.MARQUEE, name.getEllipsize());
            assertTrue(name.isSelected());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.subHeaderTextView)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.logoImageView)).getDrawable());
        }
    }

    @Test
    public void phoneIconDialsThatHospital() {
        // Same row order as the names above: Holy Family, Benazir Bhutto, then DHQ.
        String[] numbers = {"tel:0519290321", "tel:0519290102", "tel:0515556311"};
        for (int i = 0; i < 3; i++) {
            Intent dial = tapInRow(i, R.id.landLineImageView);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(numbers[i], dial.getDataString());
        }
    }

    @Test
    public void directionsIconAsksGoogleMapsForARouteToThatHospital() {
        String[] destinations = {"33.640686,73.056977", "33.626989,73.071290", "33.612598,73.053134"};
        for (int i = 0; i < 3; i++) {
            Intent route = tapInRow(i, R.id.directionImageView);
            assertEquals(Intent.ACTION_VIEW, route.getAction());
            // Pinning the package sends the route to the Google Maps app alone, not to any app
            // that can view the URL.
            assertEquals("com.google.android.apps.maps", route.getPackage());
            assertEquals("http://maps.google.com/maps?daddr=" + destinations[i], route.getDataString());
        }
    }

    @Test
    public void detailsIconOpensThatHospitalsSituation() {
        int[] names = {R.string.hospital_holy_family, R.string.hospital_benazir_bhutto, R.string.hospital_dhq};
        for (int i = 0; i < 3; i++) {
            Intent details = tapInRow(i, R.id.detailsImageView);
            assertEquals(HospitalsSituationActivity.class.getName(), details.getComponent().getClassName());
            // The details screen learns which hospital it shows only from this display name, so it
            // must equal the row's string resource.
            assertEquals(hospitals.getString(names[i]), details.getStringExtra("hospName"));
        }
    }
}
