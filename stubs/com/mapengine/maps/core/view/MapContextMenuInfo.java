// Stand-in for the map library's long-press menu info: the overlay item pressed (-1 for none) and
// the map point under the finger.
package com.mapengine.maps.core.view;

import android.view.ContextMenu;

public class MapContextMenuInfo implements ContextMenu.ContextMenuInfo {
	public int index = -1;
	public org.a.a.a.b point;
}
