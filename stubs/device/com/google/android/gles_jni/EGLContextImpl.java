/*
 * Device stand-in for tests: Robolectric has no GPU and no EGL, so this replaces android-all's
 * native class of the same name. Nothing is drawn; every call succeeds.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	final long handle;

	public EGLContextImpl(long handle) {
		this.handle = handle;
	}

	@Override
	public GL getGL() {
		return null;
	}
}
