/*
 * Keeps the trip search list in step with app-wide broadcasts. While the screen is active, an
 * import action checks its third tab, and a money action resets the matching item's count and
 * restores its button text and status. A download-and-import success marks the matching item as
 * present whatever the screen state, and an exit action finishes the screen. Items are matched by
 * comparing their sequence number, as text, with the id in the intent.
 */
package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Jalnovex.Zip.CardInfo;
import com.util.CommonUtils;

class SearchBroadcastReceiver extends BroadcastReceiver {

	final SousuoGuiji activity;

	SearchBroadcastReceiver(SousuoGuiji activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only the import and money actions depend on isActive; the success and exit actions below
		// are handled even when the screen is inactive.
		if (activity.isActive) {
			if (action.equals("android.basic.import")
					&& activity.tabGroup != null)
				((RadioButton) activity.tabGroup.getChildAt(2)).setChecked(true);
			if (action.equals("android.basic.money")) {
				int catalogId = intent.getIntExtra("id", 0);
				// A missing or zero id changes nothing, since 0 is the default the extra falls
				// back to.
				if (catalogId != 0) {
					String catalogIdStr = (new StringBuilder(String
							.valueOf(catalogId))).toString();
					if (activity.adapter != null) {
						if (activity.adapter.items != null
								&& activity.adapter.items.size() != 0) {
							int itemCount = activity.adapter.items.size();
							int idx = 0;
							// The linear search stops at the first item whose sequence matches;
							// for example, id 42 matches the item with getSequence() 42, and only
							// that item gets count 0.
							do {
								if (idx >= itemCount)
									break;
								CardInfo pa = (CardInfo) activity.adapter.items
										.get(idx);
								String catId = (new StringBuilder(String
										.valueOf(pa.getSequence()))).toString();
								if (catId.equals(catalogIdStr)) {
									pa.setCount(0);
									activity.adapter.items.set(idx, pa);
									break;
								}
								idx++;
							} while (true);
						}
						// The title is restored from priceTexts only when both maps hold an entry
						// for this id.
						if (activity.adapter.buttonViews != null
								&& activity.adapter.buttonViews
										.get(catalogIdStr) != null) {
							if (activity.adapter.priceTexts != null
									&& activity.adapter.priceTexts
											.get(catalogIdStr) != null) {
								TextView tv = (TextView) activity.adapter.buttonViews
										.get(catalogIdStr);
								CharSequence text = (CharSequence) activity.adapter.priceTexts
										.get(catalogIdStr);
								if (tv != null)
									tv.setText(text);
							}
						}
						if (activity.adapter.statusViews != null) {
							TextView sv = 
								(TextView) activity.adapter.statusViews
										.get(catalogIdStr);
							// The status text "3" is written only when statusViews holds a view
							// for the id.
							if (activity.adapter.statusViews
									.get(catalogIdStr) != null)
								sv.setText("3");
						}
						if (activity.adapter != null)
							activity.adapter.notifyDataSetChanged();
					}
				}
			}
		}
		if (action.equals("android.basic.app.download_and_import_success")) {
			int id = intent.getIntExtra("catalogid", 0);
			// The same zero-id rule applies here: a match gets CommonUtils.DEFAULT_COUNT, the
			// button gets the exist_zip text, and the status becomes "1".
			if (id != 0) {
				String idStr = (new StringBuilder(String.valueOf(id))).toString();
				// Unless every piece is present, including a button view for this id, nothing
				// changes, not even items.
				if (activity.adapter != null
						&& activity.adapter.buttonViews != null
						&& activity.adapter.buttonViews.get(idStr) != null
						&& activity.adapter.items != null
						&& activity.adapter.items.size() != 0) {
					int itemCount = activity.adapter.items.size();
					int i = 0;
					do {
						if (i >= itemCount)
							break;
						CardInfo pa = (CardInfo) activity.adapter.items.get(i);
						String catId = (new StringBuilder(String
								.valueOf(pa.getSequence()))).toString();
						if (catId.equals(idStr)) {
							pa.setCount(CommonUtils.DEFAULT_COUNT);
							activity.adapter.items.set(i, pa);
							break;
						}
						i++;
					} while (true);
					if (activity.adapter != null
							&& activity.adapter.buttonViews != null
							&& activity.adapter.buttonViews.get(idStr) != null) {
						TextView tv = (TextView) activity.adapter.buttonViews
								.get(idStr);
						tv.setText(activity.getResources().getString(
								R.string.exist_zip));
					}
					if (activity.adapter.statusViews != null
							&& activity.adapter.statusViews.get(idStr) != null) {
						TextView sv = (TextView) activity.adapter.statusViews
								.get(idStr);
						sv.setText("1");
					}
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
		if (action.equals("android.voyago.app.exit.jdoe"))
			activity.finish();
	}

}
