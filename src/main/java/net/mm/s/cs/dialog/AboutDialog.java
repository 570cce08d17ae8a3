/*
 * A one-button dialog that shows the app's version name, read through DeviceInfo, in the
 * about_version view of its layout. Its close button, like the other two callbacks, only dismisses
 * it.
 */
package net.mm.s.cs.dialog;

import android.content.Context;
import android.widget.TextView;

import net.garvidor.core.device.DeviceInfo;
import net.garvidor.core.e.DialogListener;
import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.R;

public class AboutDialog extends MessageDialog {
	TextView mTVersion;
	public AboutDialog(Context context) {
		super(context, "", context.getString(R.string.dialog_about_title), 1, R.layout.dialog_about);
		mTVersion = (TextView) findViewById(R.id.about_version);
		String version = DeviceInfo.getVersionName(context);
		mTVersion.setText(version);
		this.setDefaultButtonTitle(R.string.commons_close);
		this.setOnDialogListener(new DialogListener() {

			@Override
			public void onPositiveButtonClicked() {
				AboutDialog.this.dismiss();
			}

			@Override
			public void onNegativeButtonClicked() {
				AboutDialog.this.dismiss();
			}

			@Override
			public void onDefaultButtonClicked() {
				AboutDialog.this.dismiss();
			}
		});
	}
}
