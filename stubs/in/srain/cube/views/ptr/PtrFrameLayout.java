package in.srain.cube.views.ptr;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the pull-to-refresh frame (in.srain.cube.views.ptr, the fork with Mode and
 * load-more): wraps one content view; a pull down while the content is at its top starts a
 * refresh, a pull up while it is at its bottom starts a load-more, as the mode allows.
 */
public class PtrFrameLayout extends FrameLayout {
    public enum Mode { NONE, REFRESH, LOAD_MORE, BOTH }

    private Mode mode = Mode.BOTH;
    private PtrHandler handler;
    private boolean refreshing;
    private float downY;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh (isRefresh) or a load-more as if the user had pulled.
     */
    public void autoRefresh(boolean atOnce, boolean isRefresh) {
        start(isRefresh);
    }

    public void refreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && getChildCount() > 0) {
            float dy = ev.getY() - downY;
            float min = 60 * getResources().getDisplayMetrics().density;
            View content = getChildAt(0);
            if (dy > min && (mode == Mode.REFRESH || mode == Mode.BOTH) && !content.canScrollVertically(-1)) {
                start(true);
            } else if (-dy > min && (mode == Mode.LOAD_MORE || mode == Mode.BOTH) && !content.canScrollVertically(1)) {
                start(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void start(boolean isRefresh) {
        refreshing = true;
        if (handler == null) {
            return;
        }
        if (isRefresh) {
            handler.onRefreshBegin(this);
        } else {
            handler.onLoadMoreBegin(this);
        }
    }
}
