/*
 * Stand-in for the store's billing service, which cannot be had here. Nothing is ever paid for,
 * so no purchase reports back.
 */
package com.talsavo.teenpatti1.standins;

import com.badlogic.gdx.Gdx;
import com.talsavo.teenpatti1.interfaces.InappListener;

public class Billing {
	private boolean paid;

	/** Buys a pack of chips; only a paid purchase reports the chips, on the render thread. */
	public void buyChips(final long chips, final InappListener listener) {
		if (!paid)
			return;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				listener.onChipsPurchased(chips);
			}
		});
	}

	/** Buys a spin of the wheel; only a paid purchase reports it, on the render thread. */
	public void buySpin(final InappListener listener) {
		if (!paid)
			return;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				listener.onSpinPurchased();
			}
		});
	}
}
