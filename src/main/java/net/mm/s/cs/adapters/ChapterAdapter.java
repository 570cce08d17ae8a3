/*
 * Lists a comic's chapters with name, date, image count and read/downloaded markers, and lets a
 * logged-in user queue a chapter for download from its row. The download click loads the full
 * chapter from ChapterAPI when online or from ComicChapterCached otherwise, then hands it to
 * DownloaderUtil. The notifyDataSetChanged that follows re-runs getView, where a chapter that the
 * cache marks downloaded, or that DownloaderUtil already reports as existing, hides its download
 * button. The list can be appended, replaced, pruned, cleared for its ids, or sorted by chapter
 * order.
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.api.ChapterAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.DownloaderUtil;

public class ChapterAdapter extends BaseAdapter {
	private Activity mActivity = null;
	
	private List<ChapterEnt> mDatas = null;
	private LayoutInflater inflater = null;
	
	private class ChapterViewHolder {
		public TextView name;
		public TextView dateCreated;
		public TextView totalImg;
		public ImageView isReaded;
		public ImageView isDownloaded;
		public ImageView addDownload;
	}
	
	public ChapterAdapter(Activity a){
		mActivity = a;
		
		mDatas = new ArrayList<ChapterEnt>();
		inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChapterViewHolder vHolder = null;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.adapter_chapter_item, parent, false);
			
			vHolder = new ChapterViewHolder();
			vHolder.name = (TextView)convertView.findViewById(R.id.chapter_item_name);
			vHolder.dateCreated = (TextView)convertView.findViewById(R.id.chapter_item_date);
			vHolder.totalImg = (TextView)convertView.findViewById(R.id.chapter_item_total);
			vHolder.isReaded = (ImageView)convertView.findViewById(R.id.chapter_item_readed);
			vHolder.isDownloaded = (ImageView)convertView.findViewById(R.id.chapter_item_downloaded);
			vHolder.addDownload = (ImageView)convertView.findViewById(R.id.chapter_item_btn_download);
			
			convertView.setTag(vHolder);
		}else{
			vHolder = (ChapterViewHolder) convertView.getTag();
		}
		
		// Final because the click listener below captures it; the listener is set again on every
		// bind, so a recycled row never keeps a previous chapter's handler.
		final ChapterEnt data = mDatas.get(position);
		if (data != null){
			vHolder.name.setText(data.name);
			vHolder.dateCreated.setText(data.dateCreated);
			vHolder.totalImg.setText(mActivity.getString(R.string.chapter_total_img) + " " + String.valueOf(data.totalImg));
			
			vHolder.addDownload.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						// When not logged in, only a toast is shown; nothing is fetched or queued.
						if (!UserAPI.getInstance().isLogin()){
							Toast.makeText(mActivity, mActivity.getString(R.string.commons_please_login), Toast.LENGTH_SHORT).show();
						}else{
							ChapterEnt item = null;
							if (AppUtils.isOnline(mActivity)){
								item = ChapterAPI.getInstance().getDetail(mActivity, data.comicName, data.getId(), false);
							}else{
								item = ComicChapterCached.getInstance(mActivity).getChapterFullInfo(data.getId());
							}
							// A null result from either source is reported as a connection
							// problem.
							if (item == null){
								Toast.makeText(mActivity, mActivity.getString(R.string.commons_not_connection), Toast.LENGTH_SHORT).show();
							}else{
								// The freshly loaded record decides here, not the list entry,
								// whose flag may be older.
								if (item.isIsDownloaded()){
									Toast.makeText(mActivity, mActivity.getString(R.string.chapter_downloaded), Toast.LENGTH_SHORT).show();
								}else{
									DownloaderUtil.getInstance().addQueueDownload(mActivity, item);
									// Refreshes the rows so getView hides this row's button once
									// DownloaderUtil reports the id as existing.
									notifyDataSetChanged();
								}
							}
						}
					}catch(Exception ex){
						// Any exception along the way is shown as a toast with its message.
						Toast.makeText(mActivity, ex.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			if (data.isIsReaded()){
				vHolder.isReaded.setVisibility(View.VISIBLE);
			}else{
				vHolder.isReaded.setVisibility(View.INVISIBLE);
			}
			
			// Base visibility comes from the list entry: downloaded shows the marker and hides the
			// button, otherwise the reverse.
			if (data.isIsDownloaded()){
				vHolder.isDownloaded.setVisibility(View.VISIBLE);
				
				vHolder.addDownload.setVisibility(View.INVISIBLE);
			}else{
				vHolder.isDownloaded.setVisibility(View.INVISIBLE);
				
				vHolder.addDownload.setVisibility(View.VISIBLE);
			}
			
			// Overrides the step above: the button is also hidden when the cache says the chapter
			// is downloaded or, failing that, when DownloaderUtil already has the id, for example
			// a chapter queued but not finished. The cache is read on every bind.
			ChapterEnt info = ComicChapterCached.getInstance(mActivity).getChapterFullInfo(data.getId());
			if (info != null && info.isIsDownloaded()){
				vHolder.addDownload.setVisibility(View.INVISIBLE);
			}else{
				if (DownloaderUtil.getInstance().isExist(data.getId())){
					vHolder.addDownload.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return (mDatas != null ? mDatas.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<ChapterEnt> getDatas(){
		return mDatas;
	}
	
	public void insertDatas(List<ChapterEnt> list){
		if (mDatas == null){
			mDatas = new ArrayList<ChapterEnt>();
		}
		
		if (list != null){
			mDatas.addAll(list);
		
			notifyDataSetChanged();
		}
	}
	
	public void updateDatas(List<ChapterEnt> list){
		if (mDatas == null){
			mDatas = new ArrayList<ChapterEnt>();
		}
		
		if (list != null){
			mDatas.clear();
			mDatas.addAll(list);
			
			notifyDataSetChanged();
		}
	}
	
	public void addData(ChapterEnt data){
		if (mDatas != null && !mDatas.contains(data)){
			mDatas.add(0, data);
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns true only when the chapter was found by equals and removed; null, an empty list or
	 * an absent chapter give false.
	 */
	public boolean removeData(ChapterEnt data){
		boolean rt = false;
		if (mDatas != null && mDatas.size() > 0 && data != null){
			if (mDatas.contains(data)){
				mDatas.remove(data);
				
				notifyDataSetChanged();
				
				rt = true;
			}
		}
		return rt;
	}
	
	/**
	 * Collects ids in the current list order before clearing, so chapters with ids 7 and 9 give
	 * [7, 9]; returns null rather than an empty list when there was nothing to clear.
	 */
	public List<Integer> removeAll(){
		if (mDatas != null && mDatas.size() > 0){
			List<Integer> listId = new ArrayList<Integer>();
			for (ChapterEnt data : mDatas){
				listId.add(data.getId());
			}
			
			mDatas.clear();
			
			notifyDataSetChanged();
			
			return listId;
		}
		return null;
	}
	
	/**
	 * Ascending by the order field: orders 3, 1, 2 become 1, 2, 3.
	 */
	private Comparator<ChapterEnt> COMPARATOR_ASC = new Comparator<ChapterEnt>() {
		// Compare two chapters by order
		@Override
		public int compare (final ChapterEnt lhs, final ChapterEnt rhs) {
			return lhs.order - rhs.order;
		}
	};
	private Comparator<ChapterEnt> COMPARATOR_DESC = new Comparator<ChapterEnt>() {
		// Compare two chapters by order
		@Override
		public int compare (final ChapterEnt lhs, final ChapterEnt rhs) {
			return rhs.order - lhs.order;
		}
	};
	/**
	 * Sorts in place and notifies; isDesc true puts the highest order first.
	 */
	public void sortList(boolean isDesc){
		if (mDatas != null){
			if (isDesc){
				Collections.sort(mDatas, COMPARATOR_DESC);
			}else{
				Collections.sort(mDatas, COMPARATOR_ASC);
			}
			
			notifyDataSetChanged();
		}
	}
}
