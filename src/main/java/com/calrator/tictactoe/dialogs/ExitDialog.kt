/*
 * Asks the player to confirm leaving the app: YES maps to true and NO to false, and result plays a
 * click and exits the game only on true.
 */
package com.calrator.tictactoe.dialogs

import com.badlogic.gdx.Input
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import com.calrator.tictactoe.SoundEffect
import com.calrator.tictactoe.TicTacToeGame

class ExitDialog(main: TicTacToeGame) : BaseDialog(main) {
    init {
        titleLabel.setText("WANT TO EXIT ?")
        titleLabel.setAlignment(Align.center)
        contentTable.add().width(480f - padding)
        buttonTable.defaults().pad(20f, 20f, 20f, 20f)
        contentTable.defaults().padLeft(15f).padRight(15f).padTop(20f)
        val yesButton = TextButton("YES", skin)
        buttonTable.add(yesButton).width(160f).height(buttonHeight).align(Align.left)
        setObject(yesButton, true)
        val noButton = TextButton("NO", skin)
        buttonTable.add(noButton).width(160f).height(buttonHeight)
        setObject(noButton, false)
        // Enter also yields true, so pressing it exits just as YES does.
        key(Input.Keys.ENTER, true)
        pack()
        color.a = 0f
    }

    override fun result(`object`: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)
        // Every mapped object here is a Boolean, so the cast holds for both buttons and the Enter
        // key.
        val result = `object` as Boolean
        if (result) game.exit()
    }

}
