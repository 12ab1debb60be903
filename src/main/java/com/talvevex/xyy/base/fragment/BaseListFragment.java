/*
 * Paged list fragment. onCreate builds the presenter, runs initArguments and then sets page.
 * onViewCreated finds the views, runs initView, installs the layout manager, decoration and
 * adapter, wires the listeners, runs initListener and loads the first page. Refresh and load more
 * change page and then call loadData, which must read page.
 */
package com.talvevex.xyy.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.erban.libcommon.base.AbstractMvpPresenter;
import com.pelridor.erban.libcommon.base.IMvpBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talvevex.ky.R;
import com.talvevex.xyy.base.StatusView;
import com.talvevex.xyy.base.activity.BaseMvpActivity;

/**
 * List screen base: a StatusLayout around the refresh layout srlRefresh around the list rvList,
 * with the presenter named by @CreatePresenter. The subclass gives the adapter (asked for once)
 * and loads page {@code page} in loadData(); a refresh starts again from pageStart, a load more
 * (while enableLoadMore) asks for the next page. The error notice lies over the list.
 */
public abstract class BaseListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshLoadMoreListener {

    protected SmartRefreshLayout srlRefresh;
    protected RecyclerView rvList;
    protected BaseQuickAdapter adapter;
    /**
     * Subclasses may change pageStart in initArguments, which runs before page is set from it.
     */
    protected int pageStart = 1;
    protected int page;
    protected int pageSize = 20;
    /**
     * Read only once, in onViewCreated, so changes must be made before then, for example in
     * initArguments or initView.
     */
    protected boolean enableLoadMore = true;
    private AbstractMvpPresenter presenter;
    private StatusView statusView;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_base_list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = BaseMvpActivity.createPresenter(getClass());
        // A checked cast, so a subclass that does not implement IMvpBaseView fails here with
        // ClassCastException.
        if (presenter != null) presenter.attachMvpView((IMvpBaseView) this);
        initArguments();
        // Set after initArguments, so a pageStart changed there counts; with pageStart 0 the first
        // request asks for page 0.
        page = pageStart;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        srlRefresh = view.findViewById(R.id.srlRefresh);
        rvList = view.findViewById(R.id.rvList);
        // Runs before the list setup below, so it can still change enableLoadMore.
        initView();
        rvList.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) rvList.addItemDecoration(decoration);
        // getAdapter must not return null, since its result is used on the next line; it is asked
        // for only once per view.
        adapter = getAdapter();
        adapter.setOnItemClickListener(this);
        rvList.setAdapter(adapter);
        srlRefresh.setOnRefreshLoadMoreListener(this);
        srlRefresh.setEnableLoadMore(enableLoadMore);
        initListener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Dropped with the view, so a later showError adds a fresh notice to the new view instead
        // of reusing one that belongs to the old view.
        statusView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.detachMvpView();
        super.onDestroy();
    }

    public AbstractMvpPresenter getPresenter() {
        return presenter;
    }

    protected void initArguments() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /**
     * Loads page {@code page}.
     */
    protected void loadData() {
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public abstract BaseQuickAdapter<?, ?> getAdapter();

    public void showContent() {
        StatusView.hide(statusView);
    }

    public void showError() {
        // Uses getView(), so it must be called while the view exists; this notice has no retry on
        // tap.
        statusView = StatusView.show(getView(), statusView, getString(R.string.status_error), 0, null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts paging: with pageStart 1 and page at 4 after three load-mores, page
        // goes back to 1.
        page = pageStart;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before loading, so from page 1 one load more asks for page 2; a failed load
        // leaves page advanced.
        page++;
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
