package com.norrenia.tms.ui.subAppSelected;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.base.mvp.fragment.BaseMvpFragment;
import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.core.model.SubArea;
import com.norrenia.tms.R;
import com.norrenia.tms.api.GeneralApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sub-areas; tapping one offers to switch the app to it (see SubAppSelectFragment$1).
 * Declares no anonymous class: javac would name the first one SubAppSelectFragment$1.
 */
public class SubAppSelectFragment extends BaseMvpFragment<BasePresenter> {
    final List<SubArea> subApps = new ArrayList<>();
    private SubAppAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.subapp_fragment_select;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        RecyclerView list = mRootView.findViewById(R.id.subapp_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SubAppAdapter(subApps);
        adapter.setOnItemClickListener(new SubAppSelectFragment$1(this));
        list.setAdapter(adapter);
        GeneralApi.getInstance().getAppSubAreas()
                .compose(Transformer.switchSchedulers())
                .subscribe(new SubAreasObserver());
    }

    /**
     * Whether site is the main app's own (R.string.DOMAIN_NAME), trailing slashes aside.
     */
    boolean isMainApp(String site) {
        return withoutSlash(getString(R.string.DOMAIN_NAME)).equals(withoutSlash(site));
    }

    private static String withoutSlash(String url) {
        return url == null ? "" : url.replaceAll("/+$", "");
    }

    class SubAreasObserver extends CommonObserver<List<SubArea>> {
        @Override
        protected void onSuccess(List<SubArea> areas) {
            subApps.clear();
            subApps.addAll(areas);
            adapter.notifyDataSetChanged();
        }
    }
}
