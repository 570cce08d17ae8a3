/*
 * Shows one comic chapter as a swipeable pager of page images, with top and bottom menu bars, a
 * side list of chapters and banner ads. onCreate builds the views, reads the chapter from the
 * intent extras, sets up ads and listeners, then starts LoadDataForReaderTask, which fetches the
 * chapter detail when needed and fills the pager on the UI thread. The same task then asks
 * ChapterAPI for the chapter list, which comes back through onListGetter into the side adapter.
 * The go2 methods pick an adjacent or chosen chapter from that adapter, save the current page, set
 * isMove and rerun the loader. mChapterId, mDataFull, isMove and mIndexPage are shared between the
 * UI callbacks and the background task.
 */
package net.mm.s.cs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.memory.cache.CacheManager;
import com.meta.gui.activity.MetaFragmentActivity;
import com.meta.gui.popup.ActionPopup;
import com.meta.gui.popup.PopupBase;
import com.startapp.android.publish.banner.Banner;

import java.util.List;

import net.garvidor.core.context.AppBootstrap;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.R;
import net.mm.s.cs.adapters.ChapterRightSideAdapter;
import net.mm.s.cs.adapters.ReaderFragmentAdapter;
import net.mm.s.cs.api.ChapterAPI;
import net.mm.s.cs.api.ChapterAPI.ListChapterDegate;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.customview.LoadMoreListView;
import net.mm.s.cs.dialog.MyInfoDialog;
import net.mm.s.cs.dialog.WheelGo2PageDialog;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.EAdsPosition;
import net.mm.s.cs.layout.ReaderBottomMenu;
import net.mm.s.cs.layout.ReaderMenuButton;
import net.mm.s.cs.layout.ReaderTopMenu;
import net.mm.s.cs.utils.DownloaderUtil;
import net.mm.s.cs.utils.TaskUtil;

@SuppressLint("InlinedApi")
public class ReaderWebViewActivity extends MetaFragmentActivity implements
        AdapterView.OnItemClickListener, PopupBase.OnDismissListener, ListChapterDegate {

    private static final String TAG = ReaderWebViewActivity.class
            .getSimpleName();
    /**
     * Pages kept alive on each side of the current one by the ViewPager.
     */
    private final int mScreenPageLimit = 4;
    /**
     * A value of 1 selects ascending sort in sortChapter and sets the step direction and sign used
     * by go2Chapter, go2NextChapter and go2PreviousChapter.
     */
    private int mSortType = 1;
    private int mChapterId = 0;
    /**
     * Zero-based index of the page shown, saved per chapter by savePageIndexReading.
     */
    private int mIndexPage = 0;
    private int mComicId = 0;
    private String mComicName = "";
    /**
     * Delay in milliseconds before the menu bars auto-hide after a chapter load finishes; menu
     * actions raise it before they act.
     */
    private long timeShowing = 1200;
    private boolean isLoadCached = true;
    /**
     * First page and page size requested for the side chapter list.
     */
    private int pageIndex = 1;
    private int pageSize = 30;
    private ReaderFragmentAdapter mReaderAdapter = null;
    private ChapterRightSideAdapter mAdapterRightSlide = null;
    private LoadMoreListView mListView = null;

    private View mControlDismissMenu = null;
    private View mRightPopupAnchor = null;

    private ActionPopup mRightAction = null;
    private ViewPager mViewPager;
    private ReaderTopMenu mTopMenu = null;
    private ReaderBottomMenu mBottomMenu = null;
    private ReaderMenuButton mMenuButton = null;
    private ImageView mBtnDownloadChapter = null;
    private TextView mTextViewChapterName = null, mTextViewPageIndex = null;

    private LoadDataForReaderTask mLoadDataForReaderTask = null;
    private ProgressBar mProgressBar = null;

    // pull to refresh
    private PullToRefreshViewPager mPullToRefreshViewPager = null;

    private boolean isIntentFromNotify = false;

    /**
     * Set by every chapter move so the next loader run fetches instead of reusing mDataFull.
     */
    private boolean isMove = false;
    /**
     * Chapter currently shown, first parsed from the extras, later replaced by each fetch.
     */
    private ChapterEnt mDataFull = null;
    // admob
    private AdView mAdView;
    private RelativeLayout mAdmobLayout;

    /**
     * Placement key passed to isShowAds for every ad decision in this screen.
     */
    private EAdsPosition mEAdsPosition = EAdsPosition.READER;

    /**
     * Requests a fresh AdMob banner; any failure, such as a missing view, is swallowed so the
     * reader still opens.
     */
    private void loadAdMod() {
        try {
            mAdView = (AdView) findViewById(R.id.admobBanner);

            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Order matters: initView must run before initData because getExtrasData reads
     * mBtnDownloadChapter, and initListener needs the pager and list views that initView finds.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBootstrap.init();
        setMetaContentView(R.layout.activity_comic_reader);
        isLoadCached = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lifts all StrictMode thread checks for the main thread, so blocking calls made there are
        // not flagged.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        initView();
        initData();
        initViewAds();
        initListener();
        initReader();

    }

    private void initData() {
        getExtrasData();
    }

    /**
     * Reads the chapter id, sort type, comic id and name, and an optional serialized chapter; when
     * that chapter carries a comic name it also starts the chapter-list request with this activity
     * as delegate.
     */
    @SuppressLint("NewApi")
    private void getExtrasData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mChapterId = bundle.getInt("CHAPTER_ID_EXTRA", 0);
            mSortType = bundle.getInt("CHAPTER_SORT_TYPE_EXTRA", 1);
            mComicId = bundle.getInt("CHAPTER_COMIC_ID_EXTRA", 0);
            mComicName = bundle.getString("CHAPTER_COMIC_NAME_EXTRA", "");
            String chapterDataStr = bundle.getString("CHAPTER_FULL_INFO_EXTRA");

            if (chapterDataStr != null && !chapterDataStr.isEmpty()) {
                mDataFull = ChapterEnt.parseEnt(chapterDataStr);

                if (mDataFull != null && mDataFull.getComicName() != null) {
                    mComicName = mDataFull.getComicName();
                    ChapterAPI.getInstance().getDetailsAllCached(this, this,
                            mDataFull.getComicId());
                    // The comic id is replaced only when the extra gave a negative value; an
                    // absent extra leaves 0, which fails the < 0 test.
                    if (mComicId < 0 && mDataFull != null) {
                        if (mDataFull.getComicId() > 0) {
                            mComicId = mDataFull.getComicId();
                        }
                    }
                    // The download button is hidden when the chapter is already downloaded or
                    // already known to the downloader.
                    if ((mDataFull.isIsDownloaded() && mBtnDownloadChapter != null)
                            || DownloaderUtil.getInstance().isExist(
                                    mDataFull.getId())) {
                        mBtnDownloadChapter.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // intent from notify
            isIntentFromNotify = getIntent().getBooleanExtra(
                    "INTENT_FROM_NOTIFY", false);
            // The flag is removed from the intent once read; it is still kept in
            // isIntentFromNotify for onBackPressed.
            if (isIntentFromNotify) {
                getIntent().removeExtra("INTENT_FROM_NOTIFY");
            }

            int notifyId = getIntent().getIntExtra("NOTIFY_ID_LOG", 0);
            // A positive notification id sends a "notify"/"viewed" log with that id.
            if (notifyId > 0) {
                TaskUtil.getSendLogTask(
                        ReaderWebViewActivity.this, "notify",
                        "viewed", String.valueOf(notifyId));
            }

        }
    }

    private void initView() {
        // Premium users get the full-size layout percentages stored in the shared AppConstants
        // values.
        if (UserAPI.getInstance().isPremium()) {
            AppConstants.mainWidthPercent = "100%";
            AppConstants.mainHeightPercent = "100%";
        }
        mProgressBar = (ProgressBar) findViewById(R.id.reader_progressbar);
        mControlDismissMenu = findViewById(R.id.reader_control_dismiss_menu);

        mRightPopupAnchor = findViewById(R.id.reader_right_view_anchor);
        // The right-side popup hosts the chapter list; its content view must be set and prepared
        // before the list view can be looked up inside it.
        mRightAction = new ActionPopup(this, LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        mRightAction.setContentView(R.layout.reader_menu_bar_right);
        mRightAction.setOnDismissListener(this);
        mRightAction.prepare();
        mAdapterRightSlide = new ChapterRightSideAdapter(this);
        mListView = (LoadMoreListView) mRightAction.getContentView().findViewById(
                R.id.chapter_listview);
        mListView.setAdapter(mAdapterRightSlide);

        mTopMenu = (ReaderTopMenu) findViewById(R.id.reader_top_menu);
        mBottomMenu = (ReaderBottomMenu) findViewById(R.id.reader_bottom_menu);
        mMenuButton = (ReaderMenuButton) findViewById(R.id.reader_menu_button);

        mBtnDownloadChapter = (ImageView) mTopMenu
                .findViewById(R.id.reader_top_download_chapter);
        mTextViewChapterName = (TextView) mTopMenu
                .findViewById(R.id.reader_chapter_name);
        mTextViewPageIndex = (TextView) mBottomMenu
                .findViewById(R.id.reader_current_page_label);
        // init pull to refresh
        mPullToRefreshViewPager = (PullToRefreshViewPager) findViewById(R.id.reader_pull_refresh_galleryviewpager);
        // The start-side loading layout (pulled down) shows the previous-chapter icon, the end
        // side the next-chapter icon.
        mPullToRefreshViewPager.getLoadingLayoutProxy(true, false)
                .setLoadingDrawable(getResources()
                        .getDrawable(R.drawable.ic_pull_previous_chapter));
        mPullToRefreshViewPager.getLoadingLayoutProxy(false, true)
                .setLoadingDrawable(getResources()
                        .getDrawable(R.drawable.ic_pull_next_chapter));

        mReaderAdapter = new ReaderFragmentAdapter(getSupportFragmentManager(),
                this);
        mViewPager = mPullToRefreshViewPager.getRefreshableView();
        mViewPager.setOffscreenPageLimit(mScreenPageLimit);
        mViewPager.setAdapter(mReaderAdapter);

    }

    /**
     * Banners show only for non-premium users when app info allows banners at this placement; then
     * AdMob is shown and StartApp hidden, or the reverse, and otherwise both are hidden.
     */
    private void initViewAds() {
        mAdmobLayout = (RelativeLayout) findViewById(R.id.admobActive);
        if (!UserAPI.getInstance().isPremium()
                && CommonAPI.getInstance().getAppInfoEnt(this)
                        .isShowBannerAds()
                && CommonAPI.getInstance().getAppInfoEnt(this)
                        .isShowAds(mEAdsPosition))
        {
            if (CommonAPI.getInstance().getAppInfoEnt(this)
                    .isShowBannerAdsAdmob()) {
                mAdmobLayout.setVisibility(View.VISIBLE);
                Banner mStartAppBanner = (Banner) findViewById(R.id.startAppBanner);
                mStartAppBanner.hideBanner();
            } else {
                mAdmobLayout.setVisibility(View.GONE);

                Banner mStartAppBanner = (Banner) findViewById(R.id.startAppBanner);
                mStartAppBanner.showBanner();
            }
        } else {
            mAdmobLayout.setVisibility(View.GONE);

            Banner mStartAppBanner = (Banner) findViewById(R.id.startAppBanner);
            mStartAppBanner.hideBanner();
        }
    }

    /**
     * Only runs when the side list has items; a sort type of 1 sorts one way and any other value
     * the other.
     */
    private void sortChapter() {
        if (mAdapterRightSlide != null && mAdapterRightSlide.getCount() > 0) {
            boolean isSort = true;
            if (mSortType != 1) {
                isSort = false;
            }

            mAdapterRightSlide.sortList(isSort);
        }
    }

    private void initListener() {
        mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

            // Tracks the selected page and refreshes the "Trang" label.
            @Override
            public void onPageSelected(int position) {
                mIndexPage = position;
                if (mTextViewPageIndex != null) {
                    mTextViewPageIndex.setText(getTextPageIndex(position));
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Any swipe hides the menu bars if they are shown.
                if (isShowingMenuBar()) {
                    dismissControlBar();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // pull to refresh
        mPullToRefreshViewPager
                .setOnRefreshListener(new OnRefreshListener2<ViewPager>() {
                    // Pulling past the start moves to the previous chapter, pulling past the end
                    // to the next; the refresh indicator is reset at once because the load itself
                    // runs in the background task.
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ViewPager> refreshView) {
                        if (!isShowingMenuBar()) {
                            showControlBar();
                        }
                        go2PreviousChapter();
                        mPullToRefreshViewPager.onRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ViewPager> refreshView) {
                        if (!isShowingMenuBar()) {
                            showControlBar();
                        }
                        go2NextChapter();
                        mPullToRefreshViewPager.onRefreshComplete();
                    }

                });

        // Tapping the transparent overlay shown under open menus hides them.
        mControlDismissMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissControlBar();
            }
        });

        mListView.setOnItemClickListener(this);
    }

    private void initReader() {
        // A running task is cancelled and a new one starts. cancel(true) alone does not move a
        // running task to FINISHED, so a cancelled task is replaced too.
        if (mLoadDataForReaderTask != null
                && !mLoadDataForReaderTask.isCancelled()) {
            mLoadDataForReaderTask.cancel(true);
        }

        if (mLoadDataForReaderTask == null
                || mLoadDataForReaderTask.isCancelled()
                || mLoadDataForReaderTask.getStatus() == Status.FINISHED) {
            mLoadDataForReaderTask = new LoadDataForReaderTask();
            mLoadDataForReaderTask.execute();
        }
    }

    /**
     * Builds the 1-based page label, e.g. index 4 with totalImg 20 gives "Trang 5/20", and with no
     * chapter loaded "Trang 5".
     */
    private String getTextPageIndex(int _index) {
        String _text = "";
        if (mDataFull != null) {
            _text = String.format("Trang %s/%s", (_index + 1),
                    mDataFull.totalImg);
        } else {
            _text = String.format("Trang %s", (_index + 1));
        }
        return _text;
    }

    /**
     * Shows both bars, fades out the floating menu button and shows the overlay that dismisses
     * them.
     */
    private synchronized void showControlBar() {
        mTopMenu.showMenu();
        mBottomMenu.showMenu();
        mMenuButton.fadeOut();
        mControlDismissMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Each call posts a separate delayed hide on a Handler for the calling thread; earlier posts
     * are not cancelled.
     */
    private synchronized void delayDimissControlBar(long _time) {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissControlBar();
            }
        }, _time);
    }

    private synchronized void dismissControlBar() {
        mTopMenu.hideMenu();
        mBottomMenu.hideMenu();
        mMenuButton.fadeIn();
        mControlDismissMenu.setVisibility(View.INVISIBLE);
    }

    /**
     * The bars count as shown when the floating menu button is hidden; with no button found it
     * reports false.
     */
    private boolean isShowingMenuBar() {
        boolean is = false;
        if (mMenuButton != null) {
            is = !mMenuButton.isMenuVisible();
        }
        return is;
    }

    public void onMenuButtonClicked(View v) {
        if (isShowingMenuBar()) {
            dismissControlBar();
        } else {
            showControlBar();
        }
    }

    /**
     * Hides the bars first, then acts on the tapped item; the settings, user info and refresh
     * branches raise timeShowing first, and any exception is swallowed.
     */
    public void onTopMenuBarClick(View v) {
        try {
            dismissControlBar();
            switch (v.getId()) {
            case R.id.reader_top_setting: {
                timeShowing = 3500;
                Intent intent = new Intent(this, UserSettingActivity.class);
                startActivityForResult(intent, AppConstants.defaultMode);

                break;
            }
            case R.id.reader_top_user_info: {
                timeShowing = 3500;
                MyInfoDialog dialog = new MyInfoDialog(this);
                dialog.show();
                break;
            }
            case R.id.reader_top_download_chapter: {
                // Queues the current chapter for download and removes the button so it cannot be
                // queued twice from this screen.
                DownloaderUtil.getInstance().addQueueDownload(this, mDataFull);
                mBtnDownloadChapter.setVisibility(View.GONE);
                break;
            }
            case R.id.reader_top_refesh_chapter: {
                timeShowing = 5000;
                if (mReaderAdapter != null) {
                    mReaderAdapter.reloadFragment();
                }
                break;
            }

            default:
                break;
            }
        } catch (Exception e) {
        }
    }

    public void onBottomMenuBarClick(View v) {
        try {
            switch (v.getId()) {

            case R.id.reader_bottom_previous_chapter: {
                timeShowing = 3500;
                go2PreviousChapter();
                break;
            }
            // State is handed to the page-wheel dialog through its static fields before it starts;
            // if no chapter is loaded, reading totalImg throws and the catch skips opening it.
            case R.id.reader_bottom_goto_page: {
                timeShowing = 3500;

                WheelGo2PageDialog.mActivity = this;
                WheelGo2PageDialog.mCurIndex = mIndexPage;
                WheelGo2PageDialog.mTotal = mDataFull.totalImg;
                startActivity(new Intent(this, WheelGo2PageDialog.class));
                break;
            }
            case R.id.reader_bottom_goto_chapter: {
                // The longest delay is set before the chapter popup opens.
                timeShowing = 6000;
                if (isShowingMenuBar()) {
                    dismissControlBar();
                }

                if (mRightAction != null) {
                    mRightAction.show(mRightPopupAnchor);
                }
                break;

            }
            case R.id.reader_bottom_next_chapter: {

                timeShowing = 3500;
                go2NextChapter();
                break;
            }
            default:
                break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A chapter picked in the side list shows the bars, closes the popup and loads that chapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        if (!isShowingMenuBar()) {
            showControlBar();
        }
        if (mRightAction != null) {
            mRightAction.dismiss();
        }

        go2Chapter(position);

    }

    /**
     * Negative pages become 0 and pages above the adapter count become the count, e.g. with 10
     * pages a request for 15 sets index 10; the result is saved as the reading position.
     */
    public void go2Page(int _page) {
        if (_page < 0) {
            _page = 0;
        }
        if (mViewPager != null) {
            mIndexPage = _page <= mViewPager.getAdapter().getCount() ? _page
                    : mViewPager.getAdapter().getCount();
            mViewPager.setCurrentItem(mIndexPage);

            savePageIndexReading();
        }
    }

    /**
     * Saves the current page, clears the cache, then maps the list position to an adapter index by
     * multiplying by mSortType and clamping it into range; with sort type 1, position 3 stays 3.
     */
    private void go2Chapter(int _position) {
        savePageIndexReading();
        CacheManager.getInstance(this).clearCache();
        int pos = mSortType * _position; // sort asc or desc
        if (pos < 0) {
            pos = 0;
        }
        if (pos >= mAdapterRightSlide.getCount()) {
            pos = mAdapterRightSlide.getCount() - 1;
        }
        ChapterEnt item = (ChapterEnt) mAdapterRightSlide.getItem(pos);
        mChapterId = item.getId();
        isMove = true;
        initReader();

    }

    /**
     * The next chapter is one step back in the adapter when mSortType is 1, e.g. index 5 gives 4;
     * at index 0 the clamp keeps 0 and the same chapter reloads.
     */
    private void go2NextChapter() {
        // Before the chapter list has loaded there is no chapter to move to.
        if (mAdapterRightSlide.getCount() <= 0) {
            return;
        }
        savePageIndexReading();
        CacheManager.getInstance(this).clearCache();
        int position = mAdapterRightSlide.getIndexByChapterId(mChapterId)
                - mSortType * 1;
        if (position < 0) {
            position = 0;
        }
        if (position >= mAdapterRightSlide.getCount()) {
            position = mAdapterRightSlide.getCount() - 1;
        }
        ChapterEnt item = (ChapterEnt) mAdapterRightSlide.getItem(position);
        mChapterId = item.getId();
        isMove = true;
        initReader();

    }

    /**
     * Mirror of go2NextChapter: with mSortType 1 index 5 gives 6, and the last index is clamped
     * back to itself.
     */
    private void go2PreviousChapter() {
        if (mAdapterRightSlide.getCount() <= 0) {
            return;
        }
        savePageIndexReading();
        CacheManager.getInstance(this).clearCache();
        int position = mAdapterRightSlide.getIndexByChapterId(mChapterId)
                + mSortType * 1;
        if (position < 0) {
            position = 0;
        }
        if (position >= mAdapterRightSlide.getCount()) {
            position = mAdapterRightSlide.getCount() - 1;
        }
        ChapterEnt item = (ChapterEnt) mAdapterRightSlide.getItem(position);
        mChapterId = item.getId();
        isMove = true;
        initReader();

    }

    /**
     * Stores mIndexPage against mChapterId so a later load of this chapter resumes there.
     */
    private void savePageIndexReading() {
        ComicChapterCached.getInstance(this).setCurrentIndexReading(mChapterId,
                mIndexPage);
    }

    /**
     * The menu key toggles the bars and is consumed; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rs = true;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (isShowingMenuBar()) {
                dismissControlBar();
            } else {
                showControlBar();
            }
        } else {
            rs = super.onKeyDown(keyCode, event);
        }
        return rs;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Back first closes open menus; otherwise it saves the page and, for a known comic, opens its
     * detail screen as a cleared task top, passing the notification flag on, and finishes.
     */
    @Override
    public void onBackPressed() {
        if (isShowingMenuBar()) {
            dismissControlBar();
        } else {
            savePageIndexReading();
            if (mComicId > 0) {
                Intent intent = new Intent(this, ItemDetailComicsActivity.class);
                intent.putExtra("COMIC_ID_EXTRA", mComicId);
                if (isIntentFromNotify) {
                    intent.putExtra("INTENT_FROM_NOTIFY", true);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * An AdMob request is made on each resume when the user is not premium and AdMob banners are
     * allowed at this placement.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!UserAPI.getInstance().isPremium()
                && CommonAPI.getInstance().getAppInfoEnt(this)
                        .isShowBannerAdsAdmob()
                && CommonAPI.getInstance().getAppInfoEnt(this)
                        .isShowAds(mEAdsPosition)) {
            loadAdMod();
        }

    }

    /**
     * Frees the AdMob view under the same premium and AdMob checks, then clears the image cache.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!UserAPI.getInstance().isPremium()
                && CommonAPI.getInstance().getAppInfoEnt(this)
                        .isShowBannerAdsAdmob() && mAdView != null) {
            mAdView.destroy();
        }
        CacheManager.getInstance(this).clearCache();
        System.gc();
    }

    /**
     * Analytics start and stop follow the activity lifecycle; tracker failures are ignored.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            EasyTracker.getInstance(this).activityStart(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            EasyTracker.getInstance(this).activityStop(this);
        } catch (Exception e) {
        }
    }

    /**
     * Loads the chapter off the UI thread and then binds it to the pager; a false result leaves
     * the progress bar showing and the pager unchanged.
     */
    private class LoadDataForReaderTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            // The first run reuses the chapter parsed from the intent extras without a fetch.
            // Every go2* call sets isMove once mChapterId holds the new chapter, which forces a
            // fetch here, and the flag is reset for the next run.
            if (mDataFull != null && !isMove) {
                return true;
            } else {
                isMove = false;
            }
            try {
                // A chapter id of 0 or less skips the fetch, so the result depends on whether
                // mDataFull was already set.
                if (mChapterId > 0) {
                    mDataFull = ChapterAPI.getInstance().getDetail(
                            getApplicationContext(), mComicName, mChapterId,
                            isLoadCached);
                }
            } catch (Exception e) {
                // A failed fetch closes the reader.
                Log.d(TAG, String.valueOf(e.getMessage()));
                ReaderWebViewActivity.this.finish();
                return false;
            }

            if (mDataFull != null) {
                // Same negative-id rule as in getExtrasData.
                if (mComicId < 0) {
                    if (mDataFull.getComicId() > 0) {
                        mComicId = mDataFull.getComicId();
                    }
                }
                if ((mDataFull.isIsDownloaded() && mBtnDownloadChapter != null)
                        || isIntentFromNotify) {
                    // Views are changed on the UI thread only.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnDownloadChapter.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The pager is first reset to page 0 and the auto-hide scheduled, then the images are
            // set and the saved page for this chapter is restored.
            if (result) {
                mProgressBar.setVisibility(View.GONE);
                if (mViewPager != null) {
                    mIndexPage = 0;
                    mViewPager.setCurrentItem(mIndexPage);
                    delayDimissControlBar(timeShowing);

                }
                mReaderAdapter.setImages(mDataFull.imgs);

                mIndexPage = ComicChapterCached.getInstance(
                        getApplicationContext()).getCurrentIndexReading(
                        mChapterId);

                if (mIndexPage >= mDataFull.imgs.size()) {
                    mViewPager.setCurrentItem(mIndexPage);
                }
                mViewPager.setCurrentItem(mIndexPage);
                if (mTextViewChapterName != null) {
                    mTextViewChapterName.setText(mDataFull.name);
                }
                if (mTextViewPageIndex != null) {
                    mTextViewPageIndex.setText(getTextPageIndex(mIndexPage));
                }
                // The side list is sorted by mSortType here and fetched only while it is still
                // empty, so a chapter move after the list arrives does not fetch it again.
                sortChapter();

                if (mAdapterRightSlide.getCount() <= 0) {
                    getListData(ReaderWebViewActivity.this);
                }
            }

        }

    }

    /**
     * Needs a loaded chapter with a positive comic id; otherwise the delegate gets an error with
     * no exception, which only ends the list's loading footer.
     */
    private void getListData(final ListChapterDegate delegate) {

        if (mDataFull != null && mDataFull.getComicId() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChapterAPI.getInstance().getDetails(
                            getApplicationContext(), delegate,
                            mDataFull.getComicId(), mComicName, pageIndex,
                            pageSize, isLoadCached);
                }
            });
        } else {
            delegate.onErrorListGetter(null);
        }
    }

    @Override
    public void onListGetter(List<ChapterEnt> listResult, boolean isCached) {
        mListView.showLoadEnd(true);
        if (listResult != null && listResult.size() > 0) {
            ComicChapterCached.getInstance(this)
                    .checkListChapterEntReadAndDownloaded(listResult);

            mAdapterRightSlide.updateDatas(listResult);
            mAdapterRightSlide.sortList(true);
        }

    }

    @Override
    public void onErrorListGetter(Exception ex) {
        mListView.showLoadEnd(true);
    }

}
