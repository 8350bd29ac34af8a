// Stand-in for the host (Minecraft): the kinds of synced values.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final Serializer<Integer> INT = new Serializer<>();
    public static final Serializer<Boolean> BOOLEAN = new Serializer<>();
    public static final Serializer<Float> FLOAT = new Serializer<>();

    private EntityDataSerializers() {
    }

    public static final class Serializer<T> {
    }
}
