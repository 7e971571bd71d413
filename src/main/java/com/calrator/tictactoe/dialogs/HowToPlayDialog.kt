package com.calrator.tictactoe.dialogs

import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.calrator.tictactoe.SoundEffect
import com.calrator.tictactoe.TicTacToeGame

class HowToPlayDialog(main: TicTacToeGame) : BaseDialog(main) {
    private val rulesLabel: Label
    private val gotItButton: TextButton
    override fun result(`object`: Any?) {
        // Calls the parent handler first. Values must be Booleans or the cast throws.
        super.result(`object`)
        val result = `object` as Boolean
        // Only true, from GOT IT, plays the sound and marks the tutorial as seen. Any other value
        // does neither.
        if (result) {
            game.soundManager.playSound(SoundEffect.CLICK)
            game.prefs.saveTutorialSeen(true)
        }
    }

    init {
        a(false)
        a().a("HOW TO PLAY ?")
        a().setAlignment(1)
        c().defaults().a(0f, 0f, 10f, 0f)
        rulesLabel = Label(
            "Take turns putting your marks in empty squares. The first player to get 3 marks in a row, column or diagonally is the winner.",
            skin, "default-small"
        )
        rulesLabel.b(true)
        d().add<Label>(rulesLabel).j(480f).f()
        gotItButton = TextButton("GOT IT", skin)
        c().add<TextButton>(gotItButton).j(170f).a(buttonHeight)
        a(gotItButton, true)
        c().padBottom(15f)
        a(66, true)
        color.d = 0f
        pack()
    }
}
