/*
 * Starts the mod through Fabric, Forge and NeoForge as a client and checks that each registers the
 * same entity types, items and attributes. Each must also place the items in the same creative
 * tabs and build the same renderers and model layer. assertRegistered holds the checks every
 * launch shares. Its flag covers the one difference: on Fabric the sentinel core follows the vault
 * in the functional-blocks tab, and elsewhere it comes after the lodestone. Dedicated-server
 * launches must leave the client registries empty. The last test shows that ClientRegs adds
 * entries to registries that stay frozen, keeps the first value under an id, and fails on a null
 * value.
 */
package com.veldatro.biomebosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldatro.biomebosses.client.render.SentinelRenderer;
import com.veldatro.biomebosses.forge.ClientRegs;
import com.veldatro.biomebosses.item.GaleCoreItem;
import com.veldatro.biomebosses.item.SentinelCoreItem;
import com.veldatro.biomebosses.registry.ModRegistry;

import java.util.List;
import java.util.concurrent.Callable;

import net.fabricmc.loader.FabricLauncher;
import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WindChargeRenderer;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.HostLaunch;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.fml.ForgeLauncher;
import net.neoforged.fml.NeoForgeLauncher;
import org.junit.jupiter.api.Test;

class LoaderStartsTest {
    /**
     * Built with BiomeBosses.id, so the lookups below use the same identifiers the mod registered.
     */
    private static final Identifier SENTINEL = BiomeBosses.id("trial_sentinel");
    private static final Identifier GALE = BiomeBosses.id("sentinel_gale");

    /** Jobs 1, 3 and 5: what every loader's start registers, binds and lists. */
    private static void assertRegistered(HostLaunch launch, boolean coreAfterVault) {
        // The registry must return the very instance the mod's supplier holds.
        assertEquals(ModRegistry.TRIAL_SENTINEL.get(), BuiltInRegistries.ENTITY_TYPE.getValue(SENTINEL));
        assertEquals(ModRegistry.SENTINEL_GALE.get(), BuiltInRegistries.ENTITY_TYPE.getValue(GALE));
        for (String name : List.of("sentinel_core", "gale_core", "trial_sentinel_spawn_egg")) {
            Item item = BuiltInRegistries.ITEM.getValue(BiomeBosses.id(name));
            // Each item's properties must already carry the key that ModRegistry.itemKey gives for
            // its name.
            assertEquals(ModRegistry.itemKey(name), item.properties.id);
        }
        assertInstanceOf(SentinelCoreItem.class, ModRegistry.SENTINEL_CORE.get());
        assertInstanceOf(GaleCoreItem.class, ModRegistry.GALE_CORE.get());
        // The spawn egg's properties must name the sentinel's entity type.
        assertEquals(ModRegistry.TRIAL_SENTINEL.get(), ((SpawnEggItem) ModRegistry.TRIAL_SENTINEL_SPAWN_EGG.get()).properties.spawns);
        assertEquals(360.0, DefaultAttributes.getSupplier(ModRegistry.TRIAL_SENTINEL.get()).values().get(Attributes.MAX_HEALTH));

        // The spawn-egg tab must hold exactly the egg. The other tabs are checked only at their
        // last entry, except functional blocks, which is checked in full.
        assertEquals(List.of(ModRegistry.TRIAL_SENTINEL_SPAWN_EGG.get()), launch.tabs.get(CreativeModeTabs.SPAWN_EGGS));
        assertEquals(ModRegistry.GALE_CORE.get(), last(launch.tabs.get(CreativeModeTabs.COMBAT)));
        assertEquals(ModRegistry.GALE_CORE.get(), last(launch.tabs.get(CreativeModeTabs.TOOLS_AND_UTILITIES)));
        assertEquals(ModRegistry.SENTINEL_CORE.get(), last(launch.tabs.get(CreativeModeTabs.INGREDIENTS)));
        List<Item> functional = launch.tabs.get(CreativeModeTabs.FUNCTIONAL_BLOCKS);
        // Fabric inserts the core right after the vault. Forge and NeoForge append it after the
        // lodestone.
        assertEquals(coreAfterVault ? List.of(Items.VAULT, ModRegistry.SENTINEL_CORE.get(), Items.LODESTONE)
                : List.of(Items.VAULT, Items.LODESTONE, ModRegistry.SENTINEL_CORE.get()), functional);
    }

    /** Jobs 2, 4 and 6: the layer and both renderers, in a renderer registry that stays frozen. */
    private static void assertClient(HostLaunch launch) {
        EntityRendererProvider.Context context = launch.rendererContext();
        assertInstanceOf(SentinelRenderer.class, BuiltInClientRegistries.ENTITY_RENDERER.getValue(SENTINEL).create(context));
        assertInstanceOf(WindChargeRenderer.class, BuiltInClientRegistries.ENTITY_RENDERER.getValue(GALE).create(context));
        // The launch must register exactly one model layer, the sentinel's.
        assertEquals(List.of(SentinelRenderer.LAYER), List.copyOf(launch.layers.keySet()));
        // The sentinel's renderer entry must have a bound holder.
        assertTrue(((MappedRegistry<EntityRendererProvider<?>>) BuiltInClientRegistries.ENTITY_RENDERER).get(SENTINEL).isBound());
        // The renderer registry is frozen after start-up, so a late ordinary register throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> Registry.register(BuiltInClientRegistries.ENTITY_RENDERER,
                BiomeBosses.id("other"), BuiltInClientRegistries.ENTITY_RENDERER.getValue(GALE)));
    }

    private static <T> T last(List<T> list) {
        // An empty list throws IndexOutOfBoundsException, which fails the test.
        return list.get(list.size() - 1);
    }

    @Test
    void fabricStartsMainThenClient() throws Exception {
        HostLaunch launch = FabricLauncher.launch(true);
        assertRegistered(launch, true);
        assertClient(launch);
    }

    @Test
    void forgeStartsThroughDeferredRegistersAndClientSetup() throws Exception {
        HostLaunch launch = ForgeLauncher.launch(true);
        assertRegistered(launch, false);
        assertClient(launch);
    }

    @Test
    void neoForgeStartsThroughItsModBus() throws Exception {
        HostLaunch launch = NeoForgeLauncher.launch(true);
        assertRegistered(launch, false);
        assertClient(launch);
    }

    @Test
    void dedicatedServersRegisterNoClientPart() throws Exception {
        // Only Forge and NeoForge are launched as dedicated servers here, one after the other in
        // the same test.
        for (Callable<HostLaunch> loader : List.<Callable<HostLaunch>>of(() -> ForgeLauncher.launch(false),
                () -> NeoForgeLauncher.launch(false))) {
            HostLaunch launch = loader.call();
            assertRegistered(launch, false);
            // On a dedicated server the sentinel has no renderer and no model layer.
            assertNull(BuiltInClientRegistries.ENTITY_RENDERER.getValue(SENTINEL));
            assertTrue(launch.layers.isEmpty());
        }
    }

    /** Job 7: ClientRegs writes into frozen registries. */
    @Test
    void clientRegsAddsToFrozenRegistries() throws Exception {
        // A dedicated-server launch, so the particle registry is already frozen when ClientRegs
        // writes to it.
        FabricLauncher.launch(false);
        ParticleType<SimpleParticleType> type = new SimpleParticleType("spark");
        Identifier sparkId = BiomeBosses.id("spark");
        ClientRegs.register(BuiltInRegistries.PARTICLE_TYPE, sparkId, type);
        assertEquals(type, BuiltInRegistries.PARTICLE_TYPE.getValue(sparkId));
        assertTrue(((MappedRegistry<ParticleType<?>>) BuiltInRegistries.PARTICLE_TYPE).get(sparkId).isBound());
        // Registering a second value under an existing id keeps the first value and does not
        // throw.
        ClientRegs.register(BuiltInRegistries.PARTICLE_TYPE, sparkId, new SimpleParticleType("other"));
        assertEquals(type, BuiltInRegistries.PARTICLE_TYPE.getValue(sparkId));
        // ClientRegs leaves the registry frozen, so an ordinary register still throws.
        assertThrows(IllegalStateException.class,
                () -> Registry.register(BuiltInRegistries.PARTICLE_TYPE, BiomeBosses.id("late"), new SimpleParticleType("late")));

        ParticleProvider<SimpleParticleType> provider = new ParticleProvider<>() { };
        // The provider is stored under the particle type's own id.
        ClientRegs.particles(type, provider);
        assertEquals(provider, BuiltInClientRegistries.PARTICLE_PROVIDER.getValue(sparkId));

        ParticleType<SimpleParticleType> glint = new SimpleParticleType("glint");
        Identifier glintId = BiomeBosses.id("glint");
        ClientRegs.register(BuiltInRegistries.PARTICLE_TYPE, glintId, glint);
        ParticleProvider<SimpleParticleType> made = new ParticleProvider<>() { };
        // The factory returns made only when it is passed something equal to the type's id, so the
        // lookup confirms what ClientRegs passes to it.
        ClientRegs.spriteParticles(glint, sprites -> sprites.equals(glintId) ? made : null);
        assertEquals(made, BuiltInClientRegistries.PARTICLE_PROVIDER.getValue(glintId));

        // A null value fails with IllegalStateException, and its message names the particle_type
        // registry.
        IllegalStateException failure = assertThrows(IllegalStateException.class,
                () -> ClientRegs.register(BuiltInRegistries.PARTICLE_TYPE, BiomeBosses.id("nothing"), null));
        assertTrue(failure.getMessage().contains("particle_type"), failure.getMessage());
        // Neither failure leaves the late id behind, and the registry stays frozen.
        assertFalse(BuiltInRegistries.PARTICLE_TYPE.containsKey(BiomeBosses.id("late")));
        assertThrows(IllegalStateException.class,
                () -> Registry.register(BuiltInRegistries.PARTICLE_TYPE, BiomeBosses.id("late"), new SimpleParticleType("late")));
    }
}
