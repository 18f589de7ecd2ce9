/*
 * Device stand-in for tests: it plays the parts of an Android device that Robolectric lacks.
 * It starts AndroidLauncher1, acts as the GL thread (an 800x480 surface, one frame about every
 * 16 ms of wall time, the main looper idled between frames) and as the touch screen and Back key.
 * Points are given in the game's world coordinates (800x480, y up).
 */
package com.talsavo.teenpatti1.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.talsavo.teenpatti1.AndroidLauncher1;
import com.talsavo.teenpatti1.Casino;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
	public static final int WIDTH = 800, HEIGHT = 480;
	private static final long FRAME_MILLIS = 16;

	public final AndroidLauncher1 activity;
	public final AndroidGraphics graphics;
	private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("glGetString"))
					return "OpenGL ES 2.0";
				Class<?> type = method.getReturnType();
				return type == boolean.class ? false : type == int.class ? 0 : null;
			});
	private Screen lastScreen;

	private Device() {
		// The game keeps its shared objects in static singletons; each start gets fresh ones.
		clearSingleton("com.talsavo.teenpatti1.CasinoStore");
		clearSingleton("com.talsavo.teenpatti1.DataStore");
		clearSingleton("com.talsavo.teenpatti1.sounds.CasinoSound");
		clearSingleton("com.talsavo.teenpatti1.animations.WinAnimation");
		clearSingleton("com.talsavo.teenpatti1.MyAssetManager");
		// Ten minutes a track: a looping track that ended within a test would flood the looper.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		activity = Robolectric.buildActivity(AndroidLauncher1.class).setup().get();
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
	}

	/** Starts the app and draws its first frame. */
	public static Device start() {
		Device device = new Device();
		device.frame();
		return device;
	}

	private static void clearSingleton(String className) {
		try {
			Field field = Class.forName(className).getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public Casino casino() {
		return (Casino) Gdx.app.getApplicationListener();
	}

	public Screen screen() {
		return casino().getScreen();
	}

	/** One frame of the GL thread, then the main looper's due work. */
	public void frame() {
		graphics.onDrawFrame(gl10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
		Screen screen = screen();
		if (screen != lastScreen) {
			lastScreen = screen;
			System.out.println("Screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		}
	}

	/** Runs frames for the given wall time. */
	public void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
			timedFrame();
	}

	/** Runs frames until the condition holds; false if it did not within the time. */
	public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			timedFrame();
		}
		return true;
	}

	private void timedFrame() {
		long start = System.currentTimeMillis();
		frame();
		long left = FRAME_MILLIS - (System.currentTimeMillis() - start);
		if (left > 0) {
			try {
				Thread.sleep(left);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private View view() {
		return graphics.getView();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap at a world point; the game sees it on the next frame. Buttons act about 350 ms later. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** A tap, then frames for the given time so that the tapped button acts. */
	public void tap(float x, float y, long thenRunMillis) {
		tap(x, y);
		run(thenRunMillis);
	}

	/** A finger moved from one world point to another in steps, one frame each. */
	public void drag(float fromX, float fromY, float toX, float toY, int steps) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		frame();
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
			frame();
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
		frame();
	}

	/** The Back key pressed and released. */
	public void back() {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}
}
