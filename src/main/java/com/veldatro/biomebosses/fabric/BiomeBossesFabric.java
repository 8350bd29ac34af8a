/*
 * Registers the mod's content on Fabric when the mod initializes. It hands ModRegistry an adapter
 * that registers each entity type and item in the vanilla registries right away and returns a
 * supplier over the stored object. It then binds the sentinel's default attributes and adds the
 * items to creative tabs. Those later steps read ModRegistry's suppliers, so they come after the
 * adapter has been handed over.
 */
package com.veldatro.biomebosses.fabric;

import com.veldatro.biomebosses.BiomeBosses;
import com.veldatro.biomebosses.entity.TrialSentinel;
import com.veldatro.biomebosses.registry.ModRegistry;

import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Fabric entrypoint: hands the shared {@link ModRegistry} a platform adapter and registers
 *  the entity's default attributes directly. */
public class BiomeBossesFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        ModRegistry.register(new ModRegistry.Platform() {
            @Override
            public <T extends EntityType<?>> Supplier<T> entity(String name, Supplier<T> factory) {
                // The factory is called once, here. The returned supplier only captures the
                // registered instance, so every later get() yields that same object.
                T type = Registry.register(BuiltInRegistries.ENTITY_TYPE, BiomeBosses.id(name), factory.get());
                return () -> type;
            }

            @Override
            public Supplier<Item> item(String name, Function<Item.Properties, Item> factory) {
                // The properties get their id from ModRegistry.itemKey with the same name used for
                // the registry id, so the item is built already carrying the name it is registered
                // under.
                Item item = Registry.register(BuiltInRegistries.ITEM, BiomeBosses.id(name),
                        factory.apply(new Item.Properties().setId(ModRegistry.itemKey(name))));
                return () -> item;
            }
        });

        // Attributes must be bound before the entity spawns.
        FabricDefaultAttributeRegistry.register(ModRegistry.TRIAL_SENTINEL.get(), TrialSentinel.createAttributes());

        // Put the spawn egg, weapon and core in the matching creative tabs.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS)
            .register(out -> out.accept(ModRegistry.TRIAL_SENTINEL_SPAWN_EGG.get()));
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
            .register(out -> out.accept(ModRegistry.GALE_CORE.get()));
        // Gale core is added to two tabs: combat and tools.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
            .register(out -> out.accept(ModRegistry.GALE_CORE.get()));
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS)
            .register(out -> out.accept(ModRegistry.SENTINEL_CORE.get()));
        // insertAfter places the core directly after the vault entry instead of appending it at
        // the end of the tab.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)
            .register(out -> out.insertAfter(Items.VAULT, ModRegistry.SENTINEL_CORE.get()));

        BiomeBosses.LOGGER.info("Biome Bosses loaded - the Trial Sentinel awaits.");
    }
}
