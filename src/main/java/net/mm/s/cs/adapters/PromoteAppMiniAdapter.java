/*
 * Shows promoted apps in a smaller grid, with an icon and a name on each row. Binding works as in
 * PromoteAppAdapter, and a tap goes to its onAppClicked, so the logging, the store page and the
 * reward claim are shared. Entries are only ever appended.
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
import net.mm.s.cs.entity.PromoteAppEnt;
import net.mm.s.cs.utils.AppUtils;

/**
 * Drawer grid of promoted apps (icon and name). A tap behaves as in PromoteAppAdapter.
 */
public class PromoteAppMiniAdapter extends BaseAdapter {
	/**
	 * Static, so every instance shares it and each constructor resets it.
	 */
	private static LazyImageLoader imageLoader = null;
	private Context mContext;
	private LayoutInflater inflater = null;
	private List<PromoteAppEnt> mDatas = new ArrayList<PromoteAppEnt>();

	public PromoteAppMiniAdapter(Context context) {
		mContext = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = LazyImageLoader.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ItemViewHolder holder = null;

		// A row is inflated only when none is recycled, and its holder and font are set up once.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.adapter_promote_app_mini, parent, false);
			holder = new ItemViewHolder();
			holder.icon = (ImageView) rowView.findViewById(R.id.promote_app_mini_icon);
			holder.name = (TextView) rowView.findViewById(R.id.promote_app_mini_name);
			AppUtils.setFontTypeFace(holder.name);
			rowView.setTag(holder);
		} else {
			holder = (ItemViewHolder) rowView.getTag();
		}

		final PromoteAppEnt data = mDatas.get(position);
		// A null entry skips binding, which leaves a recycled row's old icon, name and listener.
		if (data != null) {
			holder.name.setText(data.name);
			imageLoader.displayImage(data.iconUrl, holder.icon);
			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PromoteAppAdapter.onAppClicked(mContext, data);
				}
			});
		}
		return rowView;
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions. Appending keeps earlier ids unchanged.
		return position;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	/**
	 * Appends the apps. A null argument leaves the list unchanged and does not notify.
	 */
	public void insertDatas(List<PromoteAppEnt> datas) {
		// Nothing checks for duplicates, so an app given twice shows twice. This class has no way
		// to remove entries.
		if (datas != null) {
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}

	private class ItemViewHolder {
		public ImageView icon;
		public TextView name;
	}
}
