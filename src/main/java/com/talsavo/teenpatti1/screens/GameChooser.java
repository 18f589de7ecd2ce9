/*
 * Runs the casino lobby: a rotating carousel of five game buttons, a seven-button poker-mode
 * carousel, a Limit/No Limit choice for Teen Patti, and a ten-table buy-in carousel, with the
 * current view chosen by a set of boolean flags. touchUp only marks the touched button with
 * setClicked, and render later polls isClicked through handleClicks, acting on at most one button
 * per frame. Opening a table runs through openTable, which checks the stored DataStore balance,
 * may wait for online player pictures, deducts the buy-in and hands a new game to
 * GameScreen.startGame. Each popup lives in a nullable field that its DialogCloseInterface
 * callback sets back to null; render draws every non-null popup, and touchUp sends a touch to only
 * the first one in a fixed priority. Swipes change the selected index, and Tween Engine timelines
 * move the buttons into their new carousel slots.
 */
package com.talsavo.teenpatti1.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.talsavo.teenpatti1.Casino;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MFont;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.SpriteAccessor;
import com.talsavo.teenpatti1.Timer;
import com.talsavo.teenpatti1.animations.Bubbles;
import com.talsavo.teenpatti1.games.BlackjackGame;
import com.talsavo.teenpatti1.games.PokerGame;
import com.talsavo.teenpatti1.games.PokerMode;
import com.talsavo.teenpatti1.games.RouletteGame;
import com.talsavo.teenpatti1.games.SlotMachine;
import com.talsavo.teenpatti1.games.TeenPatti;
import com.talsavo.teenpatti1.games.TeenPattiMode;
import com.talsavo.teenpatti1.interfaces.MultiScreen;
import com.talsavo.teenpatti1.interfaces.WatchVideoListener;
import com.talsavo.teenpatti1.popups.BuyChipsPop;
import com.talsavo.teenpatti1.popups.CloseTabPop;
import com.talsavo.teenpatti1.popups.ConnectionErrorPop;
import com.talsavo.teenpatti1.popups.FeedbackPop;
import com.talsavo.teenpatti1.popups.FreeChips;
import com.talsavo.teenpatti1.popups.FreeSpinPop;
import com.talsavo.teenpatti1.popups.GoodBadGamePop;
import com.talsavo.teenpatti1.popups.NotEnoughChipsPop;
import com.talsavo.teenpatti1.popups.Profile;
import com.talsavo.teenpatti1.popups.ReviewPop;
import com.talsavo.teenpatti1.popups.Settings;
import com.talsavo.teenpatti1.popups.VideoRewardPop;
import com.talsavo.teenpatti1.sounds.CasinoSound;

import java.text.DecimalFormat;

public class GameChooser implements MultiScreen, WatchVideoListener
{

    /**
     * Background sprite tinted firebrick; it is also drawn again over the whole lobby while the
     * connection-error popup is shown.
     */
    private Sprite bg;
    /**
     * loadingSprite and anime are drawn only while loading is true, with anime as the pulsing gold
     * frame; onlinePic is the online profile picture laid over the avatar.
     */
    private Sprite loadingSprite,onlinePic,anime;

    /**
     * loading stays true while openTable waits for player pictures; showVideoRewardPop is set by
     * onVideoCompleted and turned into a popup on the next frame.
     */
    private boolean loading,showVideoRewardPop;
    /**
     * Sets the pace of anime's scale steps in drawLoading; each time it runs out, the timer is
     * reset and the scale moves one step.
     */
    private Timer animeTimer=new Timer(150,false);
    /**
     * Grows by 0.2 per timer step and wraps by modulo 1.2, so the loading frame repeatedly grows
     * from nothing and starts again.
     */
    private float animeScale;
    /**
     * True while the table carousel tween from moveButtons() is running; it blocks table swipes,
     * blocks starting a second tween and hides the dealer and amount labels.
     */
    private boolean buttonAnimation;

    /**
     * Twenty-five background bubble animations, all built from the same pair of faint bubble
     * sprites.
     */
    private Bubbles[]bubbles=new Bubbles[25];

    private BitmapFont bigFont,smallFont,mediumFont,tinyFont;
    /**
     * Created on first use in getInKorMorB and reused after that.
     */
    private DecimalFormat format;
    private String balanceString;
    private String tempStr;


    //Poker Fields
    private int tableIndex,pokerIndex;
    /**
     * One dealer sprite per table. dealerY gives the y for each carousel slot, so it lines up with
     * pokerTablePositions.
     */
    private Sprite[]dealer=new Sprite[10];
    private int[]dealerY=new int[]{120,172,227,267,292,297,292,267,227,172};
    /**
     * tempButtons holds the array being animated by moveTournaments or moveButtons(), so the tween
     * completion callback can read it later.
     */
    private MyButton[] pokerButtons,tableButtons,tempButtons;
    /**
     * At most one of the seven poker-mode flags is set at a time (handlePokerButtons clears them
     * all first); showPokers and showTeenPatti pick the sub-menu.
     */
    private boolean showHoldem, showClassic, showAllin, showAllinHoldem, showAllinSitNGO, showSitNGo, showSkip,showPokers;
    private boolean showTeenPatti,showLimitTables,showNoLimitTables;
    /**
     * Index of the game button in the front slot. Starting at 4 puts the Teen Patti button in
     * front.
     */
    private int gameIndex =4;
    /**
     * Seven carousel slots for the poker-mode buttons. Slot 0 is the large front one at the bottom
     * centre, and the slots shrink going round the ring.
     */
    private Vector2[] pokerPositions = new Vector2[]{new Vector2(400, 135), new Vector2(650, 215), new Vector2(625, 325), new Vector2(475, 360), new Vector2(325, 360), new Vector2(175, 325), new Vector2(150, 215)};
    private float[] pokerScale = new float[]{0.8f, 0.55f, 0.4f, 0.3f, 0.3f, 0.4f, 0.55f};
    /**
     * Five slots for the game carousel, paired index by index with gameScale. Slot 0 (400,145) is
     * the front slot at full scale.
     */
    private Vector2[] gamePositions =new Vector2[]{new Vector2(400,145),new Vector2(650,245),new Vector2(500,335),new Vector2(300,335),new Vector2(150,245)};
    private float[]gameScale=new float[]{1f,0.75f,0.6f,0.6f,0.75f};


    /**
     * Ten slots for the table carousel, paired with pokerTableScale, pokerTextY and dealerY. Slot
     * 0 is the front table, and slot 5 is the far table at scale 0.2.
     */
    private Vector2[] pokerTablePositions = new Vector2[]{new Vector2(400, 100), new Vector2(615, 175),new Vector2(690,240),new Vector2(615,290),new Vector2(520,325), new Vector2(400, 340),new Vector2(280,325),new Vector2(185,290),new Vector2(110,240), new Vector2(185,175)};
    private float[] pokerTableScale = new float[]{0.8f, 0.6f, 0.5f,0.4f,0.3f,0.2f,0.3f,0.4f,0.5f,0.6f};
    /**
     * Per-slot label height; after a table animation it is passed to setCustomHeight for the table
     * that now sits in that slot.
     */
    private int[]pokerTextY=new int[]{100,90,80,70,65,60,65,70,80,90};

    //Buttons
    private MyButton[]buttons;
    private MyButton limitButton,noLimitButton,profileFrame,chipBar,settings,freeChips,buyChips;

    private Sprite profilePic;


    private FeedbackPop feedbackPop;
    private VideoRewardPop videoRewardPop;
    private NotEnoughChipsPop noChipsPop;
    private ReviewPop reviewPop;
    private BuyChipsPop buyChipsPop;
    private Settings settingsPop;
    private FreeSpinPop freeSpinPop;
    private CloseTabPop closeTabsPop;
    /**
     * Public field; openExitPop and touchUp route to it while it is non-null, and its close
     * callback clears it.
     */
    public Profile profile;
    private FreeChips freeChipsPop;
    private GoodBadGamePop goodOrBadPop;
    private ConnectionErrorPop connectionPop;


    private GameScreen screen;
    private Casino casino;
    private boolean enable;
    private SpriteBatch batch;

    /**
     * Set when openTable had to wait for pictures; drawLoading then calls openTable again once
     * enough players have images.
     */
    private boolean openPokerTable;
    /**
     * Number of players, counted from the start of the online player list, that must have pictures
     * before a table opens; openTable derives it from picSet.
     */
    private int playerLimit;
    /**
     * Separate camera and batch used by renderSmall to draw the lobby at another position and
     * zoom; setSecondaryCameraPosition moves them.
     */
    private final OrthographicCamera secondaryCamera;
    private final SpriteBatch secondaryBatch;

    /**
     * The order matters: setSprite must build tableButtons before setTableAccordingToBalance reads
     * its length and animates it, and the fonts must exist before the first render.
     */
    public GameChooser(GameScreen screen,Casino casino)
    {

        this.screen=screen;
        this.casino=casino;
        batch=CasinoStore.getInstance().getSpriteBatch();
        
        secondaryCamera=new OrthographicCamera();
        secondaryCamera.setToOrtho(false,800,480);
        // Zoom starts at 1, so it becomes 2.2: the camera shows 2.2 times more world and the lobby
        // appears smaller in the secondary view.
        secondaryCamera.zoom+=1.2f;
        secondaryCamera.update();
        secondaryBatch=new SpriteBatch();
        
        setSprite();
        setFonts();
        setTableAccordingToBalance();


    }

    /**
     * Picks the first selected table: the dearest one whose buy-in the balance covers, or index 0
     * if the balance is below the cheapest buy-in (5000).
     */
    private void setTableAccordingToBalance()
    {
        // Example: a balance of 300000 skips table 3 (500000) and stops at table 2 (100000), so
        // tableIndex becomes 2.
        long balance=DataStore.getInstance().getAmount(CasinoStore.getInstance().online);
        boolean found=false;
        for(int i=tableButtons.length-1;i>=0&&!found;i--)
        {
            if(getTableAmount(i)<=balance)
            {
                tableIndex=i;
                found=true;
            }
        }
        if(!found)
            tableIndex=0;
        // Animates the table carousel so the chosen table moves into the front slot.
        moveButtons();
    }

    /**
     * Each font is fetched from CasinoStore separately; bigFont is scaled for each slot while the
     * table amounts are drawn.
     */
    private void setFonts()
    {
        tinyFont=setFont(20, Color.GOLD);
        smallFont=setFont(25, Color.GOLD);
        bigFont=setFont(80, Color.GOLD);
        mediumFont=setFont(35,Color.GOLD);
    }

    /**
     * The index follows the order of buttons in setSprite: slot machine, roulette, poker,
     * blackjack, Teen Patti. Poker and Teen Patti open a sub-menu instead of starting a game.
     */
    private void handleButtons(int index)
    {
        switch (index)
        {
            case 0:
            {
                screen.startGame(this,new SlotMachine(casino,screen));
                break;
            }
            case 1:
            {
                screen.startGame(this,new RouletteGame(casino,screen));
                break;
            }
            case 2:
            {
                showPokers=true;
                break;
            }
            case 3:
            {
                screen.startGame(this,new BlackjackGame(casino,screen));
                break;
            }
            case 4:
            {
                showTeenPatti=true;
                break;
            }
        }
    }

    /**
     * Checks the buttons in a fixed priority and returns after the first clicked one, so only one
     * action happens per frame.
     */
    private void handleClicks()
    {
        for(int i = 0; i< buttons.length; i++)
        {

            if(buttons[i].isClicked())
            {
                handleButtons(i);
                return;
            }
        }

        for(int i = 0; i< pokerButtons.length; i++)
        {

            if(pokerButtons[i].isClicked())
            {
                handlePokerButtons(i);
                return;
            }
        }

        // The Limit button only switches the view to the limit table carousel; a table opens
        // later, when the front table is clicked.
        if(limitButton.isClicked())
        {
            casino.showInterstitial();
            showLimitTables=true;
            return;
        }
        // No Limit skips table selection: openTable runs at once, with a minimum balance of 100
        // instead of a table buy-in.
        if(noLimitButton.isClicked())
        {
            casino.showInterstitial();
            showNoLimitTables=true;
            openTable();
            return;
        }
        // Only the table in the front slot can open; touchUp marks it clicked only when it is
        // touched while already in front.
        if(tableButtons[tableIndex].isClicked())
        {
            openTable();
            return;
        }
        if(freeChips.isClicked())
        {
            openFreeChips();
            return;
        }
        if(settings.isClicked())
        {
            casino.showInterstitial();
            openSettings();
            return;
        }
        // A chip bar click is consumed here with no action, so no lower button is checked in the
        // same frame.
        if(chipBar.isClicked())
        {
            return;
        }
        if(profileFrame.isClicked())
        {
            casino.showInterstitial();
            openProfile();
            return;
        }
    }

    /**
     * Creates the popup only once; its close callback clears the field, so a later error can show
     * it again.
     */
    @Override
    public void showConnectionError()
    {
        if(connectionPop==null)
        {
            connectionPop=new ConnectionErrorPop(null, null, new DialogCloseInterface()
            {
                @Override
                public void makeItNull() {
                    connectionPop=null;
                }
            });
        }
    }

    @Override
    public void closeConnectionError()
    {
        if(connectionPop!=null)
            connectionPop.cancel();
    }

    /**
     * With No Limit flagged, the required amount is 100; otherwise it is the selected table's
     * buy-in from getTableAmount.
     */
    private void openTable()
    {
        long amount=showNoLimitTables?100:getTableAmount(tableIndex);
        // If the balance is too low, the out-of-chips popup opens and the No Limit flag is
        // cleared, so the view goes back to the Limit/No Limit choice.
        if(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)<amount)
        {
            openOutOfChipsPop();
            showNoLimitTables=false;
            return;
        }
        // wait until enough online players have their pictures before opening the table
        if(CasinoStore.getInstance().setOnlinePlayerImages)
        {
            // picSet is the picture count recorded after the last opening, so each opening needs
            // more pictures. Example: picSet 30 gives a limit of 50; 0 gives 10; 75 or more needs
            // every online player.
            int val=CasinoStore.getInstance().picSet;
            if(val==0)
                playerLimit=10;
            else if(val<25)
                playerLimit=25;
            else if(val<50)
                playerLimit=50;
            else if(val<75)
                playerLimit=75;
            else
                playerLimit=CasinoStore.getInstance().onlinePlayers.size();

            // Not enough pictures yet: show the loading animation and return. While loading is on,
            // drawLoading calls this method again every frame, and render asks for more images
            // through setOnlinePlayerImages.
            if(getPlayersWithPicture()<playerLimit)
            {
                openPokerTable=true;
                loading=true;
                return;
            }
            else
            {
                openPokerTable=false;
                loading=false;
            }

            System.out.println("Pics Set="+getPlayersWithPicture());
            // Records how many players have pictures, which raises the threshold next time.
            CasinoStore.getInstance().picSet=getPlayersWithPicture();
        }
        // Poker: the buy-in is deducted from the stored balance and reported to the screen as a
        // negative change before PokerGame starts with the selected mode.
        if(showPokers)
        {
            DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)-amount, CasinoStore.getInstance().online);
            screen.updateBalance(-amount);
            screen.startGame(this,new PokerGame(casino,amount,getPokerMode(),screen));
        }
        else if(showTeenPatti)
        {
            if(showLimitTables)
            {
                DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - amount, CasinoStore.getInstance().online);
                screen.updateBalance(-amount);
            }
            else
            {
                // No Limit Teen Patti takes the whole balance as the buy-in and sets the stored
                // balance to 0.
                amount=DataStore.getInstance().getAmount(CasinoStore.getInstance().online);
                DataStore.getInstance().setAmount(0,CasinoStore.getInstance().online);
                screen.updateBalance(-amount);
            }
            screen.startGame(this,new TeenPatti(casino,amount,showLimitTables?TeenPattiMode.LIMIT:TeenPattiMode.NO_LIMIT,screen));
        }
    }

    /**
     * Passes this lobby and the label "JOIN THIS TABLE" to the popup; as with the other popups,
     * its close callback clears the field.
     */
    private void openOutOfChipsPop()
    {
        if(noChipsPop==null)
        {
            noChipsPop=new NotEnoughChipsPop(null, null,new DialogCloseInterface()
            {
                @Override
                public void makeItNull() {
                    noChipsPop=null;
                }
            },this,"JOIN THIS TABLE");
        }
    }

    /**
     * Checks the flags in a fixed order and falls back to Normal when none is set. Button 0
     * ("FRESH HOLD'EM") sets showClassic and so maps to Normal.
     */
    private PokerMode getPokerMode()
    {
        if(showClassic)
            return PokerMode.Normal;
        if(showHoldem)
            return PokerMode.Holdem;
        if(showAllin)
            return PokerMode.All_In;
        if(showAllinHoldem)
            return PokerMode.All_In_Holdem;
        if(showAllinSitNGO)
            return PokerMode.All_In_Sit_N_Go;
        if(showSkip)
            return PokerMode.Skip_Poker;
        if(showSitNGo)
            return PokerMode.Sit_N_Go;
        return PokerMode.Normal;
    }

    /**
     * Clears all seven mode flags first, so exactly one is set afterwards; this switches
     * drawButtons from the mode carousel to the table carousel.
     */
    private void handlePokerButtons(int index)
    {
        showSitNGo = false;
        showSkip = false;
        showHoldem = false;
        showClassic = false;
        showAllinSitNGO = false;
        showAllinHoldem = false;
        showAllin = false;
        switch (index) {
            case 0: {
                showClassic = true;
                break;
            }
            case 1: {
                showHoldem = true;
                break;
            }
            case 2: {
                showAllin = true;
                break;
            }
            case 3: {
                showAllinHoldem = true;
                break;
            }
            case 4: {
                showAllinSitNGO = true;
                break;
            }
            case 5: {
                showSkip = true;
                break;
            }
            case 6: {
                showSitNGo = true;
                break;
            }
        }
    }

    /**
     * Opened only from showSpin; it gets the casino and this lobby.
     */
    private void openFreeSpin()
    {
        if(freeSpinPop==null)
        {
            freeSpinPop=new FreeSpinPop(null,null,new DialogCloseInterface()
            {
                @Override
                public void makeItNull()
                {
                    freeSpinPop=null;
                }
            },casino,this);
        }
    }

    private void openSettings()
    {
        if(settingsPop==null){
            settingsPop=new Settings(null,null,new DialogCloseInterface()
            {
                @Override
                public void makeItNull()
                {
                    settingsPop=null;
                }
            },screen,this);

        }
    }

    /**
     * Unlike most popups, it is built on the shared stage and given the screen's input
     * multiplexer.
     */
    @Override
    public void openFreeChips()
    {
        if(freeChipsPop==null)
        {
            freeChipsPop=new FreeChips(CasinoStore.getInstance().getStage(), null, new DialogCloseInterface()
            {
                @Override
                public void makeItNull() {

                    freeChipsPop=null;
                }
            },casino,this);
            freeChipsPop.setMultiplexer(screen.multiplexer);
        }
    }

    /**
     * Adds amt, which may be negative, to the stored balance for the current online/offline mode,
     * and passes the same change to the screen.
     */
    @Override
    public void updateBalance(long amt)
    {
        DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+amt,CasinoStore.getInstance().online);
        screen.updateBalance(amt);
    }

    /**
     * Builds every sprite and button once, at construction.
     */
    private void setSprite()
    {
        TextureAtlas atlas=MyAssetManager.getInstance().getGraphics();
        bg=atlas.createSprite("sbg");
        bg.setColor(Color.FIREBRICK);

        buttons=new MyButton[5];
        buttons[0]= new MyButton(atlas.createSprite("slotmc"), null, "", true, false);
        buttons[1]=new MyButton(atlas.createSprite("roul"), null, "", true, false);
        buttons[2]=new MyButton(atlas.createSprite("pok"), null, "", true, false);
        buttons[3]=new MyButton(atlas.createSprite("blackjac"), null, "", true, false);
        buttons[4]=new MyButton(atlas.createSprite("threepanna"), null, "", true, false);
        // i runs from gameIndex to gameIndex+4, so button i%5 goes to slot i-gameIndex. With
        // gameIndex 4, button 4 takes slot 0 (front), button 0 takes slot 1, and so on up to
        // button 3 in slot 4.
        for(int i = gameIndex; i< gameIndex +buttons.length; i++)
        {
            System.out.println(i);
            buttons[i%buttons.length].setPosition(gamePositions[i-gameIndex].x-buttons[i%buttons.length].getWidth()/2,gamePositions[i-gameIndex].y-buttons[i%buttons.length].getHeight()/2);
            buttons[i%buttons.length].setScale(gameScale[i - gameIndex]);
            // Stores the sprite's scale after setScale as the button's scale factor, the same step
            // moveTournaments repeats when its tween finishes.
            buttons[i%buttons.length].setScaleFactor(buttons[i%buttons.length].getSprite().getScaleX());
        }


        chipBar=new MyButton(atlas.createSprite("chipsBar"), null, "", true, false);
        chipBar.setPosition(400-chipBar.getWidth()/2,400);

        profileFrame=new MyButton(atlas.createSprite("frame"), null, "", true, false);
        profileFrame.setSize(profileFrame.getWidth()*0.5f,profileFrame.getHeight()*0.5f);
        profileFrame.setColor(Color.GOLD);
        profileFrame.setPosition(5,364);

        profilePic=new Sprite(CasinoStore.getInstance().getAllAvatar(atlas).get(DataStore.getInstance().getSelectedAvatar()));
        // Centres the avatar inside the half-size frame at 94% of its size, with 0.47 of the
        // frame's width and height on each side of the centre.
        profilePic.setBounds(profileFrame.getX()+profileFrame.getWidth()/2-profileFrame.getWidth()*0.47f,profileFrame.getY()+profileFrame.getHeight()/2-profileFrame.getHeight()*0.47f,profileFrame.getWidth()*0.94f,profileFrame.getHeight()*0.94f);

        if(CasinoStore.getInstance().online&&CasinoStore.getInstance().onlinePic!=null)
        {
            onlinePic=new Sprite(CasinoStore.getInstance().onlinePic);
            // Uses the avatar's bounds, so the online picture covers the avatar exactly.
            onlinePic.setBounds(profilePic.getX(),profilePic.getY(),profilePic.getWidth(),profilePic.getHeight());
        }
        settings=new MyButton(atlas.createSprite("setting"), null, "", true, false);
        settings.setSize(settings.getWidth()*0.6f,settings.getHeight()*0.6f);
        freeChips=new MyButton(atlas.createSprite("freechips"), null, "", true, false);
        freeChips.setSize(freeChips.getWidth()*0.6f,freeChips.getHeight()*0.6f);
        settings.setPosition(740,385);
        freeChips.setPosition(300,0);

        // Copies GOLDENROD into a new Color instance for this label's font.
        freeChips.setText("Free Chips", setFont(25, new Color(Color.GOLDENROD.r, Color.GOLDENROD.g, Color.GOLDENROD.b, Color.GOLDENROD.a)));
        freeChips.setCustomPosition(60,35);

        // The seven mode buttons share the table sprite at half size; button i starts in slot i,
        // which matches pokerIndex 0.
        pokerButtons = new MyButton[7];
        for (int i = 0; i < pokerButtons.length; i++) {
            pokerButtons[i] = new MyButton(atlas.createSprite("routable"), null, "", true, false);
            pokerButtons[i].setColor(Color.BLACK);
            pokerButtons[i].setSize(pokerButtons[i].getWidth() * 0.5f, pokerButtons[i].getHeight() * 0.5f);
            pokerButtons[i].setPosition(pokerPositions[i].x - pokerButtons[i].getWidth() / 2, pokerPositions[i].y - pokerButtons[i].getHeight() / 2);
            pokerButtons[i].setText(getPokerText(i), setFont(80, Color.GOLD));
            pokerButtons[i].setScaleFactor(pokerScale[i]);
        }
        limitButton=new MyButton(atlas.createSprite("routable"), null, "", true, false);
        noLimitButton=new MyButton(atlas.createSprite("routable"), null, "", true, false);
        limitButton.setColor(Color.BLACK);
        noLimitButton.setColor(Color.BLACK);
        limitButton.setSize(limitButton.getWidth()*0.4f,limitButton.getHeight()*0.4f);
        noLimitButton.setSize(noLimitButton.getWidth()*0.4f,noLimitButton.getHeight()*0.4f);
        // The two Teen Patti choices sit side by side at x 225 and 575, y 220.
        limitButton.setPosition(225-limitButton.getWidth()/2,220-limitButton.getHeight()/2);
        noLimitButton.setPosition(575-noLimitButton.getWidth()/2,220-noLimitButton.getHeight()/2);
        limitButton.setText("Limit\nTABLES",setFont(60,Color.GOLD));
        noLimitButton.setText("No Limit\nTABLES",setFont(60,Color.GOLD));

        tableButtons = getNew10Buttons(atlas);
        // Places each table in the slot with its own index; the constructor then moves the
        // carousel to the table chosen by balance.
        setButtons(tableButtons,0);


        loadingSprite=atlas.createSprite("loading");
        loadingSprite.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Both bubble sprites are set to alpha 0.1, and all 25 Bubbles objects are given these
        // same two sprites.
        Sprite smallBubble=atlas.createSprite("circle effect");
        Sprite bigBubble=atlas.createSprite("circle effect1");
        smallBubble.setAlpha(0.1f);
        bigBubble.setAlpha(0.1f);
        for(int i=0;i<bubbles.length;i++)
        {
            bubbles[i]=new Bubbles(smallBubble,bigBubble);
        }

        for(int j=0;j<dealer.length;j++)
        {
            // Region names run "dealer00" to "dealer90", one per table index.
            dealer[j]=atlas.createSprite("dealer"+j+"0");
            dealer[j].getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            dealer[j].setOrigin(dealer[j].getWidth()/2,dealer[j].getHeight()/2);
        }

        anime=atlas.createSprite("frame");
        anime.setColor(Color.GOLDENROD);
        anime.setOrigin(anime.getWidth()/2,anime.getHeight()/2);
        // Centred at (407.625, 203) with scale 0, so it stays invisible until drawLoading scales
        // it up.
        anime.setPosition(407.625f-anime.getWidth()/2,203-anime.getHeight()/2);
        anime.setScale(0);
    }

    /**
     * Shrinks each button to 75% and places button i at table slot i with that slot's scale.
     */
    private void setButtons(MyButton[] buttons, int start)
    {
        for(int i = 0; i< buttons.length; i++)
        {
            buttons[i].setSize(buttons[i].getWidth() * 0.75f, buttons[i].getHeight() * 0.75f);
            buttons[i].setPosition(pokerTablePositions[i].x - buttons[i].getWidth() / 2, pokerTablePositions[i].y - buttons[i].getHeight() / 2);
            buttons[i].setScaleFactor(pokerTableScale[i]);
        }
    }

    /**
     * Gives the subtitle for a poker mode index. Prize modes 4 and 6 show 3x, 2x and 1x the value;
     * example: 5000 gives "WINNER: 15K, 2nd: 10K, 3rd: 5K". Any other index gives null.
     */
    private String getDesciption(int index,long value)
    {
        switch (index)
        {
            case 0:
                return "EXIT TABLE ANY TIME";
            case 1:
                return "JOIN OR EXIT TABLE ANY TIME";
            case 2:
                return "BET ALL IN ON EACH TURN";
            case 3:
                return "BET ALL IN ON EACH TURN";
            case 4:
                return "WINNER: "+getInKorMorB(3*value) + ", 2nd: " + getInKorMorB(2 * value) + ", 3rd: " + getInKorMorB(value);
            case 5:
                return "SKIP DIFFERENT TABLES";
            case 6:
                return "WINNER: "+getInKorMorB(3*value) + ", 2nd: " + getInKorMorB(2 * value) + ", 3rd: " + getInKorMorB(value);
        }
        return null;
    }

    /**
     * Ten buttons made from the "tables" region at full size; setButtons scales and places them.
     */
    private MyButton[] getNew10Buttons(TextureAtlas atlas) {
        MyButton[] buttons = new MyButton[10];
        for(int i =0; i<buttons.length; i++){
            buttons[i] = new MyButton(atlas.createSprite("tables"), null, "", true, false);
        }
        return buttons;

    }

    /**
     * Both font helpers set a linear texture filter so the text stays smooth when it is scaled,
     * then set the color.
     */
    public BitmapFont set3dFont(int size, Color color)
    {
        BitmapFont font =CasinoStore.getWinFont(size);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        font.setColor(color);
        return font;
    }
    public BitmapFont setFont(int size, Color setColor)
    {
        BitmapFont bitmapFont =CasinoStore.getNewFont(size);
        bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        bitmapFont.setColor(setColor);
        return bitmapFont;
    }

    /**
     * Enabling starts the casino music and disabling stops it; touchUp ignores input while
     * disabled.
     */
    @Override
    public void enable()
    {
        enable=true;
        playMusic();
    }

    public void playMusic()
    {
        CasinoSound.getInstance().playCasino();
    }

    @Override
    public boolean isEnable()
    {
        return enable;
    }

    @Override
    public void disable()
    {
        stopMusic();
        enable=false;
    }

    public void stopMusic()
    {
        CasinoSound.getInstance().stopCasino();
    }

    /**
     * Draws the lobby in one batch pass, then each open popup after batch.end() in a fixed order.
     * After drawing, each frame also handles clicks, image loading and the reward popup.
     */
    @Override
    public void render(float delta)
    {

        batch.begin();
        bg.draw(batch);
        profilePic.draw(batch);
        profileFrame.getSprite().draw(batch);
        if(onlinePic!=null)
            onlinePic.draw(batch);

        drawButtons(batch);
        chipBar.getSprite().draw(batch);
        tinyFont.draw(batch,getBalance(),chipBar.getX()+chipBar.getWidth()/2- MFont.getWidth(tinyFont,getBalance())/2,chipBar.getY()+27);
        settings.getSprite().draw(batch);
        freeChips.draw(batch);
        drawLoading(batch);
        drawBubbles(batch);
        batch.end();
        if(reviewPop!=null)
            reviewPop.render(delta,batch);
        if(feedbackPop!=null)
            feedbackPop.render(delta,batch);
        if(goodOrBadPop!=null)
            goodOrBadPop.render(delta,batch);
        if(noChipsPop!=null)
            noChipsPop.render(delta,batch);
        if(videoRewardPop!=null)
            videoRewardPop.render(delta,batch);
        if(closeTabsPop!=null)
            closeTabsPop.render(delta,batch);
        if(profile!=null)
            profile.render(delta,batch);
        if(buyChipsPop!=null)
            buyChipsPop.render(delta,batch);
        if(settingsPop!=null)
            settingsPop.render(delta,batch);
        if(freeChipsPop!=null)
            freeChipsPop.render(delta,batch);
        if(freeSpinPop!=null)
            freeSpinPop.render(delta,batch);
        // The connection popup first redraws the background over the lobby and the other popups,
        // so only it is visible.
        if(connectionPop!=null)
        {
            batch.begin();
            bg.draw(batch);
            batch.end();
            connectionPop.render(delta,batch);
        }
        handleClicks();
        setOnlinePlayerImages();
        showVideoRewardPop();
        // Ads are hidden on every frame while the lobby is enabled.
        if(enable)
            casino.hideAds();

    }

    /**
     * Does the same as render but through the secondary camera's batch. It also calls showSpin,
     * and it does not hide ads.
     */
    @Override
    public void renderSmall(float delta)
    {
        secondaryBatch.begin();
        bg.draw(secondaryBatch);
        profilePic.draw(secondaryBatch);
        profileFrame.getSprite().draw(secondaryBatch);
        if(onlinePic!=null)
            onlinePic.draw(secondaryBatch);

        drawButtons(secondaryBatch);
        chipBar.getSprite().draw(secondaryBatch);
        tinyFont.draw(secondaryBatch,getBalance(),chipBar.getX()+chipBar.getWidth()/2- MFont.getWidth(tinyFont,getBalance())/2,chipBar.getY()+27);
        settings.getSprite().draw(secondaryBatch);
        freeChips.draw(secondaryBatch);
        drawLoading(secondaryBatch);
        drawBubbles(secondaryBatch);
        secondaryBatch.end();
        if(reviewPop!=null)
            reviewPop.render(delta,secondaryBatch);
        if(feedbackPop!=null)
            feedbackPop.render(delta,secondaryBatch);
        if(goodOrBadPop!=null)
            goodOrBadPop.render(delta,secondaryBatch);
        if(noChipsPop!=null)
            noChipsPop.render(delta,secondaryBatch);
        if(videoRewardPop!=null)
            videoRewardPop.render(delta,secondaryBatch);
        if(closeTabsPop!=null)
            closeTabsPop.render(delta,secondaryBatch);
        if(profile!=null)
            profile.render(delta,secondaryBatch);
        if(buyChipsPop!=null)
            buyChipsPop.render(delta,secondaryBatch);
        if(settingsPop!=null)
            settingsPop.render(delta,secondaryBatch);
        if(freeChipsPop!=null)
            freeChipsPop.render(delta,secondaryBatch);
        if(freeSpinPop!=null)
            freeSpinPop.render(delta,secondaryBatch);
        if(connectionPop!=null)
        {
            secondaryBatch.begin();
            bg.draw(secondaryBatch);
            secondaryBatch.end();
            connectionPop.render(delta,secondaryBatch);
        }
        handleClicks();
        setOnlinePlayerImages();
        showVideoRewardPop();
        showSpin();


    }
    /**
     * The camera must be updated before its combined matrix is copied into the batch, or the old
     * position would be used.
     */
    @Override
    public void setSecondaryCameraPosition(Vector2 pos) {
        secondaryCamera.position.set(pos, 0);
        secondaryCamera.update();
        secondaryBatch.setProjectionMatrix(secondaryCamera.combined);

    }

    private void drawBubbles(SpriteBatch sb)
    {
        for(Bubbles b:bubbles)
            b.draw(sb);
    }

    /**
     * Waits until the good/bad popup is gone; the flag is then cleared, even when no spins remain
     * and no popup opens.
     */
    private void showSpin()
    {
        if(CasinoStore.getInstance().showSpin)
        {
            if(goodOrBadPop==null)
            {
                CasinoStore.getInstance().showSpin=false;
                if(DataStore.getInstance().getSpins()>0)
                    openFreeSpin();
            }
        }
    }

    /**
     * Example: each timer run adds 0.2 to the scale (0, 0.2, 0.4 and up), and the modulo 1.2 wraps
     * it back toward zero.
     */
    private void drawLoading(SpriteBatch sb)
    {
        if(loading)
        {
            loadingSprite.draw(sb);
            anime.draw(sb);
            if(!animeTimer.isTimerStarted())
                animeTimer.start();
            else if(animeTimer.isTimeOver())
            {
                animeTimer.reset();
                animeScale=(animeScale+0.2f)%1.2f;
                anime.setScale(animeScale);
            }
            // Retries a deferred openTable on each frame once the picture count reaches
            // playerLimit.
            if(openPokerTable)
            {
                if(getPlayersWithPicture()>=playerLimit)
                    openTable();
            }
        }
    }

    /**
     * Counts players from the start of the list up to the first one without a picture. Example:
     * flags true, true, false, true give 2.
     */
    private int getPlayersWithPicture()
    {

        for(int i=0;i<CasinoStore.getInstance().onlinePlayers.size();i++)
        {
            if(!CasinoStore.getInstance().onlinePlayers.get(i).imageSet)
                return i;
        }
        return CasinoStore.getInstance().onlinePlayers.size();
    }

    /**
     * While loading, looks for the first player without a picture and starts loading it only if it
     * is not already loading, so at most one request starts per frame.
     */
    private void setOnlinePlayerImages()
    {
        if(CasinoStore.getInstance().setOnlinePlayerImages&&loading)
        {
            boolean allPicSet=true;
            for(int i=0;i<CasinoStore.getInstance().onlinePlayers.size();i++)
            {
                if(!CasinoStore.getInstance().onlinePlayers.get(i).imageSet)
                {
                    allPicSet=false;
                    if(!CasinoStore.getInstance().onlinePlayers.get(i).settingImage)
                    {
                        CasinoStore.getInstance().onlinePlayers.get(i).setImage(casino);
                        break;
                    }
                    break;
                }
            }
            // Once every player has a picture, the global flag is cleared and openTable stops
            // waiting for pictures.
            if(allPicSet)
            {
                CasinoStore.getInstance().setOnlinePlayerImages=false;
                System.out.println("All Images Set");
            }
        }
    }

    /**
     * Chooses the view from the flags: game carousel, Teen Patti choice or its limit tables, a
     * poker mode's tables, or the poker-mode carousel.
     */
    private void drawButtons(SpriteBatch sb)
    {
        if(!showPokers&&!showTeenPatti)
        {
            // Draws from gameIndex+1 round to gameIndex, so the front button is drawn last and on
            // top. Example: gameIndex 4 draws 0, 1, 2, 3, then 4.
            for (int i = gameIndex + 1; i < gameIndex+1 + buttons.length; i++) {
                buttons[i % buttons.length].getSprite().draw(sb);
            }
        }
        else if(showTeenPatti)
        {
            if(!showLimitTables)
            {
                limitButton.draw(sb);
                noLimitButton.draw(sb);
            }
            else if(showLimitTables)
            {
                // Index 7 is the "Limit TABLES" title in getPokerText.
                drawButtons(tableButtons, tableIndex,7, sb);
            }
        }
        else if(showAllin||showAllinHoldem||showAllinSitNGO||showClassic||showHoldem||showSkip||showSitNGo)
        {
            // The last argument picks the mode's title from getPokerText, using the same indices
            // as pokerButtons.
            if (showClassic)
            {
                drawButtons(tableButtons,tableIndex,0,sb);
            }
            else if (showAllin)
            {
                drawButtons(tableButtons,tableIndex,2,sb);
            }
            else if (showAllinHoldem)
            {
                drawButtons(tableButtons,tableIndex,3,sb);
            }
            else if (showAllinSitNGO)
            {
                drawButtons(tableButtons, tableIndex,4,sb);
            }
            else if (showHoldem)
            {
                drawButtons(tableButtons,tableIndex,1,sb);
            }
            else if (showSkip)
            {
                drawButtons(tableButtons,tableIndex,5,sb);
            }
            else if (showSitNGo)
            {
                drawButtons(tableButtons, tableIndex,6,sb);
            }
        }
        else
        {
            // Same back-to-front order as the game carousel, with pokerIndex drawn last.
            for (int i = pokerIndex + 1; i < pokerIndex + 1 + pokerButtons.length; i++)
            {
                pokerButtons[i % pokerButtons.length].draw(sb);
            }
        }
    }

    /**
     * Draws the title, "SELECT TABLE", then the tables with the selected one last. Slot i shows
     * table (tableIndex+i)%10; with tableIndex 2, the front slot shows "1L".
     */
    private void drawButtons(MyButton[] buttons,int start,int index, SpriteBatch sb)
    {
        String text=getPokerText(index).replaceAll("\n"," ");
        mediumFont.draw(sb,text, 400 - MFont.getWidth(mediumFont, text) / 2, 290);
        smallFont.draw(sb,"SELECT TABLE",400-MFont.getWidth(smallFont,"SELECT TABLE")/2,255);

        for(int i=tableIndex+1;i<tableIndex+1+buttons.length;i++)
        {
            buttons[i%buttons.length].getSprite().draw(sb);
        }
        for (int i = 0; i < pokerTableScale.length; i++)
        {
            if(!buttonAnimation)
            {

                // The dealer and amount labels are hidden while a carousel tween runs, because
                // they use the final slot positions rather than the moving sprites.
                dealer[(tableIndex + i) % buttons.length].setPosition(pokerTablePositions[i].x-dealer[(tableIndex + i) % buttons.length].getWidth()/2,dealerY[i]);
                dealer[(tableIndex + i) % buttons.length].setScale(pokerTableScale[i]);
                dealer[(tableIndex + i) % buttons.length].draw(sb);
                // Sets the shared bigFont's scale to the slot's scale before each amount is drawn.
                bigFont.getData().setScale(pokerTableScale[i]);
                String amount=getInKorMorB(getTableAmount((tableIndex+i)%buttons.length));
                bigFont.draw(sb,amount, pokerTablePositions[i].x - MFont.getWidth(bigFont, amount) / 2, pokerTablePositions[i].y+8);
            }
        }
    }

    /**
     * Back handling: close the first of these popups, otherwise step back one menu level; only at
     * the top level is the tab or screen left.
     */
    @Override
    public void openExitPop()
    {
        if(buyChipsPop!=null)
        {
            buyChipsPop.cancel();
            return;
        }
        if(profile!=null)
        {
            profile.onBackPress();
            return;
        }
        if(freeChipsPop!=null)
        {
            freeChipsPop.handleExit();
            return;
        }
        if(freeSpinPop!=null)
        {
            freeSpinPop.handleExit();
            return;
        }

        // Without a mode selected, the step back goes from the tables to the Limit/No Limit
        // choice, then from Teen Patti or poker back to the game carousel.
        if(!showAllin&&!showAllinHoldem&&!showAllinSitNGO&&!showClassic&&!showHoldem&&!showSkip&&!showSitNGo)
        {

            if(showNoLimitTables||showLimitTables)
            {
                showLimitTables=false;
                showNoLimitTables=false;
                return;
            }


            if(showTeenPatti)
            {
                showTeenPatti = false;
                return;
            }

            if(showPokers)
            {
                showPokers=false;
                return;
            }

        }
        else
        {
            // With a mode selected, clearing all mode flags goes back to the poker-mode carousel.
            showSitNGo = false;
            showSkip = false;
            showHoldem = false;
            showClassic = false;
            showAllinSitNGO = false;
            showAllinHoldem = false;
            showAllin = false;
            return;
        }

        // From the top-level lobby, the tab closes if other game tabs are open; otherwise the app
        // goes back to MainScreen.
        if(screen.games.size()>1)
        {
            screen.closeTab(this);
            stopMusic();
        }
        else
            casino.setScreen(new MainScreen(casino));
    }
    private String getBalance()
    {
        balanceString=getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online));
        return balanceString;
    }

    /**
     * Shortens a chip count with suffixes at 1e3 K, 1e5 L, 1e7 Cr, 1e9 Ar, 1e11 Kh and 1e13 N, to
     * at most one decimal. Example: 2550000 gives "25.5L" and 5000 gives "5K". Values below 1000
     * print as a plain integer.
     */
    public  String getInKorMorB(long bal)
    {
        tempStr="";
        if(format==null)
            format=new DecimalFormat("#.#");
        if(bal>=10000000000000l)
        {
            tempStr=format.format(bal/10000000000000f)+"N";
        }
        else if(bal>=100000000000l)
        {
            tempStr=format.format(bal/100000000000f)+"Kh";
        }
        else if(bal>=1000000000)
        {
            tempStr=format.format(bal/1000000000f)+"Ar";
        }
        else if(bal>=10000000)
        {
            tempStr=format.format(bal/10000000f)+"Cr";
        }
        else if(bal>=100000)
        {
            tempStr=format.format(bal/100000f)+"L";
        }
        else if(bal>=1000)
        {
            tempStr=format.format(bal/1000f)+"K";
        }
        else
            tempStr=bal+"";

        return tempStr;
    }

    /**
     * Passes the screen to the popup; its close callback clears the field.
     */
    public void showToCloseAllTabs()
    {
        if(closeTabsPop==null)
        {
            closeTabsPop=new CloseTabPop(null, null, new DialogCloseInterface()
            {
                @Override
                public void makeItNull() {
                    closeTabsPop=null;
                }
            },screen);
        }
    }



    /**
     * Touches are ignored while disabled or while the connection popup is up. Otherwise the first
     * open popup, in this order, gets the touch; with none open, the touch marks buttons for
     * handleClicks.
     */
    @Override
    public boolean touchUp(Vector3 touchPoint) {
        if(enable&&connectionPop==null)
        {
            if(videoRewardPop!=null)
                videoRewardPop.handleTouch(touchPoint);
            else if(noChipsPop!=null)
                noChipsPop.handleTouch(touchPoint);
            else if(freeSpinPop!=null)
                freeSpinPop.handleTouch(touchPoint);
            else if(closeTabsPop!=null)
                closeTabsPop.handleTouch(touchPoint);
            else if(settingsPop!=null)
                settingsPop.handleTouch(touchPoint);
            else if(profile!=null)
                profile.handleTouch(touchPoint);
            else if(buyChipsPop!=null)
                buyChipsPop.handleTouch(touchPoint);
            else if(freeChipsPop!=null)
                freeChipsPop.handleTouch(touchPoint);
            else if(feedbackPop!=null)
                feedbackPop.handleTouch(touchPoint);
            else if(reviewPop!=null)
                reviewPop.handleTouch(touchPoint);
            else if(goodOrBadPop!=null)
                goodOrBadPop.handleTouch(touchPoint);
            else
            {
                if(showAllin||showAllinHoldem||showAllinSitNGO||showClassic||showHoldem||showSkip||showSitNGo||showTeenPatti)
                {
                    // In the Teen Patti choice view, only the two choice buttons respond.
                    if(showTeenPatti&&!showLimitTables&&!showNoLimitTables)
                    {
                        if(limitButton.contains(touchPoint))
                            limitButton.setClicked();
                        else if(noLimitButton.contains(touchPoint))
                            noLimitButton.setClicked();
                    }
                    else if (!tableButtons[tableIndex].contains(touchPoint))
                        for (int i = 0; i < tableButtons.length; i++)
                        {
                            if (tableButtons[i].contains(touchPoint))
                            {
                                tableIndex = i;
                                moveButtons();
                                break;
                            }
                        }
                    else
                        tableButtons[tableIndex].setClicked();
                }
                else if (showPokers)
                {
                    // Any visible mode button can be picked directly, not only the one in front.
                    for (int i = 0; i < pokerButtons.length; i++) {
                        if (pokerButtons[i].contains(touchPoint)) {

                            pokerIndex = i;
                            pokerButtons[i].setClicked();
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < buttons.length; i++) {
                        if (buttons[i].contains(touchPoint)) {

                            gameIndex = i;
                            buttons[i].setClicked();
                            break;
                        }
                    }
                }
                // The header buttons are checked after the view buttons, so one touch can mark
                // both; handleClicks acts on the first one in its own order.
                if (profileFrame.contains(touchPoint))
                    profileFrame.setClicked();
                else if (freeChips.contains(touchPoint))
                    freeChips.setClicked();
                else if (settings.contains(touchPoint))
                    settings.setClicked();
                else if (chipBar.contains(touchPoint))
                    chipBar.setClicked();
            }
        }
        return true;
    }

    @Override
    public void openBuyChips()
    {
        if(buyChipsPop==null)
        {
            buyChipsPop=new BuyChipsPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull()
                {
                    buyChipsPop=null;
                }
            }, casino,this);
        }
    }

    /**
     * Built on the shared stage with the screen's multiplexer. On close, it rebuilds the avatar
     * sprite from the selected avatar at the same bounds as setSprite, unless equals reports a
     * match.
     */
    private void openProfile()
    {
        if(profile==null)
        {
            profile=new Profile(CasinoStore.getInstance().getStage(), null, new DialogCloseInterface()
            {
                @Override
                public void makeItNull() {
                    profile=null;
                    if(!profilePic.equals(CasinoStore.getInstance().getAllAvatar(null).get(DataStore.getInstance().getSelectedAvatar())))
                    {
                        profilePic=new Sprite(CasinoStore.getInstance().getAllAvatar(null).get(DataStore.getInstance().getSelectedAvatar()));
                        profilePic.setBounds(profileFrame.getX()+profileFrame.getWidth()/2-profileFrame.getWidth()*0.47f,profileFrame.getY()+profileFrame.getHeight()/2-profileFrame.getHeight()*0.47f,profileFrame.getWidth()*0.94f,profileFrame.getHeight()*0.94f);
                    }

                }
            },screen,this);
            profile.setMultiplexer(screen.multiplexer);
        }
    }

    /**
     * Opens with a 1 in 5 chance (nextInt(5)==3), and only if poker has been played, a review has
     * not been asked for and the popup is not already open.
     */
    public void askGoodOrBad()
    {
        if(MathUtils.random.nextInt(5)==3&&DataStore.getInstance().getPokerPlayed(CasinoStore.getInstance().online)!=0&&!DataStore.getInstance().askedForReview()&&goodOrBadPop==null)
        {
            goodOrBadPop=new GoodBadGamePop(null, null, new DialogCloseInterface()
            {
                @Override
                public void makeItNull() {

                    goodOrBadPop =null;
                }
            },this);
        }
    }

    /**
     * Ignored while any of the listed popups is open. In table views the index advances with
     * wrap-around (9 goes to 0) and the carousel animates, unless a tween is still running.
     */
    @Override
    public void swipeRight() {
        if(videoRewardPop!=null||noChipsPop!=null||freeSpinPop!=null||closeTabsPop!=null||settingsPop!=null||profile!=null||buyChipsPop!=null||freeChipsPop!=null||goodOrBadPop!=null||reviewPop!=null||feedbackPop!=null)
            return;
        if(showAllin||showAllinHoldem||showAllinSitNGO||showClassic||showHoldem||showSkip||showSitNGo||showLimitTables||showNoLimitTables)
        {
            if(!buttonAnimation)
            {
                tableIndex=(tableIndex+1)%tableButtons.length;
                moveButtons();
            }
        }
        else if(showPokers)
        {
            // In the poker-mode carousel only pokerIndex and the draw order change; no tween is
            // started here.
            pokerIndex = (pokerIndex + 1) % pokerButtons.length;
        }
        else {
            gameIndex = (gameIndex+1) % buttons.length;
            moveTournaments();
        }
    }
    private void moveButtons(MyButton[] b, int index)
    {
        Timeline changeScale=Timeline.createParallel();

        for(int i= 0;i<b.length;i++)
        {
            changeScale.push(Tween.to(b[i].getSprite(), SpriteAccessor.POS_XY,0.25f).target(400-b[0].getWidth()/2+(i-index)*500,b[0].getY()));
            changeScale.push(Tween.to(b[i].getSprite(), SpriteAccessor.SCALE_XY,0.25f).target(i==index?1:0.75f,i==index?1:0.75f));
        }
        changeScale.start(CasinoStore.getInstance().getTweenManager());
    }

    /**
     * Mirror of swipeRight: indices step back, and 0 wraps to the last index.
     */
    @Override
    public void swipeLeft() {
        if(videoRewardPop!=null||noChipsPop!=null||freeSpinPop!=null||closeTabsPop!=null||settingsPop!=null||profile!=null||buyChipsPop!=null||freeChipsPop!=null||goodOrBadPop!=null||reviewPop!=null||feedbackPop!=null)
            return;
        if(showAllin||showAllinHoldem||showAllinSitNGO||showClassic||showHoldem||showSkip||showSitNGo||showLimitTables||showNoLimitTables)
        {
            if(!buttonAnimation)
            {
                if (tableIndex != 0)
                    tableIndex -= 1;
                else
                    tableIndex = tableButtons.length - 1;
                moveButtons();
            }
        }
        else if(showPokers)
        {
            if (pokerIndex != 0)
                pokerIndex -= 1;
            else
                pokerIndex =pokerButtons.length - 1;
        }
        else
        {
            if (gameIndex != 0)
                gameIndex -= 1;
            else
                gameIndex = buttons.length - 1;
            moveTournaments();
        }
    }

    /**
     * Moves the button at the selected index into slot 0 and the others into the slots after it.
     * Example: gameIndex 1 sends button 1 to slot 0, button 2 to slot 1, and button 0 to slot 4.
     */
    private void moveTournaments()
    {
        System.out.println("NewMainScreen.moveTournaments()");
        Timeline changeScale=Timeline.createParallel();
        int index=0;
        Vector2[] positions=null;
        float[]scale=null;

        if(showPokers)
        {
            index=pokerIndex;
            tempButtons =pokerButtons;
            scale=pokerScale;
            positions=pokerPositions;
        }
        else
        {
            index=gameIndex;
            tempButtons =buttons;
            scale=gameScale;
            positions=gamePositions;
        }

        for(int i= index;i<tempButtons.length+index;i++)
        {
            changeScale.push(Tween.to(tempButtons[i%tempButtons.length].getSprite(), SpriteAccessor.SCALE_XY,0.5f).target(scale[i-index],scale[i-index]));

            changeScale.push(Tween.to(tempButtons[i%tempButtons.length].getSprite(), SpriteAccessor.POS_XY,0.5f).target(positions[i-index].x-tempButtons[i%tempButtons.length].getWidth()/2,positions[i-index].y-tempButtons[i%tempButtons.length].getHeight()/2));
        }
        Timeline tl=changeScale.start(CasinoStore.getInstance().getTweenManager());
        // When the 0.5-second timeline completes, each button's final scale is stored as its scale
        // factor.
        tl.setCallback(new TweenCallback()
        {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                if(type==COMPLETE)
                {
                    for(int i=0;i<tempButtons.length;i++)
                    {
                        tempButtons[i].setScaleFactor(tempButtons[i].getSprite().getScaleX());
                    }
                }
            }
        });
    }



    /**
     * The guard allows only one table tween at a time; a swipe during the tween is blocked by the
     * same flag.
     */
    private void moveButtons()
    {
        if(!buttonAnimation)
        {
            buttonAnimation = true;
            Timeline changeScale=Timeline.createParallel();
            int index=tableIndex;
            tempButtons =tableButtons;
            float[]scale=pokerTableScale;
            Vector2[]positions=pokerTablePositions;


            for(int i= index;i<tempButtons.length+index;i++)
            {
                changeScale.push(Tween.to(tempButtons[i%tempButtons.length].getSprite(), SpriteAccessor.SCALE_XY,0.5f).target(scale[i-index],scale[i-index]));

                changeScale.push(Tween.to(tempButtons[i%tempButtons.length].getSprite(), SpriteAccessor.POS_XY,0.5f).target(positions[i-index].x-tempButtons[i%tempButtons.length].getWidth()/2,positions[i-index].y-tempButtons[i%tempButtons.length].getHeight()/2));
            }
            Timeline tl=changeScale.start(CasinoStore.getInstance().getTweenManager());
            tl.setCallback(new TweenCallback()
            {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if(type==COMPLETE)
                    {
                        for(int i=0;i<tempButtons.length;i++)
                        {
                            tempButtons[i].setScaleFactor(tempButtons[i].getSprite().getScaleX());
                            // Uses tableIndex at completion time to give the table in slot i that
                            // slot's label height.
                            tempButtons[(tableIndex+i)%tempButtons.length].setCustomHeight(pokerTextY[i]);
                        }
                        // Clearing the flag lets the dealer and amount labels show again and lets
                        // the next table swipe start.
                        buttonAnimation=false;
                    }
                }
            });
        }
    }

    @Override
    public String getName() {
        return "LOBBY";
    }

    /**
     * This lobby is the listener, so the video callbacks below come back here.
     */
    @Override
    public void startVideo()
    {
        System.out.println("StartVideo()<<<<<<<-----------------");
        casino.playAd(this);
    }

    @Override
    public boolean canShowAd() {
        return casino.canShowVideo();
    }

    @Override
    public void onVideoStarted()
    {

    }

    /**
     * Credits 2500 chips to the stored balance and the screen, and sets the flag that render turns
     * into the reward popup.
     */
    @Override
    public void onVideoCompleted(String placement, boolean completed)
    {
        showVideoRewardPop = true;
        DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+2500, CasinoStore.getInstance().online);
        screen.updateBalance(2500);
    }
    /**
     * Consumes the flag once; a popup that is already open is kept.
     */
    private void showVideoRewardPop()
    {
        if(showVideoRewardPop)
        {
            showVideoRewardPop=false;
            if(videoRewardPop==null)
            {
                videoRewardPop = new VideoRewardPop(null, null, new DialogCloseInterface() {
                    @Override
                    public void makeItNull()
                    {
                        videoRewardPop=null;
                    }
                }, this);
            }
        }
    }

    @Override
    public void onFetchCompleted() {

    }

    @Override
    public void onFetchFailed() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void openConfirmationPop(boolean referral)
    {

    }

    @Override
    public void exitToLobby() {

    }

    @Override
    public void closeTab() {

    }

    public void askForReview()
    {
        if(reviewPop==null)
        {
            reviewPop=new ReviewPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull()
                {
                    reviewPop=null;
                }
            },this);
        }
    }
    public void askForFeedback()
    {
        if(feedbackPop==null)
        {
            feedbackPop=new FeedbackPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull()
                {
                    feedbackPop=null;
                }
            },this);
        }
    }

    public void takeFeedback()
    {
        casino.takeFeedback();
    }


    /**
     * Passes a fixed app-listing address to casino.openApp.
     */
    public void takeReview()
    {
        casino.openApp("https://play.google.com/store/apps/details?id=com.talsavo.teenpatti");
    }

    public void shareApp()
    {
        casino.shareApp();
    }

    /**
     * The lobby reports that it is not a game, roulette or slot tab.
     */
    @Override
    public boolean isGame() {
        return false;
    }

    @Override
    public boolean isRoulette() {
        return false;
    }

    @Override
    public boolean isSlot() {
        return false;
    }

    /**
     * Each raw input callback returns false, so the event is marked as not handled here.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Indices 0 to 6 match pokerButtons and the mode flags; 7 and 8 are the Teen Patti table
     * titles. A "\n" splits a label over two lines, and drawButtons replaces it with a space in
     * titles.
     */
    private String getPokerText(int i)
    {
        switch (i)
        {
            case 0:
                return "FRESH\nHOLD'EM";
            case 1:
                return "HOLD'EM";
            case 2:
                return "ALL IN\nPOKER";
            case 3:
                return "ALL IN\nHOLD'EM";
            case 4:
                return "ALL IN\nSIT N GO";
            case 5:
                return "SKIP\nPOKER";
            case 6:
                return "SIT N GO";
            case 7:
                return "Limit TABLES";
            case 8:
                return "No Limit TABLES";
        }
        return null;
    }

    /**
     * Buy-ins rise with the table index from 5000 to 1e9; an index outside 0 to 9 gives 0.
     */
    private long getTableAmount(int i)
    {
        switch (i)
        {
            case 0:
                return 5000l;
            case 1:
                return 25000l;
            case 2:
                return 100000l;
            case 3:
                return 500000l;
            case 4:
                return 2500000l;
            case 5:
                return 10000000l;
            case 6:
                return 50000000l;
            case 7:
                return 100000000l;
            case 8:
                return 500000000l;
            case 9:
                return 1000000000l;
        }
        return 0;
    }

}
