/*
 * Offers three choices during a match: YES leaves for the home screen, NO hides the dialog, and
 * RESTART opens the game screen again. Each button maps to a Callback, and result plays a click
 * and runs it.
 */
package com.calrator.tictactoe.dialogs

import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import com.calrator.common.dialog.Callback
import com.calrator.tictactoe.SoundEffect
import com.calrator.tictactoe.TicTacToeGame

class QuitDialog(main: TicTacToeGame) : BaseDialog(main) {
    init {
        titleLabel.setText(
            "WANT TO QUIT THIS GAME ?"
        )
        titleLabel.setAlignment(Align.center)
        contentTable.add().width(480f - padding)
        contentTable.defaults().pad(20f, 15f, 20f, 15f)
        val yes = TextButton("YES", skin)
        buttonTable.add(yes).width(150f).height(buttonHeight).padTop(15f)
        setObject(
            yes, object : Callback {
                override fun call() {
                    // YES and RESTART both report the game's end and show ads before changing
                    // screens. They differ only in the target: the home screen or the game screen.
                    main.reportGameEnd()
                    main.showAds()
                    main.setScreen(main.homeScreen)
                }
            })
        val no = TextButton("NO", skin)
        // row() ends the first row after NO, so YES and NO sit side by side and RESTART goes on
        // the row below.
        buttonTable.add(no).width(150f).height(buttonHeight).padTop(15f).padLeft(50f).row()
        setObject(
            no, object : Callback {
                override fun call() {
                    // NO only hides the dialog; the match stays as it was, with no report or ad.
                    hide()
                }
            })
        val restartMatch = TextButton("RESTART", skin)
        // colspan lets RESTART stretch across the columns of the row above instead of sitting
        // under YES alone.
        buttonTable.add<TextButton>(restartMatch).colspan(3).width(200f).height(buttonHeight).padTop(15f).padBottom(20f)
        setObject(
            restartMatch, object : Callback {
                override fun call() {
                    main.reportGameEnd()
                    main.showAds()
                    main.setScreen(main.gameScreen)
                }
            })
        pack()
        color.a = 0f
    }

    override fun result(`object`: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)
        // Every button here maps to a Callback, so the cast holds for each of them.
        val callback = `object` as Callback
        callback.call()
    }

}
