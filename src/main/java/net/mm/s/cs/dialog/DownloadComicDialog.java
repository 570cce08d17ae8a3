/*
 * Confirms a bulk chapter download inside a WebView message. Premium users see the request text,
 * the size of the current download queue and a premium note. Other users see only a
 * premium-required notice. On the positive button, chapters are queued with DownloaderUtil only if
 * the user is premium, the list is non-empty and the device is online. Each failing check shows
 * its own toast instead, and the other two buttons just dismiss.
 */
package net.mm.s.cs.dialog;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.List;

import net.garvidor.core.e.DialogListener;
import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.R;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.DownloaderUtil;

public class DownloadComicDialog extends MessageDialog {
	
	/**
	 * Read once in the constructor; the listener uses this copy, so a change in status while the
	 * dialog is open is not seen.
	 */
	private boolean isPremium = false;
	private WebView mWebContent;
	
	public DownloadComicDialog(final Activity activity, 
							   String comicTitle,
							   final List<ChapterEnt> datas) {
		super(activity, "", activity.getString(R.string.dialog_download_comic_title), 2, R.layout.dialog_common);
		setDefaultButtonTitle(R.string.commons_close);
		setNegativeButtonTitle(R.string.dialog_download_comic_cancel);
		setPositiveButtonTitle(R.string.dialog_download_comic_ok);
		
		isPremium = UserAPI.getInstance().getUserInfo(activity).isPremium;
		
		String strPreMessage = String.format(activity.getString(R.string.dialog_download_all), comicTitle);
		String strContent = "";
		if(isPremium)
		{
			String  strPostMessage = activity.getString(R.string.dialog_download_vip);
			// The queue size is read when the dialog is built, not when the user confirms.
			String strWaitMessage = String.format(activity.getString(R.string.dialog_download_chapter_waiting),DownloaderUtil.getInstance().size());
			// Three paragraphs in this order: the download request, the queue wait, the premium
			// note. The text is inserted into the HTML as is.
			strContent = String.format("<html><head><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'></head><body style='text-align:justify;'>" +
						 "<p> %s </p>" + 
						 "<p> %s </p>" + 
						 "<p> %s </p>" + 
						 "</body></html>",
						 strPreMessage, 
						 strWaitMessage,
						 strPostMessage);
		}else {
			strContent = String.format("<html><head><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'></head><body style='text-align:justify;'>" +
						 "<p> %s </p>" + 
						 "</body></html>",
						 activity.getString(R.string.commons_require_vip_user));
		}
		  
		mWebContent = (WebView) findViewById(R.id.common_content);
		mWebContent.loadDataWithBaseURL(null, strContent, "text/html", "utf-8", null);
		
		setOnDialogListener(new DialogListener() {
			@Override
			public void onPositiveButtonClicked() {
				// Dismisses before any check, so every toast below appears after the dialog has
				// closed.
				dismiss();
				if(!isPremium)
				{
					Toast.makeText(getContext(), activity.getString(R.string.commons_require_vip_user), Toast.LENGTH_SHORT).show();
				}else {
					if(datas != null && !datas.isEmpty())
					{
						if (!AppUtils.isOnline(activity.getApplicationContext())) {
							Toast.makeText(getContext(), activity.getString(R.string.commons_not_connection), Toast.LENGTH_SHORT).show();
						} else {
							//Download
							DownloaderUtil.getInstance().addQueueDownloads(activity, datas);
						}
					}else{
						Toast.makeText(getContext(), activity.getString(R.string.commons_not_found), Toast.LENGTH_SHORT).show();
					}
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

}
