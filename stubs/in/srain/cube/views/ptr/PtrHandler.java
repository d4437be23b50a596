package in.srain.cube.views.ptr;

/**
 * Stand-in for the pull-to-refresh widget's handler (in.srain.cube.views.ptr, the fork with
 * load-more): told when a refresh or a load-more starts.
 */
public interface PtrHandler {
    void onRefreshBegin(PtrFrameLayout frame);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
