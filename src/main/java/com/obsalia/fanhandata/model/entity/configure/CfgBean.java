package com.obsalia.fanhandata.model.entity.configure;

import java.util.List;

public final class CfgBean {
    /**
     * The field name is capitalised, unlike its accessors. Renaming it changes which key fills it
     * under name-based binding.
     */
    public List<String> TextInputs;
    public List<TagLabelsBean> tagMutexLabels;
    public List<TagLabelsBean> tagNormalLabels;

    public final List<TagLabelsBean> getTagMutexLabels() {
        return this.tagMutexLabels;
    }

    public final List<TagLabelsBean> getTagNormalLabels() {
        return this.tagNormalLabels;
    }

    public final List<String> getTextInputs() {
        return this.TextInputs;
    }

    /**
     * True only when all three lists are null or empty. For example, TextInputs=[],
     * tagMutexLabels=null and tagNormalLabels=[one group] gives false.
     */
    public final boolean isNull() {
        List<String> textInputs = this.TextInputs;
        boolean result = true;
        boolean empty;
        if (textInputs != null) {
            empty = textInputs.isEmpty();
        } else {
            empty = true;
        }

        // Short-circuits: a later list is read only when every earlier one is empty.
        if (empty) {
            List<TagLabelsBean> labels = this.tagMutexLabels;
            if (labels != null) {
                empty = labels.isEmpty();
            } else {
                empty = true;
            }

            if (empty) {
                labels = this.tagNormalLabels;
                if (labels != null) {
                    empty = labels.isEmpty();
                } else {
                    empty = true;
                }

                if (empty) {
                    return result;
                }
            }
        }

        result = false;
        return result;
    }

    public final void setTagMutexLabels(List<TagLabelsBean> tagMutexLabels) {
        this.tagMutexLabels = tagMutexLabels;
    }

    public final void setTagNormalLabels(List<TagLabelsBean> tagNormalLabels) {
        this.tagNormalLabels = tagNormalLabels;
    }

    public final void setTextInputs(List<String> textInputs) {
        this.TextInputs = textInputs;
    }
}
