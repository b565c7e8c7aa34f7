/*
 * Robolectric tests for ReverseCalculator. It is opened from MainActivity's open_reverse button
 * after four bands are typed, and it lists the section scores that round to a chosen overall band.
 * That band is shown in overalll, and the scores are limited by a RangeSeekBar whose bounds appear
 * in minimum_text and maximum_text, 5.5 and 9.0 by default. In each listed combination the scores
 * never rise from Listening down to Speaking. Tests read the count header and the listed
 * combinations, drag the bar's thumbs with made-up touch events, and call Calculate_Reverse
 * directly with a band and two bounds.
 */
package com.welnotec.ieltscalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReverseCalculatorTest {

    /** Types the four bands on the main screen and opens the reverse calculator from there. */
    private static ReverseCalculator open(String band) {
        // The four texts are set without focusing the fields. The reverse screen then shows the
        // typed band as its overall band.
        MainActivity main = (MainActivity) App.launch();
        for (int id : new int[] {R.id.list, R.id.read, R.id.writ, R.id.spea}) {
            ((EditText) main.findViewById(id)).setText(band);
        }
        main.findViewById(R.id.open_reverse).performClick();
        return (ReverseCalculator) App.next(main);
    }

    private static String text(ReverseCalculator reverse, int id) {
        return ((TextView) reverse.findViewById(id)).getText().toString();
    }

    /** Presses the leftmost or rightmost thumb of the seek bar and drags it to x. */
    private static void drag(RangeSeekBar bar, boolean rightmost, float x) {
        long now = SystemClock.uptimeMillis();
        float thumb = 0;
        // The helper steps inward one pixel at a time from the chosen edge, sending ACTION_DOWN
        // until the bar reports itself pressed, which means a thumb was hit. It gives up after the
        // bar's full width.
        while (!bar.isPressed() && thumb < bar.getWidth()) {
            float from = rightmost ? bar.getWidth() - ++thumb : ++thumb;
            bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, bar.getHeight() / 2f, 0));
        }
        // A move and then a release at x leave the pressed thumb there, and the screen updates its
        // bounds and results.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void overallBandListsTheSectionScoresThatGiveIt() {
        ReverseCalculator reverse = open("7");

        assertEquals("7.0", text(reverse, R.id.overalll));
        assertEquals("5.5", text(reverse, R.id.minimum_text));
        assertEquals("9.0", text(reverse, R.id.maximum_text));
        // 9.0 + 7.0 + 5.5 + 5.5 = 27, so the mean is 6.75, which rounds up to 7.0.
        assertTrue(text(reverse, R.id.results).startsWith("19 minimal combinations have been found.\n"
                + "Listening: 9.0\nReading: 7.0\nWriting: 5.5\nSpeaking: 5.5\n-------------\n"));
    }

    @Test
    public void rangeOfTheSeekBarBoundsTheScores() {
        ReverseCalculator reverse = open("7");
        ((EditText) reverse.findViewById(R.id.overalll)).setText("6.5");
        // For a band of 6.5, the first combination sums to 25, a mean of 6.25, which rounds up to
        // 6.5.
        assertTrue(text(reverse, R.id.results).startsWith("9 minimal combinations have been found.\n"
                + "Listening: 8.5\nReading: 5.5\nWriting: 5.5\nSpeaking: 5.5\n"));

        RangeSeekBar bar = reverse.findViewById(R.id.section_range);
        // The left thumb at 65% puts the minimum strictly between 5.5 and 6.5, so 5.5 no longer
        // appears in any listed score.
        drag(bar, false, bar.getWidth() * 0.65f);

        double minimum = Double.parseDouble(text(reverse, R.id.minimum_text));
        assertTrue(String.valueOf(minimum), minimum > 5.5 && minimum < 6.5);
        assertTrue(text(reverse, R.id.results).contains("combinations have been found."));
        assertFalse(text(reverse, R.id.results).contains("5.5"));

        // The bar gives any value, such as 8.6, but each listed score is a half band.
        drag(bar, true, bar.getWidth() * 0.93f);
        double maximum = Double.parseDouble(text(reverse, R.id.maximum_text));
        assertTrue(String.valueOf(maximum), maximum > 8.0 && maximum < 9.0 && maximum % 0.5 != 0);
        // The maximum can lie between half bands, yet the regex still allows only .0 or .5 scores.
        // The word "minimal" in the header is optional.
        assertTrue(text(reverse, R.id.results),
                text(reverse, R.id.results).matches("\\d+ (minimal )?combinations have been found.\n(\\w+: \\d\\.[05]\n|-+\n)+"));
    }

    @Test
    public void resetRestoresTheDefaultRange() {
        ReverseCalculator reverse = open("7");
        RangeSeekBar bar = reverse.findViewById(R.id.section_range);
        drag(bar, false, bar.getWidth() * 0.7f);

        // Reset restores the 5.5 to 9.0 range, empties the band and shows the type_valid_values
        // prompt.
        reverse.findViewById(R.id.reset).performClick();

        assertEquals("5.5", text(reverse, R.id.minimum_text));
        assertEquals("9.0", text(reverse, R.id.maximum_text));
        assertEquals("", text(reverse, R.id.overalll));
        assertEquals(reverse.getString(R.string.type_valid_values), text(reverse, R.id.results));
    }

    @Test
    public void bandsThatCannotBeReachedAreExplained() {
        ReverseCalculator reverse = open("7");
        EditText band = reverse.findViewById(R.id.overalll);

        // The band 4.5 is rejected and cleared. The band 5.0 is accepted but cannot be reached,
        // because four 5.5 scores, the lowest allowed, already give a mean of 5.5.
        band.setText("4.5");
        assertEquals("", band.getText().toString());
        assertEquals(reverse.getString(R.string.type_valid_values), text(reverse, R.id.results));

        band.setText("5.0");
        assertEquals(reverse.getString(R.string.not_possible), text(reverse, R.id.results));

        // A band of 9.0 with bounds of 5.5 and 7.0 cannot be reached, so not_possible_max is
        // shown.
        reverse.Calculate_Reverse(9.0, 5.5, 7.0);
        assertEquals(reverse.getString(R.string.not_possible_max), text(reverse, R.id.results));
    }

    @Test
    public void withNoBoundaryCombinationEveryRoundingOneIsListed() {
        ReverseCalculator reverse = open("7");

        // With scores limited to 7.0 and 7.5, no combination can average 6.75. The lowest sum is
        // 28, so the header drops "minimal". Both ordered combinations are listed: a sum of 28.5
        // (mean 7.125) and a sum of 28 (mean 7.0).
        reverse.Calculate_Reverse(7.0, 7.5, 7.0);

        assertEquals("2 combinations have been found.\n"
                + "Listening: 7.5\nReading: 7.0\nWriting: 7.0\nSpeaking: 7.0\n-------------\n"
                + "Listening: 7.0\nReading: 7.0\nWriting: 7.0\nSpeaking: 7.0\n-------------\n",
                text(reverse, R.id.results));
    }
}
