/*
 * Configuration for one project, built from a QuestionCfgResponse by copying its whole and item
 * CfgBeans, its restrictions and its data list, plus a project ID.
 */
package com.obsalia.fanhandata.model.entity.configure;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class QuestionCfg {
    public List<DataBean> data;

    public CfgBean itemCfg;

    public String projectID;

    public Restrictions restrictions;

    public CfgBean wholeCfg;

    /**
     * response must be non-null or the check fails at once, while projectID may be null. The
     * fields receive the same object references the response holds, not copies, so later edits
     * such as updateDataBean on the response show up here too. The code, message and sopType of
     * the response are not carried over.
     */
    public QuestionCfg( String projectID,  QuestionCfgResponse response) {
        super();
        Intrinsics.checkNotNullParameter(response, "response");
        this.projectID = projectID;

        wholeCfg = response.getWholeCfg();
        itemCfg = response.getItemCfg();
        restrictions = response.getRestrictions();
        data = response.getData();
    }

    public final List<DataBean> getData() {
        return this.data;
    }


    public final CfgBean getItemCfg() {
        return this.itemCfg;
    }

    public final String getProjectID() {
        return this.projectID;
    }

    public final Restrictions getRestrictions() {
        return this.restrictions;
    }

    public final CfgBean getWholeCfg() {
        return this.wholeCfg;
    }

    public final void setData(List<DataBean> data) {
        this.data = data;
    }


    public final void setItemCfg( CfgBean itemCfg) {
        this.itemCfg = itemCfg;
    }

    public final void setProjectID( String projectID) {
        this.projectID = projectID;
    }

    public final void setRestrictions( Restrictions restrictions) {
        this.restrictions = restrictions;
    }

    public final void setWholeCfg( CfgBean wholeCfg) {
        this.wholeCfg = wholeCfg;
    }
}
