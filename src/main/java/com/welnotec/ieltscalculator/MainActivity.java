/*
 * Turns four section band scores into one averaged band and runs the entry screen for them.
 * Listening and reading can also be typed as raw correct-answer counts (0 to 40) in listp and
 * readp. CalcList and CalcRead convert those counts through fixed ladders, the reading ladder
 * chosen by the academic/general radio buttons, and write the band into list or read. Each edit
 * runs checkValue on the fields, which reports through the shared Validity flag, and only when all
 * four pass do getValues and Calculate produce the result in tres. Other buttons add ".5", reset
 * the form, show a band descriptor, or start other screens with the result.
 */
package com.welnotec.ieltscalculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Registered as the focus listener of the four band fields, so onFocusChange can pick the
 * auto-advance target for each.
 */
public class MainActivity extends AppCompatActivity implements View.OnFocusChangeListener{

    /**
     * Outcome of the latest checkValue call, shared by all callers.
     */
    private boolean Validity=false;
    private EditText list=null,read=null;
    private Button reset=null,detailed=null,open_reverse=null,dot_five=null;
    /**
     * Filled only by getValues. nresult keeps the last band from Calculate, and detailedCheck
     * reads it.
     */
    private double nlist=0,nread=0,nwrit=0,nspea=0, nresult=0;
    private TextView tres;
    /**
     * Cleared before each full check; Calcbuttoncopy's catch resets the form only while it is
     * false.
     */
    private boolean exAtilib= false;
    /**
     * Accepted band values, filled in onCreate; checkValue accepts a field only when its number
     * equals one of these entries.
     */
    private double Samples[];
    /**
     * Two-digit entries that smartcheck turns into a band by dividing by 10.
     */
    private double Samples_2[];
    private EditText listp=null,readp=null;
    /**
     * Stays null until a band field first gains focus; textchanger moves focus here once a field
     * reaches three characters.
     */
    private EditText nextview=null;
    /**
     * Static, so these outlive the instance; OnLongClick sets section and score just before
     * starting Criteria.
     */
    public static String section;
    public static EditText spea,writ;
    public static double score;
    private ScrollView scrollview;
    /**
     * False picks the academic reading ladder in CalcRead and true the general one; only
     * academicc's listener changes it.
     */
    private boolean general=false;
    private RadioGroup rad;
    private RadioButton academicc,generall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        scrollview=findViewById(R.id.scrollView2);
        list=findViewById(R.id.list);
        read=findViewById(R.id.read);
        writ=findViewById(R.id.writ);
        spea=findViewById(R.id.spea);
        reset=findViewById(R.id.calc);
        open_reverse=findViewById(R.id.open_reverse);
        dot_five=findViewById(R.id.dot_five);
        tres=findViewById(R.id.tres);
        listp=findViewById(R.id.listpoint);
        readp=findViewById(R.id.readpoint);
        detailed=findViewById(R.id.detailed);
        rad=findViewById(R.id.rad);
        academicc=findViewById(R.id.academic);
        generall=findViewById(R.id.general);
        // Checked before its listener is attached below, so no callback fires here and general
        // keeps its initial false.
        academicc.setChecked(true);

        // Adds the focus listeners and the textchanger watchers to the band fields before
        // CalcOnTextChange adds its own.
        TextListenerler();


        // Closes any soft keyboard at launch.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(list.getWindowToken(), 0);
        academicc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking academic means the other button in the group was chosen, so general
                // follows the inverse of isChecked.
                if (isChecked)
                    general = false;
                else
                    general = true;

                // Re-runs CalcRead so a count already in readp is remapped with the newly chosen
                // ladder; an empty readp makes parseInt throw, and the empty catch ignores that.
                try{
                    CalcRead();
                    if (readp.getText().toString().length()==2){
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(readp.getWindowToken(), 0);
                    }
                }catch (Exception e){
                }

            }
        });




        // Any edit to any band field can now finish the calculation once all four fields are
        // valid.
        CalcOnTextChange(list);
        CalcOnTextChange(read);
        CalcOnTextChange(writ);
        CalcOnTextChange(spea);

        TouchHoldListeners();
        ButtonListenerler();

        // Both tables need 28 slots because the code below writes up to index 27.
        Samples = new double[28];
        Samples_2 = new double[28];
        double i=0;
        // Indices 0 to 18 hold 0.0 to 9.0 in half steps; for example x = 13 gives 6.5.
        for(int x=0;x<19;x++){
            Samples[x]=i;
            i+=0.5;
        }
        // These slots hold whole bands that the half-step run already contains, so they add no new
        // accepted values.
        Samples[19]=1;
        Samples[19]=2;
        Samples[20]=3;
        Samples[21]=4;
        Samples[22]=5;
        Samples[23]=6;
        Samples[24]=7;
        Samples[25]=8;
        Samples[26]=9;
        Samples[27]=0;

        // Indices 0 to 8 hold the tens 10 to 90 and 9 to 16 the fives 15 to 85; smartcheck scans
        // only indices 0 to 16, so the remaining default zeros are never read.
        Samples_2[0]=10;
        Samples_2[1]=20;
        Samples_2[2]=30;
        Samples_2[3]=40;
        Samples_2[4]=50;
        Samples_2[5]=60;
        Samples_2[6]=70;
        Samples_2[7]=80;
        Samples_2[8]=90;
        Samples_2[9]=15;
        Samples_2[10]=25;
        Samples_2[11]=35;
        Samples_2[12]=45;
        Samples_2[13]=55;
        Samples_2[14]=65;
        Samples_2[15]=75;
        Samples_2[16]=85;


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menumain,menu);
        return true;
    }

    /**
     * Chooses where focus goes after three characters: list to read, read to writ, writ to spea,
     * and spea keeps it.
     * Also sets dot_five's visibility by the same rule as textchanger.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Acts only when the view has just gained focus; losing focus changes nothing.
        if (view.hasFocus()){
            // The cast holds because TextListenerler attaches this listener only to the four
            // EditText fields.
            EditText ed = (EditText) view;
            if (ed == list)
                nextview = read;
            else if (ed == read)
                nextview = writ;
            else if (ed==writ)
                nextview=spea;
            else if (ed==spea)
                nextview=spea;


                // Runs after the chain for whichever field gained focus, so dot_five matches that
                // field's current text.
                if (ed.getText().length()==1 || ed.getText().length()==2){
                    if (!ed.getText().toString().equals(".")){
                        dot_five.setVisibility(View.VISIBLE);
                    }
                    else
                        dot_five.setVisibility(View.INVISIBLE);
                }
                else
                    dot_five.setVisibility(View.INVISIBLE);


        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.about:{
                // The about item opens about_us; the call still falls through to super below.
                Intent intent = new Intent(this, about_us.class);
                startActivity(intent);
                break;
            }

        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Throws NumberFormatException when any field is empty or not numeric; each caller runs it
     * inside a try, so a failure only skips the calculation.
     */
    public void getValues(){
        nlist = Double.parseDouble(list.getText().toString());
        nread = Double.parseDouble(read.getText().toString());
        nwrit = Double.parseDouble(writ.getText().toString());
        nspea = Double.parseDouble(spea.getText().toString());
    }

    /**
     * Rounds the mean of the four bands to the nearest half band, with quarter points rounding up:
     * 6.5, 7, 6 and 6 give 6.375, which becomes 6.5; 6, 6, 6 and 6.5 give 6.125, which becomes
     * 6.0.
     */
    public void Calculate(){
        double average=(nlist+nwrit+nread+nspea)/4.0;
        if(average>=0 && average<0.25)
            nresult=0;
        else if (average>=0.25 && average<0.75)
            nresult=0.5;
        else if (average>=0.75 && average<1.25)
            nresult=1;
        else if (average>=1.25 && average<1.75)
            nresult=1.5;
        else if (average>=1.75 && average<2.25)
            nresult=2;
        else if (average>=2.25 && average<2.75)
            nresult=2.5;
        else if (average>=2.75 && average<3.25)
            nresult=3;
        else if (average>=3.25 && average<3.75)
            nresult=3.5;
        else if (average>=3.75 && average<4.25)
            nresult=4;
        else if (average>=4.25 && average<4.75)
            nresult=4.5;
        else if (average>=4.75 && average<5.25)
            nresult=5;
        else if (average>=5.25 && average<5.75)
            nresult=5.5;
        else if (average>=5.75 && average<6.25)
            nresult=6;
        else if (average>=6.25 && average<6.75)
            nresult=6.5;
        else if (average>=6.75 && average<7.25)
            nresult=7;
        else if (average>=7.25 && average<7.75)
            nresult=7.5;
        else if (average>=7.75 && average<8.25)
            nresult=8;
        else if (average>=8.25 && average<8.75)
            nresult=8.5;
        else if (average>=8.75 && average<=9)
            nresult=9;
        else {
            tres.setText("ERROR");
        }
        // Double.toString gives forms like "6.5" or "7.0", the strings that detailedCheck's switch
        // and open_reverse's parse expect.
        tres.setText(Double.toString(nresult));

        // A zero result leaves detailed as it was; only sifirla hides it again.
        if(nresult!=0)
            detailed.setVisibility(View.VISIBLE);


        // Results from 6.0 upward show green, lower ones red.
        if (nresult>=6)
            tres.setTextColor(Color.GREEN);
        else
            tres.setTextColor(Color.RED);

    }
    /**
     * Clears every field and the result. Each setText("") fires that field's watchers, whose parse
     * of empty text throws and is caught, so nothing gets recalculated.
     */
    public void sifirla(){
        list.setText("");
        read.setText("");
        writ.setText("");
        spea.setText("");
        listp.setText("");
        readp.setText("");
        // "0" rather than empty text keeps open_reverse's parseDouble working after a reset.
        tres.setText("0");
        tres.setTextColor(Color.BLACK);
        detailed.setVisibility(View.INVISIBLE);

        // Puts back the neutral background that checkValue may have replaced.
        list.setBackgroundResource(R.drawable.rounded_edit_text);
        read.setBackgroundResource(R.drawable.rounded_edit_text);
        writ.setBackgroundResource(R.drawable.rounded_edit_text);
        spea.setBackgroundResource(R.drawable.rounded_edit_text);

        // Any view's token works here; spea's is used to close the keyboard after a reset.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(spea.getWindowToken(), 0);
    }

    /**
     * Not cancelable, so only the OK button closes the dialog.
     */
    public void giveAlert(String body,String title){
        AlertDialog.Builder abuild = new AlertDialog.Builder(this);
        abuild
                .setMessage(body)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        abuild.show();
    }

    /**
     * Maps a listening count to a band, writes it into list, then calculates if all four fields
     * pass. For example, 24 gives 6.0 and 31 gives 7.0.
     */
    public void CalcList() {
        // parseInt throws on empty or non-digit text, and the watcher's catch absorbs it. "00" and
        // "000" parse to 0 but are rejected so that only a plain "0" counts as zero.
        if (Integer.parseInt(listp.getText().toString()) >= 0 && Integer.parseInt(listp.getText().toString()) <= 40 && !listp.getText().toString().equals("00") && !listp.getText().toString().equals("000")) {
            int x = Integer.parseInt(listp.getText().toString());
            double output = 0.0;
            if (x==0)
                output=0;
            else if (x==1)
                output=1;
            else if(x>=2 && x<=3)
                output=2;
            else if(x>=4 && x<=5)
                output=2.5;
            else if(x>=6 && x<=7)
                output=3;
            else if(x>=8 && x<=9)
                output=3.5;
            else if(x>=10 && x<=12)
                output=4;
            else if(x>=13 && x<=15)
                output=4.5;
            else if(x>=16 && x<=17)
                output=5;
            else if(x>=18 && x<=22)
                output=5.5;
            else if(x>=23 && x<=25)
                output=6;
            else if(x>=26 && x<=29)
                output=6.5;
            else if(x>=30 && x<=31)
                output=7;
            else if(x>=32 && x<=34)
                output=7.5;
            else if(x>=35 && x<=36)
                output=8;
            else if(x>=37 && x<=38)
                output=8.5;
            else if(x>=39 && x<=40)
                output=9;
            // This setText also fires list's own watchers, which run their own checks before the
            // checks below.
            list.setText(Double.toString(output));
            // Validity is read straight after each checkValue call because the next call
            // overwrites it.
            int i=0;
            try{
                checkValue(list);
                if (Validity) i++;

                checkValue(read);
                if (Validity) i++;

                checkValue(writ);
                if (Validity) i++;

                checkValue(spea);
                if (Validity) i++;

                // All four must pass; one failing field leaves the previous result on screen.
                if (i==4) {
                    getValues();
                    Calculate();
                }
            }catch (Exception e){}
        }
        else {
            // Clearing an out-of-range count such as 41 re-fires the watcher with empty text,
            // which throws in parseInt and is absorbed.
            listp.setText("");
        }
    }

    /**
     * Same flow as CalcList, but the band depends on general. For example, 30 gives 7.0 on the
     * academic ladder and 6.0 on the general one.
     */
    public void CalcRead() {
        if (Integer.parseInt(readp.getText().toString()) >= 0 && Integer.parseInt(readp.getText().toString()) <= 40 && !readp.getText().toString().equals("00") && !readp.getText().toString().equals("000")) {
            int x = Integer.parseInt(readp.getText().toString());
            double output = 0.0;
            // Academic ladder; it differs from the listening ladder only in the middle ranges,
            // such as 15 to 18 giving 5.0.
            if (!general){
                if (x==0)
                    output=0;
                else if (x==1)
                    output=1;
                else if(x>=2 && x<=3)
                    output=2;
                else if(x>=4 && x<=5)
                    output=2.5;
                else if(x>=6 && x<=7)
                    output=3;
                else if(x>=8 && x<=9)
                    output=3.5;
                else if(x>=10 && x<=12)
                    output=4;
                else if(x>=13 && x<=14)
                    output=4.5;
                else if(x>=15 && x<=18)
                    output=5;
                else if(x>=19 && x<=22)
                    output=5.5;
                else if(x>=23 && x<=26)
                    output=6;
                else if(x>=27 && x<=29)
                    output=6.5;
                else if(x>=30 && x<=32)
                    output=7;
                else if(x>=33 && x<=34)
                    output=7.5;
                else if(x>=35 && x<=36)
                    output=8;
                else if(x>=37 && x<=38)
                    output=8.5;
                else if(x>=39 && x<=40)
                    output=9;

            }
            else {//general
                // General ladder, which needs more correct answers per band: 38, 39 and 40 each
                // get their own band.
                if (x==0)
                    output=0;
                else if (x==1)
                    output=1;
                else if(x>=2 && x<=4)
                    output=2;
                else if(x>=5 && x<=7)
                    output=2.5;
                else if(x>=8 && x<=11)
                    output=3;
                else if(x>=12 && x<=14)
                    output=3.5;
                else if(x>=15 && x<=18)
                    output=4;
                else if(x>=19 && x<=22)
                    output=4.5;
                else if(x>=23 && x<=26)
                    output=5;
                else if(x>=27 && x<=29)
                    output=5.5;
                else if(x>=30 && x<=31)
                    output=6;
                else if(x>=32 && x<=33)
                    output=6.5;
                else if(x>=34 && x<=35)
                    output=7;
                else if(x>=36 && x<=37)
                    output=7.5;
                else if(x==38)
                    output=8;
                else if(x==39)
                    output=8.5;
                else if(x==40)
                    output=9;

            }

            // Fires read's watchers in the same way that list's are fired in CalcList.
            read.setText(Double.toString(output));
            int i=0;
            try{
                checkValue(list);
                if (Validity) i++;

                checkValue(read);
                if (Validity) i++;

                checkValue(writ);
                if (Validity) i++;

                checkValue(spea);
                if (Validity) i++;

                if (i==4) {
                    getValues();
                    Calculate();
                }
            }catch (Exception e){}
        }
        else {
            readp.setText("");
        }
    }

    /**
     * Focus listeners and textchanger go on the four band fields; the count fields get watchers
     * that convert and then tidy the screen.
     */
    public void TextListenerler(){
        list.setOnFocusChangeListener(this);
        read.setOnFocusChangeListener(this);
        writ.setOnFocusChangeListener(this);
        spea.setOnFocusChangeListener(this);

        textchanger(list);
        textchanger(read);
        textchanger(writ);
        textchanger(spea);
        // The count watchers act only in afterTextChanged; the other two callbacks are left empty.
        listp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{

                    // Exceptions from empty or non-numeric counts stop here, before the keyboard
                    // handling.
                    CalcList();

                    // A two-digit count is treated as complete: the keyboard closes and the view
                    // scrolls to the top. Single-digit counts leave the keyboard open.
                    if (listp.getText().toString().length()==2){
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(spea.getWindowToken(), 0);
                        scrollview.smoothScrollTo(0, 0);
                    }
                }catch (Exception e){
                }
            }
        });
        // Mirrors the listp watcher, calling CalcRead instead.
        readp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{

                    CalcRead();

                    if (readp.getText().toString().length()==2){
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(readp.getWindowToken(), 0);
                        scrollview.smoothScrollTo(0, 0);
                    }
                }catch (Exception e){
                }
            }
        });
        // Lets Done on spea's keyboard run the full check without a separate button.
        spea.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only calls without a key event are handled, and of those only the Done action.
                if (keyEvent == null) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Calcbuttoncopy();
                    }

                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }
    /**
     * Wires the four buttons; every handler reads the current screen state when clicked.
     */
    public void ButtonListenerler(){
        open_reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent open = new Intent(MainActivity.this,ReverseCalculator.class);
                // tres holds "0" after a reset or a result like "6.5", so the parse succeeds in
                // either case.
                score = Double.parseDouble(tres.getText().toString());
                // The score also goes as a string extra, besides the static field set just above.
                open.putExtra("score",Double.toString(score));
                startActivity(open);
            }
        });
        // This button only resets the form; calculation happens through the text watchers.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sifirla();
            }
        });
        detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailedCheck();
            }
        });
        // Appends ".5" to the focused band field. The resulting setText fires that field's
        // watchers, so the value is checked and the focus may move on.
        dot_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // If no EditText has focus, the null or failed cast throws, and the empty
                    // catch turns the click into a no-op.
                    EditText edit_text=(EditText)getCurrentFocus();
                    String current_text=edit_text.getText().toString();

                    // Other lengths, such as "6.5", are left unchanged.
                    switch (current_text.length()){
                        // "6" becomes "6.5", and the caret is moved to the end.
                        case 1:
                            String output_text=current_text+".5";
                            edit_text.setText(output_text);
                            edit_text.setSelection(edit_text.getText().length());
                            break;
                        // Keeps only the first character: "7." or "70" becomes "7.5".
                        case 2:
                            output_text=current_text.substring(0,1)+".5";
                            edit_text.setText(output_text);
                            edit_text.setSelection(edit_text.getText().length());
                            break;
                    }


                }catch (Exception e){}
            }
        });
    }

    /**
     * Attaches a watcher that revalidates and recalculates after every edit to ed.
     */
    public void CalcOnTextChange(final EditText ed){

        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cleared on every edit, matching Calcbuttoncopy.
                exAtilib=false;
                int i=0;
                // The checks stop at the first failing field, because each step runs only if the
                // count reached the previous value.
                try{
                    // The chain starts with the edited field and then always checks read, writ and
                    // spea, so list is checked only when it is the field being edited.
                    checkValue(ed);
                    if (Validity) i++;
                    // checkValue may rewrite or clear the field it checks, which fires that
                    // field's watchers again before this chain continues.
                    if (i==1){
                        checkValue(read);
                        if (Validity) i++;
                    }
                    if (i==2){
                        checkValue(writ);
                        if (Validity) i++;
                    }
                    if (i==3){
                        checkValue(spea);
                        if (Validity) i++;
                    // Nested in the i==3 branch, so it is reached only after spea has been
                    // checked.
                    if (i==4) {
                        getValues();
                        Calculate();
                        // A three-character speaking value such as "6.5" completes the form, so
                        // the keyboard closes; edits to other fields leave it open.
                        if (spea.getText().toString().length()==3 && ed==spea){
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(spea.getWindowToken(), 0);
                        }
                    }
                    }
                }catch (Exception e){}
            }
        });
    }

    public void detailedCheck(){
        int i=0;
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(spea.getWindowToken(), 0);
        // Map the band score to a descriptor index, 0 being band 9
        switch (Double.toString(nresult)){
            // Compares the string form of nresult, so only exact half steps from Calculate match;
            // for example 6.5 gives index 5.
            case "0.0":
                i=18;
                break;
            case "0.5":
                i=17;
                break;
            case "1.0":
                i=16;
                break;
            case "1.5":
                i=15;
                break;
            case "2.0":
                i=14;
                break;
            case "2.5":
                i=13;
                break;
            case "3.0":
                i=12;
                break;
            case "3.5":
                i=11;
                break;
            case "4.0":
                i=10;
                break;
            case "4.5":
                i=9;
                break;
            case "5.0":
                i=8;
                break;
            case "5.5":
                i=7;
                break;
            case "6.0":
                i=6;
                break;
            case "6.5":
                i=5;
                break;
            case "7.0":
                i=4;
                break;
            case "7.5":
                i=3;
                break;
            case "8.0":
                i=2;
                break;
            case "8.5":
                i=1;
                break;
            // Band 9 keeps the initial index 0.
            case "9.0":
                break;
            // Any other string gets -1, which matches no case below, so no dialog appears.
            default:
                i=-1;
                break;
        }
        // Indices pair up by whole band, so 8.5 and 8.0 share a text; indices 0 to 6 (bands 6.0
        // and up) get a congratulating title, the rest "Details".
        switch (i){
            case 0:
                giveAlert("Expert user\nHas fully operational command of the language: appropriate, accurate and fluent with complete understanding.","Congratulations!!!");
                break;
            case 1:
            case 2:
                giveAlert("Very good user\nHas fully operational command of the language with only occasional unsystematic inaccuracies. Misunderstandings occur in unfamiliar situations. Handles complex detailed argumentation as well.","Congratulations!!!");
                break;
            case 3:
            case 4:
                giveAlert("Good user\nHas operational command of the language, though with occasional inaccuracies, inappropriacies and misunderstandings in some situations. Generally handles complex language well and understands detailed reasoning.","Congratulations!!!");
                break;
            case 5:
            case 6:
                giveAlert("Competent user\nHas generally effective command of the language despite some inaccuracies, inappropriacies and misunderstandings. Can use and understand fairly complex language, particularly in familiar situations.","Congratulations!!!");
                break;
            case 7:
            case 8:
                giveAlert("Modest user\nHas partial command of the language, coping with overall meaning in most situations, though is likely to make many mistakes. Should be able to handle basic communication in own field.","Details");
                break;
            case 9:
            case 10:
                giveAlert("Limited user\nBasic competence is limited to familiar situations. Has frequent problems in understanding and expression. Is not able to use complex language.","Details");
                break;
            case 11:
            case 12:
                giveAlert("Extremely limited user\nConveys and understands only general meaning in very familiar situations. Frequent breakdowns in communication occur.","Details");
                break;
            case 13:
            case 14:
                giveAlert("Intermittent user\nNo real communication is possible except for the most basic information using isolated words or short formulae in familiar situations and to meet immediate needs. Has great difficulty in understanding spoken and written English.","Details");
                break;
            case 15:
            case 16:
                giveAlert("Non user\nEssentially has no ability to use the language beyond possibly a few isolated words.","Details");
                break;
            case 17:
            case 18:
                giveAlert("Did not attempt the test\nNo assessable information provided.","Details");
                break;
        }
    }

    /**
     * Same check chain as CalcOnTextChange, but it always starts at list and closes the keyboard
     * first.
     */
    public void Calcbuttoncopy(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(spea.getWindowToken(), 0);
        // Set false here, so the catch below always resets the form.
        exAtilib=false;
        int i=0;
        try{
            // Each field is checked only if the ones before it passed.
            checkValue(list);
            if (Validity) i++;
            if (i==1){
                checkValue(read);
                if (Validity) i++;
            }
            if (i==2){
                checkValue(writ);
                if (Validity) i++;
            }
            if (i==3){
                checkValue(spea);
                if (Validity) i++;
                if (i==4) {
                    getValues();
                    Calculate();
                }
            }
        }catch (Exception e){

            // Any exception that escapes the checks wipes the whole form through sifirla.
            if (exAtilib==false) sifirla();
            else return;
        }
    }
    /**
     * Validates one band field and records the outcome in Validity. A valid value gets a
     * background by its size; a number not in Samples is erased; text that does not parse keeps
     * its text but gets the neutral background.
     */
    public void checkValue(EditText ed) {

        // Runs before the reset of Validity so that a two-digit entry such as "65" is already
        // "6.5" when compared. A rewrite here re-fires the field's watchers.
        smartcheck(ed);
        // Reset on every call, so a parse failure below leaves it false.
        Validity = false;
        try {
            // Stops at the first matching entry.
            for (int i = 0; i < Samples.length; i++) {
                // parseDouble runs before the isEmpty test, so empty text or "." throws and goes
                // to the catch with Validity still false. "00" and "000" equal 0 numerically but
                // are refused by their string form.
                if ((Double.parseDouble(ed.getText().toString()) == Samples[i] && !ed.getText().toString().equals("00") && !ed.getText().toString().equals("000") && !ed.getText().toString().equals(".")) || ed.getText().toString().isEmpty())
                {
                    Validity = true;
                    // 5.5 and above get the valid background and anything lower the invalid one;
                    // for example, "5.5" counts as valid and "5" as invalid.
                    if(Double.parseDouble(ed.getText().toString())>=5.5)
                        ed.setBackgroundResource(R.drawable.edittextvalid);
                    else if(Double.parseDouble(ed.getText().toString())<6 && !ed.getText().toString().isEmpty())
                        ed.setBackgroundResource(R.drawable.edittextinvalid);
                    else if (ed.getText().toString().isEmpty())
                        ed.setBackgroundResource(R.drawable.rounded_edit_text);
                    break;
                }
            }
            // A number with no match, such as "9.7" or "00", is erased; that setText fires the
            // watchers again with empty text.
            if(!Validity){
                ed.setText("");
                ed.setBackgroundResource(R.drawable.rounded_edit_text);
            }
        }catch (Exception e){
            // Parse failures end here: the text stays, and the field shows as neutral.
            ed.setBackgroundResource(R.drawable.rounded_edit_text);
        }

    }

    /**
     * Only writ and spea get a long-press action.
     */
    public void TouchHoldListeners(){


        // Makes sure long presses reach the listeners attached next.
        writ.setLongClickable(true);
        spea.setLongClickable(true);
        OnLongClick(writ);
        OnLongClick(spea);


    }
    /**
     * The Intent is built once per field and reused. Criteria receives no extras; the section and
     * band go through the static fields section and score.
     */
    public void OnLongClick(final EditText ed) {
        // The long-press opens Criteria only when the field holds a valid band.
        ed.setOnLongClickListener(new View.OnLongClickListener() {

            // Shared by every press on this field; startActivity is called with the same Intent
            // each time.
            Intent intent = new Intent(MainActivity.this, Criteria.class);

            public boolean onLongClick(View v) {
                try {
                    // An empty or invalid field leaves Validity false, so neither branch runs and
                    // the press does nothing.
                    checkValue(ed);
                    if (Validity)
                        if (ed == writ) {
                            section = "Writing";
                            // The band is parsed from the text that checkValue has just validated,
                            // for example "6.5" becomes 6.5.
                            score = Double.parseDouble((writ.getText().toString()));
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(spea.getWindowToken(), 0);
                            startActivity(intent);
                            imm.hideSoftInputFromWindow(spea.getWindowToken(), 0);
                        } else {
                            if (ed == spea) {
                                section = "Speaking";
                                score = Double.parseDouble((spea.getText().toString()));
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(spea.getWindowToken(), 0);
                                startActivity(intent);
                                imm.hideSoftInputFromWindow(spea.getWindowToken(), 0);
                            }
                        }
                } catch (Exception e) {
                    giveAlert(e.getMessage(), "");
                }
                // Returning false leaves the press unconsumed, so the view's own long-press
                // handling can still run.
                return false;


            }
        });

    }

    /**
     * Rewrites two-character entries that match a Samples_2 value as band text: "65" becomes "6.5"
     * and "70" becomes "7.0".
     */
    public void smartcheck(EditText ed){
        int n = ed.getText().toString().length();
        // Only length 2 is handled, so text of one or three characters passes unchanged.
        switch (n){
            case 2:
                    // Scans only the 17 filled slots of Samples_2.
                    for (int u=0;u<17;u++){
                        try{
                            // Text that does not parse, such as "6.", throws, and the catch ends
                            // the scan without a change.
                            if (Double.parseDouble(ed.getText().toString())==Samples_2[u] && !ed.getText().toString().equals("00") && !ed.getText().toString().equals("000")){
                                // The new three-character text re-fires the field's watchers,
                                // which can move the focus to nextview, and the caret is put at
                                // the end.
                                ed.setText(Double.toString(Samples_2[u]/10));
                                ed.setSelection(ed.getText().length());
                                break;
                            }
                        }catch (Exception e){break;}
                    }
        }
    }

    /**
     * Keeps dot_five in step with the edited field and moves the focus on once the field holds
     * three characters.
     */
    public void textchanger(final EditText ed){
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // dot_five shows only while a half step can still be added: "6" or "60" shows it;
                // "." or "6.5" hides it.
                if (ed.getText().length()==1 || ed.getText().length()==2){
                    if (!ed.getText().toString().equals(".")){
                        dot_five.setVisibility(View.VISIBLE);
                    }
                    else
                        dot_five.setVisibility(View.INVISIBLE);
                }
                else
                    dot_five.setVisibility(View.INVISIBLE);
                // Relies on onFocusChange having set nextview when this field gained focus. For
                // spea it is spea itself.
                if (ed.getText().length()==3 && ed.hasFocus()){
                    nextview.requestFocus();
                }

            }
        });
    }
}
