package com.valvorix.video.background;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads what the backend stand-in started by BackendListener keeps but no API answers (feedback,
 * push tokens). The listener runs outside Robolectric's class loader, so its classes are taken
 * from the system class loader.
 */
public final class Stored {
    private Stored() {
    }

    /** The feedback entries (uid, email, content, images) in the order they arrived. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> feedback() {
        Object store = store();
        synchronized (store) {
            return new ArrayList<>((List<Map<String, String>>) field(store, "feedback"));
        }
    }

    /** The push token that api/user/notify stored for the session of the user token. */
    public static String pushToken(String userToken) {
        Object store = store();
        synchronized (store) {
            Object session = ((Map<?, ?>) field(store, "sessions")).get(userToken);
            return session == null ? null : (String) field(session, "pushToken");
        }
    }

    private static Object store() {
        try {
            Class<?> listener = ClassLoader.getSystemClassLoader().loadClass("com.valvorix.video.BackendListener");
            return field(field(listener, "sServer"), "mStore");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object owner, String name) {
        try {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
