/*
 * Opens one libGDX Preferences file on the first getInstance call and keeps it for the life of the
 * process, so Gdx.app must already exist by then. The private put helpers write and flush, and
 * key() prefixes a name so each mode gets its own entry. Identifiers, avatar, spins, sound
 * settings and the review flag are not prefixed and are shared by both modes. Counters are ints,
 * chip totals and the balance are longs, and points are kept as text that is parsed to a double on
 * each read.
 */
package com.talsavo.teenpatti1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's stored data, kept in the app's libGDX Preferences. Every setter writes through at
 * once. Balance, points, name and statistics are kept twice: for the online account and for
 * offline play, chosen by the boolean argument.
 */
public class DataStore {
	/**
	 * Balance returned by getAmount(false) until one is stored; the online balance falls back to 0
	 * instead.
	 */
	private static final long OFFLINE_START_AMOUNT = 10000;
	/**
	 * Offline fallback name; the online fallback is "Guest".
	 */
	private static final String OFFLINE_NAME = "Player";
	private static DataStore instance;
	private final Preferences prefs;

	private DataStore() {
		// Needs a running libGDX application, so calling getInstance before Gdx.app is set fails
		// here.
		prefs = Gdx.app.getPreferences("com.talsavo.teenpatti1");
	}

	public static DataStore getInstance() {
		if (instance == null) {
			instance = new DataStore();
		}
		return instance;
	}

	/**
	 * Picks the mode by prefix: key("amount", true) gives "online_amount" and key("amount", false)
	 * gives "offline_amount".
	 */
	private static String key(String name, boolean online) {
		return (online ? "online_" : "offline_") + name;
	}

	/**
	 * Flushing after every put means no change waits on a later flush; each setter pays for its
	 * own write.
	 */
	private void putString(String key, String value) {
		prefs.putString(key, value);
		prefs.flush();
	}

	private void putInteger(String key, int value) {
		prefs.putInteger(key, value);
		prefs.flush();
	}

	private void putLong(String key, long value) {
		prefs.putLong(key, value);
		prefs.flush();
	}

	private void putBoolean(String key, boolean value) {
		prefs.putBoolean(key, value);
		prefs.flush();
	}

	/**
	 * Returns "0" while no uid has been stored.
	 */
	public String getUID() {
		return prefs.getString("uid", "0");
	}

	public void setUID(String uid) {
		putString("uid", uid);
	}

	public String getMachineId() {
		return prefs.getString("machineId", "0");
	}

	public void setMachineId(String machineId) {
		putString("machineId", machineId);
	}

	/**
	 * Uses the same "0" fallback as the uid and machine id, while the Facebook name below falls
	 * back to an empty string.
	 */
	public String getFBId() {
		return prefs.getString("fbId", "0");
	}

	public void setFBid(String fbId) {
		putString("fbId", fbId);
	}

	public String getFBName() {
		return prefs.getString("fbName", "");
	}

	public void setFBName(String fbName) {
		putString("fbName", fbName);
	}

	/**
	 * Each mode has a name before one is set: "Guest" online, OFFLINE_NAME offline.
	 */
	public String getName(boolean online) {
		return prefs.getString(key("name", online), online ? "Guest" : OFFLINE_NAME);
	}

	public void setName(boolean online, String name) {
		putString(key("name", online), name);
	}

	/**
	 * Shared by both modes; Profile stores the grid index of the tapped avatar here and reads it
	 * back to place its frame.
	 */
	public int getSelectedAvatar() {
		return prefs.getInteger("selectedAvatar", 0);
	}

	public void setSelectedAvatar(int index) {
		putInteger("selectedAvatar", index);
	}

	/**
	 * The fallback is used only when no value is stored, so a stored balance of 0 is returned as
	 * 0, not 10000.
	 */
	public long getAmount(boolean online) {
		return prefs.getLong(key("amount", online), online ? 0 : OFFLINE_START_AMOUNT);
	}

	/**
	 * Takes the amount first and the mode last, the opposite order to setName.
	 */
	public void setAmount(long amount, boolean online) {
		putLong(key("amount", online), amount);
	}

	/**
	 * Parses on every read: a stored "12.5" gives 12.5 and nothing stored gives 0.0; text that is
	 * not a number makes parseDouble throw NumberFormatException.
	 */
	public double getPoints(boolean online) {
		return Double.parseDouble(prefs.getString(key("points", online), "0"));
	}

	/**
	 * Stores the text as given, so the caller picks its format and getPoints must be able to parse
	 * it.
	 */
	public void setPoints(String points, boolean online) {
		putString(key("points", online), points);
	}

	/**
	 * Spins are one count for both modes.
	 */
	public int getSpins() {
		return prefs.getInteger("spins", 0);
	}

	/**
	 * Reads, adds one and writes back: a stored 3 becomes 4.
	 */
	public void increaseSpins() {
		putInteger("spins", getSpins() + 1);
	}

	/**
	 * Subtracts one from whatever is stored: 3 becomes 2, and 0 becomes -1.
	 */
	public void decreaseSpins() {
		putInteger("spins", getSpins() - 1);
	}

	/**
	 * 0 when nothing is stored; the unit is whatever the caller passed to setLastPlayed.
	 */
	public long getLastPlayed() {
		return prefs.getLong("lastPlayed", 0);
	}

	public void setLastPlayed(long time) {
		putLong("lastPlayed", time);
	}

	/**
	 * Sound, music and vibration all start on when nothing is stored.
	 */
	public boolean isSound() {
		return prefs.getBoolean("sound", true);
	}

	public void setSound(boolean sound) {
		putBoolean("sound", sound);
	}

	public boolean isMusic() {
		return prefs.getBoolean("music", true);
	}

	public void setMusic(boolean music) {
		putBoolean("music", music);
	}

	public boolean isVibration() {
		return prefs.getBoolean("vibration", true);
	}

	public void setVibration(boolean vibration) {
		putBoolean("vibration", vibration);
	}

	/**
	 * False until setReviewAsked is called; no method here sets it back to false.
	 */
	public boolean askedForReview() {
		return prefs.getBoolean("reviewAsked", false);
	}

	public void setReviewAsked() {
		putBoolean("reviewAsked", true);
	}

	/**
	 * Statistic counters use the mode prefix like the balance and default to 0; the public getters
	 * and setters below only supply the name.
	 */
	private int getCount(String name, boolean online) {
		return prefs.getInteger(key(name, online), 0);
	}

	private void setCount(String name, int value, boolean online) {
		putInteger(key(name, online), value);
	}

	/**
	 * Chip totals are longs so sums such as 3,000,000,000 fit, beyond the int limit of
	 * 2,147,483,647.
	 */
	private long getChips(String name, boolean online) {
		return prefs.getLong(key(name, online), 0);
	}

	private void setChips(String name, long value, boolean online) {
		putLong(key(name, online), value);
	}

	/**
	 * Every per-game statistic is a fixed name around getCount/setCount or getChips/setChips; a
	 * setter replaces the value, so a caller counting a game reads, adds and writes back itself.
	 */
	public int getBlackjackPlayed(boolean online) {
		return getCount("BlackjackPlayed", online);
	}

	public void setBlackjackPlayed(int value, boolean online) {
		setCount("BlackjackPlayed", value, online);
	}

	public int getBlackjackWon(boolean online) {
		return getCount("BlackjackWon", online);
	}

	public void setBlackjackWon(int value, boolean online) {
		setCount("BlackjackWon", value, online);
	}

	public int getBlackjacks(boolean online) {
		return getCount("Blackjacks", online);
	}

	public void setBlackjacks(int value, boolean online) {
		setCount("Blackjacks", value, online);
	}

	public int getBlackjackBusts(boolean online) {
		return getCount("BlackjackBusts", online);
	}

	public void setBlackjackBusts(int value, boolean online) {
		setCount("BlackjackBusts", value, online);
	}

	public int getBlackjackLongestStreak(boolean online) {
		return getCount("BlackjackLongestStreak", online);
	}

	public void setBlackjackLongestStreak(int value, boolean online) {
		setCount("BlackjackLongestStreak", value, online);
	}

	public int getPokerPlayed(boolean online) {
		return getCount("PokerPlayed", online);
	}

	public void setPokerPlayed(int value, boolean online) {
		setCount("PokerPlayed", value, online);
	}

	public int getPokerWon(boolean online) {
		return getCount("PokerWon", online);
	}

	public void setPokerWon(int value, boolean online) {
		setCount("PokerWon", value, online);
	}

	public int getPokerLongestStreak(boolean online) {
		return getCount("PokerLongestStreak", online);
	}

	public void setPokerLongestStreak(int value, boolean online) {
		setCount("PokerLongestStreak", value, online);
	}

	public int getRoulettePlayed(boolean online) {
		return getCount("RoulettePlayed", online);
	}

	public void setRoulettePlayed(int value, boolean online) {
		setCount("RoulettePlayed", value, online);
	}

	public int getRouletteWon(boolean online) {
		return getCount("RouletteWon", online);
	}

	public void setRouletteWon(int value, boolean online) {
		setCount("RouletteWon", value, online);
	}

	public int getTeenPattiPlayed(boolean online) {
		return getCount("TeenPattiPlayed", online);
	}

	public void setTeenPattiPlayed(int value, boolean online) {
		setCount("TeenPattiPlayed", value, online);
	}

	public int getTeenPattiWon(boolean online) {
		return getCount("TeenPattiWon", online);
	}

	public void setTeenPattiWon(int value, boolean online) {
		setCount("TeenPattiWon", value, online);
	}

	public int getTeenPattiLongestStreak(boolean online) {
		return getCount("TeenPattiLongestStreak", online);
	}

	public void setTeenPattiLongestStreak(int value, boolean online) {
		setCount("TeenPattiLongestStreak", value, online);
	}

	public int getSitNGoWon(boolean online) {
		return getCount("SitNGoWon", online);
	}

	public void setSitNGoWon(int value, boolean online) {
		setCount("SitNGoWon", value, online);
	}

	public int getAllinWon(boolean online) {
		return getCount("AllinWon", online);
	}

	public void setAllinWon(int value, boolean online) {
		setCount("AllinWon", value, online);
	}

	public int getRoyalFlush(boolean online) {
		return getCount("RoyalFlush", online);
	}

	public void setRoyalFlush(int value, boolean online) {
		setCount("RoyalFlush", value, online);
	}

	public int getStraightFlush(boolean online) {
		return getCount("StraightFlush", online);
	}

	public void setStraightFlush(int value, boolean online) {
		setCount("StraightFlush", value, online);
	}

	public int getFourOfAKind(boolean online) {
		return getCount("FourOfAKind", online);
	}

	public void setFourOfAKind(int value, boolean online) {
		setCount("FourOfAKind", value, online);
	}

	public int getFullHouse(boolean online) {
		return getCount("FullHouse", online);
	}

	public void setFullHouse(int value, boolean online) {
		setCount("FullHouse", value, online);
	}

	public int getFlush(boolean online) {
		return getCount("Flush", online);
	}

	public void setFlush(int value, boolean online) {
		setCount("Flush", value, online);
	}

	public int getStraight(boolean online) {
		return getCount("Straight", online);
	}

	public void setStraight(int value, boolean online) {
		setCount("Straight", value, online);
	}

	/**
	 * Earnings are chip totals kept per mode, like the balance.
	 */
	public long getBlackjackEarning(boolean online) {
		return getChips("BlackjackEarning", online);
	}

	public void setBlackjackEarning(long value, boolean online) {
		setChips("BlackjackEarning", value, online);
	}

	/**
	 * The setter stores any value without comparing, so keeping it the highest is up to the
	 * caller.
	 */
	public long getBlackjackHighestEarning(boolean online) {
		return getChips("BlackjackHighestEarning", online);
	}

	public void setBlackjackHighestEarning(long value, boolean online) {
		setChips("BlackjackHighestEarning", value, online);
	}

	public long getPokerEarning(boolean online) {
		return getChips("PokerEarning", online);
	}

	public void setPokerEarning(long value, boolean online) {
		setChips("PokerEarning", value, online);
	}

	public long getPokerHighestEarning(boolean online) {
		return getChips("PokerHighestEarning", online);
	}

	public void setPokerHighestEarning(long value, boolean online) {
		setChips("PokerHighestEarning", value, online);
	}

	public long getRouletteEarning(boolean online) {
		return getChips("RouletteEarning", online);
	}

	public void setRouletteEarning(long value, boolean online) {
		setChips("RouletteEarning", value, online);
	}

	public long getRouletteHighestEarning(boolean online) {
		return getChips("RouletteHighestEarning", online);
	}

	public void setRouletteHighestEarning(long value, boolean online) {
		setChips("RouletteHighestEarning", value, online);
	}

	// The slot statistics are read as SlotMachine... and written as Slots...: each pair is one value.

	public int getSlotMachinePlayed(boolean online) {
		return getCount("SlotsPlayed", online);
	}

	public void setSlotsPlayed(int value, boolean online) {
		setCount("SlotsPlayed", value, online);
	}

	public int getSlotMachineWon(boolean online) {
		return getCount("SlotsWon", online);
	}

	public void setSlotsWon(int value, boolean online) {
		setCount("SlotsWon", value, online);
	}

	public long getSlotMachineEarning(boolean online) {
		return getChips("SlotsEarning", online);
	}

	public void setSlotsEarning(long value, boolean online) {
		setChips("SlotsEarning", value, online);
	}

	/**
	 * Reads "SlotsHighestEarning" under the mode prefix, the key setSlotsHighestEarning writes;
	 * renaming the key means changing both methods.
	 */
	public long getSlotMachineHighestEarning(boolean online) {
		return getChips("SlotsHighestEarning", online);
	}

	public void setSlotsHighestEarning(long value, boolean online) {
		setChips("SlotsHighestEarning", value, online);
	}
}
