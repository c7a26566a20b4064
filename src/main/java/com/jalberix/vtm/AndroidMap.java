/*
 * Adapts a vtm Map to a TextureMapView. Redraw requests are posted to the view, which prepares the
 * frame and then flags and wakes the render side through the view's shared lock. pause and destroy
 * change flags guarded by the same lock, and destroy blocks until the view reports it has exited.
 */
package com.jalberix.vtm;

import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.core.Point;
import org.oscim.map.Map;

public class AndroidMap extends Map {
  /**
   * Runs on the view's thread via post: it prepares the frame, then sets requestRender under the
   * lock and notifies every thread waiting on it.
   */
  private final Runnable mRedrawCb = new Runnable() {
    @Override
    public void run() {
      prepareFrame();
      synchronized (textureMapView.lock) {
        textureMapView.requestRender = true;
        textureMapView.lock.notifyAll();
      }
    }
  };
  private TextureMapView textureMapView;

  AndroidMap(TextureMapView textureMapView) {
    this.textureMapView = textureMapView;
  }

  public void updateMap() {
    updateMap(true);
  }

  public void updateMap(boolean clear) {
    textureMapView.post(mRedrawCb);
  }

  public void render() {
    updateMap(false);
  }

  public void beginFrame() {
  }

  public boolean post(Runnable action) {
    return textureMapView.post(action);
  }

  public boolean postDelayed(Runnable action, long delayMillis) {
    return textureMapView.postDelayed(action, delayMillis);
  }

  public int getWidth() {
    return textureMapView.getWidth();
  }

  public int getHeight() {
    return textureMapView.getHeight();
  }

  public int getScreenWidth() {
    return textureMapView.screenSize.x;
  }

  public int getScreenHeight() {
    return textureMapView.screenSize.y;
  }

  /**
   * While animating, each finished frame posts another redraw, so frames continue until animating
   * is false.
   */
  public void doneFrame(boolean animating) {
    if (animating) {
      render();
    }
  }

  public void pause(boolean pause) {
    synchronized (textureMapView.lock) {
      textureMapView.paused = pause;
      textureMapView.lock.notifyAll();
    }
  }

  public void setCenter(double latitude, double longitude, int offsetX, int offsetY, int width, int height) {
    Point point = new Point();
    viewport().toScreenPoint(new GeoPoint(latitude, longitude), false, point);
    int y = (int) point.getY();
    int x = (int) point.getX();
    // Horizontally centered in the view, vertically centered in the area above offsetY
    viewport().moveMap(getWidth() / 2 - x, (getHeight() - offsetY) / 2 - y);
    updateMap(true);
  }

  public void setCenter(double latitude, double longitude) {
    setCenter(latitude, longitude, 0,0,0,0);
  }

  public void setCenter(double latitude, double longitude, double zoom) {
    // zoom is a level converted to a scale factor, so zoom 3 gives scale 8.
    viewport().setMapPosition(new MapPosition(latitude, longitude, Math.pow(2,zoom)));
  }

  @Override public void destroy() {
    super.destroy();
    synchronized (textureMapView.lock) {
      textureMapView.shouldExit = true;
      textureMapView.lock.notifyAll();
      // Blocks the caller until the view sets exited and notifies the lock.
      while (!textureMapView.exited) {
        try {
          textureMapView.lock.wait();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
    }
  }
}
