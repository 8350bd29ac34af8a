// Stand-in for the host (Minecraft): a block, solid or not.
package net.minecraft.world.level.block.state;

public record BlockState(String name, boolean isSolid) {
    public static final BlockState AIR = new BlockState("air", false);
    public static final BlockState STONE = new BlockState("stone", true);

    public boolean isAir() {
        return !isSolid;
    }
}
