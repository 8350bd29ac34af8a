// Stand-in for the host (Minecraft): the vanilla goal that targets an attacker; an inert shell here, where a run sets targets.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    public HurtByTargetGoal(Mob mob) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
