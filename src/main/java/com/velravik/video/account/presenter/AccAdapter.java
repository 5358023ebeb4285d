/*
 * Supplies the saved-account dropdown of an AutoCompleteTextView. Each row shows one account name
 * with a delete button, and deleting removes the name from the adapter's lists and from UserCache,
 * then closes the dropdown once nothing is left. Filtering goes through ArrayFilter, which copies
 * mList into mUnfilteredData on its first run and then publishes a prefix-matched list back into
 * mList. getCount, getItem and getView all read mList, so they show the most recently published
 * filter result rather than the list given to the constructor.
 */
package com.velravik.video.account.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velravik.sdk.platform.cache.UserCache;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

public class AccAdapter extends ArrayAdapter<String> implements Filterable {
	private Context context;
	/**
	 * Starts as the constructor's list and is replaced by each publishResults call, so after
	 * filtering it may be a different object from the list ArrayAdapter holds.
	 */
	private List<String> mList;
	private AutoCompleteTextView autoCompleteTextView;

	public AccAdapter(Context context, AutoCompleteTextView autoCompleteTextView, int textViewResourceId, List<String> mList) {
		super(context, textViewResourceId, mList);
		this.context = context;
		this.mList = mList;
		this.autoCompleteTextView = autoCompleteTextView;
	}

	public AccAdapter(Context context, AutoCompleteTextView autoCompleteTextView, List<String> mList) {
		this(context, autoCompleteTextView, 0, mList);
		this.mList = mList;
		this.context = context;
		// Creating the filter here lets callers use mFilter directly, as LoginPresenterImpl does,
		// without calling getFilter first. The four-argument constructor leaves it null until
		// getFilter runs.
		mFilter = getFilter();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the dropdown shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.history_account_layout, null);
			holder = new ViewHolder();
			holder.mAcc = (TextView) convertView.findViewById(R.id.account_name);
			holder.mDelete = (Button) convertView.findViewById(R.id.account_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String accname = mList.get(position);
		if (accname != null) {
			holder.mAcc.setText(accname);
			// The listener is set again on every bind because a recycled row may have shown a
			// different name before.
			holder.mDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// ArrayAdapter's own storage and mList are removed from separately, since
					// after filtering they can be different lists.
					AccAdapter.this.remove(accname);
					AccAdapter.this.mList.remove(accname);
					// With an empty prefix, publishResults makes mList the very same object as
					// mUnfilteredData, so the identity check keeps the name from being removed
					// from that list a second time.
					if (mUnfilteredData != null && mUnfilteredData != AccAdapter.this.mList) {
						mUnfilteredData.remove(accname);
					}
					ArrayList<String> al = new ArrayList<String>();
					UserCache.getCache().deleteUserCache(accname);
					// getCount reads the filtered mList, so the dropdown closes once the last
					// visible name is deleted.
					if (getCount() <= 0 && autoCompleteTextView.isShown()) {
						autoCompleteTextView.dismissDropDown();
					}
				}

			});
		}
		return convertView;
	}

	class ViewHolder {
		public TextView mAcc;
		public Button mDelete;
	}

	public AccAdapter.ArrayFilter mFilter;

	@Override
	public AccAdapter.ArrayFilter getFilter() {
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}

	/**
	 * Holds the full list the filter matches against. It is filled from mList on the first
	 * performFiltering and kept afterwards, and only the delete button removes names from it.
	 */
	private ArrayList<String> mUnfilteredData;

	class ArrayFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			if (mUnfilteredData == null) {
				mUnfilteredData = new ArrayList<String>(mList);
			}
			if (prefix == null || prefix.length() == 0) {
				ArrayList<String> list = mUnfilteredData;
				results.values = list;
				results.count = list.size();
			} else {
				String prefixString = prefix.toString();
				ArrayList<String> unfilteredValues = mUnfilteredData;
				int count = unfilteredValues.size();

				ArrayList<String> newValues = new ArrayList<String>(count);

				for (int i = 0; i < count; i++) {
					String userEntity = unfilteredValues.get(i);
					if (userEntity != null) {
						// This is a case-sensitive prefix match. For entries alice, al and bob
						// with prefix "al", newValues becomes alice, al with count 2, and null
						// entries are skipped.
						if (userEntity.startsWith(prefixString)) {
							newValues.add(userEntity);
						}
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			mList = (List<String>) results.values;
			// An empty result invalidates the data set instead of reporting a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}

		}

	}
}
