// Stand-in for Minecraft's Entity: only what Warden Ride calls, plus the host's moving, riding and ticking.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private final Level level;
    private final int id = NEXT_ID.getAndIncrement();
    private final UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData f_19804_;

    private double x, y, z;
    private float yRot, xRot;
    public float f_19859_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    public boolean f_19812_;
    public int f_19797_;
    private boolean removed;

    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected void m_8097_() {}

    public EntityType<?> getType() { return type; }
    public int getId()             { return id; }
    public UUID m_20148_()         { return uuid; }
    public Level m_9236_()         { return level; }

    /**
     * Only counts ticks, unlike Minecraft's tick, which also runs the base entity update.
     */
    public void m_8119_() {
        f_19797_++;
    }

    // ── Position and rotation ───────────────────────────────────────────────

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }

    public float m_146908_()            { return yRot; }
    public void m_146922_(float yaw)    { this.yRot = yaw; }
    public float m_146909_()            { return xRot; }
    public void m_146926_(float pitch)  { this.xRot = pitch; }

    protected void m_19915_(float yaw, float pitch) {
        this.yRot = yaw;
        this.xRot = pitch;
    }

    public void m_20359_(Entity other) {
        setPos(other.x, other.y, other.z);
        m_19915_(other.yRot, other.xRot);
    }

    /** The view direction; yaw 0 looks toward +Z, pitch -90 straight up. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB m_20191_() {
        double half = type.width() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public double m_20206_() { return type.height(); }

    // ── Motion ──────────────────────────────────────────────────────────────

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20334_(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20096_() { return onGround; }

    /** Adds the input (x strafe, z forward), scaled by speed and turned by the yaw, to the motion. */
    public void m_19920_(float speed, Vec3 input) {
        double lengthSqr = input.m_82556_();
        if (lengthSqr < 1.0E-7) return;
        Vec3 scaled = (lengthSqr > 1.0 ? input.m_82541_() : input).m_82490_(speed);
        double sin = Math.sin(Math.toRadians(yRot));
        double cos = Math.cos(Math.toRadians(yRot));
        // Unlike Minecraft, the input's y part is dropped rather than added to the vertical
        // motion.
        m_20334_(deltaMovement.x() + scaled.x() * cos - scaled.z() * sin,
                deltaMovement.y(),
                deltaMovement.z() + scaled.z() * cos + scaled.x() * sin);
    }

    /** Moves by the vector, one axis at a time (Y first), stopping at solid blocks. */
    public void m_6478_(MoverType type, Vec3 movement) {
        // Every solid block counts as a full cube and there is no step-up, unlike Minecraft, which
        // uses block collision shapes and the step height.
        double dy = collide(1, movement.y());
        y += dy;
        x += collide(0, movement.x());
        z += collide(2, movement.z());
        onGround = movement.y() < 0 && dy != movement.y();
    }

    private double collide(int axis, double amount) {
        if (amount == 0) return 0;
        AABB box = m_20191_();
        int[] lo = new int[3];
        int[] hi = new int[3];
        for (int a = 0; a < 3; a++) {
            double min = box.min(a) + (a == axis ? Math.min(amount, 0) : 0);
            double max = box.max(a) + (a == axis ? Math.max(amount, 0) : 0);
            lo[a] = (int) Math.floor(min);
            hi[a] = (int) Math.ceil(max) - 1;
        }
        for (int bx = lo[0]; bx <= hi[0]; bx++) {
            for (int by = lo[1]; by <= hi[1]; by++) {
                for (int bz = lo[2]; bz <= hi[2]; bz++) {
                    if (!level.m_8055_(new BlockPos(bx, by, bz)).m_280296_()) continue;
                    int b = axis == 0 ? bx : axis == 1 ? by : bz;
                    if (amount > 0 && b >= box.max(axis) - 1.0E-7) {
                        amount = Math.max(0, Math.min(amount, b - box.max(axis)));
                    } else if (amount < 0 && b + 1 <= box.min(axis) + 1.0E-7) {
                        amount = Math.min(0, Math.max(amount, b + 1 - box.min(axis)));
                    }
                }
            }
        }
        return amount;
    }

    /**
     * No entity takes fall damage here, since nothing overrides this; Minecraft's LivingEntity
     * overrides it to hurt itself.
     */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    // ── Riding ──────────────────────────────────────────────────────────────

    public boolean m_20329_(Entity vehicle) {
        if (vehicle == this || vehicle == null || !vehicle.passengers.isEmpty()) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public Entity m_20202_()                  { return vehicle; }
    public Entity m_146895_()                 { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean m_20363_(Entity passenger) { return passengers.contains(passenger); }
    public LivingEntity m_6688_()             { return null; }
    public double m_6048_()                   { return m_20206_() * 0.75; }
    public double m_6049_()                   { return 0.0; }

    public void m_19956_(Entity passenger, MoveFunction moveFunction) {
        if (m_20363_(passenger)) {
            moveFunction.m_20372_(passenger, x, y + m_6048_() + passenger.m_6049_(), z);
        }
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    // ── Life ────────────────────────────────────────────────────────────────

    public void m_146870_() {
        removed = true;
        stopRiding();
        level.removeEntity(this);
    }

    public boolean isRemoved() { return removed; }
    public boolean m_6084_()   { return !removed; }

    public void m_7380_(CompoundTag tag) {}
    public void m_7378_(CompoundTag tag) {}
}
