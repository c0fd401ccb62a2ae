package web;

/**
 * Base of the builders that make the object a page's JavaScript calls into.
 */
public abstract class JsInterfaceBuilder {
}
