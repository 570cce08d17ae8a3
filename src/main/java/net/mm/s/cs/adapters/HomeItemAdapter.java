/*
 * Lays out a home feed two comics per row. updateData and insertData pair incoming ComicEnt items
 * into TwoComic rows, and getView binds the left and right halves of the adapter_home layout to
 * that pair. An odd trailing item is dropped, so each row takes two consecutive list entries.
 * Tapping a cover opens ItemDetailComicsActivity with that comic's id, and a badge marks status 1
 * or 2 with its own drawable.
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

import com.a.a.LazyImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.utils.AppUtils;

public class HomeItemAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Static, yet assigned through the instance in the constructor, so all instances share the
	 * last inflater set.
	 */
	private static LayoutInflater inflater = null;
	private static LazyImageLoader imageLoader;
	
	private class HomeItemViewHolder{
		public TextView nameLeft;
		public TextView authorLeft;
		public ImageView coverLeft;
		public TextView viewedLeft;
		public TextView downloadedLeft;
		public ImageView statusLeft;
		
		public TextView nameRight;
		public TextView authorRight;
		public ImageView coverRight;
		public TextView viewedRight;
		public TextView downloadedRight;
		public ImageView statusRight;
	}
	
	public HomeItemAdapter(Context context){
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = LazyImageLoader.getInstance(context);
		this.mContext = context;
	}

	/**
	 * One entry per displayed row, so getCount and positions count rows, not comics.
	 */
	private List<TwoComic> mRowDatas = new ArrayList<TwoComic>();
	
	/**
	 * Clears first and then pairs. For example, 5 comics are trimmed to 4 and become rows (0,1)
	 * and (2,3). Fewer than 2 comics leaves the adapter empty. notifyDataSetChanged runs even when
	 * nothing was added.
	 */
	public void updateData(List<ComicEnt> datas){
		mRowDatas.clear();
		if(datas != null && datas.size() >= 2){
			// Trimming an odd-length list stops the last item from being paired with an index past
			// the end.
			if (datas.size()%2 !=0 ){
				datas = datas.subList(0, datas.size()-1);
			}
			for(int i =0;i<datas.size()-1;i+=2){
				TwoComic twoComic = new TwoComic(datas.get(i), datas.get(i+1));
				mRowDatas.add(twoComic);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Pairs items the same way as updateData but appends rows without clearing. A batch of 3
	 * comics adds one row, and its third comic is not shown.
	 */
	public void insertData(List<ComicEnt> datas){
		if(datas != null && datas.size() >= 2){
			if (datas.size()%2 !=0 ){
				datas = datas.subList(0, datas.size()-1);
			}
			for(int i =0;i<datas.size()-1;i+=2){
				TwoComic twoComic = new TwoComic(datas.get(i), datas.get(i+1));
				mRowDatas.add(twoComic);
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mRowDatas.size();
	}


	@Override
	public Object getItem(int position) {
		return mRowDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TwoComic twoComic = mRowDatas.get(position);
		 
		HomeItemViewHolder holder = null;
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.adapter_home, parent, false);
			holder = new HomeItemViewHolder();
			holder.nameLeft = (TextView) convertView.findViewById(R.id.home_name_left);
			holder.authorLeft = (TextView) convertView.findViewById(R.id.home_author_left);
			holder.coverLeft = (ImageView) convertView.findViewById(R.id.home_cover_left);
			holder.viewedLeft =(TextView) convertView.findViewById(R.id.home_total_viewed_left);
			holder.downloadedLeft = (TextView) convertView.findViewById(R.id.home_total_downloaded_left);
			holder.statusLeft = (ImageView) convertView.findViewById(R.id.home_status_left);
			// Badges start hidden and are shown during a bind only for matching status values.
			holder.statusLeft.setVisibility(View.GONE);
			
			holder.nameRight = (TextView) convertView.findViewById(R.id.home_name_right);
			holder.authorRight = (TextView) convertView.findViewById(R.id.home_author_right);
			holder.coverRight = (ImageView) convertView.findViewById(R.id.home_cover_right);
			holder.viewedRight =(TextView) convertView.findViewById(R.id.home_total_viewed_right);
			holder.downloadedRight = (TextView) convertView.findViewById(R.id.home_total_downloaded_right);
			holder.statusRight = (ImageView) convertView.findViewById(R.id.home_status_right);
			holder.statusRight.setVisibility(View.GONE);
			
			//store holder
			convertView.setTag(holder);
		}else{
			holder = (HomeItemViewHolder) convertView.getTag();
		}
		// listeners are bound on every call so recycled rows open their current comics
		holder.coverLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent comicdetail = new Intent(mContext, ItemDetailComicsActivity.class);
				comicdetail.putExtra("COMIC_ID_EXTRA", twoComic.getComicLeft().getId());
				mContext.startActivity(comicdetail);
			}
		});
		holder.coverRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent comicdetail = new Intent(mContext, ItemDetailComicsActivity.class);
				comicdetail.putExtra("COMIC_ID_EXTRA", twoComic.getComicRight().getId());
				mContext.startActivity(comicdetail);
			}
		});
		// A null half skips binding, so that half keeps whatever a recycled row showed before.
		if(twoComic.getComicLeft() != null){
			holder.nameLeft.setText(twoComic.getComicLeft().name);
			holder.authorLeft.setText(twoComic.getComicLeft().author);
			imageLoader.displayImage(twoComic.getComicLeft().coverImage, holder.coverLeft);
			holder.viewedLeft.setText(AppUtils.formatScore(twoComic.getComicLeft().totalViewed));
			holder.downloadedLeft.setText(AppUtils.formatScore(twoComic.getComicLeft().totalDownloaded));
			
			//Show a badge for new or updated items
			holder.statusLeft.setVisibility(View.GONE);
			if(twoComic.getComicLeft().getStatus() == 1 ){  //New Item
				holder.statusLeft.setBackgroundResource(R.drawable.ic_new_item);
				holder.statusLeft.setVisibility(View.VISIBLE);
			}
			// Status 2 picks the updated drawable. Only one of the two checks can match because
			// status holds a single value.
			if(twoComic.getComicLeft().getStatus() == 2 ){  //Updated
				holder.statusLeft.setBackgroundResource(R.drawable.ic_updated_item);
				holder.statusLeft.setVisibility(View.VISIBLE);
			}
		}
		if(twoComic.getComicRight() != null){
			holder.nameRight.setText(twoComic.getComicRight().name);
			holder.authorRight.setText(twoComic.getComicRight().author);
			imageLoader.displayImage(twoComic.getComicRight().coverImage, holder.coverRight);
			holder.viewedRight.setText(AppUtils.formatScore(twoComic.getComicRight().totalViewed));
			holder.downloadedRight.setText(AppUtils.formatScore(twoComic.getComicRight().totalDownloaded));
			
			//Show a badge for new or updated items
			holder.statusRight.setVisibility(View.GONE);
			if(twoComic.getComicRight().getStatus() == 1 ){  //New Item
				holder.statusRight.setBackgroundResource(R.drawable.ic_new_item);
				holder.statusRight.setVisibility(View.VISIBLE);
			}
			if(twoComic.getComicRight().getStatus() == 2 ){  //Updated
				holder.statusRight.setBackgroundResource(R.drawable.ic_updated_item);
				holder.statusRight.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	/**
	 * The comic pair for one row. A side is null only if the source list held a null entry at that
	 * index.
	 */
	private class TwoComic{
		ComicEnt comicLeft = null ;
		ComicEnt comicRight = null;
		
		public TwoComic(ComicEnt comicLeft, ComicEnt comicRight) {
			super();
			this.comicLeft = comicLeft;
			this.comicRight = comicRight;
		}
		
		public ComicEnt getComicLeft(){
			return comicLeft;
		}
		
		public ComicEnt getComicRight(){
			return comicRight;
		}
	}

}
