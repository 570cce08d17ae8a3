/*
 * Backs the list of downloaded comics, with a name, author, description, like and view totals, and
 * a cover in each row. Tapping the cover opens ItemDetailComicsActivity for that comic, and the
 * remove button opens a DeleteDialog given this adapter and the comic. Every list mutator notifies
 * the view and then calls updateHeaderList. That method rewrites an external title from the item
 * count, the downloaded-chapter counter in ComicChapterCached, and, for non-premium users, the
 * free download limit from CommonAPI.
 */
package net.mm.s.cs.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.LazyImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.dialog.DeleteDialog;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EDeleteType;
import net.mm.s.cs.utils.AppUtils;

public class ComicDownloadedAdapter extends BaseAdapter {
	private final Context mContext;
	private TextView mTitle = null;
	private List<ComicEnt> mDatas = null;
	private ComicDownloadedAdapter mAdapter = this;
	private LayoutInflater inflater = null;
	/**
	 * Static, so the loader comes from the most recently constructed adapter.
	 */
	private static LazyImageLoader imageLoader = null;
	
	public ComicDownloadedAdapter(Context context, TextView tvTitle) {
		mContext = context;
		// May be null, in which case updateHeaderList leaves the title alone.
		mTitle = tvTitle;
		mDatas = new ArrayList<ComicEnt>();
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = LazyImageLoader.getInstance(mContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ItemLikedViewHolder holder = null;
		
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.adapter_comic_downloaded, parent, false);
			holder = new ItemLikedViewHolder();
			holder.name = (TextView) rowView.findViewById(R.id.item_downloaded_name);
			holder.cover = (ImageView) rowView.findViewById(R.id.item_downloaded_cover);
			holder.author = (TextView) rowView.findViewById(R.id.item_downloaded_author);
			holder.desc = (TextView) rowView.findViewById(R.id.item_downloaded_desc);
			holder.totalLiked = (TextView) rowView.findViewById(R.id.item_downloaded_total_liked);
			holder.totalViewed = (TextView) rowView.findViewById(R.id.item_downloaded_total_viewed);
			holder.btnRemove = (ImageView) rowView.findViewById(R.id.item_downloaded_remove);
			rowView.setTag(holder);
		} else {
			holder = (ItemLikedViewHolder) rowView.getTag();
		}
		
		// Read after the holder is set up; a position outside the list throws here.
		final ComicEnt data = (ComicEnt) mDatas.get(position);
		if (data != null) {
			holder.name.setText(data.getName());
			// An empty author or description clears the view, so a recycled row does not keep the
			// previous comic's.
			if (data.getAuthor() != null && !data.getAuthor().isEmpty()) {
				holder.author.setText(data.getAuthor());
			} else {
				holder.author.setText("");
			}
			if (data.getDesc() != null && !data.getDesc().isEmpty()) {
				holder.desc.setText(data.getDesc());
			} else {
				holder.desc.setText("");
			}
			// Totals are formatted by AppUtils.formatScore before display.
			holder.totalLiked.setText(AppUtils.formatScore(data.getTotalLiked()));
			holder.totalViewed.setText(AppUtils.formatScore(data.getTotalViewed()));
			
			imageLoader.displayImage(data.getCoverImage(), holder.cover);
			
			/* Set font */
			holder.name.setTypeface(AppConstants.typeface);
			holder.author.setTypeface(AppConstants.typeface);
			holder.desc.setTypeface(AppConstants.typeface);
			
			// The listener is rebound on each bind so it captures this row's comic. The comic id
			// goes to the detail screen as the "COMIC_ID_EXTRA" extra.
			holder.cover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						Intent intent = new Intent(mContext, ItemDetailComicsActivity.class);
						intent.putExtra("COMIC_ID_EXTRA", data.getId());
						mContext.startActivity(intent);
					} catch (Exception e) {
						// A failure to start the screen is reported to the user as a long toast
						// with the exception message.
						Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			});
			
			holder.btnRemove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// The comic goes in the fourth argument and null in the fifth, the reverse
						// of the chapter-waiting dialog call.
						new DeleteDialog(mContext, EDeleteType.DOWNLOADED, mAdapter, data, null).show();
					} catch (Exception e) {
						Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		
		return rowView;
	}
	
	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getCount() {
		return (mDatas != null ? mDatas.size() : 0);
	}
	
	public List<ComicEnt> getDatas() {
		return mDatas;
	}
	
	public void insertDatas(List<ComicEnt> datas) {
		if (mDatas == null) {
			mDatas = new ArrayList<ComicEnt>();
		}
		if (datas != null) {
			mDatas.addAll(datas);
			notifyDataSetChanged();
			// The header is refreshed after the notification so the title shows the new count.
			updateHeaderList();
		}
	}
	
	public void updateDatas(List<ComicEnt> datas) {
		if (mDatas == null) {
			mDatas = new ArrayList<ComicEnt>();
		}
		if (datas != null) {
			mDatas.clear();
			mDatas.addAll(datas);
			notifyDataSetChanged();
			updateHeaderList();
		}
	}
	
	public void addData(ComicEnt eData) {
		if (mDatas != null) {
			if (!mDatas.contains(eData)) {
				mDatas.add(0, eData);
				notifyDataSetChanged();
				updateHeaderList();
			}
		}
	}
	
	/**
	 * Returns true only when obj was present. For a null obj or an empty list, it still refreshes
	 * the header.
	 */
	public boolean removeData(ComicEnt obj) {
		boolean isDeleted = false;
		if (mDatas != null && mDatas.size() > 0 && obj != null) {
			if (mDatas.contains(obj)) {
				mDatas.remove(obj);
				notifyDataSetChanged();
				updateHeaderList();
				isDeleted = true;
			}
		} else {
			updateHeaderList();
		}
		return isDeleted;
	}
	
	/**
	 * Returns null when empty, after refreshing the header; otherwise returns the removed ids in
	 * row order.
	 */
	public List<Integer> removeAll() {
		List<Integer> lstIds = null;
		if (mDatas == null || mDatas.size() <= 0) {
			updateHeaderList();
			return lstIds;
		}
		lstIds = new ArrayList<Integer>();
		for (ComicEnt obj : mDatas) {
			lstIds.add(obj.getId());
		}
		mDatas.clear();
		notifyDataSetChanged();
		updateHeaderList();
		return lstIds;
	}
	
	public class ItemLikedViewHolder {
		public TextView name;
		public ImageView cover;
		public TextView author;
		public TextView desc;
		public TextView totalLiked;
		public TextView totalViewed;
		public ImageView btnRemove;
	}
	
	private void updateHeaderList() {
		if (mTitle != null) {
			String strContnet = "";
			
			// Premium users get the VIP format filled with the comic count. Its "__" placeholder
			// is then replaced with the downloaded-chapter counter: 3 comics and 15 chapters fill
			// those two slots.
			if (UserAPI.getInstance().getUserInfo(mContext).isPremium) {
				strContnet = String.format(mContext.getString(R.string.mydownloaded_title_vip), getCount());
				strContnet = strContnet.replace("__", String.valueOf(ComicChapterCached.getInstance(mContext).counterChapterDownloaded(0)));
			} else {
				// Other users see the counter over the free limit: 5 downloaded and a limit of 20
				// give "5/20", which is put into the normal title format.
				String strNum = String.valueOf(ComicChapterCached.getInstance(mContext).counterChapterDownloaded(0)) + "/" + String.valueOf(CommonAPI.getInstance().getAppInfoEnt(mContext).maxFreeDownload);
				strContnet = String.format(mContext.getString(R.string.mydownloaded_title_normal), strNum);
			}
			mTitle.setText(strContnet);
		}
	}
}
