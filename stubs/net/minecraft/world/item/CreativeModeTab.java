// Stand-in for Minecraft's CreativeModeTab: the type its keys name.
package net.minecraft.world.item;

public class CreativeModeTab {
}
