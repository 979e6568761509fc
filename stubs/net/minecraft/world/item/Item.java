// Stand-in for Minecraft's Item (with Forge's client extension hook): only what Warden Ride overrides and calls.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class Item {
    private IClientItemExtensions clientExtensions;

    public Item(Properties properties) {
        // As Forge does on a client, the item hands over its client extensions while it is built.
        initializeClient(extensions -> this.clientExtensions = extensions);
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {}

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {}

    public int m_8105_(ItemStack stack) { return 0; }

    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    public IClientItemExtensions getRenderPropertiesInternal() { return clientExtensions; }

    public static class Properties {
        public Properties m_41487_(int maxStackSize) { return this; }
    }
}
