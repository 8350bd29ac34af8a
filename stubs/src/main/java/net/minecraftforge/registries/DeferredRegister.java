// Stand-in for the host (Forge): a mod's entries for one registry, added on its RegisterEvent.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.DeferredEntries;
import net.minecraft.server.HostLaunch;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class DeferredRegister<T> extends DeferredEntries<T> {
    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String namespace) {
        super(key, namespace);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    /**
     * Registering the same deferred register twice here just adds a second listener, whereas Forge
     * throws an IllegalStateException.
     */
    public void register(BusGroup group) {
        RegisterEvent.getBus(group).addListener(event -> {
            if (!event.getRegistryKey().equals(key)) return;
            Registry<T> registry = HostLaunch.registry(key);
            entries.forEach((name, factory) -> Registry.register(registry, Identifier.fromNamespaceAndPath(namespace, name), factory.get()));
        });
    }
}
