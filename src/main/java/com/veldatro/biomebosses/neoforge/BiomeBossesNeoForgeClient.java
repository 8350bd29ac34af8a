/*
 * Sets up client rendering for the mod's entities: the constructor subscribes to the mod event
 * bus, supplies the sentinel body layer, and during registration binds each of two entity types to
 * a renderer factory under that type's registry id.
 */
package com.veldatro.biomebosses.neoforge;

import com.veldatro.biomebosses.client.model.SentinelModelGeometry;
import com.veldatro.biomebosses.client.render.SentinelRenderer;
import com.veldatro.biomebosses.registry.ModRegistry;

import net.minecraft.client.core.registries.ClientRegistries;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WindChargeRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod(value = "biomebosses", dist = Dist.CLIENT)
public class BiomeBossesNeoForgeClient {
    public BiomeBossesNeoForgeClient(IEventBus modBus) {
        // Register the layer definition and its renderer in the same (client-only) context.
        modBus.addListener(EntityRenderersEvent.RegisterLayerDefinitions.class, e ->
                e.registerLayerDefinition(SentinelRenderer.LAYER, SentinelModelGeometry::createBodyLayer));

        modBus.addListener(RegisterEvent.class, e -> {
            // The registration event fires once per registry, so any other registry returns here
            // without registering.
            if (!e.getRegistryKey().equals(ClientRegistries.ENTITY_RENDERER)) return;
            renderer(e, ModRegistry.TRIAL_SENTINEL.get(), SentinelRenderer::new);
            // The gale entity reuses the wind charge renderer.
            renderer(e, ModRegistry.SENTINEL_GALE.get(), WindChargeRenderer::new);
        });
    }

    /**
     * The wildcard bound lets a provider for T serve an entity type of any subtype of T.
     */
    private static <T extends Entity> void renderer(RegisterEvent e, EntityType<? extends T> type,
                                                   EntityRendererProvider<T> provider) {
        // The renderer is registered under the entity type's own id, pairing the two.
        e.register(ClientRegistries.ENTITY_RENDERER, BuiltInRegistries.ENTITY_TYPE.getKey(type), () -> provider);
    }
}
