/*
 * Runs a boss mob that performs one synced attack state at a time, with its client-side effects.
 * Each server tick, customServerAiStep counts down the cooldowns, advances stateTicks and drops
 * invalid targets. It then hands the tick to the handler for the current state, or to chooseAction
 * when the state is ST_NONE; chooseAction picks the next state from distance, height, crowd size
 * and cooldowns. Incoming damage goes through hurtServer, which applies scraping, the explosion
 * reduction, and the oxidation and stagger multipliers, then calls checkPhase, which may queue a
 * roar and raise oxidation. The state and its length are synced so the client can restart its own
 * timer on each change, and ChaseGoal moves the mob only while no attack state is active.
 */
package com.veldatro.biomebosses.entity;

import com.veldatro.biomebosses.BiomeBosses;
import com.veldatro.biomebosses.Compat;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Boss mob guarding its home position. Forgets the target if it strays more than 48 blocks
 * from home and drops back to an idle state.
 *
 * BEHAVIOUR: a small state machine with animation-like states (AWAKEN / SLAM /
 * PUNCH / VOLLEY / SUMMON / LEAP / ROAR / STAGGER / LAND) chosen by distance, height
 * advantage and crowd size. Only one state is active at a time.
 *
 * OXIDATION (0-3): rises every 600 ticks while engaged and on each phase change. Each
 * level raises damage dealt by 15%, lowers damage taken by 15% (to at least half) and
 * lowers movement speed by 7%.
 *
 * SCRAPING: a direct hit with an axe lowers the oxidation level and staggers it; while
 * staggered it takes 50% more damage.
 *
 * PHASES (by health): II - summons and leaps, III - stronger and more frequent attacks,
 * ominous minions.
 */
public class TrialSentinel extends Monster {

    // Animation states (synced). Client animates from its own timing where needed.
    public static final int ST_NONE = 0, ST_AWAKEN = 1, ST_SLAM = 2, ST_PUNCH = 3,
            ST_VOLLEY = 4, ST_SUMMON = 5, ST_STAGGER = 6, ST_LEAP = 7,
            ST_ROAR = 8, ST_LAND = 9;

    /**
     * Durations and key frames in ticks, measured against stateTicks. setState resets stateTicks
     * to 0 and customServerAiStep increments it before dispatching, so the first tick any state
     * handler sees has stateTicks == 1.
     */
    public static final int AWAKEN_TICKS = 70;
    /**
     * The slam lands on tick 20 of its 38 ticks, which leaves 18 ticks of recovery before the
     * cooldown is set.
     */
    public static final int SLAM_TICKS = 38, SLAM_IMPACT = 20;
    public static final int PUNCH_TICKS = 16, PUNCH_HIT = 8;
    /**
     * A volley lasts windup + shots * interval + recover ticks; with 3 shots that is 16 + 15 + 12
     * = 43 ticks.
     */
    public static final int VOLLEY_WINDUP = 16, VOLLEY_INTERVAL = 5, VOLLEY_RECOVER = 12;
    public static final int SUMMON_TICKS = 36, SUMMON_SPAWN = 22;
    public static final int STAGGER_TICKS = 50;
    /**
     * A leap has no fixed length: it is started with length 0 and ends on landing or timeout.
     * ROAR_PULSE is the tick inside the 34-tick roar on which the knockback fires.
     */
    public static final int LEAP_CROUCH = 12, LAND_TICKS = 18, ROAR_TICKS = 34, ROAR_PULSE = 10;

    // --- synced state -------------------------------------------------------
    private static final EntityDataAccessor<Integer> DATA_STATE =
            SynchedEntityData.defineId(TrialSentinel.class, EntityDataSerializers.INT);
    /**
     * Oxidation level, clamped to 0..3 by setOxidation. It is read by both damage multipliers, so
     * server and client compute the same values.
     */
    private static final EntityDataAccessor<Integer> DATA_OXIDATION =
            SynchedEntityData.defineId(TrialSentinel.class, EntityDataSerializers.INT);
    /**
     * Flipped by chooseAction before each punch; the server only toggles it, so the renderer can
     * alternate arms.
     */
    private static final EntityDataAccessor<Boolean> DATA_LEFT_PUNCH =
            SynchedEntityData.defineId(TrialSentinel.class, EntityDataSerializers.BOOLEAN);
    /**
     * Length of the current state. tickVolley and tickStagger use it to decide when to end; a leap
     * stores 0.
     */
    private static final EntityDataAccessor<Integer> DATA_STATE_LENGTH =
            SynchedEntityData.defineId(TrialSentinel.class, EntityDataSerializers.INT);

    /**
     * The boss bar's audience is managed by updateBossBarPlayers by distance, not by entity
     * tracking.
     */
    private final ServerBossEvent bossEvent = Compat.bossEvent(
            Component.translatable("entity.biomebosses.trial_sentinel").withStyle(ChatFormatting.GOLD),
            BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Server-only count of ticks since the last setState.
     */
    private int stateTicks;
    /**
     * Each cooldown drops by one per server tick, including during other attacks, and its attack
     * becomes eligible at 0. The starting values delay a new instance's first slam by 40 ticks,
     * volley by 60, leap by 160 and summon by 200.
     */
    private int slamCd = 40, punchCd = 0, volleyCd = 60, summonCd = 200, leapCd = 160;
    /**
     * scrapeCd blocks another scrape for 120 ticks after one. oxidizeTimer counts engaged ticks
     * toward the next oxidation step at 600.
     */
    private int scrapeCd = 0, oxidizeTimer = 0;
    /**
     * Health phase 1..3. Only checkPhase raises it, and idleBehaviour sets it back to 1.
     */
    private int phase = 1;
    /**
     * Grows in idleBehaviour and is reset by chooseAction whenever a target is present.
     */
    private int noTargetTicks = 0;
    /**
     * Gales still to fire in the current volley. stagger clears it.
     */
    private int volleyShotsLeft = 0;
    /**
     * leapAirborne splits ST_LEAP into a crouch part and a flight part. roarPending is set by
     * checkPhase and used up by chooseAction. scrapeHintShown limits the oxidizing message to once
     * per entity and is saved with it.
     */
    private boolean leapAirborne, roarPending, scrapeHintShown;
    /**
     * Anchor for the 48-block leash and the idle walk back. It is set on awakening, or on the
     * first AI tick if still null.
     */
    private BlockPos home;

    // client-side state timing
    private int clientStateStart;
    /**
     * Starts at -1 so the first state value received always counts as a change and sets
     * clientStateStart.
     */
    private int lastClientState = -1;

    /**
     * Gives 300 experience and is marked persistent, so natural despawning is skipped.
     */
    public TrialSentinel(EntityType<? extends TrialSentinel> type, Level level) {
        super(type, level);
        this.xpReward = 300;
        this.setPersistenceRequired();
    }

    /**
     * The 0.27 movement speed must match the base constant in setOxidation, which rewrites the
     * speed base value from 0.27 on every oxidation change.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 360.0)
                .add(Attributes.ARMOR, 8.0)
                .add(Attributes.ARMOR_TOUGHNESS, 4.0)
                .add(Attributes.ATTACK_DAMAGE, 12.0)
                .add(Attributes.ATTACK_KNOCKBACK, 1.5)
                .add(Attributes.MOVEMENT_SPEED, 0.27)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.FOLLOW_RANGE, 48.0)
                .add(Attributes.STEP_HEIGHT, 1.1);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_STATE, ST_NONE);
        builder.define(DATA_OXIDATION, 0);
        builder.define(DATA_LEFT_PUNCH, false);
        builder.define(DATA_STATE_LENGTH, 0);
    }

    /**
     * ChaseGoal at priority 2 takes precedence over strolling and looking. On the target side,
     * retaliation against an attacker comes first, then the nearest player, and the true flag
     * requires that player to be visible.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(2, new ChaseGoal(this));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // ==================== accessors ====================

    public int getState() { return entityData.get(DATA_STATE); }
    public int getOxidation() { return entityData.get(DATA_OXIDATION); }
    public boolean isLeftPunch() { return entityData.get(DATA_LEFT_PUNCH); }
    public int getStateLength() { return entityData.get(DATA_STATE_LENGTH); }

    /** Ticks elapsed in the current state, as tracked on the client. */
    public float getClientStateTime(float partial) {
        // Only meaningful on the client, because clientStateStart is set only there. Adding the
        // partial tick gives the renderer a smooth, fractional time into the state.
        return (tickCount - clientStateStart) + partial;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
        super.onSyncedDataUpdated(data);
        // On the client, a new state value restarts the local state timer; a value equal to the
        // last one seen leaves it running.
        if (DATA_STATE.equals(data) && level().isClientSide()) {
            int s = getState();
            if (s != lastClientState) {
                lastClientState = s;
                clientStateStart = tickCount;
            }
        }
    }

    /**
     * Every state change on the server goes through here, except the load path, which writes
     * DATA_STATE directly. Writing the length together with the state lets the client animate with
     * the matching duration.
     */
    private void setState(int state, int lengthTicks) {
        entityData.set(DATA_STATE, state);
        entityData.set(DATA_STATE_LENGTH, lengthTicks);
        stateTicks = 0;
    }

    /**
     * Clamps the level first, so callers may pass current+1 or current-1 freely. At 3 the stored
     * value stays 3.
     */
    private void setOxidation(int level) {
        level = Mth.clamp(level, 0, 3);
        int old = getOxidation();
        entityData.set(DATA_OXIDATION, level);
        AttributeInstance speed = getAttribute(Attributes.MOVEMENT_SPEED);
        // Speed comes from the fixed base, not the current value, so changes never compound. Level
        // 3 gives 0.27 * 0.79 ≈ 0.213.
        if (speed != null) speed.setBaseValue(0.27 * (1.0 - 0.07 * level));
        bossEvent.setColor(switch (level) {
            case 0, 1 -> BossEvent.BossBarColor.YELLOW;
            case 2 -> BossEvent.BossBarColor.GREEN;
            default -> BossEvent.BossBarColor.BLUE;
        });
        // Sound, particles and the one-time hint fire only when the level rises on the server.
        // Scraping lowers the level, so it plays none of these effects. Loading a saved level
        // above 0 counts as a rise from the default 0.
        if (level > old && level() instanceof ServerLevel sl) {
            playSound(SoundEvents.COPPER_BULB_TURN_ON, 2.0F, 0.6F);
            sl.sendParticles(ParticleTypes.WAX_OFF, getX(), getY() + 2.0, getZ(), 30, 1.0, 1.2, 1.0, 0.5);
            // The flag is set before messaging, so the hint goes out once even if no player is in
            // the 32-block range at the time.
            if (!scrapeHintShown) {
                scrapeHintShown = true;
                for (ServerPlayer p : nearbyPlayers(sl, 32.0)) {
                    Compat.overlay(p, Component.translatable("message.biomebosses.sentinel.oxidizing")
                            .withStyle(ChatFormatting.DARK_AQUA));
                }
            }
        }
    }

    /** Multiplier applied to incoming damage (oxidation + stagger). */
    public float damageTakenMultiplier() {
        // Each oxidation level removes 15%, never going below 0.5; within the 0..3 range the
        // lowest result is 0.55. Stagger then multiplies by 1.5, so a staggered boss at oxidation
        // 0 takes 1.5x damage and at oxidation 3 takes 0.825x.
        float m = Math.max(0.5F, 1.0F - 0.15F * getOxidation());
        if (getState() == ST_STAGGER) m *= 1.5F; // stagger = vulnerability window
        return m;
    }

    /** Multiplier applied to outgoing damage (oxidation + phase III). */
    public float damageDealtMultiplier() {
        // Oxidation and phase III stack multiplicatively; for example, oxidation 2 in phase III
        // gives 1.3 * 1.15 = 1.495.
        return (1.0F + 0.15F * getOxidation()) * (phase >= 3 ? 1.15F : 1.0F);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        EntitySpawnReason reason, SpawnGroupData data) {
        // Awakening starts after the standard spawn setup, so a freshly spawned boss begins in
        // ST_AWAKEN with its home at its spawn block. While awakening, hurtServer ignores all
        // damage.
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, reason, data);
        startAwakening();
        return result;
    }

    /**
     * Public so other code can restart the intro. It also moves home to the current block.
     */
    public void startAwakening() {
        this.home = blockPosition();
        setState(ST_AWAKEN, AWAKEN_TICKS);
    }

    // ==================== persistence ====================

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        // Only oxidation, phase, the hint flag and home are written; the current state, stateTicks
        // and the cooldowns start fresh after loading.
        super.addAdditionalSaveData(out);
        out.putInt("Oxidation", getOxidation());
        out.putInt("Phase", phase);
        out.putBoolean("HintShown", scrapeHintShown);
        // No Home keys are written when home is null; the loader detects this through the missing
        // HomeY.
        if (home != null) {
            out.putInt("HomeX", home.getX());
            out.putInt("HomeY", home.getY());
            out.putInt("HomeZ", home.getZ());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        this.phase = in.getIntOr("Phase", 1);
        this.scrapeHintShown = in.getBooleanOr("HintShown", false);
        // Integer.MIN_VALUE is the marker for no saved home. In that case home stays null and
        // customServerAiStep fills it in from the current position on its first tick.
        int hy = in.getIntOr("HomeY", Integer.MIN_VALUE);
        if (hy != Integer.MIN_VALUE) {
            this.home = new BlockPos(in.getIntOr("HomeX", 0), hy, in.getIntOr("HomeZ", 0));
        }
        // any saved state, including a mid-awaken one, restarts as idle
        this.entityData.set(DATA_STATE, ST_NONE);
        // Runs after the state reset and reapplies the speed base and boss bar colour for the
        // loaded level, since the bar colour is not saved.
        setOxidation(in.getIntOr("Oxidation", 0));
        // The boss bar name is not saved, so a custom name is copied back onto it here.
        if (hasCustomName()) bossEvent.setName(getDisplayName());
    }

    @Override
    public void setCustomName(Component name) {
        super.setCustomName(name);
        bossEvent.setName(name != null ? name
                : Component.translatable("entity.biomebosses.trial_sentinel").withStyle(ChatFormatting.GOLD));
    }

    // ==================== immunities ====================

    @Override
    public boolean removeWhenFarAway(double distance) { return false; }

    @Override
    protected boolean canRide(Entity vehicle) { return false; }

    @Override
    public boolean canBeAffected(MobEffectInstance effect) {
        // The boss is immune to poison, wither, slowness and weakness; every other effect goes
        // through the normal check.
        if (effect.getEffect() == MobEffects.POISON || effect.getEffect() == MobEffects.WITHER
                || effect.getEffect() == MobEffects.SLOWNESS || effect.getEffect() == MobEffects.WEAKNESS) {
            return false;
        }
        return super.canBeAffected(effect);
    }

    /**
     * Always skips fall damage, which is what lets the boss land from its leaps unharmed.
     */
    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected SoundEvent getAmbientSound() { return SoundEvents.TRIAL_SPAWNER_AMBIENT; }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.IRON_GOLEM_HURT; }

    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.IRON_GOLEM_DEATH; }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        playSound(SoundEvents.IRON_GOLEM_STEP, 1.6F, 0.55F);
        playSound(SoundEvents.COPPER_STEP, 1.0F, 0.6F);
    }

    @Override
    public float getVoicePitch() { return 0.6F + this.random.nextFloat() * 0.1F; }

    @Override
    protected float getSoundVolume() { return 2.0F; }

    // ==================== boss bar ====================

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        // Only removal is handled here; players are added to the bar only by the periodic distance
        // scan in updateBossBarPlayers.
        super.stopSeenByPlayer(player);
        bossEvent.removePlayer(player);
    }

    /**
     * Called every 10 ticks. It first removes bar players beyond 48 blocks, then adds everyone in
     * range. Iterating over a copy keeps removals from changing the collection being looped over.
     */
    private void updateBossBarPlayers(ServerLevel level) {
        List<ServerPlayer> near = nearbyPlayers(level, 48.0);
        for (ServerPlayer p : List.copyOf(bossEvent.getPlayers())) {
            if (!near.contains(p)) bossEvent.removePlayer(p);
        }
        for (ServerPlayer p : near) bossEvent.addPlayer(p);
    }

    private List<ServerPlayer> nearbyPlayers(ServerLevel level, double range) {
        // The inflated box is only a coarse search area; the filter then keeps living,
        // non-spectator players whose exact distance from this entity is within range.
        return level.getEntitiesOfClass(ServerPlayer.class, getBoundingBox().inflate(range),
                p -> p.isAlive() && !p.isSpectator() && p.distanceToSqr(this) <= range * range);
    }

    // ==================== damage / scraping ====================

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Damage is refused outright during the awakening intro and once the boss is dying.
        if (getState() == ST_AWAKEN || isDeadOrDying()) return false;
        Entity attacker = source.getEntity();
        // Damage from any entity that Compat.isMinion accepts is ignored.
        if (attacker != null && Compat.isMinion(attacker)) return false; // no self-harm by minions

        // The explosion halving is applied before the oxidation and stagger multipliers. A
        // 20-damage blast at oxidation 2 becomes 10 * 0.7 = 7.
        if (source.is(DamageTypeTags.IS_EXPLOSION)) amount *= 0.5F;

        // scraping: direct hit with any axe
        if (attacker instanceof Player pl && source.getDirectEntity() == pl) {
            ItemStack held = pl.getMainHandItem();
            if (held.is(ItemTags.AXES) && getOxidation() > 0 && scrapeCd <= 0) {
                scrape(level, pl);
            }
        }

        // The scrape has already happened, so the hit that caused it uses the lowered oxidation
        // and the stagger bonus. At oxidation 2, a scraping hit is multiplied by 0.85 * 1.5 =
        // 1.275 instead of 0.7.
        amount *= damageTakenMultiplier();
        // The phase is checked only when the parent actually applied damage, so hits blocked by
        // invulnerability frames never advance the phase.
        boolean hurt = super.hurtServer(level, source, amount);
        if (hurt) {
            checkPhase(level);
        }
        return hurt;
    }

    private void scrape(ServerLevel level, Player player) {
        setOxidation(getOxidation() - 1);
        // A 120-tick cooldown, compared with the 50-tick stagger, means each scrape-and-stagger
        // window is followed by at least 70 ticks in which the axe cannot scrape again.
        this.scrapeCd = 120;
        level().playSound(null, getX(), getY() + 2.0, getZ(), SoundEvents.AXE_SCRAPE, SoundSource.HOSTILE, 2.5F, 0.7F);
        level().playSound(null, getX(), getY() + 2.0, getZ(), SoundEvents.COPPER_BREAK, SoundSource.HOSTILE, 2.0F, 0.6F);
        level.sendParticles(ParticleTypes.SCRAPE, getX(), getY() + 2.0, getZ(), 60, 1.0, 1.2, 1.0, 0.6);
        stagger(STAGGER_TICKS);
        if (player instanceof ServerPlayer sp) {
            Compat.overlay(sp, Component.translatable("message.biomebosses.sentinel.scraped")
                    .withStyle(ChatFormatting.GOLD));
        }
    }

    public void stagger(int ticks) {
        // Has no effect during the awakening intro. Any other state is replaced, so an attack that
        // is staggered before its impact tick never hits. Cooldowns are set only when an attack
        // completes, so an interrupted attack keeps the cooldown it already had.
        if (getState() == ST_AWAKEN) return;
        // Clearing the volley count and the flight flag makes the next volley or leap start from
        // scratch rather than resume.
        volleyShotsLeft = 0;
        leapAirborne = false;
        getNavigation().stop();
        setState(ST_STAGGER, ticks);
    }

    private void checkPhase(ServerLevel level) {
        if (this.isDeadOrDying()) return;
        float f = getHealth() / getMaxHealth();
        // With 360 max health, phase 1 lasts above 237.6 HP, phase 2 above 118.8 HP and phase 3
        // below that.
        int newPhase = f > 0.66F ? 1 : (f > 0.33F ? 2 : 3);
        if (newPhase > phase) {
            phase = newPhase;
            setOxidation(Math.max(getOxidation() + 1, phase - 1));
            oxidizeTimer = 0;
            roarPending = true;
            summonCd = 0;
            // A phase change makes summoning ready at once and brings the leap within 60 ticks,
            // and the queued roar plays first when the boss is next idle.
            leapCd = Math.min(leapCd, 60);
        }
    }

    // ==================== core AI ====================

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // Covers bosses that never awakened and loaded bosses without a saved home.
        if (home == null) home = blockPosition();

        bossEvent.setProgress(getHealth() / getMaxHealth());
        if (tickCount % 10 == 0) updateBossBarPlayers(level);

        // Cooldowns tick down even during other attacks, so a long volley also shortens the slam
        // and punch waits.
        if (slamCd > 0) slamCd--;
        if (punchCd > 0) punchCd--;
        if (volleyCd > 0) volleyCd--;
        if (summonCd > 0) summonCd--;
        if (leapCd > 0) leapCd--;
        if (scrapeCd > 0) scrapeCd--;
        // Incremented before dispatch, so the handlers and the landing inline case below see
        // counts starting at 1.
        stateTicks++;

        LivingEntity target = getTarget();
        // never attack non-competitive players
        if (target != null && (!target.isAlive()
                || (target instanceof Player tp && (tp.isCreative() || tp.isSpectator())))) {
            setTarget(null);
            target = null;
        }
        // slow ambient oxidation while engaged
        if (target != null && getState() != ST_AWAKEN) {
            if (++oxidizeTimer >= 600) {
                oxidizeTimer = 0;
                setOxidation(getOxidation() + 1);
            }
        }

        // The default branch covers ST_NONE, so a new action is chosen only after the previous
        // state has ended through endState or has been replaced.
        switch (getState()) {
            case ST_AWAKEN -> tickAwaken(level);
            case ST_SLAM -> tickSlam(level, target);
            case ST_PUNCH -> tickPunch(level, target);
            case ST_VOLLEY -> tickVolley(level, target);
            case ST_SUMMON -> tickSummon(level, target);
            case ST_STAGGER -> tickStagger(level);
            case ST_LEAP -> tickLeap(level, target);
            case ST_ROAR -> tickRoar(level);
            case ST_LAND -> { holdStill(); if (stateTicks >= LAND_TICKS) endState(); }
            default -> chooseAction(level, target);
        }
    }

    private void endState() { setState(ST_NONE, 0); }

    /**
     * Minecraft yaw 0 faces +Z, so the atan2 angle is shifted by -90 degrees. approachDegrees
     * limits turning to maxTurn per tick; body and head rotation are set too so the model does not
     * lag behind.
     */
    private void faceTarget(LivingEntity target, float maxTurn) {
        if (target == null) return;
        double dx = target.getX() - getX();
        double dz = target.getZ() - getZ();
        float yaw = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        float newYaw = Mth.approachDegrees(getYRot(), yaw, maxTurn);
        setYRot(newYaw);
        this.yBodyRot = newYaw;
        this.yHeadRot = newYaw;
        getLookControl().setLookAt(target, 30.0F, 30.0F);
    }

    /**
     * Stops pathing and horizontal motion but keeps vertical velocity, so gravity and knockback
     * lift still apply while attacking.
     */
    private void holdStill() {
        getNavigation().stop();
        Vec3 v = getDeltaMovement();
        setDeltaMovement(0.0, v.y, 0.0);
    }

    /** Picks the next attack based on distance, height, crowd size and cooldowns. */
    private void chooseAction(ServerLevel level, LivingEntity target) {
        if (roarPending) {
            roarPending = false;
            holdStill();
            setState(ST_ROAR, ROAR_TICKS);
            return;
        }
        if (target == null) {
            idleBehaviour(level);
            return;
        }
        noTargetTicks = 0;
        // The leash measures the target's distance from the centre of the home block, not the
        // boss's distance. Beyond 48 blocks the target is dropped, and later ticks fall into
        // idleBehaviour.
        if (home != null && target.distanceToSqr(Vec3.atCenterOf(home)) > 48.0 * 48.0) {
            setTarget(null);
            return;
        }
        double dist = Math.sqrt(distanceToSqr(target));
        double above = target.getY() - getY();
        boolean los = getSensing().hasLineOfSight(target);
        // Players within 10 blocks count as the crowd for both the summon cap and the slam choice.
        int players = nearbyPlayers(level, 10.0).size();

        // 1. summon unless already enough minions around
        if (phase >= 2 && summonCd <= 0 && countMinions(level) < 3 + players) {
            holdStill();
            setState(ST_SUMMON, SUMMON_TICKS);
        } else if (dist < 5.5 && slamCd <= 0
                && (players >= 2 || random.nextFloat() < 0.4F || punchCd > 0 || above > 1.5)) {
            // 2. AOE slam (guaranteed when several players, punch on cooldown or target above)
            holdStill();
            // When the boss is within 5.5 blocks and the slam is ready, a lone ground-level target
            // with the punch ready draws the slam only 40% of the time. Otherwise the punch branch
            // takes it if the target is within 4.4 blocks.
            setState(ST_SLAM, SLAM_TICKS);
        } else if (dist < 4.4 && punchCd <= 0 && above < 3.0) {
            // 3. alternating melee punch
            holdStill();
            // The arm flag is flipped in the same tick as the state change, so both values reach
            // the client together.
            entityData.set(DATA_LEFT_PUNCH, !isLeftPunch());
            setState(ST_PUNCH, PUNCH_TICKS);
        } else if (phase >= 2 && leapCd <= 0 && onGround()
                && (dist > 13.0 || (above > 4.0 && dist < 12.0)) && dist < 30.0) {
            // 4. leap gap-closer
            holdStill();
            // The leap length stays 0 because tickLeap ends the leap from landing or timeout, not
            // from the state length.
            setState(ST_LEAP, 0);
        } else if (dist > 5.5 && dist < 36.0 && volleyCd <= 0 && los) {
            // 5. ranged gales
            holdStill();
            // Shot count is 3 + oxidation + 1 in phase III, up to 7. At oxidation 2 in phase III
            // that is 6 shots and a length of 16 + 30 + 12 = 58 ticks.
            volleyShotsLeft = 3 + getOxidation() + (phase >= 3 ? 1 : 0);
            setState(ST_VOLLEY, VOLLEY_WINDUP + volleyShotsLeft * VOLLEY_INTERVAL + VOLLEY_RECOVER);
        }
        // otherwise keep chasing via ChaseGoal
    }

    /** No-target idle: slowly regenerate, reset the phase, shed oxidation and walk home. */
    private void idleBehaviour(ServerLevel level) {
        // After 100 ticks without a target, the boss heals 2 HP every 10 ticks, about 4 HP per
        // second; an empty 360 HP bar takes about 1800 ticks to refill.
        noTargetTicks++;
        if (noTargetTicks > 100) { // ~5s
            if (tickCount % 10 == 0 && getHealth() < getMaxHealth()) {
                heal(2.0F);
            }
            // Only after 400 idle ticks and full health does the phase drop to 1, so a new fight
            // can trigger its phase roars again. Oxidation then sheds one level per 100 ticks.
            if (noTargetTicks > 400 && getHealth() >= getMaxHealth()) {
                phase = 1; // full health after a long idle: the fight starts over
                if (getOxidation() > 0 && tickCount % 100 == 0) setOxidation(getOxidation() - 1);
            }
            // More than 12 blocks from home, the path home is re-issued every 40 ticks at speed
            // 0.8; within 12 blocks the boss is left to the stroll goal.
            if (home != null && distanceToSqr(Vec3.atCenterOf(home)) > 12.0 * 12.0 && tickCount % 40 == 0) {
                getNavigation().moveTo(home.getX() + 0.5, home.getY(), home.getZ() + 0.5, 0.8);
            }
        }
    }

    // ==================== individual attacks (server) ====================

    private void tickAwaken(ServerLevel level) {
        // Timeline: activation sound on tick 1, spawner particles every 4 ticks, the roar and gust
        // on tick 48, and the switch to idle at tick 70.
        holdStill();
        if (stateTicks == 1) {
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.TRIAL_SPAWNER_OMINOUS_ACTIVATE,
                    SoundSource.HOSTILE, 3.0F, 0.7F);
        }
        if (stateTicks % 4 == 0) {
            level.sendParticles(ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER, getX(), getY() + 0.3, getZ(),
                    6, 1.2, 0.1, 1.2, 0.02);
        }
        if (stateTicks == 48) {
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.RAVAGER_ROAR, SoundSource.HOSTILE, 3.0F, 0.55F);
            level.sendParticles(ParticleTypes.GUST_EMITTER_LARGE, getX(), getY() + 1.5, getZ(), 1, 0.0, 0.0, 0.0, 0.0);
        }
        if (stateTicks >= AWAKEN_TICKS) endState();
    }

    private void tickSlam(ServerLevel level, LivingEntity target) {
        holdStill();
        // The boss tracks the target for the first 15 ticks and then locks its facing, leaving a
        // few ticks to step aside before the impact on tick 20.
        if (stateTicks < 16) faceTarget(target, 10.0F);
        if (stateTicks == 2) playSound(SoundEvents.IRON_GOLEM_ATTACK, 2.0F, 0.5F);
        if (stateTicks == SLAM_IMPACT) {
            Vec3 fwd = Vec3.directionFromRotation(0.0F, getYRot());
            // The impact centre is 2.2 blocks in front along the horizontal facing. The radius
            // grows from 6 to 7.5 in phase III.
            Vec3 c = position().add(fwd.scale(2.2));
            float radius = phase >= 3 ? 7.5F : 6.0F;
            shockwave(level, c, radius, 15.0F, 1.1, 0.75);
        }
        if (stateTicks >= SLAM_TICKS) {
            // The cooldown starts only after the full 38 ticks: 60 ticks in phase III, otherwise
            // 90.
            slamCd = phase >= 3 ? 60 : 90;
            endState();
        }
    }

    /** Area impact: damages and knocks back everything within the radius, with falloff; no block damage. */
    private void shockwave(ServerLevel level, Vec3 c, float radius, float baseDamage, double push, double lift) {
        level().playSound(null, c.x, c.y, c.z, SoundEvents.MACE_SMASH_GROUND_HEAVY, SoundSource.HOSTILE, 3.0F, 0.6F);
        level().playSound(null, c.x, c.y, c.z, SoundEvents.ANVIL_LAND, SoundSource.HOSTILE, 1.5F, 0.5F);
        level().playSound(null, c.x, c.y, c.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 1.2F, 0.7F);
        // Dust uses the block just below the impact point; over air no ring is drawn. Rings sit at
        // one, two and three thirds of the radius, with 14, 28 and 42 points.
        BlockState ground = level.getBlockState(BlockPos.containing(c.x, c.y - 0.5, c.z));
        if (!ground.isAir()) {
            ParticleOptions dust = new BlockParticleOption(ParticleTypes.BLOCK, ground);
            for (int ring = 1; ring <= 3; ring++) { // expanding ground ring
                double r = radius * ring / 3.0;
                int n = 14 * ring;
                for (int i = 0; i < n; i++) {
                    double a = Math.PI * 2.0 * i / n;
                    level.sendParticles(dust, c.x + Math.cos(a) * r, c.y + 0.1, c.z + Math.sin(a) * r,
                            3, 0.2, 0.1, 0.2, 0.15);
                }
            }
        }
        level.sendParticles(ParticleTypes.GUST_EMITTER_LARGE, c.x, c.y + 0.5, c.z, 1, 0.0, 0.0, 0.0, 0.0);
        level.sendParticles(ParticleTypes.EXPLOSION, c.x, c.y + 0.3, c.z, 4, radius * 0.3, 0.1, radius * 0.3, 0.0);

        // The box spans 1.5 blocks below to 3.5 blocks above the centre. Inside it, only
        // horizontal distance counts, because the candidate's own Y is used in the distance check.
        AABB box = new AABB(c.x - radius, c.y - 1.5, c.z - radius, c.x + radius, c.y + 3.5, c.z + radius);
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, box,
                o -> o != this && o.isAlive() && !Compat.isMinion(o))) {
            double d = Math.sqrt(e.distanceToSqr(c.x, e.getY(), c.z));
            if (d > radius) continue;
            if (e instanceof Player pl && (pl.isCreative() || pl.isSpectator())) continue;
            // Falloff runs from 1 at the centre to 0.4 at the edge. With radius 6 and distance 3
            // it is 0.7, so 15 base damage at oxidation 1 deals 15 * 0.7 * 1.15 ≈ 12.1, and half
            // that for a target in the air more than 1.2 blocks above the centre.
            float falloff = (float) (1.0 - 0.6 * (d / radius));
            boolean airborne = !e.onGround() && e.getY() > c.y + 1.2;
            float dmg = baseDamage * falloff * damageDealtMultiplier() * (airborne ? 0.5F : 1.0F);
            // Knockback below is applied whether or not this damage was accepted.
            e.hurtServer(level, damageSources().mobAttack(this), dmg);
            Vec3 away = new Vec3(e.getX() - c.x, 0.0, e.getZ() - c.z);
            // A target standing exactly at the centre gets no horizontal push, only the lift.
            away = away.lengthSqr() < 1.0e-4 ? new Vec3(0, 0, 0) : away.normalize();
            // Knockback resistance removes at most 60% of the horizontal push, so a fully
            // resistant target still gets 40%; the lift ignores resistance.
            double kb = push * falloff * (1.0 - e.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE) * 0.6);
            e.setDeltaMovement(e.getDeltaMovement().add(away.x * kb, lift * falloff, away.z * kb));
            Compat.syncVelocity(e);
        }
    }

    private void tickPunch(ServerLevel level, LivingEntity target) {
        holdStill();
        // Turns at up to 20 degrees per tick until the hit tick, then swings in a fixed direction.
        if (stateTicks < PUNCH_HIT) faceTarget(target, 20.0F);
        if (stateTicks == PUNCH_HIT && target != null) {
            playSound(SoundEvents.IRON_GOLEM_ATTACK, 1.5F, 0.6F);
            // Reach is 3.2 blocks plus half of each hitbox width, measured between entity
            // positions, together with a vertical gap under 3.5 blocks.
            double reach = 3.2 + getBbWidth() * 0.5 + target.getBbWidth() * 0.5;
            if (distanceToSqr(target) <= reach * reach && Math.abs(target.getY() - getY()) < 3.5) {
                float dmg = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * damageDealtMultiplier();
                // Damage is the attack damage attribute (12 base) times damageDealtMultiplier. The
                // knockback of 1.3 horizontal and 0.45 up applies only if the hit landed.
                if (target.hurtServer(level, damageSources().mobAttack(this), dmg)) {
                    Vec3 away = new Vec3(target.getX() - getX(), 0.0, target.getZ() - getZ()).normalize();
                    target.setDeltaMovement(target.getDeltaMovement().add(away.x * 1.3, 0.45, away.z * 1.3));
                    Compat.syncVelocity(target);
                }
            }
        }
        if (stateTicks >= PUNCH_TICKS) {
            // Phase III shortens the punch cooldown from 22 to 14 ticks.
            punchCd = phase >= 3 ? 14 : 22;
            endState();
        }
    }

    private void tickVolley(ServerLevel level, LivingEntity target) {
        holdStill();
        faceTarget(target, 12.0F);
        if (stateTicks == 1) {
            playSound(SoundEvents.BREEZE_INHALE, 2.5F, 0.6F);
            playSound(SoundEvents.VAULT_OPEN_SHUTTER, 1.5F, 0.7F);
        }
        // charge particles at the vents
        Vec3 fwd = Vec3.directionFromRotation(0.0F, getYRot());
        // The muzzle is 1.4 blocks ahead and 2.35 blocks up; it is recomputed every tick as the
        // boss turns.
        Vec3 muzzle = position().add(fwd.scale(1.4)).add(0.0, 2.35, 0.0);
        if (stateTicks < VOLLEY_WINDUP && stateTicks % 2 == 0) {
            level.sendParticles(ParticleTypes.SMALL_GUST, muzzle.x, muzzle.y, muzzle.z, 2, 0.4, 0.4, 0.4, 0.0);
        }
        int t = stateTicks - VOLLEY_WINDUP;
        // Shots fire at windup + 0, 5, 10 and so on; with 3 shots, on ticks 16, 21 and 26. Without
        // a target no shot is fired or counted, but the volley still ends at its synced length.
        if (t >= 0 && t % VOLLEY_INTERVAL == 0 && volleyShotsLeft > 0 && target != null) {
            volleyShotsLeft--;
            SentinelGale gale = new SentinelGale(level, this, muzzle.x, muzzle.y, muzzle.z);
            gale.setDamage(5.0F * damageDealtMultiplier());
            // Leads the target by its current velocity times 8 ticks and aims at half its height.
            Vec3 aim = target.position().add(target.getDeltaMovement().scale(8.0))
                    .add(0.0, target.getBbHeight() * 0.5, 0.0);
            double dx = aim.x - muzzle.x, dy = aim.y - muzzle.y, dz = aim.z - muzzle.z;
            float spread = volleyShotsLeft == 0 ? 0.0F : 4.0F; // only the final gale is precise
            gale.shoot(dx, dy, dz, 1.35F, spread);
            level.addFreshEntity(gale);
            playSound(SoundEvents.BREEZE_SHOOT, 2.0F, 0.75F + random.nextFloat() * 0.1F);
        }
        if (stateTicks >= getStateLength()) {
            // The cooldown runs from the end of recovery: 70 ticks in phase III, otherwise 110.
            volleyCd = phase >= 3 ? 70 : 110;
            endState();
        }
    }

    private void tickSummon(ServerLevel level, LivingEntity target) {
        holdStill();
        boolean ominous = phase >= 3;
        if (stateTicks == 1) {
            level().playSound(null, getX(), getY(), getZ(),
                    ominous ? SoundEvents.TRIAL_SPAWNER_AMBIENT_OMINOUS : SoundEvents.TRIAL_SPAWNER_AMBIENT,
                    SoundSource.HOSTILE, 3.0F, 0.6F);
        }
        if (stateTicks == SUMMON_SPAWN) {
            // At least one player is always counted. The total is min(2 + players, 5) minus at
            // most 2 existing minions, so it is never below 1. With 2 players and 1 minion already
            // present, 4 - 1 = 3 spawn.
            int players = Math.max(1, nearbyPlayers(level, 24.0).size());
            int count = Math.min(2 + players, 5) - Math.min(2, countMinions(level));
            for (int i = 0; i < count; i++) spawnMinion(level, target, ominous, i, count);
            playSound(SoundEvents.MACE_SMASH_GROUND_HEAVY, 2.0F, 0.8F);
        }
        if (stateTicks >= SUMMON_TICKS) {
            // Phase III summons again after 500 ticks, otherwise after 700.
            summonCd = ominous ? 500 : 700;
            endState();
        }
    }

    private void spawnMinion(ServerLevel level, LivingEntity target, boolean ominous, int index, int count) {
        // The random index covers 0..3 normally and 0..5 when ominous.
        EntityType<? extends Mob> type = Compat.minionType(random.nextInt(ominous ? 6 : 4));
        // Minions are spread evenly around the boss by index, plus up to 0.6 rad of jitter. Each
        // failed spot turns the angle by another 0.7 rad.
        double angle = Math.PI * 2.0 * index / count + random.nextDouble() * 0.6;
        for (int attempt = 0; attempt < 6; attempt++) {
            // Each of the up to 6 attempts picks a distance of 4 to 7 blocks; if all 6 fail, no
            // minion spawns for this index.
            double r = 4.0 + random.nextDouble() * 3.0;
            double x = getX() + Math.cos(angle) * r;
            double z = getZ() + Math.sin(angle) * r;
            // snap to ground within a few blocks
            BlockPos pos = BlockPos.containing(x, getY() + 2.0, z);
            // Starts 2 blocks above the boss's Y and steps down at most 6 times, so ground is
            // accepted anywhere from 1 block above to 5 blocks below the boss's Y.
            for (int dy = 0; dy < 6; dy++) {
                if (level.getBlockState(pos.below()).isSolid()) break;
                pos = pos.below();
            }
            if (!level.getBlockState(pos.below()).isSolid()) { angle += 0.7; continue; }
            if (!level.noCollision(type.getSpawnAABB(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5))) {
                angle += 0.7; continue;
            }
            Mob mob = type.create(level, EntitySpawnReason.MOB_SUMMONED);
            // If the type cannot be created, the method returns at once and no other spots are
            // tried for this minion.
            if (mob == null) return;
            mob.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, random.nextFloat() * 360.0F, 0.0F);
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), EntitySpawnReason.MOB_SUMMONED, null);
            // Tagged, made persistent and pointed at the boss's target before being added to the
            // world.
            mob.addTag(BiomeBosses.MINION_TAG);
            mob.setPersistenceRequired();
            if (target != null) mob.setTarget(target);
            level.addFreshEntity(mob);
            ParticleOptions flame = ominous ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.FLAME;
            level.sendParticles(flame, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 30, 0.35, 0.6, 0.35, 0.02);
            level.sendParticles(ominous ? ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER_OMINOUS
                            : ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER,
                    pos.getX() + 0.5, pos.getY() + 0.2, pos.getZ() + 0.5, 12, 0.4, 0.1, 0.4, 0.02);
            level.playSound(null, pos, SoundEvents.TRIAL_SPAWNER_SPAWN_MOB, SoundSource.HOSTILE, 1.5F, 1.0F);
            return;
        }
    }

    private int countMinions(ServerLevel level) {
        // Counts living mobs within 40 blocks that Compat.isMinion accepts; both summon decisions
        // use this count.
        return level.getEntitiesOfClass(Mob.class, getBoundingBox().inflate(40.0),
                m -> m.isAlive() && Compat.isMinion(m)).size();
    }

    private void tickStagger(ServerLevel level) {
        holdStill();
        if (stateTicks % 3 == 0) {
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, getX(), getY() + 2.4, getZ(), 4, 0.8, 0.6, 0.8, 0.3);
        }
        if (stateTicks % 10 == 0) {
            playSound(SoundEvents.COPPER_BULB_TURN_ON, 1.0F, 0.5F + random.nextFloat() * 0.3F);
        }
        // Ends on the synced length, so the duration passed to stagger is respected.
        if (stateTicks >= getStateLength()) endState();
    }

    private void tickLeap(ServerLevel level, LivingEntity target) {
        if (!leapAirborne) {
            // crouch telegraph, then launch
            holdStill();
            faceTarget(target, 15.0F);
            if (stateTicks == 1) playSound(SoundEvents.BREEZE_INHALE, 2.0F, 0.5F);
            if (stateTicks == LEAP_CROUCH) {
                // A target lost during the crouch cancels the leap before launch.
                if (target == null) { endState(); return; }
                Vec3 to = target.position().subtract(position());
                double h = Math.sqrt(to.x * to.x + to.z * to.z);
                // launch speed estimated from a fixed airtime so the landing lines up with the target
                double flight = 22.0; // ticks airborne
                // Speed assumes 22 ticks of flight at constant horizontal speed and aims 2 blocks
                // short. A target 20 blocks away gives 18 / 22, about 0.82 per tick, capped at
                // 1.9; one within 2 blocks gets 0, a leap straight up.
                double vh = Math.max(0.0, Math.min(1.9, (h - 2.0) / flight));
                double vy = 1.05 + Math.max(0.0, Math.min(0.6, to.y * 0.06));
                // A target almost straight above or below gives no horizontal direction, only the
                // jump.
                Vec3 dir = h < 1.0e-3 ? Vec3.ZERO : new Vec3(to.x / h, 0.0, to.z / h);
                setDeltaMovement(dir.x * vh, vy, dir.z * vh);
                Compat.syncVelocity(this);
                leapAirborne = true;
                playSound(SoundEvents.BREEZE_JUMP, 3.0F, 0.5F);
                level.sendParticles(ParticleTypes.GUST_EMITTER_LARGE, getX(), getY() + 0.2, getZ(), 1, 0.0, 0.0, 0.0, 0.0);
            }
            return;
        }
        // airborne
        if (stateTicks % 2 == 0) {
            level.sendParticles(ParticleTypes.GUST, getX(), getY() + 0.5, getZ(), 1, 0.3, 0.2, 0.3, 0.0);
        }
        // Ground contact counts only after more than 4 ticks of flight (stateTicks 17 or later),
        // so ground contact around launch is not taken as a landing. After 80 ticks in the air the
        // landing is forced.
        boolean landed = (stateTicks - LEAP_CROUCH) > 4 && onGround();
        if (landed || (stateTicks - LEAP_CROUCH) > 80) {
            leapAirborne = false;
            setDeltaMovement(0.0, getDeltaMovement().y, 0.0);
            // The landing shockwave is centred on the boss: radius 5.5 and 12 base damage, weaker
            // than the slam.
            shockwave(level, position(), 5.5F, 12.0F, 1.0, 0.6);
            leapCd = phase >= 3 ? 160 : 240;
            setState(ST_LAND, LAND_TICKS);
            slamCd = 60; // no slam right after the landing shockwave
        }
    }

    private void tickRoar(ServerLevel level) {
        holdStill();
        if (stateTicks == 2) {
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.RAVAGER_ROAR, SoundSource.HOSTILE, 4.0F, 0.5F);
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.TRIAL_SPAWNER_OMINOUS_ACTIVATE,
                    SoundSource.HOSTILE, 3.0F, 0.8F);
        }
        // The pulse pushes everything within 8 blocks of the hitbox, except itself, minions and
        // creative or spectator players, 1.4 outward and 0.5 up, without damage.
        if (stateTicks == ROAR_PULSE) {
            level.sendParticles(ParticleTypes.GUST_EMITTER_LARGE, getX(), getY() + 2.0, getZ(), 2, 1.0, 0.5, 1.0, 0.0);
            level.sendParticles(ParticleTypes.TRIAL_OMEN, getX(), getY() + 2.0, getZ(), 60, 2.0, 1.5, 2.0, 0.1);
            for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(8.0),
                    o -> o != this && !Compat.isMinion(o))) {
                if (e instanceof Player pl && (pl.isCreative() || pl.isSpectator())) continue;
                Vec3 away = new Vec3(e.getX() - getX(), 0.0, e.getZ() - getZ());
                // An entity at the exact centre is pushed toward +X so it still moves away.
                away = away.lengthSqr() < 1.0e-4 ? new Vec3(1, 0, 0) : away.normalize();
                e.setDeltaMovement(e.getDeltaMovement().add(away.x * 1.4, 0.5, away.z * 1.4));
                Compat.syncVelocity(e);
            }
        }
        // The roar always runs its full 34 ticks before the next action is chosen.
        if (stateTicks >= ROAR_TICKS) endState();
    }

    // ==================== client ambience ====================

    @Override
    public void aiStep() {
        super.aiStep();
        if (level().isClientSide()) {
            int s = getState();
            float t = getClientStateTime(0.0F);
            // ambient exhaust from the back vents
            if (random.nextInt(12) == 0) {
                // The smoke starts 0.75 blocks behind the body's facing and drifts backward and
                // slightly up.
                Vec3 back = Vec3.directionFromRotation(0.0F, yBodyRot).scale(-0.75);
                level().addParticle(ParticleTypes.WHITE_SMOKE,
                        getX() + back.x, getY() + 2.3, getZ() + back.z,
                        back.x * 0.05, 0.05, back.z * 0.05);
            }
            if (s == ST_STAGGER && random.nextInt(3) == 0) {
                level().addParticle(ParticleTypes.ELECTRIC_SPARK,
                        getRandomX(1.0), getY() + 2.5 + random.nextDouble(), getRandomZ(1.0), 0.0, 0.1, 0.0);
            }
            // flames during the later part of the awakening
            if (s == ST_AWAKEN && t > 20.0F && random.nextInt(2) == 0) {
                level().addParticle(ParticleTypes.SMALL_FLAME, getRandomX(0.6), getY() + 2.0, getRandomZ(0.6),
                        0.0, 0.02, 0.0);
            }
        }
    }

    // ==================== death ====================

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (level() instanceof ServerLevel level) {
            // clear all minions nearby
            for (Mob m : level.getEntitiesOfClass(Mob.class, getBoundingBox().inflate(48.0),
                    o -> Compat.isMinion(o))) {
                level.sendParticles(ParticleTypes.POOF, m.getX(), m.getY() + 0.8, m.getZ(), 12, 0.3, 0.5, 0.3, 0.02);
                m.discard();
            }
        }
        // The bar is emptied at once; it is removed from players when the death sequence finishes
        // or when the boss is removed.
        bossEvent.setProgress(0.0F);
    }

    @Override
    protected void tickDeath() {
        // Counts deathTime here, giving a 60-tick crumble sequence: sparks, smoke and a break
        // sound every 5 ticks, then a burst of copper on tick 58.
        deathTime++;
        if (level() instanceof ServerLevel level) {
            // crumble: sparks falling away as the frame collapses
            if (deathTime % 5 == 0) {
                level.sendParticles(ParticleTypes.ELECTRIC_SPARK, getX(), getY() + 2.0, getZ(), 12, 1.0, 1.0, 1.0, 0.4);
                level.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getY() + 2.4, getZ(), 4, 0.6, 0.6, 0.6, 0.02);
                playSound(SoundEvents.COPPER_BREAK, 1.5F, 0.5F + random.nextFloat() * 0.4F);
            }
            if (deathTime == 58) {
                level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, getX(), getY() + 1.5, getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                level.sendParticles(Compat.itemParticle(Items.COPPER_INGOT), getX(), getY() + 2.0, getZ(), 80, 1.2, 1.2, 1.2, 0.25);
                level().playSound(null, getX(), getY(), getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 3.0F, 0.6F);
            }
            // Removal happens once, at 60 ticks, and only on the server; the isRemoved check keeps
            // it from running again.
            if (deathTime >= 60 && !this.isRemoved()) {
                bossEvent.removeAllPlayers();
                this.level().broadcastEntityEvent(this, (byte) 60);
                this.remove(RemovalReason.KILLED);
            }
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        // Clears the bar for any removal reason, not only death, so no player keeps a stale bar.
        bossEvent.removeAllPlayers();
        super.remove(reason);
    }

    // ==================== chase goal ====================

    /** Walks to the target and stops within 3.4 blocks; only runs while no attack state is active. */
    static class ChaseGoal extends Goal {
        private final TrialSentinel mob;
        private int repath;

        /**
         * The MOVE and LOOK flags keep lower-priority goals that use either flag from running
         * alongside this one.
         */
        ChaseGoal(TrialSentinel mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity t = mob.getTarget();
            // Runs only in ST_NONE. When chooseAction starts an attack, canContinueToUse fails on
            // the next goal update and stop() halts navigation.
            return t != null && t.isAlive() && mob.getState() == ST_NONE;
        }

        @Override
        public boolean canContinueToUse() { return canUse(); }

        @Override
        public void stop() { mob.getNavigation().stop(); }

        @Override
        public boolean requiresUpdateEveryTick() { return true; }

        @Override
        public void tick() {
            LivingEntity t = mob.getTarget();
            if (t == null) return;
            mob.getLookControl().setLookAt(t, 30.0F, 30.0F);
            double d = mob.distanceToSqr(t);
            if (d > 3.4 * 3.4) {
                // repath starts at 0, so the first tick out of range paths immediately, then again
                // every 8 ticks. Inside 3.4 blocks the boss stops, which keeps it within the
                // 4.4-block punch range.
                if (--repath <= 0) {
                    repath = 8;
                    mob.getNavigation().moveTo(t, 1.0);
                }
            } else {
                mob.getNavigation().stop();
            }
        }
    }
}
