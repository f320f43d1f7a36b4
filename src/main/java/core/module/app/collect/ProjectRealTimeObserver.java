/*
 * The second step in loading the collect screen. Once the run arrives it prepares the run's folder
 * under the app's files directory and sets filePrefix. It then restores a saved draft, or else
 * builds the question temp, item temps and fragments from the task that ProjectObserver stored.
 * Both paths end in SUCCESS; a missing run or a failed call ends in ERROR.
 */
package core.module.app.collect;

import com.obsalia.fanhandata.collect.CollectViewModel;
import com.obsalia.fanhandata.model.entity.FResponse;
import com.obsalia.fanhandata.model.entity.ProjectRealTime;
import com.obsalia.fanhandata.model.entity.configure.QuestionCfgResponse;

import java.io.File;

import core.common.app.network.state.LoadState;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the run and builds the pages and empty answers for it, or restores the draft that an
 * earlier visit to the same run left. The run's files and draft live in their own folder.
 */
public final class ProjectRealTimeObserver implements Observer<FResponse<ProjectRealTime>> {
    private final CollectViewModel model;

    public ProjectRealTimeObserver(CollectViewModel model) {
        this.model = model;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Like ProjectObserver, kept so that clearing the model cancels the call.
        model.disposables.add(d);
    }

    @Override
    public void onNext(FResponse<ProjectRealTime> response) {
        ProjectRealTime run = response.getData();
        if (run == null) {
            // Unlike ProjectObserver's postValue, setValue here needs the answer delivered on the
            // main thread.
            model.getLoadState().setValue(LoadState.ERROR);
            return;
        }
        model.projectRealTime = run;
        // Example: a run with uuid abc gets the folder collect/abc inside the files directory.
        // Each run has its own folder, so drafts of different runs never mix.
        File folder = new File(model.getApplication().getFilesDir(), "collect" + File.separator + run.getUuid());
        folder.mkdirs();
        // The trailing separator lets SaveDraftTask add bare file names. It has to be set before
        // restore() reads anything.
        model.filePrefix = folder.getPath() + File.separator;
        // Only when no draft is found are the temps and pages built fresh, so answers from an
        // earlier visit to this run survive.
        if (!SaveDraftTask.restore(model)) {
            QuestionCfgResponse task = model.questionCfg;
            model.buildQuestionTemp(task);
            model.buildItemTemps(task);
            model.buildFragments(task);
        }
        // Reached on both paths, after the pages exist.
        model.getLoadState().setValue(LoadState.SUCCESS);
    }

    @Override
    public void onError(Throwable e) {
        model.getLoadState().setValue(LoadState.ERROR);
    }

    @Override
    public void onComplete() {
    }
}
