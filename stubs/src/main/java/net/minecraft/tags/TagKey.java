// Stand-in for the host (Minecraft): a tag, known by its id.
package net.minecraft.tags;

public record TagKey(String id) {
}
