/*
 * Drives a swipe through comics: each page is a ComicDetailFragment built by newInstance from the
 * ComicEnt at that index.
 */
package net.mm.s.cs.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.fragments.ComicDetailFragment;

/***
 * Adapter show a list fragment to explore a comic by a slide
 * 
 *
 */
public class FragmentPagerComicAdapter  extends FragmentPagerAdapter {
	
	private List<ComicEnt> mDatas = null;

	public FragmentPagerComicAdapter(FragmentManager fm , List<ComicEnt> datas) {
		super(fm);
		// Holds the caller's list by reference. A null list yields zero pages.
		mDatas = datas;
	}

	@Override
	public Fragment getItem(int index) {
		// Returns null only when there is no list. Otherwise index must be within the list.
		if(mDatas == null) return null;
		ComicEnt comic = mDatas.get(index);
		return ComicDetailFragment.newInstance(comic);
	}

	@Override
	public int getCount() {
		return mDatas != null?mDatas.size():0;
	}

}
