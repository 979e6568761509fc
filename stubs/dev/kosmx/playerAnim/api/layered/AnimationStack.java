// Stand-in for PlayerAnimator's AnimationStack: a player's animation layers by priority.
package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.List;

public class AnimationStack {
    private record Layer(int priority, IAnimation animation) {}

    private final List<Layer> layers = new ArrayList<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        layers.add(new Layer(priority, layer));
    }

    /** Host: the layers added at this priority, oldest first. */
    public List<IAnimation> layersAt(int priority) {
        return layers.stream().filter(l -> l.priority() == priority).map(Layer::animation).toList();
    }
}
