/*
 * Holds one upload's answers: a whole-form answer set split into radio, checkbox and input arrays,
 * plus an array of per-item results. The build methods turn these array fields into the Temp forms
 * by passing them through UploadResultQuestion and UploadResultItem. The second constructor goes
 * the other way and unpacks an UploadResultQuestion into the three arrays.
 */
package com.obsalia.fanhandata.model.bean;

import json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class UploadResult {

    public int[] wholeRadioContents;

    public int[][] wholeCheckBoxContents;

    public String[] wholeInputContents;

    public UploadResultItem[] data;

    /**
     * Returns null, not an empty list, when data is null; otherwise it returns one converted entry
     * per item, in array order.
     */
    public List<UploadResultItemTemp> buildUploadResultItemTemp(){
        if(data == null){
            return null;
        }

        List<UploadResultItemTemp> list = new ArrayList<>();

        for(UploadResultItem item : data){
            list.add(item.toUploadResultItemTemp());
        }

        return list;
    }

    /**
     * Goes through UploadResultQuestion, so the result is null when all three whole-form arrays
     * are null or empty.
     */
    public UploadResultQuestionTemp buildUploadResultTemp(){
        return new UploadResultQuestion(wholeRadioContents,wholeCheckBoxContents,wholeInputContents).toUploadResultQuestionTemp();
    }

    public UploadResult(){}

    /**
     * A null wholeAnswer leaves all three answer arrays null.
     */
    public UploadResult(UploadResultQuestion wholeAnswer, UploadResultItem[] data) {
        this.wholeRadioContents = wholeAnswer == null ? null : wholeAnswer.getWholeRadioContents();
        this.wholeCheckBoxContents = wholeAnswer == null ? null : wholeAnswer.getWholeCheckBoxContents();
        this.wholeInputContents = wholeAnswer == null ? null : wholeAnswer.getWholeInputContents();
        this.data = data;
    }


    public UploadResultItem[] getData() {
        return data;
    }

    public int[][] getWholeCheckBoxContents() {
        return wholeCheckBoxContents;
    }

    public String[] getWholeInputContents() {
        return wholeInputContents;
    }

    public int[] getWholeRadioContents() {
        return wholeRadioContents;
    }

    public void setData(UploadResultItem[] data) {
        this.data = data;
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

    @Override
    public String toString() {
        return JsonHelper.gson().toJson(this);
    }
}
