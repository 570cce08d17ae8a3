/*
 * Backs a list widget with authors, inflating one row per author that shows a cover image and a
 * name. Callers fill the list with insertDatas (append) or updateDatas (replace), put one author
 * at the front with addData or drop one with removeData. Each change that alters the list calls
 * notifyDataSetChanged, so the widget re-binds its visible rows through getView.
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
import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.entity.AuthorEnt;

public class AuthorAdapter extends BaseAdapter {
	/**
	 * Static, so every instance shares it and each constructor call reassigns it.
	 */
	private static LayoutInflater inflater  = null;
	
	private List<AuthorEnt> mDatas			= null;
	
	/**
	 * Also static and shared; each new adapter fetches the loader again with its own context.
	 */
	private static ImageLoader imageLoader = null;
	
	public AuthorAdapter(Context context){
		inflater 	= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDatas 	= new ArrayList<AuthorEnt>();
		imageLoader = ImageLoader.getInstance(context);
	}
	
	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	public class ItemAuthorViewHolder {
        public ImageView image;
        public TextView name;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemAuthorViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is attached to it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_author_hot_item, parent, false);
            holder = new ItemAuthorViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.home_author_cover);
            holder.name = (TextView) convertView.findViewById(R.id.home_author_title);
            
            convertView.setTag(holder);
        } else {
        	holder = (ItemAuthorViewHolder) convertView.getTag();
        }
         
        // Position indexes straight into the list, so it must be below getCount().
        AuthorEnt data = mDatas.get(position);
        if (data != null){
        	imageLoader.displayImage(data.getCoverImage(), holder.image);
        	
        	holder.name.setText(data.getName());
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
	
	public List<AuthorEnt> getDatas(){
		return mDatas;
	}
	
	public void insertDatas(List<AuthorEnt> list){
		if (mDatas == null){
			mDatas = new ArrayList<AuthorEnt>();
		}
		
		if (list != null){
			mDatas.addAll(list);
			
			notifyDataSetChanged();
		}
	}
	
	public void updateDatas(List<AuthorEnt> list){
		if (mDatas == null){
			mDatas = new ArrayList<AuthorEnt>();
		}
		
		if (list != null){
			mDatas.clear();
			mDatas.addAll(list);
			
			notifyDataSetChanged();
		}
	}
	
	public void addData(AuthorEnt comic){
		// contains relies on the entity's equals, so an author already present is not added twice;
		// a new one goes to index 0 and shows as the first row.
		if (mDatas != null && !mDatas.contains(comic)){
			mDatas.add(0, comic);
			
			notifyDataSetChanged();
		}
	}
	
	public void removeData(AuthorEnt comic){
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
