// Stand-in for the host (Minecraft client): draws a living entity: fills its state, sets up the model and asks each layer; the death tip-over
// angle it would draw is kept.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> {
    public final List<RenderLayer<S, M>> layers = new ArrayList<>();
    public float deathRotation;
    protected M model;

    /**
     * shadowRadius is ignored here; Minecraft stores it as the shadow size.
     */
    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    protected float getFlipDegrees() {
        return 90.0F;
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.deathTime = entity.deathTime > 0 ? entity.deathTime + partialTick : 0.0F;
        // Minecraft interpolates these by partialTick and wraps this yaw difference; this stub
        // takes the current values raw.
        state.yRot = entity.yHeadRot - entity.yBodyRot;
        state.xRot = entity.getXRot();
        state.walkAnimationPos = entity.walkPosition;
        state.walkAnimationSpeed = entity.walkSpeed;
    }

    public void render(S state) {
        float fall = state.deathTime > 0.0F ? (float) Math.sqrt(Math.min(1.0F, (state.deathTime - 1.0F) / 20.0F * 1.6F)) : 0.0F;
        deathRotation = fall * getFlipDegrees();
        model.setupAnim(state);
        for (RenderLayer<S, M> layer : layers) layer.render(state);
    }
}
