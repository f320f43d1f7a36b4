/*
 * Checks the emptiness and completion rules of the model. A question config counts as empty until
 * one of its three lists holds something, and each answer is judged by its question type. Update
 * checks compare version strings number by number. The tests build plain model objects and call
 * their checks directly, with no Android runtime.
 */
package com.obsalia.fanhandata.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obsalia.fanhandata.model.entity.CollectRes;
import com.obsalia.fanhandata.model.entity.ItemResult;
import com.obsalia.fanhandata.model.entity.QuestionResult;
import com.obsalia.fanhandata.model.entity.SingleChoiceWidget;
import com.obsalia.fanhandata.model.entity.UpdataInfo;
import com.obsalia.fanhandata.model.entity.UpdateInfo;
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
        // A fresh bean with none of its lists set already counts as empty.
        CfgBean cfg = new CfgBean();
        assertTrue(cfg.isNull());
        cfg.TextInputs = Collections.emptyList();
        cfg.setTagMutexLabels(new ArrayList<>());
        assertTrue(cfg.isNull());
        // One element in the normal-label list is enough to make the config non-empty, even an
        // element with no fields set.
        cfg.setTagNormalLabels(Collections.singletonList(new TagLabelsBean()));
        assertFalse(cfg.isNull());
    }

    @Test
    public void answersAreDoneByQuestionType() {
        // Type 1 holds a choice list whose only entry is null, which does not count as a choice.
        // Type 3 holds a text of spaces only, which is judged blank.
        QuestionResult single = new QuestionResult(1, new ArrayList<>(Collections.singletonList(null)), null, null);
        QuestionResult text = new QuestionResult(3, null, "  ", null);
        assertFalse(single.checkDone());
        assertFalse(text.checkDone());
        single.setChoices(new ArrayList<>(Collections.singletonList(0)));
        text.setText("a");
        assertTrue(single.checkDone() && text.checkDone());
        assertTrue("an unknown type counts as answered", new QuestionResult(9, null, null, null).checkDone());
        // The widget and its QuestionResult share state: selecting index 2 writes a choice into
        // the result, so both checks pass afterwards.
        SingleChoiceWidget choice = new SingleChoiceWidget("q", Collections.emptyList(), new QuestionResult(1, new ArrayList<>(), null, null));
        assertFalse("an empty choice list is unanswered", choice.finished());
        choice.setSelected(2);
        assertTrue(choice.finished() && choice.getQuestionResult().checkDone());

        // The item's first question is answered by now, but its second, a type 2 with an empty
        // choice list, is not, so the whole collection is unfinished.
        ItemResult item = new ItemResult(2, null, null, new ArrayList<>(Arrays.asList(single,
                new QuestionResult(2, new ArrayList<>(), null, null))), null);
        assertFalse(new CollectRes(null, Collections.singletonList(item)).checkDone());
        // A null item list leaves only the whole-level questions to check.
        assertTrue(new CollectRes(Collections.singletonList(text), null).checkDone());
    }

    @Test
    public void updatesCompareVersionsSegmentBySegment() {
        // Here 2.0 is the latest version and 1.10 the minimum. Segments compare as numbers, so
        // 1.10 is above 1.9.1 because 10 > 9, where a plain string comparison would put it below.
        UpdateInfo info = new UpdateInfo("", "", "2.0", "1.10", "", "");
        assertTrue(info.checkNeedUpdate("1.9.9"));
        assertTrue("a minimum above the installed version forces it", info.checkMustUpdate("1.9.1"));
        assertFalse("a trailing zero is the same version", new UpdateInfo("", "", "1.10.0", "1.0", "", "").checkNeedUpdate("1.10"));
        // UpdataInfo keeps the same rules: 1.9 lies below both 1.10.1 and the 1.10 minimum, so an
        // update is both needed and forced.
        UpdataInfo older = new UpdataInfo("", "", "1.10.1", "1.10", "", "");
        assertTrue(older.checkNeedUpdate("1.9") && older.checkMustUpdate("1.9"));
    }
}
