// Stand-in for the host (Minecraft): makes the damage sources.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob, mob, Set.of());
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, player, Set.of());
    }

    public DamageSource windCharge(Entity charge, LivingEntity owner) {
        return new DamageSource("wind_charge", charge, owner, Set.of());
    }

    /**
     * Only this source carries a tag here; Minecraft takes each damage type's tags from its data.
     */
    public DamageSource explosion(Entity direct, Entity causing) {
        return new DamageSource("explosion", direct, causing, Set.of(DamageTypeTags.IS_EXPLOSION));
    }

    public DamageSource fall() {
        return new DamageSource("fall", null, null, Set.of());
    }
}
