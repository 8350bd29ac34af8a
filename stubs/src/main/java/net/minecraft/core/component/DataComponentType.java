// Stand-in for the host (Minecraft): a kind of item data.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
