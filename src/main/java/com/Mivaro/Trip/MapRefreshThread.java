/*
 * Background thread that drives the location overlay's animation, calling its step method about
 * every 10 ms until isAnimating turns false.
 */
package com.Mivaro.Trip;

class MapRefreshThread extends Thread {
    final Plan_Poi_MapActivity activity;

    MapRefreshThread(final Plan_Poi_MapActivity hostActivity) {
        this.activity = hostActivity;
    }

    public void run() {
        super.run();
        if (this.activity.locationOverlay != null) {
            // Step the overlay animation and redraw the map until it finishes
            while (this.activity.locationOverlay.isAnimating) {
                this.activity.locationOverlay.animateStep();

                try {
                    Thread.sleep(10L);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }

                if (this.activity.mapView != null) {
                    // postInvalidate is used because this loop runs off the UI thread, where
                    // invalidate may not be called.
                    this.activity.mapView.postInvalidate();
                }
            }

        }
    }
}
