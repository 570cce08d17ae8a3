/*
 * Collects a feedback title and body and sends them through UserAPI. On submit, if either field is
 * empty the dialog shows a toast and stays open; otherwise it sends and closes. The text fields
 * are bound in onCreate, and the listener reads them when a button is pressed.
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

public class FeedbackDialog extends MessageDialog {
	
	private TextView mTitle;
	private TextView mContent;
	
	/**
	 * The submit handler reads mTitle and mContent, which are only assigned in onCreate, so it
	 * relies on the dialog having been created first.
	 */
	public FeedbackDialog(final Context context) {
		super(context, "", context.getString(R.string.dialog_feedback_title), 2,
				R.layout.dialog_feedback);
		setNegativeButtonTitle(R.string.dialog_feedback_cancel);
		setPositiveButtonTitle(R.string.dialog_feedback_submit);
		setOnDialogListener(new DialogListener() {
			@Override
			public void onPositiveButtonClicked() {
				String strTitle = mTitle.getText().toString(); 
				String strContent = mContent.getText().toString();
				// Only zero-length text is rejected. A title of "  " has length 2, passes, and is
				// sent.
				if(!strTitle.isEmpty() && !strContent.isEmpty())
				{
					UserAPI.getInstance().sendFeedback(context, strTitle, strContent);
					dismiss();
				}else {
					Toast.makeText(context, context.getString(R.string.dialog_feedback_check_empty), Toast.LENGTH_SHORT).show();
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
		// The title field is looked up by the giftcode_title id within the feedback layout.
		mTitle = (TextView) findViewById(R.id.giftcode_title);
		mContent = (TextView) findViewById(R.id.feedback_content);
	}

}
