/*
 * Shows a live's programs in a RecyclerView built in code, fetched by the live id stored in the
 * fragment arguments. Each row shows a start time and a title. Tapping a row posts an Intent with
 * the program's play_url on RxBus, for the TV page to play. Creating the fragment through
 * newInstance provides the liveId argument that requireArguments needs, since requireArguments
 * throws when no arguments were set.
 */
package com.norrenia.cms.ui.fragment.tv.linyi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ds.http.RxHttpUtils;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.cms.R;
import com.norrenia.core.rx.RxBus;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The program list tab of a TV channel: the live's programs (start time and title). A tap posts
 * the program's play URL on RxBus, and the TV page plays it.
 */
public class TvGeneralProgramListFragment extends Fragment {
    interface Api {
        @GET("public/lives/{id}/programs")
        Observable<List<Program>> getPrograms(@Path("id") long liveId);
    }

    /**
     * Holds one program as the API returns it; play_url is never shown and is only posted when its
     * row is tapped.
     */
    static class Program {
        String start_time;
        String title;
        String play_url;
    }

    public static TvGeneralProgramListFragment newInstance(long liveId) {
        Bundle args = new Bundle();
        args.putLong("liveId", liveId);
        TvGeneralProgramListFragment fragment = new TvGeneralProgramListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        ProgramAdapter adapter = new ProgramAdapter();
        // The item is looked up by position at tap time, so it reads whatever list setNewData last
        // supplied. The extra is keyed programListUrl but carries the program's play URL.
        adapter.setOnItemClickListener((a, view, position) -> RxBus.getInstance().post(
                new Intent("com.norrenia.lscms.app.util.ACTION_TV_CHECK").putExtra("programListUrl", adapter.getItem(position).play_url)));
        recyclerView.setAdapter(adapter);
        // The request starts each time the view is created, and its result fills only this view's
        // adapter.
        RxHttpUtils.createApi(Api.class).getPrograms(requireArguments().getLong("liveId"))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<List<Program>>() {
                    @Override
                    protected void onSuccess(List<Program> programs) {
                        // The programs replace the adapter's data; until they arrive, and if the
                        // request fails, the list stays empty.
                        adapter.setNewData(programs);
                    }
                });
        return recyclerView;
    }

    static class ProgramAdapter extends BaseQuickAdapter<Program, BaseViewHolder> {
        ProgramAdapter() {
            // Each row is inflated from tv_item_program, which must contain the tv_program_time
            // and tv_program_title views that convert fills.
            super(R.layout.tv_item_program);
        }

        @Override
        protected void convert(BaseViewHolder helper, Program item) {
            helper.setText(R.id.tv_program_time, item.start_time);
            helper.setText(R.id.tv_program_title, item.title);
        }
    }
}
