// Stand-in for the host (Minecraft): a player: game mode and held item.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

/**
 * Game mode and held item are plain settable fields here, not read from an inventory.
 */
public abstract class Player extends LivingEntity {
    private GameType gameMode = GameType.SURVIVAL;
    private ItemStack mainHand = ItemStack.EMPTY;

    protected Player(Level level) {
        super(EntityTypes.PLAYER, level);
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setMainHandItem(ItemStack stack) {
        mainHand = stack;
    }
}
