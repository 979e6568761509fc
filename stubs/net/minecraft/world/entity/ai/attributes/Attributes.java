// Stand-in for Minecraft's Attributes: only the ones Warden Ride sets.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;

public final class Attributes {
    private Attributes() {}

    public static final Attribute f_22276_ = new Attribute("max_health", 20.0);
    public static final Attribute f_22279_ = new Attribute("movement_speed", 0.7);
    public static final Attribute f_22278_ = new Attribute("knockback_resistance", 0.0);
    public static final Attribute f_22281_ = new Attribute("attack_damage", 2.0);
    public static final Attribute f_22282_ = new Attribute("attack_knockback", 0.0);

    /**
     * This is not a Minecraft field but the stub's own list of only these five attributes.
     */
    public static final List<Attribute> ALL = List.of(f_22276_, f_22279_, f_22278_, f_22281_, f_22282_);
}
