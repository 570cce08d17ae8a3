/*
 * Shows app version news from an AppVersionEnt and, when an update exists, offers to open its URL.
 * Button titles, the button mode and the closing rules all follow the entity's isUpdate and
 * isForce flags. With a forced update, the dialog cannot be dismissed by an outside touch or the
 * back key, the positive button leaves it open, and the negative button ends the process.
 */
package net.mm.s.cs.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import net.garvidor.core.e.DialogListener;
import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.R;
import net.mm.s.cs.entity.AppVersionEnt;

public class UpdateDialog extends MessageDialog {

  private TextView mTextView;
  TextView mTVersion;
  private Context mContext;

  public UpdateDialog(Context context, final AppVersionEnt appVersionEnt) {
    // Mode 2 goes with the positive and negative titles set below, and mode 1 with the single
    // default close title.
    super(context, appVersionEnt.imgUrl, appVersionEnt.title, appVersionEnt.isUpdate ? 2 : 1,
        R.layout.dialog_update);
    mContext = context;

    // set feature
    mTextView = (TextView) findViewById(R.id.update_feature);
    // The content field is parsed as HTML, so the feature list can carry basic markup.
    mTextView.setText(Html.fromHtml(appVersionEnt.content));

    // set buttons name
    if (appVersionEnt.isUpdate) {
      setPositiveButtonTitle(R.string.dialog_update_yes);
      // A forced update labels its negative button "exit", because that button ends the app rather
      // than postponing the update.
      if (appVersionEnt.isForce) {
        setNegativeButtonTitle(R.string.dialog_update_exit);
      } else {
        setNegativeButtonTitle(R.string.dialog_update_later);
      }
    } else {
      setDefaultButtonTitle(R.string.dialog_update_close);
    }

    // set button event
    setOnDialogListener(new DialogListener() {

      @Override
      public void onPositiveButtonClicked() {
        goToAppStore(appVersionEnt.url);
        // With a forced update the dialog stays up after the store opens, so coming back to the
        // app still blocks on it.
        if (!appVersionEnt.isForce) {
          dismiss();
        }
      }

      public void goToAppStore(String value) {
        try {
          // Any failure to open the URL, such as a malformed value or no app able to view it, is
          // swallowed and nothing happens.
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
          mContext.startActivity(intent);
        } catch (Exception e) {
          // do nothing
        }
      }

      @Override
      public void onNegativeButtonClicked() {
        // The cast requires the context to be an Activity when isForce is set; the task goes to
        // the back before the current process is killed.
        if (appVersionEnt.isForce) {
          ((Activity) mContext).moveTaskToBack(true);
          android.os.Process.killProcess(android.os.Process.myPid());
        }
        dismiss();
      }

      @Override
      public void onDefaultButtonClicked() {
        dismiss();
      }
    });

    if (appVersionEnt.isForce) {
      setCanceledOnTouchOutside(false);
      // a forced update cannot be dismissed with the back key
      setOnKeyListener(new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
          // Returns true only for the back key, which consumes it so the dialog is not cancelled;
          // every other key passes on.
          return keyCode == KeyEvent.KEYCODE_BACK;
        }
      });
    }
  }
}
