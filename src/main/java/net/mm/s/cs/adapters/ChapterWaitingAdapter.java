/*
 * Backs the list of chapters waiting to download, with a cover, comic name, chapter name, date and
 * image count in each row. It also keeps an external title TextView and a remove-all button in
 * step with the item count. Every mutator changes the list, notifies the view and then calls
 * updateHeaderList. removeData and removeAll also clear the matching entries in DownloaderUtil's
 * in-progress list. A row's remove button opens a DeleteDialog that is given this adapter and that
 * row's chapter.
 */
package net.mm.s.cs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.LazyImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.dialog.DeleteDialog;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.EDeleteType;
import net.mm.s.cs.utils.DownloaderUtil;

public class ChapterWaitingAdapter extends BaseAdapter {
	/**
	 * Static, so it holds the loader from the most recently constructed adapter of this class.
	 */
	public static LazyImageLoader imageLoader = null;
	private Context mContext = null;
	private TextView mTitle = null;
	private ImageView mRemoveAll = null;
	private List<ChapterEnt> mDatas = null;
	private LayoutInflater inflater = null;
	/**
	 * Lets the anonymous click listener pass the adapter itself to the dialog.
	 */
	private ChapterWaitingAdapter mAdapter = this;
	
	public ChapterWaitingAdapter(Context context, TextView tvTitle, ImageView btnRemoveAll) {
		mContext = context;
		mTitle = tvTitle;
		mRemoveAll = btnRemoveAll;
		mDatas = new ArrayList<ChapterEnt>();
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = LazyImageLoader.getInstance(mContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ChapterDeleteViewHolder holder = null;
		// Read before the view is inflated; a position outside the list throws here.
		final ChapterEnt data = (ChapterEnt) mDatas.get(position);
		
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.adapter_chapter_waiting, parent, false);
			holder = new ChapterDeleteViewHolder();
			holder.cover = (ImageView) rowView.findViewById(R.id.chapter_waiting_cover);
			holder.comicName = (TextView) rowView.findViewById(R.id.chapter_waiting_comic_name);
			holder.name = (TextView) rowView.findViewById(R.id.chapter_waiting_name);
			holder.dateCreated = (TextView) rowView.findViewById(R.id.chapter_waiting_date_update);
			holder.totalImg = (TextView) rowView.findViewById(R.id.chapter_waiting_total_img);
			holder.btnRemove = (ImageView) rowView.findViewById(R.id.chapter_waiting_btn_remove);
			
			// The typeface is applied only when a row is created, because a recycled row keeps it.
			holder.comicName.setTypeface(AppConstants.typeface);
			holder.name.setTypeface(AppConstants.typeface);
			
			rowView.setTag(holder);
		} else {
			holder = (ChapterDeleteViewHolder) rowView.getTag();
		}
		
		if (data != null) {
			imageLoader.displayImage(data.coverImage, holder.cover);
			holder.comicName.setText(data.comicName);
			holder.name.setText(data.name);
			holder.dateCreated.setText(data.dateCreated);
			holder.totalImg.setText(mContext.getString(R.string.chapter_total_img) + " " + String.valueOf(data.totalImg));
			
			// The listener is rebound on each bind so that it captures this row's chapter and not
			// the one from a recycled row.
			holder.btnRemove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// The dialog opens only while the list has items; any exception is
						// swallowed without feedback.
						if (mDatas != null && mDatas.size() > 0) {
							new DeleteDialog(mContext, EDeleteType.CHAPTER_WAITING, mAdapter, null, data).show();
						}
					} catch (Exception e) {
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
	
	public List<ChapterEnt> getDatas() {
		return mDatas;
	}
	
	public void insertDatas(List<ChapterEnt> datas) {
		if (mDatas == null) {
			mDatas = new ArrayList<ChapterEnt>();
		}
		if (datas != null) {
			mDatas.addAll(datas);
			notifyDataSetChanged();
			// The header is refreshed after the notification so that the title shows the new
			// count.
			updateHeaderList();
		}
	}
	
	public void updateDatas(List<ChapterEnt> datas) {
		if (mDatas == null) {
			mDatas = new ArrayList<ChapterEnt>();
		}
		if (datas != null) {
			mDatas.clear();
			mDatas.addAll(datas);
			notifyDataSetChanged();
			updateHeaderList();
		}
	}
	
	public void addData(ChapterEnt data) {
		if (mDatas != null) {
			if (!mDatas.contains(data)) {
				mDatas.add(0, data);
				notifyDataSetChanged();
				updateHeaderList();
			}
		}
	}
	
	/**
	 * Returns true only when obj was in the list. A null obj just refreshes the header.
	 */
	public boolean removeData(ChapterEnt obj) {
		boolean isDeleted = false;
		if (mDatas != null && mDatas.size() >= 0 && obj != null) {
			/* Remove in progress list */
			DownloaderUtil.getInstance().remove(obj.getId());
			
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
	 * On an empty list, only refreshes the header and returns null. Otherwise it clears the
	 * downloader's list, then returns the removed ids in row order.
	 */
	public List<Integer> removeAll() {
		List<Integer> lstIds = null;
		if (mDatas == null || mDatas.size() <= 0) {
			updateHeaderList();
			return lstIds;
		}
		
		/* Remove in progress list */
		DownloaderUtil.getInstance().removeAll();
		
		lstIds = new ArrayList<Integer>();
		for (ChapterEnt obj : mDatas) {
			lstIds.add(obj.getId());
		}
		mDatas.clear();
		notifyDataSetChanged();
		updateHeaderList();
		return lstIds;
	}
	
	private class ChapterDeleteViewHolder {
		public ImageView cover;
		public TextView comicName;
		public TextView name;
		public TextView dateCreated;
		public TextView totalImg;
		public ImageView btnRemove;
	}
	
	/**
	 * With no items, shows the no-item title. Otherwise it fills the count into the title format
	 * as count + "/30": 4 items give "4/30".
	 */
	private void updateHeaderList() {
		if (mTitle != null) {
			if (getCount() <= 0) {
				if (mTitle != null && mAdapter.getCount() <= 0) {
					mTitle.setText(mContext.getString(R.string.waiting_download_no_item_title));
				}
			} else {
				mTitle.setText(String.format(mContext.getString(R.string.waiting_download_title), String.valueOf(getCount()) + "/30"));
			}
		}
		
		// This only hides the button when the list is empty; nothing here makes it visible again.
		if (mRemoveAll != null && getCount() <= 0) {
			mRemoveAll.setVisibility(View.INVISIBLE);
		}
	}
}
