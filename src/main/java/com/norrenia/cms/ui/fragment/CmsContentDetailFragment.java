/*
 * Reads the content id, places its web page in a child container and loads the content's details
 * into the bottom bar. A comment intent for this id on the RxBus triggers a new load, and each
 * load posts a ChangeCommentNumber with the new count for other listeners. The bus subscription
 * lives from onViewCreated to onDestroyView.
 */
package com.norrenia.cms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.cms.R;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.util.CmsExtensionMethods;
import com.norrenia.cms.widget.cmsdetails.CmsContentBottomView;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import io.reactivex.disposables.Disposable;

/**
 * A CMS content's detail page (argument ID): its mobile web page over the bottom bar, which is
 * bound to the content's details from the server and shows their comment count.
 */
public class CmsContentDetailFragment extends Fragment {
    public static final String ID = "id";
    /**
     * The intent action this page treats as a sent comment; the content id is read from its infoId
     * extra.
     */
    private static final String ACTION_COMMENTED = "com.ds.app.util.IntentConstants_ACTION_UPDTA_CMS_COMMEND";
    private CmsContentBottomView bottomView;
    private long id;
    private Disposable commented;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cms_content_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        id = requireArguments().getLong(ID);
        bottomView = view.findViewById(R.id.cms_detail_bottom);
        // After recreation the child fragment manager restores the web page itself, so it is added
        // only on a fresh start; adding it again would stack a second page.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.cms_detail_web, BaseAndroidWebFragment.newInstance(CmsExtensionMethods.getContentWebUrl(id))).commit();
        }
        // a comment sent from the bar changes the count: read the details again
        commented = RxBus.getInstance().toObserverable(Intent.class)
                .filter(intent -> ACTION_COMMENTED.equals(intent.getAction()) && intent.getLongExtra("infoId", 0) == id)
                .subscribe(intent -> loadEntry());
        // The first load; later ones come from the subscription above. An intent without infoId
        // reads as 0 and so only matches content 0.
        loadEntry();
    }

    private void loadEntry() {
        CmsApi.getInstance().getContentInfo(id).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<ContentCmsInfoEntry>() {
            @Override
            protected void onSuccess(ContentCmsInfoEntry entry) {
                // The answer can arrive after the view is gone, since the request is not tied to
                // the view's lifecycle.
                if (getView() == null) {
                    return;
                }
                bottomView.setContentEntry(entry);
                CmsContentBottomView.ChangeCommentNumber number = new CmsContentBottomView.ChangeCommentNumber();
                number.cmsId = entry.getId();
                number.total = entry.getComment_count();
                RxBus.getInstance().post(number);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscription made in onViewCreated, so a recreated view does not leave an
        // earlier listener behind.
        commented.dispose();
    }
}
