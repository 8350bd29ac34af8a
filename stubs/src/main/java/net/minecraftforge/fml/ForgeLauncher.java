// Stand-in for the host (Forge): starts the mod from META-INF/mods.toml: constructs its @Mod class, then posts registry events
// (entity types before items), attribute creation, freezes the registries, posts the creative tab
// contents and, on the client, the layer definitions and client setup.
package net.minecraftforge.fml;


import net.minecraft.core.registries.Registries;
import net.minecraft.server.HostLaunch;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ForgeLauncher extends HostLaunch {
    private static final String METADATA = "META-INF/mods.toml";

    private ForgeLauncher() {
    }

    public static ForgeLauncher launch(boolean client) throws Exception {
        ForgeLauncher launch = new ForgeLauncher();
        EntityAttributeCreationEvent.BUS.clear();
        BuildCreativeModeTabContentsEvent.BUS.clear();
        EntityRenderersEvent.RegisterLayerDefinitions.BUS.clear();
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        String modId = modId(METADATA);
        BusGroup modBus = new BusGroup();
        for (Class<?> type : classesBeside(METADATA)) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
            }
        }
        // Only entity types and items get a RegisterEvent here, while Forge posts one for every
        // registry.
        RegisterEvent.getBus(modBus).post(new RegisterEvent(Registries.ENTITY_TYPE));
        RegisterEvent.getBus(modBus).post(new RegisterEvent(Registries.ITEM));
        EntityAttributeCreationEvent.BUS.post(new EntityAttributeCreationEvent());
        launch.freeze();
        launch.tabs.forEach((tab, items) -> BuildCreativeModeTabContentsEvent.BUS.post(new BuildCreativeModeTabContentsEvent(tab, items)));
        if (client) {
            EntityRenderersEvent.RegisterLayerDefinitions.BUS.post(new EntityRenderersEvent.RegisterLayerDefinitions(launch.layers));
            FMLClientSetupEvent setup = new FMLClientSetupEvent();
            FMLClientSetupEvent.getBus(modBus).post(setup);
            setup.work.forEach(Runnable::run);
        }
        return launch;
    }
}
