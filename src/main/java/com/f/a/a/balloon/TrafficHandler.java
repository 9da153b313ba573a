/*
 * Redraws the owning TrafficOverlay's map view when message 0 or 1000 arrives, and ignores all
 * other codes; TrafficOverlay hands this handler to its tile source in its constructor.
 */
package com.f.a.a.balloon;

import android.os.Handler;
import android.os.Message;

    /**
     * 交通图层的刷新handler
     */
    class TrafficHandler extends Handler {
        final TrafficOverlay owner;
        TrafficHandler(TrafficOverlay trafficOverlay){
            super();
            owner = trafficOverlay;
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case  1000:{
                    owner.mapView.invalidate();
                    break;
                }
            }
        }
    }
