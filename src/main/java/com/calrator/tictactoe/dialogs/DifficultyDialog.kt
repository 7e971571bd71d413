/*
 * Shows a choice of bot difficulty with one button per Difficulty value. Each button carries a
 * Callback, and result plays a click and runs it, which stores the choice in GameSettings, opens
 * the game screen and removes the dialog.
 */
package com.calrator.tictactoe.dialogs

import com.badlogic.gdx.utils.Align
import com.calrator.common.dialog.Callback
import com.calrator.tictactoe.GameSettings
import com.calrator.tictactoe.SoundEffect
import com.calrator.tictactoe.TicTacToeGame
import com.calrator.tictactoe.model.Difficulty

class DifficultyDialog(main: TicTacToeGame) : BaseDialog(main, "DIFFICULTY") {
    init {
        titleLabel.setAlignment(Align.center)
        contentTable.add().width(480f - padding)
        buttonTable.defaults().pad(20f)
        // Every Difficulty constant gets a button labeled with its enum name, so adding a constant
        // adds a button.
        Difficulty.values().forEach { difficulty ->
            button(
                difficulty.name, object : Callback {
                    override fun call() {
                        GameSettings.instance.botDifficulty = difficulty
                        main.setScreen(main.gameScreen)
                        remove()
                    }
                })
        }
        // Runs after every button is added, so all of them get the same 150 width.
        buttonTable.cells.forEach { cell ->
            cell.width(150f)
            cell.height(buttonHeight)
        }
        pack()
        color.a = 0f
        // Set after pack, so the 400 height replaces the packed one.
        setHeight(400f)
    }

    override fun result(`object`: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)
        val callback = `object` as Callback
        callback.call()
    }


}
