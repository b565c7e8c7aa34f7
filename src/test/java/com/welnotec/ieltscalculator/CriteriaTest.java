/*
 * Robolectric tests for the Criteria screen, which opens when a filled band field on MainActivity
 * is long-pressed. Each test starts a fresh MainActivity, types a band into one field,
 * long-presses that field, and then starts whatever activity MainActivity asked for through
 * App.next. The assertions compare the shown text with string resources. Because of this, the
 * tests check which descriptor resource is chosen, not the wording inside it.
 */
package com.welnotec.ieltscalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CriteriaTest {

    private MainActivity main;

    @Before
    public void launch() {
        // @Before runs before every test, so each test gets its own MainActivity and no typed band
        // carries over from another test.
        main = (MainActivity) App.launch();
    }

    /** Types the band into the field and long-presses it, as a user does to open Criteria. */
    private Criteria open(int id, String band) {
        EditText field = main.findViewById(id);
        field.requestFocus();
        field.setText(band);
        field.performLongClick();
        // If the long press started nothing, App.next would get a null intent and the test would
        // fail with an error at this point.
        return (Criteria) App.next(main);
    }

    private static String text(Criteria criteria, int id) {
        // The cast to TextView covers the EditText score field as well, because EditText extends
        // TextView.
        return ((TextView) criteria.findViewById(id)).getText().toString();
    }

    @Test
    public void longPressOnWritingShowsItsDescriptors() {
        Criteria criteria = open(R.id.writ, "7");

        assertEquals("Your Writing score:", text(criteria, R.id.yourscore));
        assertEquals("7.0", text(criteria, R.id.overalll));
        // Writing has two descriptor texts. The _1 text is shown first, and clicking task2
        // switches to the _2 text.
        assertEquals(criteria.getString(R.string.Writing_7_1), text(criteria, R.id.criteria_text));
        criteria.findViewById(R.id.task2).performClick();
        assertEquals(criteria.getString(R.string.Writing_7_2), text(criteria, R.id.criteria_text));
    }

    @Test
    public void speakingScoreCanBeEditedThere() {
        Criteria criteria = open(R.id.spea, "6.5");
        EditText score = criteria.findViewById(R.id.overalll);

        assertEquals("Your Speaking score:", text(criteria, R.id.yourscore));
        // Speaking has a single set of descriptors, so the task radio group is hidden entirely.
        assertEquals(View.GONE, criteria.findViewById(R.id.radioGroup1).getVisibility());
        assertEquals(criteria.getString(R.string.Speaking_6), text(criteria, R.id.criteria_text));

        score.setText("8");
        assertEquals(criteria.getString(R.string.Speaking_8), text(criteria, R.id.criteria_text));
        score.setText("1.5");
        // The value 1.5 is a valid half band, but it has no descriptor, so not_found is shown. The
        // value 7.3 is off the half-band scale, so the field is cleared and the type_score prompt
        // appears instead.
        assertEquals(criteria.getString(R.string.not_found), text(criteria, R.id.criteria_text));
        score.setText("7.3");
        assertEquals("", score.getText().toString());
        assertEquals(criteria.getString(R.string.type_score), text(criteria, R.id.criteria_text));
    }

    @Test
    public void halfBandsShareTheTextOfTheWholeBandBelow() {
        Criteria criteria = open(R.id.spea, "9");
        EditText score = criteria.findViewById(R.id.overalll);
        assertEquals(criteria.getString(R.string.Speaking_9), text(criteria, R.id.criteria_text));

        // A half band uses the text of the whole band below it: 8.5 shows Speaking_8 and 2.5 shows
        // Speaking_2.
        score.setText("8.5");
        assertEquals(criteria.getString(R.string.Speaking_8), text(criteria, R.id.criteria_text));
        score.setText("2.5");
        assertEquals(criteria.getString(R.string.Speaking_2), text(criteria, R.id.criteria_text));
    }

    @Test
    public void longPressOnAnEmptyBandOpensNothing() {
        main.findViewById(R.id.writ).performLongClick();

        // A null result means the long press on an empty field queued no intent at all.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
