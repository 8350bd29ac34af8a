// Stand-in for the host (Minecraft): the keys of the client registries.
package net.minecraft.client.core.registries;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class ClientRegistries {
    public static final ResourceKey<Registry<EntityRendererProvider<?>>> ENTITY_RENDERER =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("entity_renderer"));
    public static final ResourceKey<Registry<ParticleProvider<?>>> PARTICLE_PROVIDER =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("particle_provider"));

    private ClientRegistries() {
    }
}
