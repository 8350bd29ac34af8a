/*
 * Client setup that registers the sentinel's model layer geometry and ties each mod entity type to
 * a renderer, with the sentinel getting its own renderer and the gale projectile reusing the wind
 * charge renderer.
 */
package com.veldatro.biomebosses.fabric;

import com.veldatro.biomebosses.client.model.SentinelModelGeometry;
import com.veldatro.biomebosses.client.render.SentinelRenderer;
import com.veldatro.biomebosses.registry.ModRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WindChargeRenderer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class BiomeBossesFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Geometry is passed as a method reference, so the layer's body definition is built when
        // the registry asks for it rather than here.
        ModelLayerRegistry.registerModelLayer(SentinelRenderer.LAYER, SentinelModelGeometry::createBodyLayer);
        renderer(ModRegistry.TRIAL_SENTINEL.get(), SentinelRenderer::new);
        renderer(ModRegistry.SENTINEL_GALE.get(), WindChargeRenderer::new);
    }

    /**
     * Files the provider under the entity type's own registry key; the wildcard bound lets a
     * renderer written for a supertype serve a subtype.
     */
    private static <E extends Entity> void renderer(EntityType<? extends E> type, EntityRendererProvider<E> provider) {
        Registry.register(BuiltInClientRegistries.ENTITY_RENDERER, BuiltInRegistries.ENTITY_TYPE.getKey(type), provider);
    }
}
