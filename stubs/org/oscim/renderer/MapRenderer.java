// Stand-in for VTM's org.oscim.renderer.MapRenderer, the map's OpenGL renderer. This host has no GL
// surface (Robolectric gives a TextureView no SurfaceTexture, so com.jalberix.vtm.TextureMapView never
// starts its render thread), so this renderer draws nothing. It keeps what the map's state needs from
// the frames: a frame follows each map update (Map.prepareFrame fires its event), and the frame time
// it takes is what the map's animations (Animator) advance by. Members: those the app's map code and
// the VTM classes it runs reach; the build puts stubs/ ahead of the vtm jar.
package org.oscim.renderer;

import org.oscim.core.MapPosition;
import org.oscim.event.Event;
import org.oscim.map.Map;

public class MapRenderer implements Map.UpdateListener {

    public static float COORD_SCALE = 8.0f;

    /** Time of the current frame, in milliseconds. */
    public static long frametime;

    /** The colour frames are cleared to. */
    static int backgroundColor;

    private final Map mMap;

    public MapRenderer(Map map) {
        mMap = map;
        map.events.bind(this);
    }

    public static void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** No GL surface is created on this host. */
    public void onSurfaceCreated() {
    }

    /** No GL surface is created on this host. */
    public void onSurfaceChanged(int width, int height) {
    }

    public void onDrawFrame() {
        frametime = System.currentTimeMillis();
        mMap.beginFrame();
        mMap.doneFrame(false);
    }

    @Override
    public void onMapEvent(Event e, MapPosition mapPosition) {
        onDrawFrame();
    }
}
