// Stand-in for the host (Minecraft): a spawn egg: used on a block, it spawns its entity type on top of it.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(Level level, Player player, BlockPos clicked) {
        if (level instanceof ServerLevel server) properties.spawns.spawn(server, clicked.above(), EntitySpawnReason.SPAWN_ITEM_USE);
        return InteractionResult.SUCCESS;
    }
}
