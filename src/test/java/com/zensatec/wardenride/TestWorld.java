package com.zensatec.wardenride;

import com.zensatec.wardenride.entity.ModEntities;
import com.zensatec.wardenride.entity.TameableWarden;
import com.zensatec.wardenride.network.ModPackets;

import example.ModLauncher;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkRegistry;

/** The mod loaded once, and a world to act in, as the host and the player would. */
public final class TestWorld {
    public static final BlockState STONE = new BlockState(new Block(1.5F, 6.0F), false, true);

    static {
        ModLauncher.load();
    }

    private TestWorld() {}

    /** A server level with a stone floor whose top is at y = 1. */
    public static ServerLevel floor() {
        ServerLevel level = new ServerLevel();
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) level.setBlock(new BlockPos(x, 0, z), STONE);
        }
        return level;
    }

    public static <T extends Entity> T place(Level level, T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        level.addEntity(entity);
        return entity;
    }

    public static TameableWarden tamed(Level level, double x, double y, double z) {
        return place(level, ModEntities.TAMEABLE_WARDEN.get().m_20615_(level), x, y, z);
    }

    /** A player who mounts the warden by right-click, looking toward +X, bound to the connection. */
    public static ServerPlayer mount(ServerLevel level, TameableWarden warden) {
        ServerPlayer player = place(level, new ServerPlayer(level), warden.m_20185_(), warden.m_20186_(), warden.m_20189_());
        warden.m_6071_(player, InteractionHand.MAIN_HAND);
        player.m_146922_(-90.0F);
        NetworkRegistry.bindConnection(player);
        return player;
    }

    public static void send(Object message) {
        ModPackets.CHANNEL.sendToServer(message);
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
