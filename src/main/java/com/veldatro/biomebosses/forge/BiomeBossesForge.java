/*
 * Mod entry point that connects the shared ModRegistry to the platform's deferred registers and
 * event buses. It hands ModRegistry a Platform whose entity and item calls add entries to two
 * deferred registers. It then attaches those registers to the mod bus group. It also adds the
 * TrialSentinel attribute set, places items in creative tabs, and runs client setup only on the
 * client distribution.
 */
package com.veldatro.biomebosses.forge;

import com.veldatro.biomebosses.BiomeBosses;
import com.veldatro.biomebosses.entity.TrialSentinel;
import com.veldatro.biomebosses.registry.ModRegistry;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;

@Mod("biomebosses")
public class BiomeBossesForge {

    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "biomebosses");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "biomebosses");

    public BiomeBossesForge(FMLJavaModLoadingContext context) {
        BusGroup modBus = context.getModBusGroup();

        ModRegistry.register(new ModRegistry.Platform() {
            @Override public <T extends EntityType<?>> Supplier<T> entity(String name, Supplier<T> factory) {
                return ENTITIES.register(name, factory);
            }
            @Override public Supplier<Item> item(String name, Function<Item.Properties, Item> factory) {
                // Each item's Properties gets its id from ModRegistry.itemKey before the factory
                // runs, so the factory receives properties that already carry the item's key.
                return ITEMS.register(name, () -> factory.apply(new Item.Properties().setId(ModRegistry.itemKey(name))));
            }
        });
        // The registers are attached only after ModRegistry.register has added its entries to
        // them.
        ENTITIES.register(modBus);
        ITEMS.register(modBus);
        // Attaches the attribute set that TrialSentinel.createAttributes builds to the sentinel's
        // entity type.
        EntityAttributeCreationEvent.BUS.addListener(e ->
                e.put(ModRegistry.TRIAL_SENTINEL.get(), TrialSentinel.createAttributes().build()));
        BuildCreativeModeTabContentsEvent.BUS.addListener(BiomeBossesForge::creativeTabs);

        if (FMLEnvironment.dist.isClient()) BiomeBossesForgeClient.init(modBus);

        BiomeBosses.LOGGER.info("Biome Bosses loaded - the Trial Sentinel awaits.");
    }

    /**
     * The gale core appears in both the combat and tools tabs, and the sentinel core in both the
     * ingredients and functional-block tabs.
     */
    private static void creativeTabs(BuildCreativeModeTabContentsEvent e) {
        if (e.getTabKey() == CreativeModeTabs.SPAWN_EGGS) e.accept(ModRegistry.TRIAL_SENTINEL_SPAWN_EGG.get());
        if (e.getTabKey() == CreativeModeTabs.COMBAT) e.accept(ModRegistry.GALE_CORE.get());
        if (e.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) e.accept(ModRegistry.GALE_CORE.get());
        if (e.getTabKey() == CreativeModeTabs.INGREDIENTS) e.accept(ModRegistry.SENTINEL_CORE.get());
        if (e.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) e.accept(ModRegistry.SENTINEL_CORE.get());
    }
}
