/*
 * Configures a MainFragment list from its arguments: page 1, 20 items per page, and a type taken
 * from TYPE_VALUE and TYPE_ID, all set before the base onCreateView runs.
 */
package net.mm.s.cs.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.mm.s.cs.entity.ETypeName;

/***
 * List item by typeID
 */
public class ComicByTypeFragment extends MainFragment {

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initParams();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initParams() {
		// Init params
		pageIndex = 1;
		pageSize = 20;
		eTypeName = ETypeName.findByValue(getArguments().getInt("TYPE_VALUE"));
		// A missing TYPE_ID falls back to 1, while a missing TYPE_VALUE reads as 0 before the
		// ETypeName lookup.
		typeId = getArguments().getInt("TYPE_ID", 1);
	}
}
