/*
 * Shows messages as rows with a thumbnail, title and creation date, recycling views through
 * ItemMailViewHolder. insertDatas appends, updateDatas replaces, addData puts a new message on top
 * and removeData deletes an equal one. Each change refreshes the list with notifyDataSetChanged.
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

import com.a.a.LazyImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.entity.MessageEnt;
import net.mm.s.cs.utils.AppUtils;

public class MessageAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private static LazyImageLoader imageLoader;
	private List<MessageEnt> mDatas;
	
	public MessageAdapter(Activity context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The shared loader is obtained with the application context, not the Activity that was
		// passed in.
		imageLoader = LazyImageLoader.getInstance(context.getApplicationContext());
		mDatas = new ArrayList<MessageEnt>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemMailViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.adapter_item_message, parent,false);
			holder = new ItemMailViewHolder();
			holder.cover = (ImageView)convertView.findViewById(R.id.item_message_cover);
			holder.title = (TextView)convertView.findViewById(R.id.item_message_title);
			holder.dateCreated = (TextView)convertView.findViewById(R.id.item_message_date_created);
			
			convertView.setTag(holder);
		}else{
			holder = (ItemMailViewHolder) convertView.getTag();
		}
		// A null entry leaves the recycled row's old thumbnail and text in place.
		MessageEnt entity = mDatas.get(position);
		if(entity!= null){
			imageLoader.displayImage(entity.thumbUrl, holder.cover);
			holder.title.setText(entity.title);
			holder.dateCreated.setText(entity.dateCreated);
		}
		// Applied on every bind, whether the row was just inflated or recycled.
		AppUtils.setFontTypeFace(holder.title);
		AppUtils.setFontTypeFace(holder.dateCreated);
		return convertView;
	}

	private class ItemMailViewHolder{
		public ImageView cover;
		public TextView title;
		public TextView dateCreated;
		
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
	 * Returns the live list, not a copy. Edits made through it skip notifyDataSetChanged.
	 */
	public List<MessageEnt> getDatas(){
		return mDatas;
	}
	public void insertDatas(List<MessageEnt> datas){
		if(mDatas == null){
			mDatas = new ArrayList<MessageEnt>();
		}
		if(datas != null){
			mDatas.addAll(datas);
			this.notifyDataSetChanged();
		}
	}
	public void updateDatas(List<MessageEnt> datas){
		if(mDatas == null){
			mDatas = new ArrayList<MessageEnt>();
		}
		if(datas != null){
			mDatas.clear();
			mDatas.addAll(datas);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Duplicates are found with MessageEnt's equals, and an equal item is ignored.
	 */
	public void addData(MessageEnt item){
		if(mDatas != null && !mDatas.contains(item)){
			mDatas.add(0, item);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Does nothing for a null item, an empty list or an item that is not found. Unlike the comic
	 * adapters, it reports no result.
	 */
	public void removeData(MessageEnt item){
		if(mDatas != null && mDatas.size() > 0 && item != null){
			if(mDatas.contains(item)){
				mDatas.remove(item);
				this.notifyDataSetChanged();
			}
		}
	}
	
}
