/*
 * Robolectric tests that start the app and check DataStore: its defaults, that online and offline
 * values stay apart, that each slot getter reads what its differently named setter wrote, and that
 * values reach Android SharedPreferences and are read back by a new instance.
 */
package com.talsavo.teenpatti1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.talsavo.teenpatti1.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
	@Test
	public void onlineAndOfflineValuesStayApartAndPairedNamesShareOneValue() {
		Device.start();
		DataStore store = DataStore.getInstance();
		// With nothing stored, the offline balance is the 10000 start amount.
		assertTrue("a new player can join the 5,000 table", store.getAmount(false) >= 5000);
		assertEquals("0", store.getFBId());
		assertEquals("0", store.getMachineId());
		assertFalse(store.getName(false).isEmpty());

		store.setAmount(1234, true);
		store.setAmount(777, false);
		store.setName(true, "Online");
		store.setPokerWon(3, true);
		assertEquals(1234, store.getAmount(true));
		assertEquals(777, store.getAmount(false));
		assertEquals("Online", store.getName(true));
		// Setting the online name writes only online_name, so the offline name keeps its own
		// value.
		assertFalse("Online".equals(store.getName(false)));
		assertEquals(0, store.getPokerWon(false));

		store.setSlotsPlayed(5, false);
		store.setSlotsWon(2, false);
		store.setSlotsEarning(900, false);
		store.setSlotsHighestEarning(600, false);
		// Each getter reads the offline_Slots... key its setter wrote.
		assertEquals(5, store.getSlotMachinePlayed(false));
		assertEquals(2, store.getSlotMachineWon(false));
		assertEquals(900, store.getSlotMachineEarning(false));
		assertEquals(600, store.getSlotMachineHighestEarning(false));

		assertFalse(store.askedForReview());
		store.setReviewAsked();
		assertTrue(store.askedForReview());

		store.setFBid("42");
		assertEquals("42", store.getFBId());
	}

	@Test
	public void valuesAreKeptInTheAppsPreferences() throws Exception {
		Device device = Device.start();
		DataStore.getInstance().setAmount(4321, false);
		DataStore.getInstance().setPoints("12.5", false);
		SharedPreferences prefs = device.activity.getSharedPreferences("com.talsavo.teenpatti1", Context.MODE_PRIVATE);
		// libGDX keeps these preferences in the SharedPreferences of the same name, where the
		// balance is stored as a Long.
		assertTrue(prefs.getAll().containsValue(4321L));
		assertTrue(prefs.getAll().containsValue("12.5"));
		// A new DataStore, as after a restart, reads them back.
		java.lang.reflect.Field instance = DataStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the singleton makes getInstance build a new DataStore that must read from
		// storage.
		instance.set(null, null);
		assertEquals(4321, DataStore.getInstance().getAmount(false));
		// The stored text "12.5" parses back to 12.5.
		assertEquals(12.5, DataStore.getInstance().getPoints(false), 0.0001);
	}
}
