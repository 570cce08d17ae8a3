/*
 * Shows the signed-in user's profile and limits in a two-button message dialog, and lets the user
 * go on to buy a plan. The constructor fills the views through initView, sets the button titles,
 * then installs a listener. The purchase button fetches payment info and, when some comes back,
 * opens PaymentCardDialog with it; every button then dismisses this dialog. If no user is logged
 * in, or the user info is null, the views keep whatever the layout gives them.
 */
package net.mm.s.cs.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.garvidor.core.e.DialogListener;
import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.R;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.api.PaymentAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.entity.PaymentInfoEnt;
import net.mm.s.cs.entity.UserInfoEnt;

public class MyInfoDialog extends MessageDialog {

  private MyInfoViewHolder        mViewHolder;
  private final Context           mContext;

  public MyInfoDialog(Context context) {
    // The image URL is empty and the button mode is 2, the same value UpdateDialog passes when it
    // titles both a positive and a negative button.
    super(context, "", context.getString(R.string.dialog_myinfo_title), 2, R.layout.dialog_myinfo);
    mContext = context;

    // initView runs here, in the constructor, so the views are filled before show() is ever
    // called; PaymentCardDialog instead fills its views in onCreate.
    initView();
    setPositiveButtonTitle(R.string.dialog_myinfo_purchase);
    setNegativeButtonTitle(R.string.dialog_myinfo_close);
    setOnDialogListener(new DialogListener() {

      @Override
      public void onPositiveButtonClicked() {
        // A fresh PaymentAPI is created on each click; a null result means no card dialog opens,
        // but this dialog still closes.
        PaymentInfoEnt infoEnt = new PaymentAPI().getInfo(mContext);
        if (infoEnt != null) {
          PaymentCardDialog dlg = new PaymentCardDialog(mContext, infoEnt);
          dlg.show();
        }
        // dismiss() runs after show() of the new dialog, so the card dialog replaces this one
        // rather than stacking beneath it.
        dismiss();
      }

      @Override
      public void onNegativeButtonClicked() {
        dismiss();
      }

      @Override
      public void onDefaultButtonClicked() {
        dismiss();
      }
    });
  }

  /**
   * Binds every view into the holder first, so the later setText and visibility calls can use it
   * whether or not user info is found.
   */
  private void initView() {
    mViewHolder = new MyInfoViewHolder();
    mViewHolder.mAvatar = (ImageView) findViewById(R.id.myinfo_avatar);
    mViewHolder.mVip = (ImageView) findViewById(R.id.myinfo_vip);
    mViewHolder.mUserId = (TextView) findViewById(R.id.myinfo_id);
    mViewHolder.mDisplayName = (TextView) findViewById(R.id.myinfo_displayname);
    mViewHolder.mSocialPlatform = (TextView) findViewById(R.id.myinfo_social_platform);
    mViewHolder.mMaxShelf = (TextView) findViewById(R.id.myinfo_max_shelf);
    mViewHolder.mMaxLike = (TextView) findViewById(R.id.myinfo_max_like);
    mViewHolder.mMaxDownload = (TextView) findViewById(R.id.myinfo_max_download);
    mViewHolder.mDateExpire = (TextView) findViewById(R.id.myinfo_date_expire);
    mViewHolder.mDesc = (TextView) findViewById(R.id.myinfo_desc);

    // get user info
    if (UserAPI.getInstance().isLogin()) {
      // The avatar and all text fields are set only inside this null check; a logged-in user
      // without info gets an unfilled layout.
      UserInfoEnt ent = UserAPI.getInstance().getUserInfo(mContext);
      if (ent != null) {
        // set avatar
        mViewHolder.mAvatar.setImageBitmap(UserAPI.getInstance().getUserBitmapAvatar(mContext));

        // set text info
        mViewHolder.mUserId.setText(new StringBuilder(mContext.getString(R.string.dialog_myinfo_id)).append(": ")
            .append(ent.id).toString());
        // The ID and social lines are built as label + ": " + value, for example "<id label>:
        // 12345", while the display name is shown bare.
        mViewHolder.mDisplayName.setText(ent.userName);
        mViewHolder.mSocialPlatform.setText(new StringBuilder(mContext.getString(R.string.dialog_myinfo_social))
            .append(": ").append(ent.socialLogin).toString());
        // The shelf and like limits go through String.format, so those string resources must hold
        // a placeholder that fits the int fields.
        mViewHolder.mMaxShelf.setText(String.format(mContext.getString(R.string.dialog_myinfo_shelf), ent.maxShelf));
        mViewHolder.mMaxLike.setText(String.format(mContext.getString(R.string.dialog_myinfo_like), ent.maxLiked));
        // Premium users get a fixed download text; others see the app-wide free download limit
        // read from CommonAPI's app info.
        if (ent.isPremium) {
          mViewHolder.mMaxDownload.setText(mContext.getString(R.string.dialog_myinfo_download_vip));
        } else {
          int maxFreeDownload = CommonAPI.getInstance().getAppInfoEnt(mContext).maxFreeDownload;
          mViewHolder.mMaxDownload.setText(String.format(mContext.getString(R.string.dialog_myinfo_download_normal),
              maxFreeDownload));
        }
        mViewHolder.mDateExpire.setText(ent.dateExpire);
        // The VIP badge and the description are mutually exclusive: premium shows the badge and
        // hides the description, and non-premium does the reverse.
        if (ent.isPremium) {
          mViewHolder.mVip.setVisibility(View.VISIBLE);
          mViewHolder.mDesc.setVisibility(View.GONE);
        } else {
          mViewHolder.mVip.setVisibility(View.GONE);
          mViewHolder.mDesc.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Holds direct references to the dialog's views so initView looks each one up only once.
   */
  private class MyInfoViewHolder {
    public ImageView mAvatar;
    public ImageView mVip;
    public TextView  mUserId;
    public TextView  mDisplayName;
    public TextView  mSocialPlatform;
    public TextView  mMaxShelf;
    public TextView  mMaxLike;
    public TextView  mMaxDownload;
    public TextView  mDateExpire;
    public TextView  mDesc;
  }
}
