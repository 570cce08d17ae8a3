/*
 * Keeps a queue of popup and update notices in a serializing cache and shows them one at a time.
 * It also sends a tapped item to the matching screen or dialog. Each push serializes its entity to
 * JSON and hashes the text into the store key, so identical content always maps to the same key.
 * Each record also gets a timestamp. showPopup reads every record, shows the newest one as a
 * dialog that fits its type, and then removes that record. The context and the instance are static
 * and shared by all callers, and getInstance creates the instance lazily under a lock.
 */
package net.mm.s.cs.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.cache.store.Cache;
import net.garvidor.core.cache.store.SerializingCache;
import net.garvidor.core.device.HashUtil;
import net.mm.s.cs.R;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.activity.ItemDetailNewsActivity;
import net.mm.s.cs.activity.ListComicByCateActivity;
import net.mm.s.cs.activity.ReaderWebViewActivity;
import net.mm.s.cs.api.PaymentAPI;
import net.mm.s.cs.entity.AppPopupEnt;
import net.mm.s.cs.entity.AppVersionEnt;
import net.mm.s.cs.entity.DialogEnt;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.EItemType;
import net.mm.s.cs.entity.PaymentInfoEnt;
import net.mm.s.cs.utils.JSONUtil;

public class DialogManager {
	
	/**
	 * Static so that the static showPopup can reach the store. It holds the context from the most
	 * recent constructor call that had a non-null argument, not the context passed to showPopup.
	 */
	private static Context mContext;
	
	private static DialogManager mInstance;
	/**
	 * Guards only the lazy creation in getInstance.
	 */
	private static final Lock mLock = new ReentrantLock();
	
	//App Cache
	private static Callable<DialogEnt> factory = new Callable<DialogEnt>() {
		// Default-value factory passed to every get and getAll call on the store; the code here
		// only hands it to the cache.
		@Override
		public DialogEnt call() throws Exception {
			return new DialogEnt();
		}
	};
	
	/**
	 * Each call asks SerializingCache for the same named cache through the shared static context,
	 * so every read and write in this class goes to one store.
	 */
	private static Cache<DialogEnt> getDialogThriftStore(){
		return SerializingCache.getCache("COMMON_STORE_4_NAME_DIALOG", mContext, 50);
	}
	
	/**
	 * Every call replaces the shared instance, even outside getInstance. A null context keeps
	 * whatever context was stored before.
	 */
	public DialogManager(Context context)
	{
		if(context != null)
		{
			mContext = context;
		}
		mInstance = this;
	}
	
	/**
	 * The first null check runs without the lock and the second runs under it, so two threads
	 * cannot both build an instance. The context argument only matters on the call that creates
	 * the instance.
	 */
	public static DialogManager getInstance(Context context)
	{
		if(mInstance == null)
		{
			mLock.lock();
			if(mInstance == null)
			{
				mInstance = new DialogManager(context);
			}
			mLock.unlock();
		}
		return mInstance;
	}
	
	/**
	 * Pushing the same popup content twice gives the same JSON, hash and key. The second push then
	 * finds a record and stores nothing new, so the first timestamp is kept.
	 */
	public void push(AppPopupEnt popupEnt, EDialogType eDialogType)
	{
		Cache<DialogEnt> thriftStore = getDialogThriftStore();
		if(thriftStore != null)
		{
			String strEnt = JSONUtil.Serialize(popupEnt);
			String strId = HashUtil.hash(strEnt);
			String strKey = "COMMON_STORE_4_KEY_DIALOG_" + strId;
			DialogEnt existing = thriftStore.get(strKey, factory);
			if(existing == null)
			{
				// The record keeps the bare hash as its id. showPopup rebuilds the store key by
				// putting the prefix before getKey(), so that value has to equal strId for the
				// removal to hit this entry.
				DialogEnt ent = new DialogEnt(strId, strEnt, eDialogType, System.currentTimeMillis());
				thriftStore.put(strKey, ent);
			}
		}
	}
	
	/**
	 * Same flow as the popup push, but the record is always typed SHOW_UPDATE so that showPopup
	 * rebuilds it as an AppVersionEnt.
	 */
	public void push(AppVersionEnt versionEnt)
	{
		Cache<DialogEnt> thriftStore = getDialogThriftStore();
		if(thriftStore != null)
		{
			String strEnt = JSONUtil.Serialize(versionEnt);
			String strId = HashUtil.hash(strEnt);
			String strKey = "COMMON_STORE_4_KEY_DIALOG_" + strId;
			DialogEnt existing = thriftStore.get(strKey, factory);
			if(existing == null)
			{
				DialogEnt ent = new DialogEnt(strId, strEnt, EDialogType.SHOW_UPDATE, System.currentTimeMillis());
				thriftStore.put(strKey, ent);
			}
		}
	}
	

	/**
	 * Shows at most one dialog per call. A null context, a missing store or a store with no
	 * non-null records shows nothing and removes nothing.
	 */
	public static void showPopup(Context context)
	{
		if(context != null)
		{
			Cache<DialogEnt> thriftStore = getDialogThriftStore();
			if(thriftStore != null)
			{
				Map<String, DialogEnt> mapAll = thriftStore.getAll(factory);
				List<DialogEnt> lstDialog = new ArrayList<DialogEnt>();
				for (Map.Entry<String, DialogEnt> entry : mapAll.entrySet()) {
					DialogEnt ent = entry.getValue();
					if(ent != null)
					{
						lstDialog.add(ent);
					}
				}
				
				if (lstDialog.size() > 0)
				{
					// Newest first
					Collections.sort(lstDialog, new Comparator<DialogEnt>() {
						// Compares in reverse order. With times 100 and 200, Long.compare(200,
						// 100) is positive, so the record at 200 sorts to index 0.
						public int compare(DialogEnt arg0, DialogEnt arg1) {
							return Long.compare(arg1.getTime(), arg0.getTime());
						}
					});
					
					DialogEnt dialogEnt = lstDialog.get(0);
					if(dialogEnt != null)
					{
						// Whatever the type, including one that falls through to default, the
						// chosen record is removed once this switch ends, so a record is offered
						// once.
						switch (dialogEnt.getEDialogType()) {
						case SHOW_PAYMENT:
							// Payment popups pass an empty link, while normal and link popups pass
							// the stored itemLink.
							AppPopupEnt appPopupPaymentEnt = JSONUtil.DeSerialize(dialogEnt.getData(), AppPopupEnt.class);
							CommonDialog appPopupPayment = new CommonDialog(context, 
									dialogEnt.getEDialogType(), 
									appPopupPaymentEnt.imgUrl,
									appPopupPaymentEnt.title, 
									appPopupPaymentEnt.desc,
									"", 
									appPopupPaymentEnt.btnLeft,
									appPopupPaymentEnt.btnRight);
							appPopupPayment.show();
							break;
						case SHOW_NORMAL:
						case SHOW_LINK:
							AppPopupEnt appPopupEnt = JSONUtil.DeSerialize(dialogEnt.getData(), AppPopupEnt.class);
							CommonDialog appPopup = new CommonDialog(context,
									dialogEnt.getEDialogType(), 
									appPopupEnt.imgUrl,
									appPopupEnt.title, 
									appPopupEnt.desc,
									appPopupEnt.itemLink, 
									appPopupEnt.btnLeft,
									appPopupEnt.btnRight);
							appPopup.show();
							break;
						case SHOW_UPDATE:
							AppVersionEnt appVersionEnt2 = JSONUtil.DeSerialize(dialogEnt.getData(), AppVersionEnt.class);
							UpdateDialog dlg = new UpdateDialog(context, appVersionEnt2);
							dlg.show();
							break;
						default:
							break;
						}
						
						//Delete last Popup
						thriftStore.remove("COMMON_STORE_4_KEY_DIALOG_" + lstDialog.get(0).getKey());
					}
				} 
			}
		}
	}

	/**
	 * Counts every key that getAll returns, including ones with null values, which showPopup
	 * skips.
	 */
	public int size()
	{
		int size = 0;
		Cache<DialogEnt> thriftStore = getDialogThriftStore();
		if(thriftStore != null)
		{
			Map<String, DialogEnt> mapAll = thriftStore.getAll(factory);
			if (mapAll != null)
				size = mapAll.size();
		}
		return size;
	}

	/**
	 * Sends the user to the screen that matches eItemType. Any exception thrown inside is caught
	 * and shown as a long toast with its message.
	 */
	public static void showItemType(Context context,
									String title,
									String desc, 
									String imgUrl,
									int id,
									EItemType eItemType,
									String itemLink) {
		try {
			switch (eItemType) {
			//Cate
			case CATE:
				Intent listComicIntent = new Intent(context,ListComicByCateActivity.class);
				// For categories, desc carries the category info and the list opens on tab 0.
				listComicIntent.putExtra("CATE_INFO_EXTRA", desc);
				listComicIntent.putExtra("CURR_TAB", 0);
				context.startActivity(listComicIntent);
				break;
			//Comic
			case COMIC:
				Intent itemDetailComicsIntent = new Intent(context, ItemDetailComicsActivity.class);
				itemDetailComicsIntent.putExtra("COMIC_ID_EXTRA", id);
				context.startActivity(itemDetailComicsIntent);
				break;
			//News
			case NEWS:
				Intent itemDetailNewsIntent = new Intent(context, ItemDetailNewsActivity.class);
				itemDetailNewsIntent.putExtra("NEWS_ID_EXTRA", id);
				context.startActivity(itemDetailNewsIntent);
				break;
			//Reader
			case CHAPTER:
				Intent readerIntent = new Intent(context,ReaderWebViewActivity.class);	
				// For chapters, itemLink carries the comic id. A null or non-numeric value leaves
				// -1.
				int comicId = -1;
				try{
					comicId = Integer.parseInt(itemLink);
				}catch(Exception ex){}
				readerIntent.putExtra("CHAPTER_SORT_TYPE_EXTRA", 1);
				readerIntent.putExtra("CHAPTER_ID_EXTRA", id);
				readerIntent.putExtra("CHAPTER_FULL_INFO_EXTRA", desc);
				readerIntent.putExtra("CHAPTER_COMIC_ID_EXTRA", comicId);
				context.startActivity(readerIntent);
				break;
			//Link
			case LINK:
				// For links, itemLink is the URL. It is opened only when it contains "http"
				// anywhere.
				if(itemLink != null && !itemLink.equals("") && !itemLink.isEmpty())
				{
					if(itemLink.contains("http"))
					{
						Intent url = new Intent(Intent.ACTION_VIEW, Uri.parse(itemLink));
						// Only this branch sets NEW_TASK, the flag Android needs to start an
						// activity from a context that is not an activity.
						url.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(url);
					}
				}
				break;
			//Popup
			case POPUP:
				// Shows plain title, text and image with no link and empty button labels.
				CommonDialog dlgPopup = new CommonDialog(context, EDialogType.SHOW_NORMAL, imgUrl, title, desc, "", "", "");
				dlgPopup.show();
				break;
			//Payment
			case PAYMENT:
				// A null result shows the payment error toast instead of the card dialog.
				PaymentInfoEnt ent = PaymentAPI.getInstance().getInfo(context);
				if(ent != null)
				{
					PaymentCardDialog dlgPaymentCard = new PaymentCardDialog(context,ent);
					dlgPaymentCard.show();
				}else{
					Toast.makeText(context, context.getString(R.string.payment_error), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
