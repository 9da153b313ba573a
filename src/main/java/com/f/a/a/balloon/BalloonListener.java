/*
 * Declares no methods; BalloonOverlay3 only stores a reference of this type.
 */
package com.f.a.a.balloon;

public interface BalloonListener {

}
