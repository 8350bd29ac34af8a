// Stand-in for the host (Minecraft): the boss bar's colours and styles.
package net.minecraft.world;

public abstract class BossEvent {
    public enum BossBarColor { YELLOW, GREEN, BLUE }

    public enum BossBarOverlay { NOTCHED_10 }
}
