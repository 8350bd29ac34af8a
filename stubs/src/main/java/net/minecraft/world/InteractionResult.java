// Stand-in for the host (Minecraft): what using an item came to.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS, FAIL
}
