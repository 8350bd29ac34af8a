// Stand-in for the host (Minecraft): damage type tags.
package net.minecraft.tags;

public final class DamageTypeTags {
    public static final TagKey IS_EXPLOSION = new TagKey("minecraft:is_explosion");

    private DamageTypeTags() {
    }
}
