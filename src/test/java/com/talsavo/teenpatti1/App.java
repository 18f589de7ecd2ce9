package com.talsavo.teenpatti1;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.talsavo.teenpatti1.device.Device;
import com.talsavo.teenpatti1.screens.GameScreen;
import com.talsavo.teenpatti1.screens.MainScreen;

import java.lang.reflect.Field;

/** Ways through the running app for the tests, and a look at the fields of its objects. */
public final class App {
	private App() {
	}

	/** Starts the app and waits until the main menu's buttons have faded in. */
	public static Device toMainMenu() {
		Device device = Device.start();
		assertTrue(device.runUntil(() -> device.screen() instanceof MainScreen, 30000));
		MyButton offline = get(device.screen(), "offlineButton");
		assertTrue(device.runUntil(() -> offline.getAlpha() >= 1, 10000));
		return device;
	}

	/** From the main menu's Play offline to the lobby of GameScreen. */
	public static Device toLobby() {
		Device device = toMainMenu();
		tap(device, get(device.screen(), "offlineButton"));
		assertTrue(device.runUntil(() -> device.screen() instanceof GameScreen, 10000));
		device.run(300);
		return device;
	}

	/** Taps the middle of a button and runs frames until it has acted. */
	public static void tap(Device device, MyButton button) {
		Rectangle r = button.getBoundingRectangle();
		device.tap(r.x + r.width / 2, r.y + r.height / 2);
		// A pressed button acts some frames later, once its press and action times are over.
		device.runUntil(() -> !App.<Boolean>get(button, "clicked") && !App.<Boolean>get(button, "makeAction"), 10000);
		device.run(50);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object target, String name) {
		try {
			return (T) field(target.getClass(), name).get(target);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void set(Object target, String name, Object value) {
		try {
			field(target.getClass(), name).set(target, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException(type.getSimpleName() + " has no field " + name);
	}
}
