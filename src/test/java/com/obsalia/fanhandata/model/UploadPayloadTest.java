/*
 * Checks the conversion between the draft answer classes, which hold lists, and the upload
 * classes, which hold arrays and serialise to JSON. A draft goes forward through
 * toUploadResultItem and toUploadResultQuestion, the result's toString gives the JSON text, and
 * toUploadResultQuestionTemp goes back. The two directions treat empties differently. Forward
 * keeps an empty inner list as an empty array, while backward drops empty entries and turns an
 * all-empty payload into null.
 */
package com.obsalia.fanhandata.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsalia.fanhandata.model.bean.UploadResult;
import com.obsalia.fanhandata.model.bean.UploadResultItem;
import com.obsalia.fanhandata.model.bean.UploadResultItemTemp;
import com.obsalia.fanhandata.model.bean.UploadResultQuestion;
import com.obsalia.fanhandata.model.bean.UploadResultQuestionTemp;
import com.obsalia.fanhandata.model.entity.EmptyWidget;
import com.obsalia.fanhandata.model.entity.FragmentBean;
import com.obsalia.fanhandata.model.entity.ImageSample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The draft answers (list form) become the upload payload (array form) and its JSON. */
public class UploadPayloadTest {

    @Test
    public void draftAnswersBecomeTheUploadPayload() {
        // Two check-box groups, the second with nothing ticked, show that the empty group survives
        // as an empty array.
        List<ArrayList<Integer>> boxes = Arrays.asList(new ArrayList<>(Arrays.asList(1, 3)), new ArrayList<>());
        UploadResultQuestionTemp whole = new UploadResultQuestionTemp(new int[]{2}, boxes, new String[]{"tall"});
        UploadResultItemTemp item = new UploadResultItemTemp(2, "https://files/a.wav",
                new UploadResultQuestionTemp(new int[]{1}, null, null));

        UploadResultItem wire = item.toUploadResultItem();
        assertArrayEquals(new int[]{1}, wire.itemRadioContents);
        // A draft field left null stays null in the payload rather than becoming an empty array.
        assertNull(wire.itemCheckBoxContents);

        UploadResult result = new UploadResult(whole.toUploadResultQuestion(), new UploadResultItem[]{wire});
        assertArrayEquals(new int[][]{{1, 3}, {}}, result.wholeCheckBoxContents);

        // Parsing the string back checks the real JSON field names: the item's file address is
        // sent under raw inside the data array.
        JsonObject json = JsonParser.parseString(result.toString()).getAsJsonObject();
        assertEquals("tall", json.getAsJsonArray("wholeInputContents").get(0).getAsString());
        assertEquals("https://files/a.wav", json.getAsJsonArray("data").get(0).getAsJsonObject().get("raw").getAsString());
    }

    @Test
    public void payloadWithNoAnswersGivesNoDraft() {
        // With no radio answer, no check-box group and no input, there is no draft at all.
        assertNull(new UploadResultQuestion(new int[0], new int[0][], null).toUploadResultQuestionTemp());
        UploadResultQuestionTemp kept = new UploadResultQuestion(null, new int[][]{{4}, {}}, new String[0])
                .toUploadResultQuestionTemp();
        // Of the two check-box groups only the non-empty one is kept, and the empty input array
        // becomes null.
        assertEquals(1, kept.wholeCheckBoxContents.size());
        assertNull(kept.wholeInputContents);
    }

    @Test
    public void aPictureSamplePageWithNoUploadSavesWithNoDurations() {
        // A page holding only a picture sample and an empty widget has nothing recorded, so the
        // saved info carries no sample duration.
        FragmentBean page = new FragmentBean(Arrays.asList(new ImageSample("look", "https://files/a.png"), new EmptyWidget()));
        assertNull(page.saveInfo().getSampleDuration());
    }
}
