// Stand-in for Minecraft's Block: built by the host with its destroy speed and explosion resistance.
package net.minecraft.world.level.block;

public class Block {
    private final float destroySpeed;
    private final float explosionResistance;

    public Block(float destroySpeed, float explosionResistance) {
        this.destroySpeed = destroySpeed;
        this.explosionResistance = explosionResistance;
    }

    public float getDestroySpeed() { return destroySpeed; }

    public float m_155943_() { return explosionResistance; }
}
