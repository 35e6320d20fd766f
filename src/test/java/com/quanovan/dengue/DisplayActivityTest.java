/*
 * Checks the topic screen: that launcher buttons 0 to 3 each show their own header and content,
 * and that the banner timer steps through the six pages and stops once its screen is destroyed.
 * The timer checks run on the real clock, sleeping and then draining the main looper, so they take
 * several seconds.
 */
package com.quanovan.dengue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {

    @Test
    public void eachTopicShowsItsHeaderAndContent() throws Exception {
        int[][] strings = {{R.string.what_is_dengue, R.string.desc_what_is_dengue},
                {R.string.dengue_symptoms, R.string.desc_symptoms},
                {R.string.safety_tips, R.string.desc_prevention},
                {R.string.types_of_dengue, R.string.desc_types}};
        for (int i = 0; i < 4; i++) {
            DisplayActivity topic = App.fromLauncher(i);
            assertEquals(topic.getString(strings[i][0]),
                    ((TextView) topic.findViewById(R.id.headerTextView)).getText().toString());
            assertEquals(topic.getString(strings[i][1]),
                    ((TextView) topic.findViewById(R.id.contentTextView)).getText().toString());
        }
    }

    /** The timer runs on real time: ticks come 0.5 s after opening, then every 3 s. */
    @Test
    public void bannerAdvancesEveryThreeSecondsAndWrapsAfterPageFive() throws Exception {
        DisplayActivity topic = App.fromLauncher(0);
        ViewPager banner = (ViewPager) topic.findViewById(R.id.viewPager);
        assertEquals(6, banner.getAdapter().getCount());

        long opened = System.currentTimeMillis();
        // The first tick is found by polling every 50 ms for up to 1.5 s, slack around the
        // expected 0.5 s; its time becomes the base for the later checks.
        while (topic.currentPage == 0) {
            assertTrue("no page 0.5 s after opening", System.currentTimeMillis() < opened + 1500);
            idleAt(System.currentTimeMillis() + 50);
        }
        long firstTick = System.currentTimeMillis();
        // The counter has already left 0 while the pager still shows page 0, so the counter runs
        // one page ahead of the pager.
        assertEquals(0, banner.getCurrentItem());
        // 4.5 s falls midway between the ticks at 3 s and 6 s, so exactly one turn has happened:
        // page 1.
        idleAt(firstTick + 4500);
        assertEquals(1, banner.getCurrentItem());
        // Setting the counter to 5 makes the tick at 6 s show the last page and the tick at 9 s
        // wrap to 0, without waiting through six ticks.
        topic.currentPage = 5;
        idleAt(firstTick + 7500);
        assertEquals(5, banner.getCurrentItem());
        idleAt(firstTick + 10500);
        assertEquals(0, banner.getCurrentItem());
    }

    /** A screen destroyed, as on rotation, leaves no timer turning its old banner. */
    @Test
    public void bannerStopsWhenItsScreenIsDestroyed() throws Exception {
        DisplayActivity topic = App.fromLauncher(0);
        CurrentHospitalsActivity hospitals = App.fromLauncher(4);
        ListView rows = (ListView) hospitals.findViewById(R.id.hospitals_list);
        HospitalsSituationActivity situation = App.start(App.tap(hospitals, rows.getChildAt(0).findViewById(R.id.detailsImageView)));
        topic.recreate();
        hospitals.recreate();
        situation.recreate();
        // This first idle lets the recreations finish before the pages are sampled; within the
        // next 3.5 s any timer still running would have ticked.
        idleAt(System.currentTimeMillis());
        int[] pages = {topic.currentPage, hospitals.currentPage, situation.currentPage};
        idleAt(System.currentTimeMillis() + 3500);
        assertArrayEquals(pages, new int[]{topic.currentPage, hospitals.currentPage, situation.currentPage});
    }

    private static void idleAt(long time) throws InterruptedException {
        // Sleeps until the given clock time, never a negative amount, then runs every main-looper
        // task now due.
        Thread.sleep(Math.max(0, time - System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
