package com.bean;

/**
 * Move listener of the detail page's small map. That map has no zoom bar or counters to refresh;
 * moving it opens the POI on the full map screen (or returns to it).
 */
class MapMoveListener implements com.f.a.a.f.a {
	final PoiDetailAdapter adapter;

	MapMoveListener(PoiDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public void a() {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
		if (adapter.activity != null)
			adapter.activity.openMapOrFinish();
	}

	public void e() {
	}
}
