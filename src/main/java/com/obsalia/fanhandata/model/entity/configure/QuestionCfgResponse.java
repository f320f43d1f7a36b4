/*
 * Holds a configuration reply: code, message, sopType, whole and item CfgBeans, restrictions and a
 * list of DataBeans. updateDataBean fills numbered placeholders in the bean names from a list of
 * values and edits the beans in place. QuestionCfg shares these same objects when it is built from
 * this response.
 */
package com.obsalia.fanhandata.model.entity.configure;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class QuestionCfgResponse {
    public int code;


    public List<DataBean> data;

    public CfgBean itemCfg;

    public String message;
    public Restrictions restrictions;
    public int sopType;
    public CfgBean wholeCfg;


    /**
     * Replaces the placeholders "%%i%%" in every bean name with the i-th value.
     */
    public final void updateDataBean( List<String> sequence) {
        // Does nothing when sequence is null or empty, or when data is null or empty.
        if (sequence != null && !sequence.isEmpty() && this.data != null) {
            if (this.data == null) {
                Intrinsics.throwNpe();
            }

            if (!this.data.isEmpty()) {
                Iterable<DataBean> dataList = this.data;
                if (dataList == null) {
                    Intrinsics.throwNpe();
                }
                Iterator<DataBean> beanIterator = dataList.iterator();

                // Each bean is scanned against the whole sequence, with index restarting at 0 for
                // it. Example: the name "Pick %%0%% or %%1%%" with sequence [cat, dog] becomes
                // "Pick cat or dog", and a %%2%% would stay untouched.
                while(beanIterator.hasNext()) {
                    DataBean bean = beanIterator.next();
                    int index = 0;
                    Iterator<String> valueIterator = sequence.iterator();

                    String answer;
                    String value;
                    String placeholder;
                    while(valueIterator.hasNext()) {
                        value = valueIterator.next();
                        answer = bean.getName();
                        placeholder = "%%" + index + "%%";
                        // Replacement runs in index order on the already updated name, so a value
                        // that itself contains %%1%% text gets filled by the later step. A null
                        // name stays null, and for a non-null name a null entry in sequence makes
                        // replace throw NullPointerException.
                        bean.setName(answer != null ? answer.replace(placeholder, value) : null);
                        ++index;
                    }
                }
            }
        }
    }

    public final int getCode() {
        return this.code;
    }


    public final List<DataBean> getData() {
        return this.data;
    }



    public final CfgBean getItemCfg() {
        return this.itemCfg;
    }


    public final String getMessage() {
        return this.message;
    }

    public final Restrictions getRestrictions() {
        return this.restrictions;
    }

    public final int getSopType() {
        return this.sopType;
    }

    public final CfgBean getWholeCfg() {
        return this.wholeCfg;
    }

    public final void setCode(int code) {
        this.code = code;
    }


    public final void setData(List<DataBean> data) {
        this.data = data;
    }


    public final void setItemCfg( CfgBean itemCfg) {
        this.itemCfg = itemCfg;
    }


    public final void setMessage( String message) {
        this.message = message;
    }

    public final void setRestrictions( Restrictions restrictions) {
        this.restrictions = restrictions;
    }

    public final void setSopType(int sopType) {
        this.sopType = sopType;
    }

    public final void setWholeCfg( CfgBean wholeCfg) {
        this.wholeCfg = wholeCfg;
    }
}
