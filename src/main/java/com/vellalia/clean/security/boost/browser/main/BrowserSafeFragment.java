/*
 * Shows the safe-browser home: a header banner paging speed-dial tiles in 4-column grids, a
 * content banner paging hot words in 3-column grids, and a search layout that slides over both. As
 * the `SearchContract` view, it lets the presenter set in `onResult` push data and visibility
 * flags in. User actions go back through that presenter to build URLs and toggle settings.
 * Searches and hot-word taps are posted as `SearchConfig` events instead of opening a screen here,
 * while bookmark taps branch on notification state and `vipUser`. `onResume`, the click handlers
 * and `showSearch` use the presenter without a null check, so it must be set first.
 */
package com.vellalia.clean.security.boost.browser.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.browser.bookMarks.BookMarksActivity;
import com.vellalia.clean.security.boost.browser.bookMarks.BookMarksVerifyPasswordActivity;
import com.vellalia.clean.security.boost.browser.search.BrowseSearchActivity;
import com.vellalia.clean.security.boost.plugins.bgabanner.BGABanner;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.source.bean.RetryLimit;
import com.vellalia.clean.security.boost.source.bean.SearchConfig;
import com.vellalia.clean.security.boost.source.bean.SwitchState;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.search.HotWordGroups;
import com.vellalia.clean.security.boost.source.search.SpeedDialItem;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;
import com.vellalia.clean.security.boost.util.DialogUtils;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

public class BrowserSafeFragment extends BaseFragment implements SearchLayout.OnCloseClickListener, SearchLayout.OnEnableClickListener, SearchLayout.OnSearchListener, StickyLayout.OnGiveUpTouchEventListener, SearchContract.SearchView, FragmentBackHandler {

	@BindView(R.id.browser_safe_layout)
	ViewGroup mTransitionsContainer;
	@BindView(R.id.browser_safe_header_banner)
	BGABanner mHeaderBanner;
	@BindView(R.id.common_content)
	LinearLayout mContentLayout;
	@BindView(R.id.browser_safe_content_banner)
	BGABanner mContentBanner;
	@BindView(R.id.browser_safe_sticky_layout)
	StickyLayout mStickyLayout;
	@BindView(R.id.browser_safe_search_tv)
	TextView mSearchTv;
	@BindView(R.id.browser_safe_search_layout)
	SearchLayout mSearchLayout;
	@BindView(R.id.browser_safe_more_hot_view)
	View mMoreView;
	/**
	 * Read from the arguments in `onCreate`; acted on at the end of `initView`, once the bound
	 * views exist.
	 */
	private boolean startNotify;
	private SearchContract.SearchPresenter presenter;
	/**
	 * False until a `SwitchState` event arrives. It picks the bookmark route and is copied into
	 * every posted `SearchConfig` as `setVerifyPassword`.
	 */
	private boolean vipUser;

	/**
	 * Keeping the flag in the arguments bundle lets it survive fragment recreation, which a
	 * constructor parameter would not.
	 */
	public static BrowserSafeFragment newInstance(boolean startNotify) {

		BrowserSafeFragment fragment = new BrowserSafeFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("EXTRA_START_NOTIFY", startNotify);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			startNotify = bundle.getBoolean("EXTRA_START_NOTIFY");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.browser_safe_fragment;
	}

	@Override
	protected void initView(final View rootView) {
		mSearchLayout.setOnCloseClickListener(this);
		mSearchLayout.setOnEnableClickListener(this);
		mSearchLayout.setOnEnterClickListener(this);
		mSearchLayout.setShowContentLayout(true);

		// Each banner page is one `List<SpeedDialItem>` and gets its own adapter; with 4 columns,
		// a page of 8 items fills 2 rows.
		mHeaderBanner.setAdapter(new BGABanner.Adapter<LinearLayout, List<SpeedDialItem>>() {
			@Override
			public void fillBannerItem(BGABanner banner, LinearLayout itemView, final List<SpeedDialItem> model, final int position) {
				RecyclerView rv = (RecyclerView) itemView.findViewById(R.id.browser_safe_header_recycle);
				final BrowserSafeAdapter adapter = new BrowserSafeAdapter(getContext());
				adapter.setGridMode(true);
				rv.setLayoutManager(new GridLayoutManager(rootView.getContext(), 4));
				rv.setAdapter(adapter);
				adapter.setItems(model);

				adapter.setOnItemClickListener(new BrowserSafeAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(SpeedDialItem dialItem, int position) {
						// The bookmarks tile is found by matching its name against the localized
						// string. If notifications are enabled, the lock manager opens; otherwise
						// a false `vipUser` goes through password verification and a true one
						// opens bookmarks directly. `clickMore` repeats the same chain.
						if (dialItem.getName().equals(getString(R.string.common_bookmarks))) {
							if (presenter.isNotificationEnabled()) {
								SafeLockManagerActivity.launch(getContext(), 1);
							} else {
								if (!vipUser) {
									BookMarksVerifyPasswordActivity.start(getContext(), 1);
								} else {
									BookMarksActivity.start(getContext());
								}
							}
						} else {
							EventTracker.getPrimaryTracker().logEvent("browser_navigation_click");

							// Every other tile is wrapped as a hot-word `SuggestionItem` and opens
							// `BrowseSearchActivity` directly, unlike hot words, which are posted
							// as events.
							SuggestionItem item = new SuggestionItem();
							item.setUrl(dialItem.getClickUrl());
							item.setTitle(dialItem.getName());
							item.setHotWord(true);
							BrowseSearchActivity.start(getContext(), item, false, vipUser);
						}

					}
				});
			}
		});

		mContentBanner.setAdapter(new BGABanner.Adapter<LinearLayout, List<HotWord>>() {
			@Override
			public void fillBannerItem(BGABanner banner, LinearLayout itemView, final List<HotWord> model, final int position) {
				RecyclerView rv = (RecyclerView) itemView.findViewById(R.id.browser_safe_banner_recycle);
				final HotWordAdapter adapter = new HotWordAdapter(getContext());
				rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
				rv.setAdapter(adapter);
				adapter.setItems(model);
				adapter.setOnItemClickListener(new HotWordAdapter.HotWordClickListener() {
					@Override
					public void onItemClick(HotWord hotWord) {
						EventTracker.getPrimaryTracker().logEvent("safe_brower_trending_click");
						EventTracker.getAppsFlyerTracker().logEvent("安全浏览器点击热词");
						// The URL comes from `presenter.getKeyword`. The source tag
						// "source_browser_hot_word" sets banner taps apart from taps inside the
						// search layout, which `onHotWordClick` tags
						// "source_search_browser_hot_word".
						String url = presenter.getKeyword(hotWord);
						EventCenter.getInstance().post(new SearchConfig()
								.setTitle(hotWord.getTitle())
								.setKeyword(hotWord.getKeyword())
								.setCoverImageUrl(hotWord.getCoverImageUrl())
								.setSearchUrl(url)
								.setHotWord(true)
								.setVerifyPassword(vipUser)
								.setSource("source_browser_hot_word"));
					}
				});
			}
		});

		mStickyLayout.setOnGiveUpTouchEventListener(this);
		// `showSearch` calls `presenter.isHotWordShown()`, so the presenter must already be set
		// when a notice launch reaches this point.
		if (startNotify) {
			showSearch();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Presenter start and stop follow resume and pause. Hiding the keyboard on pause stops it
		// from staying open over the next screen.
		presenter.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.onStop();
		mSearchLayout.hideKeyboard();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResult(SearchContract.SearchPresenter presenter) {
		// `checkNotNull` throws `NullPointerException` on null, so this setter never stores null.
		this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
	}

	@Override
	public void showHotWordRows(List<List<SpeedDialItem>> rows) {
		// Speed-dial pages never auto-scroll. Each data callback here posts a `RetryLimit` with
		// its own fixed limit.
		mHeaderBanner.setAutoPlayAble(false);
		mHeaderBanner.setData(R.layout.browser_safe_url_banner_item, rows, null);
		EventCenter.getInstance().post(new RetryLimit().setLimit(9));

	}

	@Override
	public void showData(HotWordGroups groups) {
		// Auto-play turns on only with more than one page: 1 group stays still, 2 rotate.
		// `showData` also feeds the search layout, `showUpdatedData` refreshes only the banner,
		// and `showCachedData` only the search layout.
		mContentBanner.setAutoPlayAble(groups.getHotWords().size() > 1);
		mContentBanner.setData(R.layout.browser_safe_banner_item, groups.getHotWords(), null);
		mSearchLayout.setData(groups);
		EventCenter.getInstance().post(new RetryLimit().setLimit(8));
	}

	@Override
	public void showUpdatedData(HotWordGroups groups) {
		mContentBanner.setAutoPlayAble(groups.getHotWords().size() > 1);
		mContentBanner.setData(R.layout.browser_safe_banner_item, groups.getHotWords(), null);
	}

	@Override
	public void showCachedData(HotWordGroups groups) {
		mSearchLayout.setData(groups);
	}

	@OnClick(R.id.browser_safe_search_tv)
	public void clickSearch() {
		// The `isShow` guard makes repeat taps do nothing. This path animates open from the search
		// text's Y position, while `showSearch` resets and shows without that animation, for
		// notice launches.
		if (!mSearchLayout.isShow()) {
			mSearchLayout.setShow(true);
			mSearchLayout.setSearchText("");
			setContentVisible(presenter.isHotWordShown());
			mSearchLayout.animateShow(mTransitionsContainer, mSearchTv.getY());
		}
	}

	public void showSearch() {
		if (!mSearchLayout.isShow()) {
			mSearchLayout.setShow(true);
			mSearchLayout.setSearchText("");
			setContentVisible(presenter.isHotWordShown());
			mSearchLayout.resetAndShow();
		}
	}

	@Override
	public void setLoading(boolean loading) {
		mStickyLayout.setHasContent(loading);
	}

	@Override
	public void setEnableVisible(boolean enable) {
		mContentLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setHotWordVisible(boolean visible) {
		mSearchLayout.setHotWordVisibility(visible);
	}

	@Override
	public void setSearchIconVisible(int visible) {
		mSearchLayout.setSearchIconRes(visible);
	}

	@Override
	public void setContentVisible(boolean flag) {
		mSearchLayout.setEnableLayoutHidden(flag);
	}

	@Override
	public void setSearchBarVisible(boolean flag) {
		mMoreView.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean canGiveUpTouch(MotionEvent ev) {
		// Touches go to the sticky layout only while the content banner's top is not above its
		// parent's top; before binding the banner is null and the answer is false.
		return mContentBanner != null && mContentBanner.getTop() >= 0;
	}

	@Override
	public void onStickyOffset(float offset) {
		// Header paging is allowed only at an offset of exactly 1.0; any partial sticky offset
		// blocks swipes.
		mHeaderBanner.setAllowUserScrollable(offset == 1.0F);
	}

	@Override
	public void onClose() {
		// The guard keeps `onSearch` and `onHotWordClick`, which always call this, from replaying
		// the hide animation when search is already closed.
		if (mSearchLayout.isShow()) {
			mSearchLayout.setShow(false);
			mSearchLayout.animateHide(mTransitionsContainer, mSearchTv.getY());
		}
	}

	@Override
	public void onEnableClick() {
		// Turning search on also shows dialog type 10 and posts limit 6, the same as the "enable"
		// branch of the toggle in `clickMore`.
		presenter.setSearchEnabled(true);
		DialogFactory.create(10).show(getActivity());
		EventCenter.getInstance().post(new RetryLimit().setLimit(6));
	}

	@Override
	public void onSearch(boolean searchBtnClick, String key) {
		EventTracker.getPrimaryTracker().logEvent("safe_brower_search");
		EventTracker.getAppsFlyerTracker().logEvent("首页点击搜索");
		// The presenter builds the URL, told whether the button or the keyboard sent the query.
		// The raw key serves as both title and keyword, with an empty cover image.
		String url = presenter.buildSearchUrl(searchBtnClick, key);
		EventCenter.getInstance().post(new SearchConfig()
				.setTitle(key)
				.setKeyword(key)
				.setCoverImageUrl("")
				.setSearchUrl(url)
				.setHotWord(false)
				.setVerifyPassword(vipUser)
				.setSource("source_browser_search"));
		onClose();
	}

	@Override
	public void onHotWordClick(HotWord hotWord) {
		EventTracker.getPrimaryTracker().logEvent("safe_brower_trending_click");
		EventTracker.getAppsFlyerTracker().logEvent("安全浏览器点击热词");
		String url = presenter.getKeyword(hotWord);
		EventCenter.getInstance().post(new SearchConfig()
				.setTitle(hotWord.getTitle())
				.setKeyword(hotWord.getKeyword())
				.setCoverImageUrl(hotWord.getCoverImageUrl())
				.setSearchUrl(url)
				.setHotWord(true)
				.setVerifyPassword(vipUser)
				.setSource("source_search_browser_hot_word"));
		onClose();
	}

	@Subscribe
	public void onEvent(SwitchState config) {
		// Only updates the flag; taps already handled keep the value they read.
		vipUser = config.isEnabled();
	}

	@OnClick(R.id.browser_safe_more_layout)
	public void clickMore() {
		// The more view and content are hidden before the dialog opens, whichever option the user
		// then picks.
		setSearchBarVisible(false);
		presenter.setContentShown(false);
		DialogUtils.showMoreDialog((AppCompatActivity) getActivity(), R.layout.browser_safe_activity,
				presenter.isHotWordShown(),
				presenter.isSearchFocused(),
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (presenter.isNotificationEnabled()) {
							SafeLockManagerActivity.launch(getContext(), 1);
						} else {
							if (!vipUser) {
								BookMarksVerifyPasswordActivity.start(getContext(), 1);
							} else {
								BookMarksActivity.start(getContext());
							}
						}
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.setEnableShown(true);
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Inverts the current hot-word state. The second `isHotWordShown` read
						// comes after the toggle, so the branch follows the state the presenter
						// reports afterwards.
						presenter.setSearchEnabled(!presenter.isHotWordShown());
						if (presenter.isHotWordShown()) {
							DialogFactory.create(10).show(getActivity());
							EventCenter.getInstance().post(new RetryLimit().setLimit(6));
						} else {
							EventCenter.getInstance().post(new RetryLimit().setLimit(7));
						}
					}
				}
		);


	}

	// Back press closes the search layout first when it is shown
	@Override
	public boolean onBackPressed() {
		if (mSearchLayout.isShow()) {
			onClose();
			// True tells the back-handler helper the press was consumed, so the activity skips its
			// wipe-and-animate exit.
			return true;
		}
		// False lets the activity go ahead with clearing web data and playing the clean animation.
		return false;
	}
}
