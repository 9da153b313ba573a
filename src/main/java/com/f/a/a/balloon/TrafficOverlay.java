/*
 * Keeps a TileSource and hands it a TrafficHandler, whose messages invalidate the map view. Each
 * draw works out how many tiles around the center tile fill the view, fetches them and paints
 * them. Tile counts come from the unscaled tile size, while placement uses that size multiplied by
 * mapView.mapsScale. The provider's tile cache is sized with ensureCapacity before fetching and
 * committed afterwards.
 */
package com.f.a.a.balloon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.mapengine.maps.core.tiles.TileSource;
import com.tilemap.engine.core.view.MapView;
import com.tilemap.engine.core.view.Overlay;

/**
 * Draws the traffic tiles that cover the view around the map center. detach() drops the tiles the
 * provider holds.
 */
public class TrafficOverlay extends Overlay implements org.a.a.b.a.a.a {
    private final Paint paint = new Paint();
    MapView mapView;
    private TileSource tileProvider;
    private TrafficHandler handler = new TrafficHandler(this);

    public TrafficOverlay(Context context, MapView mapView) {
        this.mapView = mapView;
        try {
            // If this throws, tileProvider stays null and no handler is set; draw and detach both
            // check for null.
            tileProvider = new TileSource(context, "yandextraffic");
        } catch (Exception t) {
            // Without its tile source the overlay draws nothing.
            return;
        }
        tileProvider.setHandler(handler);
    }

    private Point projectTileToScreen(int[] tile, int tileSizePx, Point reuse) {

        org.a.a.a.b bbMapCenter = mapView.getMapCenter();

        if (reuse == null) {
            reuse = new Point();
        }

        final int centerX = mapView.getWidth() / 2;
        final int centerY = mapView.getHeight() / 2;
        final float[] rect = org.a.a.b.a.b.a(tile, mapView.getZoomLevel(),
                tileProvider.projectionType).a(bbMapCenter.b(),
                bbMapCenter.a(), null);
        // rect[1] drives x and rect[0] drives y, each scaled, rounded by adding 0.5 and
        // truncating, then subtracted from the view center: with a 480x800 view, size 256, rect[1]
        // 0.25 and rect[0] 0.5, the corner is (240-64, 400-128) = (176, 272).
        final int screenX = centerX - (int) (rect[1] * tileSizePx + 0.5f);
        final int screenY = centerY - (int) (rect[0] * tileSizePx + 0.5f);
        reuse.set(screenX, screenY);

        return reuse;
    }

    @Override
    protected void drawExtra(Canvas canvas, MapView mapView) {

    }

    @Override
    protected void draw(Canvas canvas, MapView targetView) {
        if (tileProvider == null)
            return;
        // Calculate the amount of tiles needed for each side around the center one.
        final int zoomLevel = mapView.getZoomLevel();
        final int viewWidth = mapView.getWidth();
        final int viewHeight = mapView.getHeight();
        final org.a.a.a.b bbMapCenter = mapView.getMapCenter();
        final int tileSizePx = tileProvider.getTileSizePx(zoomLevel);
        final int tileSizeScaledPx = (int) (tileProvider.getTileSizePx(zoomLevel) * mapView
                .mapsScale);
        final int[] centerTile = org.a.a.b.a.b.a(bbMapCenter.b(),
                bbMapCenter.a(), zoomLevel, null, tileProvider.projectionType);

        Point upperLeftCornerOfCenterTile = projectTileToScreen(centerTile, tileSizePx, null);
        final int centerTileScreenLeft = upperLeftCornerOfCenterTile.x;
        final int centerTileScreenTop = upperLeftCornerOfCenterTile.y;

        // Position of the center tile at the scaled size
        upperLeftCornerOfCenterTile = projectTileToScreen(centerTile,
                tileSizeScaledPx, null);
        final int currTileScreenScaledLeft = upperLeftCornerOfCenterTile.x;
        final int currTileScreenScaledTop = upperLeftCornerOfCenterTile.y;

        // With the center tile at (176, 272), size 256 and a 480x800 view, left is
        // ceil(176/256)=1, right ceil(48/256)=1, top ceil(272/256)=2 and bottom ceil(272/256)=2.
        int tilesLeft = (int) Math.ceil((float) (centerTileScreenLeft)
                / (float) tileSizePx) + 0;
        int tilesRight = (int) Math.ceil(((float) (viewWidth
                - (centerTileScreenLeft + tileSizePx)) / (float) tileSizePx))
                + 0;
        int tilesTop = (int) Math.ceil((float) (centerTileScreenTop)
                / (float) tileSizePx) + 0;
        int tilesBottom = (int) Math.ceil((float) (viewHeight
                - (centerTileScreenTop + tileSizePx))
                / (float) tileSizePx) + 0;

        // In that example there are 5 rows by 3 columns, 15 tiles.
        final int tileCount = (tilesTop + tilesBottom + 1)
                * (tilesLeft + tilesRight + 1);

        final int tileZoom = tileProvider.getTileUpperBound(zoomLevel);
        final int[] tileBoundsArray = new int[]{
                centerTile[0], centerTile[1]
        };
        tileProvider.getTileCache().ensureCapacity(tileCount);

        for (int j = -tilesTop; j <= tilesBottom; j++) {
            for (int i = -tilesLeft; i <= tilesRight; i++) {

                // tile indices wrapped into the valid range
                tileBoundsArray[0] = org.a.a.a.c.a(
                        centerTile[0] + j, tileZoom);
                tileBoundsArray[1] = org.a.a.a.c.a(
                        centerTile[1] + i, tileZoom);
                final Bitmap tile = tileProvider.getTile(tileBoundsArray[1], tileBoundsArray[0], zoomLevel);

                // Missing or recycled tiles are skipped, leaving that cell empty; each drawn tile
                // is stretched into a square of the scaled size.
                if (tile != null) {
                    int left = i * tileSizeScaledPx
                            + currTileScreenScaledLeft;
                    int top = j * tileSizeScaledPx
                            + currTileScreenScaledTop;
                    Rect rect = new Rect(left, top, left + tileSizeScaledPx, top + tileSizeScaledPx);
                    if (!tile.isRecycled()) {
                        canvas.drawBitmap(tile, null, rect, paint);
                    }
                }
            }
        }
        tileProvider.getTileCache().commit();
    }

    @Override
    public void detach() {
        // Nothing is closed when the provider could not be created.
        if (tileProvider != null)
            tileProvider.close();
    }

}
