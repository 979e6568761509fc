// Stand-in for Minecraft's MobSpawnType: a plain parameter type.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL
}
