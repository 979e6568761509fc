// Stand-in for Minecraft's LivingEntity: attributes, health, hands and item use, as far as Warden Ride calls them.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    public float f_20883_;
    public float f_20885_;

    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = m_21233_();
    }

    public double m_21133_(Attribute attribute) { return attributes.getValue(attribute); }
    public float m_21233_()                      { return (float) m_21133_(Attributes.f_22276_); }
    public float getHealth()                     { return health; }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Takes the full amount off health with no armor, invulnerability time or death handling,
        // unlike Minecraft's.
        if (!m_6084_()) return false;
        m_21153_(health - amount);
        return true;
    }

    public DamageSources m_269291_() { return new DamageSources(); }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0.0F; }

    public void m_6453_(double x, double y, double z, float yRot, float xRot, int lerpSteps, boolean teleport) {
        // Snaps to the target at once; Minecraft's moves there over the lerp steps.
        setPos(x, y, z);
        m_19915_(yRot, xRot);
    }

    /**
     * Does nothing here; Minecraft's applies the input, gravity and friction and moves the entity.
     */
    public void m_7023_(Vec3 movementInput) {}

    /** No block of the stand-in is climbable. */
    public boolean m_6147_() { return false; }

    // ── Hands and item use ──────────────────────────────────────────────────

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.isEmpty() || m_6117_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    public boolean m_6117_()      { return !useItem.isEmpty(); }
    public ItemStack m_21211_()   { return useItem; }
    public int m_21212_()         { return useItemRemaining; }

    /** Host: the player lets go of the use key. */
    public void releaseUsingItem() {
        if (m_6117_()) useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        stopUsingItem();
    }

    /** Host: the use ends without a release, e.g. the item left the hand. */
    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_6117_()) {
            useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
            if (--useItemRemaining <= 0) stopUsingItem();
        }
    }
}
