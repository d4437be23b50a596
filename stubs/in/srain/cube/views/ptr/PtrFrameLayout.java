package in.srain.cube.views.ptr;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the pull-to-refresh layout (the fork with Mode and load-more); temporary copy until
 * the owner's lands: holds the content, starts the handler's refresh and knows whether one runs.
 */
public class PtrFrameLayout extends FrameLayout {
    public enum Mode { NONE, REFRESH, LOAD_MORE, BOTH }

    private Mode mode = Mode.BOTH;
    private PtrHandler handler;
    private boolean refreshing;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    /** What a pull-down does. */
    public void autoRefresh() {
        if (refreshing || (mode != Mode.REFRESH && mode != Mode.BOTH)) return;
        refreshing = true;
        handler.onRefreshBegin(this);
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
