// Stand-in for the host (Minecraft): the client's registries.
package net.minecraft.client.core.registries;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;

public final class BuiltInClientRegistries {
    public static final Registry<EntityRendererProvider<?>> ENTITY_RENDERER = new MappedRegistry<>(ClientRegistries.ENTITY_RENDERER);
    public static final Registry<ParticleProvider<?>> PARTICLE_PROVIDER = new MappedRegistry<>(ClientRegistries.PARTICLE_PROVIDER);

    private BuiltInClientRegistries() {
    }
}
