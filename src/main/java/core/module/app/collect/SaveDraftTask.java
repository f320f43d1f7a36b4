/*
 * A Runnable that writes the model's question temp, item temps, upload keys, upload tokens and
 * page beans with JsonHelper's Gson, one JSON file each under filePrefix; restore() reads them
 * back in the same shapes. The page file marks a complete draft: it is written last and read
 * first, so a save cut off before it leaves no draft.
 */
package core.module.app.collect;

import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.obsalia.fanhandata.collect.CollectViewModel;
import com.obsalia.fanhandata.model.bean.UploadResultItemTemp;
import com.obsalia.fanhandata.model.bean.UploadResultQuestionTemp;
import com.obsalia.fanhandata.model.bean.collection.CollectionFragmentBean;

import java.util.List;

import json.JsonHelper;

/**
 * Writes the draft of the run (its pages, answers and upload leave) into the run's folder, from
 * where restore() takes it back when the run is opened again.
 */
public final class SaveDraftTask implements Runnable {
    private final CollectViewModel model;

    public SaveDraftTask(CollectViewModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        Gson gson = JsonHelper.gson();
        // The file names come from the model, and filePrefix must already point at the run's
        // folder.
        write(model.wholeResultFile, gson.toJson(model.getQuestionTemp()));
        write(model.itemResultFile, gson.toJson(model.getItemTemps()));
        write(model.uploadKeyFile, gson.toJson(model.uploadKeys));
        write(model.uploadTokenFile, gson.toJson(model.uploadTokens));
        // The pages go last: restore() takes a draft only when they are there.
        write(model.fragmentFile, gson.toJson(model.getFragmentBeans().getValue()));
    }

    /**
     * Each save writes the whole JSON for that name again.
     */
    private void write(String name, String json) {
        FileIOUtils.writeFileFromString(model.filePrefix + name, json);
    }

    /** True if the run's folder held a draft, which the model now holds. */
    public static boolean restore(CollectViewModel model) {
        String pages = FileIOUtils.readFile2String(model.filePrefix + model.fragmentFile);
        // Without a page file there is no draft, and the caller builds fresh pages.
        if (pages == null) {
            return false;
        }
        Gson gson = JsonHelper.gson();
        try {
            List<CollectionFragmentBean> beans = gson.fromJson(pages, new TypeToken<List<CollectionFragmentBean>>() { }.getType());
            // A page file that parses to null also counts as no draft.
            if (beans == null) {
                return false;
            }
            model.questionTemp = gson.fromJson(read(model, model.wholeResultFile), UploadResultQuestionTemp.class);
            model.itemTemps = gson.fromJson(read(model, model.itemResultFile), new TypeToken<List<UploadResultItemTemp>>() { }.getType());
            model.uploadKeys = gson.fromJson(read(model, model.uploadKeyFile), String[].class);
            model.uploadTokens = gson.fromJson(read(model, model.uploadTokenFile), String[].class);
            // The pages are published before updateSubmitState works on the same list.
            model.getFragmentBeans().setValue(beans);
            model.updateSubmitState(beans);
            return true;
        } catch (JsonParseException e) {
            // Malformed JSON in any of the files makes restore return false, so the caller builds
            // fresh pages.
            return false;
        }
    }

    private static String read(CollectViewModel model, String name) {
        return FileIOUtils.readFile2String(model.filePrefix + name);
    }
}
