/*
 * List-based counterpart of UploadResultQuestion, in which checkbox answers are lists of Integer
 * rows. toUploadResultQuestion rebuilds the int[][] form and passes the radio and input arrays
 * through unchanged.
 */
package com.obsalia.fanhandata.model.bean;

import java.util.ArrayList;
import java.util.List;

public class UploadResultQuestionTemp {

    public int[] wholeRadioContents;

    public List<ArrayList<Integer>> wholeCheckBoxContents;

    public String[] wholeInputContents;

    public UploadResultQuestionTemp(int[] wholeRadioContents, List<ArrayList<Integer>> wholeCheckBoxContents, String[] wholeInputContents) {
        this.wholeRadioContents = wholeRadioContents;
        this.wholeCheckBoxContents = wholeCheckBoxContents;
        this.wholeInputContents = wholeInputContents;
    }

    public UploadResultQuestionTemp(){}

    public List<ArrayList<Integer>> getWholeCheckBoxContents() {
        return wholeCheckBoxContents;
    }

    public String[] getWholeInputContents() {
        return wholeInputContents;
    }

    public int[] getWholeRadioContents() {
        return wholeRadioContents;
    }

    public void setWholeCheckBoxContents(List<ArrayList<Integer>> wholeCheckBoxContents) {
        this.wholeCheckBoxContents = wholeCheckBoxContents;
    }

    public void setWholeInputContents(String[] wholeInputContents) {
        this.wholeInputContents = wholeInputContents;
    }

    public void setWholeRadioContents(int[] wholeRadioContents) {
        this.wholeRadioContents = wholeRadioContents;
    }

    public UploadResultQuestion toUploadResultQuestion(){

        // A null list yields a null checkbox array, not an empty one.
        if(wholeCheckBoxContents == null){
            return new UploadResultQuestion(wholeRadioContents,null,wholeInputContents);
        }

        // The outer array has one slot per list row, so row positions are kept; for example, a
        // list of 3 rows gives an int[3][].
        int[][] arrayListCheckBox = new int[wholeCheckBoxContents.size()][];

        for(int i = 0 ; i < wholeCheckBoxContents.size() ; i++){
            List<Integer> checkBoxs = wholeCheckBoxContents.get(i);

            // A null row leaves its slot null instead of holding an empty int array.
            if(checkBoxs == null){
                continue;
            }

            int[] ints = arrayListCheckBox[i] = new int[checkBoxs.size()];

            for(int j = 0 ; j < ints.length ; j++){
                // Unboxes each Integer; a null element inside a row throws NullPointerException
                // here.
                ints[j] = checkBoxs.get(j);
            }
        }

        return new UploadResultQuestion(wholeRadioContents,arrayListCheckBox,wholeInputContents);
    }
}
