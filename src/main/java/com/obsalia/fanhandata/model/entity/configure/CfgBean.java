/*
 * Groups text inputs with mutex and normal tag label groups, and reports through isNull whether
 * all three lists are absent or empty.
 */
package com.obsalia.fanhandata.model.entity.configure;

import java.util.List;

public final class CfgBean {
    /**
     * Capitalised unlike the other fields; its accessors are getTextInputs and setTextInputs.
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
     * True only when each of the three lists is null or empty, and the checks stop at the first
     * non-empty one. Example: TextInputs empty, tagMutexLabels null and tagNormalLabels with one
     * group gives false.
     */
    public final boolean isNull() {
        boolean empty;
        // A null list counts as empty.
        if (this.TextInputs != null) {
            empty = this.TextInputs.isEmpty();
        } else {
            empty = true;
        }

        if (empty) {
            if (this.tagMutexLabels != null) {
                empty = this.tagMutexLabels.isEmpty();
            } else {
                empty = true;
            }

            if (empty) {
                if (this.tagNormalLabels != null) {
                    empty = this.tagNormalLabels.isEmpty();
                } else {
                    empty = true;
                }

                if (empty) {
                    return true;
                }
            }
        }

        return false;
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
