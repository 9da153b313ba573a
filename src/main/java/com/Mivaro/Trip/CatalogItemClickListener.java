package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.util.CommonUtils;

/**
 * Opens the detail page of the guide in the tapped catalogue row, with the id and size the row
 * shows.
 */
class CatalogItemClickListener implements AdapterView.OnItemClickListener {
	final SousuoGuiji activity;

	CatalogItemClickListener(SousuoGuiji activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView tripId = (TextView) view.findViewById(R.id.triptriptripid);
		TextView fileSize = (TextView) view.findViewById(R.id.tripfilesize);
		Intent intent = new Intent(activity, Zipdetaile.class);
		intent.putExtra("id", Integer.parseInt(tripId.getText().toString()));
		intent.putExtra("filesize", CommonUtils.parseSizeMb(fileSize.getText().toString()));
		activity.startActivity(intent);
	}
}
