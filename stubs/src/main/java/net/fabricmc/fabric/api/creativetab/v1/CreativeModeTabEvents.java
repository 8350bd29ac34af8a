// Stand-in for the host (Fabric): the events that change a creative tab's contents.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

    private CreativeModeTabEvents() {
    }

    public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
        return EVENTS.computeIfAbsent(tab, key -> new Event<>());
    }

    /** Forgets every listener, for a new launch. */
    public static void clear() {
        EVENTS.clear();
    }

    public interface ModifyOutput {
        void modifyOutput(Output output);
    }

    /** A tab's item list as the listeners change it. */
    public record Output(List<Item> items) {
        public void accept(Item item) {
            items.add(item);
        }

        public void insertAfter(Item after, Item item) {
            items.add(items.indexOf(after) + 1, item);
        }
    }
}
