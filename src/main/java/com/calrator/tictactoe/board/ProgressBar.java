/*
 * A thin bar actor, 300 by 4 at (100, 100) unless moved, that draws one texture twice: a grey
 * track of full width, then a fill tinted with the second colour whose width is the bar's width
 * times the stored progress.
 */
package com.calrator.tictactoe.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ProgressBar extends Actor {
    private final Color backgroundColor;
    private final Color fillColor;
    private float progress;
    private final Texture texture;

    public ProgressBar(Texture texture) {
        this.texture = texture;
        this.backgroundColor = Color.valueOf("#cccccc");
        this.fillColor = Color.valueOf("#009783");
        this.progress = 0.0f;
        setSize(300.0f, 4.0f);
        setPosition(100.0f, 100.0f);
    }

    // Moves the shown progress a tenth of the way towards the target
    public final void setProgress(float target) {
        // Called each frame it eases towards the target: from 0 towards 1 it reads 0.1, then 0.19,
        // then 0.271. Nothing clamps it, so targets outside 0 to 1 draw a fill shorter than
        // nothing or past the track.
        this.progress = Interpolation.linear.apply(this.progress, target, 0.1f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The track goes first so the fill lies on top; the batch is left tinted with the fill
        // colour.
        batch.setColor(this.backgroundColor);
        batch.draw(this.texture, getX(), getY(), getWidth(), getHeight());
        batch.setColor(this.fillColor);
        batch.draw(this.texture, getX(), getY(), getWidth() * this.progress, getHeight());
    }
}
