/*
 * Checks the sentinel's gale and the mod's two items on a Fabric dedicated-server arena. The tests
 * cover who a gale damages and pushes, which depends on its owner, and how the gale core fires,
 * recoils, cools down and spares its user fall damage. They also check the properties and lore
 * both items carry. fire places a gale two blocks short of its target on +Z, so a collision lands
 * within two ticks. Each test gets its own Arena, because JUnit makes a new instance per test
 * method.
 */
package com.veldatro.biomebosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldatro.biomebosses.entity.SentinelGale;
import com.veldatro.biomebosses.entity.TrialSentinel;
import com.veldatro.biomebosses.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class GaleAndItemsTest {
    /**
     * A new Arena per test instance relaunches the mod and gives each test an empty level.
     */
    private final Arena arena = new Arena();

    /**
     * Required because Arena's constructor throws a checked exception: a field initializer that
     * throws one forces every constructor to declare it.
     */
    GaleAndItemsTest() throws Exception {
    }

    /** A gale owned by the owner, two blocks short of the target and flying at it. */
    private SentinelGale fire(Entity owner, Entity target) {
        // The gale starts one block above the target's feet and 2 blocks toward -Z. At 1.35 blocks
        // per tick along +Z, it reaches the target on the second tick.
        SentinelGale gale = new SentinelGale(arena.level, owner, target.getX(), target.getY() + 1.0, target.getZ() - 2.0);
        gale.shoot(0.0, 0.0, 1.0, 1.35F, 0.0F);
        arena.level.addFreshEntity(gale);
        return gale;
    }

    private static List<String> lore(Item item) {
        // Reads the LORE component from the item's properties as plain strings.
        return ((ItemLore) item.properties.components.get(DataComponents.LORE)).lines().stream().map(Component::getString).toList();
    }

    /** Job 17: the gale's damage, and the burst that pushes all but the owner, sentinels, minions and non-survival players. */
    @Test
    void galeHitsAndBurstsOnThoseAround() {
        // The owner stays at the origin, far outside the burst around the target at (20.5, 20.5).
        TrialSentinel owner = arena.boss();
        ServerPlayer target = arena.player(20.5, 20.5);
        ServerPlayer beside = arena.player(21.5, 20.5);
        ServerPlayer creative = arena.player(19.5, 20.5);
        creative.setGameMode(GameType.CREATIVE);
        Monster minion = arena.minion(20.5, 21.5);
        TrialSentinel other = arena.boss();
        other.snapTo(20.5, 64, 22.5, 0.0F, 0.0F);
        SentinelGale gale = fire(owner, target);
        // With 7 damage the target drops from 20 to 13.
        gale.setDamage(7.0F);
        arena.tick(2);
        assertTrue(gale.isRemoved());
        assertEquals(13.0F, target.getHealth());
        // The player one block to +X is pushed away from the impact, along +X.
        assertTrue(beside.getDeltaMovement().x > 0.1);
        // Exactly zero X motion shows the burst skipped the creative player, the minion and the
        // second sentinel.
        for (Entity spared : List.of(creative, minion, other)) assertEquals(0.0, spared.getDeltaMovement().x, 1.0E-9);
        assertTrue(arena.level.sent.contains("particles gust_emitter_small x1"));
    }

    /** Job 17: on a minion the sentinel's gale does no harm; on the sentinel only a player's gale does, doubled, with a stagger. */
    @Test
    void galeHarmByOwner() {
        TrialSentinel boss = arena.boss();
        TrialSentinel struck = arena.boss();
        struck.snapTo(10.5, 64, 10.5, 0.0F, 0.0F);
        Monster minion = arena.minion(-10.5, 10.5);
        SentinelGale onMinion = fire(boss, minion);
        arena.tick(2);
        assertTrue(onMinion.isRemoved());
        assertEquals(20.0F, minion.getHealth());

        // A gale owned by a minion leaves the sentinel at its full 360.
        fire(arena.minion(30.5, 30.5), struck);
        arena.tick(2);
        assertEquals(360.0F, struck.getHealth());
        fire(arena.player(-30.5, -30.5), struck);
        arena.tick(2);
        // The player's gale takes 10 health (360 to 350) and starts a 30-tick stagger.
        assertEquals(350.0F, struck.getHealth());
        assertEquals(TrialSentinel.ST_STAGGER, struck.getState());
        assertEquals(30, struck.getStateLength());
    }

    /** Job 18: the gale core fires the player's gale along the look, pushes back, and cools down for 3 seconds. */
    @Test
    void galeCoreFiresWithRecoilAndCooldown() {
        Item core = ModRegistry.GALE_CORE.get();
        assertEquals(1, core.properties.maxStackSize);
        assertTrue(core.properties.fireResistant);
        assertEquals(Rarity.EPIC, core.properties.rarity);
        assertEquals(List.of("Use to fire a gale where you look.", "The recoil pushes you back, and its fall does no harm."), lore(core));

        ServerPlayer player = arena.player(0.5, 0.5);
        player.setMainHandItem(new ItemStack(core));
        arena.tick(1);
        assertEquals(InteractionResult.SUCCESS, player.useItem());
        SentinelGale gale = arena.level.getEntitiesOfClass(SentinelGale.class, player.getBoundingBox().inflate(2), g -> true).get(0);
        assertEquals(player, gale.getOwner());
        // Yaw 0 with pitch 0 looks along +Z, so the gale moves 1.35 per tick in Z.
        assertEquals(1.35, gale.getDeltaMovement().z, 1.0E-6);
        assertEquals(player.getEyeY(), gale.getY(), 1.0E-9);
        // The recoil adds -0.8 times the look direction, so the player moves toward -Z.
        assertTrue(player.getDeltaMovement().z < -0.5);
        assertTrue(player.syncVelocity);
        // The second use fails at once. It fails again after 59 more ticks and succeeds after the
        // 60th, which is 3 seconds at 20 ticks per second.
        assertEquals(InteractionResult.FAIL, player.useItem());
        arena.tick(59);
        assertEquals(InteractionResult.FAIL, player.useItem());
        arena.tick(1);
        assertEquals(InteractionResult.SUCCESS, player.useItem());
    }

    /** Job 18: a shot at the ground lifts the user, and the landing does no harm. */
    @Test
    void galeCoreLiftFallsWithoutDamage() {
        ServerPlayer player = arena.player(0.5, 0.5);
        player.setMainHandItem(new ItemStack(ModRegistry.GALE_CORE.get()));
        arena.tick(1);
        // Pitch 90 looks straight down, so the recoil of -0.8 times the look is upward.
        player.setXRot(90.0F);
        player.useItem();
        arena.tick(5);
        assertTrue(player.getY() > 66.0, "lifted to " + player.getY());
        arena.tick(20);
        assertEquals(20.0F, player.getHealth());

        // A plain upward launch, without the item, does cause fall damage. This shows the
        // protection covers only the recoil's fall.
        player.setDeltaMovement(new Vec3(0.0, 1.0, 0.0));
        arena.tick(2);
        arena.tickUntil(player::onGround, 60);
        assertNotEquals(20.0F, player.getHealth());
    }

    /** Job 19: the sentinel core's properties. */
    @Test
    void sentinelCoreIsRareAndStacksTo16() {
        Item core = ModRegistry.SENTINEL_CORE.get();
        assertEquals(Rarity.RARE, core.properties.rarity);
        assertEquals(16, core.properties.maxStackSize);
        assertEquals(List.of("The heart of a fallen Trial Sentinel.", "It still hums with trapped wind."), lore(core));
    }
}
