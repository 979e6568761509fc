// Stand-in for Minecraft's client singleton: the local player, options, user and the managers Warden Ride reaches.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;

/**
 * One instance is built at class load, with no player until f_91074_ is assigned. setUser can
 * replace the user here, while Minecraft's user is fixed.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    private User user = new User("Player");
    private final MusicManager musicManager = new MusicManager();
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    private Minecraft() {}

    public static Minecraft m_91087_() { return INSTANCE; }

    public User m_91094_()             { return user; }
    public void setUser(User user)     { this.user = user; }
    public MusicManager m_91397_()     { return musicManager; }
    public SoundManager m_91106_()     { return soundManager; }
    public ModelManager m_91304_()     { return modelManager; }
    public ItemRenderer m_91291_()     { return itemRenderer; }
}
