/*
 * Intermediate form of UploadResultItem that keeps its answers in an UploadResultQuestionTemp
 * instead of three arrays.
 */
package com.obsalia.fanhandata.model.bean;

public class UploadResultItemTemp {

    public int type;

    public String raw;

    /**
     * Null when the item had no non-empty answer array, because
     * UploadResultQuestion.toUploadResultQuestionTemp returns null in that case.
     */
    public UploadResultQuestionTemp mResultQuestion;


    public UploadResultItemTemp(){}

    public UploadResultItemTemp(int type, String raw, UploadResultQuestionTemp mResultQuestion) {
        this.type = type;
        this.raw = raw;
        this.mResultQuestion = mResultQuestion;
    }

    public String getRaw() {
        return raw;
    }

    public UploadResultQuestionTemp getResultQuestion() {
        return mResultQuestion;
    }

    public int getType() {
        return type;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public void setResultQuestion(UploadResultQuestionTemp mResultQuestion) {
        this.mResultQuestion = mResultQuestion;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * With no question, the rebuilt item gets null for all three answer arrays; otherwise the
     * question is converted back to arrays first.
     */
    public UploadResultItem toUploadResultItem(){
        if(mResultQuestion == null){
            return new UploadResultItem(type,raw,null);
        }
        return new UploadResultItem(type,raw,mResultQuestion.toUploadResultQuestion());
    }

}
