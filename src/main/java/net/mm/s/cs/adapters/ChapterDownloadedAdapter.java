/*
 * Lists downloaded chapters, each row showing the comic cover and name, the chapter name, date and
 * image count, and a remove button. Pressing remove opens a DeleteDialog of type
 * CHAPTER_DOWNLOADED that receives this adapter and the row's chapter. The list itself changes
 * through insertDatas, updateDatas, addData, removeData and removeAll, each followed by
 * notifyDataSetChanged after a change, and sortList orders the rows by chapter order.
 */
package net.mm.s.cs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.dialog.DeleteDialog;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.EDeleteType;

public class ChapterDownloadedAdapter extends BaseAdapter {
	/**
	 * Public and static, so every instance shares it and each constructor replaces it.
	 */
	public static ImageLoader imageLoader 	= null;
	
	private Context mContext 				= null;
	private List<ChapterEnt> mDatas 		= null;
	private LayoutInflater inflater 		= null;
	/**
	 * Lets the anonymous click listener pass the adapter, since this inside the listener refers to
	 * the listener.
	 */
	private ChapterDownloadedAdapter mAdapter	= this;
	
	public ChapterDownloadedAdapter(Context context){
		mContext 	= context;
		mDatas 		= new ArrayList<ChapterEnt>();
		inflater 	= (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		imageLoader = ImageLoader.getInstance(mContext);
	}
	
	private class ChapterDeleteViewHolder {
		public ImageView cover;
		public TextView comicName;
		public TextView name;
		public TextView dateCreated;
		public TextView totalImg;
		public ImageView btnRemove;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChapterDeleteViewHolder vHolder = null;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.adapter_chapter_downloaded, parent, false);
				
			vHolder = new ChapterDeleteViewHolder();
			vHolder.cover = (ImageView)convertView.findViewById(R.id.chapter_downloaded_cover);
			vHolder.comicName = (TextView)convertView.findViewById(R.id.chapter_downloaded_comic_name);
			vHolder.name = (TextView)convertView.findViewById(R.id.chapter_downloaded_name);
			vHolder.dateCreated = (TextView)convertView.findViewById(R.id.chapter_downloaded_date_update);
			vHolder.totalImg = (TextView)convertView.findViewById(R.id.chapter_downloaded_total_img);
			vHolder.btnRemove = (ImageView)convertView.findViewById(R.id.chapter_downloaded_btn_remove);
			
			convertView.setTag(vHolder);
		}else{
			vHolder = (ChapterDeleteViewHolder) convertView.getTag();
		}
			
		// Final so the remove listener can hand this chapter to the dialog; the listener is reset
		// on each bind for recycled rows.
		final ChapterEnt data = mDatas.get(position);
		if (data != null){
			imageLoader.displayImage(data.coverImage, vHolder.cover);
			
			vHolder.comicName.setText(data.comicName);
			vHolder.name.setText(data.name);
			vHolder.dateCreated.setText(data.dateCreated);
			vHolder.totalImg.setText(mContext.getString(R.string.chapter_total_img) + " " + String.valueOf(data.totalImg));
			
			vHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						// The dialog opens only while the list holds at least one chapter.
						if (mDatas != null && mDatas.size() > 0){
							// Any exception while building or showing the dialog is ignored.
							new DeleteDialog(mContext, EDeleteType.CHAPTER_DOWNLOADED, mAdapter, null, data).show();
						}
					}catch(Exception ex){}
				}
			});
		}
		
		return convertView;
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
	
	public List<ChapterEnt> getDatas(){
		return mDatas;
	}
	
	/**
	 * Appends every chapter of list and then notifies; list must not be null, since addAll is
	 * called on it directly.
	 */
	public void insertDatas(List<ChapterEnt> list){
		if (mDatas == null){
			mDatas = new ArrayList<ChapterEnt>();
		}
		mDatas.addAll(list);
		
		notifyDataSetChanged();
	}
	
	/**
	 * Clears and refills the same list object returned by getDatas; list must not be null here
	 * either.
	 */
	public void updateDatas(List<ChapterEnt> list){
		if (mDatas == null){
			mDatas = new ArrayList<ChapterEnt>();
		}
		mDatas.clear();
		mDatas.addAll(list);
		
		notifyDataSetChanged();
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
	 * Returns the ids in list order before clearing, or null when the list was already empty.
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
	
	private Comparator<ChapterEnt> COMPARATOR_ASC = new Comparator<ChapterEnt>() {
		// Compare two chapters by order
		@Override
		public int compare (final ChapterEnt lhs, final ChapterEnt rhs) {
			return lhs.order - rhs.order;
		}
	};
	/**
	 * Descending by the order field: orders 1, 3, 2 become 3, 2, 1.
	 */
	private Comparator<ChapterEnt> COMPARATOR_DESC = new Comparator<ChapterEnt>() {
		// Compare two chapters by order
		@Override
		public int compare (final ChapterEnt lhs, final ChapterEnt rhs) {
			return rhs.order - lhs.order;
		}
	};
	/**
	 * Sorts in place and notifies; isDesc chooses the descending comparator.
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
