package com.norrenia.lzcms.liveroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norrenia.core.common.adapter.BaseViewHodler;
import com.norrenia.core.utils.PixelUtil;

/**
 * A list adapter showing its items as a grid: each row holds getColumnCount() cells of the grid
 * item layout; a tapped cell is reported as (row, column). Cells past the last item are hidden.
 */
public abstract class BaseGridListAdapter<T> extends BaseListViewAdapter<T> {
    private OnGridItemClickListener onGridItemClickListener;

    public interface OnGridItemClickListener {
        void onGridItemClick(int row, int column);
    }

    public BaseGridListAdapter(Context context) {
        super(context);
    }

    public abstract int getGridItemLayoutId();

    /**
     * Binds a cell; data is null for the empty cells of a partly filled last row.
     */
    public abstract void setGridItemViewData(BaseViewHodler holder, T data);

    public abstract int getColumnCount();

    /**
     * The gap between two cells of a row, in pixels.
     */
    protected int getHDivideLineWidth() {
        return PixelUtil.dp2px(context, 5);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        onGridItemClickListener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return getGridItemLayoutId();
    }

    @Override
    public void setItemViewData(BaseViewHodler holder, int position) {
        setGridItemViewData(holder, position < list.size() ? list.get(position) : null);
    }

    @Override
    public int getCount() {
        return (list.size() + getColumnCount() - 1) / getColumnCount();
    }

    @Override
    public View getView(final int row, View convertView, ViewGroup parent) {
        int columns = getColumnCount();
        LinearLayout rowView = (LinearLayout) convertView;
        if (rowView == null) {
            rowView = new LinearLayout(context);
            for (int c = 0; c < columns; c++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.leftMargin = c > 0 ? getHDivideLineWidth() : 0;
                rowView.addView(createItemView(rowView), params);
            }
        }
        for (int c = 0; c < columns; c++) {
            final int column = c;
            View cell = rowView.getChildAt(c);
            int position = row * columns + c;
            cell.setVisibility(position < list.size() ? View.VISIBLE : View.INVISIBLE);
            setItemViewData((BaseViewHodler) cell.getTag(), position);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGridItemClickListener != null) {
                        onGridItemClickListener.onGridItemClick(row, column);
                    }
                }
            });
        }
        return rowView;
    }
}
