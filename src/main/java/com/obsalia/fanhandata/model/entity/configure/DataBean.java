/*
 * Holds a name, a sample string and an int type.
 */
package com.obsalia.fanhandata.model.entity.configure;

public final class DataBean {
    /**
     * May hold placeholders such as %%0%% that QuestionCfgResponse.updateDataBean replaces in
     * place.
     */
    public String name;
    public String sample;
    /**
     * Defaults to 0 when unset.
     */
    public int type;

    public final String getName() {
        return this.name;
    }

    public final String getSample() {
        return this.sample;
    }

    public final int getType() {
        return this.type;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSample(String sample) {
        this.sample = sample;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
