/*
 * Holds one set of four IELTS section scores (listening, reading, writing, speaking) as doubles.
 * ReverseCalculator creates one per matching set and prints it through getCombination.
 */
package com.welnotec.ieltscalculator;

public class Combination {

    /*
    * listening, reading, writing, speaking scores*/
    private double list_score;
    private double read_score;
    private double writ_score;
    private double spea_score;

    public Combination(double list_score, double read_score, double writ_score, double spea_score) {
        this.list_score = list_score;
        this.read_score = read_score;
        this.writ_score = writ_score;
        this.spea_score = spea_score;
    }

    /**
     * Gives four labelled lines followed by a dashed separator, so that many results can be
     * appended one after another into a single block of text.
     */
    public String getCombination() {
        return "Listening: " + list_score + "\nReading: " + read_score + "\nWriting: " + writ_score + "\nSpeaking: " + spea_score + "\n-------------\n";

    }

    public void setList_score(double list_score) {
        this.list_score = list_score;
    }

    public void setSpea_score(double spea_score) {
        this.spea_score = spea_score;
    }

    public void setWrit_score(double writ_score) {
        this.writ_score = writ_score;
    }

    public void setRead_score(double read_score) {
        this.read_score = read_score;
    }

    public double getList_score() {
        return list_score;
    }

    public double getRead_score() {
        return read_score;
    }

    public double getWrit_score() {
        return writ_score;
    }

    public double getSpea_score() {
        return spea_score;
    }
}
