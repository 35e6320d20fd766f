/*
 * Checks that the launcher shows five buttons, that buttons 0 to 3 open DisplayActivity with the
 * category equal to their index and the fifth opens the hospitals list, printing each button's
 * label along the way.
 */
package com.quanovan.dengue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Also the README's start command: prints what the launcher screen shows. */
    @Test
    public void startShowsTopicButtonsThatOpenDisplayAndAHospitalsButton() throws Exception {
        Activity main = App.launch();
        ViewGroup buttons = App.buttons(main);
        assertEquals(5, buttons.getChildCount());
        for (int i = 0; i < 5; i++) {
            Button button = (Button) buttons.getChildAt(i);
            // This printed line is the run's visible output: the screen title with each label in
            // button order.
            System.out.println(main.getTitle() + " shows the button: " + button.getText());
            Intent intent = App.tap(main, button);
            // Button i sends category String.valueOf(i), so index 2 sends "2".
            if (i < 4) {
                assertEquals(DisplayActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(String.valueOf(i), intent.getStringExtra("category"));
            } else {
                assertEquals(CurrentHospitalsActivity.class.getName(), intent.getComponent().getClassName());
            }
        }
    }
}
