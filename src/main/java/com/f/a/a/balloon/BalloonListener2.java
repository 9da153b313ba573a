/*
 * Declares no methods; the overlay only stores and null-checks an instance.
 */
package com.f.a.a.balloon;

public interface BalloonListener2 {
}
