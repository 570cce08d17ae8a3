/*
 * Base screen for pages that share a sliding drawer menu, a search popup, ad banners and social
 * login. onCreate sets things up in a fixed order: it starts the StartApp SDK when configured,
 * inflates the drawer, looks up its views, builds the search and login popups, attaches the search
 * text watcher, fills the promoted-apps grid and draws the user panel. Drawer taps go through
 * onSlideMenuItemClick, which checks connectivity and login before it opens a screen or dialog.
 * Network calls run in AsyncTasks whose onPostExecute updates the UI. Subclasses set
 * mCurrentActivity, mEAdsPosition, mViewPager and mTitleIndicator, which this class reads.
 */
package net.mm.s.cs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meta.gui.activity.MetaSlidingFragmentActivity;
import com.meta.gui.quickaction.ActionItem;
import com.meta.gui.quickaction.CustomQuickAction;
import com.meta.gui.quickaction.QuickAction;
import com.slidingmenu.lib.SlidingMenu;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.AppConstants.PageType;
import net.mm.s.cs.R;
import net.mm.s.cs.adapters.PromoteAppMiniAdapter;
import net.mm.s.cs.adapters.SearchResultAdapter;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.api.PaymentAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cache.UserCache;
import net.mm.s.cs.dialog.AboutDialog;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.dialog.DialogManager;
import net.mm.s.cs.dialog.ExitAppDialog;
import net.mm.s.cs.dialog.FeedbackDialog;
import net.mm.s.cs.dialog.GiftcodeDialog;
import net.mm.s.cs.dialog.MyInfoDialog;
import net.mm.s.cs.dialog.PaymentCardDialog;
import net.mm.s.cs.dialog.UpdateDialog;
import net.mm.s.cs.entity.AppInfoEnt;
import net.mm.s.cs.entity.AppVersionEnt;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EAdsPosition;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.ESocialPlatform;
import net.mm.s.cs.entity.PaymentInfoEnt;
import net.mm.s.cs.entity.PromoteAppEnt;
import net.mm.s.cs.utils.AppUtils;

import uk.co.senab.pulltorefresh.library.PullToRefreshAttacher;

@SuppressLint("NewApi") 
public class BaseFragmentActivity extends MetaSlidingFragmentActivity implements
		ViewPager.OnPageChangeListener, QuickAction.OnActionItemClickListener {

	protected ViewPager mViewPager = null;
	protected TitlePageIndicator mTitleIndicator = null;
	protected PullToRefreshAttacher mPullToRefreshAttacher;
	protected CustomQuickAction mSearchAction = null;
	/**
	 * Static, so the field is shared by every instance of this class and its subclasses. Each
	 * initViewAds or loadAdMod call replaces it with the view from the activity that ran last.
	 */
	protected static RelativeLayout mAdmobLayout;
	protected static AdView mAdView;
	/**
	 * Holds the UserAPI singleton, typed as UserCache. Login checks, cached user info and logout
	 * all go through it.
	 */
	protected UserCache mUserAPI = null;

	private SlidingMenu mSlidingMenu = null;
	private SearchResultAdapter mSearchResultAdapter = null;
	private ListView mSearchListView = null;
	private EditText mSearchText = null;
	private QuickAction loginAction = null;

	private View mUserView = null;
	private ImageView mUserAvatar = null;
	private ImageView mIsVip = null;
	private ImageView mIsMgs = null;
	private TextView mUserName = null;
	private Button mBtnLogin = null;
	private GridView mGridView = null;

	private PromoteAppMiniAdapter mAdapter = null;

	/**
	 * Lets at most one social login run at a time; a new task is created only once the previous
	 * one reaches FINISHED.
	 */
	private UserLoginTask mUserLoginTask = null;
	/**
	 * Same single-task rule as the login task. Keystrokes that arrive while a search runs are
	 * dropped, not queued.
	 */
	private SearchAutoTask mSearchAutoTask = null;

	/**
	 * Subclasses set their own page here. checkCurrentActivity compares against it so a drawer
	 * item for the current page only closes the drawer.
	 */
	protected PageType mCurrentActivity = PageType.NONE;
	protected int currentIndexFragment = 0;

	protected ProgressBar mProgressBar = null;
	protected boolean isIntentFromNotify = false;
	protected LinearLayout mLinearLayoutNotFoundData = null;
	protected Button mBtnReloadData = null;

	private DialogManager mDialogManager = null;
	private MyInfoDialog mMyInfoDialog = null;
	private CommonDialog mCommonDialog = null;
	private UpdateDialog mUpdateDialog = null;
	private GiftcodeDialog mGiftcodeDialog = null;
	private FeedbackDialog mFeedbackDialog = null;
	private AboutDialog mAboutDialog = null;
	protected ExitAppDialog mExitAppDialog = null;
	
	/**
	 * True while the drawer shows a logged-in user; set only by updateUserLoginView.
	 */
	protected boolean isShowInfo = false;
	/**
	 * Paging state for subclasses: pages start at 1 and hold 20 items each.
	 */
	protected int pageIndex = 1;
	protected int pageSize = 20;
	protected boolean isLoadCached = true;
	protected boolean isLoadMore = true;
	protected boolean isLoading = false;
	protected boolean isFirstLoad = true;
	
	/**
	 * Ad slot tested by initViewAds and onResume. It defaults to HOME and subclasses may change
	 * it.
	 */
	protected EAdsPosition mEAdsPosition = EAdsPosition.HOME;

	/**
	 * Posts the work to the UI thread, because the AdView must be used there. The try covers only
	 * the posting; an exception thrown inside run() happens later, outside it.
	 */
	protected void loadAdMod() {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Start loading the ad in the background.
					mAdView = (AdView) findViewById(R.id.admobBanner);
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Three outcomes. If banner ads are on and this slot allows ads, AdMob shows and StartApp
	 * hides when AdMob is the chosen network, and the reverse otherwise. If ads are off for the
	 * slot, both banners are hidden.
	 */
	protected void initViewAds() {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mAdmobLayout = (RelativeLayout) findViewById(R.id.admobActive);
					if (CommonAPI.getInstance()
							.getAppInfoEnt(getApplicationContext())
							.isShowBannerAds()
							&& CommonAPI
							.getInstance()
							.getAppInfoEnt(getApplicationContext()).isShowAds(mEAdsPosition)) {
						
						if (CommonAPI
								.getInstance()
								.getAppInfoEnt(getApplicationContext())
								.isShowBannerAdsAdmob()) {
							mAdmobLayout.setVisibility(View.VISIBLE);
							((Banner)findViewById(R.id.startAppBanner)).hideBanner();
						} else {
							mAdmobLayout.setVisibility(View.GONE);
							((Banner)findViewById(R.id.startAppBanner)).showBanner();
						}
						
					} else {
						mAdmobLayout.setVisibility(View.GONE);
						((Banner)findViewById(R.id.startAppBanner)).hideBanner();
					}
				}
			});

		} catch (Exception e) {
		}
	}
	
	

	/**
	 * The list is fetched off the UI thread. The insert runs on the UI thread because it changes
	 * the adapter behind mGridView.
	 */
	private void initApps() {
		// Fetches only while the grid is empty, so a second call does not insert the list twice.
		// onCreate calls initViewBase first, so mAdapter already exists on that path.
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			new AsyncTask<Void, Void, List<PromoteAppEnt>>() {

				@Override
				protected List<PromoteAppEnt> doInBackground(Void... params) {
					return CommonAPI.getInstance()
							.getPromoteApp(getApplicationContext());
				}

				@Override
				protected void onPostExecute(List<PromoteAppEnt> data) {
					// A null list leaves the grid as it was.
					if (data != null) {
						mAdapter.insertDatas(data);
					}
				}
			}.execute();
		}

	}


	private void initDialogManager() {
		// Binds the DialogManager singleton to this activity.
		mDialogManager = DialogManager.getInstance(this);
	}

	/**
	 * Lets fragments hosted here reach the shared pull-to-refresh attacher.
	 */
	public PullToRefreshAttacher getPullToRefreshAttacher() {
		return mPullToRefreshAttacher;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// App settings are read once here and used for the StartApp decision below.
		AppInfoEnt appInfoEnt = CommonAPI.getInstance().getAppInfoEnt(getApplicationContext());
		
		// StartApp starts only when no forced update is pending, the app info has loaded and the
		// StartApp banner is the chosen network.
		if (!AppConstants.forceUpdate && appInfoEnt.isLoad && appInfoEnt.isShowBannerAdsStartApp()){
			StartAppSDK.init(BaseFragmentActivity.this, getString(R.string.startAppDevId), getString(R.string.startAppAppId), false);
		}
		
		AppUtils.setDefaultLocale(this);
		
		// StrictMode is relaxed only on SDK 10 and above. permitAll lets main-thread work go
		// unflagged.
		if (android.os.Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		}

		// The drawer layout must be in place before initViewBase looks up the user views inside
		// it.
		setBehindContentView(R.layout.fragment_drawer);
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		mUserAPI = UserAPI.getInstance();

		// Order matters: initListener uses mSearchText, which createSearchAction assigns.
		// updateUserLoginView uses views that initViewBase finds. initApps fills the adapter that
		// initViewBase creates.
		initViewBase();
		createSearchAction();
		initLoginAction();

		initListener();

		initApps();
		initDialogManager();

		updateUserLoginView();
	}

	/**
	 * Configures the drawer. TOUCHMODE_MARGIN means it opens only from a swipe at the screen edge,
	 * and a fade of 0.35 dims the content as it slides.
	 */
	protected void initViewBase() {
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setDefaultShadowWidth();
		mSlidingMenu.setShadowDrawable(R.drawable.meta__sliding_shadow);
		mSlidingMenu.setDefaultBehindOffset();
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		// The user panel views are looked up through mSlidingMenu because they belong to the
		// drawer layout.
		mUserView = mSlidingMenu
				.findViewById(R.id.drawer_user_container);
		mUserAvatar = (ImageView) mSlidingMenu
				.findViewById(R.id.drawer_user_avatar);
		mIsVip = (ImageView) mSlidingMenu
				.findViewById(R.id.drawer_user_vip);
		mIsMgs = (ImageView) mSlidingMenu
				.findViewById(R.id.drawer_user_mgs);
		mUserName = (TextView) mSlidingMenu
				.findViewById(R.id.drawer_user_name);
		mBtnLogin = (Button) mSlidingMenu.findViewById(R.id.drawer_btn_login);

		// The adapter is attached empty; initApps inserts the promoted apps later.
		mAdapter = new PromoteAppMiniAdapter(this);
		mGridView = (GridView) findViewById(R.id.drawer_gridview_apps);
		mGridView.setVisibility(View.VISIBLE);
		mGridView.setAdapter(mAdapter);
	}

	private void initListener() {
		mSearchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A search starts only for more than two characters with no leading or trailing
				// whitespace. For example, "abc" searches, "ab" does not, and "abc " does not,
				// because its trimmed length of 3 differs from the raw length of 4.
				String keywork = s.toString().trim();
				if (keywork.length() > 2 && keywork.length() == s.length()) {
					if (mSearchAutoTask == null
							|| mSearchAutoTask.getStatus() == AsyncTask.Status.FINISHED) {
						mSearchAutoTask = new SearchAutoTask(
								getApplicationContext());
						mSearchAutoTask.execute(keywork);
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	protected void clearSearchResult() {
		// Clearing the text fires onTextChanged with an empty keyword. The length check rejects
		// it, so no search starts.
		if (mSearchText != null) {
			mSearchText.setText("");
		}
		if (mSearchResultAdapter != null) {
			mSearchResultAdapter.clearData();
		}
	}

	protected void createSearchAction() {

		// Full-width popup that holds the search box and its results. setQuickAction ties it to
		// the search icon in the menu.
		mSearchAction = new CustomQuickAction(this, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mSearchAction.setContentView(R.layout.search_layout);
		this.setQuickAction(mSearchAction, R.drawable.ic_menu_search);

		mSearchText = (EditText) mSearchAction.getContentView().findViewById(
				R.id.search_text);
		mSearchListView = (ListView) mSearchAction.getContentView().findViewById(
				R.id.search_result_list);

		mSearchResultAdapter = new SearchResultAdapter(this);
		mSearchListView.setAdapter(mSearchResultAdapter);

		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Null rows are ignored. For a real comic, the popup is dismissed and cleared
				// before the details screen opens with its id.
				if (mSearchResultAdapter.getItem(position) != null) {
					ComicEnt selectedItem = (ComicEnt) mSearchResultAdapter
							.getItem(position);

					Intent intent = new Intent(BaseFragmentActivity.this,
							ItemDetailComicsActivity.class);
					intent.putExtra("COMIC_ID_EXTRA",
							selectedItem.getId());
					mSearchAction.dismiss();
					clearSearchResult();
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Returns 1 when the intent has no extras. If extras exist but lack CURR_TAB, getInt returns
	 * 0. getCurTab instead lets the caller pick the fallback.
	 */
	protected int curTab() {
		if (this.getIntent().getExtras() == null) {
			return 1;
		} else {
			return this.getIntent().getExtras().getInt("CURR_TAB");
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Keeps the pager and indicator on the same page. Tabs 0 to 2 warn when the device is offline.
	 */
	@Override
	public void onPageSelected(int position) {
		mViewPager.setCurrentItem(position);
		mTitleIndicator.setCurrentItem(position);

		if (this.isCheckTabIndex(position) == true) {
			if (!AppUtils.isOnline(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						R.string.commons_not_connection, Toast.LENGTH_SHORT)
						.show();
			}
		}

		switch (position) {
		// On the first page the drawer can be swiped open from anywhere. On other pages it opens
		// only from the edge margin.
		case 0:
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;

		default:
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Analytics start and stop follow onStart and onStop. Errors are swallowed so tracking
			// never stops the lifecycle.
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
	 * Routes every drawer tap by view id. The whole switch sits in a try, so any exception ends
	 * the handling silently. Most cases follow the same pattern: check the connection, then the
	 * login, then open the screen or dialog.
	 */
	public void onSlideMenuItemClick(View v) {
		
		try {
			
		
		switch (v.getId()) {
		case R.id.drawer_btn_login:

			if (!AppUtils.isOnline(getApplicationContext())) {
				Toast.makeText(this, R.string.commons_not_connection,
						Toast.LENGTH_SHORT).show();
				break;
			}

			// When already logged in, this button only shows the logout toast. The actual logout
			// is handled by drawer_btn_logout.
			if (mUserAPI.isLogin()) {
				Toast.makeText(this, R.string.logout_sucess, Toast.LENGTH_SHORT)
						.show();
			} else {
				if (loginAction == null) {
					Toast.makeText(this, R.string.error_login,
							Toast.LENGTH_SHORT).show();
				}
				loginAction.show(v);
			}
			break;

		case R.id.drawer_user_avatar:
			if (mUserAPI.isLogin()) {
				mMyInfoDialog = new MyInfoDialog(this);
				mMyInfoDialog.show();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.commons_please_login, Toast.LENGTH_SHORT)
						.show();
			}

			break;

		case R.id.drawer_message:
			// If the message list is already showing, checkCurrentActivity closes the drawer
			// instead of starting it again.
			if (!checkCurrentActivity(PageType.MESSAGE)) {
				if (mUserAPI.isLogin()) {
					startActivity(new Intent(getApplicationContext(),
							ListMessageActivity.class));
				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.commons_please_login),
							Toast.LENGTH_SHORT).show();
				}

			}
			break;

		case R.id.drawer_btn_logout:
			userLogout();
			break;

		case R.id.drawer_home:
			if (!checkCurrentActivity(PageType.HOME)) {
				Intent intent = new Intent(getApplicationContext(),
						HomeActivity.class);
				// CLEAR_TOP brings an existing HomeActivity forward and removes the screens above
				// it. finish() then closes this screen as well.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.drawer_cate:
			if (!checkCurrentActivity(PageType.CATEGORY)) {
				startActivity(new Intent(getApplicationContext(),
						ListCategoryActivity.class));
			}
			break;
		case R.id.drawer_top_item:
			if (!checkCurrentActivity(PageType.TOPCOMIC)) {
				Intent topItem = new Intent(getApplicationContext(),
						ListComicByTopActivity.class);
				startActivity(topItem);
			}
			break;

		case R.id.drawer_my_item:
			if (!checkCurrentActivity(PageType.MYSTORE)) {
				if (mUserAPI.isLogin()) {
					Intent intentMyComic = new Intent(getApplicationContext(),
							MyComicActivity.class);
					// Opens My Comics on tab 2.
					intentMyComic.putExtra("CURR_TAB", 2);
					startActivity(intentMyComic);
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.commons_please_login, Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;

		case R.id.drawer_user_info:
			// Unlike the avatar case, this tests only for cached user info, not isLogin.
			if (mUserAPI.getUserInfo(this) != null) {
				mMyInfoDialog = new MyInfoDialog(this);
				mMyInfoDialog.show();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.commons_please_login, Toast.LENGTH_SHORT)
						.show();

			}
			break;

		case R.id.drawer_giftcode:
			if (!AppUtils.isOnline(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						R.string.commons_not_connection, Toast.LENGTH_SHORT)
						.show();
				break;
			}

			if (mUserAPI.isLogin()) {
				mGiftcodeDialog = new GiftcodeDialog(this);
				mGiftcodeDialog.show();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.commons_please_login, Toast.LENGTH_SHORT)
						.show();
			}

			break;

		case R.id.drawer_purcharge:

			// Purchase needs three things in order: a connection, a login and payment enabled in
			// the app info. The first one that fails shows its toast and stops.
			if (!AppUtils.isOnline(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						R.string.commons_not_connection, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (!mUserAPI.isLogin()) {
				Toast.makeText(getApplicationContext(),
						R.string.commons_please_login, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (!CommonAPI.getInstance()
					.getAppInfoEnt(getApplicationContext()).enablePayment) {
				Toast.makeText(getApplicationContext(),
						R.string.commons_not_payment, Toast.LENGTH_SHORT)
						.show();
				break;
			}

			// The payment info comes from the network, so it is fetched off the UI thread.
			new AsyncTask<Void, Void, PaymentInfoEnt>() {
				@Override
				protected PaymentInfoEnt doInBackground(Void... params) {
					// getInfo toasts an answer it cannot read, which throws off the UI thread;
					// that answer is then a failed fetch.
					try {
						return PaymentAPI.getInstance().getInfo(
								BaseFragmentActivity.this);
					} catch (RuntimeException e) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(PaymentInfoEnt paymentInfoEnt) {
					// No dialog for a screen closed meanwhile.
					if (isFinishing()) return;
					if (paymentInfoEnt != null) {
						new PaymentCardDialog(BaseFragmentActivity.this, paymentInfoEnt).show();
					} else
						Toast.makeText(getApplicationContext(), R.string.payment_error,
								Toast.LENGTH_SHORT).show();
				}
			}.execute();
			break;
		case R.id.drawer_version:
			
			// Offline is checked first, so no version request is sent without a connection.
			if (!AppUtils.isOnline(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						R.string.commons_not_connection, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			
			
			
			// The version check goes to the network, so it runs off the UI thread.
			new AsyncTask<Void, Void, AppVersionEnt>() {
				@Override
				protected AppVersionEnt doInBackground(Void... params) {
					return CommonAPI.getInstance()
							.getAppVersion(BaseFragmentActivity.this);
				}

				@Override
				protected void onPostExecute(AppVersionEnt appVersionEnt) {
					// A null version result shows nothing. An update dialog appears only when a
					// version came back and the screen is still open.
					if (appVersionEnt != null && !isFinishing()) {
						mUpdateDialog = new UpdateDialog(BaseFragmentActivity.this, appVersionEnt);
						mUpdateDialog.show();
					}
				}
			}.execute();

			break;

		case R.id.drawer_feedback:
			if (!AppUtils.isOnline(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						R.string.commons_not_connection, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			
			if (mUserAPI.isLogin()) {
				mFeedbackDialog = new FeedbackDialog(this);
				mFeedbackDialog.show();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.commons_please_login, Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.drawer_help:
			
			String helpTitle = this.getResources().getString(R.string.dialog_help_title);
			String helpLine1 = this.getResources().getString(R.string.dialog_help_content_line_1);
			String helpLine2 =this.getResources().getString(R.string.dialog_help_content_line_2);
			// Joins the two help lines with paragraph tags into one message for CommonDialog.
			String msg = helpLine1+"</p><p>"+helpLine2+"</p>";
			
			mCommonDialog = new CommonDialog(this, EDialogType.SHOW_NORMAL, "", helpTitle,
					msg, "", "", "");
			mCommonDialog.show();
			break;

		case R.id.drawer_about:
			mAboutDialog = new AboutDialog(this);
			mAboutDialog.show();
			break;

		case R.id.drawer_setting:
			Intent intentSetting = new Intent(getApplicationContext(),
					UserSettingActivity.class);
			// Opens settings for a result, using AppConstants.defaultMode as the request code.
			startActivityForResult(intentSetting, AppConstants.defaultMode);
			break;

		case R.id.drawer_apps:
			// Uses the same page check as the top-comics item. On the top-comics screen it only
			// closes the drawer; elsewhere it opens that screen on tab 2.
			if (!checkCurrentActivity(PageType.TOPCOMIC)) {
				Intent intentAppview = new Intent(getApplicationContext(),
						ListComicByTopActivity.class);
				intentAppview.putExtra("CURR_TAB", 2);
				startActivity(intentAppview);
			}
			break;

		default:
			break;
		}

		} catch (Exception e) {

		}

	}

	/**
	 * Returns true and slides the drawer shut when the requested page is the current one. It
	 * returns false and leaves the drawer alone otherwise.
	 */
	protected boolean checkCurrentActivity(PageType pageType) {
		if (mCurrentActivity == pageType) {
			mSlidingMenu.showContent(true);
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {

		// Destroys the static banner only when AdMob is on for the HOME slot. This checks HOME,
		// not this screen's mEAdsPosition.
		if (CommonAPI.getInstance().getAppInfoEnt(getApplicationContext())
				.isShowBannerAdsAdmob() && CommonAPI.getInstance().getAppInfoEnt(getApplicationContext()).isShowAds(EAdsPosition.HOME) && mAdView != null) {
			mAdView.destroy();
		}
		
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the AdMob banner on every resume when that network is on for this slot.
		if (CommonAPI.getInstance().getAppInfoEnt(getApplicationContext())
				.isShowBannerAdsAdmob() && CommonAPI.getInstance().getAppInfoEnt(getApplicationContext()).isShowAds(mEAdsPosition)) {
			this.loadAdMod();
		}

		// Empties the search popup so it opens blank after returning from another screen.
		clearSearchResult();

		// mTitleIndicator is not assigned in this class, so the listener is bound only when a
		// subclass has set it.
		if (mTitleIndicator != null) {
			mTitleIndicator.setOnPageChangeListener(BaseFragmentActivity.this);
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * AsyncTask takes only Strings here, so the platform is passed by its enum name and rebuilt
	 * with valueOf. The call is ignored while an earlier login is still running.
	 */
	protected void userLoginSocial(String socialKey, String avatarUrl,
			String userName, ESocialPlatform socialPlatform) {
		if (mUserLoginTask == null
				|| mUserLoginTask.getStatus() == AsyncTask.Status.FINISHED) {
			mUserLoginTask = new UserLoginTask();
			mUserLoginTask.execute(socialKey, avatarUrl, userName,
					socialPlatform.toString());
		}

	}
	
	

	/**
	 * Any exception in doInBackground, such as an unknown platform name, becomes null.
	 * onPostExecute treats null the same as false and shows the login error.
	 */
	private class UserLoginTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {

			try {
				String socialKey = params[0];
				String avatarUrl = params[1];
				String userName = params[2];
				ESocialPlatform socialPlatform = ESocialPlatform
						.valueOf(params[3]);

				return mUserAPI.loginSocial(getApplicationContext(), socialKey,
						avatarUrl, userName, socialPlatform);

			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);

			if (success != null && success) {
				Toast.makeText(getApplicationContext(), R.string.login_success,
						Toast.LENGTH_SHORT).show();
				// After a successful login, the drawer is redrawn from the freshly cached user.
				updateUserLoginView();
			} else {
				Toast.makeText(getApplicationContext(), R.string.error_login,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

	}

	private class SearchAutoTask extends
			AsyncTask<String, String, List<ComicEnt>> {

		private Context mContext;

		public SearchAutoTask(Context context) {
			this.mContext = context;
		}

		@Override
		protected List<ComicEnt> doInBackground(String... params) {
			// Runs the comic search for the keyword on a background thread.
			return ComicAPI.getInstance().search(mContext, params[0]);
		}

		@Override
		protected void onPostExecute(List<ComicEnt> result) {
			super.onPostExecute(result);

			// A null result is replaced by an empty list, so old rows are cleared instead of kept.
			if (result != null) {
				mSearchResultAdapter.updateDataSearch(result);
			} else {
				mSearchResultAdapter
						.updateDataSearch(new ArrayList<ComicEnt>());
			}

		}

	}

	/**
	 * Returns CURR_TAB from the intent, or defValue when there are no extras or the key is
	 * missing.
	 */
	protected int getCurTab(int defValue) {
		if (this.getIntent().getExtras() != null) {
			return this.getIntent().getExtras()
					.getInt("CURR_TAB", defValue);
		} else {
			return defValue;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Resizes each tracked dialog that is showing. resizeDialog skips dialogs that are null or
		// hidden.
		super.onConfigurationChanged(newConfig);
		
		this.resizeDialog(mMyInfoDialog);
		this.resizeDialog(mExitAppDialog);
		this.resizeDialog(mCommonDialog);
		this.resizeDialog(mUpdateDialog);
		this.resizeDialog(mGiftcodeDialog);
		this.resizeDialog(mFeedbackDialog);
		this.resizeDialog(mAboutDialog);
	}
	
	protected void resizeDialog(MessageDialog dialog){
		if(dialog != null && dialog.isShowing()) dialog.resize();
	}
	
	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
		
	}


	/**
	 * True for tab positions 0, 1 and 2, and false for any other position.
	 */
	protected boolean isCheckTabIndex(int pos) {
		boolean isCheck = false;
		switch (pos) {
		case 0:
			isCheck = true;
			break;
		case 1:
			isCheck = true;
			break;
		case 2:
			isCheck = true;
			break;
		default:
			isCheck = false;
			break;
		}
		return isCheck;
	}

	protected void initLoginAction() {
		// Each item's action id is the platform's numeric value. The listener below maps it back
		// with findByValue.
		loginAction = new QuickAction(getApplicationContext());

		ActionItem faceBook = new ActionItem(ESocialPlatform.FACEBOOK.getValue(),
				getResources().getString(R.string.login_facebook),
				getApplicationContext().getResources().getDrawable(
						R.drawable.ic_facebook));
		ActionItem google = new ActionItem(ESocialPlatform.GOOGLE_PLUS.getValue(),
				getResources().getString(R.string.login_google),
				getApplicationContext().getResources().getDrawable(
						R.drawable.ic_gg));
		ActionItem device = new ActionItem(ESocialPlatform.DEVICE_ID.getValue(),
				getResources().getString(R.string.login_device_id),
				getApplicationContext().getResources().getDrawable(
						R.drawable.ic_device));

		loginAction.addActionItem(faceBook);
		loginAction.addActionItem(google);
		loginAction.addActionItem(device);

		loginAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {

				ESocialPlatform platform = ESocialPlatform
						.findByValue(actionId);

				// Facebook and Google open their own login screens. Device id and any other value
				// open the device login.
				switch (platform) {
				case FACEBOOK:
					Intent intentFb = new Intent(getApplicationContext(),
							LoginFacebookActivity.class);
					startActivity(intentFb);
					break;

				case GOOGLE_PLUS:
					Intent intent = new Intent(getApplicationContext(),
							LoginGoogleActivity.class);
					startActivity(intent);
					break;

				case DEVICE_ID:
					Intent loginDviceActivity = new Intent(
							getApplicationContext(), LoginDeviceActivity.class);
					startActivity(loginDviceActivity);

					break;

				default:
					Intent loginDvice = new Intent(getApplicationContext(),
							LoginDeviceActivity.class);
					startActivity(loginDvice);
					break;
				}
			}
		});
	}

	protected void updateUserLoginView() {
		// The logged-in view needs both cached user info and isLogin to be true. Otherwise the
		// login button returns.
		if (mUserAPI.getUserInfo(this) != null && mUserAPI.isLogin()) {
			mBtnLogin.setVisibility(View.GONE);
			mUserView.setVisibility(View.VISIBLE);

			if (mUserAPI.getUserInfo(this).userName != null)
				mUserName.setText(mUserAPI.getUserInfo(this).userName);

			if (mUserAPI.getUserInfo(this).isPremium)
				mIsVip.setVisibility(View.VISIBLE);
			else
				mIsVip.setVisibility(View.GONE);
			
			if (mUserAPI.getUserInfo(this).isMgs)
				mIsMgs.setVisibility(View.VISIBLE);
			else
				mIsMgs.setVisibility(View.GONE);
			

			// Falls back to a placeholder image when no avatar bitmap is cached.
			if (mUserAPI.getUserInfo(this) != null
					&& mUserAPI.getUserBitmapAvatar(getApplicationContext()) != null) {
				mUserAvatar.setImageBitmap(mUserAPI
						.getUserBitmapAvatar(getApplicationContext()));
			} else {
				mUserAvatar.setImageDrawable(getResources().getDrawable(
						R.drawable.no_images));
			}
			isShowInfo = true;
		} else {
			// Logged-out state: the name is cleared, the VIP badge is hidden and the login button
			// is shown.
			mIsVip.setVisibility(View.GONE);
			mUserName.setText("");
			mBtnLogin.setVisibility(View.VISIBLE);
			mUserView.setVisibility(View.GONE);
			isShowInfo = false;
		}
	}

	/**
	 * When no one is logged in, it only shows the toast and refreshes the drawer. Otherwise it
	 * clears the cache, signs out of the social platform and redraws the drawer.
	 */
	private void userLogout() {
		if (!mUserAPI.isLogin()) {
			Toast.makeText(this, R.string.logout_sucess, Toast.LENGTH_SHORT)
					.show();

			updateUserLoginView();
		} else {

			// socialLogin is read before clearCachedAll, because clearing the cache removes the
			// user info it comes from.
			String socialLogin = mUserAPI.getUserInfo(this).socialLogin;

			mUserAPI.clearCachedAll(getApplicationContext());

			// Facebook signs out directly. Google signs out through LoginGoogleActivity with the
			// LOGOUT extra. Other platforms, or names that valueOf cannot parse, skip this step.
			if (socialLogin != null && !socialLogin.isEmpty()) {
				try {
					ESocialPlatform status = ESocialPlatform
							.valueOf(socialLogin);

					switch (status) {
					case FACEBOOK:
						if (LoginFacebookActivity.isLogin()) {
							LoginFacebookActivity.logoutFB();
						}
						break;
					case GOOGLE_PLUS:
						startActivity(new Intent(getApplicationContext(),
								LoginGoogleActivity.class).putExtra("LOGOUT", true));
						break;

					default:
						break;
					}

				} catch (Exception e) {
				}

			}
			updateUserLoginView();
			Toast.makeText(this, R.string.logout_sucess, Toast.LENGTH_SHORT)
					.show();

		}
	}

}
