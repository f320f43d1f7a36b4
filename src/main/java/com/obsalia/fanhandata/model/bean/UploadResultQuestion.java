/*
 * Groups three answer arrays: radio ints, checkbox rows of ints and input strings.
 * toUploadResultQuestionTemp turns the checkbox rows into lists and folds empty data to null.
 * UploadResultQuestionTemp.toUploadResultQuestion performs the reverse step.
 */
package com.obsalia.fanhandata.model.bean;

import java.util.ArrayList;
import java.util.List;

public class UploadResultQuestion {

    public int[] wholeRadioContents;

    public int[][] wholeCheckBoxContents;

    public String[] wholeInputContents;

    public UploadResultQuestion(int[] wholeRadioContents, int[][] wholeCheckBoxContents, String[] wholeInputContents) {
        this.wholeRadioContents = wholeRadioContents;
        this.wholeCheckBoxContents = wholeCheckBoxContents;
        this.wholeInputContents = wholeInputContents;
    }

    public UploadResultQuestion(){}

    public int[][] getWholeCheckBoxContents() {
        return wholeCheckBoxContents;
    }

    public String[] getWholeInputContents() {
        return wholeInputContents;
    }

    public int[] getWholeRadioContents() {
        return wholeRadioContents;
    }

    public void setWholeCheckBoxContents(int[][] wholeCheckBoxContents) {
        this.wholeCheckBoxContents = wholeCheckBoxContents;
    }

    public void setWholeInputContents(String[] wholeInputContents) {
        this.wholeInputContents = wholeInputContents;
    }

    public void setWholeRadioContents(int[] wholeRadioContents) {
        this.wholeRadioContents = wholeRadioContents;
    }

    public UploadResultQuestionTemp toUploadResultQuestionTemp(){

        // Stays null when the outer array is null or empty, so no empty list is produced in that
        // case.
        List<ArrayList<Integer>> arrayListCheckBoxContents = null;
        if(wholeCheckBoxContents != null && wholeCheckBoxContents.length != 0){
            arrayListCheckBoxContents = new ArrayList<>();
            for(int[] checkBoxs : wholeCheckBoxContents){
                // Null and empty rows are skipped, so later rows move down; for rows {1,2}, {},
                // {3} the list holds [1,2] and [3]. If every row is empty, the list stays empty
                // but non-null.
                if(checkBoxs != null && checkBoxs.length != 0){
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    for(int checkBox : checkBoxs){
                        arrayList.add(checkBox);
                    }
                    arrayListCheckBoxContents.add(arrayList);
                }
            }
        }

        // Empty radio and input arrays are treated like null, so they count as absent in the check
        // below.
        int[] radioContents = wholeRadioContents == null || wholeRadioContents.length == 0 ? null : wholeRadioContents;
        String[] inputContents = wholeInputContents == null || wholeInputContents.length == 0 ? null : wholeInputContents;

        // Returns null only when all three parts are absent; a checkbox list with no rows still
        // counts as present.
        return radioContents == null && arrayListCheckBoxContents == null && inputContents == null? null :
                new UploadResultQuestionTemp(radioContents, arrayListCheckBoxContents, inputContents);
    }
}
