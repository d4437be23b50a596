/*
 * Puts a title bar with a back icon above a child web page. Subclasses give the title through
 * getTitle and load a page by calling setUrl, usually from initData. The back icon first tries to
 * go back inside the web page and only leaves the screen when that is not possible.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;
import com.ds.app.R;

public class WebHeaderFragment extends Fragment {
    protected TextView textTitle;
    protected ImageView icon_back;
    private BaseAndroidWebFragment webFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_header, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textTitle = view.findViewById(R.id.text_top_title);
        icon_back = view.findViewById(R.id.icon_back);
        // getTitle is read once, when the view is built, so changing a subclass's title later does
        // not update the bar.
        textTitle.setText(getTitle());
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goBack()) {
                    getActivity().onBackPressed();
                }
            }
        });
        // initData runs after the views are bound, so a subclass can safely call setUrl from it.
        initData();
    }

    protected String getTitle(){
        return "";
    }


    protected void initData(){

    }
    /**
     * Each call replaces the earlier web fragment in fragment_container. commit only schedules the
     * transaction, so the new fragment is not attached as soon as this returns.
     */
    protected void setUrl(String url){
        webFragment = BaseAndroidWebFragment.newInstance(url);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, webFragment).commit();
    }

    public boolean goBack() {
        // This returns false until setUrl has run and mAgentWeb exists. After that it returns the
        // result of back(). When it is false the back icon leaves the page as the back key does.
        return webFragment != null && webFragment.mAgentWeb != null && webFragment.mAgentWeb.back();
    }
}
