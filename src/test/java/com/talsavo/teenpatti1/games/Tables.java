package com.talsavo.teenpatti1.games;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.talsavo.teenpatti1.App;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.device.Device;
import com.talsavo.teenpatti1.interfaces.MultiScreen;
import com.talsavo.teenpatti1.screens.GameScreen;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

/** Ways from the lobby to the casino tables and a look inside them, for the table tests. */
final class Tables {
	final Device device;
	final MultiScreen game;

	private Tables(Device device, MultiScreen game) {
		this.device = device;
		this.game = game;
	}

	/**
	 * From the start through the lobby's carousel button (0 slots, 1 roulette, 3 blackjack) to
	 * its table, then seeds the game's randomness.
	 */
	static Tables open(int button, Class<? extends MultiScreen> type, long seed) {
		Device device = App.toLobby();
		MyButton[] buttons = App.get(tab(device), "buttons");
		App.tap(device, buttons[button]);
		assertTrue(device.runUntil(() -> type.isInstance(tab(device)), 10000));
		device.run(300);
		MathUtils.random.setSeed(seed);
		return new Tables(device, tab(device));
	}

	private static MultiScreen tab(Device device) {
		return ((GameScreen) device.screen()).games.get(0);
	}

	static long balance() {
		return DataStore.getInstance().getAmount(false);
	}

	<T> T get(String field) {
		return App.get(game, field);
	}

	/** Taps one of the game's buttons and runs until it has acted. */
	void tap(String button) {
		App.tap(device, get(button));
	}

	void tap(float[] point) {
		device.tap(point[0], point[1]);
	}

	boolean until(BooleanSupplier condition, long ms) {
		return device.runUntil(condition, ms);
	}

	/** Calls a method of the game object, private ones too, picked by name and argument count. */
	@SuppressWarnings("unchecked")
	static <T> T call(Object target, String name, Object... args) {
		for (Method m : target.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				try {
					return (T) m.invoke(target, args);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					throw new IllegalStateException(e.getCause());
				}
			}
		}
		throw new IllegalArgumentException("no method " + name);
	}

	/** The roulette betting area covering exactly these numbers. */
	static RouletteNumRects area(RouletteGame roulette, String... numbers) {
		Vector<RouletteNumRects> rects = App.get(roulette, "rects");
		for (RouletteNumRects r : rects) {
			List<String> values = new Vector<>(r.values);
			values.removeIf(v -> v == null);
			if (values.size() == numbers.length && new HashSet<>(values).equals(new HashSet<>(Arrays.asList(numbers))))
				return r;
		}
		throw new IllegalArgumentException("no area " + Arrays.toString(numbers));
	}

	/**
	 * A whole-pixel point (taps arrive in whole pixels) inside the area for these numbers, nearest
	 * its middle, where no area listed before it (which would take the tap first) reaches.
	 */
	static float[] spot(RouletteGame roulette, String... numbers) {
		Vector<RouletteNumRects> rects = App.get(roulette, "rects");
		RouletteNumRects target = area(roulette, numbers);
		List<RouletteNumRects> before = rects.subList(0, rects.indexOf(target));
		Rectangle r = target.rect;
		float[] best = null;
		float bestDistance = Float.MAX_VALUE;
		for (int x = (int) r.x + 1; x < r.x + r.width - 1; x++)
			for (int y = (int) r.y + 1; y < r.y + r.height - 1; y++) {
				boolean free = true;
				for (RouletteNumRects other : before)
					free &= !other.rect.contains(x, y) && !other.rect.contains(x + 1, y + 1) && !other.rect.contains(x - 1, y - 1)
							&& !other.rect.contains(x + 1, y - 1) && !other.rect.contains(x - 1, y + 1);
				float distance = Math.abs(x - r.x - r.width / 2) + Math.abs(y - r.y - r.height / 2);
				if (free && distance < bestDistance) {
					bestDistance = distance;
					best = new float[] { x, y };
				}
			}
		return best;
	}
}
