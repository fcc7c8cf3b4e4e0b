/*
 * Converts between objects and JSON with one shared Gson of default settings; the parsing methods
 * return null instead of throwing.
 */
package com.selnevia.frame.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * 负责Gson的解析操作封装
 */
public final class GsonUtil
{
    private static final Gson gson = new GsonBuilder().create();

    /**
     * 将对象转化成json字符串
     */
    public static String toJson(Object object)
    {
        return gson.toJson(object);
    }

    /**
     * 将json字符串转化成对象，解析失败时返回null
     */
    public static <T> T toObject(String data, Class<T> typeOfT)
    {
        T object = null;
        try
        {
            object = gson.fromJson(data, typeOfT);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 将json字符串转化成List（为了解决泛型擦除问题，需再传递一下typeOfT类型），解析失败时返回null
     */
    public static <T> List<T> toList(String data, Class<T[]> typeOfT)
    {
        T[] array;
        try
        {
            array = gson.fromJson(data, typeOfT);
        }
        catch (Exception e)
        {
            return null;
        }

        // Gson returns null without throwing, for example for null input, so this check is
        // separate from the catch.
        if (array == null)
        {
            return null;
        }
        // Arrays.asList gives a fixed-size list backed by the array: set works, but add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(array);
    }
}
