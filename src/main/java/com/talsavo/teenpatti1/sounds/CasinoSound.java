/*
 * Lazily created singleton that loads every sound effect and music track on its first getInstance
 * call, which needs Gdx.audio to exist. Effect methods play only when DataStore's sound setting is
 * on; the home-screen track plays only when the music setting is on. The looping roulette and slot
 * tracks keep playing until their matching stop method is called.
 */
package com.talsavo.teenpatti1.sounds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.talsavo.teenpatti1.DataStore;

public class CasinoSound {

  private static CasinoSound instance;
  private final Music rouletteWheelSound;
  private final Music slotsSound;
  private final Sound slotStop;
  /**
   * This initializer runs before the constructor body, so the setLooping call there already has a
   * track to act on.
   */
  Music casino = Gdx.audio.newMusic(Gdx.files.internal("sound/homescreenmusic.ogg"));
  Sound button;
  private Music clockTiktok;
  private Sound turnBell;
  private Sound card;
  private Sound win;
  private Sound win1;
  private Sound chips;
  private final Sound singleChip;
  private Sound check;
  private Sound fold;

  private CasinoSound() {
    casino.setLooping(true);
    rouletteWheelSound = Gdx.audio.newMusic(Gdx.files.internal("sound/spinWheel.ogg"));
    rouletteWheelSound.setLooping(true);
    slotsSound =Gdx.audio.newMusic(Gdx.files.internal("sound/spin_sound.ogg"));
    slotsSound.setLooping(true);
    slotStop = Gdx.audio.newSound(Gdx.files.internal("sound/reels_stopspin.wav"));
    card = Gdx.audio.newSound(Gdx.files.internal("sound/cardsound.mp3"));
    button = Gdx.audio.newSound(Gdx.files.internal("sound/buttonclick.ogg"));
    chips = Gdx.audio.newSound(Gdx.files.internal("sound/move.ogg"));
    singleChip = Gdx.audio.newSound(Gdx.files.internal("sound/chipsound.mp3"));
    win = Gdx.audio.newSound(Gdx.files.internal("sound/win.ogg"));
    win1 = Gdx.audio.newSound(Gdx.files.internal("sound/win1.ogg"));
    turnBell = Gdx.audio.newSound(Gdx.files.internal("sound/bell.mp3"));
    // Unlike the roulette and slot tracks, the clock track is not set to loop, so it stops by
    // itself at its end.
    clockTiktok = Gdx.audio.newMusic(Gdx.files.internal("sound/tiktok.ogg"));
    check = Gdx.audio.newSound(Gdx.files.internal("sound/check 1.ogg"));
    fold = Gdx.audio.newSound(Gdx.files.internal("sound/fold.ogg"));
  }

  public static CasinoSound getInstance() {
    if (instance == null) {
      instance = new CasinoSound();
    }
    return instance;
  }

  public void playRouletteSound() {
    if (DataStore.getInstance().isSound()) {
      rouletteWheelSound.play();
    }
  }

  /**
   * Stop methods skip the settings check, so a looping track can still be halted after sound is
   * turned off.
   */
  public void stopRouletteSound() {
    if (rouletteWheelSound.isPlaying()) {
      rouletteWheelSound.stop();
    }
  }

  public void playslotsSound() {
    if (DataStore.getInstance().isSound()) {
      slotsSound.play();
    }
  }

  public void stopslotsSound() {
    if (slotsSound.isPlaying()) {
      slotsSound.stop();
    }
  }

  public void playStopSlotsSound() {
    if (DataStore.getInstance().isSound()) {
      slotStop.play();
    }
  }

  /**
   * Each Sound.play call starts a new instance, so quick repeated clicks overlap rather than cut
   * each other off.
   */
  public void playButtonSound() {
    if (DataStore.getInstance().isSound()) {
      button.play();
    }
  }

  public void playCasino() {
    if (DataStore.getInstance().isMusic() && !casino.isPlaying()) {
      casino.play();
    }
  }

    public void stopCasino() {
        if (casino.isPlaying()) {
            // Pausing keeps the playback position, so the next playCasino resumes the track
            // instead of starting it over.
            casino.pause();
        }
    }

  public void playCoins() {
    if (DataStore.getInstance().isSound()) {
      chips.play();
    }
  }

  public void playChip() {
    if (DataStore.getInstance().isSound()) {
      singleChip.play();
    }
  }

  public void playCard() {
    if (DataStore.getInstance().isSound() ) {
      card.play();
    }
  }

  public void playWin() {
  	if (DataStore.getInstance().isSound()) {
  		win.play();
      // Both win effects start together and play layered.
      win1.play();
  	}
  }
  /**
   * The isPlaying check leaves a running clock sound alone; unlike effects, the Music stream is
   * single, so this call never layers it.
   */
  public void playTiktok() {
    if (DataStore.getInstance().isSound() && !clockTiktok.isPlaying()) {
      clockTiktok.play();
    }
  }
  public void playBell() {
    if (DataStore.getInstance().isSound()) {
      turnBell.play();
    }
  }
  public void playCheck() {
    if (DataStore.getInstance().isSound()) {
      check.play();
    }
  }
  public void playFold() {
    if (DataStore.getInstance().isSound()) {
      fold.play();
    }
  }
  public void stopTikTok() {
    if (clockTiktok.isPlaying()) {
      clockTiktok.stop();
    }
  }
}
