/*
 * Backs a grid of shelved comics, binding each ComicEnt's name and lazily loaded cover into a
 * recycled cell held by ItemShelfViewHolder. The detail button opens ItemDetailComicsActivity with
 * the comic id, and the remove button opens a DeleteDialog of type SHELFT that is given this
 * adapter and the entity. The list-changing methods refresh the grid and call updateHeaderList,
 * which writes the shelf count into the title and hides remove-all when the shelf is empty.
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
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.dialog.DeleteDialog;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.EDeleteType;

public class ComicShelfAdapter extends BaseAdapter {
	
	private TextView mTitle = null;
	private ImageView mRemoveAll = null;
	
	private List<ComicEnt> mDatas = null;
	
	/**
	 * Lets the anonymous listeners pass this adapter to DeleteDialog.
	 */
	private ComicShelfAdapter mAdapter = this;
	
	private final Context mContext ;
	private LayoutInflater inflater = null;
	/**
	 * Shared by all instances and replaced by each constructor.
	 */
	private static LazyImageLoader imageLoader;
	
	private class ItemShelfViewHolder {
		public TextView name;
		public ImageView cover;
		public ImageView btnDetail;
		public ImageView btnRemove;
	}
	
	public ComicShelfAdapter(Context context , TextView mTitle , ImageView mRemoveAll){
		this.mContext = context;
		this.mTitle = mTitle;
		this.mRemoveAll = mRemoveAll;
		this.mDatas = new ArrayList<ComicEnt>();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = LazyImageLoader.getInstance(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemShelfViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.adapter_grid_shelf, parent, false);
			holder = new ItemShelfViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.grid_shelf_name);
			holder.cover = (ImageView) convertView.findViewById(R.id.grid_shelf_cover);
			holder.btnDetail = (ImageView) convertView.findViewById(R.id.grid_shelf_btn_detail);
			holder.btnRemove = (ImageView) convertView.findViewById(R.id.grid_shelf_btn_remove);
			
			convertView.setTag(holder);
			
		}else{
			holder = (ItemShelfViewHolder) convertView.getTag();
		}
		// Position must be below getCount. A null entry leaves a recycled cell with its old name,
		// cover and listeners.
		final ComicEnt entity = mDatas.get(position);
		if(entity != null){
			//load data
			holder.name.setText(entity.getName());
			imageLoader.displayImage(entity.getCoverImage(), holder.cover); 
			
			//event
			holder.btnDetail.setOnClickListener(new View.OnClickListener() {
				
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
						new DeleteDialog(mContext, EDeleteType.SHELFT, mAdapter, entity, null).show();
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
		return position;
	}

	@Override
	public int getCount() {
		return mDatas != null?mDatas.size():0;
	}
	
	/**
	 * The live backing list. Edits made through it bypass the refresh and the header update.
	 */
	public List<ComicEnt> getDatas(){
		return mDatas;
	}
	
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
	 * Clears and refills the same list object. A null argument keeps the old contents.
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
	 * Adds to the front only when no equal ComicEnt is already present.
	 */
	public void addData(ComicEnt item){
		if(mDatas != null && !mDatas.contains(item)){
			mDatas.add(0,item);
			notifyDataSetChanged();
			this.updateHeaderList();
		}
	}
	
	/**
	 * Here the header is updated before notifyDataSetChanged. Both read mDatas directly, so the
	 * order does not change the count shown. Returns true only when the item was present.
	 */
	public boolean removeData(ComicEnt item){
		if(mDatas != null && mDatas.size() > 0 && item != null){
			if(mDatas.contains(item)){
				mDatas.remove(item);
				this.updateHeaderList();
				this.notifyDataSetChanged();
				return true;
			}
		}else{
			this.updateHeaderList();
		}
		return false;
	}
	
	/**
	 * Returns the removed ids in order, or null when the shelf was already empty. Either way the
	 * header reflects zero items afterwards.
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
	 * The title uses the myshelf_title format with count/maxShelf, for example "5/30" for five
	 * comics and maxShelf 30. An empty shelf switches to the no-item title and hides the
	 * remove-all button.
	 */
	private void updateHeaderList(){
		if(this.mTitle != null){
			if(this.getCount() > 0){
				this.mTitle.setText(String.format(mContext.getString(R.string.myshelf_title), this.getCount()+"/"+UserAPI.getInstance().getUserInfo(mContext).maxShelf));
			}else{
				if(this.mTitle != null && mAdapter.getCount() <= 0){
					this.mTitle.setText(mContext.getString(R.string.myshelf_no_item_title));
				}
			}
		}
		if(this.mRemoveAll != null && this.getCount() <= 0){
			mRemoveAll.setVisibility(View.INVISIBLE);
		}
	}

}
