package com.calrator.tictactoe;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the fonts, textures, batch and asset manager; skin, gameAtlas and bgParticles stay null
 * until finishLoading runs.
 */
public final class Assets implements com.badlogic.gdx.utils.h {
    public final Label.LabelStyle getLabelStyle() {
        return this.labelStyle;
    }

    private final Label.LabelStyle labelStyle;
    private final c.a.a.q.e_2 assetManager;
    private final j spriteBatch;

    public final c.a.a.q.e_2 getAssetManager() {
        return this.assetManager;
    }

    public final List<Color> getBgColors() {
        return this.bgColors;
    }

    public final j getSpriteBatch() {
        return spriteBatch;
    }

    /**
     * Null before finishLoading has run.
     */
    public final com.badlogic.gdx.utils.a<k.b_2> getBgParticles() {
        com.badlogic.gdx.utils.a<k.b_2> particles = this.bgParticles;
        if (particles == null) {
            g.j.c.h.c("bgParticles");
        }

        return particles;
    }

    public final k getGameAtlas() {
        k atlas = this.gameAtlas;
        if (atlas == null) {
            g.j.c.h.c("gameAtlas");
        }

        return atlas;
    }

    public final k getLegalAtlas() {
        return this.legalAtlas;
    }

    public final BitmapFont getFont() {
        return this.font;
    }

    public final List<Color> getPlayerColors() {
        return this.playerColors;
    }

    public final List<l> getBgRegions() {
        return this.bgRegions;
    }

    public final Skin getSkin() {
        Skin loadedSkin = this.skin;
        if (loadedSkin == null) {
            g.j.c.h.c("skin");
        }

        return loadedSkin;
    }

    public final m getPixelTexture() {
        return pixelTexture;
    }

    public final l getPixelRegion() {
        return pixelRegion;
    }

    private final k legalAtlas;
    private final BitmapFont font;
    private final List<Color> bgColors;
    private final List<Color> playerColors;
    public k gameAtlas;
    public com.badlogic.gdx.utils.a<k.b_2> bgParticles;
    private final List<l> bgRegions;
    private final m pixelTexture;
    private l pixelRegion;
    private final c.a.a.q.a<Skin> skinDesc;
    private final c.a.a.q.a<k> gameAtlasDesc;
    public Skin skin;

    /**
     * Both descriptors go to the asset manager; finishLoading fetches the same descriptors, so
     * this must run first.
     */
    private final void queueAssets() {
        this.assetManager.b(this.skinDesc);
        this.assetManager.b(this.gameAtlasDesc);
    }

    /**
     * Call once after loading: each call appends to bgRegions again, duplicating its entries.
     */
    public final void finishLoading() {
        Object loaded = this.assetManager.a(this.skinDesc);
        g.j.c.h.a(loaded, "assetManager.get(skinD)");
        this.skin = (Skin) loaded;
        loaded = this.assetManager.a(this.gameAtlasDesc);
        g.j.c.h.a(loaded, "assetManager.get(gameAtlasD)");
        this.gameAtlas = (k) loaded;
        List<l> regions = this.bgRegions;
        k atlas = this.gameAtlas;
        if (atlas == null) {
            g.j.c.h.c("gameAtlas");
        }

        // bgRegions index 0 holds zero and index 1 holds cross, in this order.
        k.b_2 region = atlas.c("zero");
        g.j.c.h.a(region, "gameAtlas.findRegion(\"zero\")");
        regions.add(region);
        regions = this.bgRegions;
        atlas = this.gameAtlas;
        if (atlas == null) {
            g.j.c.h.c("gameAtlas");
        }

        region = atlas.c("cross");
        g.j.c.h.a(region, "gameAtlas.findRegion(\"cross\")");
        regions.add(region);
        atlas = this.gameAtlas;
        if (atlas == null) {
            g.j.c.h.c("gameAtlas");
        }

        // Every region named bgParticle is collected, not just the first.
        com.badlogic.gdx.utils.a<k.b_2> particles = atlas.d("bgParticle");
        g.j.c.h.a(particles, "gameAtlas.findRegions(\"bgParticle\")");
        this.bgParticles = particles;
        Skin loadedSkin = this.skin;
        if (loadedSkin == null) {
            g.j.c.h.c("skin");
        }

        BitmapFont skinFont = loadedSkin.c("default-font");
        g.j.c.h.a(skinFont, "skin.getFont(\"default-font\")");
        l fontRegion = skinFont.r();
        g.j.c.h.a(fontRegion, "skin.getFont(\"default-font\").region");
        com.badlogic.gdx.graphics.h fontTexture = fontRegion.e();
        m.b_2 filter = m.b_2.Linear;
        // Linear filtering for both minification and magnification keeps scaled text smooth.
        fontTexture.a(filter, filter);
        loadedSkin = this.skin;
        if (loadedSkin == null) {
            g.j.c.h.c("skin");
        }

        // small-font gets the same Linear filtering as default-font.
        skinFont = loadedSkin.c("small-font");
        g.j.c.h.a(skinFont, "skin.getFont(\"small-font\")");
        fontRegion = skinFont.r();
        g.j.c.h.a(fontRegion, "skin.getFont(\"small-font\").region");
        fontTexture = fontRegion.e();
        filter = m.b_2.Linear;
        fontTexture.a(filter, filter);
        loadedSkin = this.skin;
        if (loadedSkin == null) {
            g.j.c.h.c("skin");
        }

        loaded = loadedSkin.a("default-font", BitmapFont.class);
        g.j.c.h.a(loaded, "skin.get(\"default-font\", BitmapFont::class.java)");
        BitmapFont fontPH = (BitmapFont) loaded;
    }

    /**
     * Releases what the constructor created; skin and gameAtlas came from the asset manager, which
     * is disposed here as a whole.
     */
    @Override
    public void dispose() {
        this.pixelTexture.dispose();
        this.assetManager.dispose();
        this.spriteBatch.dispose();
        this.font.dispose();
        this.legalAtlas.dispose();
    }

    public Assets() {
        this.legalAtlas = new k("legal_assets.atlas");
        // Loaded directly rather than through the asset manager, so labelStyle works before
        // finishLoading.
        BitmapFont baseFont = new BitmapFont(c.a.a.g_2.e.internal("skin/Roboto-Medium_24.fnt"));
        l baseRegion = baseFont.r();
        g.j.c.h.a(baseRegion, "region");
        com.badlogic.gdx.graphics.h texture = baseRegion.e();
        m.b_2 filter = m.b_2.Linear;
        texture.a(filter, filter);
        this.font = baseFont;
        this.labelStyle = new Label.LabelStyle(this.font, com.badlogic.gdx.graphics.Color.e);
        this.assetManager = new c.a.a.q.e_2();
        this.pixelTexture = new m("pixel.png");
        this.pixelRegion = new l(this.pixelTexture);
        this.spriteBatch = new j();
        this.gameAtlasDesc = new c.a.a.q.a<>("game_assets.atlas", k.class);
        this.skinDesc = new c.a.a.q.a<>("skin/Holo-light-xhdpi.json", Skin.class);
        // Four background colours in a fixed order.
        this.bgColors = g.h.g_2.a(new Color[]{com.badlogic.gdx.graphics.Color.a("#001b2e"), com.badlogic.gdx.graphics.Color.a("#3d3e66"), com.badlogic.gdx.graphics.Color.a("#5B2C6F"), com.badlogic.gdx.graphics.Color.a("#603813")});
        // Four entries; the last two are the same constant.
        this.playerColors = g.h.g_2.a(new Color[]{com.badlogic.gdx.graphics.Color.a("#0378d8"), com.badlogic.gdx.graphics.Color.a("#fc3401"), com.badlogic.gdx.graphics.Color.i, com.badlogic.gdx.graphics.Color.i});
        this.bgRegions = new ArrayList<>();
        // Runs last because it reads skinDesc and gameAtlasDesc, which are only set above.
        this.queueAssets();
    }
}
