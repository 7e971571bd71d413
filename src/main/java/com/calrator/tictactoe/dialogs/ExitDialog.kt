package com.calrator.tictactoe.dialogs

import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.calrator.tictactoe.SoundEffect
import com.calrator.tictactoe.TicTacToeGame

/**
 * The button values are Booleans, because result casts to Boolean. Only true exits.
 */
class ExitDialog(main: TicTacToeGame) : BaseDialog(main) {
    init {
        a().a("WANT TO EXIT ?")
        a().setAlignment(1)
        d().add().j(480f - padding)
        c().defaults().a(20f, 20f, 20f, 20f)
        d().defaults().e(15f).f(15f).g(20f)
        val yesButton = TextButton("YES", skin)
        c().add(yesButton).j(160f).a(buttonHeight).a(8)
        a(yesButton, true)
        val noButton = TextButton("NO", skin)
        c().add(noButton).j(160f).a(buttonHeight)
        a(noButton, false)
        a(66, true)
        pack()
        color.d = 0f
    }

    override fun result(`object`: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)
        val result = `object` as Boolean
        // false, from NO, does nothing here, so the dialog's default handling just closes it.
        if (result) game.exit()
    }

}
