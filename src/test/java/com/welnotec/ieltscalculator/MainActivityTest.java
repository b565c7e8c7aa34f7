/*
 * Robolectric tests for the main calculator screen. They cover the overall band worked out from
 * four section bands, how that mean is rounded and coloured, checks on typed bands, focus moving
 * to the next field, raw-score tables for Listening and for Academic and General Reading, the
 * dot_five button, reset, the detail dialog and the about menu item. Every test starts from a
 * freshly launched activity. The helpers focus a field before typing into it, the way a user
 * would. Field backgrounds are identified through the drawable resource id that Robolectric
 * records.
 */
package com.welnotec.ieltscalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void launch() {
        main = (MainActivity) App.launch();
    }

    private EditText field(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the field and types the value into it. */
    private void type(int id, String value) {
        field(id).requestFocus();
        field(id).setText(value);
    }

    private void bands(String list, String read, String writ, String spea) {
        type(R.id.list, list);
        type(R.id.read, read);
        type(R.id.writ, writ);
        type(R.id.spea, spea);
    }

    private int background(int id) {
        // getCreatedFromResId returns the drawable resource the background was inflated from, so
        // tests can compare it with R.drawable ids.
        return shadowOf(field(id).getBackground()).getCreatedFromResId();
    }

    private AlertDialog details() {
        main.findViewById(R.id.detailed).performClick();
        // The helper takes the most recent AlertDialog, so calling it again after new bands
        // returns the newer dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void fourBandsGiveTheOverallBand() {
        bands("6", "6.5", "5.5", "7");

        // The sum is 6 + 6.5 + 5.5 + 7 = 25, so the mean is 6.25. A quarter rounds up, which gives
        // 6.5, and the result is shown in green.
        assertEquals("6.5", text(R.id.tres));
        assertEquals(Color.rgb(0, 255, 0), ((TextView) main.findViewById(R.id.tres)).getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.detailed).getVisibility());
    }

    @Test
    public void meanRoundsToTheHalfBandWithQuartersUp() {
        // The sum 24.5 gives a mean of 6.125, which rounds down to 6.0. Changing Speaking to 7
        // makes the sum 25, a mean of 6.25, which rounds up to 6.5. A sum of 27 gives 6.75 and
        // then 7.0, while 22.5 gives 5.625, which becomes 5.5 and is shown in red.
        bands("6", "6", "6", "6.5");
        assertEquals("6.0", text(R.id.tres));
        type(R.id.spea, "7");
        assertEquals("6.5", text(R.id.tres));
        bands("7", "7", "6.5", "6.5");
        assertEquals("7.0", text(R.id.tres));
        bands("5.5", "5.5", "5.5", "6");
        assertEquals("5.5", text(R.id.tres));
        assertEquals(Color.rgb(255, 0, 0), ((TextView) main.findViewById(R.id.tres)).getCurrentTextColor());
    }

    @Test
    public void bandsAreCheckedAgainstTheHalfBandScale() {
        // The entry "65" is reformatted as "6.5" and marked valid. A lone "5" stays in its field
        // but gets the invalid background.
        type(R.id.list, "65");
        assertEquals("6.5", text(R.id.list));
        assertEquals(R.drawable.edittextvalid, background(R.id.list));

        type(R.id.read, "5");
        assertEquals(R.drawable.edittextinvalid, background(R.id.read));

        // Values that are off the scale are cleared and the field returns to the neutral
        // background. Here that means a value above 9, a value that is not a half band, and "00".
        for (String offScale : new String[] {"9.5", "7.3", "00"}) {
            type(R.id.writ, offScale);
            assertEquals(offScale, "", text(R.id.writ));
            assertEquals(R.drawable.rounded_edit_text, background(R.id.writ));
        }
        // With Writing empty, the overall band shows "0" instead of a mean.
        assertEquals("0", text(R.id.tres));
    }

    @Test
    public void focusMovesOnAfterThreeCharacters() {
        // After three characters, focus moves from Listening to Reading and from Writing to
        // Speaking.
        type(R.id.list, "6.5");
        assertTrue(field(R.id.read).hasFocus());
        type(R.id.writ, "7.0");
        assertTrue(field(R.id.spea).hasFocus());

        // Speaking typed first has no field after it, and keeps the focus.
        main = (MainActivity) App.launch();
        type(R.id.spea, "7.5");
        assertTrue(field(R.id.spea).hasFocus());
        assertEquals(R.drawable.edittextvalid, background(R.id.spea));
    }

    @Test
    public void doneOnSpeakingRunsTheFullCheck() {
        bands("8", "8", "7.5", "7.5");
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field(R.id.spea), 0);

        // Pressing Done hides the soft keyboard and gives the overall band. The sum 8 + 8 + 7.5 +
        // 7.5 = 31 gives a mean of 7.75, which rounds to 8.0.
        field(R.id.spea).onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals("8.0", text(R.id.tres));
    }

    @Test
    public void rawScoresBecomeBands() {
        // A raw score of 30 gives 7.0 in Listening and 7.0 in Academic Reading. Clicking general
        // converts the existing Reading raw score again at once, giving 6.0.
        type(R.id.listpoint, "30");
        assertEquals("7.0", text(R.id.list));

        type(R.id.readpoint, "30");
        assertEquals("7.0", text(R.id.read));
        main.findViewById(R.id.general).performClick();
        assertEquals("6.0", text(R.id.read));

        // A Reading raw score of 41 is cleared, and the band keeps the last value that converted.
        type(R.id.readpoint, "41");
        assertEquals("", text(R.id.readpoint));
        assertEquals("6.0", text(R.id.read));
    }

    @Test
    public void rawScoreTablesAtTheirEdges() {
        // Each row holds a raw score and its expected band, checked at the ends and edges of each
        // table. The raw score is passed as the assertion message, so a failure names the row.
        String[][] listening = {{"0", "0.0"}, {"17", "5.0"}, {"18", "5.5"}, {"40", "9.0"}};
        for (String[] row : listening) {
            type(R.id.listpoint, row[0]);
            assertEquals(row[0], row[1], text(R.id.list));
        }
        String[][] academic = {{"14", "4.5"}, {"15", "5.0"}, {"39", "9.0"}};
        for (String[] row : academic) {
            type(R.id.readpoint, row[0]);
            assertEquals(row[0], row[1], text(R.id.read));
        }
        main.findViewById(R.id.general).performClick();
        String[][] general = {{"38", "8.0"}, {"39", "8.5"}, {"40", "9.0"}};
        for (String[] row : general) {
            type(R.id.readpoint, row[0]);
            assertEquals(row[0], row[1], text(R.id.read));
        }
        // The raw score "00" is rejected and cleared, just as "00" is in a band field.
        type(R.id.listpoint, "00");
        assertEquals("", text(R.id.listpoint));
    }

    @Test
    public void rawScoresCompleteTheOverallBand() {
        type(R.id.writ, "6");
        type(R.id.spea, "6");
        type(R.id.listpoint, "30");
        type(R.id.readpoint, "30");

        // Writing 6 and Speaking 6 plus two converted 7.0 bands give a sum of 26 and a mean of
        // exactly 6.5.
        assertEquals("6.5", text(R.id.tres));
    }

    @Test
    public void dotFiveAddsAHalfToTheFocusedBand() {
        type(R.id.writ, "6");
        // dot_five appears once a whole band such as "6" has been typed. It adds .5 to the field
        // that currently has focus and then hides itself. The shadow sets that current focus
        // directly.
        assertEquals(View.VISIBLE, main.findViewById(R.id.dot_five).getVisibility());
        shadowOf(main).setCurrentFocus(field(R.id.writ));
        main.findViewById(R.id.dot_five).performClick();
        assertEquals("6.5", text(R.id.writ));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.dot_five).getVisibility());

        // A band that already ends in a dot, such as "7.", also becomes "7.5".
        type(R.id.spea, "7.");
        shadowOf(main).setCurrentFocus(field(R.id.spea));
        main.findViewById(R.id.dot_five).performClick();
        assertEquals("7.5", text(R.id.spea));
    }

    @Test
    public void resetClearsEveryField() {
        bands("6", "6", "6", "6");
        type(R.id.listpoint, "25");
        type(R.id.readpoint, "25");

        // Clicking calc empties all six fields, sets the neutral background, shows "0" as the
        // overall band and hides detailed.
        main.findViewById(R.id.calc).performClick();

        for (int id : new int[] {R.id.list, R.id.read, R.id.writ, R.id.spea, R.id.listpoint, R.id.readpoint}) {
            assertEquals("", text(id));
        }
        assertEquals(R.drawable.rounded_edit_text, background(R.id.list));
        assertEquals("0", text(R.id.tres));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.detailed).getVisibility());
    }

    @Test
    public void detailsDescribeTheOverallBand() {
        bands("7", "7", "7", "7");

        AlertDialog dialog = details();
        // All four bands at 7 give "Good user" with the title "Congratulations!!!".
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Good user"));
        assertEquals("Congratulations!!!", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void detailsPairHalfBandsWithTheWholeBandBelow() {
        // Half bands take the text of the whole band below them: 7.5 gives "Good user". Bands 5,
        // 5, 5 and 5.5 give a mean of 5.125, which is 5.0, shown as "Modest user" under the plain
        // title "Details".
        bands("7.5", "7.5", "7.5", "7.5");
        assertTrue(shadowOf(details()).getMessage().toString().startsWith("Good user"));
        bands("9", "9", "9", "9");
        assertTrue(shadowOf(details()).getMessage().toString().startsWith("Expert user"));
        bands("5", "5", "5", "5.5");
        AlertDialog dialog = details();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Modest user"));
        assertEquals("Details", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void aboutItemOpensTheAboutScreen() {
        shadowOf(main).clickMenuItem(R.id.about);

        about_us about = (about_us) App.next(main);
        ViewGroup content = about.findViewById(android.R.id.content);
        // The about screen has no view ids to look up, so its text is read from the first child of
        // the content frame.
        assertEquals(main.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
