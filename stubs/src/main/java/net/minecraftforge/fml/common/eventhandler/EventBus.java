// Stand-in for Forge's EventBus: dispatches @SubscribeEvent methods by event type, generic type, priority and cancellation.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {
    private static final class Listener {
        final Object owner;
        final Object target;
        final Method method;
        final Class<?> eventType;
        final Type genericType;
        final SubscribeEvent info;

        Listener(Object owner, Object target, Method method) {
            this.owner = owner;
            this.target = target;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            Type param = method.getGenericParameterTypes()[0];
            this.genericType = param instanceof ParameterizedType
                    ? ((ParameterizedType) param).getActualTypeArguments()[0] : null;
            this.info = method.getAnnotation(SubscribeEvent.class);
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) return false;
            if (event.isCanceled() && !info.receiveCanceled()) return false;
            if (genericType instanceof Class && event instanceof GenericEvent) {
                return genericType.equals(((GenericEvent<?>) event).getGenericType());
            }
            return true;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();

    /** A Class registers its static handlers, any other object its instance handlers. */
    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Annotated methods without exactly one Event parameter are skipped silently,
                // unlike Forge, which throws IllegalArgumentException.
                if (!method.isAnnotationPresent(SubscribeEvent.class) || method.getParameterCount() != 1) continue;
                if (Modifier.isStatic(method.getModifiers()) != statics) continue;
                if (!Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
                method.setAccessible(true);
                // A target registered twice runs its handlers twice, unlike Forge, which ignores a
                // repeated register.
                listeners.add(new Listener(target, statics ? null : target, method));
            }
        }
    }

    /** Runs the handlers in priority order; returns whether the event ended cancelled. */
    public boolean post(Event event) {
        List<Listener> ordered = new ArrayList<>(listeners);
        ordered.sort(Comparator.comparing(l -> l.info.priority()));
        for (Listener listener : ordered) {
            if (!listener.accepts(event)) continue;
            try {
                listener.method.invoke(listener.target, event);
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
