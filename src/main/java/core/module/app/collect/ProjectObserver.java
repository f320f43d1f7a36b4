/*
 * The first step in loading the collect screen. It keeps its subscription in the model's
 * disposables, and on a good answer it stores the task configuration and starts the second
 * request, whose observer builds the pages. Any failure only posts ERROR.
 */
package core.module.app.collect;

import com.obsalia.fanhandata.collect.CollectViewModel;
import com.obsalia.fanhandata.model.entity.configure.QuestionCfgResponse;

import core.common.app.network.state.LoadState;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the project's task (off the main thread) and asks for the user's run of it, which the
 * pages are built for.
 */
public final class ProjectObserver implements Observer<QuestionCfgResponse> {
    private final CollectViewModel model;

    public ProjectObserver(CollectViewModel model) {
        this.model = model;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept in the model so that clearing it cancels this request.
        model.disposables.add(d);
    }

    @Override
    public void onNext(QuestionCfgResponse response) {
        if (response.getCode() != 0) {
            // Any code other than 0 is a refusal. postValue is used because answers may arrive off
            // the main thread.
            model.getLoadState().postValue(LoadState.ERROR);
            return;
        }
        // Stored before the next call, because ProjectRealTimeObserver reads questionCfg to build
        // the pages.
        model.questionCfg = response;
        model.fetchProjectRealTime();
    }

    @Override
    public void onError(Throwable e) {
        model.getLoadState().postValue(LoadState.ERROR);
    }

    @Override
    public void onComplete() {
    }
}
