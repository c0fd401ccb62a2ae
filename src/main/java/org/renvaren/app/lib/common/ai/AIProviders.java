/*
 * Ordered list of provider settings; list order decides what getFirstProvider and
 * getFirstEnabledProvider return, and lookups by service return the first match.
 */
package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;

public class AIProviders extends ArrayList<AIProvider> {
    public AIProviders() {

    }

    public AIProvider add(AIProviderService providerService) {
        AIProvider provider = new AIProvider(providerService);
        add(provider);
        return provider;
    }

    /**
     * Returns the existing provider for the service when there is one, so repeated calls add no
     * duplicate.
     */
    public AIProvider addIfNotAlready(AIProviderService providerService) {
        AIProvider provider = getProvider(providerService);
        if (provider == null) {
            provider = add(providerService);
        }
        return provider;
    }

    public AIProvider getFirstEnabledProvider() {
        for (AIProvider provider : this) {
            if (provider.isEnabled()) {
                return provider;
            }
        }
        return null;
    }

    public AIProvider getFirstProvider() {
        return isEmpty() ? null : get(0);
    }

    public AIProvider getProvider(AIProviderService providerService) {
        for (AIProvider provider : this) {
            if (provider.getProviderService() == providerService) {
                return provider;
            }
        }
        return null;
    }

    public boolean hasEnabledProvider() {
        return getFirstEnabledProvider() != null;
    }

    public boolean hasProvider(AIProviderService providerService) {
        return getProvider(providerService) != null;
    }

    /**
     * A service argument selects this overload; the inner remove(provider) resolves to
     * ArrayList.remove(Object) and drops only the first match.
     */
    public void remove(AIProviderService providerService) {
        AIProvider provider = getProvider(providerService);
        if (provider != null) {
            remove(provider);
        }
    }

    public void reorder(int fromPos, int toPos) {
        AIProvider provider = remove(fromPos);
        int dstPos;
        // toPos is a slot in the list before removal: [A,B,C,D] with reorder(0,3) removes A,
        // inserts at 2 and gives [B,C,A,D], while reorder(3,1) gives [A,D,B,C].
        if (fromPos < toPos) {
           dstPos = toPos - 1;
        }
        else {
            dstPos = toPos;
        }
        add(dstPos, provider);
    }
}
