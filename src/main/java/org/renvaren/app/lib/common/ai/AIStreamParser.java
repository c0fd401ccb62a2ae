/*
 * Declares an empty abstract base type with no fields or methods.
 */
package org.renvaren.app.lib.common.ai;

public abstract class AIStreamParser {
}
