/*
 * Pages the home carousel. instantiateItem inflates one image page per slide, adds it to the pager
 * and returns the view itself as the page's key. isViewFromObject compares that key by identity,
 * and destroyItem removes the view. A tap logs the slide id and opens a dialog for the slide's
 * item.
 */
package net.mm.s.cs.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.LazyImageLoader;

import java.util.List;

import net.mm.s.cs.R;
import net.mm.s.cs.dialog.DialogManager;
import net.mm.s.cs.entity.EItemType;
import net.mm.s.cs.entity.ShowcaseEnt;
import net.mm.s.cs.utils.StaticDefine;
import net.mm.s.cs.utils.TaskUtil;

/**
 * Home carousel: one image page per slide. A tap is logged and opens the slide's item.
 */
public class ShowcaseAdapter extends PagerAdapter {
	private static LazyImageLoader imageLoader = null;
	private Context mContext;
	private LayoutInflater inflater = null;
	/**
	 * The caller's list is held by reference, so getCount reads its current size.
	 */
	private List<ShowcaseEnt> mDatas;

	public ShowcaseAdapter(Context context, List<ShowcaseEnt> datas) {
		mContext = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = LazyImageLoader.getInstance(context);
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated unattached, because the adapter must add the page to the container itself,
		// below.
		View view = inflater.inflate(R.layout.adapter_showcase, container, false);
		ImageView cover = (ImageView) view.findViewById(R.id.showcase_cover);
		final ShowcaseEnt data = mDatas.get(position);
		// A null slide gives a blank page with no tap action.
		if (data != null) {
			imageLoader.displayImage(data.coverImage, cover);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TaskUtil.getSendLogTask(mContext, StaticDefine.LogName.SHOWCASE,
							StaticDefine.LogAct.CLICKED, String.valueOf(data.id));
					// itemType goes through EItemType.findByValue before the dialog receives it.
					DialogManager.showItemType(mContext, data.title, data.content,
							data.coverImage, data.itemId,
							EItemType.findByValue(data.itemType), data.itemLink);
				}
			});
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
