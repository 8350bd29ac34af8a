// Stand-in for the host (Minecraft): the local difficulty (not modelled).
package net.minecraft.world;

public class DifficultyInstance {
}
