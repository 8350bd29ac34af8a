// Stand-in for the host (Minecraft): the vanilla goal that wanders; an inert shell here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(Mob mob, double speed) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
