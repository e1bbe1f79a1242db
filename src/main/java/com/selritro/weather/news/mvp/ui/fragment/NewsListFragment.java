/*
 * Shows one news channel as a paged RecyclerView list inside a pull-to-refresh layout, and loads
 * it lazily once the fragment both has a view and is visible. Every load goes through loadPage,
 * which records the mode (0 for first screen or refresh, 1 for append) and calls requestData. The
 * presenter then answers through showNewsList or showError. Each successful page is filtered,
 * handed to NewsListAdapter and saved as JSON in SpUtils under the tab code, so showError can fall
 * back to it when nothing is on screen yet. A shared PeriodicTimer and the refresh header's
 * pull-down callbacks schedule and cancel the dismissal of the tips banner that reports each
 * load's outcome.
 */
package com.selritro.weather.news.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.selritro.module_news.R;
import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.information.bean.TabBean;
import com.selritro.weather.news.mvp.presenter.NewsListFragmentPresenter;
import com.selritro.weather.news.widget.NewsRefreshHeader;
import com.selritro.weather.news.widget.refresh.SmartRefreshLayout;

import app.timer.PeriodicTimer;
import app.timer.TickListener;
import e.y.a.b.e.v.AppLiveData;
import com.selritro.weather.commonsdk.utils.ListUtils;
import com.selritro.weather.commonsdk.utils.SpUtils;
import com.weather.app.news.anim.TipsAnimatorUpdateListener;
import app.weather.base.news.config.AppConstants;
import app.weather.common.news.di.component.DaggerNewsComponent;
import app.weather.common.news.di.component.NewsComponent;
import com.jess.arms.integration.EventBusManager;
import com.weather.app.news.helper.TipsHelper;
import app.weather.base.news.mvp.contract.NewsListView;
import com.weather.app.news.mvp.ui.adapter.NewsListAdapter;
import com.weather.app.news.widget.listener.ViewToWindowListener;
import com.weather.app.news.widget.listener.ViewToWindowListenerImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.selritro.weather.information.widget.DensityUtils;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's list view, the refresh layout's refresh and load-more listener, and
 * the header's pull-down callback; mPresenter is filled by the Dagger injection in
 * setupFragmentComponent and is used by every request path.
 */
public class NewsListFragment extends BaseFragment<NewsListFragmentPresenter> implements NewsListView, OnRefreshListener, OnLoadMoreListener, EventBusManager.EventBusReceiver, NewsRefreshHeader.PullDownToRefreshCallBack {

    @BindView(2131427753)
    public RecyclerView recyclerView;
    @BindView(2131427754)
    public TextView mNewsRefreshTips;

    @BindView(2131427448)
    public LottieAnimationView commLoadingAnim;

    @BindView(2131427449)
    public LinearLayout mCommLoadingRlyt;
    @BindView(2131427721)
    public LinearLayout ll_no_net;
    @BindView(2131427866)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(2131427755)
    public NewsRefreshHeader newsRefreshHeader;
    @BindView(2131427718)
    public LinearLayout ll_footer;

    /**
     * Filled by newInstance or read back from the arguments by getTabBean; its code is the key for
     * loadedTabs and for the SpUtils cache, and it is sent with every request.
     */
    public TabBean tabBean;
    public Unbinder unbinder;
    /**
     * tryLazyLoad needs this flag and visibleToUser to both be true, so whichever of onViewCreated
     * or setUserVisibleHint comes second triggers the first load.
     */
    public boolean viewCreated;
    public boolean visibleToUser;
    public NewsListAdapter newsAdapter;
    public List<InfoBean.DataBean> dataList = new ArrayList<>();
    /**
     * Cleared only by initAdapter, so the lazy load runs only until an adapter exists.
     */
    public boolean needsInit = true;
    /**
     * Overwritten by each loadPage call and read when a response arrives, so a pending response is
     * judged by the mode of the most recent call.
     */
    public int loadMode = 0; //=0首屏，启动及手动刷新   =1下拉列表
    /**
     * Holds the tab codes whose first-screen load succeeded; a lazy load for a code already
     * present skips the request and only hides the loading view.
     */
    public HashMap<String, Boolean> loadedTabs;

    public List<InfoBean.DataBean> filteredData = new ArrayList<>();
    public List<InfoBean.DataBean> cachedData;
    public List<InfoBean.DataBean> cachedFilteredData = new ArrayList<>();
    /**
     * Set to 1 when scrolling starts an append and reset to 0 by showNewsList and showError, so
     * the scroll listener starts at most one append at a time.
     */
    public int loadingState = 0;
    /**
     * Holds the last completely visible position seen at the previous change; together with
     * scrollStartTime it times how long each position stayed last on screen.
     */
    public int oldPosition = 0;
    public int itemCount;
    public int lastVisiblePosition;
    public int lastCompletelyVisiblePosition;
    public long scrollDuration;
    public long scrollStartTime = 0L;
    public LinearLayoutManager layoutManager;
    public boolean isLoadingMore = false;
    /**
     * True only when the latest loadPage call came from the lazy-load path; passed to the adapter
     * with each update.
     */
    public Boolean isLazyLoad = true;
    /**
     * The same timer is given to ViewToWindowListenerImpl, and the hasTask checks before each
     * schedule keep a second dismissal from being queued.
     */
    public PeriodicTimer rxTimer = new PeriodicTimer();
    public View rootView;

    /**
     * Handles three concerns: timing how long each position stays last visible, starting an append
     * near the end, and toggling the shared top-button flag after a long scroll in one direction.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public int lastDy;
        public int accumulatedDy = 0;
        public boolean tipsToggled = false;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            itemCount = layoutManager.getItemCount();

            // The time since the last change is stored under a key built from the previous
            // position. For example, with scrollStartTime 1000 and now 4000, it stores 3000 under
            // "oldPositionEnd" plus oldPosition, and scrollStartTime becomes 4000.
            if (oldPosition != lastCompletelyVisiblePosition) {
                scrollDuration = System.currentTimeMillis() - scrollStartTime;
                scrollStartTime += scrollDuration;
                SpUtils.putLong("oldPositionEnd" + oldPosition, scrollDuration);
                oldPosition = lastCompletelyVisiblePosition;
            }
            // Starts an append when the last completely visible item is within four of the end
            // while scrolling down; with 20 items, positions 16 to 19 qualify.
            if (lastVisiblePosition >= itemCount - 4 && dy > 0) {
                if (loadingState == 0) {
                    loadingState = 1;
                    isLoadingMore = true;
                    loadPage(1,"onScrolled");
                    mPresenter.reportListShow(getContext(), lastVisiblePosition);
                }
                // The footer is changed only once the very last item is fully on screen: shown
                // while an append is pending, hidden otherwise.
                if (lastVisiblePosition == itemCount - 1) {
                    if (isLoadingMore) {
                        ll_footer.setVisibility(View.VISIBLE);
                    } else {
                        ll_footer.setVisibility(View.GONE);
                    }
                }
            }
            // Accumulates the distance scrolled in one direction and restarts from zero whenever
            // the sign of dy flips relative to lastDy.
            if (!tipsToggled) {
                if (dy < 0) {
                    if (lastDy >= 0) {
                        lastDy = dy;
                        accumulatedDy = 0;
                    } else {
                        accumulatedDy -= dy;
                    }
                } else {
                    if (lastDy <= 0) {
                        lastDy = dy;
                        accumulatedDy = 0;
                    } else {
                        accumulatedDy += dy;
                    }
                }

                // Once the run passes 50 dp in pixels, scrolling up shows the top button and
                // scrolling down hides it; tipsToggled then blocks further changes until the
                // scroll goes idle.
                if (accumulatedDy > DensityUtils.dip2px(getContext(), 50.0F)) {
                    if (dy < 0) {
                        if (AppLiveData.showTopButton.getValue() == null || !AppLiveData.showTopButton.getValue().booleanValue()) {
                            tipsToggled = true;
                            AppLiveData.showTopButton.setValue(true);
                        }
                    } else {
                        if (dy > 0) {
                            if (AppLiveData.showTopButton.getValue() == null || AppLiveData.showTopButton.getValue().booleanValue()) {
                                tipsToggled = true;
                                AppLiveData.showTopButton.setValue(false);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Going idle resets the run so the next gesture measures its distance afresh.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                accumulatedDy = 0;
                tipsToggled = false;
            }

            // Starting a drag while the tips banner is visible queues its dismissal 1000 ms later,
            // unless one is already queued.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (mNewsRefreshTips != null && mNewsRefreshTips.getVisibility() == View.VISIBLE) {
                    if (rxTimer != null) {
                        if (!rxTimer.hasTask()) {
                            rxTimer.schedule(1000L, new RefreshTipsTask(mNewsRefreshTips));
                        }
                    }
                }
            }

            Log.e(TAG, "onScrollListener: mNewsRefreshTips:" + mNewsRefreshTips + "  mNewsRefreshTips.getVisibility:" + mNewsRefreshTips.getVisibility() + " rxTimer:" + rxTimer + " rxTimer.isHaveTask" + rxTimer.hasTask());

        }
    };
    public boolean isAutoLoad = true;
    public int tokenRetryCount = 0;
    public ViewToWindowListener viewToWindowListener;

    /**
     * Stops any fling in progress when the matching string event arrives; other strings are
     * ignored.
     */
    @Subscriber
    public void eventBus(String message) {
        switch (message) {
            case "news/NewsListFragment/stopScroll":
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                }
                break;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (mNewsRefreshTips != null && mNewsRefreshTips.getVisibility() == View.VISIBLE) {
            mNewsRefreshTips.setVisibility(View.GONE);
        }
        scrollStartTime = System.currentTimeMillis();
        if (loadedTabs == null) {
            loadedTabs = new HashMap<>();
        }
        newsRefreshHeader.setPullDownToRefreshCallBack(this);
        initRefreshLayout();
        initListener();
        tryLazyLoad();
    }


    public final void initListener() {
        // Removing before adding keeps repeated initData calls on the reused root view from
        // registering the listener twice.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        EventBusManager.getInstance().register(this);
    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept and returned again on later view creations, which is why
        // onDestroyView detaches it from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.news_fragment_news_list, container, false);
        }
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding is redone on each view creation and released in onDestroyView through this
        // unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (newsRefreshHeader != null) {
            newsRefreshHeader.clearCallBack();
        }
        if (mNewsRefreshTips != null && mNewsRefreshTips.getVisibility() == View.VISIBLE) {
            mNewsRefreshTips.setVisibility(View.GONE);
        }
        // The reused root must be detached from its old parent, because adding a view that still
        // has a parent throws IllegalStateException. (The fragment library may have removed it
        // from its container already.)
        if (rootView != null && rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        // Unbinding comes after the root is detached, because the detach step reads rootView, not
        // the bound fields.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNewsRefreshTips != null && mNewsRefreshTips.getVisibility() == View.VISIBLE) {
            if (rxTimer != null) {
                if (!rxTimer.hasTask()) {
                    rxTimer.schedule(1000L, new RefreshTipsTask(mNewsRefreshTips));
                }
            }
        }
        Log.e(TAG, "onPause: mNewsRefreshTips:" + mNewsRefreshTips + "  mNewsRefreshTips.getVisibility:" + mNewsRefreshTips.getVisibility() + " rxTimer:" + rxTimer + " rxTimer.isHaveTask" + rxTimer.hasTask());

    }

    /**
     * The retry action on the no-network view shows the loading view and requests the first screen
     * again.
     */
    @OnClick(2131427826)
    public void onViewClicked() {
        mCommLoadingRlyt.setVisibility(View.VISIBLE);
        loadPage(0,"onViewClicked");
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // viewCreated is set before the lazy-load check can run; hideRefreshViews also cancels any
        // queued tips dismissal left from an earlier view.
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
        hideRefreshViews();
    }

    /**
     * Creates the adapter and layout manager only once, the first time data or cache arrives, and
     * clears needsInit so lazy loading stops.
     */
    public final void initAdapter() {
        if (newsAdapter == null && recyclerView != null) {
            newsAdapter = new NewsListAdapter(dataList, getActivity());
            recyclerView.setAdapter(newsAdapter);
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            needsInit = false;
            disableItemAnimation();
        }

    }

    /**
     * Refresh starts disabled while load-more stays enabled; the out-animator and view-to-window
     * listener both act on the same tips view and shared timer.
     */
    public final void initRefreshLayout() {
        mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mSmartRefreshLayout.setOutAnimatorUpdateListener(new TipsAnimatorUpdateListener(mNewsRefreshTips));
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setNestedScrollingEnabled(false);
        if (viewToWindowListener == null) {
            viewToWindowListener = new ViewToWindowListenerImpl(rxTimer, newsRefreshHeader, mNewsRefreshTips);
        }
        mSmartRefreshLayout.setOnViewToWindowListener(viewToWindowListener);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            if (getView() != null) {
                if (mNewsRefreshTips != null && mNewsRefreshTips.getVisibility() == View.VISIBLE) {
                    if (mSmartRefreshLayout != null && mSmartRefreshLayout.getmSpinner() == 0) {
                        mNewsRefreshTips.setVisibility(View.INVISIBLE);
                    }
                }
                tryLazyLoad();
            }

        } else {
            visibleToUser = false;
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        NewsComponent.Builder builder = DaggerNewsComponent.builder();
        builder.appComponent(appComponent);
        builder.fragment(this);
        builder.build().inject(this);
    }

    /**
     * Called from both initData and setUserVisibleHint, so the first load waits for a created view
     * and user visibility, whichever comes last.
     */
    public final void tryLazyLoad() {
        if (viewCreated && visibleToUser) {
            if (needsInit) {
                isAutoLoad = true;
                loadPage(0, "lazyLoad");
            }
        }
    }

    /**
     * Without a stored location id the device is registered first instead of loading the list; a
     * non-empty id goes straight to loadList.
     */
    public final void requestData() {
        String locPosId = SpUtils.getString(AppConstants.locationKey, "");

        if (TextUtils.isEmpty(locPosId)) {
            mPresenter.registerDevice(getContext(), getTabBean().code);
        } else {
            mPresenter.loadList(locPosId, getContext(), getTabBean().code);
        }
    }

    /**
     * Cancels the shared timer and hides the banner and header without removing them from layout.
     */
    public final void hideRefreshViews() {
        rxTimer.cancel();
        if (mNewsRefreshTips != null && mNewsRefreshTips.getVisibility() == View.VISIBLE) {
            mNewsRefreshTips.setVisibility(View.INVISIBLE);
        }
        if (newsRefreshHeader != null && newsRefreshHeader.getVisibility() == View.VISIBLE) {
            newsRefreshHeader.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mode 0 ends the refresh and hides the loading view; mode 1 ends the load-more. Both show the
     * tip for count 0.
     */
    public final void finishWithoutData() {
        if (loadMode == 0) {
            mSmartRefreshLayout.finishRefresh();
            mCommLoadingRlyt.setVisibility(View.GONE);
            showRefreshTips(0);
        } else {
            showRefreshTips(0);
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onPullDownAbort() {
        // Dismisses the banner through a weak reference so the helper does not keep the view
        // alive.
        TipsHelper.dismissTips(new WeakReference<View>(mNewsRefreshTips));
    }

    /**
     * Cancels a queued timed dismissal before dismissing at once, so the timer does not fire later
     * on a banner that is already gone.
     */
    @Override
    public void onPullDownStart() {
        if (mNewsRefreshTips != null && mNewsRefreshTips.getVisibility() == View.VISIBLE) {
            if (rxTimer != null) {
                if (rxTimer.hasTask()) {
                    rxTimer.cancel();
                }
            }
            TipsHelper.dismissTips(new WeakReference<View>(mNewsRefreshTips), getContext());
        }

    }

    @Override
    public void onPullDownEnd() {
        if (mNewsRefreshTips != null && mNewsRefreshTips.getVisibility() == View.VISIBLE) {
            if (rxTimer != null) {
                if (!rxTimer.hasTask()) {
                    rxTimer.schedule(1000L, new RefreshTipsTask(mNewsRefreshTips));
                }
            }
        }
    }

    /**
     * The view is held weakly so a queued tick does not keep a destroyed view alive; onTick
     * dismisses only if the view is still attached (it has a window token) and visible.
     */
    public class RefreshTipsTask implements TickListener {

        public WeakReference<View> viewRef;

        public RefreshTipsTask(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onTick(long count) {
            View view = viewRef.get();
            if (view != null && view.getWindowToken() != null) {
                if (view.getVisibility() == View.VISIBLE) {
                    TipsHelper.dismissTips(viewRef, getContext());
                }
            }
        }
    }

    /**
     * With zero durations and no change animations, adapter updates redraw items without fades or
     * moves.
     */
    public void disableItemAnimation() {
        if (recyclerView != null) {
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
            recyclerView.getItemAnimator().setRemoveDuration(0);

            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

    }


    /**
     * Reads this tab's cached JSON; malformed JSON is logged and leaves cachedData as it was.
     * Cached items are filtered by the same title rule as live data before display.
     */
    public final void loadCachedData() {
        try {
            String cachedGsonData = SpUtils.getString(getTabBean().code, "");//每个频道缓存自己最后一次列表数据
            if (cachedGsonData != null && cachedGsonData.length() > 0) {
                cachedData = new Gson().fromJson(cachedGsonData, new TypeToken<ArrayList<InfoBean.DataBean>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Log.w("lpb", "JsonSyntaxException:" + e.getMessage());
        }

        // A non-empty cache is shown and reported through updateNetState(true), which shows the
        // network-error tip; an empty or missing cache shows the no-network view instead.
        if (cachedData != null && cachedData.size() > 0) {
            for (int i = 0; i < cachedData.size(); i++) {
                if (!"精彩小视频".equals(cachedData.get(i).getTitle().trim())) {
                    cachedFilteredData.add(cachedData.get(i));
                }
            }
            initAdapter();
            newsAdapter.updateData(cachedFilteredData, true, isLazyLoad, getTabBean().code);
            updateNetState(true);

        } else {
            updateNetState(false);
        }
    }

    /**
     * requireArguments throws when the fragment was created without arguments, so instances must
     * come from newInstance.
     */
    public TabBean getTabBean() {
        if (tabBean == null) tabBean = (TabBean) requireArguments().getSerializable("tabBean");
        return tabBean;
    }

    /**
     * Putting the bean in the arguments lets it survive recreation, while setTabBean also fills
     * the field and the global current-tab code at once.
     */
    public static NewsListFragment newInstance(@NonNull TabBean tabBean) {
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putSerializable("tabBean", tabBean);
        newsListFragment.setArguments(args);
        newsListFragment.setTabBean(tabBean);
        return newsListFragment;
    }

    public void setTabBean(TabBean tabBean) {
        this.tabBean = tabBean;
        // The trimmed code becomes the app-wide current tab each time a bean is set.
        AppConstants.currentTabCode = tabBean.code.trim();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadPage(1,"onLoadMore");
    }

    /**
     * Records a successful first-screen load so later lazy loads for this code skip the request.
     */
    public final void markTabLoaded(String tabCode) {
        if (loadedTabs != null) {
            loadedTabs.put(tabCode, true);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isAutoLoad = false;
        loadPage(0,"onRefresh");
    }

    /**
     * Only the lazy-load entry point consults loadedTabs; every other source always requests data.
     */
    public final void loadPage(int loadMode, String loadPoint) {
        this.loadMode = loadMode;
        Log.w("lpb", "from:" + loadPoint);
        if ("lazyLoad".equals(loadPoint)) {
            isLazyLoad = true;
        } else {
            isLazyLoad = false;
        }

        if (null != ll_no_net) {
            ll_no_net.setVisibility(View.GONE);
        }
        // For a tab already loaded, the loading animation is stopped and hidden instead of issuing
        // a request.
        if ("lazyLoad".equals(loadPoint)) {
            if (!isTabLoaded(getTabBean().code)) {
                mCommLoadingRlyt.setVisibility(View.VISIBLE);
                if (commLoadingAnim != null) {
                    commLoadingAnim.playAnimation();
                }
                requestData();
            } else {
                if (commLoadingAnim != null) {
                    commLoadingAnim.cancelAnimation();
                    commLoadingAnim.clearAnimation();
                }
                if (mCommLoadingRlyt != null) {
                    mCommLoadingRlyt.setVisibility(View.GONE);
                }
            }
        } else {
            requestData();
        }
    }

    /**
     * Stores the unfiltered response under the tab code, replacing the previous cache;
     * loadCachedData filters it again when reading.
     */
    public final void saveCache(List<InfoBean.DataBean> data) {
        String gsonCachedData = new Gson().toJson(data);
        SpUtils.putString(getTabBean().code, gsonCachedData);
    }

    /**
     * Ends any refresh and hides the loading view in both cases; only the cached case shows the
     * network-error tip.
     */
    public final void updateNetState(boolean hasCache) {
        if (hasCache) {
            if (ll_no_net != null) {
                ll_no_net.setVisibility(View.GONE);
            }
            showRefreshTips(-1);
        } else {
            if (ll_no_net != null) {
                ll_no_net.setVisibility(View.VISIBLE);
            }
        }
        if (mCommLoadingRlyt != null) {
            mCommLoadingRlyt.setVisibility(View.GONE);
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
    }


    @Override
    public void showNewsList(InfoBean infoBean) {
        isLoadingMore = false;
        ll_footer.setVisibility(View.GONE);
        loadingState = 0;
        mCommLoadingRlyt.setVisibility(View.GONE);
        mSmartRefreshLayout.finishLoadMore(true);
        if (infoBean == null) {
            return;
        }
        initAdapter();
        // Ret 0 means success; any other value takes the error branch below.
        if (infoBean.getRet() == 0) {
            List<InfoBean.DataBean> infoBeanData = infoBean.getData();
            if (null == infoBeanData || infoBeanData.size() == 0) {
                finishWithoutData();
                return;
            } else {
                // filteredData holds only this response, so in mode 1 the adapter receives just
                // the new page with its replace flag false.
                filteredData.clear();
                for (int i = 0; i < infoBeanData.size(); i++) {
                    if (!"精彩小视频".equals(infoBeanData.get(i).getTitle().trim())) {
                        filteredData.add(infoBeanData.get(i));
                    }
                }
                // A first-screen load replaces the list, shows the new item count, and marks the
                // tab as loaded.
                if (loadMode == 0) {
                    showRefreshTips(filteredData.size());
                    newsAdapter.updateData(filteredData, true, isLazyLoad, getTabBean().code);
                    markTabLoaded(getTabBean().code);
                } else {
                    newsAdapter.updateData(filteredData, false, isLazyLoad, getTabBean().code);
                }
                saveCache(infoBeanData);
            }

        } else {
            // A failure message containing "token" re-registers the device while fewer than three
            // such failures have occurred; the counter is never reset here, so from the fourth
            // token failure on only the tip is shown.
            if (!TextUtils.isEmpty(infoBean.getMessage()) && infoBean.getMessage().trim().contains("token")) {
                if (tokenRetryCount < 3) {
                    mPresenter.registerDevice(getContext(), getTabBean().code);
                }
                tokenRetryCount++;
            }
            showRefreshTips(-2);
        }

    }

    @Override
    public void showError(Throwable throwable) {
        loadingState = 0;
        // With no adapter and an empty list nothing is on screen yet, so the cached copy is shown
        // instead of just the error state.
        if (newsAdapter == null && ListUtils.isEmpty(dataList)) {
            loadCachedData();
        } else {
            isLoadingMore = false;
            ll_footer.setVisibility(View.GONE);
            mCommLoadingRlyt.setVisibility(View.GONE);
            showRefreshTips(-1);
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore(false);

        }
    }

    /**
     * Maps count to a message: positive shows the formatted item count, 0 the no-more-data text,
     * -1 the network-error text, -2 the request-failed text; any other negative leaves the text
     * empty.
     */
    public final void showRefreshTips(int count) {
        if (mNewsRefreshTips == null) {
            return;
        }
        String countStr = "";
        if (count > 0) {
            countStr = String.format(getActivity().getResources().getString(R.string.comm_refresh_tips), "" + count);
            mNewsRefreshTips.setTextColor(Color.parseColor("#FF4B4B"));
            mNewsRefreshTips.setBackgroundColor(Color.parseColor("#FFDBDB"));

        } else if (count == 0) {
            countStr = "没有更多数据了哦";
            mNewsRefreshTips.setTextColor(Color.parseColor("#FF4B4B"));
            mNewsRefreshTips.setBackgroundColor(Color.parseColor("#FFDBDB"));

        } else if (count == -1) {
            countStr = "网络异常，请检查网络后重试!";
            mNewsRefreshTips.setTextColor(Color.parseColor("#FF4B4B"));
            mNewsRefreshTips.setBackgroundColor(Color.parseColor("#FFDBDB"));

        } else if (count == -2) {
            countStr = "数据请求失败！";
            mNewsRefreshTips.setTextColor(Color.parseColor("#FF4B4B"));
            mNewsRefreshTips.setBackgroundColor(Color.parseColor("#FFDBDB"));
        }
        mNewsRefreshTips.setText(countStr);

        // The finish-with-tips animation is posted to the layout's message queue, and only on an
        // automatic load or when the layout is at rest.
        if (isAutoLoad || (null != mSmartRefreshLayout && mSmartRefreshLayout.getmSpinner() == 0)) {
            mSmartRefreshLayout.post(() -> {
                if (mSmartRefreshLayout != null) {
                    Log.e(TAG, "showFinishTips: ");
                    mSmartRefreshLayout.finishRefreshWithTips();
                }
            });

        }
    }

    @Override
    public void onItemClicked(InfoBean.DataBean dataBean) {
        if (mPresenter != null) {
            mPresenter.reportClick(getContext(), dataBean);
        }
    }

    /**
     * Returns false for an empty code, for a code never marked, and when the map is null.
     */
    public final boolean isTabLoaded(String code) {
        if (loadedTabs != null && !TextUtils.isEmpty(code) && loadedTabs.containsKey(code)) {
            return loadedTabs.get(code);
        }
        return false;
    }
}
