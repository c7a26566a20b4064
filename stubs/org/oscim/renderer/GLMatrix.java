// Stand-in for VTM's org.oscim.renderer.GLMatrix, whose matrix math is native code (JNI) that can't
// load on this host (UnsatisfiedLinkError in GLMatrix.alloc): the same class and members in plain Java,
// on a column-major 4x4 float array as in OpenGL. The build compiles stubs/ into target/classes, ahead
// of the vtm jar, so this class is the one the map's viewport and layers use.
package org.oscim.renderer;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import static org.oscim.backend.GLAdapter.gl;

public class GLMatrix {

    private static final String INVALID_INPUT = "Bad Array!";

    private final float[] m = new float[16];
    private final float[] tmp = new float[16];
    private final FloatBuffer buffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public void set(float[] values) {
        if (values == null || values.length != 16) throw new IllegalArgumentException(INVALID_INPUT);
        System.arraycopy(values, 0, m, 0, 16);
    }

    public void get(float[] values) {
        if (values == null || values.length != 16) throw new IllegalArgumentException(INVALID_INPUT);
        System.arraycopy(m, 0, values, 0, 16);
    }

    public void copy(GLMatrix mat) {
        System.arraycopy(mat.m, 0, m, 0, 16);
    }

    /** Projects the point (x, y, z) in place, divided by its w. */
    public void prj(float[] vec3) {
        if (vec3 == null || vec3.length < 3) throw new IllegalArgumentException(INVALID_INPUT);
        project(vec3, 0, vec3[2], vec3, 0, true);
    }

    /** Projects length points (x, y, z) from point offset on, in place. */
    public void prj3D(float[] vec3, int offset, int length) {
        if (vec3 == null || vec3.length / (offset + length) < 1) throw new IllegalArgumentException(INVALID_INPUT);
        for (int i = offset * 3; i < (offset + length) * 3; i += 3) project(vec3, i, vec3[i + 2], vec3, i, true);
    }

    /** Projects length points (x, y) on z = 0 from point offset on, in place. */
    public void prj2D(float[] vec2, int offset, int length) {
        if (vec2 == null || offset < 0 || (length + offset) * 2 > vec2.length) throw new IllegalArgumentException(INVALID_INPUT);
        for (int i = offset * 2; i < (offset + length) * 2; i += 2) project(vec2, i, 0, vec2, i, false);
    }

    /** Projects length points (x, y) on z = 0 from src (point src_offset on) into dst (point dst_offset on). */
    public void prj2D(float[] src, int src_offset, float[] dst, int dst_offset, int length) {
        if (src == null || src_offset < 0 || length + src_offset * 2 > src.length) throw new IllegalArgumentException(INVALID_INPUT);
        for (int i = 0; i < length; i++) project(src, (src_offset + i) * 2, 0, dst, (dst_offset + i) * 2, false);
    }

    private void project(float[] src, int at, float z, float[] dst, int to, boolean withZ) {
        float x = src[at], y = src[at + 1];
        float w = m[3] * x + m[7] * y + m[11] * z + m[15];
        float px = (m[0] * x + m[4] * y + m[8] * z + m[12]) / w;
        float py = (m[1] * x + m[5] * y + m[9] * z + m[13]) / w;
        if (withZ) dst[to + 2] = (m[2] * x + m[6] * y + m[10] * z + m[14]) / w;
        dst[to] = px;
        dst[to + 1] = py;
    }

    /** This = this * rhs. */
    public void multiplyRhs(GLMatrix rhs) {
        Matrix.multiplyMM(tmp, 0, m, 0, rhs.m, 0);
        System.arraycopy(tmp, 0, m, 0, 16);
    }

    /** This = lhs * this. */
    public void multiplyLhs(GLMatrix lhs) {
        Matrix.multiplyMM(tmp, 0, lhs.m, 0, m, 0);
        System.arraycopy(tmp, 0, m, 0, 16);
    }

    /** This = lhs * rhs. */
    public void multiplyMM(GLMatrix lhs, GLMatrix rhs) {
        Matrix.multiplyMM(m, 0, lhs.m, 0, rhs.m, 0);
    }

    public void transposeM(GLMatrix mat) {
        Matrix.transposeM(m, 0, mat.m, 0);
    }

    /** Rotation by a degrees around the axis (x, y, z). */
    public void setRotation(float a, float x, float y, float z) {
        Matrix.setRotateM(m, 0, a, x, y, z);
    }

    public void setTranslation(float x, float y, float z) {
        Matrix.setIdentityM(m, 0);
        m[12] = x;
        m[13] = y;
        m[14] = z;
    }

    public void setScale(float x, float y, float z) {
        Matrix.setIdentityM(m, 0);
        m[0] = x;
        m[5] = y;
        m[10] = z;
    }

    public void setTransScale(float tx, float ty, float scale) {
        setScale(scale, scale, 1);
        m[12] = tx;
        m[13] = ty;
    }

    public void setAsUniform(int location) {
        buffer.clear();
        buffer.put(m).flip();
        gl.uniformMatrix4fv(location, 1, false, buffer);
    }

    public void setValue(int pos, float value) {
        m[pos] = value;
    }

    /** Moves the depth by delta steps of 1/2048 (as glPolygonOffset would). */
    public void addDepthOffset(int delta) {
        m[10] *= 1.0f + delta / 2048f;
    }

    public void setIdentity() {
        Matrix.setIdentityM(m, 0);
    }

    public static void frustumM(float[] m, int offset, float left, float right, float bottom, float top, float near, float far) {
        Matrix.frustumM(m, offset, left, right, bottom, top, near, far);
    }

    public static boolean invertM(float[] mInv, int mInvOffset, float[] m, int mOffset) {
        return Matrix.invertM(mInv, mInvOffset, m, mOffset);
    }

    public static void orthoM(float[] m, int offset, float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(m, offset, left, right, bottom, top, near, far);
    }
}
