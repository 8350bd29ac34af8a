// Stand-in for the host (Minecraft): item tags.
package net.minecraft.tags;

public final class ItemTags {
    public static final TagKey AXES = new TagKey("minecraft:axes");

    private ItemTags() {
    }
}
