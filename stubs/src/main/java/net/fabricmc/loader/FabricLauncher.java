// Stand-in for the host (Fabric): starts the mod from fabric.mod.json: main entrypoints, then client ones, then the creative tab
// events, then the registries freeze.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.server.HostLaunch;

public final class FabricLauncher extends HostLaunch {
    private FabricLauncher() {
    }

    public static FabricLauncher launch(boolean client) throws Exception {
        FabricLauncher launch = new FabricLauncher();
        CreativeModeTabEvents.clear();
        ModelLayerRegistry.LAYERS.clear();
        JsonObject entrypoints = JsonParser.parseString(resource("fabric.mod.json")).getAsJsonObject()
                .getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        if (client && entrypoints.has("client")) {
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
            }
            launch.layers.putAll(ModelLayerRegistry.LAYERS);
        }
        launch.tabs.forEach((tab, items) -> CreativeModeTabEvents.modifyOutputEvent(tab).listeners
                .forEach(listener -> listener.modifyOutput(new CreativeModeTabEvents.Output(items))));
        launch.freeze();
        return launch;
    }

    /**
     * Only a plain class name with a public no-argument constructor works here; Fabric's default
     * language adapter also accepts Class::field and Class::method entrypoint references, which
     * make Class.forName fail in this stub.
     */
    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getConstructor().newInstance();
    }
}
