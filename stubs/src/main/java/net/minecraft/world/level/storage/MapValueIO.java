// Stand-in of Minecraft for this mod: ValueInput and ValueOutput over a plain map of named values.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class MapValueIO implements ValueInput, ValueOutput {
    private final Map<String, Object> values;

    public MapValueIO() {
        this(new LinkedHashMap<>());
    }

    public MapValueIO(Map<String, Object> values) {
        this.values = values;
    }

    public Map<String, Object> values() { return values; }

    @Override public Optional<String> getString(String key) { return values.get(key) instanceof String s ? Optional.of(s) : Optional.empty(); }
    @Override public Optional<Integer> getInt(String key) { return values.get(key) instanceof Number n ? Optional.of(n.intValue()) : Optional.empty(); }
    @Override public int getIntOr(String key, int fallback) { return getInt(key).orElse(fallback); }
    @Override public boolean getBooleanOr(String key, boolean fallback) { return values.get(key) instanceof Boolean b ? b : fallback; }
    @Override public void putString(String key, String value) { values.put(key, value); }
    @Override public void putInt(String key, int value) { values.put(key, value); }
    @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
}
