package com.obsalia.fanhandata.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obsalia.fanhandata.model.entity.CollectRes;
import com.obsalia.fanhandata.model.entity.ItemResult;
import com.obsalia.fanhandata.model.entity.QuestionResult;
import com.obsalia.fanhandata.model.entity.configure.CfgBean;
import com.obsalia.fanhandata.model.entity.configure.TagLabelsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The emptiness checks on a question config and on the collected answers. */
public class ConfigChecksTest {

    @Test
    public void configIsEmptyOnlyWhenAllThreeListsAre() {
        CfgBean cfg = new CfgBean();
        assertTrue(cfg.isNull());
        cfg.TextInputs = Collections.emptyList();
        cfg.setTagMutexLabels(new ArrayList<>());
        assertTrue(cfg.isNull());
        cfg.setTagNormalLabels(Collections.singletonList(new TagLabelsBean()));
        assertFalse(cfg.isNull());
    }

    @Test
    public void answersAreDoneByQuestionType() {
        QuestionResult single = new QuestionResult(1, new ArrayList<>(Collections.singletonList(null)), null, null);
        QuestionResult text = new QuestionResult(3, null, "  ", null);
        assertFalse(single.checkDone());
        assertFalse(text.checkDone());
        single.setChoices(new ArrayList<>(Collections.singletonList(0)));
        text.setText("a");
        assertTrue(single.checkDone() && text.checkDone());
        assertTrue("an unknown type counts as answered", new QuestionResult(9, null, null, null).checkDone());

        ItemResult item = new ItemResult(2, null, null, new ArrayList<>(Arrays.asList(single,
                new QuestionResult(2, new ArrayList<>(), null, null))), null);
        assertFalse(new CollectRes(null, Collections.singletonList(item)).checkDone());
        assertTrue(new CollectRes(Collections.singletonList(text), null).checkDone());
    }
}
