// Stand-in for the host (Forge): the client's renderer set-up events.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Layer definitions are only stored in the given map here.
 */
public class EntityRenderersEvent {
    public record RegisterLayerDefinitions(Map<ModelLayerLocation, Supplier<LayerDefinition>> layers) {
        public static final EventBus<RegisterLayerDefinitions> BUS = new EventBus<>();

        public void registerLayerDefinition(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
            layers.put(location, definition);
        }
    }
}
