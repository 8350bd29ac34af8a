/*
 * Hooks the sentinel's client rendering into Forge. The layer-definition event supplies the model
 * geometry. On client setup, renderers for both mod entity types go straight into the client
 * entity renderer registry through ClientRegs.
 */
package com.veldatro.biomebosses.forge;

import com.veldatro.biomebosses.client.model.SentinelModelGeometry;
import com.veldatro.biomebosses.client.render.SentinelRenderer;
import com.veldatro.biomebosses.registry.ModRegistry;

import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WindChargeRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

final class BiomeBossesForgeClient {

    private BiomeBossesForgeClient() {
    }

    static void init(BusGroup modBus) {
        // Listens on the event's own BUS, not on modBus.
        EntityRenderersEvent.RegisterLayerDefinitions.BUS.addListener(BiomeBossesForgeClient::layers);
        // enqueueWork defers the registry writes to the main thread after parallel setup, and
        // ModRegistry.register must have run by then or the suppliers are null.
        FMLClientSetupEvent.getBus(modBus).addListener(e -> e.enqueueWork(() -> {
            renderer(ModRegistry.TRIAL_SENTINEL.get(), SentinelRenderer::new);
            renderer(ModRegistry.SENTINEL_GALE.get(), WindChargeRenderer::new);
        }));
    }

    private static void layers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        e.registerLayerDefinition(SentinelRenderer.LAYER, SentinelModelGeometry::createBodyLayer);
    }

    /**
     * Keys the renderer by the entity type's registry id, and ClientRegs.register ignores a type
     * that already has one.
     */
    private static <T extends Entity> void renderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        ClientRegs.register(BuiltInClientRegistries.ENTITY_RENDERER, BuiltInRegistries.ENTITY_TYPE.getKey(type), provider);
    }
}
