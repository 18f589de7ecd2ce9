/*
 * Shows another player's profile as a popup: the avatar grows out of its seat and moves into the
 * panel, and then the panel shows the name, a level bar and three stat rows. The constructor
 * builds the sprites first; this computes the level text and starts the avatar tween on the
 * store's shared tween manager, and only then are the fonts made. render keys the whole panel on
 * the avatar's scale, so the panel only appears once the tween has set it to exactly 1.65. Levels
 * rise at point thresholds 10, 15, 22.5 and so on, each 1.5 times the one before, and three
 * helpers share this rule.
 */
package com.talsavo.teenpatti1.popups;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MFont;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.SpriteAccessor;
import com.talsavo.teenpatti1.games.GameView;

public class ProfilePop extends MyDialogBox {

	private Sprite bg, pic,frame,line,line1,lvlBar,lvlFill;
	private BitmapFont bigFont,midFont,smallFont,tinyFont;
	/**
	 * Index into the store's onlinePlayers list; every stat shown is read from that entry each
	 * time it is needed.
	 */
	private final int playerIndex;
	/**
	 * Index into GameView.avaPos, the seat the avatar animates out from.
	 */
	private final int seatNo;
	/**
	 * Set as a side effect of getLvlWidth during setSprite, so it holds a value before the first
	 * render.
	 */
	private String level;
	/**
	 * Chooses which table getHandName reads the highest-hand code from.
	 */
	private final boolean isPoker;
	
    public ProfilePop(Stage stage, Skin skin, DialogCloseInterface dci, int playerIndex, int seatNo, boolean isPoker) {
        super(stage, skin, dci);
        this.playerIndex = playerIndex;
        this.seatNo = seatNo;
        this.isPoker = isPoker;
        setSprite();
        setFonts();
    }

    private void setFonts() {
        bigFont = setFont(35, Color.WHITE);
        midFont = setFont(35, Color.WHITE);
        smallFont = setFont(25, Color.GOLD);
        tinyFont = setFont(20, Color.GOLD);
	}

	@Override
    public void setSprite() {
        TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();

        bg = graphics.createSprite("pop");
        bg.setColor(Color.ROYAL);
        bg.setSize(bg.getWidth() * 0.9f, bg.getHeight() * 0.9f);
        // Centres the background, already shrunk to 90%, on the point (400, 240).
        bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
        
        pic = new Sprite(CasinoStore.getInstance().onlinePlayers.get(playerIndex).avatar);
        // Starts as a 72 by 72 square centred on the seat's avatar point, so the tween begins from
        // where the avatar sits on the table.
        pic.setBounds(GameView.avaPos[seatNo].x - 36, GameView.avaPos[seatNo].y - 36, 72, 72);
        
        frame = graphics.createSprite("frame");
        frame.setColor(Color.GOLD);
        frame.setBounds(bg.getX()+89.5f, bg.getY()+bg.getHeight()-102.5f, pic.getWidth() , pic.getHeight());
        frame.setScale(1.8f);

        lvlBar = graphics.createSprite("button");
        lvlBar.setBounds(340,290,250,20);
		
        lvlFill = graphics.createSprite("button");
        // The fill is 6 px shorter than the 20 px bar and is raised by 3 px, so it sits inside it
        // with a 3 px rim above and below.
        lvlFill.setSize(getLvlWidth(), 14);
        lvlFill.setPosition(lvlBar.getX(), lvlBar.getY() + 3);
        lvlFill.setColor(Color.RED);
		
        line = graphics.createSprite("button");
        line.setBounds(bg.getX() + 15, 240, bg.getWidth() - 30, 5);
        line.setColor(Color.BLACK);
		
        line1 = graphics.createSprite("button");
        // One translucent row background that render moves and redraws for each of the three stat
        // rows.
        line1.setSize(bg.getWidth() - 30, 40);
        line1.setColor(new Color(0 , 0,0,0.25f ));
        startAnimation();
	}

	/**
	 * Gives the fill width in px as the share of the way from the current level's threshold to the
	 * next one, times the 250 px bar. Example: 20 points is level 2 ("Lvl 3"), between 15 and
	 * 22.5, so the width is (20 - 15) / 7.5 * 250 = 166.7. With 5 points the level is 0, the range
	 * is 0 to 10 and the width is 125.
	 */
	private float getLvlWidth() {
		int levelIndex = getLevel(CasinoStore.getInstance().onlinePlayers.get(playerIndex).points);
        level = "Lvl " + (levelIndex + 1);
        double levelMin = getPointsForPreviousLevel(levelIndex);
        return (float) ((CasinoStore.getInstance().onlinePlayers.get(playerIndex).points - levelMin) /
                (getPointsForNextLevel(CasinoStore.getInstance().onlinePlayers.get(playerIndex).points) - levelMin) * 250);

	}

	private void startAnimation() {
		 // Both tweens run side by side for 0.5 s. They move only while the store's tween manager
		 // is being updated.
		 Timeline timeLine = Timeline.createParallel();
	        timeLine.push(Tween.to(pic, SpriteAccessor.POS_XY, 0.5f).target(bg.getX() + 74.0f, bg.getY() + bg.getHeight() - 115.0f));
	        timeLine.push(Tween.to(pic, SpriteAccessor.SCALE_XY, 0.5f).target(1.65f, 1.65f));
	        timeLine.start(CasinoStore.getInstance().getTweenManager());
	}

	@Override
    public void setPane() {
   		
    }

    @Override
    public void disposeFonts() {
    }

    @Override
    public void render(float deltaTime, SpriteBatch batch) {
        batch.begin();
        // The comparison is exact, so the background stays hidden for the whole tween while only
        // the avatar is drawn.
        if(pic.getScaleX()==1.65f)
        	bg.draw(batch);
        pic.draw(batch);
        if(pic.getScaleX()==1.65f){
            frame.draw(batch);
            bigFont.draw(batch, CasinoStore.getInstance().onlinePlayers.get(playerIndex).name, frame.getX()+frame.getWidth()+20, frame.getY()+frame.getHeight()*0.9f);
        	lvlBar.draw(batch);
        	lvlFill.draw(batch);
        	// Right-aligns the level text so that it ends at x 593, just past the bar's right edge
        	// at 590.
        	smallFont.draw(batch, level, 593 - MFont.getWidth(smallFont, level), 335);
        	line.draw(batch);
        	for (int i = 0; i < 3; i++) {
				// Rows sit 50, 100 and 150 px below the divider. The label goes at the left edge
				// and the answer is right-aligned 5 px inside the row.
				line1.setPosition(line.getX(), line.getY()-50-i*50);
				line1.draw(batch);
	            midFont.draw(batch, getLabel(i), line1.getX() + 5, line1.getY() + line1.getHeight() * 0.75f);
	            midFont.draw(batch, getAnswer(i), line1.getX() + line1.getWidth() - 5 - MFont.getWidth(midFont, getAnswer(i)), line1.getY() + line1.getHeight() * 0.75f);

			}
        }
        batch.end();
    }

    /**
     * Indices 0 to 2 match getLabel's rows; any other index gives null.
     */
    private String getAnswer(int i) {
    	switch (i) {
		case 0:
			return CasinoStore.getInstance().onlinePlayers.get(playerIndex).winPercentage+"%";
		case 1:
			return CasinoStore.getInstance().onlinePlayers.get(playerIndex).winStreak+"";
		case 2:
			return getHandName(CasinoStore.getInstance().onlinePlayers.get(playerIndex).highestHand);
		}
		return null;
	}
	
    /**
     * For poker, codes 0 to 9 run from strongest to weakest. Otherwise codes 1 to 6 are used. A
     * poker code outside 0 to 9 falls through to the second table. A code neither table knows
     * gives an empty string.
     */
    private String getHandName(int i) {
        if (isPoker) {
            switch (i) {
                case 0:
                    return ("ROYAL FLUSH");
                case 1:
                    return ("STRAIGHT FLUSH");
                case 2:
                    return ("FOUR OF A KIND");
                case 3:
                    return ("FULL HOUSE");
                case 4:
                    return ("FLUSH");
                case 5:
                    return ("STRAIGHT");
                case 6:
                    return ("THREE OF A KIND");
                case 7:
                    return ("TWO PAIRS");
                case 8:
                    return ("PAIR");
                case 9:
                    return ("HIGH CARD");
            }
        }
		switch (i) {
            case 1:
                return ("TRAIL");
            case 2:
                return ("PURE SEQUENCE");
            case 3:
                return ("SEQUENCE");
            case 4:
                return ("COLOR");
            case 5:
                return ("PAIR");
            case 6:
                return ("HIGH CARD");
        }
        return "";
    }

	public void handleTouch(float x, float y) {
		// A tap anywhere outside the panel closes the popup.
		if(!bg.getBoundingRectangle().contains(x, y))
			cancel();
	}

    private String getLabel(int index) {
        switch (index) {
            case 0:
                return ("Winning Percentage");
            case 1:
                return ("Win Streak");
            case 2:
                return ("Highest Hand");
        }
        return null;
    }


    /**
     * Counts how many thresholds (10, 15, 22.5, ...) are at or below value, up to 130. Example: 20
     * passes 10 and 15 and stops at 22.5, so it gives 2.
     */
    private int getLevel(final double value) {
        double pre = 10d;
        for (int i = 1; i <= 130; i++) {
            if (pre > value)
                return i - 1;
            pre *= 1.5;
        }
        return 130;
    }

    /**
     * Walks the same thresholds and returns the first one above value. Example: 20 gives 22.5.
     */
    private double getPointsForNextLevel(final double value) {
        double pre = 10d;
        int i;
        for (i = 1; i <= 130; i++) {
            if (pre > value)
                break;
            pre *= 1.5;
        }
        return pre;
    }

    /**
     * Level 0 gives 0. A level k of 1 or more gives 10 * 1.5^(k - 1), the threshold it passed
     * last, so level 1 gives 10 and level 2 gives 15.
     */
    private double getPointsForPreviousLevel(final int level) {
        if (level == 0)
            return 0;
        double pre = 10d;
        int i = 0;
        while (i <= 130) {
            ++i;
            if (i == level) {
                return pre;
            } else {
                pre = pre * 1.5;
            }
        }
        return pre;
    }

}
