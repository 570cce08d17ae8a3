/*
 * Shows promoted apps in a grid, one banner and name per row, and handles taps on them. getView
 * binds each entry and attaches a listener that calls onAppClicked, which PromoteAppMiniAdapter
 * also uses. That method logs the click. It then either opens the store page or, for an app that
 * is installed, claims the install reward through SendAppIdTask, whose reply appears as a toast.
 * The image loader is static, so every instance shares the one set by the latest constructor.
 */
package net.mm.s.cs.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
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
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.entity.GiftcodeEnt;
import net.mm.s.cs.entity.PromoteAppEnt;
import net.mm.s.cs.entity.UserInfoEnt;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.StaticDefine;
import net.mm.s.cs.utils.TaskUtil;

/**
 * Grid of promoted apps (banner and name). A tap is handled here, see onAppClicked.
 */
public class PromoteAppAdapter extends BaseAdapter {
	private static LazyImageLoader imageLoader = null;
	private Context mContext;
	private LayoutInflater inflater = null;
	/**
	 * Starts empty, and only updateData fills it.
	 */
	private List<PromoteAppEnt> mDatas = new ArrayList<PromoteAppEnt>();

	public PromoteAppAdapter(Context context) {
		mContext = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = LazyImageLoader.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ItemViewHolder holder = null;

		// A row is inflated only when there is none to recycle. The holder then caches its views,
		// and the font is set once because recycled rows keep it.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.adapter_promote_app, parent, false);
			holder = new ItemViewHolder();
			holder.banner = (ImageView) rowView.findViewById(R.id.promote_app_banner);
			holder.name = (TextView) rowView.findViewById(R.id.promote_app_name);
			AppUtils.setFontTypeFace(holder.name);
			rowView.setTag(holder);
		} else {
			holder = (ItemViewHolder) rowView.getTag();
		}

		final PromoteAppEnt data = mDatas.get(position);
		// A null entry skips binding, so a recycled row keeps its previous name, banner and
		// listener.
		if (data != null) {
			holder.name.setText(data.name);
			imageLoader.displayImage(data.bannerUrl, holder.banner);
			// The listener is replaced on every bind, so a recycled row acts for its current
			// entry.
			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onAppClicked(mContext, data);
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
		// The id is the position, so ids shift when updateData replaces the list.
		return position;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	/**
	 * Replaces the apps. A null argument leaves the list unchanged and does not notify.
	 */
	public void updateData(List<PromoteAppEnt> datas) {
		if (datas != null) {
			mDatas.clear();
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}

	/**
	 * Logs the click. An app that is not installed opens its store page; an installed one not yet
	 * in the user's appInstalls claims the install reward, which the server grants or refuses.
	 */
	static void onAppClicked(Context context, PromoteAppEnt data) {
		TaskUtil.getSendLogTask(context, StaticDefine.LogName.PROMOTE,
				StaticDefine.LogAct.CLICKED, String.valueOf(data.id));
		// For example, with appInstalls "3,7", tapping an installed app with id 7 sends nothing
		// and one with id 9 sends a claim. A null user always sends a claim.
		if (!AppUtils.isAppInstalled(data.storeId, context)) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + data.storeId));
				// NEW_TASK lets a Context that is not an Activity start the store page. Any
				// failure, such as no app handling market links, is ignored.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {}
		} else {
			UserInfoEnt user = UserAPI.getInstance().getUserInfo(context);
			if (user == null
					|| !AppUtils.toList(user.appInstalls, ",", Integer.class).contains(data.id)) {
				new SendAppIdTask(context).execute(data.id);
			}
		}
	}

	/**
	 * Claims the reward off the UI thread and shows the server's message.
	 */
	private static class SendAppIdTask extends AsyncTask<Integer, Void, GiftcodeEnt> {
		private Context mContext;

		public SendAppIdTask(Context context) {
			mContext = context;
		}

		@Override
		protected GiftcodeEnt doInBackground(Integer... params) {
			// params[0] is the app id passed to execute. The call runs on the background thread.
			return UserAPI.getInstance().sendAppId(mContext, params[0]);
		}

		@Override
		protected void onPostExecute(GiftcodeEnt result) {
			// Runs on the UI thread. The message is shown as plain text, with its HTML removed and
			// trimmed. A null result or an empty message shows nothing.
			if (result != null && result.mgs != null && !result.mgs.isEmpty())
				Toast.makeText(mContext, Html.fromHtml(result.mgs).toString().trim(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Kept as the row's tag, so findViewById runs only when a row is inflated.
	 */
	private class ItemViewHolder {
		public ImageView banner;
		public TextView name;
	}
}
