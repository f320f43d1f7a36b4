/*
 * Capture state for a voice recording: a recording state using the CollectionFragmentBean
 * constants, a file path and a duration. The no-argument constructor starts at NOT_RECORD with a
 * null path and a duration of 0.
 */
package com.obsalia.fanhandata.model.bean.collection;

public class VoiceBean {

    /**
     * This is the only duration CollectionFragmentBean reads and writes, through obtainDuration
     * and putDuration for type 2 data.
     */
    public long mDuration;

    public int mRecordStatus;

    public String mFilePath;

    public VoiceBean() {
        mRecordStatus = CollectionFragmentBean.NOT_RECORD;
    }

    public VoiceBean(int recordStatus, String filePath, long duration) {
        mRecordStatus = recordStatus;
        mFilePath = filePath;
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getRecordStatus() {
        return mRecordStatus;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setRecordStatus(int recordStatus) {
        mRecordStatus = recordStatus;
    }
}
