package com.calvonia.adplugincore;

/**
 * Finds a resource id by its type and name in the R class of the given package.
 */
public final class MResource {

    private MResource() {
    }

    /** The resource's id, 0 where there is none. */
    public static int getIdByName(String packageName, String type, String name) {
        try {
            return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
