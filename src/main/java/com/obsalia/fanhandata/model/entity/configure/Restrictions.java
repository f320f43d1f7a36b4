/*
 * Groups limits by media kind: image limits in ImgRestBean, plus wav, text and video groups and an
 * int sopType, all as settable fields with no checks.
 */
package com.obsalia.fanhandata.model.entity.configure;

public final class Restrictions {
    public ImgRestBean imgRest;
    /**
     * Held separately from the sopType of QuestionCfgResponse; nothing here keeps the two equal.
     */
    public int sopType;
    public TextRestBean textRest;
    public VideoRestBean videoRest;
    public WavRestBean wavRest;

    public final ImgRestBean getImgRest() {
        return this.imgRest;
    }

    public final int getSopType() {
        return this.sopType;
    }

    public final TextRestBean getTextRest() {
        return this.textRest;
    }

    public final VideoRestBean getVideoRest() {
        return this.videoRest;
    }

    public final WavRestBean getWavRest() {
        return this.wavRest;
    }

    public final void setImgRest( ImgRestBean imgRest) {
        this.imgRest = imgRest;
    }

    public final void setSopType(int sopType) {
        this.sopType = sopType;
    }

    public final void setTextRest( TextRestBean textRest) {
        this.textRest = textRest;
    }

    public final void setVideoRest( VideoRestBean videoRest) {
        this.videoRest = videoRest;
    }

    public final void setWavRest( WavRestBean wavRest) {
        this.wavRest = wavRest;
    }

    /**
     * Minimum rectangle area, height and width as ints. Each defaults to 0 when unset, and this
     * class does not enforce them against any shape.
     */
    public static final class ImgRestBean {
        public int rectMinArea;
        public int rectMinH;
        public int rectMinW;

        public final int getRectMinArea() {
            return this.rectMinArea;
        }

        public final int getRectMinH() {
            return this.rectMinH;
        }

        public final int getRectMinW() {
            return this.rectMinW;
        }

        public final void setRectMinArea(int rectMinArea) {
            this.rectMinArea = rectMinArea;
        }

        public final void setRectMinH(int rectMinH) {
            this.rectMinH = rectMinH;
        }

        public final void setRectMinW(int rectMinW) {
            this.rectMinW = rectMinW;
        }
    }

    /**
     * Has no fields, so the wavRest reference carries information only by being null or present;
     * the text and video groups below are the same.
     */
    public static final class WavRestBean {
    }

    public static final class TextRestBean {
    }

    public static final class VideoRestBean {
    }
}
