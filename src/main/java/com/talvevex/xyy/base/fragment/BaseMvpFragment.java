/*
 * Fragment base that wraps the subclass layout in a FrameLayout, builds the presenter in onCreate
 * and detaches it in onDestroy. onViewCreated sets up the optional list, registers with
 * CoreManager and starts the first load. The first load runs once per view, either there when the
 * fragment is visible or later from setUserVisibleHint, as pager tabs need; isLoaded guards it. A
 * refresh sets page to 1 and calls loadData, and a load more increments page and calls loadMore.
 */
package com.talvevex.xyy.base.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.erban.libcommon.base.AbstractMvpPresenter;
import com.pelridor.erban.libcommon.base.IMvpBaseView;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talvevex.ky.R;
import com.talvevex.xyy.base.StatusView;
import com.talvevex.xyy.base.activity.BaseMvpActivity;
import com.talvevex.xyy.ui.common.widget.dialog.ActionSheetDialog;

/**
 * MVP fragment base: creates the presenter named by @CreatePresenter, registers with CoreManager
 * while its view exists, and runs the hooks initView, initListeners and (once the page is visible)
 * loadFirstPage. When getAdapter() gives an adapter it is shown in the layout's recyclerView and
 * the layout's refreshLayout pages it: a refresh loads page 1, a load more the next page.
 */
public abstract class BaseMvpFragment<V extends IMvpBaseView, P extends AbstractMvpPresenter<V>> extends Fragment
        implements OnRefreshLoadMoreListener {

    protected Context mContext;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    /**
     * Starts at 1, goes back to 1 on refresh and is incremented before loadMore.
     */
    protected int page = 1;
    /**
     * Reset in each onViewCreated, so a rebuilt view loads its first page again.
     */
    protected boolean isLoaded;
    private P presenter;
    private StatusView statusView;

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = BaseMvpActivity.createPresenter(getClass());
        // The cast to V is unchecked and erased, so the subclass must implement V itself.
        if (presenter != null) presenter.attachMvpView((V) this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The FrameLayout root makes getView() always a ViewGroup, so StatusView always has
        // somewhere to add the notice.
        FrameLayout root = new FrameLayout(inflater.getContext());
        inflater.inflate(getLayoutId(), root, true);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        initView();
        BaseQuickAdapter<?, ?> adapter = getAdapter();
        // List setup needs both an adapter and a recyclerView in the layout; without either one,
        // the list stays unset and no paging listener is added.
        if (adapter != null && recyclerView != null) {
            // Keeps a layout manager already set in XML or in initView, and only falls back to a
            // vertical linear one.
            if (recyclerView.getLayoutManager() == null) recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            // Without a refreshLayout the list still shows, but onRefresh and onLoadMore never
            // run.
            if (refreshLayout != null) refreshLayout.setOnRefreshLoadMoreListener(this);
        }
        initListeners();
        CoreManager.addClient(this);
        // Reset per view, so after the view is destroyed and rebuilt, the next visible moment
        // loads again.
        isLoaded = false;
        // getUserVisibleHint defaults to true, so a fragment outside a pager loads here, while a
        // pager tab that is not shown waits for setUserVisibleHint.
        if (getUserVisibleHint()) firstLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the view exists; in that case onViewCreated does the
        // load.
        if (isVisibleToUser && getView() != null) firstLoad();
    }

    private void firstLoad() {
        // Stops a second load when both onViewCreated and setUserVisibleHint see the page as
        // visible.
        if (isLoaded) return;
        // Set before loading, so a call that comes back in from loadFirstPage cannot start a
        // second load.
        isLoaded = true;
        loadFirstPage();
    }

    @Override
    public void onDestroyView() {
        CoreManager.removeClient(this);
        // Dropped with the view, so the next view gets its own notice.
        statusView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.detachMvpView();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    protected void initView() {
    }

    protected void initListeners() {
    }

    /**
     * The list adapter, asked for once when the view is created; null for a screen without the
     * base list.
     */
    public BaseQuickAdapter<?, ?> getAdapter() {
        return createAdapter();
    }

    protected BaseQuickAdapter<?, ?> createAdapter() {
        return null;
    }

    public void loadData() {
    }

    protected void loadFirstPage() {
        loadData();
    }

    protected void reloadData() {
        loadData();
    }

    protected void loadMore() {
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Goes through loadData; the base never calls reloadData and only offers it to subclasses.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        // loadMore calls loadData by default, so loadData must read page to know which page to ask
        // for.
        loadMore();
    }

    public ActionSheetDialog getActionSheetDialog() {
        return new ActionSheetDialog(mContext);
    }

    public void toast(String message) {
        ToastUtil.showToast(message);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showLoading() {
        showStatus(getString(R.string.base_loading), null);
    }

    public void hideLoading() {
        StatusView.hide(statusView);
    }

    public void showEmpty() {
        showStatus(getString(R.string.base_empty), null);
    }

    private void showStatus(String text, View.OnClickListener retry) {
        // Ignored when there is no view; the notice goes into srlRefresh if the layout has one, or
        // else into the FrameLayout root.
        if (getView() instanceof ViewGroup) statusView = StatusView.show((ViewGroup) getView(), statusView, text, 0, retry);
    }
}
