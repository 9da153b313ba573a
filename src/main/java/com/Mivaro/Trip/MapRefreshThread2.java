/*
 * Drives the accuracy overlay's animation off the UI thread, stepping it about every 10 ms and
 * asking the map view to redraw until isAnimating turns false.
 */
package com.Mivaro.Trip;

class MapRefreshThread2 extends Thread {

	MapRefreshThread2(final PoiMapActivty mapActivity) {
		this.mapActivity = mapActivity;
	}

	@Override
	public void run() {
		super.run();
		if(mapActivity.accuracyOverlay == null) return;
		// 逐帧推进图层动画并刷新地图，直到动画结束
		while(mapActivity.accuracyOverlay.isAnimating) {
			mapActivity.accuracyOverlay.animateStep();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(mapActivity.mapView != null)
				mapActivity.mapView.postInvalidate();
		}
	}

	final PoiMapActivty mapActivity;
	
}
