/*
 * Defines the mod's two entity types and three items through a loader-supplied Platform, and keeps
 * the returned suppliers in static fields that other code reads later. All fields stay null until
 * register runs. register assigns them in order, which matters because the spawn egg's factory
 * reads TRIAL_SENTINEL. Small helpers build keys and item lore under the mod's namespace.
 */
package com.veldatro.biomebosses.registry;

import com.veldatro.biomebosses.BiomeBosses;
import com.veldatro.biomebosses.entity.SentinelGale;
import com.veldatro.biomebosses.entity.TrialSentinel;
import com.veldatro.biomebosses.item.GaleCoreItem;
import com.veldatro.biomebosses.item.SentinelCoreItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.ItemLore;

public final class ModRegistry {

    /**
     * Null until register has been called.
     */
    public static Supplier<EntityType<TrialSentinel>> TRIAL_SENTINEL;
    public static Supplier<EntityType<SentinelGale>> SENTINEL_GALE;

    public static Supplier<Item> SENTINEL_CORE;
    public static Supplier<Item> GALE_CORE;
    public static Supplier<Item> TRIAL_SENTINEL_SPAWN_EGG;

    private ModRegistry() {
    }

    /**
     * Loader hook: each call registers an entry under the given name and returns a supplier for
     * it.
     */
    public interface Platform {
        <T extends EntityType<?>> Supplier<T> entity(String name, Supplier<T> factory);

        Supplier<Item> item(String name, Function<Item.Properties, Item> factory);
    }

    public static ResourceKey<EntityType<?>> entityKey(String name) {
        return ResourceKey.create(Registries.ENTITY_TYPE, BiomeBosses.id(name));
    }

    public static ResourceKey<Item> itemKey(String name) {
        return ResourceKey.create(Registries.ITEM, BiomeBosses.id(name));
    }

    /**
     * Each key becomes one gray translatable lore line in argument order, and no keys gives empty
     * lore.
     */
    private static ItemLore lore(String... keys) {
        List<Component> lines = new ArrayList<>();
        for (String k : keys) lines.add(Component.translatable(k).withStyle(ChatFormatting.GRAY));
        return new ItemLore(lines);
    }

    public static void register(Platform platform) {
        // Hitbox 2.0 wide by 3.4 tall with eyes at 2.9, tracked by clients within 10 chunks.
        TRIAL_SENTINEL = platform.entity("trial_sentinel", () ->
                EntityType.Builder.<TrialSentinel>of(TrialSentinel::new, MobCategory.MONSTER)
                        .sized(2.0F, 3.4F)
                        .eyeHeight(2.9F)
                        .fireImmune()
                        .clientTrackingRange(10)
                        .build(entityKey("trial_sentinel")));

        // Small projectile with no loot table, whose position updates are sent every 10 ticks.
        SENTINEL_GALE = platform.entity("sentinel_gale", () ->
                EntityType.Builder.<SentinelGale>of(SentinelGale::new, MobCategory.MISC)
                        .noLootTable()
                        .sized(0.3125F, 0.3125F)
                        .eyeHeight(0.0F)
                        .clientTrackingRange(4)
                        .updateInterval(10)
                        .build(entityKey("sentinel_gale")));

        // Stacks to 16 and carries two gray lore lines.
        SENTINEL_CORE = platform.item("sentinel_core", p ->
                new SentinelCoreItem(p.stacksTo(16)
                        .rarity(Rarity.RARE)
                        .component(DataComponents.LORE,
                                lore("item.biomebosses.sentinel_core.desc1",
                                        "item.biomebosses.sentinel_core.desc2"))));

        // Does not stack, survives fire and has a 3 second use cooldown.
        GALE_CORE = platform.item("gale_core", p ->
                new GaleCoreItem(p.stacksTo(1)
                        .rarity(Rarity.EPIC)
                        .fireResistant()
                        .useCooldown(3.0F)
                        .component(DataComponents.LORE,
                                lore("item.biomebosses.gale_core.desc1",
                                        "item.biomebosses.gale_core.desc2"))));

        // TRIAL_SENTINEL.get() runs when the platform calls this factory, so the entity type must
        // be available by then.
        TRIAL_SENTINEL_SPAWN_EGG = platform.item("trial_sentinel_spawn_egg", p ->
                new SpawnEggItem(p.spawns(TRIAL_SENTINEL.get())));
    }
}
