// Stand-in for the host (Minecraft): a player on the server: overlay messages, boss bars shown, item use with cooldowns, and the
// fall that a marked impulse starts.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
    public Component lastOverlay;
    private final Map<Item, Long> cooldownUntil = new HashMap<>();
    private boolean ignoreFallFromImpulse;

    public ServerPlayer(Level level) {
        super(level);
    }

    public void sendOverlayMessage(Component message) {
        lastOverlay = message;
    }

    public void setIgnoreFallDamageFromCurrentImpulse(boolean ignore, Vec3 from) {
        ignoreFallFromImpulse = ignore;
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        if (ignoreFallFromImpulse) {
            ignoreFallFromImpulse = false;
            return false;
        }
        return super.causeFallDamage(fallDistance, multiplier, source);
    }

    /** Uses the held item unless it is cooling down; a success starts its use cooldown. */
    public InteractionResult useItem() {
        Item item = getMainHandItem().getItem();
        if (level().getGameTime() < cooldownUntil.getOrDefault(item, 0L)) return InteractionResult.FAIL;
        InteractionResult result = item.use(level(), this, InteractionHand.MAIN_HAND);
        if (result == InteractionResult.SUCCESS && item.properties.useCooldown > 0.0F) {
            cooldownUntil.put(item, level().getGameTime() + Math.round(item.properties.useCooldown * 20.0F));
        }
        return result;
    }

    /** Uses the held item on the face of a block. */
    public InteractionResult useItemOn(BlockPos pos) {
        return getMainHandItem().getItem().useOn(level(), this, pos);
    }
}
