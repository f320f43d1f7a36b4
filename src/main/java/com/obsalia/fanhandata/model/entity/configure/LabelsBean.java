/*
 * Pairs a name with content text as one entry in the labels list of TagLabelsBean, with plain
 * getters and setters.
 */
package com.obsalia.fanhandata.model.entity.configure;

public final class LabelsBean {
    public String content;
    public String name;

    public final String getContent() {
        return this.content;
    }

    public final String getName() {
        return this.name;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
