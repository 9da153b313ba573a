/*
 * Handles a tap in GuideCatalogFragment's category list. It slides the list out and slides the up
 * button and expandable trip list in, then reads the category id from the tapped row's textid
 * view. A new id resets the trip name and description, clears groups and children, and reloads the
 * trips. For ids other than -1 and -2 it also shows the description panel and loads its text.
 * Tapping the current category again only shows or hides the description panel.
 */
package com.example.slidingmenu.popup;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Mivaro.Trip.R;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final GuideCatalogFragment owner;

    ListItemClickListener(GuideCatalogFragment guideCatalogFragment) {
        owner = guideCatalogFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        owner.listView.setVisibility(8);
        owner.listView.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_left_out));
        owner.upButton.setVisibility(0);
        owner.upButton.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_in));
        owner.expandableList.setVisibility(0);
        owner.expandableList.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_in));
        TextView idView = (TextView) view.findViewById(R.id.textid);
        TextView nameView = (TextView) view.findViewById(R.id.textviewlist);
        if(idView != null) {
            // Concatenating with an empty string makes s non-null; a text of "null" or an empty
            // text skips the whole reload.
            String s = "" + idView.getText();
            if(s != null && !s.equals("null")) {
                if(!s.equals("")) {
                    int clickedId = Integer.parseInt(s);
                    // owner.mode holds the last loaded category, so a repeat tap does not clear
                    // and reload the same data.
                    if(clickedId != owner.mode) {
                        owner.tripName = null;
                        owner.tripDescription = null;
                        owner.mode = clickedId;
                        // -1 and -2 hide the description; any other id, for example 5, shows it
                        // and calls loadDescription(5).
                        if(clickedId == -1) {
                            owner.descView.setVisibility(8);
                        } else if(clickedId == -2) {
                            owner.descView.setVisibility(8);
                        } else {
                            owner.descView.setVisibility(0);
                            owner.descView.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_in));
                            owner.loadDescription(clickedId);
                        }
                        if(owner.groups != null) {
                            owner.groups.clear();
                        }
                        if(owner.children != null) {
                            owner.children.clear();
                        }
                        owner.loadTrips(clickedId);
                    } else if(clickedId == -1) {
                        owner.descView.setVisibility(8);
                    } else if(clickedId == -2) {
                        owner.descView.setVisibility(8);
                    } else {
                        owner.descView.setVisibility(0);
                        owner.descView.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_in));
                    }
                }
            }
        }
        // This runs after any reset above, so tripName always ends up as the tapped row's text,
        // even for a new category.
        owner.tripName = nameView.getText().toString();
    }
}
