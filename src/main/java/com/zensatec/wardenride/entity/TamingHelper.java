package com.zensatec.wardenride.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Tracks whistle play duration near a Warden and transforms it to a TameableWarden
 * after the required time.
 */
public class TamingHelper {

    /** Duration in ticks to play whistle near a Warden before it gets tamed (<u>300 ticks = 15 seconds</u>). */
    private static final int TAMING_DURATION = 300;

    /** Range within which the whistle affects Wardens. */
    private static final int WARDEN_RANGE = 20;

    /** Tracks how many ticks each Warden has been exposed to the whistle. */
    private static final Map<UUID, Integer> progress = new HashMap<>();

    /** The Wardens each player had in range on its last call, so one player's sweep keeps another's. */
    private static final Map<UUID, Set<UUID>> nearbyByPlayer = new HashMap<>();

    /** Called every tick while a player plays the whistle. */
    public static void tickTaming(Player player, Level level) {
        // Find nearby Wardens
        List<Warden> nearby = level.m_45976_(
                Warden.class,
                player.m_20191_().m_82400_(WARDEN_RANGE)
        );

        // Build a set of currently nearby Warden UUIDs
        Set<UUID> nearbyIds = new HashSet<>();
        // The id set lets the stale-progress sweep below check each tracked Warden without
        // rescanning the entity list.
        for (Warden w : nearby) nearbyIds.add(w.m_20148_());

        // Remove stale progress: Wardens that no player had in range on its last call
        nearbyByPlayer.put(player.m_20148_(), nearbyIds);
        progress.keySet().removeIf(id -> nearbyByPlayer.values().stream().noneMatch(ids -> ids.contains(id)));

        // Increment progress and tame when ready
        for (Warden warden : nearby) {
            UUID id = warden.m_20148_();
            // Progress grows by one per call, not per distinct game tick, so two players whistling
            // at the same Warden both add to one counter. A Warden that leaves range was just
            // dropped, so it restarts from 1.
            int ticks = progress.merge(id, 1, Integer::sum);
            if (ticks >= TAMING_DURATION) {
                // Progress is removed before transforming, so a failed transform also resets this
                // Warden to zero.
                progress.remove(id);
                transformToTamed(warden, player);
            }
        }
    }

    /** Clears taming progress for Wardens near the given player. */
    public static void resetTaming(Player player, Level level) {
        List<Warden> nearby = level.m_45976_(
                Warden.class,
                player.m_20191_().m_82400_(WARDEN_RANGE)
        );
        // Only Wardens in range right now are cleared; progress for ones that wandered off stays
        // until the next tickTaming sweep.
        for (Warden w : nearby) progress.remove(w.m_20148_());
    }

    /** Replaces a vanilla Warden with a TameableWarden owned by the given player. */
    private static void transformToTamed(Warden vanilla, Player owner) {
        Level level = vanilla.m_9236_();
        // Entities are only created and swapped on a ServerLevel; on any other level the Warden
        // stays vanilla.
        if (!(level instanceof ServerLevel serverLevel)) return;

        TameableWarden tamed = ModEntities.TAMEABLE_WARDEN.get().m_20615_(serverLevel);
        // If creation yields null, the vanilla Warden is left in place.
        if (tamed == null) return;

        // Copy position and rotation
        tamed.m_20359_(vanilla);

        // Set owner
        tamed.setOwnerUUID(owner.m_20148_());

        // Full health
        tamed.m_21153_(tamed.m_21233_());

        // Remove vanilla Warden and spawn tamed one
        vanilla.m_146870_();
        // The tamed Warden copied the vanilla one's position before that entity was discarded, so
        // the replacement appears where the old one stood.
        serverLevel.m_7967_(tamed);

        // Broadcast the taming entity event as feedback
        serverLevel.m_7605_(tamed, (byte) 7);
    }
}
