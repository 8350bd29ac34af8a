// Stand-in for the host (NeoForge): a mod's entries for one registry, added on its RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.DeferredEntries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> extends DeferredEntries<T> {
    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String namespace) {
        super(key, namespace);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    /**
     * A second call adds a second listener here, so entries would register twice, while NeoForge
     * throws when registered to more than one bus.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> entries.forEach((name, factory) ->
                event.register(key, Identifier.fromNamespaceAndPath(namespace, name), factory::get)));
    }

    public static class Items extends DeferredRegister<Item> {
        private Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        /** Registers an item whose properties carry its own key. */
        public Supplier<Item> registerItem(String name, Function<Item.Properties, Item> factory) {
            ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(namespace, name));
            return register(name, () -> factory.apply(new Item.Properties().setId(itemKey)));
        }
    }
}
