/*
 * Shows the band descriptor text for a Speaking or Writing score and lets the user edit that
 * score; the section and starting score come from MainActivity's static fields. onCreate fills the
 * score box, builds the table of accepted scores and validates once. After that, the text watcher
 * and the task radio group each call checkValue, which sets the shared Validity flag. Only when
 * the flag is true do they normalise the text through Double.parseDouble and Double.toString and
 * pass it to SetAllText. SetAllText picks a string resource from the section, the checked task
 * button and the score.
 */
package com.welnotec.ieltscalculator;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

public class Criteria extends AppCompatActivity {

    /**
     * Its checked id chooses between the task 1 and task 2 Writing resources; the Speaking branch
     * never reads it.
     */
    private RadioGroup radioGroup;
    public static TextView yourscore;
    public static EditText overalll;
    private TextView criteria_text;
    /**
     * Scores that checkValue accepts, compared by double equality. Indices 0 to 18 hold 0.0 to 9.0
     * in steps of 0.5, and the later entries only repeat whole bands, so the accepted set is every
     * half band from 0 to 9.
     */
    private double[] Samples;
    /**
     * Set by the most recent checkValue call. Each listener reads it straight after calling
     * checkValue, so its value means nothing at other times.
     */
    private boolean Validity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_criteria);

        radioGroup = findViewById(R.id.radioGroup1);
        yourscore = findViewById(R.id.yourscore);
        overalll = findViewById(R.id.overalll);

        yourscore.setText("Your " + MainActivity.section + " score:");
        // Set before TextListenerler attaches the watcher, so this does not fire afterTextChanged.
        // Double.toString yields forms such as 6.5 or 7.0, which match SetAllText's cases as they
        // are.
        overalll.setText(Double.toString(MainActivity.score));

        criteria_text = findViewById(R.id.criteria_text);
        // Runs before the watcher and Samples exist; for Writing it uses whichever task button the
        // layout checks initially.
        SetAllText(overalll.getText().toString());
        // Only the Writing branches of SetAllText read the radio group, so it is hidden for every
        // other section.
        if (MainActivity.section == "Writing") {
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.GONE);
        }

        TextListenerler();

        // Must be filled before checkValue runs, because checkValue loops over it; the first call
        // comes just below.
        Samples = new double[28];

        double band = 0.0;
        // Nineteen entries, from 0.0 up to 9.0 in steps of 0.5.
        for (int i = 0; i < 19; i++) {
            Samples[i] = band;
            band += 0.5;
        }
        Samples[19] = 1.0;
        Samples[19] = 2.0;
        Samples[20] = 3.0;
        Samples[21] = 4.0;
        Samples[22] = 5.0;
        Samples[23] = 6.0;
        Samples[24] = 7.0;
        Samples[25] = 8.0;
        Samples[26] = 9.0;
        Samples[27] = 0.0;

        // Colours the box for the starting score. If the value is not accepted, checkValue clears
        // it, and because the watcher is attached by now, that clearing runs checkValue again
        // through afterTextChanged.
        checkValue(overalll);

        // Hides the soft keyboard for both the score box and any view that still holds focus after
        // clearFocus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(overalll.getWindowToken(), 0);
        overalll.clearFocus();
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Expects the score as Double.toString formats it, so text such as "6" or "6.50" must be
     * normalised first. The first switch turns the string into an index, from 0 for 9.0 to 14 for
     * 2.0. The second switch maps pairs of indices to one descriptor, so a half band shares the
     * text of the whole band below it: 6.5 and 6.0 both show Speaking_6, while 9.0 has its own.
     */
    public void SetAllText(String score) {

        // Stays -1 when no case matches, for example for 1.5 or 0.0, which sends the second switch
        // to its default and shows not_found.
        int deu = -1;

        // The branch is chosen by comparing MainActivity.section with the literal. If the section
        // matches neither literal, or it is Writing with no task button checked, criteria_text
        // keeps whatever it showed before.
        if (MainActivity.section == "Speaking") {
            switch (score) {
                case "9.0":
                    deu = 0;
                    break;
                case "8.5":
                    deu = 1;
                    break;
                case "8.0":
                    deu = 2;
                    break;
                case "7.5":
                    deu = 3;
                    break;
                case "7.0":
                    deu = 4;
                    break;
                case "6.5":
                    deu = 5;
                    break;
                case "6.0":
                    deu = 6;
                    break;
                case "5.5":
                    deu = 7;
                    break;
                case "5.0":
                    deu = 8;
                    break;
                case "4.5":
                    deu = 9;
                    break;
                case "4.0":
                    deu = 10;
                    break;
                case "3.5":
                    deu = 11;
                    break;
                case "3.0":
                    deu = 12;
                    break;
                case "2.5":
                    deu = 13;
                    break;
                case "2.0":
                    deu = 14;
                    break;
                default:
                    break;
            }

            switch (deu) {
                case 0:
                    criteria_text.setText(R.string.Speaking_9);
                    break;
                case 1:
                    criteria_text.setText(R.string.Speaking_8);
                    break;
                case 2:
                    criteria_text.setText(R.string.Speaking_8);
                    break;
                case 3:
                    criteria_text.setText(R.string.Speaking_7);
                    break;
                case 4:
                    criteria_text.setText(R.string.Speaking_7);
                    break;
                case 5:
                    criteria_text.setText(R.string.Speaking_6);
                    break;
                case 6:
                    criteria_text.setText(R.string.Speaking_6);
                    break;
                case 7:
                    criteria_text.setText(R.string.Speaking_5);
                    break;
                case 8:
                    criteria_text.setText(R.string.Speaking_5);
                    break;
                case 9:
                    criteria_text.setText(R.string.Speaking_4);
                    break;
                case 10:
                    criteria_text.setText(R.string.Speaking_4);
                    break;
                case 11:
                    criteria_text.setText(R.string.Speaking_3);
                    break;
                case 12:
                    criteria_text.setText(R.string.Speaking_3);
                    break;
                case 13:
                    criteria_text.setText(R.string.Speaking_2);
                    break;
                case 14:
                    criteria_text.setText(R.string.Speaking_2);
                    break;
                default:
                    criteria_text.setText(R.string.not_found);
                    break;
            }
        } else if (MainActivity.section == "Writing" && radioGroup.getCheckedRadioButtonId() == R.id.task1) {
            switch (score) {
                case "9.0":
                    deu = 0;
                    break;
                case "8.5":
                    deu = 1;
                    break;
                case "8.0":
                    deu = 2;
                    break;
                case "7.5":
                    deu = 3;
                    break;
                case "7.0":
                    deu = 4;
                    break;
                case "6.5":
                    deu = 5;
                    break;
                case "6.0":
                    deu = 6;
                    break;
                case "5.5":
                    deu = 7;
                    break;
                case "5.0":
                    deu = 8;
                    break;
                case "4.5":
                    deu = 9;
                    break;
                case "4.0":
                    deu = 10;
                    break;
                case "3.5":
                    deu = 11;
                    break;
                case "3.0":
                    deu = 12;
                    break;
                case "2.5":
                    deu = 13;
                    break;
                case "2.0":
                    deu = 14;
                    break;

                default:
                    break;
            }

            switch (deu) {
                case 0:
                    criteria_text.setText(R.string.Writing_9_1);
                    break;
                case 1:
                    criteria_text.setText(R.string.Writing_8_1);
                    break;
                case 2:
                    criteria_text.setText(R.string.Writing_8_1);
                    break;
                case 3:
                    criteria_text.setText(R.string.Writing_7_1);
                    break;
                case 4:
                    criteria_text.setText(R.string.Writing_7_1);
                    break;
                case 5:
                    criteria_text.setText(R.string.Writing_6_1);
                    break;
                case 6:
                    criteria_text.setText(R.string.Writing_6_1);
                    break;
                case 7:
                    criteria_text.setText(R.string.Writing_5_1);
                    break;
                case 8:
                    criteria_text.setText(R.string.Writing_5_1);
                    break;
                case 9:
                    criteria_text.setText(R.string.Writing_4_1);
                    break;
                case 10:
                    criteria_text.setText(R.string.Writing_4_1);
                    break;
                case 11:
                    criteria_text.setText(R.string.Writing_3_1);
                    break;
                case 12:
                    criteria_text.setText(R.string.Writing_3_1);
                    break;
                case 13:
                    criteria_text.setText(R.string.Writing_2_1);
                    break;
                case 14:
                    criteria_text.setText(R.string.Writing_2_1);
                    break;
                default:
                    criteria_text.setText(R.string.not_found);
                    break;
            }
        } else if (MainActivity.section == "Writing" && radioGroup.getCheckedRadioButtonId() == R.id.task2) {
            switch (score) {
                case "9.0":
                    deu = 0;
                    break;
                case "8.5":
                    deu = 1;
                    break;
                case "8.0":
                    deu = 2;
                    break;
                case "7.5":
                    deu = 3;
                    break;
                case "7.0":
                    deu = 4;
                    break;
                case "6.5":
                    deu = 5;
                    break;
                case "6.0":
                    deu = 6;
                    break;
                case "5.5":
                    deu = 7;
                    break;
                case "5.0":
                    deu = 8;
                    break;
                case "4.5":
                    deu = 9;
                    break;
                case "4.0":
                    deu = 10;
                    break;
                case "3.5":
                    deu = 11;
                    break;
                case "3.0":
                    deu = 12;
                    break;
                case "2.5":
                    deu = 13;
                    break;
                case "2.0":
                    deu = 14;
                    break;
            }

            switch (deu) {
                case 0:
                    criteria_text.setText(R.string.Writing_9_2);
                    break;
                case 1:
                    criteria_text.setText(R.string.Writing_8_2);
                    break;
                case 2:
                    criteria_text.setText(R.string.Writing_8_2);
                    break;
                case 3:
                    criteria_text.setText(R.string.Writing_7_2);
                    break;
                case 4:
                    criteria_text.setText(R.string.Writing_7_2);
                    break;
                case 5:
                    criteria_text.setText(R.string.Writing_6_2);
                    break;
                case 6:
                    criteria_text.setText(R.string.Writing_6_2);
                    break;
                case 7:
                    criteria_text.setText(R.string.Writing_5_2);
                    break;
                case 8:
                    criteria_text.setText(R.string.Writing_5_2);
                    break;
                case 9:
                    criteria_text.setText(R.string.Writing_4_2);
                    break;
                case 10:
                    criteria_text.setText(R.string.Writing_4_2);
                    break;
                case 11:
                    criteria_text.setText(R.string.Writing_3_2);
                    break;
                case 12:
                    criteria_text.setText(R.string.Writing_3_2);
                    break;
                case 13:
                    criteria_text.setText(R.string.Writing_2_2);
                    break;
                case 14:
                    criteria_text.setText(R.string.Writing_2_2);
                    break;
                default:
                    criteria_text.setText(R.string.not_found);
                    break;
            }
        }
    }

    /**
     * Registers two listeners that run the same steps: validate the box, then, only if it is
     * valid, refresh the descriptor.
     */
    public void TextListenerler() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Re-running on every task change makes switching between task 1 and task 2 swap
                // the Writing descriptor for the score already typed. Exceptions are swallowed, so
                // a bad value only leaves the text unchanged.
                try {
                    checkValue(overalll);

                    if (Validity) {
                        // Parsing and re-formatting normalises the text, for example "6" becomes
                        // 6.0 and then "6.0", which SetAllText can match.
                        double score = Double.parseDouble(overalll.getText().toString());
                        SetAllText(Double.toString(score));
                    }
                } catch (Exception e) {
                }
            }
        });

        // Every edit re-validates, and only a value accepted by checkValue updates the
        // descriptor.
        overalll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Also fires when checkValue itself clears the box. That nested call sees empty
                // text and ends in checkValue's catch, so the recursion stops after one level.
                try {
                    checkValue(overalll);

                    if (Validity) {
                        // Same normalisation as in the radio listener, so "7" and "7.00" both
                        // reach SetAllText as "7.0".
                        double score = Double.parseDouble(overalll.getText().toString());
                        SetAllText(Double.toString(score));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Accepts the text only if it parses to a value in Samples and is not literally "00" or "000".
     * Accepted text stays and the box is coloured; rejected text is cleared and the type_score
     * prompt is shown. Empty text makes Double.parseDouble throw NumberFormatException in the
     * first comparison, before the isEmpty test is reached, so it lands in the catch with Validity
     * still false. Traced for "9.5": it parses, matches no entry, and the box is emptied.
     */
    public void checkValue(EditText ed) {

        // Reset first, so a true value from an earlier call cannot survive a failing check.
        Validity = false;
        try {
            for (int i = 0; i < Samples.length; i++) {

                if ((Double.parseDouble(ed.getText().toString()) == Samples[i]) && !ed.getText().toString().equals("00") && !ed.getText().toString().equals("000") || ed.getText().toString().isEmpty()) {
                    Validity = true;

                    // Accepted scores of 5.5 and above get the valid background; lower accepted
                    // scores such as 5.0 or 0.0 get the invalid one.
                    if (Double.parseDouble(ed.getText().toString()) >= 5.5) {
                        ed.setBackgroundResource(R.drawable.edittextvalid);
                    } else if ((Double.parseDouble(ed.getText().toString()) < 6.0) && !ed.getText().toString().isEmpty()) {
                        ed.setBackgroundResource(R.drawable.edittextinvalid);
                    } else if (ed.getText().toString().isEmpty()) {
                        ed.setBackgroundResource(R.drawable.rounded_edit_text);
                    }
                    // Stops at the first matching entry; the duplicates later in Samples are never
                    // reached for a value already matched.
                    break;
                }
            }
            if (Validity == false) {
                // Clearing fires the watcher again with empty text. That call throws inside the
                // parse and ends in the catch without calling setText, so it does not loop.
                ed.setText("");
                ed.setBackgroundResource(R.drawable.rounded_edit_text);
                criteria_text.setText(R.string.type_score);
            }
        } catch (Exception ef) {
            // Reached for text that Double.parseDouble rejects, including empty text. Only the
            // background and the prompt are reset, and the text itself is left in place.
            ed.setBackgroundResource(R.drawable.rounded_edit_text);
            criteria_text.setText(R.string.type_score);
        }

    }

}
