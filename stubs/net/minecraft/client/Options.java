// Stand-in for Minecraft's Options: the seven key mappings Warden Ride reads.
package net.minecraft.client;

public class Options {
    /** Forward, left, back, right, jump, sprint and attack. */
    public final KeyMapping f_92085_ = new KeyMapping();
    public final KeyMapping f_92086_ = new KeyMapping();
    public final KeyMapping f_92087_ = new KeyMapping();
    public final KeyMapping f_92088_ = new KeyMapping();
    public final KeyMapping f_92089_ = new KeyMapping();
    public final KeyMapping f_92091_ = new KeyMapping();
    public final KeyMapping f_92096_ = new KeyMapping();
}
