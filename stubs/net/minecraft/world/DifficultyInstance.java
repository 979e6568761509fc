// Stand-in for Minecraft's DifficultyInstance: a plain parameter type.
package net.minecraft.world;

public class DifficultyInstance {
}
