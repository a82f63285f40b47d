/*
 * Minimal GLSurfaceView renderer: when the surface is created it stores the device's compressed
 * texture format list in GameSdkUtils.textureFormats, then runs the supplied callback on the GL
 * thread; each frame only clears to black.
 */
package com.xh22.game;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer implements GLSurfaceView.Renderer {

    private Runnable callback = null;

    public MyRenderer(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);

        int[] type = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_NUM_COMPRESSED_TEXTURE_FORMATS, type, 0);

        // Sized by the first query; e.g. a count of 3 gives a 3-slot array for the format enums,
        // and a count of 0 gives an empty one.
        int[] types = new int[type[0]];
        GLES20.glGetIntegerv(GLES20.GL_COMPRESSED_TEXTURE_FORMATS, types, 0);

        GameSdkUtils.textureFormats = types;

        if (this.callback != null){
            callback.run();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }



}
