/*
 * Shows the game's rules in a wrapped label with a single GOT IT button; confirming, by button or
 * Enter, plays a click and records in prefs that the tutorial was seen.
 */
package com.calrator.tictactoe.dialogs

import com.badlogic.gdx.Input
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import com.calrator.tictactoe.SoundEffect
import com.calrator.tictactoe.TicTacToeGame

class HowToPlayDialog(main: TicTacToeGame) : BaseDialog(main) {
    private val rulesLabel: Label
    private val gotItButton: TextButton
    override fun result(`object`: Any?) {
        // The base handling runs first; the click and the save follow only for a true result,
        // which both GOT IT and Enter produce.
        super.result(`object`)
        val result = `object` as Boolean
        if (result) {
            game.soundManager.playSound(SoundEffect.CLICK)
            game.prefs.saveTutorialSeen(true)
        }
    }

    init {
        isResizable = false
        titleLabel.setText("HOW TO PLAY ?")
        titleLabel.setAlignment(Align.center)
        buttonTable.defaults().pad(0f, 0f, 10f, 0f)
        rulesLabel = Label(
            "Take turns putting your marks in empty squares. The first player to get 3 marks in a row, column or diagonally is the winner.",
            skin, "default-small"
        )
        // Wrapping with the fixed 480 width lets the long rules text break into lines instead of
        // widening the dialog.
        rulesLabel.wrap = true
        contentTable.add<Label>(rulesLabel).width(480f).row()
        gotItButton = TextButton("GOT IT", skin)
        buttonTable.add<TextButton>(gotItButton).width(170f).height(buttonHeight)
        setObject(gotItButton, true)
        buttonTable.padBottom(15f)
        key(Input.Keys.ENTER, true)
        color.a = 0f
        pack()
    }
}
