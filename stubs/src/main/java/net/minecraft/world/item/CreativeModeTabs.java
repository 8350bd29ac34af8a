// Stand-in for the host (Minecraft): the keys of the creative tabs the mod fills.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Unlike Minecraft's full tabs, each key here starts with a fixed list of at most two vanilla
 * items, and any other key, SPAWN_EGGS included, starts empty.
 */
public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = key("spawn_eggs");
    public static final ResourceKey<CreativeModeTab> COMBAT = key("combat");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = key("ingredients");
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = key("functional_blocks");

    private CreativeModeTabs() {
    }

    /** The vanilla items each tab starts with. */
    public static List<Item> vanillaContents(ResourceKey<CreativeModeTab> tab) {
        if (tab == COMBAT) return List.of(Items.IRON_SWORD, Items.IRON_AXE);
        if (tab == TOOLS_AND_UTILITIES) return List.of(Items.IRON_AXE);
        if (tab == INGREDIENTS) return List.of(Items.COPPER_INGOT);
        if (tab == FUNCTIONAL_BLOCKS) return List.of(Items.VAULT, Items.LODESTONE);
        return List.of();
    }

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name));
    }
}
