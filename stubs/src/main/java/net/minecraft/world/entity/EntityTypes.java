// Stand-in for the host (Minecraft): the vanilla entity types the mod uses; the mobs are one plain monster class.
package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<Monster> ZOMBIE = monster("zombie");
    public static final EntityType<Monster> SKELETON = monster("skeleton");
    public static final EntityType<Monster> BOGGED = monster("bogged");
    public static final EntityType<Monster> HUSK = monster("husk");
    public static final EntityType<Monster> STRAY = monster("stray");
    public static final EntityType<Monster> BREEZE = monster("breeze");
    public static final EntityType<Player> PLAYER = EntityType.Builder.<Player>of(null, MobCategory.MISC)
            .sized(0.6F, 1.8F).eyeHeight(1.62F).build(key("player"));

    private EntityTypes() {
    }

    private static EntityType<Monster> monster(String name) {
        // Every mob here gets a 0.6 by 1.95 box; in Minecraft skeletons and breezes have other
        // sizes.
        return EntityType.Builder.of(Monster::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build(key(name));
    }

    private static ResourceKey<EntityType<?>> key(String name) {
        return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
    }
}
