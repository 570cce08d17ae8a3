/*
 * Lists the comics a search returned, each row with a cover, a name and an author. Rows get no
 * click handling here, so callers map a position to its comic through getItem. updateDataSearch
 * replaces the results and clearData empties them, and both notify the list.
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
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.utils.AppUtils;

/**
 * Rows of the search popup: cover, name and author of each comic found.
 */
public class SearchResultAdapter extends BaseAdapter {
	/**
	 * Static, so every instance shares it and each constructor resets it.
	 */
	private static LazyImageLoader imageLoader = null;
	private LayoutInflater inflater = null;
	private List<ComicEnt> mDatas = new ArrayList<ComicEnt>();

	public SearchResultAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = LazyImageLoader.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ItemViewHolder holder = null;

		// A row is inflated only when none is recycled. Its views are cached in the holder, and
		// both fonts are set once.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.adapter_search_result, parent, false);
			holder = new ItemViewHolder();
			holder.cover = (ImageView) rowView.findViewById(R.id.search_result_cover);
			holder.name = (TextView) rowView.findViewById(R.id.search_result_name);
			holder.author = (TextView) rowView.findViewById(R.id.search_result_author);
			AppUtils.setFontTypeFace(holder.name);
			AppUtils.setFontTypeFace(holder.author);
			rowView.setTag(holder);
		} else {
			holder = (ItemViewHolder) rowView.getTag();
		}

		ComicEnt data = mDatas.get(position);
		if (data != null) {
			// An exception during binding is swallowed. Fields set before it stay, and the rest
			// keep their recycled values.
			try {
				holder.name.setText(data.getName());
				holder.author.setText(data.getAuthor());
				imageLoader.displayImage(data.getCoverImage(), holder.cover);
			} catch (Exception e) {
			}
		}
		return rowView;
	}

	/**
	 * Null outside the list.
	 */
	@Override
	public Object getItem(int position) {
		// Unlike getView, this checks bounds. With 3 results, positions 3 and -1 both give null.
		if (position < 0 || position >= mDatas.size())
			return null;
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	/**
	 * Has the same effect as updateDataSearch(null).
	 */
	public void clearData() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces the results. A null argument clears them.
	 */
	public void updateDataSearch(List<ComicEnt> datas) {
		// The list is cleared first, so a null argument leaves it empty.
		mDatas.clear();
		if (datas != null)
			mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	private class ItemViewHolder {
		public ImageView cover;
		public TextView name;
		public TextView author;
	}
}
