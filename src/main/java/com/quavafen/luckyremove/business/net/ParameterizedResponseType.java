/*
 * Builds a parameterized type at runtime from a raw class and its type arguments. For example,
 * ResponseBean with {Boolean} stands for ResponseBean<Boolean>. The owner type is null, as for a
 * top-level class. The args array is returned as given.
 */
package com.quavafen.luckyremove.business.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * ResponseBean&lt;T&gt; as a type fastjson can parse into.
 */
public class ParameterizedResponseType implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedResponseType(Class<?> raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
