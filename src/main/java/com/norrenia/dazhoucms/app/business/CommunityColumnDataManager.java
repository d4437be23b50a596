/*
 * Loads a community column and its activities and opens the matching screen.
 * getCommunityColumnByIdOrMachine runs two GET requests in order on the RxJava io scheduler, first
 * the column and then its "/activities" list. It merges both answers into one ColumnEntry and
 * delivers it, or a failure, to the listener on the Android main thread.
 * goCommunityListByIdOrmachine uses that call and, depending on how many activities came back,
 * starts DzTopBarActivity with either the activity pager or the plain community list, passing the
 * entry in the Bundle.
 */
package com.norrenia.dazhoucms.app.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.norrenia.core.common.Util.JsonCreater;
import com.norrenia.core.common.Util.ToastUtils;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.dazhoucms.app.App;
import com.norrenia.dazhoucms.app.act.DzTopBarActivity;
import com.norrenia.dazhoucms.app.fragment.CommunityActivityPagerFragment;
import com.norrenia.dazhoucms.app.fragment.CommunityRecycleUpPtrFragment;
import com.norrenia.dazhoucms.app.model.ColumnEntry;
import com.norrenia.lzcms.liveroom.util.StringUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommunityColumnDataManager {

    //返回通过id值或机器码获取得到的社区活动列表

    public static void getCommunityColumnByIdOrMachine(Object columnIdOrMachine, @NonNull final ICommunityColumnListener columnListener) {
        // The id or machine code is appended by string concatenation, so a number such as 12 and a
        // code such as "abc" both become the last path segment.
        String requestUrl = App.getInstance().getmSession().getCommunityServerUrl() + "/public/columns/" + columnIdOrMachine;
        Observable
                .just(requestUrl)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, ColumnEntry>() {
                    @Override
                    public ColumnEntry call(String s) {
                        // Runs inside map on the io thread; the request is blocking, and the
                        // session token is read again for each of the two requests.
                        String reslut = HttpUtil.executeGet(s, new HttpParameters(), App.getInstance().getCurrentToken());
                        try {
                            JSONObject jsonObject = JsonCreater.jsonParseString(reslut);
                            StringUtil.checkHttpResponseError(reslut);
                            Gson gson = new Gson();
                            ColumnEntry commColumnEntry = gson.fromJson(jsonObject.toString(), ColumnEntry.class);
                            // Gson fills the entry first; the extra tags are then parsed by hand
                            // and set only when "extra_tags" is a non-empty array, so otherwise
                            // the field keeps whatever Gson left in it.
                            JSONArray extraTagsArray = jsonObject.optJSONArray("extra_tags");
                            if (extraTagsArray != null && extraTagsArray.length() > 0) {
                                List<ColumnEntry.ExtraTagsBean> extraTagsBeans = new ArrayList<>();
                                for (int i = 0; i < extraTagsArray.length(); i++) {
                                    JSONObject extraTagsObj = (JSONObject) extraTagsArray.get(i);
                                    if (extraTagsObj != null) {
                                        ColumnEntry.ExtraTagsBean extraTagsBean = new Gson().fromJson(extraTagsObj.toString(), ColumnEntry.ExtraTagsBean.class);
                                        extraTagsBeans.add(extraTagsBean);
                                    }
                                }
                                commColumnEntry.setExtraTags(extraTagsBeans);
                            }
                            // The second URL is the first one plus "/activities", so the column
                            // and its activities are always fetched for the same id or code. The
                            // activity list is always set, possibly empty, which
                            // goCommunityListByIdOrmachine relies on when it checks its size.
                            reslut = HttpUtil.executeGet(s + "/activities", new HttpParameters(), App.getInstance().getCurrentToken());
                            jsonObject = JsonCreater.jsonParseString(reslut);
                            StringUtil.checkHttpResponseError(reslut);
                            JSONArray resultArray = jsonObject.getJSONArray("result");
                            ArrayList<ColumnEntry.ActivityBean> activityBeans = new ArrayList<>();
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject activityObj = (JSONObject) resultArray.get(i);
                                ColumnEntry.ActivityBean activityBean = new Gson().fromJson(activityObj.toString(), ColumnEntry.ActivityBean.class);
                                activityBeans.add(activityBean);
                            }
                            commColumnEntry.setActivityBeans(activityBeans);
                            return commColumnEntry;
                        } catch (ApiException e) {
                            e.printStackTrace();
                            Exceptions.propagate(e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed answer or a missing "result" array reaches getFailed too.
                            Exceptions.propagate(e);
                        }
                        // Not reached: propagate always throws.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ColumnEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message of the original error is kept; the listener always gets
                        // a new ApiException, whatever was thrown inside map.
                        columnListener.getFailed(new ApiException(e.getMessage()));
                    }

                    @Override
                    public void onNext(ColumnEntry columnEntry) {
                        columnListener.getSucceed(columnEntry);
                    }
                });
    }

    /**
     * 通过id值或机器码跳转到相应栏目
     *
     * @param context
     * @param columnIdOrMachine
     */

    public static void goCommunityListByIdOrmachine(final Context context, Object columnIdOrMachine) {
        getCommunityColumnByIdOrMachine(columnIdOrMachine, new ICommunityColumnListener() {
            @Override
            public void getSucceed(ColumnEntry columnEntry) {
                // With one or more activities the pager screen opens; with none the plain list
                // opens instead.
                if (columnEntry.getActivityBeans().size() > 0) {
                    Intent intent = new Intent();
                    String title = "";
                    // An id of 0 is treated as "no column" only in this branch; an entry without
                    // activities opens the list screen even when its id is 0.
                    if (columnEntry.getId() == 0) {
                        ToastUtils.toastMsgFunction(context, "未获取到栏目信息");
                        return;
                    } else {
                        // Example: three activities give the column name as the title. A single
                        // activity gives that activity's title, and the title stays "" if that
                        // element is null.
                        if (columnEntry.getActivityBeans().size() > 1) {//当列表有多条数据的时候，直接将列表名称作为标题
                            title = columnEntry.getName();
                        } else {
                            if (columnEntry.getActivityBeans().get(0) != null) {
                                title = ((ColumnEntry.ActivityBean) columnEntry.getActivityBeans().get(0)).getTitle();
                            }
                        }
                        Bundle bundle = DzTopBarActivity.getTitleBundle(0, title);
                        bundle.putSerializable("columnEntry", columnEntry);
                        intent.putExtras(bundle);
                        DzTopBarActivity.start(context, CommunityActivityPagerFragment.class.getName(), intent);
                    }

                } else {
                    //根据type--id（栏目唯一值），去址查找对应的数据，
                    Intent intent = new Intent();
                    Bundle bundle = DzTopBarActivity.getTitleBundle(0, columnEntry.getName());
                    // The list screen also gets the column id under "type" and the extra tags
                    // under "tags", alongside the whole entry under "columnEntry".
                    bundle.putLong("type", columnEntry.getId());

                    bundle.putSerializable("tags", (Serializable) columnEntry.getExtraTags());
                    bundle.putSerializable("columnEntry", columnEntry);
                    intent.putExtras(bundle);
                    DzTopBarActivity.start(context, CommunityRecycleUpPtrFragment.class.getName(), intent);
                }
            }

            @Override
            public void getFailed(ApiException e) {
                // Failures from either request, and from parsing, end here as a toast.
                ToastUtils.toastApiexceFunction(context, e);
            }
        });
    }

    /**
     * Callbacks for getCommunityColumnByIdOrMachine; both are called on the Android main thread
     * because of observeOn.
     */
    public interface ICommunityColumnListener {
        void getSucceed(ColumnEntry columnEntry);

        void getFailed(ApiException e);
    }
}
