/*
 * Owns the game's rendering resources and hands them out through getters. The constructor loads
 * the legal atlas, base font, pixel texture and sprite batch straight away, builds the colour
 * lists, and only queues the skin and game atlas on the AssetManager. Once the manager has
 * finished loading, finishLoading must be called to pull those two out and derive the mark regions
 * and particles. Until then getSkin, getGameAtlas, getBgParticles, getCoins and getTrophy throw.
 * dispose frees the directly created resources and the manager, and the manager in turn frees what
 * it loaded.
 */
package com.calrator.tictactoe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Assets implements Disposable {
    public final Label.LabelStyle getLabelStyle() {
        return this.labelStyle;
    }

    private final Label.LabelStyle labelStyle;
    private final AssetManager assetManager;
    private final SpriteBatch spriteBatch;

    public final AssetManager getAssetManager() {
        return this.assetManager;
    }

    public final List<Color> getBgColors() {
        return this.bgColors;
    }

    public final SpriteBatch getSpriteBatch() {
        return spriteBatch;
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException if finishLoading has not yet assigned
     * bgParticles.
     */
    public final Array<TextureAtlas.AtlasRegion> getBgParticles() {
        Array<TextureAtlas.AtlasRegion> particles = this.bgParticles;
        if (particles == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bgParticles");
        }

        return particles;
    }

    public final TextureAtlas getGameAtlas() {
        TextureAtlas atlas = this.gameAtlas;
        if (atlas == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gameAtlas");
        }

        return atlas;
    }

    public final TextureAtlas getLegalAtlas() {
        return this.legalAtlas;
    }

    public final BitmapFont getFont() {
        return this.font;
    }

    public final List<Color> getPlayerColors() {
        return this.playerColors;
    }

    public final List<TextureRegion> getMarkRegions() {
        return this.markRegions;
    }

    public final Skin getSkin() {
        Skin loadedSkin = this.skin;
        if (loadedSkin == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skin");
        }

        return loadedSkin;
    }

    public final Texture getPixelTexture() {
        return pixelTexture;
    }

    /**
     * Goes through getGameAtlas, so it also throws before finishLoading; it returns every region
     * named "coins".
     */
    public final Array<TextureAtlas.AtlasRegion> getCoins() {
        return getGameAtlas().findRegions("coins");
    }

    public final TextureAtlas.AtlasRegion getTrophy() {
        return getGameAtlas().findRegion("trophy");
    }

    public final TextureRegion getPixelRegion() {
        return pixelRegion;
    }

    private final TextureAtlas legalAtlas;
    private final BitmapFont font;
    private final List<Color> bgColors;
    private final List<Color> playerColors;
    /**
     * Non-final because finishLoading assigns it after the manager has loaded; the same holds for
     * bgParticles and skin below.
     */
    public TextureAtlas gameAtlas;
    public Array<TextureAtlas.AtlasRegion> bgParticles;
    private final List<TextureRegion> markRegions;
    private final Texture pixelTexture;
    /**
     * Covers the whole pixel texture, so it shares that texture's lifetime.
     */
    private TextureRegion pixelRegion;
    private final AssetDescriptor<Skin> skinDesc;
    private final AssetDescriptor<TextureAtlas> gameAtlasDesc;
    public Skin skin;

    /**
     * Only enqueues the two descriptors; the actual loading happens when the manager is updated or
     * finished elsewhere.
     */
    private final void queueAssets() {
        this.assetManager.load(this.skinDesc);
        this.assetManager.load(this.gameAtlasDesc);
    }

    /**
     * Call once after loading: each call appends to markRegions again, duplicating its entries.
     */
    public final void finishLoading() {
        // AssetManager.get throws if the asset is not loaded yet, so the manager must have
        // completed loading before this call.
        this.skin = this.assetManager.get(this.skinDesc);
        this.gameAtlas = this.assetManager.get(this.gameAtlasDesc);

        // markRegions index 0 holds zero and index 1 holds cross, in this order.
        TextureAtlas.AtlasRegion region = this.gameAtlas.findRegion("zero");
        // Fails fast with an exception if the atlas has no "zero" region, instead of storing null
        // in markRegions.
        Intrinsics.checkNotNullExpressionValue(region, "gameAtlas.findRegion(\"zero\")");
        this.markRegions.add(region);
        region = this.gameAtlas.findRegion("cross");
        Intrinsics.checkNotNullExpressionValue(region, "gameAtlas.findRegion(\"cross\")");
        this.markRegions.add(region);

        // Yields an empty array if the atlas holds no bgParticle regions.
        this.bgParticles = this.gameAtlas.findRegions("bgParticle");

        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        // Both named fonts must exist in the skin; their textures get the same linear filtering as
        // the base font.
        this.skin.getFont("default-font").getRegion().getTexture().setFilter(filter, filter);
        this.skin.getFont("small-font").getRegion().getTexture().setFilter(filter, filter);
    }

    @Override
    public void dispose() {
        // The skin and game atlas are not disposed directly because the manager owns them and
        // frees them in its own dispose.
        this.pixelTexture.dispose();
        this.assetManager.dispose();
        this.spriteBatch.dispose();
        this.font.dispose();
        this.legalAtlas.dispose();
    }

    public Assets() {
        this.legalAtlas = new TextureAtlas("legal_assets.atlas");
        // Loaded synchronously from internal storage, outside the AssetManager.
        BitmapFont baseFont = new BitmapFont(Gdx.files.internal("skin/Roboto-Medium_24.fnt"));
        TextureRegion baseRegion = baseFont.getRegion();
        Intrinsics.checkNotNullExpressionValue(baseRegion, "region");
        Texture texture = baseRegion.getTexture();
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        texture.setFilter(filter, filter);
        this.font = baseFont;
        this.labelStyle = new Label.LabelStyle(this.font, Color.WHITE);
        this.assetManager = new AssetManager();
        this.pixelTexture = new Texture("pixel.png");
        this.pixelRegion = new TextureRegion(this.pixelTexture);
        this.spriteBatch = new SpriteBatch();
        this.gameAtlasDesc = new AssetDescriptor<>("game_assets.atlas", TextureAtlas.class);
        this.skinDesc = new AssetDescriptor<>("skin/Holo-light-xhdpi.json", Skin.class);
        // Four background colours; playerColors on the next line has four entries, the last two
        // black.
        this.bgColors = Arrays.asList(Color.valueOf("#001b2e"), Color.valueOf("#3d3e66"), Color.valueOf("#5B2C6F"), Color.valueOf("#603813"));
        this.playerColors = Arrays.asList(Color.valueOf("#0378d8"), Color.valueOf("#fc3401"), Color.BLACK, Color.BLACK);
        this.markRegions = new ArrayList<>();
        // Called last because it reads skinDesc and gameAtlasDesc, which are assigned just above.
        this.queueAssets();
    }
}
