// Stand-in for Minecraft's SpawnGroupData: a plain parameter type.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
