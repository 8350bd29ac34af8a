/*
 * Draws the trial sentinel boss on the client. Each frame, extractRenderState copies the entity's
 * state number, interpolated state time, state length, oxidation level and punch side into a
 * SentinelRenderState. The base renderer, the texture lookup and an emissive glow layer all read
 * from that one snapshot. The body texture follows oxidation, and the glow's opacity is worked out
 * again every frame from the state and the death time.
 */
package com.veldatro.biomebosses.client.render;

import com.veldatro.biomebosses.BiomeBosses;
import com.veldatro.biomebosses.client.model.SentinelModel;
import com.veldatro.biomebosses.entity.TrialSentinel;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.LivingEntityEmissiveLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public class SentinelRenderer extends MobRenderer<TrialSentinel, SentinelRenderState, SentinelModel> {

    /**
     * Model layer key. The constructor bakes it and BiomeBossesForgeClient registers its geometry,
     * so both must use this same constant.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(BiomeBosses.id("trial_sentinel"), "main");

    /**
     * Indexed by oxidation level 0 to 3 in this order, and getTextureLocation clamps the index
     * into that range.
     */
    private static final Identifier[] TEXTURES = {
            BiomeBosses.id("textures/entity/trial_sentinel/trial_sentinel_copper.png"),
            BiomeBosses.id("textures/entity/trial_sentinel/trial_sentinel_exposed.png"),
            BiomeBosses.id("textures/entity/trial_sentinel/trial_sentinel_weathered.png"),
            BiomeBosses.id("textures/entity/trial_sentinel/trial_sentinel_oxidized.png")
    };
    private static final Identifier GLOW = BiomeBosses.id("textures/entity/trial_sentinel/trial_sentinel_glow.png");

    public SentinelRenderer(EntityRendererProvider.Context context) {
        // 1.6F is the shadow radius handed to MobRenderer.
        super(context, new SentinelModel(context.bakeLayer(LAYER)), 1.6F);
        // The glow layer always draws the single GLOW texture over the same model, and glowAlpha
        // recomputes its alpha per frame from the render state and age.
        this.addLayer(new LivingEntityEmissiveLayer<>(this, state -> GLOW,
                (state, age) -> glowAlpha(state, age),
                getModel(), RenderTypes::entityTranslucentEmissive, false));
    }

    // Glow strength depends on the sentinel's current state and fades out while dying
    private static float glowAlpha(SentinelRenderState s, float age) {
        // Base pulse stays between 0.64 and 1.0 as the sine swings from -1 to 1.
        float a = 0.82F + 0.18F * Mth.sin(age * 0.12F);
        switch (s.state) {
            // Ramps the pulse in over the state: zero until stateTime 8 and full from 43 on, so
            // stateTime 25.5 gives half the pulse.
            case TrialSentinel.ST_AWAKEN -> a *= Math.clamp((s.stateTime - 8.0F) / 35.0F, 0.0F, 1.0F);
            // Volley and roar drop the pulse and glow at full strength.
            case TrialSentinel.ST_VOLLEY, TrialSentinel.ST_ROAR -> a = 1.0F;
            // Flickers: when the truncated age*1.7 is a multiple of 3 the glow dips to 0.15, and
            // otherwise it sits at 0.55.
            case TrialSentinel.ST_STAGGER -> a = ((int) (age * 1.7F) % 3 == 0) ? 0.15F : 0.55F;
            default -> { }
        }
        if (s.deathTime > 0.0F) {
            // Fades linearly to zero over 55 death ticks, so deathTime 27.5 halves it, and every
            // fourth step of age*2.3 also cuts it to 30% for a stutter.
            float fade = Math.max(0.0F, 1.0F - s.deathTime / 55.0F);
            a *= fade * (((int) (age * 2.3F) % 4 == 0) ? 0.3F : 1.0F);
        }
        return a;
    }

    @Override
    public SentinelRenderState createRenderState() {
        return new SentinelRenderState();
    }

    @Override
    public void extractRenderState(TrialSentinel entity, SentinelRenderState state, float partialTick) {
        // Super fills shared fields such as deathTime, which glowAlpha reads, so it must run
        // before the sentinel fields are copied.
        super.extractRenderState(entity, state, partialTick);
        state.state = entity.getState();
        // Interpolated with partialTick so the awakening ramp moves smoothly between ticks.
        state.stateTime = entity.getClientStateTime(partialTick);
        state.stateLength = entity.getStateLength();
        state.oxidation = entity.getOxidation();
        state.leftPunch = entity.isLeftPunch();
    }

    @Override
    public Identifier getTextureLocation(SentinelRenderState state) {
        // Out-of-range oxidation maps to the nearest end, so 7 picks the oxidized texture and -1
        // the copper one.
        return TEXTURES[Math.clamp(state.oxidation, 0, 3)];
    }

    @Override
    protected float getFlipDegrees() {
        // The dying tip-over rotation is scaled by this value, so 0 keeps the body upright while
        // it dies.
        return 0.0F;
    }
}
