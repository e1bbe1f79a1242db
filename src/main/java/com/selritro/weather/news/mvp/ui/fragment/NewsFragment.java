/*
 * Shows news channels as tabs over a ViewPager whose pages come from a TabPagerAdapter. The
 * presenter is injected through Dagger. initData applies the tab text sizes and asks the presenter
 * to load tabs, and the presenter answers through showTabs, which creates or updates the adapter
 * and selects currentTabIndex. The channel dialog and the channelEvent LiveData feed back into
 * this cycle: the dialog only records the chosen index, and each channel event reloads the tabs so
 * that showTabs applies it. TabStyleListener recolors, bolds and scales tab titles as selection
 * and scrolling change.
 */
package com.selritro.weather.news.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.selritro.module_news.R;
import com.selritro.module_news.R2;
import com.selritro.weather.news.dialog.ChannelDialog;
import com.selritro.weather.information.bean.TabBean;
import com.selritro.weather.news.mvp.presenter.NewsFragmentPresenter;
import com.selritro.weather.news.widget.TabLayout;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import lib.weather.app.common.listener.VisibilityAware;
import e.y.a.b.e.v.AppLiveData;
import app.weather.common.news.di.component.DaggerNewsFragmentComponent;
import app.weather.common.news.di.component.NewsFragmentComponent;
import app.weather.base.news.mvp.contract.NewsFragmentView;
import lib.weather.app.news.mvp.ui.adapter.TabPagerAdapter;

import java.util.List;

public class NewsFragment extends BaseFragment<NewsFragmentPresenter> implements NewsFragmentView, VisibilityAware, View.OnAttachStateChangeListener {

    /**
     * Tab to select on the next showTabs call; -1 selects the last tab. It is written by the
     * channel dialog's onChecked.
     */
    public int currentTabIndex = 0;//当前显示的tab的index
    public Unbinder unbinder;
    public TabPagerAdapter pagerAdapter;
    @BindView(R2.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R2.id.view_pager_layout)
    public ViewPager viewPager;
    @BindView(R2.id.lottie_channel)
    public LottieAnimationView lottieChannel;
    public ChannelDialog channelDialog;

    /**
     * Both sizes are pushed to the TabLayout and are also used as the ratio that scales titles
     * during swipes.
     */
    public int selectedTextSize = 19;
    public int normalTextSize = 17;

    /**
     * 显示tab
     */
    @Override
    public void showTabs(List<TabBean> list) {
        // The adapter is created once; later tab lists update it in place, and a newly bound
        // ViewPager is given the same adapter.
        if (null == pagerAdapter) {
            // On the first call the adapter is built with the child fragment manager, so the tab
            // pages are child fragments of this fragment.
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), list);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateTabs(list);
            if (viewPager.getAdapter() != pagerAdapter) {
                viewPager.setAdapter(pagerAdapter);
            }
        }

        // Example: with 6 tabs and an index of -1, page 5 is selected.
        if (currentTabIndex == -1) {
            viewPager.setCurrentItem(list.size() - 1);
        }else {//选中tab
            viewPager.setCurrentItem(currentTabIndex);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // This touches tabLayout, so it depends on the ButterKnife binding done in onCreateView.
        // The 0 argument is not used by updateTabTextSizes.
        updateTabTextSizes(0);
        initListener();
    }

    /**
     * 初始化监听
     */
    public final void initListener() {
        viewPager.addOnAttachStateChangeListener(attachStateListener);
        tabLayout.addOnTabSelectedListener(tabStyleListener);
        // Links the tabs to the pager after the style listener is added, so selection changes from
        // the pager reach that listener.
        tabLayout.setupWithViewPager(viewPager);
        // The observer is tied to this fragment's lifecycle, and a null channel value is ignored.
        AppLiveData.channelEvent.observeEvent(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer channel) {
                if (channel == null) {
                    return;
                }
                updateTabTextSizes(channel);
            }
        });
        // The fragment itself listens to the Lottie view, so its animation is rewound each time
        // the view is attached.
        lottieChannel.addOnAttachStateChangeListener(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_fragment_news, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view just created by the base class. The Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component with this fragment as the view, then
        // injects mPresenter.
        NewsFragmentComponent.Builder builder = DaggerNewsFragmentComponent.builder();
        builder.appComponent(appComponent);
        builder.view(this);
        builder.build().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Only the Lottie view is registered with this listener, so this rewinds the channel
        // animation to its start on every attach.
        if (lottieChannel != null) {
            lottieChannel.setProgress(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references and releases the dialog reference along with them.
        unbinder.unbind();
        channelDialog = null;
    }

    public class TabStyleListener implements TabLayout.OnTabSelectedListener {

        /**
         * True until the first selection. That first selection resets the title scale to 1, so the
         * initial tab shows at full selected size even though no scroll has set its scale yet.
         */
        public boolean firstSelect = true;

        @Override
        public void onTabSelected(TabLayout.TabItem tab) {
            TabLayout.TabView tabView = tab.view;
            TextView tabTextView = tabView.textView;
            if (tabTextView != null) {
                if (firstSelect) {
                    firstSelect = false;
                    tabTextView.setScaleX(1f);
                    tabTextView.setScaleY(1f);
                }
                // Selected titles are dark and fake-bold. onTabUnselected reverts them to a
                // lighter grey and normal weight.
                tabTextView.setTextColor(Color.parseColor("#333333"));
                tabTextView.getPaint().setFakeBoldText(true);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.TabItem tab) {
            TabLayout.TabView tabView = tab.view;
            TextView tabTextView = tabView.textView;
            if (tabTextView != null) {
                tabTextView.setTextColor(Color.parseColor("#666666"));
                tabTextView.getPaint().setFakeBoldText(false);
            }
        }

        // scales the tab titles between the normal and the selected text size while scrolling
        @Override
        public void onTabScrolled(TabLayout.TabItem tab, TabLayout.TabItem tabReselect, float positionOffset) {
            // The outgoing tab shrinks from scale 1 at offset 0 to normal/selected at offset 1.
            // With sizes 17 and 19, an offset of 0.5 gives 18/19 ≈ 0.947 and an offset of 1 gives
            // 17/19 ≈ 0.895.
            if (tab != null) {
                TabLayout.TabView tabView = tab.view;
                if (tabView != null) {
                    TextView tabTextView = tabView.textView;
                    if (tabTextView != null) {
                        tab.view.textView.setScaleX((normalTextSize + (selectedTextSize - normalTextSize) * (1 - positionOffset)) / selectedTextSize);
                        tab.view.textView.setScaleY((normalTextSize + (selectedTextSize - normalTextSize) * (1 - positionOffset)) / selectedTextSize);
                    }
                }
            }
            // The incoming tab follows the opposite curve and grows from 17/19 toward 1 as the
            // offset rises. The two scales therefore always sum to 36/19.
            if (tabReselect != null) {
                TabLayout.TabView tabView = tabReselect.view;
                if (tabView != null) {
                    TextView tabTextView = tabView.textView;
                    if (tabTextView != null) {
                        tabReselect.view.textView.setScaleX((normalTextSize + (selectedTextSize - normalTextSize) * positionOffset) / selectedTextSize);
                        tabReselect.view.textView.setScaleY((normalTextSize + (selectedTextSize - normalTextSize) * positionOffset) / selectedTextSize);
                    }
                }
            }
        }
    }

    public TabStyleListener tabStyleListener = new TabStyleListener();

    /**
     * Requests a new layout of the ViewPager when it is reattached to a window. Any exception
     * thrown by requestLayout is only printed.
     */
    public View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (v instanceof ViewPager) {
                try {
                    v.requestLayout();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    @Override
    public void setData(@Nullable Object data) {
        // Only Message payloads are handled: what 1 calls onLoad and what 2 calls onRefresh. A
        // what of 0, any other value, or any other payload type does nothing.
        if (data instanceof Message) {
            switch (((Message) data).what) {
                case 0: {
                    break;
                }
                case 1: {
                    onLoad();
                    break;
                }
                case 2: {
                    onRefresh();
                    break;
                }
            }
        }
    }

    public void onRefresh() {

    }

    public void onLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @OnClick(R2.id.lottie_channel)
    public void onViewClicked() {
        // A new dialog is built on every click. Its onChecked only stores the index, which takes
        // effect the next time showTabs runs.
        channelDialog = new ChannelDialog(getContext()) {
            @Override
            public void onChecked(int checkIndex) {
                currentTabIndex = checkIndex;
            }

        };
        channelDialog.setCheckIndex(currentTabIndex);
        // The dialog is not shown while the host activity is finishing.
        if (!getActivity().isFinishing()) {
            channelDialog.show();
        }
    }

    public final void updateTabTextSizes(int channelPos) {
        // Sets both sizes on the TabLayout, then reloads tabs through the presenter once one is
        // injected. channelPos is not used.
        tabLayout.setTabNormalTextSize(normalTextSize);
        tabLayout.setTabTextSize(selectedTextSize);
        if (null != mPresenter) {
            mPresenter.loadTabs();
        }

    }
}
