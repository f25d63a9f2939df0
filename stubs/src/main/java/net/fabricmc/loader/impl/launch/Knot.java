// Stand-in of Fabric Loader for this mod: the main class; boots sponge-mixin, then starts the game through KnotClassLoader.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Knot {
    private static final String GAME_MAIN = "net.minecraft.client.main.Main";

    private Knot() {
    }

    public static void main(String[] args) throws Throwable {
        KnotClassLoader loader;
        try {
            loader = boot();
        } catch (Throwable t) {
            System.err.println("[Loader] Start failed:");
            t.printStackTrace();
            System.exit(1);
            return;
        }
        Class<?> main = Class.forName(GAME_MAIN, false, loader);
        Thread.currentThread().setContextClassLoader(loader);
        try {
            main.getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Boots Mixin with every config that the class path's fabric.mod.json files name, and audits them all. */
    private static KnotClassLoader boot() throws Exception {
        MixinBootstrap.init();
        MixinEnvironment environment = MixinEnvironment.getDefaultEnvironment();
        environment.setSide(MixinEnvironment.Side.CLIENT);
        List<String> configs = mixinConfigs();
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        KnotMixinService service = (KnotMixinService) MixinService.getService();
        service.gotoDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();

        // Selecting the configs happens on the first class offered; audit then loads every target class.
        transformer.couldTransformClass(environment, GAME_MAIN);
        transformer.audit(environment);

        // Mixin records an applied mixin on the mixin class's own ClassInfo. A missing target class is only a
        // warning to Mixin, so a listed mixin that did not apply stops the start here.
        List<String> listed = listedMixins(configs, service.loader);
        List<String> unapplied = listed.stream().filter(m -> Mixins.getMixinsForClass(m).isEmpty()).toList();
        if (!unapplied.isEmpty()) {
            throw new IllegalStateException("Mixins not applied (target class missing?): " + unapplied);
        }
        System.out.println("[Loader] Applied " + listed.size() + " mixins from " + configs.size() + " configs");
        return service.loader;
    }

    /** The names under "mixins" (strings, or objects with a "config") in every fabric.mod.json on the class path. */
    private static List<String> mixinConfigs() throws Exception {
        Set<String> configs = new LinkedHashSet<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                if (!mod.has("mixins")) {
                    continue;
                }
                for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                    configs.add(entry.isJsonObject()
                        ? entry.getAsJsonObject().get("config").getAsString()
                        : entry.getAsString());
                }
            }
        }
        return new ArrayList<>(configs);
    }

    /** The mixin classes that the configs list for the client side ("mixins", "client"). */
    private static List<String> listedMixins(List<String> configs, ClassLoader loader) throws Exception {
        List<String> listed = new ArrayList<>();
        for (String name : configs) {
            JsonObject config;
            try (Reader reader = new InputStreamReader(loader.getResourceAsStream(name), StandardCharsets.UTF_8)) {
                config = JsonParser.parseReader(reader).getAsJsonObject();
            }
            String prefix = config.has("package") ? config.get("package").getAsString() + "." : "";
            for (String list : new String[] {"mixins", "client"}) {
                if (config.has(list)) {
                    config.getAsJsonArray(list).forEach(mixin -> listed.add(prefix + mixin.getAsString()));
                }
            }
        }
        return listed;
    }
}
