/*
 * Shows one comic's details and lets the user open its chapters or like it. The comic comes from
 * newInstance, and the view is inflated once and kept in mView. onCreateView fills the view
 * holder, binds the comic, builds the login menu and then wires the two buttons. Both buttons
 * branch on mUserInfoEnt, which onResume refreshes: with no user they show the login menu, whose
 * items start the matching login activity. The read button also checks VIP status against premium
 * and, when allowed, records the comic on the shelf and opens the chapter list with the comic as
 * JSON.
 */
package net.mm.s.cs.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.image.loader.ImageLoader;
import com.meta.gui.quickaction.ActionItem;
import com.meta.gui.quickaction.QuickAction;

import net.garvidor.core.device.ScreenInfo;
import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.R;
import net.mm.s.cs.activity.ListChapterActivity;
import net.mm.s.cs.activity.LoginDeviceActivity;
import net.mm.s.cs.activity.LoginFacebookActivity;
import net.mm.s.cs.activity.LoginGoogleActivity;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.ESocialPlatform;
import net.mm.s.cs.entity.UserInfoEnt;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.JSONUtil;
import net.mm.s.cs.utils.TaskUtil;

@SuppressLint("NewApi")
public class ComicDetailFragment extends Fragment {

	/**
	 * Inflated once and reused when the fragment view is recreated, so the setup in onCreateView
	 * runs only the first time.
	 */
	private View mView = null;
	private QuickAction mQuickActionLogin = null;
	private ComicDetailViewHolder mViewHolder;
	/**
	 * Set only by newInstance. When null, nothing is bound, onResume shows a not-found toast and
	 * both buttons ignore clicks.
	 */
	private ComicEnt mData = null;
	private UserInfoEnt mUserInfoEnt;

	/**
	 * Hands the comic straight to the field that initData and the click handlers read.
	 */
	public static ComicDetailFragment newInstance(ComicEnt data) {
		ComicDetailFragment detailFragment = new ComicDetailFragment();
		detailFragment.mData = data;
		return detailFragment;
	}

	/**
	 * Holds the views looked up once in initView, so initData and the listeners reuse them without
	 * further findViewById calls.
	 */
	private class ComicDetailViewHolder {
		public ImageView cover;
		public ImageView status;
		public TextView title;
		public TextView author;
		public TextView statusUpdated;
		public TextView dateUpdated;
		public TextView totalViewed;
		public TextView totalLiked;
		public TextView totalDownloaded;
		public Button btnDownload;
		public LinearLayout btnLike;
		public ImageView btnLikeIcon;
		public WebView desc;
	}

	/**
	 * The user is read at construction and again on every resume, so a login made from the login
	 * menu reaches mUserInfoEnt, which both click handlers branch on.
	 */
	public ComicDetailFragment() {
		mUserInfoEnt = UserAPI.getInstance().getUserInfo(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// First creation only. The holder lookup must come before binding and listeners, and the
		// login menu must exist before any click can show it.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_item_detail, container,
					false);
			initView();
			initData();
			initLoginAction();
			initListener();
		} else if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		// Returns the same view instance every time. A reused view is first detached from its
		// previous parent, since a view can have only one parent.
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mUserInfoEnt = UserAPI.getInstance().getUserInfo(getActivity());

		// Without a comic nothing was bound, so the user gets a not-found message each time the
		// screen resumes.
		if (mData == null) {
			Toast.makeText(
					getActivity(),
					getResources().getString(
							R.string.commons_not_found),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only defers to the base class; the view is not rebuilt here.
		super.onConfigurationChanged(newConfig);
	}

	public void initView() {
		// Must run after mView is inflated and before initData, which writes into these views.
		mViewHolder = new ComicDetailViewHolder();
		mViewHolder.cover = (ImageView)mView.findViewById(R.id.item_detail_cover);
		mViewHolder.status = (ImageView)mView.findViewById(R.id.item_detail_status);
		mViewHolder.title = (TextView) mView.findViewById(R.id.item_detail_name);
		mViewHolder.author = (TextView) mView.findViewById(R.id.item_detail_author);
		mViewHolder.statusUpdated = (TextView) mView.findViewById(R.id.item_detail_status_update);
		mViewHolder.dateUpdated = (TextView) mView.findViewById(R.id.item_detail_date_update);
		mViewHolder.totalViewed = (TextView) mView.findViewById(R.id.item_detail_total_viewed);
		mViewHolder.totalLiked = (TextView) mView.findViewById(R.id.item_detail_total_liked);
		mViewHolder.totalDownloaded = (TextView) mView.findViewById(R.id.item_detail_total_downloaded);
		mViewHolder.btnDownload = (Button) mView.findViewById(R.id.item_detail_read);
		mViewHolder.btnLike = (LinearLayout) mView.findViewById(R.id.item_detail_layout_like);
		mViewHolder.btnLikeIcon = (ImageView) mView.findViewById(R.id.item_detail_ic_liked);
		mViewHolder.desc = (WebView) mView.findViewById(R.id.item_detail_desc);
	}

	/**
	 * Init Data.
	 */
	public void initData() {
		try {
			// Binds only a comic with a positive id; otherwise the layout keeps its inflated
			// defaults.
			if (mData != null && mData.getId() > 0) {
				// Apply data
				String title = (mData.getName() != null) ? mData.getName()
						: "";
				// Null text fields become empty strings before reaching setText and the image
				// loader, and the three counts are formatted through AppUtils.formatScore.
				String photo = (mData.getCoverImage() != null) ? mData.getCoverImage()
						: "";
				String author = (mData.getAuthor() != null) ? mData.getAuthor()
						: "";
				String statusUpdate = (mData.getStatusUpdate() != null) ? mData
						.getStatusUpdate() : "";
				String dateUpdate = (mData.getDateUpdated() != null) ? mData
						.getDateUpdated() : "";
				String totalView = AppUtils.formatScore(mData
						.getTotalViewed());
				String totalLiked = AppUtils.formatScore(mData
						.getTotalLiked());
				String totalDownloaded = AppUtils.formatScore(mData
						.getTotalDownloaded());

				// Bind data to view
				ImageLoader.getInstance(getActivity()).displayImage(photo, mViewHolder.cover);
				mViewHolder.title.setText(title);
				mViewHolder.author.setText(author);
				mViewHolder.statusUpdated.setText(statusUpdate);
				mViewHolder.dateUpdated.setText(dateUpdate);
				mViewHolder.totalViewed.setText(totalView);
				mViewHolder.totalLiked.setText(totalLiked);
				mViewHolder.totalDownloaded.setText(totalDownloaded);
				mViewHolder.btnLike.setEnabled(true);
				// The badge is hidden first. Status 1 shows the ic_new_item badge and 2 shows
				// ic_updated_item; any other value, such as 0, leaves it hidden.
				mViewHolder.status.setVisibility(View.GONE);
				if (mData.getStatus() == 1) {
					mViewHolder.status.setBackgroundResource(R.drawable.ic_new_item);
					mViewHolder.status.setVisibility(View.VISIBLE);
				}
				if (mData.getStatus() == 2) {
					mViewHolder.status.setBackgroundResource(R.drawable.ic_updated_item);
					mViewHolder.status.setVisibility(View.VISIBLE);
				}
				// A VIP comic only relabels and recolours the read button here; its click still
				// goes through the premium check in initListener.
				if (mData.isTypeVip()) {
					mViewHolder.btnDownload.setText("VIP User");
					mViewHolder.btnDownload.setBackgroundResource(R.drawable.mm_button_darkgreen);
				}
				// The like icon follows the comic's own isLiked flag at bind time.
				if (mData.isIsLiked()) {
					mViewHolder.btnLikeIcon.setImageResource(R.drawable.ic_item_like_yes);
				} else {
					mViewHolder.btnLikeIcon.setImageResource(R.drawable.ic_item_like_no);
				}
				// The description is wrapped in a full HTML page and loaded as text/html in UTF-8.
				String description = genHtml(mData.getDesc());
				mViewHolder.desc.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
				AppUtils.setFontTypeFace(mViewHolder.title);
				AppUtils.setFontTypeFace(mViewHolder.author);
				AppUtils.setFontTypeFace(mViewHolder.statusUpdated);
				AppUtils.setFontTypeFace(mViewHolder.dateUpdated);
			}
		} catch (Exception e) {
			// Any failure while binding is shown as a toast with the exception text instead of
			// propagating out of onCreateView.
			Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Init Listener Here
	 */
	public void initListener() {
		// Read button: open the chapter list, or ask for VIP or login first
		mViewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clicks are ignored until a comic is bound. A user who is not logged in gets the
				// login menu. A logged-in user needs premium for a VIP comic.
				if (mData == null) {
					return;
				}
				if (mUserInfoEnt != null) {
					if (mData.isTypeVip()
							&& !UserAPI.getInstance().isPremium()) {
						// The payment dialog's message ends with the user's expiry date in bold,
						// read again from UserAPI rather than from mUserInfoEnt.
						String title = getActivity().getString(R.string.commons_require_vip_title);
						String content = getActivity().getString(R.string.commons_require_vip_content) + " <b>"
								+ UserAPI.getInstance().getUserInfo(getActivity()).dateExpire + "</b>";
						new CommonDialog(getActivity(),
								EDialogType.SHOW_PAYMENT, "", title, content, "",
								"", "").show();
					} else {
						// The shelf add and the viewed log are sent only when shelfIds is known
						// and lacks this comic. A null shelfIds skips both requests but still
						// opens the chapters.
						if (mUserInfoEnt.shelfIds != null && !mUserInfoEnt.shelfIds.contains(mData.getId())) {
							// Send request to server to add it to the shelf
							TaskUtil.getComicShelfTask(getActivity(), "add", String.valueOf(mData.getId()));
							TaskUtil.getSendLogTask(getActivity(), "comic", "viewed", String.valueOf(mData.getId()));
						}

						// Open the chapter list of this comic
						Intent intent = new Intent(getActivity(),
								ListChapterActivity.class);
						// ListChapterActivity receives the whole comic, serialized to JSON, under
						// this extra key.
						intent.putExtra("COMIC_FULL_INFO_EXTRA",
								JSONUtil.Serialize(mData));
						ComicDetailFragment.this.startActivity(intent);
					}
				} else {
					mQuickActionLogin.show(view);
				}
			}
		});

		// Event when user likes this comic
		mViewHolder.btnLike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Ignores clicks until a comic with a positive id is bound; a comic already
				// flagged as liked only gets a message.
				if (mData != null && mData.getId() > 0) {
					if (mData.isIsLiked()) {
						Toast.makeText(
								getActivity(),
								getResources()
										.getString(R.string.item_message_liked),
								Toast.LENGTH_SHORT).show();
					} else {
						// An offline user gets a no-connection message and no request is sent.
						if (!AppUtils.isOnline(getActivity())) {
							Toast.makeText(getActivity(),
									getString(R.string.commons_not_connection),
									Toast.LENGTH_SHORT).show();
						} else {
							if (mUserInfoEnt != null) {
								// Show as liked
								mViewHolder.btnLikeIcon.setImageResource(R.drawable.ic_item_like_yes);
								// A like request is sent only when likedIds is known and lacks
								// this comic; a null list or an id already listed only shows the
								// already-liked message.
								if (mUserInfoEnt.likedIds != null && !mUserInfoEnt.likedIds.contains(mData.getId())) {
									Toast.makeText(
											getActivity(),
											getResources()
													.getString(
															R.string.item_message_liked_done),
											Toast.LENGTH_SHORT).show();
									// Send request to server for like it
									TaskUtil.getComicLikeTask(getActivity(), "add", String.valueOf(mData.getId()));
								} else {
									Toast.makeText(
											getActivity(),
											getString(R.string.item_message_liked),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								// With no logged-in user, the login menu opens anchored to the
								// like button.
								mQuickActionLogin.show(view);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Resize Dialog.
	 */
	protected void resizeDialog(MessageDialog dialog) {
		// A null or hidden dialog is left alone; only a showing one is resized.
		if (dialog != null && dialog.isShowing()) {
			dialog.resize();
		}
	}

	/**
	 * Generator html to show desc
	 * 
	 * @param content
	 * @return content html
	 */
	private String genHtml(String content) {
		// A null or empty description is replaced by the no-description string, so the page body
		// always has text.
		if (content == null || content.isEmpty()) {
			content = getActivity().getString(R.string.item_detail_no_desc);
		}
		// Inserted inside the head, so the asset stylesheet applies to the body appended below.
		String style = getDefaultCssFile();
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html><html><head>");
		html.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />");
		html.append("<meta name='viewport' content='initial-scale=1,maximum-scale=1,user-scalable=no' />");
		html.append("<meta name='referrer' content='default' id='meta_referrer' />");
		html.append(style);
		html.append("</head>");
		// ajust fonsize for diffirent screen
		if (ScreenInfo.getInstance(getActivity()).diagonalInches >= 5.0) {
			// Screens with a diagonal of 5.0 inches or more get 18px text and smaller ones 16px;
			// for example, a 4.7-inch screen takes the 16px branch. The content is appended as raw
			// HTML in both branches.
			html.append("<body style='text-align:justify;color:#585858;background-color:#FFFFFF;font-size:18px;padding: 2px 3px 20px 3px;margin-bottom:20px;'>");
			html.append(content);
		} else {
			html.append("<body style='text-align:justify;color:#585858;background-color:#FFFFFF;font-size:16px;padding: 2px 3px 20px 3px;margin-bottom:20px;'>");
			html.append(content);
		}
		html.append("</body></html>");
		return html.toString();
	}

	/**
	 * Get default css
	 * 
	 * @return css style
	 */
	private String getDefaultCssFile() {
		// Points at styles.css in the app's assets folder through the android_asset file URL.
		return "<link rel='stylesheet' type='text/css' href='file:///android_asset/css/styles.css' />";
	}

	/**********
	 * Get Login ACTION
	 ********************/
	// Add ActionItems to the QucickAction Menu
	public void initLoginAction() {
		// Each item's action id is an ESocialPlatform value, which the click listener maps back to
		// choose the login activity.
		mQuickActionLogin = new QuickAction(getActivity());
		ActionItem facebookItem = new ActionItem(ESocialPlatform.FACEBOOK.getValue(),
						getResources().getString(R.string.login_facebook),
						getActivity().getResources().getDrawable(R.drawable.ic_facebook));
		ActionItem googleItem = new ActionItem(ESocialPlatform.GOOGLE_PLUS.getValue(),
						getResources().getString(R.string.login_google),
						getActivity().getResources().getDrawable(R.drawable.ic_gg));
		ActionItem deviceItem = new ActionItem(ESocialPlatform.DEVICE_ID.getValue(),
						getResources().getString(R.string.login_device_id),
						getActivity().getResources().getDrawable(R.drawable.ic_device));

		mQuickActionLogin.addActionItem(facebookItem);
		mQuickActionLogin.addActionItem(googleItem);
		mQuickActionLogin.addActionItem(deviceItem);

		mQuickActionLogin
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						// Any platform not matched by the cases below falls to the default branch
						// and opens device login.
						ESocialPlatform eLoginType = ESocialPlatform.findByValue(actionId);
						switch (eLoginType) {
						case FACEBOOK:
							Intent facebook = new Intent(getActivity(),
									LoginFacebookActivity.class);
							startActivity(facebook);
							break;
						case GOOGLE_PLUS:
							Intent google = new Intent(getActivity(),
									LoginGoogleActivity.class);
							startActivity(google);
							break;
						case DEVICE_ID:
							Intent device = new Intent(getActivity(),
									LoginDeviceActivity.class);
							startActivity(device);
							break;
						default:
							Intent intent = new Intent(getActivity(),
									LoginDeviceActivity.class);
							startActivity(intent);
							
							break;
						}
					};
				});
	}
}
