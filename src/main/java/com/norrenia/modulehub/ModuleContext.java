/*
 * Keeps one process-wide registry mapping each service type to the implementation registered for
 * it; registering the same type again replaces the earlier one.
 */
package com.norrenia.modulehub;

import java.util.HashMap;
import java.util.Map;

/**
 * The service registry the modules fill: one implementation per service type.
 */
public class ModuleContext {
    private static final ModuleContext INSTANCE = new ModuleContext();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ModuleContext getInstance() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getServiceInstanceByType(Class<T> type) {
        // Returns null when nothing was registered for type.
        return type.cast(services.get(type));
    }
}
