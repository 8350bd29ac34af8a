// Stand-in for the host (Minecraft): a mob: goals, a target, and navigation and look control that only record where they were sent.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected int xpReward;
    private final Navigation navigation = new Navigation();
    private final LookControl lookControl = new LookControl();
    private final Sensing sensing = new Sensing();
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        EntitySpawnReason reason, SpawnGroupData data) {
        return data;
    }

    /** On the server: target goals, then goals, then the mob's own step. */
    @Override
    public void aiStep() {
        if (level() instanceof ServerLevel level) {
            targetSelector.tick();
            goalSelector.tick();
            customServerAiStep(level);
        }
    }

    protected void customServerAiStep(ServerLevel level) {
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean removeWhenFarAway(double distance) {
        return !persistenceRequired;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public Sensing getSensing() {
        return sensing;
    }

    protected SoundEvent getAmbientSound() {
        return null;
    }

    /** Where the mob was last sent to walk; null once stopped. */
    public static class Navigation {
        public Vec3 destination;

        public boolean moveTo(double x, double y, double z, double speed) {
            destination = new Vec3(x, y, z);
            return true;
        }

        public boolean moveTo(Entity entity, double speed) {
            return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        }

        public void stop() {
            destination = null;
        }
    }

    /** What the mob was last told to look at. */
    public static class LookControl {
        public Entity lookAt;

        public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
            lookAt = entity;
        }
    }

    /** Sight is not blocked in this world. */
    public static class Sensing {
        public boolean hasLineOfSight(Entity entity) {
            return true;
        }
    }
}
