package com.veldatro.biomebosses.item;

import com.veldatro.biomebosses.Compat;
import com.veldatro.biomebosses.entity.SentinelGale;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The weapon: each use fires a player-owned SentinelGale along the look direction and pushes the
 * user back. The 3-second cooldown comes from the properties, and the host starts it on success.
 */
public class GaleCoreItem extends Item {

    public GaleCoreItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level instanceof ServerLevel serverLevel) {
            Vec3 look = player.getLookAngle();
            // Fired from eye height at the speed of the sentinel's own gales.
            SentinelGale gale = new SentinelGale(level, player, player.getX(), player.getEyeY(), player.getZ());
            gale.shoot(look.x, look.y, look.z, 1.35F, 0.0F);
            serverLevel.addFreshEntity(gale);
            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BREEZE_SHOOT,
                    SoundSource.PLAYERS, 1.0F, 1.0F);
            // Recoil against the look direction, so a shot at the ground lifts the user; the fall
            // from that lift does no damage.
            player.setDeltaMovement(player.getDeltaMovement().add(look.scale(-0.8)));
            if (player instanceof ServerPlayer sp) {
                Compat.syncVelocity(sp);
                Compat.ignoreFallFromImpulse(sp);
            }
        }
        return InteractionResult.SUCCESS;
    }
}
