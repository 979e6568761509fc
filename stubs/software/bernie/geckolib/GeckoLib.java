// Stand-in for GeckoLib's entry point: nothing to start on this host.
package software.bernie.geckolib;

public final class GeckoLib {
    private GeckoLib() {}

    public static void initialize() {}
}
