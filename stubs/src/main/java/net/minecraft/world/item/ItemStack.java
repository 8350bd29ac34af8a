// Stand-in for the host (Minecraft): a held item.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public record ItemStack(Item getItem) {
    public static final ItemStack EMPTY = new ItemStack(new Item(new Item.Properties()));

    public boolean is(TagKey tag) {
        return getItem.properties.tags.contains(tag);
    }
}
