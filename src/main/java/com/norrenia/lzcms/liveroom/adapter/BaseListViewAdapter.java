/*
 * Backs a ListView with an in-memory list. update fills or extends the list and notifies the view.
 * getView reuses a row when it can, otherwise inflating getItemViewLayoutId with a holder in the
 * view's tag, then hands holder and position to setItemViewData. BaseGridListAdapter builds its
 * cells through createItemView and reads the protected list.
 */
package com.norrenia.lzcms.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrenia.core.common.adapter.BaseViewHodler;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout; subclasses bind each row through its holder.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list = new ArrayList<>();

    public BaseListViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemViewLayoutId();

    public abstract void setItemViewData(BaseViewHodler holder, int position);

    /**
     * Replaces the items, or adds them after the current ones when append is true.
     */
    public void update(List<T> data, boolean append) {
        if (!append) {
            list.clear();
        }
        // Null data adds nothing, so with append false this call just empties the list.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item after an update shifts it.
        return position;
    }

    protected View createItemView(ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent.
        View view = LayoutInflater.from(context).inflate(getItemViewLayoutId(), parent, false);
        view.setTag(new BaseViewHodler(view));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(parent);
        }
        setItemViewData((BaseViewHodler) convertView.getTag(), position);
        return convertView;
    }
}
