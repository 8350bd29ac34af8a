// Stand-in for the host (Minecraft): item rarity.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, RARE, EPIC
}
