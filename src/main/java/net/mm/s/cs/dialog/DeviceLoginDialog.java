/*
 * A one-button dialog titled with login_device_id. Its default button calls UserAPI.getSID with
 * false through the activity's UI thread and then dismisses the dialog, while the positive and
 * negative callbacks do nothing.
 */
package net.mm.s.cs.dialog;

import android.app.Activity;

import net.garvidor.core.e.DialogListener;
import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.R;
import net.mm.s.cs.api.UserAPI;

public class DeviceLoginDialog extends MessageDialog {

	public DeviceLoginDialog(final Activity activity) {
		super(activity, "", activity.getString(R.string.login_device_id), 1, R.layout.dialog_login_device);
		this.setDefaultButtonTitle(R.string.commons_ok);
		this.setOnDialogListener(new DialogListener() {
			
			@Override
			public void onPositiveButtonClicked() {
			}
			
			@Override
			public void onNegativeButtonClicked() {
			}
			
			@Override
			public void onDefaultButtonClicked() {
				// runOnUiThread runs the call at once when already on the UI thread and otherwise
				// posts it, so getSID may run before or after dismiss.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						UserAPI.getInstance().getSID(activity, false);
					}
				});
				dismiss();
			}
		});
	}
}
