package app.gl2;

/**
 * Marker interface with no members. GlResource decides cacheability by its cacheable flag, not by
 * this type.
 */
public interface Cacheable {
}
