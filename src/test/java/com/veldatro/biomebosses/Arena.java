package com.veldatro.biomebosses;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldatro.biomebosses.entity.TrialSentinel;
import com.veldatro.biomebosses.registry.ModRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.FabricLauncher;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.storage.ValueInput;

/** The mod launched through Fabric as a dedicated server, and a flat stand-in world with its floor at y 64. */
class Arena {
    final ServerLevel level = new ServerLevel(64);

    Arena() throws Exception {
        FabricLauncher.launch(false);
    }

    ServerPlayer player(double x, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.snapTo(x, 64, z, 0.0F, 0.0F);
        level.addFreshEntity(player);
        return player;
    }

    /** An idle sentinel at (0.5, 64, 0.5) facing +Z that skipped its awakening, as a loaded one does. */
    TrialSentinel boss() {
        TrialSentinel boss = ModRegistry.TRIAL_SENTINEL.get().create(level, null);
        boss.snapTo(0.5, 64, 0.5, 0.0F, 0.0F);
        level.addFreshEntity(boss);
        return boss;
    }

    Monster minion(double x, double z) {
        Monster minion = EntityTypes.ZOMBIE.create(level, null);
        minion.snapTo(x, 64, z, 0.0F, 0.0F);
        minion.addTag(BiomeBosses.MINION_TAG);
        level.addFreshEntity(minion);
        return minion;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    void tickUntil(BooleanSupplier done, int maxTicks) {
        for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) level.tick();
        assertTrue(done.getAsBoolean(), "not reached in " + maxTicks + " ticks");
    }

    /** Loads save data into the sentinel, e.g. load(boss, "Oxidation", 2, "Phase", 3). */
    static void load(TrialSentinel boss, Object... keysAndValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        boss.load(new ValueInput(values));
    }
}
