// Stand-in for the host (Minecraft): the vanilla items the mod and the creative tabs use.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;

/**
 * Only the iron axe carries a tag here, the axes tag; the other items have none.
 */
public final class Items {
    public static final Item VAULT = item("vault");
    public static final Item LODESTONE = item("lodestone");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item IRON_SWORD = item("iron_sword");
    public static final Item IRON_AXE = new Item(props("iron_axe").tag(ItemTags.AXES));

    private Items() {
    }

    private static Item item(String name) {
        return new Item(props(name));
    }

    private static Item.Properties props(String name) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)));
    }
}
