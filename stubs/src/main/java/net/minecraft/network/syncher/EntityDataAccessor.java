// Stand-in for the host (Minecraft): the handle of one synced entity value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializers.Serializer<T> serializer) {
}
