// Stand-in of Fabric Loader for this mod: reads the entrypoints of every fabric.mod.json on the class path and makes them.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class FabricLoaderImpl {
    /**
     * Static, rereading every fabric.mod.json each call; Fabric Loader's is an instance method
     * over stored entrypoints.
     */
    public static <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                JsonObject mod;
                try (InputStreamReader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(reader).getAsJsonObject();
                }
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(key)) continue;
                for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                    String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                    // Only class names work here; Fabric's default adapter also takes
                    // Class::member references.
                    result.add(type.cast(Class.forName(name, true, loader).getDeclaredConstructor().newInstance()));
                    System.out.println("[Loader] Entrypoint " + key + ": " + name);
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Could not load the " + key + " entrypoints", e);
        }
        return result;
    }
}
