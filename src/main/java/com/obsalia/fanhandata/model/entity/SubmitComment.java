/*
 * Gson fills radioContents from the comment JSON; it stays null when the key is absent.
 */
package com.obsalia.fanhandata.model.entity;

/**
 * The reviewer's comment on a submission, as the JSON in a question's comment field.
 */
public class SubmitComment {
    private Integer[] radioContents;

    public Integer[] getRadioContents() {
        return radioContents;
    }
}
