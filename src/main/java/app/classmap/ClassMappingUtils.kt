/*
 * Adds a javaObjectType property to KClass that returns the boxed wrapper class when the KClass is
 * backed by a Java primitive, and the plain Java class otherwise, so callers always get a class
 * that can stand where primitives are not allowed.
 */
package app.classmap

import java.lang.Boolean as JBoolean
import java.lang.Character as JCharacter
import java.lang.Byte as JByte
import java.lang.Short as JShort
import java.lang.Integer as JInteger
import java.lang.Float as JFloat
import java.lang.Long as JLong
import java.lang.Double as JDouble
import kotlin.reflect.KClass

val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val jClass = this.java
        if (!jClass.isPrimitive) {
            @Suppress("UNCHECKED_CAST")
            return jClass as Class<T>
        }
        // The match is on the primitive's Java name: for example, Int::class.java is the primitive
        // "int", which maps to java.lang.Integer, and "void" maps to java.lang.Void.
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        val boxedClass: Class<T> = when (jClass.name) {
            "boolean" -> JBoolean::class.java
            "char" -> JCharacter::class.java
            "byte" -> JByte::class.java
            "short" -> JShort::class.java
            "int" -> JInteger::class.java
            "float" -> JFloat::class.java
            "long" -> JLong::class.java
            "double" -> JDouble::class.java
            "void" -> Void::class.java
            else -> jClass
        } as Class<T>
        return boxedClass
    }
