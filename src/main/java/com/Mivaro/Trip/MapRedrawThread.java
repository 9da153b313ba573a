/*
 * Animates the map off the UI thread. While the animator reports isAnimating, the loop advances
 * one step, sleeps 10 ms and requests a redraw through postInvalidate. The loop ends only when the
 * animator clears isAnimating; an interrupt is logged and the loop continues.
 */
package com.Mivaro.Trip;

class MapRedrawThread extends Thread {
    final LuDianActivity activity;
    MapRedrawThread(LuDianActivity a) {
        super();
        activity = a;
    }

    @Override
    public void run() {
        super.run();
        if (activity.animator != null) {
            while (activity.animator.isAnimating) {
                activity.animator.animateStep();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
                if (activity.mapView != null) {
                    activity.mapView.postInvalidate();
                }
            }
        }

    }
}
