/*
 * Data-binding model for one collection screen. It holds a configuration bean, a data bean, one
 * capture bean each for image, voice and video, and a submit flag. The data bean's type decides
 * which capture bean the obtain and put methods use: 1 image, 2 voice, 3 video. Every setter, plus
 * putDuration and putRecordStatus, calls notifyChange so bound views refresh; putFilePath does
 * not.
 */
package com.obsalia.fanhandata.model.bean.collection;

import androidx.databinding.BaseObservable;

import com.obsalia.fanhandata.model.entity.configure.CfgBean;
import com.obsalia.fanhandata.model.entity.configure.DataBean;

public class CollectionFragmentBean extends BaseObservable {

    public CfgBean mCfgBean;
    public DataBean mDataBean;
    public ImageBean mImageBean;
    public VoiceBean mVoiceBean;
    public VideoBean mVideoBean;

    public boolean mCanSubmit;

    /**
     * Recording states shared by the capture beans; new ImageBean, VoiceBean and VideoBean
     * instances start at NOT_RECORD.
     */
    public static final int NOT_RECORD = 0;

    public static final int ON_RECORD = 1;

    public static final int PAUSE_RECORD = 2;

    public static final int FINISH_RECORD = 3;

    public CollectionFragmentBean(CfgBean cfgBean, DataBean dataBean, ImageBean imageBean, VoiceBean voiceBean, VideoBean mVideoBean) {
        mCfgBean = cfgBean;
        mDataBean = dataBean;
        mImageBean = imageBean;
        mVoiceBean = voiceBean;
        this.mVideoBean = mVideoBean;
    }

    public CollectionFragmentBean() {
    }

    public CfgBean getCfgBean() {
        return mCfgBean;
    }

    public DataBean getDataBean() {
        return mDataBean;
    }

    public ImageBean getImageBean() {
        return mImageBean;
    }

    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    public VoiceBean getVoiceBean() {
        return mVoiceBean;
    }

    public boolean isCanSubmit() {
        return mCanSubmit;
    }

    /**
     * Only type 2 reads a duration, from the voice bean; every other type returns -1.
     */
    public long obtainDuration() {

        // 类型 2 为语音
        if (mDataBean.getType() == 2) {
            return mVoiceBean.getDuration();
        }

        return -1L;
    }

    /**
     * Returns null when there is no data bean or its type is not 1, 2 or 3; otherwise it returns
     * the path stored in the matching capture bean.
     */
    public String obtainFilePath() {

        if (mDataBean == null) {
            return null;
        }

        // 类型 1 图片, 2 语音, 3 视频
        if (mDataBean.getType() == 1) {
            return mImageBean.getFilePath();
        } else if (mDataBean.getType() == 2) {
            return mVoiceBean.getFilePath();
        }else if(mDataBean.getType() == 3){
            return mVideoBean.getFilePath();
        }

        return null;
    }


    /**
     * 获取当前需要录制的文件的状态
     */
    public int obtainRecordStatus() {

        if (mDataBean == null) {
            return FINISH_RECORD;
        }

        if (mDataBean.getType() == 1) {
            return mImageBean.getRecordStatus();
        } else if (mDataBean.getType() == 2) {
            return mVoiceBean.getRecordStatus();
        } else if(mDataBean.getType() == 3){
            return mVideoBean.getRecordStatus();
        }

        return -1;
    }

    public String obtainSample() {
        if (mDataBean == null) {
            return null;
        }

        return mDataBean.getSample();
    }

    /**
     * Returns 0 when there is no data bean, a value that no branch in this class treats as a media
     * type.
     */
    public int obtainType() {

        if (mDataBean == null) {
            return 0;
        }

        return mDataBean.getType();
    }

    /**
     * The duration is stored only for voice data, but bound views are notified for any type.
     */
    public void putDuration(long duration) {
        if (mDataBean.getType() == 2) {
            mVoiceBean.setDuration(duration);
        }
        notifyChange();
    }

    /**
     * Writes only to the capture bean that matches the type, and does not call notifyChange, so
     * bound views refresh only on a later notifying call.
     */
    public void putFilePath(String filePath) {

        if (mDataBean.getType() == 1) {
            mImageBean.setFilePath(filePath);
        }

        if (mDataBean.getType() == 2) {
            mVoiceBean.setFilePath(filePath);
        }

        if(mDataBean.getType() == 3){
            mVideoBean.setFilePath(filePath);
        }
    }

    /**
     * Stores the state only in the capture bean that matches the type; for any other type nothing
     * is stored, but bound views are still notified.
     */
    public void putRecordStatus(int recordStatus) {

        if (mDataBean.getType() == 1) {
            mImageBean.setRecordStatus(recordStatus);
        }

        if (mDataBean.getType() == 2) {
            mVoiceBean.setRecordStatus(recordStatus);
        }

        if(mDataBean.getType() == 3){
            mVideoBean.setRecordStatus(recordStatus);
        }

        notifyChange();

    }

    public void setCanSubmit(boolean canSubmit) {
        mCanSubmit = canSubmit;
        notifyChange();
    }

    public void setCfgBean(CfgBean cfgBean) {
        mCfgBean = cfgBean;
        notifyChange();
    }

    /**
     * Replacing the data bean changes which capture bean every obtain and put method uses.
     */
    public void setDataBean(DataBean dataBean) {
        mDataBean = dataBean;
        notifyChange();
    }

    public void setImageBean(ImageBean imageBean) {
        mImageBean = imageBean;
        notifyChange();
    }

    public void setVideoBean(VideoBean videoBean) {
        mVideoBean = videoBean;
        notifyChange();
    }

    public void setVoiceBean(VoiceBean voiceBean) {
        mVoiceBean = voiceBean;
        notifyChange();
    }
}
