// Stand-in for Minecraft's BlockState: built by the host as air or as a block that is solid or not.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockState {
    public static final BlockState AIR = new BlockState(new Block(0.0F, 0.0F), true, false);

    private final Block block;
    private final boolean air;
    private final boolean solid;

    public BlockState(Block block, boolean air, boolean solid) {
        this.block = block;
        this.air = air;
        this.solid = solid;
    }

    public boolean m_60795_()  { return air; }
    public boolean m_280296_() { return solid; }
    public Block m_60734_()    { return block; }

    public float m_60800_(Level level, BlockPos pos) {
        return block.getDestroySpeed();
    }
}
