/*
 * Backs a list widget with categories, each row showing a cover, a numbered title, a total and a
 * view count in the app's font. The list starts empty and changes only through insertDatas,
 * updateDatas, addData and removeData, each of which calls notifyDataSetChanged after a change so
 * getView re-binds the visible rows. Rows are recycled through a holder stored in each view's tag.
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

import com.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.entity.CateEnt;
import net.mm.s.cs.utils.AppUtils;

public class CateAdapter extends BaseAdapter {
	/**
	 * Kept to reach the system inflater and the application context for the image loader.
	 */
	private Activity mActivity;
	private static LayoutInflater inflater  = null;
	
	private List<CateEnt> mDatas			= null;
	
	private static ImageLoader imageLoader = null;
	
	public CateAdapter(Activity context){
		mActivity = context;
		
		inflater 	= (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader is fetched with the application context, not the activity itself.
		imageLoader = ImageLoader.getInstance(mActivity.getApplicationContext());
		
		mDatas = new ArrayList<CateEnt>();
	}
	
	public class ItemCateViewHolder {
        public ImageView image;
        public TextView title;
        public TextView total;
        public TextView view;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemCateViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_cate_item, parent, false);
            holder = new ItemCateViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_cate_cover);
            holder.title = (TextView) convertView.findViewById(R.id.item_cate_title);
            holder.total = (TextView) convertView.findViewById(R.id.item_cate_total);
            holder.view = (TextView) convertView.findViewById(R.id.item_cate_view);
             
            convertView.setTag(holder);
        } else {
        	holder = (ItemCateViewHolder) convertView.getTag();
        }
         
        CateEnt data = mDatas.get(position);
        if (data != null){
        	imageLoader.displayImage(data.getCoverImage(), holder.image);
        	
        	// The number comes from the row position, not from the entity: position 0 gives "1. "
        	// before the name, so addData at the front shifts every later number by one.
        	holder.title.setText((position+1) + ". " + data.getName());
        	holder.total.setText(data.getTotal());
        	holder.view.setText(data.getTotalView());
    	}
        
        // The font is applied on every bind, including recycled rows and null entries.
        AppUtils.setFontTypeFace(holder.title);
        AppUtils.setFontTypeFace(holder.total);
        AppUtils.setFontTypeFace(holder.view);
         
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
		// The id is just the position, so it changes for every row when addData inserts at the
		// front.
		return position;
	}
	
	public List<CateEnt> getDatas(){
		return mDatas;
	}
	
	/**
	 * Appends to the end; a null list changes nothing and sends no notification.
	 */
	public void insertDatas(List<CateEnt> list){
		if (mDatas == null){
			mDatas = new ArrayList<CateEnt>();
		}
		
		if (list != null){
			mDatas.addAll(list);
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Clears and refills the same list object, so a reference taken from getDatas sees the new
	 * contents.
	 */
	public void updateDatas(List<CateEnt> list){
		if (mDatas == null){
			mDatas = new ArrayList<CateEnt>();
		}
		
		if (list != null){
			mDatas.clear();
			mDatas.addAll(list);
			
			notifyDataSetChanged();
		}
	}
	
	public void addData(CateEnt comic){
		if (mDatas != null && !mDatas.contains(comic)){
			mDatas.add(0, comic);
			
			notifyDataSetChanged();
		}
	}
	
	public void removeData(CateEnt comic){
		if (mDatas != null && mDatas.size() > 0){
			if (comic != null){
				if (mDatas.contains(comic)){
					mDatas.remove(comic);
                    
					notifyDataSetChanged();
				}
			}
		}
	}
}
