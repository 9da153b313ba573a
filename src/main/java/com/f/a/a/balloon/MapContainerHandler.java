/*
 * Handles messages for a MapContainer. Message 0 redraws the map view. Message 2 refreshes the
 * zoom controls and, unless zoom is suppressed, sets the current zoom level again and notifies any
 * zoom listener. All other message codes are ignored.
 */
package com.f.a.a.balloon;

import android.os.Handler;
import android.os.Message;

    /**
     * 内部handler
     */
    class MapContainerHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0: // '\0'
                    map.mapView.invalidate();
                    break;
                case 2: // '\002'
                    map.zoomControls.refresh();
                    if (!map.zoomSuppressed) {
                        map.mapView.setZoomLevel(map.mapView.getZoomLevel());
                        if (map.zoomListener != null)
                            map.zoomListener.onZoom();
                    }
                    break;
                default:
                    break;
            }
        }

        final MapContainer map;

        MapContainerHandler(MapContainer map) {
            super();
            this.map = map;
        }
    }
