/*
 * Shows the settings page. The constructor builds every widget once, reading the saved sound,
 * gradient and background values from the preferences. Each resize() clears and refills the tables
 * that hold those widgets. Sound, gradient and colour clicks write the preference first, then
 * updateTheme() or the sound manager act on the new value. The consent button hands control to a
 * consent loading screen, whose callback is switchScreen() wrapped in SwitchScreenFunction; that
 * callback sends the stored consent status to the platform and sets the settings screen again.
 */
package com.calrator.tictactoe.screens;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.tictactoe.GameSettings;
import com.calrator.tictactoe.SoundEffect;
import com.calrator.tictactoe.TicTacToeGame;
import com.calrator.tictactoe.screen.ConsentLoadingScreen;

import shared.core.platform.AnalyticsEvent;

public final class SettingsScreen extends BaseScreen {

    private final Table contentTable = new Table();

    private final CheckBox soundCheckBox;

    private final CheckBox gradientCheckBox;

    private final Table checkboxTable;

    private final Table colorTable;

    private final TextButton consentButton;

    private final TextButton aboutButton;

    private final Label backgroundLabel;

    public SettingsScreen(final TicTacToeGame main, final boolean showTopPanel) {
        super(main, showTopPanel);

        soundCheckBox = new CheckBox("SOUND", main.getAssets().getSkin());

        gradientCheckBox = new CheckBox("GRADIENT", main.getAssets().getSkin());

        checkboxTable = new Table();
        colorTable = new Table();
        consentButton = new TextButton("DATA CONSENT", main.getAssets().getSkin());
        aboutButton = new TextButton("ABOUT US", main.getAssets().getSkin());

        contentTable.defaults().pad(10.0f);
        // The checkboxes start from the saved preferences, so their checked state matches what the
        // listeners will toggle.
        soundCheckBox.setChecked(main.getPrefs().isSoundOn());
        soundCheckBox.addListener(
            new SoundToggleListener(main)
        );
        gradientCheckBox.setChecked(main.getPrefs().isGradientOn());
        gradientCheckBox.addListener(
            new ClickListener() {
                @Override
                public void clicked(final InputEvent event, final float x, final float y) {
                    // The preference is flipped before updateTheme() and the log call, so both see
                    // the new value; the logged Status is "Enable" when the gradient was just
                    // turned on.
                    main.getPrefs().setGradientOn(!main.getPrefs().isGradientOn());
                    main.getSoundManager().playSound(SoundEffect.CLICK);
                    SettingsScreen.this.updateTheme();
                    main.getPlatformServices().logEvent(
                        AnalyticsEvent.GRADIENT_CLICKED,
                        new String[] {
                            "Status",
                            main.getPrefs().isGradientOn()
                                ? "Enable"
                                : "Disable"
                        }
                    );
                    super.clicked(event, x, y);
                }
            }
        );
        backgroundLabel = new Label("BACKGROUND", main.getAssets().getSkin());
        Cell cell = colorTable.add(backgroundLabel);
        cell.colspan(7);
        cell.row();
        // One ButtonGroup for all colour boxes makes them act as radio buttons, with the group's
        // default of a single checked box.
        ButtonGroup<CheckBox> boxes = new ButtonGroup<>();
        colorTable.setBackground(
            new TextureRegionDrawable(main.getAssets().getSkin().getAtlas().findRegion("btn_default_focused"))
        );
        for (final Color color : main.getAssets().getBgColors()) {
            // index is the colour's position in the background colour list, the same number the
            // preferences store as the background index.
            int index = main.getAssets().getBgColors().indexOf(color);

            final CheckBox checkBox = new CheckBox(
                "",
                main.getAssets().getSkin(),
                "default-thin-radio"
            );
            checkBox.getImage().setColor(color);

            // Only the box for the saved background starts checked.
            if (index == main.getPrefs().getBackgroundIndex()) {
                checkBox.setChecked(true);
            }
            boxes.add(checkBox);

            checkBox.addListener(
                new ColorPickListener(color, index, this, main, boxes)
            );
            colorTable.add(checkBox).width(65.0f).height(65.0f);
            // After the increment, index counts the boxes placed so far, so a row ends after every
            // seventh box; the colour at position 6 makes index 7 and starts a new row, matching
            // the label's colspan of 7.
            index++;
            if (index % 7 == 0) {
                colorTable.row();
            }
        }

        consentButton.addListener(
            new ClickListener() {
                @Override
                public void clicked(final InputEvent event, final float x, final float y) {
                    main.getSoundManager().playSound(SoundEffect.CLICK);

                    // The consent screen receives a callback to this screen's switchScreen(), so
                    // control comes back through that method.
                    main.setScreen(new ConsentLoadingScreen(main, new SwitchScreenFunction(SettingsScreen.this), true));

                    super.clicked(event, x, y);
                }
            }
        );

        aboutButton.addListener(
            new AboutListener(main)
        );
    }

    @Override
    public void resize(final int width, final int height) {
        super.resize(width, height);

        final Table root = getRoot();
        // Both inner tables are cleared before refilling, so calling resize() more than once does
        // not add the widgets twice; colorTable is built once in the constructor and is not
        // touched here.
        checkboxTable.clear();
        checkboxTable.add(soundCheckBox);
        checkboxTable.add(gradientCheckBox);

        contentTable.clear();
        contentTable.top().add(checkboxTable).row();
        contentTable.add(colorTable).width(480.0f).row();
        // The consent button is added only while GameSettings.inConsentRegion is true.
        if (GameSettings.inConsentRegion) {
            contentTable.add(consentButton).width(275.0f).height(getTopPanelHeight()).row();
        }
        contentTable.add(aboutButton).width(275.0f).height(getTopPanelHeight()).row();
        // The content block is fixed at 450 high, with 270 of padding under it.
        root.add(contentTable).height(450.0f);
        root.padBottom(270.0f);
    }

    @Override
    public void onBack() {
        // Back returns to the home screen and plays a click, with no dialog check.
        getMain().setScreen(getMain().getHomeScreen());
        getMain().getSoundManager().playSound(SoundEffect.CLICK);
    }

    /**
     * Callback for the consent flow: pushes the saved consent status to the platform services,
     * then sets the game's settings screen and plays a click.
     */
    public final void switchScreen() {
        getMain().getPlatformServices().updateConsent(getMain().getPrefs().getConsentStatus());
        getMain().setScreen(getMain().getSettingsScreen());
        getMain().getSoundManager().playSound(SoundEffect.CLICK);
    }

    @Override
    public void show() {
        super.show();
        getMain().getPlatformServices().setBannerVisible(true);
    }
}
