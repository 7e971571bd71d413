/*
 * Keeps eight pooled particle images appearing at random places, each growing, shrinking and
 * drifting. The constructor starts eight slots with delays of 0 to 7 seconds. When a slot's
 * animation ends, it frees its particle to the pool and spawns another with the same delay, so the
 * slots keep cycling. setSize updates the area that later spawns use.
 */
package com.calrator.tictactoe.background;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.calrator.tictactoe.TicTacToeGame;

public final class ParticleBackground extends Group {

    private final TicTacToeGame game;
    private final Pool<Particle> particlePool;
    private float width, height;

    public ParticleBackground(TicTacToeGame game, float width, float height) {
        super();
        this.game = game;
        this.width = width;
        this.height = height;
        // Pool with initial capacity 8; each new particle takes a random region from the
        // background particle set.
        this.particlePool = new Pool<Particle>(8) {
            @Override
            protected Particle newObject() {
                return new Particle(game.getAssets().getBgParticles().random());
            }
        };
        for (int i = 0; i < 8; i++) {
            spawn(i);
        }
    }

    public final TicTacToeGame getGame() {
        return this.game;
    }

    /**
     * Timeline: the delay, then a scale up to 0.4 over 3 s, a 1.5 s hold and a 3 s scale down,
     * while a 7.5 s move runs alongside. A slot with delay 3 therefore repeats every 10.5 s.
     */
    private void spawn(final float delay) {
        final float maxDistance = 100f;
        float randomAngle = MathUtils.random(360f);
        // The move is relative: the group's position plus a point 100 units away at a random
        // angle.
        float moveToX = getX() + MathUtils.cosDeg(randomAngle) * maxDistance;
        float moveToY = getY() + MathUtils.sinDeg(randomAngle) * maxDistance;
        final Particle image = this.particlePool.obtain();
        // Keeps the start 100 units in from each edge; a width of 480 gives x between 100 and 380.
        image.setPosition(MathUtils.random(maxDistance, width - maxDistance),
            MathUtils.random(maxDistance, height - maxDistance));
        image.setRotation(MathUtils.random(360f));
        image.addAction(Actions.sequence(Actions.delay(delay),
            Actions.parallel(Actions.sequence(Actions.scaleTo(0.4f, 0.4f, 3f, Interpolation.pow2),
            Actions.delay(1.5f), Actions.scaleTo(0f, 0f, 3f, Interpolation.pow2In)),
            Actions.sequence(Actions.moveBy(moveToX, moveToY, 7.5f))),
            Actions.run(new Runnable() {
                @Override
                public final void run() {
                    // Recycle this particle and start a new one in its place
                    particlePool.free(image);
                    spawn(delay);
                }
            }),
        Actions.removeActor())
        );

        this.addActor(image);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Stored for later spawns, which place particles within these bounds.
        this.width = width;
        this.height = height;
    }
}
