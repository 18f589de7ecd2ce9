/*
 * Boots the app to its main menu under Robolectric and checks the first screen: the main screen is
 * current, its game view is attached to the window, and the first launch leaves exactly one spin
 * in the data store.
 */
package com.talsavo.teenpatti1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talsavo.teenpatti1.device.Device;
import com.talsavo.teenpatti1.screens.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void theAppStartsAtTheMainMenuWithItsButtonsShown() {
		Device device = App.toMainMenu();
		assertTrue(device.screen() instanceof MainScreen);
		assertTrue("the game view is on screen", device.graphics.getView().isAttachedToWindow());
		for (String name : new String[] { "onlineButton", "offlineButton", "rateButton", "shareButton", "rmButton", "dmButton", "playButton" }) {
			MyButton button = App.get(device.screen(), name);
			// Each named button must be drawn at full alpha, within 0.001.
			assertEquals(name, 1f, button.getAlpha(), 0.001f);
		}
		// The first launch grants the daily free spin.
		assertEquals(1, DataStore.getInstance().getSpins());
	}
}
