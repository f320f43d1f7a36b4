/*
 * Holds the state of one collection session. It turns a fetched task config into pages (one
 * whole-task page, then one media page per data item), tracks how many pages are complete, and
 * drives the upload. Upload steps through the pages by index: startUpload or restartUpload picks
 * the page at uploadIndex, uploadFragment reuses a cached key and token or requests new ones, and
 * uploadFile hands the file to FileUploader with callbacks that hold this model. When uploadIndex
 * equals totalCount, submitResult posts the answers kept in questionTemp and itemTemps instead.
 * setTotalCount must run before any upload, since it creates the key, token and progress stores
 * that uploadFragment reads.
 */
package com.obsalia.fanhandata.collect;

import android.app.Application;
import android.util.LongSparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.app.ClandApplication;
import com.obsalia.fanhandata.model.bean.UploadResult;
import com.obsalia.fanhandata.model.bean.UploadResultItem;
import com.obsalia.fanhandata.model.bean.UploadResultItemTemp;
import com.obsalia.fanhandata.model.bean.UploadResultQuestionTemp;
import com.obsalia.fanhandata.model.bean.collection.CollectionFragmentBean;
import com.obsalia.fanhandata.model.bean.collection.ImageBean;
import com.obsalia.fanhandata.model.bean.collection.VideoBean;
import com.obsalia.fanhandata.model.bean.collection.VoiceBean;
import com.obsalia.fanhandata.model.entity.ProjectBean;
import com.obsalia.fanhandata.model.entity.ProjectRealTime;
import com.obsalia.fanhandata.model.entity.UploadResultRequest;
import com.obsalia.fanhandata.model.entity.configure.CfgBean;
import com.obsalia.fanhandata.model.entity.configure.DataBean;
import com.obsalia.fanhandata.model.entity.configure.QuestionCfgResponse;

import core.module.app.collect.PageChangeEvent;
import core.module.app.collect.ProjectObserver;
import core.module.app.collect.ProjectRealTimeObserver;
import core.module.app.collect.SaveDraftTask;
import core.module.app.collect.SubmitResultObserver;
import core.module.app.collect.UploadCompleteCallback;
import core.module.app.collect.UploadFailureCallback;
import core.module.app.collect.UploadProgressCallback;
import core.module.app.collect.UploadTokenObserver;
import lib.app.module.common.AppExecutors;
import core.common.app.network.ApiManager;
import core.module.app.network.FileUploader;
import core.module.app.network.api.service.ApiService;
import core.common.app.network.state.LoadState;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CollectViewModel extends AndroidViewModel implements LifecycleObserver, CollectPages {
    public final AppExecutors executor;
    public final String wholeResultFile;
    public final String itemResultFile;
    public final String fragmentFile;
    public final String uploadKeyFile;
    public final String uploadTokenFile;
    public final CompositeDisposable disposables;
    /**
     * Set by setProjectId; getProjectBean throws an uninitialized-property exception if it is read
     * before that call.
     */
    public LiveData<ProjectBean> projectBeanLive;
    /**
     * Must be set before buildFragments, uploads and submitResult: media file names use its uuid,
     * and the token and result requests use its id.
     */
    public ProjectRealTime projectRealTime;
    /** The task as fetched, kept until the run it is built for arrives. */
    public QuestionCfgResponse questionCfg;
    /**
     * Set by setProjectId and passed to both fetch requests.
     */
    public String projectId;

    /**
     * Page list shown by the UI: index 0 is the whole-task page, followed by media pages in data
     * order.
     */
    public final MutableLiveData<List<CollectionFragmentBean>> fragmentBeans;

    public final MutableLiveData<List<CollectionFragmentBean>> getFragmentBeans() {
        return fragmentBeans;
    }

    public final ObservableBoolean getCanSubmit() {
        return canSubmit;
    }

    /**
     * True only when the number of submittable pages equals totalCount; kept in step by
     * refreshSubmitState, updateSubmitState and setTotalCount.
     */
    public final ObservableBoolean canSubmit;

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final ObservableInt getSubmitCount() {
        return submitCount;
    }

    public final List<UploadResultItemTemp> getItemTemps() {
        return itemTemps;
    }

    public final MutableLiveData<LoadState> getLoadState() {
        return loadState;
    }

    public final MutableLiveData<Integer> getProgressLive() {
        return progressLive;
    }

    public final MutableLiveData<PageChangeEvent> getResultLive() {
        return resultLive;
    }

    public final LiveData<ProjectBean> getProjectBean() {
        if (projectBeanLive == null) {
            Intrinsics.throwUninitializedPropertyAccessException("projectBean");
            throw null;
        }
        return projectBeanLive;
    }

    /**
     * Page the UI is showing, set through setCurrentIndex; no method here reads it except the
     * getter.
     */
    public int currentIndex;
    /**
     * Number of pages whose canSubmit flag is set, as last counted.
     */
    public final ObservableInt submitCount;
    /**
     * Answer holders for the whole-task questions; stays null until buildQuestionTemp sees a whole
     * config, and submitResult then sends null for that part.
     */
    public UploadResultQuestionTemp questionTemp;
    /**
     * One answer record per data item, in data order, created by buildItemTemps and turned into
     * result items by submitResult.
     */
    public List<UploadResultItemTemp> itemTemps;
    /**
     * Start of every media file path built in buildFragments; onPause writes a draft only once
     * this is set.
     */
    public String filePrefix;
    /**
     * Expected page count; it starts at -1, so no page count can match it and canSubmit stays
     * false until setTotalCount runs.
     */
    public int totalCount;
    public final MutableLiveData<Integer> progressLive;
    public final MutableLiveData<PageChangeEvent> resultLive;
    public final MutableLiveData<LoadState> loadState;
    /**
     * Per-page upload key and token caches, indexed like the pages and sized once by
     * setTotalCount.
     */
    public String[] uploadKeys;
    public String[] uploadTokens;
    /**
     * Once true, onPause stops writing drafts and checkCanProceed shows the upload-done message
     * instead of allowing another upload.
     */
    public boolean uploadDone;
    /**
     * Index of the page to upload next; startUpload reads it but does not advance it, and
     * restartUpload resets it to 1.
     */
    public int uploadIndex;
    /**
     * Set to false at the start of each upload step; otherwise written only through setUploading.
     */
    public volatile boolean uploading;

    public final boolean isUploading() {
        return uploading;
    }

    public boolean ready;

    public final boolean isReady() {
        return ready;
    }

    /**
     * Progress of each upload, keyed by that upload's start time in milliseconds; setTotalCount
     * replaces it, restartUpload clears it and computeUploadProgress sums its values.
     */
    public LongSparseArray<Double> submitProgress;

    public final void buildFragments(QuestionCfgResponse response) {
        if (response == null) {
            return;
        }
        List<CollectionFragmentBean> fragments = new ArrayList<>();
        CfgBean wholeCfg = response.getWholeCfg();
        // The whole-task page carries the whole config but no data item and no media.
        CollectionFragmentBean wholeFragment = new CollectionFragmentBean(wholeCfg, null, null, null, null);
        // With no whole config, or one that has no mutex labels, no normal labels and no text
        // inputs, there is nothing to answer, so the page starts submittable.
        if (wholeCfg == null || wholeCfg.getTagMutexLabels() == null && wholeCfg.getTagNormalLabels() == null && wholeCfg.getTextInputs() == null) {
            wholeFragment.setCanSubmit(true);
        }

        fragments.add(wholeFragment);
        CfgBean itemCfg = response.getItemCfg();
        List<DataBean> itemsData = response.getData();
        if (itemsData != null) {
            int i = 0;

            // Items of an unknown type fall to the default case and add no page, yet still use up
            // their index, so the file name keeps the data index i while page positions can shift.
            for (int j = itemsData.size(); i < j; ++i) {
                CollectionFragmentBean fragmentBean;
                ImageBean imageBean;
                VoiceBean voiceBean;
                VideoBean videoBean;

                DataBean item = itemsData.get(i);
                switch (item.getType()) {
                    case 1:
                        // Example: prefix "/d/", uuid "u1" and i 2 give "/d/u1_2.png". The uuid is
                        // read from projectRealTime, so that must already be set.
                        String imagePath = filePrefix + projectRealTime.getUuid() + "_" + i + ".png";
                        imageBean = new ImageBean(0, imagePath);

                        fragmentBean = new CollectionFragmentBean(itemCfg, item, imageBean, null, null);
                        fragments.add(fragmentBean);
                        break;
                    case 2:
                        // Same naming scheme as the image case, with a .wav suffix.
                        String voicePath = filePrefix + projectRealTime.getUuid() + "_" + i + ".wav";
                        voiceBean = new VoiceBean(0, voicePath, 0);

                        fragmentBean = new CollectionFragmentBean(itemCfg, item, null, voiceBean, null);
                        fragments.add(fragmentBean);
                        break;
                    case 3:
                        // Same naming scheme again, with an .mp4 suffix.
                        String videoPath = filePrefix + projectRealTime.getUuid() + "_" + i + ".mp4";
                        videoBean = new VideoBean(0, videoPath, 0);

                        fragmentBean = new CollectionFragmentBean(itemCfg, item, null, null, videoBean);
                        fragments.add(fragmentBean);
                        break;
                    default:
                        break;
                }
            }
        }

        // setValue is LiveData's main-thread setter, so this method has to be called on the main
        // thread.
        fragmentBeans.setValue(fragments);
        // Counts the new pages at once, since only the whole-task page can start complete.
        updateSubmitState(fragments);
    }

    /**
     * Sizes empty answer holders to the whole config: one int slot per mutex label, one empty list
     * per normal label and one string per text input. respCfg must not be null; with no whole
     * config, questionTemp keeps its earlier value.
     */
    public final void buildQuestionTemp(QuestionCfgResponse respCfg) {
        CfgBean wholeCfg = respCfg.getWholeCfg();
        int[] mutexCheckedRecord = null;
        List normalCheckedRecord = null;
        String[] questionTextAnswer = null;
        if (wholeCfg != null) {
            if (wholeCfg.getTagMutexLabels() != null) {
                List mutexLabels = wholeCfg.getTagMutexLabels();
                int mutexCount;
                if (mutexLabels != null) {
                    mutexCount = mutexLabels.size();
                } else {
                    mutexCount = 0;
                }
                mutexCheckedRecord = new int[mutexCount];
            }

            List normalLabels = wholeCfg.getTagNormalLabels();
            if (normalLabels != null) {
                normalCheckedRecord = new ArrayList(normalLabels.size());
                int index = 0;

                for (int size = normalLabels.size(); index < size; ++index) {
                    normalCheckedRecord.add(new ArrayList());
                }
            }

            if (wholeCfg.getTextInputs() != null) {
                List textInputs = wholeCfg.getTextInputs();
                int i;
                if (textInputs != null) {
                    i = textInputs.size();
                } else {
                    i = 0;
                }
                questionTextAnswer = new String[i];
            }

            this.questionTemp = new UploadResultQuestionTemp(mutexCheckedRecord, normalCheckedRecord, questionTextAnswer);
        }
    }

    /**
     * Creates one answer record per data item, whatever its type, shaped like the item config in
     * the same way as buildQuestionTemp. Each record starts with a null raw value, which
     * submitResult requires to be set by the time it runs. Nothing happens unless both the item
     * config and the data list are present.
     */
    public final void buildItemTemps(QuestionCfgResponse respCfg) {
        CfgBean itemCfg = respCfg.getItemCfg();
        List<DataBean> itemsData = respCfg.getData();
        if (itemCfg != null && itemsData != null) {
            // A fresh list replaces any earlier one, so a second call does not append duplicate
            // records.
            itemTemps = new ArrayList(itemsData.size());
            int i = 0;

            for (int size = itemsData.size(); i < size; ++i) {
                int[] mutexCheckedRecord = null;
                List stringList = null;
                String[] questionTextAnswer = null;
                if (itemCfg.getTagMutexLabels() != null) {
                    List mutexLabels = itemCfg.getTagMutexLabels();
                    if (mutexLabels == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    mutexCheckedRecord = new int[mutexLabels.size()];
                }

                List normalLabels = itemCfg.getTagNormalLabels();
                if (normalLabels != null) {
                    stringList = new ArrayList(normalLabels.size());
                    int normalFlag = 0;

                    for (int normalCount = normalLabels.size(); normalFlag < normalCount; ++normalFlag) {
                        stringList.add(new ArrayList());
                    }
                }
                if (itemCfg.getTextInputs() != null) {
                    List textInputs = itemCfg.getTextInputs();
                    if (textInputs == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    questionTextAnswer = new String[textInputs.size()];
                }
                UploadResultQuestionTemp questionRecord = new UploadResultQuestionTemp(mutexCheckedRecord, stringList, questionTextAnswer);

                if (itemTemps == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                itemTemps.add(new UploadResultItemTemp(itemsData.get(i).getType(), null, questionRecord));
            }
        }

    }

    public final void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * Same counting as updateSubmitState, but over the list currently held; does nothing while no
     * list has been built.
     */
    public final void refreshSubmitState() {
        List<CollectionFragmentBean> fragmentList = fragmentBeans.getValue();
        if (fragmentList != null) {
            Intrinsics.checkNotNullExpressionValue(fragmentList, "collectionFragmentBeans.value ?: return");
            int count = 0;

            for (CollectionFragmentBean item : fragmentList) {
                if (item.isCanSubmit()) {
                    ++count;
                }
            }

            if (count != submitCount.get()) {
                submitCount.set(count);
            }

            // Reads as (count == totalCount) != canSubmit: count 3, total 3 and a false flag give
            // true, so the flag is set to true. The flag is written only when it would change.
            if (count == totalCount != canSubmit.get()) {
                canSubmit.set(count == totalCount);
            }

        }
    }

    /**
     * Returns the first page that is not yet submittable, -1 when every page is, and 0 when no
     * list exists yet.
     */
    public final int findFirstIncompleteIndex() {
        List<CollectionFragmentBean> fragmentList = fragmentBeans.getValue();
        int index = 0;
        if (fragmentList != null) {
            Intrinsics.checkNotNullExpressionValue(fragmentList, "collectionFragmentBeans.value ?: return 0");

            for (int size = fragmentList.size(); index < size; ++index) {
                if (!fragmentList.get(index).isCanSubmit()) {
                    return index;
                }
            }

            return -1;
        }
        return 0;
    }

    /**
     * True only when all fragments are done and the upload has not finished yet. Otherwise the
     * matching message is shown as a toast.
     */
    public final boolean checkCanProceed() {
        String message;
        if (!canSubmit.get()) {
            message = ClandApplication.getAppContext().getString(R.string.please_finish_all_tasks_first);
        } else {
            if (!uploadDone) {
                return true;
            }

            message = ClandApplication.getAppContext().getString(R.string.upload_done);
        }

        ToastUtils.showShort(message);
        return false;
    }

    public final void fetchProjectRealTime() {
        // The request runs on the io scheduler and ProjectRealTimeObserver receives the result on
        // the main thread.
        ApiManager.create(ApiService.class).getProjectRealTime(projectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProjectRealTimeObserver(this));
    }

    public final void fetchProject() {
        // There is no observeOn here, so ProjectObserver receives the config on the io scheduler's
        // thread.
        ApiManager.create(ApiService.class).getQuestionConfig(projectId).subscribeOn(Schedulers.io()).subscribe(new ProjectObserver(this));
    }

    public final void persistDraft() {
        // Runs SaveDraftTask on the app's io executor instead of the calling thread.
        executor.ioExecutor.execute(new SaveDraftTask(this));
    }

    /**
     * Counts the pages whose canSubmit is set, then syncs submitCount and canSubmit, writing each
     * only when its value changes.
     */
    public final void updateSubmitState(List<? extends CollectionFragmentBean> fragmentList) {
        int count = 0;
        for (CollectionFragmentBean item : fragmentList) {
            if (item.isCanSubmit()) {
                ++count;
            }
        }

        if (count != submitCount.get()) {
            submitCount.set(count);
        }

        if (count == totalCount != canSubmit.get()) {
            canSubmit.set(count == totalCount);
        }

    }

    /**
     * Also rechecks canSubmit against the new total: with 4 submittable pages, a count of 4 sets
     * it true, while a count of 5 sets it false.
     */
    public final void setTotalCount(int count) {
        totalCount = count;
        boolean allSubmittable = totalCount == submitCount.get();
        if (allSubmittable != canSubmit.get()) {
            canSubmit.set(allSubmittable);
        }
        // The key and token arrays are sized only on the first call; a later, larger count keeps
        // the old length.
        if (uploadKeys == null) {
            uploadKeys = new String[totalCount];
        }

        if (uploadTokens == null) {
            uploadTokens = new String[totalCount];
        }

        // A fresh progress map discards any progress recorded by earlier uploads.
        submitProgress = new LongSparseArray();
    }

    /**
     * Uploads the file of page i. setTotalCount must have run, so that submitProgress and both
     * caches exist and i is within their length.
     */
    public final void uploadFragment(String path, String suffix, CollectionActivity.UploadListener listener, int i) {
        // The start time identifies this upload: it is its key in submitProgress and is passed on
        // to the callbacks that update it.
        long startTime = System.currentTimeMillis();

        if (submitProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSubmitProgress");
            throw null;
        }

        // The entry starts at 0 so the upload counts towards the total from the start.
        submitProgress.put(startTime, 0.0D);

        String[] tokens;

        // Reuse the cached key and token of this fragment; otherwise request them first.
        if (uploadKeys[i] != null && uploadTokens[i] != null) {
            tokens = uploadTokens;
            if (tokens != null) {
                if (path == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (tokens == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                String token = tokens[i];
                if (token == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                String key = uploadKeys[i];
                if (key == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // Both cached values are present, so the file goes straight to the uploader with
                // no new token request.
                uploadFile(path, token, key, startTime, listener);
            }
        } else {
            ApiService service = ApiManager.create(ApiService.class);

            if (projectRealTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProjectRealTime");
                throw null;
            }

            // UploadTokenObserver receives the page index, path, start time and listener, which it
            // needs to carry on with this upload once a token arrives.
            service.getUploadToken(projectRealTime.getId(), path, suffix).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadTokenObserver(this, i, path, startTime, listener));
        }

    }

    public final void uploadFile(String path, String token, String key, long submitFlag, CollectionActivity.UploadListener listener) {
        // All three callbacks get the same submitFlag, the start-time key into submitProgress, so
        // progress and results are tied to this one upload.
        FileUploader.upload(path, token, key, new UploadCompleteCallback(this, submitFlag, listener), new UploadFailureCallback(this, submitFlag, listener), new UploadProgressCallback(this, submitFlag));
    }

    /**
     * Builds the result from the gathered answers and posts it; SubmitResultObserver handles the
     * response on the main thread.
     */
    public final void submitResult(CollectionActivity.UploadListener listener) {
        ApiService service = ApiManager.create(ApiService.class);

        if (projectRealTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProjectRealTime");
            throw null;
        }

        UploadResult result;
        UploadResultItem[] data = null;

        if (itemTemps != null) {
            UploadResultItem[] items = new UploadResultItem[itemTemps.size()];

            int index = 0;

            for (int length = items.length; index < length; ++index) {
                UploadResultItemTemp fragmentBean = itemTemps.get(index);

                String raw = fragmentBean.getRaw();
                Intrinsics.checkNotNullExpressionValue(raw, "itemTemp.raw");
                // Each raw value gets a fixed base URL in front unless it already starts with it,
                // so submitting twice never prefixes a value twice.
                if (!raw.startsWith("https://files.example/")) {
                    fragmentBean.setRaw("https://files.example/" + fragmentBean.getRaw());
                }

                items[index] = fragmentBean.toUploadResultItem();
            }
            data = items;
        }

        // Without a whole-question record, the result carries null for that part.
        result = new UploadResult(questionTemp != null ? questionTemp.toUploadResultQuestion() : null, data);

        if (projectRealTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProjectRealTime");
            throw null;
        }

        String realTimeId;
        String userId;

        realTimeId = projectRealTime.getId();
        if (realTimeId == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        userId = projectRealTime.getUuid();
        if (userId == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // The run id is passed both as the request argument and inside the request body, together
        // with the uuid.
        service.uploadResult(projectRealTime.getId(), new UploadResultRequest(realTimeId, userId, result)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SubmitResultObserver(this, listener));
    }

    /**
     * Performs one upload step at uploadIndex; when the index equals totalCount, or no page list
     * exists, it submits the answers instead.
     */
    public final void startUpload(CollectionActivity.UploadListener uploadListener) {
        Intrinsics.checkNotNullParameter(uploadListener, "uploadListener");

        // Both flags are reset before each step, whichever branch follows.
        uploading = false;
        ready = true;
        if (fragmentBeans.getValue() != null && uploadIndex != totalCount) {
            List<CollectionFragmentBean> collectionFragmentBeans = fragmentBeans.getValue();
            if (collectionFragmentBeans == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // obtainFilePath gives the page's media path; example: "/d/u1_2.png" yields the suffix
            // ".png" below.
            String path = collectionFragmentBeans.get(uploadIndex).obtainFilePath();

            if (projectRealTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProjectRealTime");
                throw null;
            }

            // The file's own suffix goes with the token request, which names the stored file by it.
            uploadFragment(path, path.substring(path.lastIndexOf('.')), uploadListener, uploadIndex);
        } else {
            submitResult(uploadListener);
        }
    }

    /**
     * Starts the upload over from page 1 and drops all recorded progress, then takes the same step
     * as startUpload; with totalCount 1 it submits straight away.
     */
    public final void restartUpload(CollectionActivity.UploadListener uploadListener) {
        Intrinsics.checkNotNullParameter(uploadListener, "uploadListener");

        // The first fragment holds the whole-question answers and has no file to upload.
        uploadIndex = 1;

        if (submitProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSubmitProgress");
            throw null;
        }

        submitProgress.clear();
        uploading = false;
        ready = true;

        if (fragmentBeans.getValue() != null && uploadIndex != totalCount) {
            List<CollectionFragmentBean> collectionFragmentBeans = fragmentBeans.getValue();
            if (collectionFragmentBeans == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            String path = collectionFragmentBeans.get(uploadIndex).obtainFilePath();

            if (projectRealTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProjectRealTime");
                throw null;
            }

            // The file's own suffix goes with the token request, which names the stored file by it.
            uploadFragment(path, path.substring(path.lastIndexOf('.')), uploadListener, uploadIndex);
        } else {
            submitResult(uploadListener);
        }
    }

    /**
     * Loads the project LiveData at once; both fetch methods then use this id.
     */
    public final void setProjectId(String id) {
        Intrinsics.checkNotNullParameter(id, "projectID");

        projectId = id;
        projectBeanLive = ApiManager.loadProject(projectId);
    }

    // Sum of all per-upload progress values, as a percentage of the total fragment count.
    public static final int computeUploadProgress(CollectViewModel model) {
        // Example: entries 1.0 and 0.5 with totalCount 4 give 150 / 4 = 37.5, which the int cast
        // cuts to 37.
        double total = 0.0D;
        if (model.submitProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSubmitProgress");
            throw null;
        }

        int size = model.submitProgress.size();
        for (int index = 0; index < size; ++index) {
            if (model.submitProgress == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSubmitProgress");
                throw null;
            }

            Double value = model.submitProgress.valueAt(index);
            Intrinsics.checkNotNullExpressionValue(value, "mSubmitProgress.valueAt(i)");
            total += value;
        }

        return (int) (100 * total / model.totalCount);
    }

    /**
     * Throws an uninitialized-property exception if projectRealTime has not been set yet.
     */
    public static final ProjectRealTime getProjectRealTime(CollectViewModel model) {
        if (model.projectRealTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProjectRealTime");
            throw null;
        } else {
            return model.projectRealTime;
        }
    }

    /**
     * Throws an uninitialized-property exception if setTotalCount has not created the progress map
     * yet.
     */
    public static final LongSparseArray getSubmitProgress(CollectViewModel model) {
        if (model.submitProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSubmitProgress");
            throw null;
        } else {
            return model.submitProgress;
        }
    }

    @Override
    public void onCleared() {
        // Disposes the composite when the view model is cleared.
        disposables.dispose();
    }

    /**
     * Reached through CollectViewModel_LifecycleAdapter when the observed owner pauses; a draft is
     * saved only once file paths exist and the upload has not finished.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        if (filePrefix != null && !uploadDone) {
            persistDraft();
        }
    }

    public final void setUploading(boolean value) {
        uploading = value;
    }

    public final void setUploadDone(boolean value) {
        uploadDone = value;
    }

    public final void setReady(boolean value) {
        ready = value;
    }

    public final UploadResultQuestionTemp getQuestionTemp() {
        return questionTemp;
    }

    public final boolean isUploadDone() {
        return uploadDone;
    }

    /**
     * The application must be a ClandApplication, since the executors come from it; any other type
     * makes the cast throw ClassCastException.
     */
    public CollectViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        ClandApplication clandApplication = (ClandApplication) application;
        executor = clandApplication.getExecutors();
        // Fixed file names, set once here and exposed as public fields.
        wholeResultFile = "uploadResultWhole.json";
        itemResultFile = "uploadResultItems.json";
        fragmentFile = "fragmentBean.json";
        uploadKeyFile = "uploadKey.json";
        uploadTokenFile = "uploadToken.json";
        fragmentBeans = new MutableLiveData<>();
        submitCount = new ObservableInt(0);
        canSubmit = new ObservableBoolean(false);
        // Starting at -1 keeps canSubmit false until setTotalCount supplies the real count.
        totalCount = -1;
        progressLive = new MutableLiveData<>();
        resultLive = new MutableLiveData<>();
        disposables = new CompositeDisposable();
        loadState = new MutableLiveData<>();
        ready = true;
        // Starting values: progress 0 and the LOADING state.
        progressLive.setValue(0);
        loadState.setValue(LoadState.LOADING);
    }
}
