package com.calrator.tictactoe.dialogs

import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.calrator.common.dialog.Callback
import com.calrator.tictactoe.SoundEffect
import com.calrator.tictactoe.TicTacToeGame

/**
 * Every button value given to a(...) is a Callback, because result casts to Callback. Any other
 * value would throw ClassCastException.
 */
class QuitDialog(main: TicTacToeGame) : BaseDialog(main) {
    init {
        a().a(
            "WANT TO QUIT THIS GAME ?"
        )
        a().setAlignment(1)
        d().add().j(480f - padding)
        d().defaults().a(20f, 15f, 20f, 15f)
        val yes = TextButton("YES", skin)
        c().add(yes).j(150f).a(buttonHeight).g(15f)
        a(
            yes, object : Callback {
                override fun call() {
                    // YES and RESTART both report a game start and show ads before changing
                    // screens. They differ only in the target: the home screen or the game screen.
                    main.reportGameStart()
                    main.showAds()
                    main.addScreen2(main.homeScreen)
                }
            })
        val no = TextButton("NO", skin)
        c().add(no).j(150f).a(buttonHeight).g(15f).e(50f).f()
        a(
            no, object : Callback {
                override fun call() {
                    // NO only hides the dialog and leaves the current game running.
                    hide()
                }
            })
        val restartMatch = TextButton("RESTART", skin)
        c().add<TextButton>(restartMatch).b(0x3).j(200f).a(buttonHeight).g(15f).d(20f)
        a(
            restartMatch, object : Callback {
                override fun call() {
                    main.reportGameStart()
                    main.showAds()
                    main.addScreen2(main.gameScreen)
                }
            })
        pack()
        color.d = 0f
    }

    override fun result(`object`: Any?) {
        // The click sound plays before the callback runs, so it is heard even when the callback
        // switches screens.
        game.soundManager.playSound(SoundEffect.CLICK)
        val callback = `object` as Callback
        callback.call()
    }

}
