/*
 * Drives a TrialSentinel boss through a hand-ticked server arena and checks its behaviour against
 * exact tick counts and numbers: the awakening, each attack state, damage refusal and multipliers,
 * oxidation and scraping, the leash and idle reset, saving, immunities and death. Each test builds
 * its boss, players and minions through Arena, then alternates arena.tick calls with assertions.
 * Results are read from health, getState() against the ST_ constants, each player's bossBars list
 * and lastOverlay, and arena.level.sent, a list of sound and particle strings that some tests
 * clear first so that only later events count. Shifting any timing or multiplier inside the boss
 * breaks these assertions.
 */
package com.veldatro.biomebosses;

import static com.veldatro.biomebosses.entity.TrialSentinel.ST_AWAKEN;
import static com.veldatro.biomebosses.entity.TrialSentinel.ST_LAND;
import static com.veldatro.biomebosses.entity.TrialSentinel.ST_NONE;
import static com.veldatro.biomebosses.entity.TrialSentinel.ST_PUNCH;
import static com.veldatro.biomebosses.entity.TrialSentinel.ST_ROAR;
import static com.veldatro.biomebosses.entity.TrialSentinel.ST_SLAM;
import static com.veldatro.biomebosses.entity.TrialSentinel.ST_STAGGER;
import static com.veldatro.biomebosses.entity.TrialSentinel.ST_SUMMON;
import static com.veldatro.biomebosses.entity.TrialSentinel.ST_VOLLEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldatro.biomebosses.entity.TrialSentinel;
import com.veldatro.biomebosses.registry.ModRegistry;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class TrialSentinelTest {
    /**
     * JUnit's default lifecycle creates a new test instance for each test method, so every test
     * starts with its own Arena; tests that need a second, untouched world build another one.
     */
    private final Arena arena = new Arena();

    /**
     * Java lets an instance field initializer throw a checked exception only if every constructor
     * declares it, so this empty constructor is what lets new Arena() above throw Exception.
     */
    TrialSentinelTest() throws Exception {
    }

    /**
     * Returns the player's first boss bar, or null when the player sees none; with one boss
     * nearby, that first bar is its bar.
     */
    private static ServerBossEvent bar(ServerPlayer player) {
        return player.bossBars.stream().findFirst().orElse(null);
    }

    /**
     * Sends a plain player melee hit through hurtServer, so the boss's refusal, stagger, scraping
     * and multiplier rules all apply to it.
     */
    private void hit(TrialSentinel boss, ServerPlayer player, float amount) {
        boss.hurtServer(arena.level, player.damageSources().playerAttack(player), amount);
    }

    /** Jobs 8 and 20: the spawn egg's sentinel awakens untouchable, then shows its bar nearby. */
    @Test
    void spawnEggStartsTheAwakeningAndTheBarFollowsNearbyPlayers() {
        ServerPlayer player = arena.player(0.5, 10.5);
        ServerPlayer far = arena.player(0.5, 60.5);
        player.setMainHandItem(new ItemStack(ModRegistry.TRIAL_SENTINEL_SPAWN_EGG.get()));
        // Using the egg on block (0,63,0) puts the boss on the block above it, (0,64,0), as the
        // next assertions check.
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(new BlockPos(0, 63, 0)));
        // Takes the first TrialSentinel found within 20 blocks, so the egg must have spawned
        // exactly one.
        TrialSentinel boss = arena.level.getEntitiesOfClass(TrialSentinel.class, player.getBoundingBox().inflate(20), e -> true).get(0);
        assertEquals(new BlockPos(0, 64, 0), boss.blockPosition());
        assertEquals(ST_AWAKEN, boss.getState());
        // While awakening the hit is ignored and health stays at 360.
        hit(boss, player, 10.0F);
        assertEquals(360.0F, boss.getHealth());
        // The awakening lasts exactly 70 ticks: the state is still ST_AWAKEN after 69 and ST_NONE
        // after one more.
        arena.tick(69);
        assertEquals(ST_AWAKEN, boss.getState());
        arena.tick(1);
        assertEquals(ST_NONE, boss.getState());
        assertTrue(far.bossBars.isEmpty());
        hit(boss, player, 36.0F);
        arena.tick(1);
        // 36 damage leaves 324 of 360 health, and 324 / 360 = 0.9, which is the bar's progress.
        assertEquals(0.9F, bar(player).getProgress(), 1.0E-6);
        assertEquals("Trial Sentinel", bar(player).getName().getString());
        // Moving the player to z = 50.5 takes away its bar within 10 ticks, just as the player at
        // z = 60.5 never received one.
        player.snapTo(0.5, 64, 50.5, 0.0F, 0.0F);
        arena.tick(10);
        assertTrue(player.bossBars.isEmpty());
    }

    /** Job 9: the chase walks to a target that no attack reaches. */
    @Test
    void chasesATargetOutOfReach() {
        TrialSentinel boss = arena.boss();
        ServerPlayer player = arena.player(0.5, 12.5);
        boss.setTarget(player);
        arena.tick(1);
        // At 12 blocks the boss chooses no attack and only sets its path to the target's z.
        assertEquals(12.5, boss.getNavigation().destination.z, 1.0E-9);
        assertEquals(ST_NONE, boss.getState());
    }

    /** Job 9: the slam's shockwave falls off with distance and spares the airborne, creative and minions. */
    @Test
    void slamShockwaveRules() {
        TrialSentinel boss = arena.boss();
        arena.tick(40);
        ServerPlayer target = arena.player(0.5, 3.5);
        ServerPlayer side = arena.player(4.5, 2.7);
        ServerPlayer outside = arena.player(0.5, 9.7);
        ServerPlayer creative = arena.player(-1.5, 2.7);
        creative.setGameMode(GameType.CREATIVE);
        Monster minion = arena.minion(2.5, 2.7);
        boss.setTarget(target);
        arena.tickUntil(() -> boss.getState() == ST_SLAM, 1);
        // The impact comes 20 ticks after the slam begins (19 + 1); the airborne player is added
        // and lifted to y = 66 just before it.
        arena.tick(19);
        ServerPlayer airborne = arena.player(-3.5, 2.7);
        airborne.setPos(-3.5, 66, 2.7);
        arena.tick(1);
        // Worked value: 15 × (1 − 0.6 × 0.8 / 6) = 15 × 0.92 = 13.8 damage, leaving 6.2 health.
        assertEquals(20.0F - 15.0F * (1.0F - 0.6F * 0.8F / 6.0F), target.getHealth(), 1.0E-3);
        assertEquals(20.0F - 9.0F, side.getHealth(), 1.0E-3);
        // The player in the air still takes 4.5, half of the 9 that the side player at ground
        // level takes.
        assertEquals(20.0F - 4.5F, airborne.getHealth(), 1.0E-3);
        assertEquals(20.0F, outside.getHealth());
        assertEquals(20.0F, creative.getHealth());
        assertEquals(20.0F, minion.getHealth());
        // The side player stands at +x from the boss and is pushed further along +x.
        assertTrue(side.getDeltaMovement().x > 0.0);
    }

    /** Job 9: the punch deals attack damage times the dealt multiplier and knocks back. */
    @Test
    void punchHitsWithTheDealtMultiplier() {
        TrialSentinel boss = arena.boss();
        // Oxidation 1 gives a dealt multiplier of 1.15, which is what the damage below checks.
        Arena.load(boss, "Oxidation", 1);
        ServerPlayer target = arena.player(0.5, 3.5);
        boss.setTarget(target);
        arena.tick(1);
        assertEquals(ST_PUNCH, boss.getState());
        assertTrue(boss.isLeftPunch());
        arena.tick(8);
        // The punch lands 8 ticks after it starts: 12 × 1.15 = 13.8 damage, leaving 6.2, and the
        // knockback is along +z, away from the boss.
        assertEquals(20.0F - 12.0F * 1.15F, target.getHealth(), 1.0E-3);
        assertTrue(target.getDeltaMovement().z > 0.0);
    }

    /** Job 9: the volley fires 3 + oxidation gales, one more in phase III, at the target. */
    @Test
    void volleyCountFollowsOxidationAndPhase() {
        TrialSentinel boss = arena.boss();
        Arena.load(boss, "Oxidation", 2, "Phase", 3);
        arena.tick(60);
        // Close enough that a spread gale either hits or bursts well behind; the health outlasts six hits.
        ServerPlayer target = arena.player(0.5, 8.5);
        target.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100.0);
        target.setHealth(100.0F);
        boss.setTarget(target);
        // Clearing the record here means the count below covers only the sounds that come after
        // this point.
        arena.level.sent.clear();
        arena.tickUntil(() -> boss.getState() == ST_VOLLEY, 1);
        arena.tickUntil(() -> boss.getState() == ST_NONE, 60);
        // Worked count: 3 base gales + 2 for oxidation + 1 for phase III = 6, counted as six
        // breeze_shoot sounds.
        assertEquals(6, Collections.frequency(arena.level.sent, "sound breeze_shoot"));
        assertTrue(target.getHealth() < 100.0F);
    }

    /** Job 9: in phase II a far target is leapt at, and the landing sends a shockwave; a high, close one is never leapt away from. */
    @Test
    void leapLandsNearAFarTarget() throws Exception {
        TrialSentinel boss = arena.boss();
        Arena.load(boss, "Phase", 2);
        arena.tick(160);
        ServerPlayer target = arena.player(0.5, 20.5);
        boss.setTarget(target);
        // The target is 20 blocks away, and the landing must fall past z = 15.
        arena.tickUntil(() -> boss.getState() == ST_LAND, 120);
        assertTrue(boss.getZ() > 15.0, "landed at " + boss.position());
        assertTrue(target.getHealth() < 20.0F);

        Arena world = new Arena();
        TrialSentinel climber = world.boss();
        Arena.load(climber, "Phase", 2);
        world.tick(160);
        ServerPlayer high = new ServerPlayer(world.level); // held 6 blocks up, 1 block aside
        high.snapTo(0.5, 70, 1.5, 0.0F, 0.0F);
        climber.setTarget(high);
        world.tickUntil(() -> climber.getState() == ST_LAND, 120);
        // A landing at z ≥ 0.5 means the boss did not leap away from the high target along −z.
        assertTrue(climber.getZ() >= 0.5, "landed at " + climber.position());
    }

    /** Job 9: the summon count rule, the tagged minions on the ground beside the boss, and the skip. */
    @Test
    void summonCountsPlayersAndMinions() throws Exception {
        // Each pair is {minions already present, minions the summon should add}: 0 gives 3, 2
        // gives 1, and 4 gives none, in which case the boss never enters ST_SUMMON.
        int[][] cases = {{0, 3}, {2, 1}, {4, 0}};
        for (int[] c : cases) {
            Arena world = new Arena();
            TrialSentinel boss = world.boss();
            Arena.load(boss, "Phase", 2);
            // These minions stand 31 blocks away along −x but still count against the summon.
            for (int i = 0; i < c[0]; i++) world.minion(-30.5, 0.5 + i * 2);
            world.tick(200);
            ServerPlayer target = world.player(0.5, 8.5);
            boss.setTarget(target);
            world.tick(1);
            if (c[1] == 0) {
                assertNotEquals(ST_SUMMON, boss.getState());
                continue;
            }
            // The minions appear SUMMON_SPAWN ticks into the summon; Compat.isMinion picks out the
            // tagged ones.
            world.tick(TrialSentinel.SUMMON_SPAWN);
            List<Mob> summoned = world.level.getEntitiesOfClass(Mob.class, boss.getBoundingBox().inflate(10),
                    m -> m != boss && Compat.isMinion(m));
            assertEquals(c[1], summoned.size());
            for (Mob minion : summoned) {
                double d = Math.hypot(minion.getX() - boss.getX(), minion.getZ() - boss.getZ());
                // Each minion must stand between 3.2 and 7.8 blocks from the boss horizontally, on
                // the ground at y = 64, and must take over the boss's target.
                assertTrue(d >= 3.2 && d <= 7.8, "minion at " + d);
                assertEquals(64.0, minion.getY(), 1.0E-9);
                assertEquals(target, minion.getTarget());
            }
        }
    }

    /** Job 9: a phase change queues a roar that pushes without harm. */
    @Test
    void phaseChangeRoarPushesWithoutDamage() {
        TrialSentinel boss = arena.boss();
        ServerPlayer player = arena.player(0.5, 4.5);
        arena.tick(1);
        // 130 damage takes health from 360 to 230, across a phase boundary, which queues the roar
        // for the next tick.
        hit(boss, player, 130.0F);
        arena.tick(1);
        assertEquals(ST_ROAR, boss.getState());
        // At the ROAR_PULSE tick the player loses no health but is pushed more than 0.5 along +z.
        arena.tick(TrialSentinel.ROAR_PULSE);
        assertEquals(20.0F, player.getHealth());
        assertTrue(player.getDeltaMovement().z > 0.5);
    }

    /** Job 10: what is refused, halved and multiplied, and the phase thresholds. */
    @Test
    void damageRulesAndPhases() {
        ServerPlayer player = arena.player(0.5, 5.5);
        TrialSentinel boss = arena.boss();
        Monster minion = arena.minion(3.5, 0.5);
        // A hit from a mob is refused outright and hurtServer returns false.
        assertFalse(boss.hurtServer(arena.level, minion.damageSources().mobAttack(minion), 10.0F));
        boss.hurtServer(arena.level, boss.damageSources().explosion(null, null), 20.0F);
        // Explosion damage is halved: 20 becomes 10, taking health from 360 to 350.
        assertEquals(350.0F, boss.getHealth());

        Arena.load(boss, "Oxidation", 2);
        hit(boss, player, 10.0F);
        // At oxidation 2 the taken multiplier is 0.7: 10 becomes 7, so 350 drops to 343.
        assertEquals(343.0F, boss.getHealth(), 1.0E-3);
        boss.stagger(50);
        // A stagger multiplies the taken factor by 1.5: 0.7 × 1.5 = 1.05.
        assertEquals(0.7F * 1.5F, boss.damageTakenMultiplier(), 1.0E-6);

        TrialSentinel fresh = arena.boss();
        // 118 damage leaves 242 and oxidation stays 0; 6 more leave 236 and it becomes 1, so a
        // phase change comes between those two values and raises oxidation.
        hit(fresh, player, 118.0F);
        assertEquals(0, fresh.getOxidation());
        hit(fresh, player, 6.0F);
        assertEquals(1, fresh.getOxidation());
        assertEquals(1.15F, fresh.damageDealtMultiplier(), 1.0E-6);
        hit(fresh, player, 140.0F);
        assertEquals(2, fresh.getOxidation());
        // At oxidation 2 in phase III the dealt factors multiply: 1.3 × 1.15 = 1.495.
        assertEquals(1.3F * 1.15F, fresh.damageDealtMultiplier(), 1.0E-6);

        fresh.hurtServer(arena.level, player.damageSources().playerAttack(player), 1000.0F);
        // After a lethal hit, any further hit is refused.
        assertFalse(fresh.hurtServer(arena.level, player.damageSources().playerAttack(player), 1.0F));
    }

    /** Job 11: oxidation rises every 600 engaged ticks to 3, with the hint once and the bar colour. */
    @Test
    void oxidationRisesWhileEngaged() {
        TrialSentinel boss = arena.boss();
        ServerPlayer target = arena.player(0.5, 40.5);
        ServerPlayer near = arena.player(10.5, 0.5);
        boss.setTarget(target);
        // Oxidation rises only while the boss has a target, and exactly every 600 ticks: it is 0
        // after 599 and 1 after 600.
        arena.tick(599);
        assertEquals(0, boss.getOxidation());
        arena.tick(1);
        assertEquals(1, boss.getOxidation());
        // The base speed 0.27 falls to 0.27 × 0.93 at level 1 (0.86 at level 2, as saveAndLoad
        // shows).
        assertEquals(0.27 * 0.93, boss.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
        assertEquals("The Trial Sentinel is oxidizing! Scrape it with an axe.", near.lastOverlay.getString());
        // The hint reaches the player 10 blocks away but not the target 40 blocks away.
        assertNull(target.lastOverlay);
        assertEquals(BossEvent.BossBarColor.YELLOW, bar(near).getColor());
        near.lastOverlay = null;
        // The bar turns yellow at level 1, green at 2 and blue at 3, and the hint does not return
        // when level 2 arrives.
        arena.tick(600);
        assertEquals(BossEvent.BossBarColor.GREEN, bar(near).getColor());
        assertNull(near.lastOverlay);
        // 2400 ticks in all would be four 600-tick steps, but oxidation stops at 3.
        arena.tick(1200);
        assertEquals(3, boss.getOxidation());
        assertEquals(BossEvent.BossBarColor.BLUE, bar(near).getColor());
    }

    /** Job 12: a direct axe hit scrapes one level, staggers and tells the player; the rules around it. */
    @Test
    void axeScrapingRules() {
        TrialSentinel boss = arena.boss();
        ServerPlayer player = arena.player(0.5, 4.5);
        player.setMainHandItem(new ItemStack(Items.IRON_AXE));
        // At oxidation 0 an axe hit neither staggers nor scrapes.
        hit(boss, player, 10.0F);
        assertEquals(ST_NONE, boss.getState());

        Arena.load(boss, "Oxidation", 1);
        hit(boss, player, 10.0F);
        assertEquals(0, boss.getOxidation());
        assertEquals(ST_STAGGER, boss.getState());
        assertEquals(50, boss.getStateLength());
        // 360 − 10 from the first hit leaves 350; the scrape staggers first, so the next 10
        // becomes 15 under the 1.5 stagger factor, leaving 335.
        assertEquals(350.0F - 15.0F, boss.getHealth(), 1.0E-3);
        assertEquals("You scraped the oxidation off the Trial Sentinel!", player.lastOverlay.getString());

        Arena.load(boss, "Oxidation", 1);
        // An axe hit right after a scrape leaves oxidation at 1; after 120 ticks a wind-charge hit
        // and a sword hit still leave it, and only a direct axe hit removes it.
        hit(boss, player, 1.0F);
        assertEquals(1, boss.getOxidation());
        arena.tick(120);
        boss.hurtServer(arena.level, boss.damageSources().windCharge(arena.minion(9, 9), player), 1.0F);
        player.setMainHandItem(new ItemStack(Items.IRON_SWORD));
        hit(boss, player, 1.0F);
        assertEquals(1, boss.getOxidation());
        player.setMainHandItem(new ItemStack(Items.IRON_AXE));
        hit(boss, player, 1.0F);
        assertEquals(0, boss.getOxidation());
    }

    /** Job 13: the leash from home, dropped targets, idle healing, the reset and the walk home. */
    @Test
    void leashAndIdleRules() {
        TrialSentinel boss = arena.boss();
        ServerPlayer player = arena.player(0.5, 47.5);
        boss.setTarget(player);
        // The target at z = 47.5 is kept, but at z = 49.5 it is dropped, so the leash limit from
        // home lies between the two.
        arena.tick(1);
        assertEquals(player, boss.getTarget());
        player.snapTo(0.5, 64, 49.5, 0.0F, 0.0F);
        arena.tick(1);
        assertNull(boss.getTarget());
        player.snapTo(0.5, 64, 20.5, 0.0F, 0.0F);
        // Creative and spectator players are dropped as targets on the next tick.
        for (GameType mode : List.of(GameType.CREATIVE, GameType.SPECTATOR)) {
            player.setGameMode(mode);
            boss.setTarget(player);
            arena.tick(1);
            assertNull(boss.getTarget());
        }

        TrialSentinel idle = arena.boss();
        Arena.load(idle, "Phase", 3, "Oxidation", 2);
        hit(idle, player, 60.0F);
        float hurt = idle.getHealth();
        // With no target, health holds for 100 ticks and has risen by 4 after 120.
        arena.tick(100);
        assertEquals(hurt, idle.getHealth());
        arena.tick(20);
        assertEquals(hurt + 4.0F, idle.getHealth());
        idle.heal(1000.0F);
        // Moved 20 blocks from home, the boss sets its path back to the home x of 0.5 within 40
        // ticks.
        idle.snapTo(20.5, 64, 0.5, 0.0F, 0.0F);
        arena.tick(40);
        assertEquals(0.5, idle.getNavigation().destination.x, 1.0E-9);
        arena.tick(250);
        // 1.3 is the oxidation-2 factor without the phase III factor of 1.15, so by now the reset
        // has cleared the phase while oxidation remains.
        assertEquals(1.3F, idle.damageDealtMultiplier(), 1.0E-6);
        arena.tick(190);
        // Oxidation reaches 0 after 190 more ticks.
        assertEquals(0, idle.getOxidation());
    }

    /** Job 14: what is saved, and how a loaded sentinel restarts; the custom name on the bar. */
    @Test
    void saveAndLoad() {
        ServerPlayer player = arena.player(0.5, 8.5);
        TrialSentinel boss = arena.boss();
        ValueOutput homeless = new ValueOutput();
        boss.saveWithoutId(homeless);
        // Before its first tick the boss has no home, and none is saved.
        assertFalse(homeless.values.containsKey("HomeY"));
        arena.tick(1);
        Arena.load(boss, "Oxidation", 2, "Phase", 2);
        boss.stagger(40);
        boss.setCustomName(Component.literal("Old Guard"));
        ValueOutput out = new ValueOutput();
        boss.saveWithoutId(out);
        assertEquals(2, out.values.get("Oxidation"));
        assertEquals(2, out.values.get("Phase"));
        assertEquals(true, out.values.get("HintShown"));
        // After one tick the home is its block, (0,64,0).
        assertEquals(List.of(0, 64, 0), List.of(out.values.get("HomeX"), out.values.get("HomeY"), out.values.get("HomeZ")));
        boss.discard();

        TrialSentinel loaded = arena.boss();
        loaded.load(new ValueInput(out.values));
        // The stagger is not restored by loading, so the boss comes back in ST_NONE, and the speed
        // for oxidation 2 is applied again.
        assertEquals(ST_NONE, loaded.getState());
        assertEquals(0.27 * 0.86, loaded.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
        arena.tick(10);
        assertEquals(BossEvent.BossBarColor.GREEN, bar(player).getColor());
        // A custom name replaces the bar title, and clearing it brings back "Trial Sentinel".
        assertEquals("Old Guard", bar(player).getName().getString());
        loaded.setCustomName(null);
        assertEquals("Trial Sentinel", bar(player).getName().getString());
    }

    /** Job 15: poison, wither, slowness and weakness are refused, and falls do no harm. */
    @Test
    void immunities() {
        TrialSentinel boss = arena.boss();
        for (var effect : List.of(MobEffects.POISON, MobEffects.WITHER, MobEffects.SLOWNESS, MobEffects.WEAKNESS)) {
            assertFalse(boss.addEffect(new MobEffectInstance(effect, 100)));
        }
        assertTrue(boss.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100)));
        boss.setPos(0.5, 90, 0.5);
        // A fall from y = 90 to the ground at y = 64 leaves health at 360.
        arena.tickUntil(boss::onGround, 100);
        assertEquals(360.0F, boss.getHealth());
    }

    /** Job 16: death clears minions nearby, crumbles, bursts at 58 and is removed at 60 with its bar. */
    @Test
    void deathAndRemoval() {
        ServerPlayer player = arena.player(0.5, 8.5);
        TrialSentinel boss = arena.boss();
        Monster near = arena.minion(30.5, 0.5);
        Monster far = arena.minion(60.5, 0.5);
        arena.tick(10);
        hit(boss, player, 1000.0F);
        // The boss's death removes a minion 30 blocks away but not one 60 blocks away.
        assertTrue(near.isRemoved());
        assertFalse(far.isRemoved());
        assertEquals(0.0F, bar(player).getProgress());
        arena.level.sent.clear();
        // The burst comes on the 58th tick after death and not the 57th, while the 12-spark
        // crumble has already been sent by then.
        arena.tick(57);
        assertFalse(arena.level.sent.contains("particles explosion_emitter x1"));
        assertTrue(arena.level.sent.contains("particles electric_spark x12"));
        arena.tick(1);
        assertTrue(arena.level.sent.contains("particles explosion_emitter x1"));
        arena.tick(1);
        // The boss is removed on the 60th tick, not the 59th, and its bar goes with it.
        assertFalse(boss.isRemoved());
        arena.tick(1);
        assertTrue(boss.isRemoved());
        assertTrue(player.bossBars.isEmpty());

        TrialSentinel other = arena.boss();
        ServerPlayer leaving = arena.player(3.5, 8.5);
        arena.tick(10);
        // Stopping tracking for one player takes the bar from that player only; discard then takes
        // it from the rest.
        other.stopSeenByPlayer(leaving);
        assertTrue(leaving.bossBars.isEmpty());
        assertEquals(1, player.bossBars.size());
        other.discard();
        assertTrue(player.bossBars.isEmpty());
    }
}
