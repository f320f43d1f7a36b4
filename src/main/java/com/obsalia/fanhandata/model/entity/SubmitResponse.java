/*
 * Holds a submit result: a numeric code, a message and a list of question entries, each kept as
 * raw strings with public fields and plain accessors. The only logic is
 * QuestionsBean.obtainComment. It parses the comment string as JSON through JsonHelper.gson() into
 * a SubmitComment and returns its radio contents, so the stored text must be JSON for that call to
 * succeed.
 */
package com.obsalia.fanhandata.model.entity;

import json.JsonHelper;

import java.util.List;

public final class SubmitResponse {
    public int code;
    public String message;
    /**
     * May be null when no list was set, so callers must check before iterating.
     */
    public List<QuestionsBean> questions;

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final List<QuestionsBean> getQuestions() {
        return this.questions;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    /**
     * One question entry; apart from obtainComment, every member only stores or returns a value.
     */
    public static final class QuestionsBean {
        public String answerType;
        /**
         * Boxed Integer, unlike the int code above, so an unset value reads as null rather than 0.
         */
        public Integer checkres;
        /**
         * JSON text that obtainComment decodes; it is stored as a string and parsed again on each
         * call.
         */
        public String comment;
        public String id;
        public String prev;
        public List<String> qargs;
        public String raw;
        public String res;
        public String title;
        public String type;
        public String uuid;

        public final String getAnswerType() {
            return this.answerType;
        }

        public final Integer getCheckres() {
            return this.checkres;
        }

        public final String getComment() {
            return this.comment;
        }

        public final String getId() {
            return this.id;
        }

        public final String getPrev() {
            return this.prev;
        }

        public final List<String> getQargs() {
            return this.qargs;
        }

        public final String getRaw() {
            return this.raw;
        }

        public final String getRes() {
            return this.res;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getType() {
            return this.type;
        }

        public final String getUuid() {
            return this.uuid;
        }

        /**
         * Returns null when comment is null or parses to null; otherwise returns the array from
         * SubmitComment.getRadioContents(), which may itself be null. No exception is caught here,
         * so a parse failure from the JSON library reaches the caller.
         */
        public final Integer[] obtainComment() {
            if (this.comment != null) {
                SubmitComment submitComment
                        = JsonHelper.gson().fromJson(this.comment, SubmitComment.class);
                if (submitComment != null) {
                    return submitComment.getRadioContents();
                }
            }
            return null;
        }


        public final void setAnswerType(String answerType) {
            this.answerType = answerType;
        }

        public final void setCheckres(Integer checkres) {
            this.checkres = checkres;
        }

        public final void setComment(String comment) {
            this.comment = comment;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setPrev(String prev) {
            this.prev = prev;
        }

        public final void setQargs(List<String> qargs) {
            this.qargs = qargs;
        }

        public final void setRaw(String raw) {
            this.raw = raw;
        }

        public final void setRes(String res) {
            this.res = res;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
