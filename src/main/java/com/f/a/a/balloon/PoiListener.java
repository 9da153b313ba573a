package com.f.a.a.balloon;

/**
 * PoiOverlay 事件监听器
 */
public interface PoiListener {
}
