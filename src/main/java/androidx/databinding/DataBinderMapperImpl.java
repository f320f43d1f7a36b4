/*
 * Maps a bound layout's resource id to the binding class that wraps an inflated view of it. Only
 * getDataBinder with a single root view does any work. It compares the id with each known layout
 * in turn and builds the matching binding around the view, and that binding then finds its child
 * views by id. The array form, the tag lookup and the BR-name lookup return fixed empty answers,
 * so no layout gets a binding from this mapper by those routes.
 */
package androidx.databinding;

import android.view.View;

import com.app.core.databinding.ActivityMyProjectsBinding;
import com.app.core.databinding.ActivityProjectDetailBinding;
import com.app.core.databinding.ActivityMySubmitBinding;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.SoundDbBinding;
import com.obsalia.fanhandata.databinding.ActivitySearchBinding;
import com.obsalia.fanhandata.databinding.ActivityReviseBinding;
import com.obsalia.fanhandata.databinding.WelcomeBinding;

import app.client.core.databinding.ResetPasswordBinding;
import app.common.core.databinding.RegisterActivityBinding;
import com.app.core.databinding.ActivityTransferBinding;
import app.common.core.databinding.RegisterBindActivityBinding;
import core.common.app.databinding.LoginBindBinding;
import core.common.app.databinding.LoginBinding;
import d.j.a.f.CollectActivityBinding;
import lib.app.module.databinding.ActivityAuthBinding;
import lib.app.module.databinding.ActivityCashBinding;
import lib.app.module.databinding.ActivityRechargeBinding;

/**
 * What the data-binding compiler would generate: the binding class of each bound layout.
 * DataBindingUtil creates it by this exact name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Holds no state, so one instance can serve every lookup.
     */
    DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The component argument is never read; only the layout id picks the binding. Each branch
        // passes the same root view, so that view must be the root of the layout its branch names,
        // or the binding's id lookups come back null.
        if (layoutId == R.layout.activity_login) {
            return new LoginBinding(view);
        } else if (layoutId == R.layout.activity_register) {
            return new RegisterActivityBinding(view);
        } else if (layoutId == R.layout.activity_reset_password) {
            return new ResetPasswordBinding(view);
        } else if (layoutId == R.layout.activity_welcome) {
            return new WelcomeBinding(view);
        } else if (layoutId == R.layout.activity_sound_db) {
            return new SoundDbBinding(view);
        } else if (layoutId == R.layout.activity_collect) {
            return new CollectActivityBinding(view);
        } else if (layoutId == R.layout.activity_cash) {
            return new ActivityCashBinding(view);
        } else if (layoutId == R.layout.activity_recharge) {
            return new ActivityRechargeBinding(view);
        } else if (layoutId == R.layout.activity_transfer) {
            return new ActivityTransferBinding(view);
        } else if (layoutId == R.layout.activity_login_bind_wx) {
            return new LoginBindBinding(view);
        } else if (layoutId == R.layout.activity_register_bind_wx) {
            return new RegisterBindActivityBinding(view);
        } else if (layoutId == R.layout.activity_project_detail) {
            return new ActivityProjectDetailBinding(view);
        } else if (layoutId == R.layout.activity_my_projects) {
            return new ActivityMyProjectsBinding(view);
        } else if (layoutId == R.layout.activity_search) {
            return new ActivitySearchBinding(view);
        } else if (layoutId == R.layout.activity_auth) {
            return new ActivityAuthBinding(view);
        } else if (layoutId == R.layout.activity_my_submit) {
            return new ActivityMySubmitBinding(view);
        } else if (layoutId == R.layout.activity_revise) {
            return new ActivityReviseBinding(view);
        }
        // Any layout id not listed above gets null, so a new bound layout needs its own branch
        // here.
        return null;
    }

    /**
     * Always null: no binding is built from several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Always 0 for any tag, so no layout is found by its tag through this mapper.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Always null, so no BR id gets a readable name here.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
