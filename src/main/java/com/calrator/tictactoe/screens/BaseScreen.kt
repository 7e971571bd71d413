/*
 * Base for the game's screens. show builds a fresh Stage with a 480 by 800 ExtendViewport, a root
 * table with a colored background that fills it, an optional top panel with a label and a BACK
 * button, and routes input to that stage. resize rebuilds root starting with the top panel;
 * subclasses call it first and then add their own content. render clears to black and draws the
 * stage each frame, and onBack runs for the BACK button and for the back or Escape key.
 */
package com.calrator.tictactoe.screens

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.utils.viewport.ExtendViewport
import com.calrator.tictactoe.TicTacToeGame

abstract class BaseScreen(val main: TicTacToeGame, private var showTopPanel: Boolean) :
    ScreenAdapter() {
    /**
     * stage, root and topPanel exist only after show, so render, resize and updateTheme must not
     * run before it.
     */
    lateinit var stage: Stage
    private lateinit var topPanel: Table
    lateinit var root:Table
    lateinit var topPanelLabel: Label
    val topPanelHeight = 80f

    override fun render(delta: Float) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1.0f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        main.background.show()
        stage.act()
        stage.draw()
    }

    override fun resize(width: Int, height: Int) {
        main.background.resize(width, height)
        // Passing true centers the camera, so the 480 by 800 minimum area stays centered when the
        // window's aspect ratio differs.
        stage.viewport.update(width, height, true)
        root.clear()
        if (showTopPanel) root.add<Table>(topPanel).width(480f).row()
    }


    fun updateTheme() {
        if (main.prefs.isGradientOn) {
            main.background.updateBoardColors()
        }
        // backgroundIndex must be a valid index into bgColors.
        val themeColor = main.assets.bgColors[main.prefs.backgroundIndex]
        // The cast relies on show having set a SpriteDrawable as root's background.
        val backgroundDrawable = root.background as SpriteDrawable
        val backgroundSprite: Sprite = backgroundDrawable.sprite
        // With the gradient on, the root background turns transparent (Color.CLEAR); otherwise it
        // takes the chosen theme color.
        backgroundSprite.setColor(
            if (main.prefs.isGradientOn) Color.CLEAR else themeColor
        )
        // Changes the skin's shared text-dark color, so every widget using it changes too: indexes
        // 0 to 3 give white text, 4 and above black.
        main.assets.skin.get("text-dark", Color::class.java).set(if (main.prefs.backgroundIndex < 4) Color.WHITE else Color.BLACK)
    }


    abstract fun onBack()

    override fun show() {
        stage = Stage(
            ExtendViewport(480f, 800f),
            main.assets.spriteBatch
        )
        topPanel = Table()
        root = Table()
        val backgroundSprite:Sprite = Sprite(main.assets.pixelTexture)
        backgroundSprite.setColor(
            if (main.prefs.isGradientOn) Color.CLEAR else main.assets.bgColors[main.prefs.backgroundIndex]
        )
        val backgroundDrawable =
            SpriteDrawable(backgroundSprite)
        root.setBackground(backgroundDrawable)
        root.defaults().pad(10f)
        root.setFillParent(true)
        stage.addActor(root)
        topPanel = Table()
        // topPanelLabel is set only when the top panel is shown. Reading it otherwise throws
        // UninitializedPropertyAccessException.
        if (showTopPanel) {
            topPanelLabel = Label("", main.assets.skin)
            topPanel.add<Label>(topPanelLabel).width(330f)
            val menuButton = TextButton("BACK", main.assets.skin)
            menuButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    onBack()
                    super.clicked(event, x, y)
                }
            })
            topPanel.right().add<TextButton>(menuButton).width(120f).height(60f)
        }
        stage.addListener(object : InputListener() {
            override fun keyDown(event: InputEvent?, keycode: Int): Boolean {
                // Android back key or Escape
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    onBack()
                }
                // The base InputListener returns false, so the key event is not marked as handled.
                return super.keyDown(event, keycode)
            }
        })
        // From here on only this stage receives input, so a stage from an earlier show stops
        // getting events.
        Gdx.input.inputProcessor = stage
    }





}
