/*
 * Named group of labels with an id and a title; CfgBean keeps lists of these for both mutex and
 * normal tags.
 */
package com.obsalia.fanhandata.model.entity.configure;

import java.util.List;

public final class TagLabelsBean {
    public String id;

    /**
     * Null until set; the getter returns this list itself.
     */
    public List<LabelsBean> labels;
    public String title;

    public final String getId() {
        return this.id;
    }


    public final List<LabelsBean> getLabels() {
        return this.labels;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setId( String id) {
        this.id = id;
    }

    public final void setLabels( List<LabelsBean> labels) {
        this.labels = labels;
    }

    public final void setTitle( String title) {
        this.title = title;
    }
}
