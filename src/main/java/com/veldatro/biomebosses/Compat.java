package com.veldatro.biomebosses;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

/**
 * Small wrappers around Minecraft API calls used across the mod.
 */
public final class Compat {

    private Compat() {
    }

    /** The entity's tag set. */
    public static Set<String> tags(Entity entity) {
        return entity.entityTags();
    }

    /** True for a minion marked via {@link #tags} {@code .add(MINION_TAG)}. */
    public static boolean isMinion(Entity entity) {
        // A null entity counts as not a minion instead of throwing.
        return entity != null && tags(entity).contains(BiomeBosses.MINION_TAG);
    }

    /** Marks the entity's velocity for syncing to clients. */
    public static void syncVelocity(Entity entity) {
        // Only sets the flag; nothing is sent from here.
        entity.syncVelocity = true;
    }

    /** Shows a message in the player's action bar overlay. */
    public static void overlay(ServerPlayer player, Component message) {
        player.sendOverlayMessage(message);
    }

    /** Ignores fall damage from the current impulse, starting at the player's position. */
    public static void ignoreFallFromImpulse(ServerPlayer player) {
        player.setIgnoreFallDamageFromCurrentImpulse(true, player.position());
    }

    /** Item particle for the given item. */
    public static ItemParticleOption itemParticle(Item item) {
        return new ItemParticleOption(ParticleTypes.ITEM, item);
    }

    /** Boss bar with a random id. */
    public static ServerBossEvent bossEvent(Component name, BossEvent.BossBarColor color,
                                            BossEvent.BossBarOverlay overlay) {
        // Each call draws a new random UUID, so two bars with the same name and colors are still
        // separate bars.
        return new ServerBossEvent(UUID.randomUUID(), name, color, overlay);
    }

    /** Minion type for a roll; anything past 4 gives a breeze. */
    public static EntityType<? extends Mob> minionType(int roll) {
        // Rolls 0 to 4 map one to one; negative rolls also hit the default and give a breeze.
        return switch (roll) {
            case 0 -> EntityTypes.ZOMBIE;
            case 1 -> EntityTypes.SKELETON;
            case 2 -> EntityTypes.BOGGED;
            case 3 -> EntityTypes.HUSK;
            case 4 -> EntityTypes.STRAY;
            default -> EntityTypes.BREEZE;
        };
    }
}
