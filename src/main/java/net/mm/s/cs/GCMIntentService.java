/*
 * Receives push-service callbacks. Registration ids are kept in a static field, errors and
 * unregistration are only logged, and an incoming message may become a system notification.
 * onMessage reads the message extras into a NotifyPushEnt and builds a notification only when its
 * name is "COMIC-4". The tap intent targets an activity chosen by the parsed item type, and link,
 * popup and payment items also queue a DialogManager popup at once. Parse and notify failures are
 * caught and logged, so a bad message is dropped without failing the service.
 */
package net.mm.s.cs;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.a.a.LazyImageLoader;
import com.google.android.gcm.GCMBaseIntentService;

import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.activity.ItemDetailNewsActivity;
import net.mm.s.cs.activity.ListComicByCateActivity;
import net.mm.s.cs.activity.ReaderWebViewActivity;
import net.mm.s.cs.dialog.DialogManager;
import net.mm.s.cs.entity.AppPopupEnt;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.EItemType;
import net.mm.s.cs.entity.NotifyDataEnt;
import net.mm.s.cs.entity.NotifyPushEnt;

@SuppressLint("NewApi") 
public class GCMIntentService extends GCMBaseIntentService  
{
	//---------------------------------------------------------------------------------------
	//	@Attributes
	//---------------------------------------------------------------------------------------
	private static final String tag = GCMIntentService.class.getSimpleName();
	
	/**
	 * Stays null until the first non-empty id arrives and holds the last such id afterwards;
	 * getRegistrationId returns it as is.
	 */
	private static String registrationId = null;
	
	//---------------------------------------------------------------------------------------
	//	@Getters
	//---------------------------------------------------------------------------------------
	public static String getRegistrationId() {
		return registrationId;
	}
	
	//---------------------------------------------------------------------------------------
	//	@Typical methods 
	//---------------------------------------------------------------------------------------
	@Override
	protected final void onRegistered(String regId) {
		
		Log.i(tag, "onRegistered: regId = " + regId);
		
		// A null or empty id is ignored, so an id already stored is kept.
		if (regId != null && !regId.equals("")) {
			GCMIntentService.registrationId = regId;
		}
	}

	@Override
	protected final void onUnregistered(String regId) {
		// Unregistration only logs, and the stored id is left in place.
		Log.i(tag, "onUnregistered: regId = " + regId);
	}

	@Override
	protected final void onMessage(Context context, Intent receivedMsg) {
		String msg = "";
		NotifyPushEnt notifyInfo = new NotifyPushEnt();
		
		if (receivedMsg != null) {
			try {
				// A missing notifId gives -1. A non-numeric one throws and jumps to the catch
				// before any other field is read, and a message with no extras fails the same way
				// because getExtras() then returns null.
				notifyInfo.id = Integer.parseInt(receivedMsg.getExtras().getString("notifId", "-1"));
				notifyInfo.name = receivedMsg.getExtras().getString("notifName", "");
				notifyInfo.title = receivedMsg.getExtras().getString("notifTitle", "");
				notifyInfo.content = receivedMsg.getExtras().getString("notifContent", "");
				notifyInfo.imgUrl = receivedMsg.getExtras().getString("notifImgUrl", "");
				
				String notifyDataStr = receivedMsg.getExtras().getString("notifData", "");
				// notifData is parsed only when present and non-empty; otherwise notifyDataEnt is
				// left unassigned here.
				if (notifyDataStr != null && !notifyDataStr.isEmpty()) {
					notifyInfo.notifyDataEnt = NotifyDataEnt.parseEnt(notifyDataStr);
				}
			} catch (Exception e) {
				msg = e.getMessage();
				Log.i(tag, "onMessage parse error " + msg);
			}
		}
		
		String strContentTitle = "";
		String strContentText = "";
		
		Intent newIntent = null;
		
		try{
			
			// Only this name leads to a notification, and a message with any other name ends here
			// with nothing shown.
			if (notifyInfo.name != null && notifyInfo.name.equals("COMIC-4")) {
				
				// A missing or empty title falls back to the app name, which then becomes the
				// notification's title.
				if (notifyInfo.title == null || notifyInfo.title.equals("")) {
					notifyInfo.title = context.getString(R.string.app_name);
				}
				
				strContentTitle = notifyInfo.title;
				
				strContentText = notifyInfo.content;
				
				LazyImageLoader imageLoader = LazyImageLoader.getInstance(context);
				// The bitmap is loaded before the notification is built and is used as its large
				// icon.
				Bitmap bitmap = imageLoader.loadBitmap(notifyInfo.imgUrl);
				
				if (notifyInfo.notifyDataEnt != null) {
					// If findByValue returns null, the switch throws NullPointerException, the
					// outer catch logs it, and no notification is shown.
					EItemType itemType = EItemType.findByValue(notifyInfo.notifyDataEnt.itemType);
					switch (itemType) {
					case NEWS:
						newIntent = new Intent(context, ItemDetailNewsActivity.class);
						newIntent.putExtra("NOTIFY_ID_LOG", notifyInfo.id);
						newIntent.putExtra("NEWS_ID_EXTRA", notifyInfo.notifyDataEnt.itemId);
						break;
					case COMIC:
						newIntent = new Intent(context, ItemDetailComicsActivity.class);
						newIntent.putExtra("NOTIFY_ID_LOG", notifyInfo.id);
						newIntent.putExtra("COMIC_ID_EXTRA", notifyInfo.notifyDataEnt.itemId);
						break;
					case CHAPTER:
						newIntent = new Intent(context, ReaderWebViewActivity.class);
						newIntent.putExtra("NOTIFY_ID_LOG", notifyInfo.id);
						
						// The comic id starts at 0 and stays 0 for a null or empty itemLink. A
						// numeric link such as "123" gives 123, and a non-numeric one such as
						// "abc" gives -1.
						int chapterComicId = 0;
						try {
							if (notifyInfo.notifyDataEnt.itemLink != null && !notifyInfo.notifyDataEnt.itemLink.isEmpty()) {
								chapterComicId =  Integer.parseInt(notifyInfo.notifyDataEnt.itemLink);
							}
						} catch (Exception e) {
							chapterComicId = -1;
						}
						newIntent.putExtra("CHAPTER_SORT_TYPE_EXTRA", 1);
						newIntent.putExtra("CHAPTER_ID_EXTRA", notifyInfo.notifyDataEnt.itemId);
						newIntent.putExtra("CHAPTER_FULL_INFO_EXTRA", notifyInfo.notifyDataEnt.content);
						newIntent.putExtra("CHAPTER_COMIC_ID_EXTRA", chapterComicId);
						break;
					case LINK:
						newIntent = new Intent(context, HomeActivity.class);	
						newIntent.putExtra("NOTIFY_ID_LOG", notifyInfo.id);
						newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							AppPopupEnt appPopup = new AppPopupEnt(notifyInfo.notifyDataEnt.coverImg, notifyInfo.notifyDataEnt.title,
									notifyInfo.notifyDataEnt.content, notifyInfo.notifyDataEnt.itemLink);
							// The popup is pushed while the message is handled, not when the
							// notification is tapped; a failure here is swallowed, so the
							// notification is still posted.
							DialogManager.getInstance(context).push(appPopup, EDialogType.SHOW_LINK);
						} catch (Exception e) {}
						break;
					case CATE:
						newIntent = new Intent(context, ListComicByCateActivity.class);
						newIntent.putExtra("NOTIFY_ID_LOG", notifyInfo.id);
						newIntent.putExtra("CATE_INFO_EXTRA", notifyInfo.notifyDataEnt.content);
						newIntent.putExtra("CURR_TAB", 0);
						break;
					case POPUP:
						newIntent = new Intent(context, HomeActivity.class);	
						newIntent.putExtra("NOTIFY_ID_LOG", notifyInfo.id);
						newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							AppPopupEnt appPopup = new AppPopupEnt(notifyInfo.notifyDataEnt.coverImg, notifyInfo.notifyDataEnt.title,
									notifyInfo.notifyDataEnt.content, notifyInfo.notifyDataEnt.itemLink);
							DialogManager.getInstance(context).push(appPopup, EDialogType.SHOW_NORMAL);
						} catch (Exception e) {}
						break;
					case PAYMENT:
						newIntent = new Intent(context, HomeActivity.class);	
						newIntent.putExtra("NOTIFY_ID_LOG", notifyInfo.id);
						newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							AppPopupEnt appPopup = new AppPopupEnt(notifyInfo.notifyDataEnt.coverImg, notifyInfo.notifyDataEnt.title,
									notifyInfo.notifyDataEnt.content, notifyInfo.notifyDataEnt.itemLink);
							DialogManager.getInstance(context).push(appPopup, EDialogType.SHOW_PAYMENT);
						} catch (Exception e) {}
						break;
					default:
						newIntent = new Intent(context, HomeActivity.class);	
						newIntent.putExtra("NOTIFY_ID_LOG", notifyInfo.id);
						newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						break;
					}
				} else {
					// Without notifData the notification opens Home.
					newIntent = new Intent(context, HomeActivity.class);
					newIntent.putExtra("NOTIFY_ID_LOG", notifyInfo.id);
				}
				
				NotificationManager notifyManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				
				// setFlags replaces any flags set in the switch, so every tap intent ends up with
				// exactly CLEAR_TOP and SINGLE_TOP.
				newIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				newIntent.putExtra("INTENT_FROM_NOTIFY", true);
				
				// The request code is the notification's id, so each notification keeps its own
				// extras even when several open the same activity.
				PendingIntent activity = PendingIntent.getActivity(context, notifyInfo.id, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
				// The notification cancels itself when tapped, blinks the red light 3000 ms on and
				// 3000 ms off, and plays the default notification sound.
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.app_icon).setLargeIcon(bitmap).setContentTitle(strContentTitle)
						.setContentText(strContentText).setContentIntent(activity).setAutoCancel(true)
						.setLights(Color.RED, 3000, 3000)
						.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
					
				Notification notification = builder.build();				
				
				// Posting under an id already shown replaces that notification, so messages
				// without notifId all use -1 and each replaces the last.
				notifyManager.notify(notifyInfo.id, notification );
			}
		} catch (Exception e) {
			Log.i(tag, "onMessage notify error " + e.getMessage());
		}
	}

	@Override
	public final void onError(String errorId) {
		Log.i(tag, "onError: errorId = " + errorId);
	}

	@Override
	protected final boolean onRecoverableError(Context context, String errorId) {
		Log.i(tag, "onRecoverableError: errorId = " + errorId);
		// The return value comes unchanged from the base class.
		return super.onRecoverableError(context, errorId);
	}
}
