/*
 * Backs a comic grid in which each cell shows a cover, a title, an author, chapter and download
 * totals, and an optional status badge. The cover is loaded through the shared LazyImageLoader.
 * The backing list starts empty and is changed only through insertDatas, updateDatas, addData,
 * removeData and removeAll. Each of these calls notifyDataSetChanged when the list changes, so the
 * grid rebinds its cells.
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
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.utils.AppUtils;

public class ComicAdapter extends BaseAdapter {
	/**
	 * Static, so it is replaced by each constructor call and shared by all instances.
	 */
	private static LazyImageLoader imageLoader = null;
	private LayoutInflater inflater = null;
	private List<ComicEnt> mDatas = new ArrayList<ComicEnt>();
	
	public ComicAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = LazyImageLoader.getInstance(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ItemGridViewHolder holder = null;
		
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.adapter_grid_comic, parent, false);
			holder = new ItemGridViewHolder();
			holder.name = (TextView) rowView.findViewById(R.id.grid_item_title);
			holder.cover = (ImageView) rowView.findViewById(R.id.grid_item_cover);
			holder.author = (TextView) rowView.findViewById(R.id.grid_item_author);
			holder.totalChapter = (TextView) rowView.findViewById(R.id.grid_item_total_chapter);
			holder.totalDownloaded = (TextView) rowView.findViewById(R.id.grid_item_total_downloaded);
			holder.status = (ImageView) rowView.findViewById(R.id.grid_item_status);
			
			// The typeface is set once per inflated cell; recycled cells keep it.
			holder.name.setTypeface(AppConstants.typeface);
			holder.author.setTypeface(AppConstants.typeface);
			
			rowView.setTag(holder);
		} else {
			holder = (ItemGridViewHolder) rowView.getTag();
		}
		
		ComicEnt data = (ComicEnt) mDatas.get(position);
		if (data != null) {
			// Any exception while binding is swallowed, which can leave a recycled cell showing
			// part of an earlier comic.
			try {
				holder.name.setText(data.getName());
				imageLoader.displayImage(data.getCoverImage(), holder.cover);
				holder.author.setText(String.valueOf(data.getAuthor()));
				// Totals go through AppUtils.formatScore before display, not straight through
				// String.valueOf.
				holder.totalChapter.setText(AppUtils.formatScore(data.getTotalChapter()));
				holder.totalDownloaded.setText(AppUtils.formatScore(data.getTotalDownloaded()));
				
				// The badge is hidden first so a recycled cell never keeps an old badge. Status 1
				// shows ic_new_item, status 2 shows ic_updated_item, and any other value leaves it
				// hidden.
				holder.status.setVisibility(View.GONE);
				if (data.getStatus() == 1) {
					holder.status.setBackgroundResource(R.drawable.ic_new_item);
					holder.status.setVisibility(View.VISIBLE);
				} else if (data.getStatus() == 2) {
					holder.status.setBackgroundResource(R.drawable.ic_updated_item);
					holder.status.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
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
		// The id is the position, so it shifts when addData inserts at the front.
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
		}
	}
	
	public void addData(ComicEnt obj) {
		if (mDatas != null) {
			if (!mDatas.contains(obj)) {
				mDatas.add(0, obj);
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Returns false for a null obj, an empty list, or an obj not found by equals.
	 */
	public boolean removeData(ComicEnt obj) {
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
	 * Returns null when empty; otherwise returns the removed comics' ids in row order.
	 */
	public List<Integer> removeAll() {
		List<Integer> lstIds = null;
		if (mDatas == null || mDatas.size() <= 0) {
			return lstIds;
		}
		lstIds = new ArrayList<Integer>();
		for (ComicEnt obj : mDatas) {
			lstIds.add(obj.getId());
		}
		mDatas.clear();
		notifyDataSetChanged();
		return lstIds;
	}
	
	private class ItemGridViewHolder {
		public ImageView cover;
		public TextView name;
		public TextView author;
		public TextView totalChapter;
		public TextView totalDownloaded;
		public ImageView status;
	}
}
