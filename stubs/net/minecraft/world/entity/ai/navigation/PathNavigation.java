// Stand-in for Minecraft's PathNavigation: a host flag for whether the mob follows a path.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    private boolean moving;

    public void startMoving()  { moving = true; }
    public boolean isMoving()  { return moving; }

    public void m_26573_() { moving = false; }
}
