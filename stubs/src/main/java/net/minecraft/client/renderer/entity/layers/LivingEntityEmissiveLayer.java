// Stand-in for the host (Minecraft client): a glowing layer; it records the texture and alpha it would draw.
package net.minecraft.client.renderer.entity.layers;

import java.util.function.Function;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class LivingEntityEmissiveLayer<S extends LivingEntityRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    public interface AlphaFunction<S> {
        float apply(S state, float ageInTicks);
    }

    public Identifier lastTexture;
    public float lastAlpha;
    private final Function<S, Identifier> texture;
    private final AlphaFunction<S> alpha;

    public LivingEntityEmissiveLayer(LivingEntityRenderer<?, S, M> parent, Function<S, Identifier> texture,
                                     AlphaFunction<S> alpha, M model, Function<Identifier, RenderType> renderType,
                                     boolean alwaysVisible) {
        this.texture = texture;
        this.alpha = alpha;
    }

    @Override
    public void render(S state) {
        // Records instead of drawing, and model, render type and alwaysVisible go unused, whereas
        // Minecraft draws the model through that render type.
        lastTexture = texture.apply(state);
        lastAlpha = alpha.apply(state, state.ageInTicks);
    }
}
