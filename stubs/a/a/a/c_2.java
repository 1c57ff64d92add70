// Stand-in for the obfuscated name a.a.a.c_2 = greenrobot EventBus 2.4 (de.greenrobot.event.EventBus);
// every call delegates to the real library's default bus, so both spellings share one bus.
package a.a.a;

import de.greenrobot.event.EventBus;

public final class c_2 {

    private static c_2 defaultInstance;

    private final EventBus bus;

    private c_2(EventBus bus) {
        this.bus = bus;
    }

    /** getDefault(): wraps EventBus.getDefault(). */
    public static synchronized c_2 a() {
        if (defaultInstance == null) {
            defaultInstance = new c_2(EventBus.getDefault());
        }
        return defaultInstance;
    }

    /** register(Object) */
    public void a(Object subscriber) {
        bus.register(subscriber);
    }

    /** unregister(Object) */
    public void d(Object subscriber) {
        bus.unregister(subscriber);
    }

    /** post(Object) */
    public void e(Object event) {
        bus.post(event);
    }

    /** removeStickyEvent(Class) */
    public <T> T b(Class<T> eventType) {
        return bus.removeStickyEvent(eventType);
    }
}
