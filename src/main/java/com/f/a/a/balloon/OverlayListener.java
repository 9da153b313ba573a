/*
 * Methodless interface; BalloonOverlay2 only stores an instance of it.
 */
package com.f.a.a.balloon;

public interface OverlayListener{
}
