package com.calrator.tictactoe.background;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

public final class Particle extends Image implements Pool.Poolable {

    public Particle(TextureRegion textureRegion) {
        super(textureRegion);
        // Centred origin so scaling and rotation happen around the middle
        setOrigin(Align.center);
        // Starts at scale 0, so the particle stays invisible until its scale action grows it.
        setScale(0f);
    }

    /**
     * Resets the particle for reuse.
     */
    @Override
    public void reset() {
        setScale(0f);
        setPosition(0f, 0f);
        setRotation(0f);
        clearActions();
    }
}
