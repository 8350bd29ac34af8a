// Stand-in for the host (NeoForge): starts the mod from META-INF/neoforge.mods.toml: constructs each @Mod class whose dist matches
// with the mod bus, then posts on it RegisterEvent for each registry (the client renderer registry
// on the client), attribute creation, freezes the registries, posts the creative tab contents and,
// on the client, the layer definitions.
package net.neoforged.fml;

import java.util.List;

import net.minecraft.client.core.registries.ClientRegistries;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.HostLaunch;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class NeoForgeLauncher extends HostLaunch {
    private static final String METADATA = "META-INF/neoforge.mods.toml";

    private NeoForgeLauncher() {
    }

    public static NeoForgeLauncher launch(boolean client) throws Exception {
        NeoForgeLauncher launch = new NeoForgeLauncher();
        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        String modId = modId(METADATA);
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> type : classesBeside(METADATA)) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(dist)) {
                type.getConstructor(IEventBus.class).newInstance(modBus);
            }
        }
        List<ResourceKey<? extends Registry<?>>> registries = client
                ? List.of(Registries.ENTITY_TYPE, Registries.ITEM, ClientRegistries.ENTITY_RENDERER)
                : List.of(Registries.ENTITY_TYPE, Registries.ITEM);
        registries.forEach(key -> modBus.post(new RegisterEvent(key)));
        modBus.post(new EntityAttributeCreationEvent());
        launch.freeze();
        launch.tabs.forEach((tab, items) -> modBus.post(new BuildCreativeModeTabContentsEvent(tab, items)));
        if (client) modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(launch.layers));
        return launch;
    }
}
