/*
 * Enumerates three kinds of version (language, compiler and API), with no data or behavior
 * attached.
 */
package app.version

@SinceKotlin("1.2")
public enum class VersionType {
    LANGUAGE_VERSION,
    COMPILER_VERSION,
    API_VERSION,
}
