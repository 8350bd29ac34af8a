// Stand-in for the host (Minecraft): what dealt a hit: its kind, the entity that struck and the one behind it.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity getDirectEntity, Entity getEntity, Set<TagKey> tags) {
    public boolean is(TagKey tag) {
        return tags.contains(tag);
    }
}
