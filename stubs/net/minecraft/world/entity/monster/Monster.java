// Stand-in for Minecraft's Monster: only what Warden Ride calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends Mob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** A builder holding every attribute at its default value. */
    public static AttributeSupplier.Builder m_33035_() {
        AttributeSupplier.Builder builder = new AttributeSupplier.Builder();
        for (var attribute : Attributes.ALL) builder.m_22268_(attribute, attribute.defaultValue());
        return builder;
    }
}
