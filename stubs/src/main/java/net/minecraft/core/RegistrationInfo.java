// Stand-in for the host (Minecraft): how an entry came into a registry.
package net.minecraft.core;

public record RegistrationInfo() {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo();
}
