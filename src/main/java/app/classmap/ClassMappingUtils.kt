package app.classmap

import kotlin.reflect.KClass

/**
 * Primitive classes map to their boxed wrappers, so Int::class gives java.lang.Integer rather than
 * int. Non-primitive classes are returned unchanged.
 */
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val jClass = this.java
        if (!jClass.isPrimitive) {
            @Suppress("UNCHECKED_CAST")
            return jClass as Class<T>
        }
        // "void" maps to Void. An unlisted primitive name falls back to the primitive class
        // itself.
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        val boxedClass: Class<T> = when (jClass.name) {
            "boolean" -> java.lang.Boolean::class.java
            "char" -> java.lang.Character::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "int" -> java.lang.Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> Void::class.java
            else -> jClass
        } as Class<T>
        return boxedClass
    }
