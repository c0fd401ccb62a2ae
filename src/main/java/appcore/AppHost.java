package appcore;

import appdef.AppDefinition;

/**
 * The object (the application) that holds the app's definition and its loader.
 */
public interface AppHost {
    /**
     * In BaseApplication, null until its onCreate has run.
     */
    AppLoader getAppLoader();

    AppDefinition getAppDefinition();
}
