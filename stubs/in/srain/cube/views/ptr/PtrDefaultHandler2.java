// Stand-in for PtrDefaultHandler2 of the pull-to-refresh library (ultra-ptr), which the served
// 1.0.11 lacks: a refresh handler that also takes a load-more callback. The served PtrFrameLayout
// has no load-more footer, so it only ever asks for refreshes.
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    /** Called to load the next page. */
    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
