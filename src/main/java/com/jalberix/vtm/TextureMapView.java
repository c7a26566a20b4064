/*
 * The constructor sets VTM's process-wide graphics, asset and date adapters, then builds one
 * AndroidMap, its MapRenderer and a GestureHandler that serves as both tap and double-tap
 * listener. Touches go to the gesture detector and to the map's input, and view size goes to the
 * map viewport. Surface size goes to the renderer on the render thread. Each time a surface
 * becomes available, a new RenderLoop starts. Destruction blocks the UI thread until that loop has
 * released its EGL objects.
 */
package com.jalberix.vtm;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.WindowManager;

import org.oscim.android.AndroidAssets;
import org.oscim.android.canvas.AndroidGraphics;
import org.oscim.android.gl.AndroidGL;
import org.oscim.android.input.AndroidMotionEvent;
import org.oscim.android.input.GestureHandler;
import org.oscim.backend.DateTime;
import org.oscim.backend.DateTimeAdapter;
import org.oscim.backend.GLAdapter;
import org.oscim.renderer.MapRenderer;

/**
 * A VTM map drawn into a TextureView. A render thread owns the EGL context and draws a frame each
 * time requestRender is set under lock (see AndroidMap); it waits while paused and ends when
 * shouldExit is set, then sets exited.
 */
public class TextureMapView extends TextureView implements TextureView.SurfaceTextureListener {
  /**
   * This lock guards every flag and the surface size shared by the UI thread and the render
   * thread. Whoever changes requestRender, paused or shouldExit must do it under this lock and
   * call notifyAll, or a waiting loop will not notice.
   */
  public final Object lock = new Object();
  /**
   * The loop clears this flag before each frame. Several requests made before the loop wakes give
   * one frame, and a request made during a draw gives one more.
   */
  public boolean requestRender;
  public boolean paused;
  public boolean shouldExit;
  /** True while no render thread runs, so destroying a map that never drew does not block. */
  public boolean exited = true;
  public final Point screenSize = new Point();

  private AndroidMap mMap;
  private MapRenderer mRenderer;
  private GestureDetector mGestureDetector;
  private final AndroidMotionEvent mMotionEvent = new AndroidMotionEvent();
  private int surfaceWidth;
  private int surfaceHeight;
  private boolean sizeChanged;

  public TextureMapView(Context context) {
    this(context, null);
  }

  public TextureMapView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    if (isInEditMode()) {
      return;
    }
    setClickable(true);
    setFocusable(true);
    setFocusableInTouchMode(true);
    AndroidGraphics.init();
    AndroidAssets.init(context);
    DateTimeAdapter.init(new DateTime());
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenSize);

    mMap = new AndroidMap(this);
    mRenderer = new MapRenderer(mMap);
    GestureHandler gestureHandler = new GestureHandler(mMap);
    mGestureDetector = new GestureDetector(context, gestureHandler);
    mGestureDetector.setOnDoubleTapListener(gestureHandler);
    setSurfaceTextureListener(this);
    mMap.clearMap();
    mMap.updateMap(false);
  }

  public AndroidMap map() {
    return mMap;
  }

  public void onPause() {
    mMap.pause(true);
  }

  public void onResume() {
    mMap.pause(false);
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    if (!isClickable()) {
      return false;
    }
    mGestureDetector.onTouchEvent(motionEvent);
    mMap.input.fire(null, mMotionEvent.wrap(motionEvent));
    mMotionEvent.recycle();
    return true;
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    if (!isInEditMode() && width > 0 && height > 0) {
      mMap.viewport().setViewSize(width, height);
    }
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    synchronized (lock) {
      surfaceWidth = width;
      surfaceHeight = height;
      shouldExit = false;
      exited = false;
      requestRender = true;
    }
    new Thread(new RenderLoop(surface), "TextureMapView").start();
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    synchronized (lock) {
      surfaceWidth = width;
      surfaceHeight = height;
      sizeChanged = true;
      requestRender = true;
      lock.notifyAll();
    }
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    synchronized (lock) {
      shouldExit = true;
      lock.notifyAll();
      while (!exited) {
        try {
          lock.wait();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
    }
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }

  private class RenderLoop implements Runnable {
    private final SurfaceTexture surfaceTexture;

    RenderLoop(SurfaceTexture surfaceTexture) {
      this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void run() {
      // context and surface start as the EGL_NO_ values, so the finally block destroys only what
      // was actually created. The steps run in a fixed order: initialize the display, choose a
      // config, create a context and a window surface, then make both current on this thread.
      EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
      EGLContext context = EGL14.EGL_NO_CONTEXT;
      EGLSurface surface = EGL14.EGL_NO_SURFACE;
      try {
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, new int[] {
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 16, EGL14.EGL_STENCIL_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE
        }, 0, configs, 0, 1, count, 0);
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
            new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], surfaceTexture,
            new int[] {EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);

        // The GL calls from here on need the context made current above.
        GLAdapter.init(new AndroidGL());
        mRenderer.onSurfaceCreated();
        int width;
        int height;
        synchronized (lock) {
          width = surfaceWidth;
          height = surfaceHeight;
        }
        mRenderer.onSurfaceChanged(width, height);

        while (true) {
          boolean resize;
          synchronized (lock) {
            // The loop sleeps while it is not exiting and is either paused or has no request.
            // shouldExit is tested first, so a paused map can still be torn down.
            while (!shouldExit && (paused || !requestRender)) {
              lock.wait();
            }
            if (shouldExit) {
              break;
            }
            requestRender = false;
            resize = sizeChanged;
            sizeChanged = false;
            width = surfaceWidth;
            height = surfaceHeight;
          }
          // Resize and draw run outside the lock, so the UI thread can post requests or sizes
          // during a frame without blocking.
          if (resize) {
            mRenderer.onSurfaceChanged(width, height);
          }
          mRenderer.onDrawFrame();
          EGL14.eglSwapBuffers(display, surface);
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      } finally {
        // This runs on every exit, including exceptions the loop does not catch. exited is set
        // last under the lock, so onSurfaceTextureDestroyed returns only after the EGL objects are
        // released.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (surface != EGL14.EGL_NO_SURFACE) {
          EGL14.eglDestroySurface(display, surface);
        }
        if (context != EGL14.EGL_NO_CONTEXT) {
          EGL14.eglDestroyContext(display, context);
        }
        EGL14.eglTerminate(display);
        synchronized (lock) {
          exited = true;
          lock.notifyAll();
        }
      }
    }
  }
}
