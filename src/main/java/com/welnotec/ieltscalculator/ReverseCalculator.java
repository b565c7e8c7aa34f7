/*
 * Finds every set of four section scores within a user-chosen range whose averaged band equals a
 * target overall score, and lists them as text. The target comes from the launching intent's
 * "score" extra or from the edit box. The range comes from a RangeSeekBar whose selected values
 * are copied into two TextViews and then parsed back from them. The text watcher, the seek bar
 * listener and firstrun_check all call checkValue and, when Validity is true, call
 * Calculate_Reverse, which fills result_array with Combination objects and writes their
 * getCombination text into results. The reset button restores the 5.5 to 9.0 range and clears the
 * score.
 */
package com.welnotec.ieltscalculator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class ReverseCalculator extends AppCompatActivity {

    private EditText overalll;
    /**
     * Cleared at the start of every Calculate_Reverse call and rebuilt, so it holds only the
     * latest search.
     */
    private List<Combination> result_array = new ArrayList<>();
    private TextView results, minimum_text, maximum_text;
    private String result_text;
    /**
     * Same table as in Criteria (every half band from 0 to 9), but checkValue here also requires
     * at least 5.0.
     */
    private double[] Samples;
    private RangeSeekBar section_range;
    private TextSwitcher textSwitcher;
    private Button reset;
    private boolean Validity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reverse_calculator);

        overalll = findViewById(R.id.overalll);
        results = findViewById(R.id.results);
        section_range = findViewById(R.id.section_range);
        minimum_text = findViewById(R.id.minimum_text);
        maximum_text = findViewById(R.id.maximum_text);
        textSwitcher = findViewById(R.id.text_switcher);
        reset = findViewById(R.id.reset);

        // TextSwitcher calls this factory to create its child views, so every child gets the same
        // large, red, bold, shadowed style.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory(){
            @Override
            public View makeView() {
                TextView textView = new TextView(ReverseCalculator.this);
                textView.setTextSize(30);
                textView.setTextColor(Color.RED);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setShadowLayer(10,10,10,Color.BLACK);
                return textView;
            }
        });

        textSwitcher.setInAnimation(this,  R.anim.fade_in_text);
        textSwitcher.setOutAnimation(this, R.anim.fade_out_text);

        // Runs before TextListenerler registers the watcher, so clearing the box here starts no
        // search.
        sifirla();

        ButtonListenerler();

        // Set before the watcher exists, so it triggers nothing; firstrun_check below runs the
        // first search for this value instead.
        overalll.setText(getIntent().getStringExtra("score"));

        Samples = new double[28];

        double band = 0.0;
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

        // Must come after Samples is built, because checkValue loops over the table.
        firstrun_check();

        TextListenerler();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(overalll.getWindowToken(), 0);
        overalll.clearFocus();
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Accepts only half bands from 5.0 to 9.0. For example, "4.5" is in Samples but fails the 5.0
     * test, so it is cleared. Empty or unparsable text throws in the first Double.parseDouble and
     * lands in the catch with Validity false, showing type_valid_values.
     */
    public void checkValue(EditText ed) {

        Validity = false;
        try {
            for (int i = 0; i < Samples.length; i++) {

                if (Double.parseDouble(ed.getText().toString()) == Samples[i] && Double.parseDouble(ed.getText().toString()) >= 5.0 && !ed.getText().toString().equals("00") && !ed.getText().toString().equals("000")) {
                    Validity = true;

                    if (Double.parseDouble(ed.getText().toString()) >= 5.5) {
                        ed.setBackgroundResource(R.drawable.edittextvalid);
                    } else if ((Double.parseDouble(ed.getText().toString()) < 6.0) && !ed.getText().toString().isEmpty()) {
                        ed.setBackgroundResource(R.drawable.edittextinvalid);
                    } else if (ed.getText().toString().isEmpty()) {
                        ed.setBackgroundResource(R.drawable.rounded_edit_text);
                    }
                    break;
                }
            }
            if (Validity == false) {
                // Once the watcher is registered, clearing re-enters it with empty text; that call
                // ends in the catch and does not clear again.
                ed.setText("");
                ed.setBackgroundResource(R.drawable.rounded_edit_text);
                results.setText(R.string.type_valid_values);
            }
        } catch (Exception ef) {
            ed.setBackgroundResource(R.drawable.rounded_edit_text);
            results.setText(R.string.type_valid_values);
        }

    }

    public void TextListenerler() {

        overalll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    checkValue(overalll);

                    if (Validity) {
                        // Read again from the box because checkValue only sets the flag and
                        // returns nothing.
                        double targetScore = Double.parseDouble(overalll.getText().toString());
                        // Refreshes the labels first, because min and max are parsed from the
                        // label text rather than read from the bar.
                        getSeekBarValues();
                        double min = Double.parseDouble(minimum_text.getText().toString());
                        double max = Double.parseDouble(maximum_text.getText().toString());
                        Calculate_Reverse(min, max, targetScore);
                    }
                } catch (Exception e) {
                }
            }
        });

        section_range.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Number>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {

                try {
                    // This first call keeps the labels following the thumbs even when the score is
                    // invalid and no search runs.
                    getSeekBarValues();

                    checkValue(overalll);

                    if (Validity) {
                        double targetScore = Double.parseDouble(overalll.getText().toString());
                        getSeekBarValues();
                        double min = Double.parseDouble(minimum_text.getText().toString());
                        double max = Double.parseDouble(maximum_text.getText().toString());
                        Calculate_Reverse(min, max, targetScore);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Searches only non-increasing tuples (listening ≥ reading ≥ writing ≥ speaking), so each set
     * of four scores appears once regardless of order. Each loop steps down by 0.5 from the highest
     * half band not above max (the seek bar gives any value) and stops below min. With the default
     * 5.5 to 9.0 range that is 8 values and 330 tuples per pass.
     */
    public void Calculate_Reverse(double min, double max, double targetScore) {

        result_array.clear();

        // Rejects a target outside the chosen range or an inverted range; the else branch explains
        // which case occurred.
        if (targetScore >= min && targetScore <= max && max >= min) {
            // Puts the loops on the half band grid. For example, max 8.7 gives floor(17.4) = 17,
            // so the loops start at 8.5. A min of 5.3 makes the loops stop after 5.5.
            double highestBand = Math.floor(max * 2) / 2;
            // first look for combinations whose average sits exactly on the rounding boundary
            for (double nlist = highestBand; nlist >= min; nlist = nlist - 0.5) {
                for (double nread = nlist; nread >= min; nread = nread - 0.5) {
                    for (double nwrit = nread; nwrit >= min; nwrit = nwrit - 0.5) {
                        for (double nspea = nwrit; nspea >= min; nspea = nspea - 0.5) {

                            // targetScore - 0.25 is the smallest mean that Calculate still rounds
                            // up to the target. For target 6.5 that is 6.25, reached by 7.0, 6.5,
                            // 6.0 and 5.5 (sum 25). Means of half bands are multiples of 0.125,
                            // which a double holds exactly, so the == comparison is exact.
                            if (Calculate_Optimised(nlist, nread, nwrit, nspea) == (targetScore - 0.25)) {
                                result_array.add(new Combination(nlist, nread, nwrit, nspea));
                            }
                        }
                    }
                }
            }

            // When any boundary sets exist, only they are reported, as "minimal", and the wider
            // search is skipped.
            if (!result_array.isEmpty()) {
                result_text = (result_array.size() + " minimal combinations have been found.\n");
                for (Combination comb : result_array) {
                    result_text += comb.getCombination();
                }
                results.setText(result_text);
            } else {
                result_array.clear();

                // Second pass, compared after rounding. For target 5.0 with min 5.0, the boundary
                // mean 4.75 cannot be reached, so this pass lists sets whose mean lies in [4.75,
                // 5.25), such as 5.5, 5.0, 5.0, 5.0 (mean 5.125).
                for (double nlist = highestBand; nlist >= min; nlist = nlist - 0.5) {
                    for (double nread = nlist; nread >= min; nread = nread - 0.5) {
                        for (double nwrit = nread; nwrit >= min; nwrit = nwrit - 0.5) {
                            for (double nspea = nwrit; nspea >= min; nspea = nspea - 0.5) {

                                if (Calculate(nlist, nread, nwrit, nspea) == targetScore) {
                                    result_array.add(new Combination(nlist, nread, nwrit, nspea));
                                }
                            }
                        }
                    }
                }
                // If this pass also finds nothing, results keeps its earlier text.
                if (!result_array.isEmpty()) {
                    result_text = (result_array.size() + " combinations have been found.\n");
                    for (Combination comb : result_array) {
                        result_text += comb.getCombination();
                    }
                    results.setText(result_text);
                }
            }
        } else {
            // An inverted range gets its own message; otherwise the target lies outside min and
            // max.
            if (max < min) {
                results.setText(R.string.not_possible_max);
            } else
                results.setText(R.string.not_possible);
        }
    }

    /**
     * Rounds the mean to the nearest half band, with quarter points rounding up: 6.125 gives 6.0,
     * 6.25 gives 6.5, and 6.75 gives 7.0. A mean outside 0 to 9 falls through to the final 0.0.
     */
    public double Calculate(double nlist, double nread, double nwrit, double nspea) {
        double average = (nlist + nwrit + nread + nspea) / 4;
        if (average >= 0.0 && average < 0.25) return 0.0;
        else if (average >= 0.25 && average < 0.75) return 0.5;
        else if (average >= 0.75 && average < 1.25) return 1.0;
        else if (average >= 1.25 && average < 1.75) return 1.5;
        else if (average >= 1.75 && average < 2.25) return 2.0;
        else if (average >= 2.25 && average < 2.75) return 2.5;
        else if (average >= 2.75 && average < 3.25) return 3.0;
        else if (average >= 3.25 && average < 3.75) return 3.5;
        else if (average >= 3.75 && average < 4.25) return 4.0;
        else if (average >= 4.25 && average < 4.75) return 4.5;
        else if (average >= 4.75 && average < 5.25) return 5.0;
        else if (average >= 5.25 && average < 5.75) return 5.5;
        else if (average >= 5.75 && average < 6.25) return 6.0;
        else if (average >= 6.25 && average < 6.75) return 6.5;
        else if (average >= 6.75 && average < 7.25) return 7.0;
        else if (average >= 7.25 && average < 7.75) return 7.5;
        else if (average >= 7.75 && average < 8.25) return 8.0;
        else if (average >= 8.25 && average < 8.75) return 8.5;
        else if (average >= 8.75 && average <= 9.0) return 9.0;
        return 0.0;
    }

    /**
     * Unrounded mean, used by the boundary pass to compare against targetScore - 0.25 directly.
     */
    public double Calculate_Optimised(double nlist, double nread, double nwrit, double nspea) {
        double average = (nlist + nwrit + nread + nspea) / 4;
        return average;
    }

    public void ButtonListenerler() {
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sifirla();
            }
        });
    }

    /**
     * When called from the reset button, the watcher is already attached, so clearing the box runs
     * checkValue, which ends in its catch and shows type_valid_values.
     */
    public void sifirla() {
        section_range.setSelectedMinValue(5.5);
        section_range.setSelectedMaxValue(9.0);
        getSeekBarValues();
        overalll.setText("");
    }

    /**
     * Copies the selected values as Number.toString text; every caller then parses these labels
     * back with Double.parseDouble to get min and max.
     */
    public void getSeekBarValues() {
        minimum_text.setText(section_range.getSelectedMinValue().toString());
        maximum_text.setText(section_range.getSelectedMaxValue().toString());
    }

    /**
     * Runs the same validate-then-search steps as the watcher, once, because the intent's score
     * was set before the watcher was registered. Exceptions are swallowed, so a bad starting value
     * just leaves the screen unchanged.
     */
    public void firstrun_check() {

        try {
            checkValue(overalll);

            if (Validity) {
                double targetScore = Double.parseDouble(overalll.getText().toString());
                getSeekBarValues();
                double min = Double.parseDouble(minimum_text.getText().toString());
                double max = Double.parseDouble(maximum_text.getText().toString());
                Calculate_Reverse(min, max, targetScore);
            }
        } catch (Exception e) {
        }
    }
}
