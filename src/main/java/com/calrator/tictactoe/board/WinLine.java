/*
 * Draws a straight stroke from a stretched line region with a corner region capping each end, all
 * turning with the actor's rotation. The origin is the left end at mid-height, so rotation swings
 * the line about its start, and touch is disabled so it never takes input.
 */
package com.calrator.tictactoe.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.calrator.tictactoe.TicTacToeGame;

public final class WinLine extends Actor {
    private final TextureAtlas.AtlasRegion cornerRegion;
    private final TextureAtlas.AtlasRegion lineRegion;

    public WinLine(TicTacToeGame main, float width, float height) {
        this.cornerRegion = main.getAssets().getGameAtlas().findRegion("trace_corner");
        this.lineRegion = main.getAssets().getGameAtlas().findRegion("trace_line");
        setWidth(width);
        setHeight(height);
        setOrigin(0.0f, getHeight() / 2.0f);
        setTouchable(Touchable.disabled);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The actor's alpha is multiplied by the parent's, so fades on the line or any parent show
        // through.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        batch.draw(this.lineRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        // Corner caps at both ends of the rotated line
        batch.draw(this.cornerRegion, (getX() + getOriginX()) - (MathUtils.cosDeg(getRotation()) * getOriginX()) - getOriginY(), getY() - (MathUtils.sinDeg(getRotation()) * getOriginX()), getHeight() / 2.0f, getHeight() / 2.0f, getHeight(), getHeight(), 1.0f, 1.0f, getRotation() - 180.0f);
        // Each cap is a height-by-height square centred on an end; the far end lies width minus
        // originX along the rotation, so width 300 at 90 degrees puts it 300 above the start. This
        // cap keeps the line's rotation, while the first is turned 180 degrees to face back.
        batch.draw(this.cornerRegion, (getX() + getOriginX()) + (MathUtils.cosDeg(getRotation()) * (getWidth() - getOriginX())) - (getHeight() / 2), getY() + (MathUtils.sinDeg(getRotation()) * (getWidth() - getOriginX())), getHeight() / 2.0f, getHeight() / 2.0f, getHeight(), getHeight(), 1.0f, 1.0f, getRotation());
    }
}
