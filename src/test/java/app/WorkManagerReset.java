package app;

import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/**
 * WorkManager keeps its instance in statics that outlive each test's Application; clearing them
 * after a test lets the next test's application initialise its own.
 */
public final class WorkManagerReset {
    private WorkManagerReset() {
    }

    public static void reset() throws ReflectiveOperationException {
        // The field is private, so it is reached by name. A rename in WorkManager makes this
        // throw.
        Field defaultInstance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        // WorkManager's getInstance would otherwise keep returning the delegate.
        WorkManagerImpl.setDelegate(null);
    }
}
