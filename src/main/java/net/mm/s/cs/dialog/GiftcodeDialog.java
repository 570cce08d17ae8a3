/*
 * Sends a gift code through UserAPI and reports the result in a second CommonDialog. An empty code
 * shows a toast and keeps this dialog open. Otherwise this dialog closes after the attempt,
 * whether the call returned or threw.
 */
package net.mm.s.cs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import net.garvidor.core.e.DialogListener;
import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.R;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.GiftcodeEnt;

public class GiftcodeDialog extends MessageDialog {
	
	private TextView mGiftcode;
	
	public GiftcodeDialog(final Context context) {
		super(context, "", context.getString(R.string.dialog_giftcode_title), 2,
				R.layout.dialog_giftcode);
		setNegativeButtonTitle(R.string.dialog_giftcode_close);
		setPositiveButtonTitle(R.string.dialog_giftcode_send);
		setOnDialogListener(new DialogListener() {
			@Override
			public void onPositiveButtonClicked() {
				String strGiftcode = mGiftcode.getText().toString(); 
				if(strGiftcode.isEmpty())
				{
					Toast.makeText(context, context.getString(R.string.dialog_giftcode_check_empty), Toast.LENGTH_SHORT).show();
				}else {
					try
					{
						// A null result keeps the generic error title and text. A non-null result
						// picks the success or fail title and shows the message the result
						// carries.
						GiftcodeEnt giftCode = UserAPI.getInstance().sendGiftcode(context, strGiftcode);
						String strTitle = context.getString(R.string.dialog_giftcode_error_title);
						String strMsg = context.getString(R.string.dialog_giftcode_error_content);
						if(giftCode != null)
						{
							if(giftCode.isSuccess)
							{
								strTitle = context.getString(R.string.dialog_giftcode_success_title);
							}else {
								strTitle = context.getString(R.string.dialog_giftcode_fail_title);
							}
							strMsg = giftCode.mgs;
						}
						
						CommonDialog dlg = new CommonDialog(context,
										EDialogType.SHOW_NORMAL,
										"",
										strTitle,
										strMsg,
										"",
										"",
										"");
						dlg.show();
					}catch(Exception ex)
					{
						Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
					}
					// Runs both after the result dialog is shown and after an exception toast, so
					// any non-empty attempt closes this dialog.
					dismiss();
				}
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound here rather than in the constructor, so the send handler depends on onCreate
		// having run.
		mGiftcode = (TextView) findViewById(R.id.giftcode_title);
	}
}
