/*
 * Supplies rows for a single-choice list of day labels, each showing a text and a radio button.
 * The caller sets selectedPosition, and getView checks only the row at that index. A selection
 * change appears only after the list view asks for its rows again.
 */
package com.vellalia.clean.security.boost.settings;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

public class RegularScanAdapter extends BaseAdapter {

	private Context context;

	private String[] days;

	/**
	 * Defaults to 0, so the first row is checked until setSelectedPosition is called.
	 */
	private int selectedPosition;
	
	public RegularScanAdapter(Context context, String[] days) {
		this.context = context;
		this.days = days;
	}

	/**
	 * Does not notify the list, so the caller must refresh it for the change to show.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		// days must not be null; its length is the row count.
		return days.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses recycled rows when available, but looks up the child views again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.settings_regular_scan_item, parent, false);
		}

		TextView dayText = (TextView) convertView.findViewById(R.id.settings_regular_scan_day_text);
		RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.settings_regular_scan_radiobtn);
		// Set on every bind so a recycled row does not keep a stale checked state.
		radioButton.setChecked(selectedPosition == position);
		dayText.setText(days[position]);
		// On Lollipop and above, clear the background of the second child if it is a compound button
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The cast requires the inflated root to be a ViewGroup. If there is no second child,
			// or it is not a CompoundButton, nothing changes.
			ViewGroup radioBtnParent = (ViewGroup) convertView;
			if (radioBtnParent.getChildAt(1) != null && radioBtnParent.getChildAt(1) instanceof CompoundButton) {
				radioBtnParent.getChildAt(1).setBackground(null);
			}
		}
		return convertView;
	}

}
