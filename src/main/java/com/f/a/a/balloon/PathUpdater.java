/*
 * A task that TrackOverlay's executor runs to rebuild the overlay's path from its points, writing
 * the result back into the overlay's fields.
 */
package com.f.a.a.balloon;

class PathUpdater extends Thread {
	final TrackOverlay track;
	PathUpdater(TrackOverlay trackOverlay) {
		track = trackOverlay;
	}
	@Override
	public void run() {
		super.run();
		if (track.pathReset) {
			track.path = null;
			track.pathReset = false;
		}
		if (track.projection != null) {
			track.path = track.projection.toPath(track.points, track.screenPoint,
					track.anchor,track.scale);
		}
	}
}
