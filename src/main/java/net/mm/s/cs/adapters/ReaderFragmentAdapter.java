package net.mm.s.cs.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.fragments.ReaderFragment;

/**
 * Reader pages, one ReaderFragment per image URL of the chapter.
 */
public class ReaderFragmentAdapter extends FragmentStatePagerAdapter {
	private Context mContext;
	private List<String> mImages = new ArrayList<String>();

	public ReaderFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
		mContext = context;
	}

	@Override
	public Fragment getItem(int position) {
		return ReaderFragment.newInstance(mContext, mImages.get(position));
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	/**
	 * Every page is rebuilt on a change, so a new chapter or a reload never shows a stale image.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Replaces the images. A null argument leaves no pages.
	 */
	public void setImages(List<String> images) {
		mImages = new ArrayList<String>();
		if (images != null)
			mImages.addAll(images);
		notifyDataSetChanged();
	}

	public void reloadFragment() {
		notifyDataSetChanged();
	}
}
