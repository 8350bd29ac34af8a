/*
 * Serves as the NeoForge mod entry point: it links the shared ModRegistry to NeoForge deferred
 * registers, attaches those registers to the mod event bus, and adds attribute and creative-tab
 * listeners. The anonymous Platform forwards entity and item requests into the two static
 * registers, so entries made through it are queued before the registers join the bus. Both
 * listeners call get() on the returned suppliers, which resolve only after registration has run.
 */
package com.veldatro.biomebosses.neoforge;

import com.veldatro.biomebosses.BiomeBosses;
import com.veldatro.biomebosses.entity.TrialSentinel;
import com.veldatro.biomebosses.registry.ModRegistry;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/** NeoForge entry point. Registers entity type, items, and attributes. */
@Mod("biomebosses")
public class BiomeBossesNeoForge {

    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "biomebosses");
    private static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("biomebosses");

    public BiomeBossesNeoForge(IEventBus modBus) {
        ModRegistry.register(new ModRegistry.Platform() {
            @Override
            public <T extends EntityType<?>> Supplier<T> entity(String name, Supplier<T> factory) {
                return ENTITIES.register(name, factory);
            }

            // registerItem hands the factory an Item.Properties prepared by NeoForge for this
            // name, and returns the deferred holder as a Supplier.
            @Override
            public Supplier<Item> item(String name, Function<Item.Properties, Item> factory) {
                return ITEMS.registerItem(name, factory);
            }
        });

        // Must follow ModRegistry.register so the entries queued above are included when the
        // registration event fires.
        ENTITIES.register(modBus);
        ITEMS.register(modBus);

        // Gives the sentinel entity type the attribute set built by
        // TrialSentinel.createAttributes.
        modBus.addListener(EntityAttributeCreationEvent.class, e ->
                e.put(ModRegistry.TRIAL_SENTINEL.get(), TrialSentinel.createAttributes().build()));

        // The event fires once per tab, so GALE_CORE lands in both combat and tools and
        // SENTINEL_CORE in both ingredients and functional blocks.
        modBus.addListener(BuildCreativeModeTabContentsEvent.class, e -> {
            if (e.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
                e.accept(ModRegistry.TRIAL_SENTINEL_SPAWN_EGG.get());
            }
            if (e.getTabKey() == CreativeModeTabs.COMBAT) {
                e.accept(ModRegistry.GALE_CORE.get());
            }
            if (e.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
                e.accept(ModRegistry.GALE_CORE.get());
            }
            if (e.getTabKey() == CreativeModeTabs.INGREDIENTS) {
                e.accept(ModRegistry.SENTINEL_CORE.get());
            }
            if (e.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
                e.accept(ModRegistry.SENTINEL_CORE.get());
            }
        });

        BiomeBosses.LOGGER.info("Biome Bosses loaded - the Trial Sentinel awaits.");
    }
}
