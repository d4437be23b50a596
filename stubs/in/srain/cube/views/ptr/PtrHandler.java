package in.srain.cube.views.ptr;

/**
 * Stand-in for the pull-to-refresh handler (temporary copy until the owner's lands).
 */
public interface PtrHandler {
    void onRefreshBegin(PtrFrameLayout frame);
}
