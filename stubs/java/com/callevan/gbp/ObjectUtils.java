// Stand-in for the maker's com.callevan.gbp utility library: reflective null check.
package com.callevan.gbp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectUtils {

    /** True when the object is null or every instance field it declares is null. */
    public static boolean checkObjAllFieldsIsNull(Object obj) {
        if (obj == null) return true;
        try {
            for (Field field : obj.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                if (field.get(obj) != null) return false;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return true;
    }
}
