// Stand-in for the host (Minecraft): a server world as spawning code sees it.
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
