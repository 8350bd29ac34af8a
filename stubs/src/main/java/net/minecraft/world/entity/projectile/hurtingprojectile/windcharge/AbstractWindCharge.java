// Stand-in for the host (Minecraft): a wind charge: flies by its velocity, hits the first living entity it touches other than its
// owner, and bursts when it enters a solid block.
package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractWindCharge extends Entity {
    private Entity owner;

    protected AbstractWindCharge(EntityType<? extends AbstractWindCharge> type, Level level) {
        super(type, level);
    }

    protected AbstractWindCharge(EntityType<? extends AbstractWindCharge> type, Level level, Entity owner,
                                 double x, double y, double z) {
        this(type, level);
        this.owner = owner;
        setPos(x, y, z);
    }

    public Entity getOwner() {
        return owner;
    }

    /** Sets the velocity along the direction, spread at random by the inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize();
        setDeltaMovement(dir.add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity));
    }

    protected void onHitEntity(EntityHitResult hit) {
    }

    protected abstract void explode(Vec3 pos);

    @Override
    public void tick() {
        AABB path = getBoundingBox().expandTowards(getDeltaMovement());
        super.tick();
        if (level() instanceof ServerLevel level) {
            List<LivingEntity> hit = level.getEntitiesOfClass(LivingEntity.class, path, e -> e != owner && e.isAlive());
            if (!hit.isEmpty()) {
                onHitEntity(new EntityHitResult(hit.get(0)));
            } else if (level.getBlockState(blockPosition()).isSolid()) {
                explode(position());
                discard();
            }
        }
    }
}
