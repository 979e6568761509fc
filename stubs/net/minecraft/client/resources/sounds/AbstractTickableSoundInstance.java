// Stand-in for Minecraft's AbstractTickableSoundInstance: the fields Warden Ride sets, the tick it overrides.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
    private final SoundEvent event;
    private boolean stopped;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected boolean f_119578_;
    protected int f_119579_;
    protected boolean f_119582_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;

    protected AbstractTickableSoundInstance(SoundEvent event, SoundSource source, RandomSource random) {
        this.event = event;
    }

    @Override
    public ResourceLocation getLocation() { return event.getLocation(); }

    public abstract void m_7788_();

    public boolean m_7801_() { return stopped; }

    /** Host: whether the sound engine starts the file again when it ends. */
    public boolean isLooping() { return f_119578_; }

    /** Host: the sound engine stopped this sound. */
    public void stop() { stopped = true; }
}
