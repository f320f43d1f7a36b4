/*
 * Holds one answered item: an int type, a raw string and the item's own radio, checkbox and input
 * answer arrays. It converts to UploadResultItemTemp by wrapping the three arrays in an
 * UploadResultQuestion. The three-argument constructor unpacks such a question back into the
 * arrays, and this is how UploadResultItemTemp.toUploadResultItem rebuilds an item.
 */
package com.obsalia.fanhandata.model.bean;

public class UploadResultItem {

    public int type;

    public String raw;

    public int[] itemRadioContents;

    public int[][] itemCheckBoxContents;

    public String[] itemInputContents;

    /**
     * The nested question in the result is null when all three item arrays are null or empty; type
     * and raw pass through unchanged.
     */
    public UploadResultItemTemp toUploadResultItemTemp(){
        return new UploadResultItemTemp(type,raw,new UploadResultQuestion(itemRadioContents,itemCheckBoxContents,itemInputContents).toUploadResultQuestionTemp());
    }

    public UploadResultItem(){}

    /**
     * A null question leaves all three answer arrays null.
     */
    public UploadResultItem(int type, String raw, UploadResultQuestion question) {
        this.type = type;
        this.raw = raw;
        this.itemRadioContents = question == null ? null : question.getWholeRadioContents();
        this.itemCheckBoxContents = question == null? null : question.getWholeCheckBoxContents();
        this.itemInputContents = question == null? null : question.getWholeInputContents();
    }

    public int[][] getItemCheckBoxContents() {
        return itemCheckBoxContents;
    }

    public String[] getItemInputContents() {
        return itemInputContents;
    }

    public int[] getItemRadioContents() {
        return itemRadioContents;
    }

    public String getRaw() {
        return raw;
    }

    public int getType() {
        return type;
    }

    public void setItemCheckBoxContents(int[][] itemCheckBoxContents) {
        this.itemCheckBoxContents = itemCheckBoxContents;
    }

    public void setItemInputContents(String[] itemInputContents) {
        this.itemInputContents = itemInputContents;
    }

    public void setItemRadioContents(int[] itemRadioContents) {
        this.itemRadioContents = itemRadioContents;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public void setType(int type) {
        this.type = type;
    }
}
