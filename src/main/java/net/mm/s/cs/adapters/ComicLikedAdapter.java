/*
 * Backs a list of liked comics, binding each ComicEnt to a row with its name, author, description,
 * formatted like and view counts and a lazily loaded cover. Rows are recycled through an
 * ItemLikedViewHolder stored in each view's tag. Tapping the cover opens ItemDetailComicsActivity
 * with the comic id, and the remove button opens a DeleteDialog that is given this adapter and the
 * row's entity. Every method that changes the list calls notifyDataSetChanged and then
 * updateHeaderList, which keeps the title text and the remove-all button in step with the item
 * count.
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

import net.mm.s.cs.AppConstants;
import net.mm.s.cs.R;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.dialog.DeleteDialog;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EDeleteType;
import net.mm.s.cs.utils.AppUtils;

public class ComicLikedAdapter extends BaseAdapter {
	
	/**
	 * Header label and remove-all button come from the caller. Either may be null, and
	 * updateHeaderList then skips it.
	 */
	private TextView mTitle = null;
	private ImageView mRemoveAll = null;
	
	private List<ComicEnt> mDatas = null;
	
	/**
	 * Self reference so the anonymous click listeners can hand the adapter itself to DeleteDialog.
	 */
	private ComicLikedAdapter mAdapter = this;
	
	private final Context mContext ;
	private LayoutInflater inflater = null;
	/**
	 * Static, so all instances share one loader, and each constructor reassigns it.
	 */
	private static LazyImageLoader imageLoader;
	
	/**
	 * Caches a row's child views so that recycled rows avoid repeated findViewById calls.
	 */
	public class ItemLikedViewHolder {
		public TextView name;
		public ImageView cover;
		public TextView author;
		public TextView desc;
		public TextView totalLiked;
		public TextView totalViewed;
		public ImageView btnRemove;
	}
	
	public ComicLikedAdapter(Context context , TextView mTitle ,  ImageView btnRemoveAll){
		this.mContext = context;
		this.mTitle = mTitle;
		this.mRemoveAll = btnRemoveAll;
		this.mDatas = new ArrayList<ComicEnt>();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = LazyImageLoader.getInstance(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemLikedViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.adapter_comic_liked, parent, false);
			holder = new ItemLikedViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_liked_name);
			holder.cover = (ImageView) convertView.findViewById(R.id.item_liked_cover);
			holder.author = (TextView) convertView.findViewById(R.id.item_liked_author);
			holder.desc =(TextView) convertView.findViewById(R.id.item_liked_desc);
			holder.totalLiked = (TextView) convertView.findViewById(R.id.item_liked_total_liked);
			holder.totalViewed = (TextView) convertView.findViewById(R.id.item_liked_total_viewed);
			holder.btnRemove = (ImageView) convertView.findViewById(R.id.item_liked_remove);
			
			// The typeface is set only when a row is first inflated, and recycled rows keep it.
			holder.name.setTypeface(AppConstants.typeface);
			holder.author.setTypeface(AppConstants.typeface);
			holder.desc.setTypeface(AppConstants.typeface);
			
			convertView.setTag(holder);
			
		}else{
			holder = (ItemLikedViewHolder) convertView.getTag();
		}
		// Reads mDatas directly, so position must be below getCount. A null entry leaves a
		// recycled row showing its previous content and listeners.
		final ComicEnt entity = mDatas.get(position);
		if(entity != null){
			//load data
			holder.name.setText(entity.getName());
			// A null or empty author or description is cleared to an empty string so a recycled
			// row does not keep the previous comic's text.
			if(entity.getAuthor() != null && !entity.getAuthor().isEmpty()){
				holder.author.setText(entity.getAuthor());
			}else{
				holder.author.setText("");
			}
			if(entity.getDesc() != null && !entity.getDesc().isEmpty()){
				holder.desc.setText(entity.getDesc());
			}else{
				holder.desc.setText("");
			}
			holder.totalLiked.setText(AppUtils.formatScore(entity.getTotalLiked()));
			holder.totalViewed.setText(AppUtils.formatScore(entity.getTotalViewed()));
			
			imageLoader.displayImage(entity.getCoverImage(), holder.cover);
			
			//event
			holder.cover.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						Intent comicdetail = new Intent(mContext, ItemDetailComicsActivity.class);
						comicdetail.putExtra("COMIC_ID_EXTRA", entity.getId());
						mContext.startActivity(comicdetail);
					}catch(Exception ex){
						Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			});
			
			holder.btnRemove.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						new DeleteDialog(mContext, EDeleteType.LIKED, mAdapter, entity, null).show();
					}catch(Exception ex){
						Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
					}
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
		// Ids are positions, so an item's id changes whenever items are added at the front or
		// removed.
		return position;
	}

	@Override
	public int getCount() {
		return mDatas != null?mDatas.size():0;
	}
	
	/**
	 * Returns the live list, not a copy. Changes made through it skip both notifyDataSetChanged
	 * and the header update.
	 */
	public List<ComicEnt> getDatas(){
		return mDatas;
	}
	
	/**
	 * Appends after the existing items. A null argument changes nothing and skips the refresh.
	 */
	public void insertDatas(List<ComicEnt> datas){
		if(mDatas == null){
			mDatas = new ArrayList<ComicEnt>();
		}
		if(datas != null){
			mDatas.addAll(datas);
			this.notifyDataSetChanged();
			this.updateHeaderList();
		}
	}
	
	/**
	 * Replaces the contents in place instead of swapping the list reference. A null argument
	 * leaves the current data untouched.
	 */
	public void updateDatas(List<ComicEnt> datas){
		if(mDatas == null){
			mDatas = new ArrayList<ComicEnt>();
		}
		if(datas != null){
			mDatas.clear();
			mDatas.addAll(datas);
			this.notifyDataSetChanged();
			this.updateHeaderList();
		}
	}
	
	/**
	 * Inserts at the top only when contains, which uses ComicEnt's equals, finds no equal item.
	 * Unlike the bulk methods, it does not create a missing list.
	 */
	public void addData(ComicEnt item){
		if(mDatas != null && !mDatas.contains(item)){
			mDatas.add(0,item);
			this.notifyDataSetChanged();
			this.updateHeaderList();
		}
	}
	
	/**
	 * Returns true only when an equal item was found and removed. An empty list or a null item
	 * still refreshes the header and returns false.
	 */
	public boolean removeData(ComicEnt item){
		if(mDatas != null && mDatas.size() > 0 && item != null){
			if(mDatas.contains(item)){
				mDatas.remove(item);
				this.notifyDataSetChanged();
				this.updateHeaderList();
				return true;
			}
		}else{
			this.updateHeaderList();
		}
		return false;
	}
	
	/**
	 * Collects the ids in display order before clearing. For example, items with ids 7 and 9
	 * return [7, 9]. An empty list returns null rather than an empty list.
	 */
	public List<Integer> removeAll(){
		if(mDatas != null && mDatas.size() > 0){
			List<Integer> ids = new ArrayList<Integer>();
			for(ComicEnt ent : mDatas){
				ids.add(ent.getId());
			}
			mDatas.clear();
			this.notifyDataSetChanged();
			this.updateHeaderList();
			return ids;
		}else{
			this.updateHeaderList();
		}
		return null;
	}
	
	/**
	 * Shows the count over the user's maxShelf, for example 3 items with maxShelf 20 fill the
	 * myliked_title format with "3/20". With no items it shows the empty title. The remove-all
	 * button is set invisible when the count is zero and is not changed otherwise.
	 */
	private void updateHeaderList(){
		if(this.mTitle != null){
			if(this.getCount() > 0){
				this.mTitle.setText(String.format(mContext.getString(R.string.myliked_title), this.getCount()+"/"+UserAPI.getInstance().getUserInfo(mContext).maxShelf));
			}else{
				if(this.mTitle != null && mAdapter.getCount() <= 0){
					this.mTitle.setText(mContext.getString(R.string.myliked_no_item_title));
				}
			}
		}
		if(mRemoveAll != null && getCount() <= 0){
			mRemoveAll.setVisibility(View.INVISIBLE);
		}
	}

}
