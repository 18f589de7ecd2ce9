/*
 * Device stand-in for tests: the start of the game on this machine. Run as a test
 * (mvn -B test -Dtest=Start), it launches AndroidLauncher1 through the Device stand-in and runs
 * it until the main menu's buttons have faded in, printing each screen it reaches.
 */
package com.talsavo.teenpatti1.device;

import com.talsavo.teenpatti1.screens.MainScreen;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Device device = Device.start();
		Assert.assertTrue("main menu reached", device.runUntil(() -> device.screen() instanceof MainScreen, 30000));
		device.run(5000);
		System.out.println("Main menu is up.");
	}
}
