/*
 * Holds values by string key and pushes each put to the listeners that asked for that key.
 * putValue stores the value first, so a listener reading getValue inside onEvent already sees it,
 * and every put notifies, even when the value is unchanged.
 */
package app.core.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The values a receiver group shares between its covers and the host (data_source, is_mute,
 * is_locked ...). A listener hears each change of the keys it names.
 */
public class Provider {

    public interface OnValueEventListener {
        String[] getEventKeys();

        void onEvent(String key, Object value);
    }

    public final Map<String, Object> values = new HashMap<>();
    public final List<OnValueEventListener> listeners = new ArrayList<>();

    public void putValue(String key, Object value) {
        values.put(key, value);
        // Iterating a copy lets a listener register or unregister from inside onEvent; such
        // changes apply from the next put.
        for (OnValueEventListener listener : new ArrayList<>(listeners)) {
            for (String k : listener.getEventKeys()) {
                if (k.equals(key)) {
                    listener.onEvent(key, value);
                    // Stops at the first match, so a key listed twice still fires once.
                    break;
                }
            }
        }
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public void registerListener(OnValueEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(OnValueEventListener listener) {
        listeners.remove(listener);
    }
}
