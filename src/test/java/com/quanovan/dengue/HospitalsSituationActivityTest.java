/*
 * Checks the situation screen for Holy Family Hospital against a small database written to a
 * temporary JSON file: today's record in full, totals over all records, and the date-range filter
 * with its snackbar messages. Each check reaches the screen from the launcher through the first
 * row's details icon. Record dates are relative to now, so results do not depend on the day they
 * run.
 */
package com.quanovan.dengue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HospitalsSituationActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HospitalsSituationActivity situation;

    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    /**
     * Field names match those of HospitalsSituationDataClass; every value is a string and the date
     * is dd-MM-yy.
     */
    private static JSONObject record(int daysAgo, String registered, String recovered) throws Exception {
        return new JSONObject()
                .put("date", new SimpleDateFormat("dd-MM-yy", Locale.UK).format(daysAgo(daysAgo).getTime()))
                .put("todayRegistered", registered).put("todayRecovered", recovered)
                .put("todayDischarged", "1").put("bedsCapacity", "100").put("bedsAvailable", "40");
    }

    /** Holy Family has records of today, one day ago and three days ago; Benazir Bhutto one of today. */
    @Before
    public void openHolyFamilyDetails() throws Exception {
        // Benazir Bhutto's much larger numbers would show at once in Holy Family's totals if
        // another hospital's records were summed in.
        JSONObject hospitals = new JSONObject()
                .put("Holy Family Hospital", new JSONObject().put("a", record(0, "5", "2"))
                        .put("b", record(1, "7", "3")).put("c", record(3, "4", "6")))
                .put("Benazir Bhutto Hospital", new JSONObject().put("a", record(0, "50", "20")));
        File data = folder.newFile("database.json");
        Files.write(data.toPath(), new JSONObject().put("Database",
                new JSONObject().put("Hospitals Situation", hospitals)).toString().getBytes("UTF-8"));
        // Set before the screen opens, since the file is read when the screen adds its listener.
        System.setProperty("firebase.database.file", data.getPath());

        Activity list = App.fromLauncher(4);
        ListView rows = (ListView) list.findViewById(R.id.hospitals_list);
        situation = App.start(App.tap(list, rows.getChildAt(0).findViewById(R.id.detailsImageView)));
    }

    private String text(int id) {
        return ((TextView) situation.findViewById(id)).getText().toString();
    }

    private void pick(int field, int daysAgo) {
        situation.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker must offer no date later than now.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        Calendar day = daysAgo(daysAgo);
        // Calendar months are zero-based and updateDate takes them the same way, so the fields
        // pass straight through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the filter and returns the text of the snackbar that it shows, if any. */
    private String filter() {
        situation.findViewById(R.id.btnFilter).performClick();
        // One second of looper time lets the snackbar appear; the decor view's last child is taken
        // as the snackbar, and one without snackbar_text means none was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup decor = (ViewGroup) situation.getWindow().getDecorView();
        TextView snackbar = (TextView) decor.getChildAt(decor.getChildCount() - 1)
                .findViewById(android.support.design.R.id.snackbar_text);
        return snackbar == null ? null : snackbar.getText().toString();
    }

    @Test
    public void showsTodaysRecordAndTotalsOfAllRecords() {
        assertEquals("Holy Family Hospital", text(R.id.hospNameTextView));
        assertEquals("5", text(R.id.todayRegisteredTextView));
        assertEquals("2", text(R.id.todayRecoveredTextView));
        assertEquals("1", text(R.id.todayDischargeTextView));
        assertEquals("100", text(R.id.totalBedCapTextView));
        assertEquals("40", text(R.id.bedsAvailableTextView));
        assertEquals(new SimpleDateFormat("dd-MM-yy", Locale.UK).format(daysAgo(0).getTime()), text(R.id.dateTextView));
        // 16 is 5 + 7 + 4 registered over Holy Family's three records, and 11 is 2 + 3 + 6
        // recovered.
        assertEquals("16", text(R.id.totalPatientsTextView));
        assertEquals("11", text(R.id.totalRecoveredTextView));
    }

    @Test
    public void filterSumsTheChosenRangeWithBothEnds() {
        pick(R.id.fromDateEditText, 3);
        pick(R.id.toDateEditText, 1);
        // Three days ago to one day ago includes both ends: 7 + 4 = 11 registered, 3 + 6 = 9
        // recovered, and no snackbar appears.
        assertNull(filter());
        assertEquals("11", text(R.id.totalPatientsTextView));
        assertEquals("9", text(R.id.totalRecoveredTextView));

        // The same range picked the other way round
        pick(R.id.fromDateEditText, 1);
        // The filter must give the same sums whichever end is earlier.
        pick(R.id.toDateEditText, 3);
        filter();
        assertEquals("11", text(R.id.totalPatientsTextView));
        assertEquals("9", text(R.id.totalRecoveredTextView));
    }

    @Test
    public void filterRefusesWithoutNetworkOrDatesAndSaysWhenNoRecordIsFound() {
        ConnectivityManager network = (ConnectivityManager) situation.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // The connected info is kept so it can be restored for the later checks.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("No Internet Available !", filter());

        shadowOf(network).setActiveNetworkInfo(connected);
        pick(R.id.fromDateEditText, 10);
        // Only the from-date is set, so the filter asks for both.
        assertEquals("Please Select Dates", filter());

        pick(R.id.toDateEditText, 9);
        // Ten to nine days ago holds no record, since the oldest is three days old.
        assertEquals("No Record Found!", filter());
    }
}
