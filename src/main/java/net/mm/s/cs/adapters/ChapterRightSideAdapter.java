/*
 * Backs a chapter list in which each row shows a chapter's name, date, image count, a read marker,
 * and either a downloaded marker or a download button. Callers fill the adapter's one backing list
 * through insertDatas, updateDatas, addData, removeData and removeAll. Each of these calls
 * notifyDataSetChanged when it changes the list, so the ListView asks getView to rebind rows.
 * sortList reorders the same list in place by chapter order. getIndexByChapterId maps a chapter id
 * to a row position.
 */
package net.mm.s.cs.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.entity.ChapterEnt;

public class ChapterRightSideAdapter extends BaseAdapter {
	/**
	 * Compare by order
	 */
	public static Comparator<ChapterEnt> COMPARATOR_ASC = new Comparator<ChapterEnt>() {
		@Override
		public int compare(ChapterEnt ent1, ChapterEnt ent2) {
			// Ascending by order: orders 3 and 7 give -4, so the chapter with order 3 sorts first.
			return (ent1.order - ent2.order);
		}
	};
	
	public static Comparator<ChapterEnt> COMPARATOR_DESC = new Comparator<ChapterEnt>() {
		@Override
		public int compare(ChapterEnt ent1, ChapterEnt ent2) {
			// Operands are swapped to reverse the result: orders 3 and 7 give 4, so 7 sorts first.
			return (ent2.order - ent1.order);
		}
	};
	private Activity mActivity = null;
	private List<ChapterEnt> mDatas = null;
	private LayoutInflater inflater = null;
	
	public ChapterRightSideAdapter(Activity activity) {
		mActivity = activity;
		mDatas = new ArrayList<ChapterEnt>();
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ChapterViewHolder holder = null;
		
		// Views are looked up only when a row is first inflated and are cached in the holder tag.
		// Recycled rows reuse that tag, so every field set below must be set again for each item.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.adapter_chapter_item, parent, false);
			holder = new ChapterViewHolder();
			holder.name = (TextView) rowView.findViewById(R.id.chapter_item_name);
			holder.dateCreated = (TextView) rowView.findViewById(R.id.chapter_item_date);
			holder.totalImg = (TextView) rowView.findViewById(R.id.chapter_item_total);
			holder.isReaded = (ImageView) rowView.findViewById(R.id.chapter_item_readed);
			holder.isDownloaded = (ImageView) rowView.findViewById(R.id.chapter_item_downloaded);
			holder.btnDownloaded = (ImageView) rowView.findViewById(R.id.chapter_item_btn_download);
			// Starts hidden; the binding below sets it again for each item anyway.
			holder.btnDownloaded.setVisibility(View.INVISIBLE);
			rowView.setTag(holder);
		} else {
			holder = (ChapterViewHolder) rowView.getTag();
		}
		
		ChapterEnt data = (ChapterEnt) mDatas.get(position);
		if (data != null) {
			holder.name.setText(data.name);
			holder.dateCreated.setText(data.dateCreated);
			// Label text, a space, then the count, for example the label followed by " 12".
			holder.totalImg.setText(mActivity.getString(R.string.chapter_total_img) + " " + String.valueOf(data.totalImg));
			if (data.isIsReaded()) {
				holder.isReaded.setVisibility(View.VISIBLE);
			} else {
				holder.isReaded.setVisibility(View.INVISIBLE);
			}
			
			// The downloaded marker and the download button are shown as alternatives, never both.
			if (data.isIsDownloaded()) {
				holder.isDownloaded.setVisibility(View.VISIBLE);
				holder.btnDownloaded.setVisibility(View.INVISIBLE);
			} else {
				holder.isDownloaded.setVisibility(View.INVISIBLE);
				holder.btnDownloaded.setVisibility(View.VISIBLE);
			}
		}
		
		return rowView;
	}
	
	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes when the list is sorted or addData inserts at the
		// front.
		return position;
	}
	
	@Override
	public int getCount() {
		return (mDatas != null ? mDatas.size() : 0);
	}
	
	public List<ChapterEnt> getDatas() {
		return mDatas;
	}
	
	/**
	 * Appends to the end. A null argument leaves the list unchanged and sends no notification.
	 */
	public void insertDatas(List<ChapterEnt> datas) {
		if (mDatas == null) {
			mDatas = new ArrayList<ChapterEnt>();
		}
		if (datas != null) {
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Replaces the whole contents, keeping the same list object that getDatas returns.
	 */
	public void updateDatas(List<ChapterEnt> datas) {
		if (mDatas == null) {
			mDatas = new ArrayList<ChapterEnt>();
		}
		if (datas != null) {
			mDatas.clear();
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Inserts at the top, and only if no element is equal to obj by equals.
	 */
	public void addData(ChapterEnt obj) {
		if (mDatas != null) {
			if (!mDatas.contains(obj)) {
				mDatas.add(0, obj);
				notifyDataSetChanged();
			}
		}
	}
	
	public boolean removeData(ChapterEnt obj) {
		boolean isDeleted = false;
		if (mDatas != null && mDatas.size() > 0) {
			if (obj != null) {
				if (mDatas.contains(obj)) {
					mDatas.remove(obj);
					notifyDataSetChanged();
					isDeleted = true;
				}
			}
		}
		return isDeleted;
	}
	
	/**
	 * Returns null when the list is already empty; otherwise returns the removed ids in their
	 * current row order.
	 */
	public List<Integer> removeAll() {
		List<Integer> lstIds = null;
		if (mDatas == null || mDatas.size() <= 0) {
			return lstIds;
		}
		lstIds = new ArrayList<Integer>();
		for (ChapterEnt obj : mDatas) {
			lstIds.add(obj.getId());
		}
		mDatas.clear();
		notifyDataSetChanged();
		return lstIds;
	}
	
	/**
	 * Returns 0 when the id is not positive or the list is empty. If the id is absent, the loop
	 * runs to size and is clamped to the last row: with 3 chapters, index 3 becomes 2.
	 */
	public int getIndexByChapterId(int ChapterId) {
		int index = 0;
		if (ChapterId > 0 && (mDatas != null && mDatas.size() > 0)) {
			for (ChapterEnt objChapter : mDatas) {
				if (objChapter.getId() == ChapterId) {
					break;
				}
				index++;
			}
			if (index >= mDatas.size()) {
				index = mDatas.size() - 1;
			}
		}
		return index;
	}
	
	/**
	 * Sorts the backing list in place, so positions and getItemId values change afterwards.
	 */
	public void sortList(boolean descending) {
		if (mDatas != null) {
			if (descending) {
				Collections.sort(mDatas, COMPARATOR_DESC);
			} else {
				Collections.sort(mDatas, COMPARATOR_ASC);
			}
			notifyDataSetChanged();
		}
	}
	
	private class ChapterViewHolder {
		public TextView name;
		public TextView dateCreated;
		public TextView totalImg;
		public ImageView isReaded;
		public ImageView isDownloaded;
		public ImageView btnDownloaded;
	}
}
