// Stand-in for Minecraft's ServerLevel: adds entities and keeps the entity events it broadcasts.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * m_7967_ always reports success and m_7605_ only records the event; Minecraft's can refuse an
 * entity and sends events to players.
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final List<EntityEvent> events = new ArrayList<>();

    public record EntityEvent(Entity entity, byte id) {}

    public ServerLevel() {
        super(false);
    }

    public boolean m_7967_(Entity entity) {
        addEntity(entity);
        return true;
    }

    public void m_7605_(Entity entity, byte id) {
        events.add(new EntityEvent(entity, id));
    }

    public List<EntityEvent> broadcastEvents() { return events; }
}
