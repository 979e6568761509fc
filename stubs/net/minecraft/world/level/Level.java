// Stand-in for Minecraft's Level: blocks, entities, game time and played sounds, as far as Warden Ride uses them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private long gameTime;

    public record PlayedSound(SoundEvent event, BlockPos pos, SoundSource source) {}

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    // ── Blocks ──────────────────────────────────────────────────────────────

    public void setBlock(BlockPos pos, BlockState state) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    /**
     * Drops nothing and ignores the flag, unlike Minecraft's, which can drop the block's items and
     * plays break effects.
     */
    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity entity) {
        return blocks.remove(pos) != null;
    }

    // ── Entities ────────────────────────────────────────────────────────────

    public void addEntity(Entity entity) { entities.add(entity); }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> entities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    // ── Time and sound ──────────────────────────────────────────────────────

    public long m_46467_() { return gameTime; }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, pos, source));
    }

    public List<PlayedSound> playedSounds() { return sounds; }

    /** Host: one game tick; every entity ticks, then each passenger is placed on its vehicle. */
    public void tick() {
        gameTime++;
        for (Entity entity : entities()) {
            if (!entity.isRemoved()) entity.m_8119_();
        }
        for (Entity entity : entities()) {
            Entity vehicle = entity.m_20202_();
            if (vehicle != null) vehicle.m_19956_(entity, Entity::setPos);
        }
    }
}
