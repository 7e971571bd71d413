/*
 * Sprite over a white texture region whose four corner colours are written straight into the
 * vertex array, giving a two-colour gradient.
 */
package com.calrator.tictactoe.background;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class GradientSprite extends Sprite {

    public GradientSprite(TextureRegion white) {
        super(white);
    }

    public final void setGradientColors(Color a, Color b, boolean swap) {
        // Indices 2, 7, 12 and 17 hold the packed colour of the four sprite vertices
        float[] vertices = getVertices();
        float bitsA = a.toFloatBits();
        float bitsB = b.toFloatBits();
        // With swap false, a is on the top vertices and b on the bottom, a vertical gradient. With
        // swap true, a is on the left and b on the right.
        vertices[2] = swap ? bitsA : bitsB;
        vertices[7] = bitsA;
        vertices[12] = swap ? bitsB : bitsA;
        vertices[17] = bitsB;
    }
}
