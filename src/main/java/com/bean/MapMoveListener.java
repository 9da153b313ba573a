package com.bean;

/**
 * Move listener of the detail page's small map. That map has no zoom bar or counters to refresh, so
 * every callback is empty.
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
	}

	public void e() {
	}
}
