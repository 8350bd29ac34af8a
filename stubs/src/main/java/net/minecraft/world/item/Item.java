// Stand-in for the host (Minecraft): an item and the properties it was built from.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Properties are kept as given in public fields to be read back, rather than turned into the
 * item's components as in Minecraft, and use and useOn always pass.
 */
public class Item {
    public final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult useOn(Level level, Player player, BlockPos clicked) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        // With no id set, as for the empty stack's item, the name falls back to the word item.
        return properties.id == null ? "item" : properties.id.location().toString();
    }

    public static class Properties {
        public ResourceKey<Item> id;
        public int maxStackSize = 64;
        public Rarity rarity = Rarity.COMMON;
        public boolean fireResistant;
        public float useCooldown;
        public EntityType<?> spawns;
        public final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        public final Set<TagKey> tags = new HashSet<>();

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        public Properties useCooldown(float seconds) {
            this.useCooldown = seconds;
            return this;
        }

        public Properties spawns(EntityType<?> type) {
            this.spawns = type;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties tag(TagKey tag) {
            tags.add(tag);
            return this;
        }
    }
}
