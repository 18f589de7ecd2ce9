/*
 * Base for dialogs drawn over a scene2d Stage. Subclasses build their ScrollPane in setPane, draw
 * in render and free their fonts in disposeFonts. While a dialog is open, input can be routed
 * through an InputMultiplexer that sends events to the stage before the screen's own processor.
 * cancel undoes all of this in order and then tells the DialogCloseInterface to drop its
 * reference.
 */
package com.talsavo.teenpatti1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public abstract class MyDialogBox {
	protected Stage stage;
	private boolean multiplexerSet;
	protected ScrollPane pane;
	protected Skin skin;
	protected InputMultiplexer multiplexer;
	protected InputProcessor originalInputProcessor;
	private DialogCloseInterface cancelInterface;
	
	public MyDialogBox(Stage stage,Skin skin,DialogCloseInterface cancelInterface) {
		this.stage =  stage;
		this.skin = skin;
		this.cancelInterface = cancelInterface;
	}

	public Sprite setGraphics(TextureAtlas atlas,String title) {
		Sprite bg = atlas.createSprite(title);
		// The filter is set on the atlas page texture, so it affects every region that shares that
		// page.
		bg.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return bg;
	}

	public BitmapFont setFont(int size, Color color) {
		BitmapFont font = CasinoStore.getNewFont(size);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	public abstract void render(float delta,SpriteBatch batch);
	
	public void addPane(ScrollPane pane)
	{
		this.pane = pane;
	}

	/**
	 * Adds whichever pane was stored by addPane(ScrollPane) or by a subclass, so a pane must be
	 * set first.
	 */
	public void addPane()
	{
		stage.addActor(pane);
	}
	
	public abstract void setPane();
	
	public void showFreechips()
	{
		
	}

	public void showChips()
	{
	
	}

	public void showCash()
	{

	}

	public void setSprite()
	{

	}
	
	/**
	 * Remembers the processor so it can be restored later. The multiplexer is created once, and
	 * the stage and processor are appended on each call, stage first so its actors see events
	 * before the screen does.
	 */
	public void setMultiplexer(InputProcessor processor)
	{
		originalInputProcessor = processor;
		multiplexerSet = true;
		if(multiplexer==null)
			multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(processor);
		Gdx.input.setInputProcessor(multiplexer);
	}
	
	public void removeMultiplexer()
	{
		multiplexerSet = false;
		Gdx.input.setInputProcessor(originalInputProcessor);
	}
	
	/**
	 * Reinstalls the multiplexer built by setMultiplexer(InputProcessor) without adding any
	 * processors.
	 */
	public void setMultiplexer()
	{
		multiplexerSet = true;
		Gdx.input.setInputProcessor(multiplexer);
	}
	
	/**
	 * Restores the given processor instead of the one remembered by setMultiplexer.
	 */
	public void removeMultiplexer(InputProcessor processor)
	{
		multiplexerSet = false;
		Gdx.input.setInputProcessor(processor);
	}
	
	public void cancel()
	{
		// The pane is removed before the fonts are disposed, and input is restored only if a
		// multiplexer was installed.
		removePane(pane);
		disposeFonts();
		if(multiplexerSet)
			removeMultiplexer();
		cancelInterface.makeItNull();
	}
	
	public void removePane(ScrollPane paneToRemove)
	{
		if(paneToRemove!=null)
		{
			paneToRemove.clearChildren();
			paneToRemove.clearActions();
			paneToRemove.clearListeners();
			paneToRemove.remove();
		}
	}
	
	public abstract void disposeFonts();
}
