/*
 * Shows app details and developer contact actions: title and author labels, buttons that open the
 * website, start an email or open the privacy policy, and a row of social icons built from the
 * developer's links. Widgets and their click listeners are built once, when the screen is
 * constructed. resize puts them back into root every time, because the base resize clears root.
 * Each click plays a sound before its action, and the website and privacy clicks also log an
 * analytics event.
 */
package com.calrator.tictactoe.screens

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import shared.core.platform.AnalyticsEvent
import com.calrator.tictactoe.GameSettings
import com.calrator.tictactoe.SoundEffect
import com.calrator.tictactoe.TicTacToeGame
import java.util.Locale

class AboutScreen(main: TicTacToeGame, showTopPanel: Boolean) :
    BaseScreen(main, showTopPanel) {
    private val contentTable = Table()
    /**
     * These labels and buttons read main.assets.skin at construction, so the skin must be loaded
     * before this screen is created.
     */
    private val titleLabel = Label(GameSettings.appName + " - " + GameSettings.appVersion, main.assets.skin)
    /**
     * Upper-casing with Locale.ENGLISH keeps the text the same on devices whose default locale
     * maps letters differently.
     */
    private val authorLabel = Label(
        ("By " + GameSettings.developerLinks.developerName + " ("
                + GameSettings.developerLinks.developerDetails + ")").toUpperCase(Locale.ENGLISH),
        main.assets.skin,
        "default-small"
    )
    private val websiteButton = TextButton("VISIT WEBSITE", main.assets.skin)
    private val emailButton = TextButton("EMAIL US", main.assets.skin)
    private val privacyButton = TextButton("PRIVACY POLICY", main.assets.skin)
    private val followLabel = Label("follow for updates", main.assets.skin)
    private val buttonTable = Table()

    init {
        websiteButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                main.soundManager.playSound(SoundEffect.CLICK)
                Gdx.net.openURI(
                    GameSettings.developerLinks.websiteUrl
                )
                main.platformServices.logEvent(
                    AnalyticsEvent.ABOUT_SCREEN_WEBSITE_CLICKED
                )
                super.clicked(event, x, y)
            }
        })
        emailButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                main.soundManager.playSound(SoundEffect.CLICK)
                main.platformServices.sendEmail(
                    GameSettings.developerLinks.contactEmail
                )
                super.clicked(event, x, y)
            }
        })
        privacyButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                main.soundManager.playSound(SoundEffect.CLICK)
                Gdx.net.openURI(
                    GameSettings.developerLinks.privacyPolicyUrl
                )
                main.platformServices.logEvent(
                    AnalyticsEvent.ABOUT_SCREEN_PRIVACY_CLICKED
                )
                super.clicked(event, x, y)
            }
        })
        buttonTable.defaults().pad(10f, 15f, 10f, 15f)
        // One 44 by 44 icon per social link. The atlas region is looked up by the link's platform
        // name in lower case, so each platform used needs an atlas region with that name.
        for (i in 0 until GameSettings.developerLinks.socialLinks.size) {
            val socialId = GameSettings.developerLinks.socialLinks.get(i)
            val socialType = main.assets.gameAtlas
                .findRegion(socialId.platform.name.toLowerCase(Locale.ENGLISH))
            val button = Image(socialType)
            button.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    main.soundManager.playSound(SoundEffect.CLICK)
                    // socialId is captured per iteration, so each icon opens its own link.
                    main.platformServices.openSocialLink(socialId)
                    super.clicked(event, x, y)
                }
            })
            buttonTable.add<Image>(button).width(44f).height(44f)
        }
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        // Clearing before re-adding makes repeated resizes rebuild the same layout instead of
        // stacking copies of the rows.
        contentTable.clear()
        contentTable.add<Label>(titleLabel).row()
        contentTable.add<Label>(authorLabel).row()
        // The buttons reuse topPanelHeight (80) as their height.
        contentTable.add<TextButton>(websiteButton).width(300f).height(topPanelHeight).row()
        contentTable.add<TextButton>(emailButton).width(300f).height(topPanelHeight).row()
        contentTable.add<TextButton>(privacyButton).width(300f).height(topPanelHeight).row()
        contentTable.add<Label>(followLabel).row()
        contentTable.add<Table>(buttonTable).width(480f).row()
        root.add<Table>(contentTable).height(500f)
        root.padBottom(220f)
    }

    override fun onBack() {
        main.setScreen(main.settingsScreen)
        // The click sound plays after the screen switch, while the buttons play it before their
        // actions.
        main.soundManager.playSound(SoundEffect.CLICK)
    }
}
