/*
 * A wind-charge projectile that bursts on impact, hurting what it hits and pushing nearby entities
 * outward. onHitEntity settles the damage for the struck entity, then calls explode for the
 * knockback, particles and sound, then discards itself. Both paths do nothing on the client.
 */
package com.veldatro.biomebosses.entity;

import com.veldatro.biomebosses.Compat;
import com.veldatro.biomebosses.registry.ModRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.AbstractWindCharge;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class SentinelGale extends AbstractWindCharge {

    /**
     * Base damage per hit; setDamage replaces it, and a player-owned gale deals twice this to a
     * TrialSentinel.
     */
    private float damage = 5.0F;

    public SentinelGale(EntityType<? extends AbstractWindCharge> type, Level level) {
        super(type, level);
    }

    public SentinelGale(Level level, Entity owner, double x, double y, double z) {
        super(ModRegistry.SENTINEL_GALE.get(), level, owner, x, y, z);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        if (!(level() instanceof ServerLevel level)) return;
        Entity target = hit.getEntity();
        Entity owner = getOwner();

        // A sentinel's gale that reaches one of its own minions bursts without dealing direct
        // damage to it.
        if (Compat.isMinion(target) && owner instanceof TrialSentinel) {
            explode(position());
            discard();
            return;
        }
        LivingEntity source = owner instanceof LivingEntity le ? le : null;
        DamageSource ds = damageSources().windCharge(this, source);
        // A TrialSentinel takes damage only from gales whose owner is a player: with the default 5
        // that is 10, plus a 30-tick stagger. Gales from any other owner still burst against it
        // but deal no direct damage.
        if (target instanceof TrialSentinel sentinel) {
            if (owner instanceof Player) {
                sentinel.hurtServer(level, ds, damage * 2.0F);
                sentinel.stagger(30);
            }
        } else {
            target.hurtServer(level, ds, damage);
        }
        explode(position());
        discard();
    }

    @Override
    protected void explode(Vec3 pos) {
        if (!(level() instanceof ServerLevel level)) return;

        level.sendParticles(ParticleTypes.GUST_EMITTER_SMALL, pos.x, pos.y, pos.z,
                1, 0.0, 0.0, 0.0, 0.0);
        level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.WIND_CHARGE_BURST.value(),
                SoundSource.HOSTILE, 1.2F, 0.75F);

        Entity owner = getOwner();
        // The search box is a cube, so the distance test below trims its corners to a 2.6 radius.
        for (Entity e : level.getEntities(this, getBoundingBox().inflate(2.6),
                e -> e.isAlive() && e != owner && !(e instanceof SentinelGale))) {
            if (e instanceof Player p && (p.isCreative() || p.isSpectator())) continue; // no gust effect
            if (e instanceof TrialSentinel || Compat.isMinion(e)) continue; // no gust effect

            // The push direction is measured from the burst to the entity's mid-height, not its
            // feet.
            Vec3 away = e.position().add(0, e.getBbHeight() * 0.5, 0).subtract(pos);
            double d = away.length();
            if (d > 2.6) continue;
            // An entity exactly at the burst point gets a straight-up direction, which avoids
            // dividing by zero.
            away = d < 0.0001 ? new Vec3(0, 1, 0) : away.scale(1.0 / d);

            // Strength falls off with distance: 1.1 at the centre, 0.55 at d = 1.6, and about 0.21
            // at the 2.6 edge.
            double strength = 1.1 * (1.0 - d / 3.2);
            e.setDeltaMovement(e.getDeltaMovement().add(
                    away.x * strength, Math.max(0.35, away.y * strength + 0.3), away.z * strength));

            Compat.syncVelocity(e);
        }
    }
}
