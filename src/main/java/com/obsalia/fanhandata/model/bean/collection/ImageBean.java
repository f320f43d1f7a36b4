/*
 * Capture state for an image: a recording state taken from the CollectionFragmentBean constants,
 * and a file path. The no-argument constructor starts at NOT_RECORD with no path.
 */
package com.obsalia.fanhandata.model.bean.collection;

public class ImageBean {

    public int mRecordStatus;

    public String mFilePath;

    public ImageBean() {
        mRecordStatus = CollectionFragmentBean.NOT_RECORD;
    }

    /**
     * The state is stored as given, without a range check.
     */
    public ImageBean(int recordStatus, String filePath) {
        mRecordStatus = recordStatus;
        mFilePath = filePath;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getRecordStatus() {
        return mRecordStatus;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setRecordStatus(int recordStatus) {
        mRecordStatus = recordStatus;
    }
}
