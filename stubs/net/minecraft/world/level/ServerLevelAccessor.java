// Stand-in for Minecraft's ServerLevelAccessor: a plain parameter type.
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
