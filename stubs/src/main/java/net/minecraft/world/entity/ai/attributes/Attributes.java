// Stand-in for the host (Minecraft): the attributes.
package net.minecraft.world.entity.ai.attributes;

/**
 * Each attribute here is only a name, with none of the default value or range a Minecraft
 * attribute carries.
 */
public final class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health");
    public static final Attribute ARMOR = new Attribute("armor");
    public static final Attribute ARMOR_TOUGHNESS = new Attribute("armor_toughness");
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage");
    public static final Attribute ATTACK_KNOCKBACK = new Attribute("attack_knockback");
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed");
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("knockback_resistance");
    public static final Attribute FOLLOW_RANGE = new Attribute("follow_range");
    public static final Attribute STEP_HEIGHT = new Attribute("step_height");

    private Attributes() {
    }
}
