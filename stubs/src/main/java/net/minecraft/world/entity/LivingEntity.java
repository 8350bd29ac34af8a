// Stand-in for the host (Minecraft): a living entity: attributes, synced health, effects, death, gravity and falls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH =
            SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);

    public int deathTime;
    public float yBodyRot;
    public float yHeadRot;
    public float walkPosition;
    public float walkSpeed;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private double fallDistance;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        DefaultAttributes.getSupplier(type).values().forEach((a, v) -> attributes.put(a, new AttributeInstance(v)));
        setHealth(getMaxHealth());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HEALTH, 1.0F);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance == null ? 0.0 : instance.getValue();
    }

    public float getHealth() {
        return entityData.get(DATA_HEALTH);
    }

    public void setHealth(float health) {
        entityData.set(DATA_HEALTH, Math.max(0.0F, Math.min(health, getMaxHealth())));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) setHealth(getHealth() + amount);
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    /** Takes the damage as it is (no armour, no invulnerability frames); at 0 health it dies. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isDeadOrDying()) return false;
        setHealth(getHealth() - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        // Only the death event is broadcast here; Minecraft also drops loot and experience and
        // credits the killer.
        level().broadcastEntityEvent(this, (byte) 3);
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !isRemoved()) remove(RemovalReason.KILLED);
    }

    public boolean canBeAffected(MobEffectInstance effect) {
        return true;
    }

    public boolean addEffect(MobEffectInstance effect) {
        if (!canBeAffected(effect)) return false;
        // An effect of the same kind is replaced outright; Minecraft merges it into the existing
        // one.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        // The safe distance is fixed at 3 blocks here; Minecraft reads it and a damage multiplier
        // from attributes.
        float damage = (float) Math.ceil((fallDistance - 3.0) * multiplier);
        return damage > 0.0F && level() instanceof ServerLevel level && hurtServer(level, source, damage);
    }

    public void aiStep() {
    }

    /** Dying entities tick their death; others think, then fall and land on solid blocks. */
    @Override
    public void tick() {
        tickCount++;
        if (isDeadOrDying()) tickDeath();
        else aiStep();
        if (level().isClientSide()) return;
        // Gravity is a flat 0.08 with no air drag, and effects never wear off; Minecraft applies
        // drag and ticks effects.
        Vec3 v = getDeltaMovement().add(0.0, -0.08, 0.0);
        Vec3 from = position();
        setPos(from.x + v.x, from.y + v.y, from.z + v.z);
        while (level().getBlockState(blockPosition()).isSolid()) setPos(getX(), Math.floor(getY()) + 1.0, getZ());
        onGround = v.y <= 0.0 && level().getBlockState(BlockPos.containing(getX(), getY() - 1.0E-4, getZ())).isSolid();
        fallDistance += Math.max(0.0, from.y - getY());
        if (onGround) {
            if (fallDistance > 0.0) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            fallDistance = 0.0;
            v = new Vec3(v.x * 0.6, 0.0, v.z * 0.6);
        }
        setDeltaMovement(v);
        walkSpeed = (float) Math.min(1.0, Math.hypot(getX() - from.x, getZ() - from.z) * 4.0);
        walkPosition += walkSpeed;
    }

    // Sounds are not played; these are the hooks a mob overrides.
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    public float getVoicePitch() {
        return 1.0F;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
    }
}
